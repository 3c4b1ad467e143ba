package app.danmaku.drawable

import android.text.NoCopySpan
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.danmaku2.BaseElement
import app.danmaku2.DanmakuItem

class ElementClickSpan(val element: BaseElement) : ClickableSpan(), NoCopySpan {

    override fun onClick(widget: View) {
        // The click is ignored without an item or click listener. danmakuData must then be set.
        val item: DanmakuItem = element.item ?: return
        val listener = item.clickListener ?: return
        listener.onClick(widget, element.text, item.danmakuData!!)
    }

    override fun updateDrawState(ds: TextPaint) {
        // No underline, so clickable text keeps its normal look.
        ds.isUnderlineText = false
    }
}
