/*
 * Stacks a full-size BarcodeView and a status TextView in one FrameLayout, so the status text
 * shows over the scanner area.
 */
package com.jaldarix.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.core.scan.CaptureCallback
import com.google.zxing.Result

/**
 * The scanning view with a status line under it.
 */
class DecoratedBarcodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val barcodeView = BarcodeView(context)
    private val statusView = TextView(context)

    init {
        // -1 is MATCH_PARENT for both width and height.
        addView(barcodeView, LayoutParams(-1, -1))
        // Added second, so it draws above the scanner; -2 is WRAP_CONTENT.
        addView(statusView, LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    fun setStatusText(text: String) {
        statusView.text = text
    }

    /**
     * Hands a decoded result on to the capture callback.
     */
    inner class BarcodeListener(private val delegate: CaptureCallback) : CaptureCallback {
        override fun barcodeResult(result: Result) = delegate.barcodeResult(result)
    }
}
