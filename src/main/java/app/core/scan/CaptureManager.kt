/*
 * Ties a scanning activity to its barcode view and finishes the activity with the scan outcome. A
 * decoded result first stops the camera and is then returned on the main thread as an OK result. A
 * timeout returns CANCELED with a TIMEOUT flag.
 */
package app.core.scan

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.zxing.Result
import com.jaldarix.scanner.DecoratedBarcodeView

/**
 * Runs one scan for an activity and returns the result to the caller as SCAN_RESULT.
 */
class CaptureManager(val activity: Activity, val barcodeView: DecoratedBarcodeView) {
    var orientationLock = -1
    var returnBarcodeImagePath = false
    var destroyed = false
    var requestedPermission = false
    val handler = Handler(Looper.getMainLooper())
    val beepManager = BeepManager()
    /**
     * Inactivity ends the activity through finish() alone and sets no result of its own.
     */
    val inactivityTimer = InactivityTimer(activity, Runnable { activity.finish() })

    val callback = object : CaptureCallback {
        override fun barcodeResult(result: Result) {
            barcodeView.barcodeView.stopCamera()
            // Posting to the main looper makes setResult and finish run on the UI thread, whatever
            // thread reports the result.
            handler.post { returnResult(result) }
        }
    }

    fun returnResult(result: Result) {
        val intent = Intent("com.google.zxing.client.android.SCAN")
        intent.putExtra("SCAN_RESULT", result.text)
        intent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    fun returnResultTimeout() {
        val intent = Intent("com.google.zxing.client.android.SCAN")
        intent.putExtra("TIMEOUT", true)
        activity.setResult(Activity.RESULT_CANCELED, intent)
        activity.finish()
    }

    class BeepManager {
        var isBeepEnabled = true
    }
}
