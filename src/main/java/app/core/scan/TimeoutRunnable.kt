/*
 * Runnable that ends the scan through CaptureManager.returnResultTimeout when it runs.
 */
package app.core.scan

class TimeoutRunnable(private val capture: CaptureManager) : Runnable {
    override fun run() = capture.returnResultTimeout()
}
