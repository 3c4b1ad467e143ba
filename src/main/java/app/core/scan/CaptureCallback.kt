/*
 * Single-method listener that receives each decoded barcode Result.
 */
package app.core.scan

import com.google.zxing.Result

interface CaptureCallback {
    fun barcodeResult(result: Result)
}
