/*
 * Runs a request-and-decode loop over camera preview frames. Each frame that fails to decode
 * requests the next one, and a decoded Result goes to decodeCallback.
 */
package com.jaldarix.scanner

import android.content.Context
import android.view.View
import app.core.scan.CaptureCallback
import app.core.scan.ScanDecoderFactory
import app.core.scan.camera.CameraInstance
import app.core.scan.camera.CameraSettings
import com.google.zxing.LuminanceSource

/**
 * Takes preview frames from the camera and decodes them until a barcode is found.
 */
class BarcodeView(context: Context) : View(context) {
    enum class DecodeMode { NONE, SINGLE, CONTINUOUS }

    var cameraSettings = CameraSettings()
    var decoderFactory = ScanDecoderFactory(null, null, null, 0)
    var decodeMode = DecodeMode.NONE
    var decodeCallback: CaptureCallback? = null
    var cameraInstance: CameraInstance? = null

    /**
     * With no camera yet, nothing is requested here, but a later startCamera sees the mode and
     * starts the loop.
     */
    fun decodeSingle() {
        decodeMode = DecodeMode.SINGLE
        cameraInstance?.requestPreview { onFrame(it) }
    }

    fun startCamera() {
        // Already running, so no second camera is opened.
        if (cameraInstance != null) return
        val camera = CameraInstance(cameraSettings)
        cameraInstance = camera
        camera.open()
        if (decodeMode != DecodeMode.NONE) camera.requestPreview { onFrame(it) }
    }

    fun stopCamera() {
        cameraInstance?.close()
        cameraInstance = null
    }

    private fun onFrame(frame: LuminanceSource) {
        // Drops frames that were still pending after SINGLE fell back to NONE.
        if (decodeMode == DecodeMode.NONE) return
        val result = decoderFactory.decode(frame)
        if (result == null) {
            // After stopCamera, cameraInstance is null, so nothing is requested and the loop ends.
            cameraInstance?.requestPreview { onFrame(it) }
            return
        }
        if (decodeMode == DecodeMode.SINGLE) decodeMode = DecodeMode.NONE
        decodeCallback?.barcodeResult(result)
    }
}
