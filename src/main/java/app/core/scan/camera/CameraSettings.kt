/*
 * Holds the requested camera id, which stays -1 until it is set.
 */
package app.core.scan.camera

class CameraSettings {
    var requestedCameraId = -1
}
