package app.danmaku.drawable

import android.text.NoCopySpan
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.danmaku2.BaseElement
import app.danmaku2.DanmakuItem

class ElementClickSpan(val element: BaseElement) : ClickableSpan(), NoCopySpan {

    override fun onClick(widget: View) {
        // The click is ignored without an item or element type. danmakuData must then be set.
        val dp: DanmakuItem = element.item ?: return
        val type = dp.elementType ?: return
        type.onClick(widget, element.text, dp.danmakuData!!)
    }

    override fun updateDrawState(ds: TextPaint) {
        // No underline, so clickable text keeps its normal look.
        ds.isUnderlineText = false
    }
}
