/*
 * Shows one danmaku as text in a DraweeTextView. The constructor sizes and pads the view once from
 * the item style, converting dp values to pixels but passing WRAP_CONTENT and MATCH_PARENT
 * through. bind() then lays out the item's elements, sets text size and line spacing, fills in the
 * spannable text and wires the click listener. recycle() clears the elements of the last bound
 * item.
 */
package app.live.danmaku.ui.adapter.holder

import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import danmaku.style.DanmakuItemStyle
import app.danmaku.model.DanmakuMessage
import app.danmaku2.DanmakuItem
import app.danmaku.drawable.ClickableLinkMovementMethod
import danmaku.layout.util.DensityUtils
import com.jaldarix.universallive.danmaku.view.DraweeTextView
import com.tencent.mars.xlog.Log

internal open class TextDanmakuViewHolder(
    val rootView: View,
    val danmakuView: DraweeTextView,
    itemStyle: DanmakuItemStyle
) : StyledViewHolder<DanmakuItem>(rootView, itemStyle) {

    /**
     * Last item passed to bind(), whose elements recycle() clears; it stays null until the first
     * bind, so an earlier recycle() does nothing.
     */
    private var currentDanmaku: DanmakuItem? = null

    init {
        val width = itemStyle.getWidth()
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are flags, not sizes, so they must skip the dp
        // conversion; for example, 100 dp at density 2.0 gives (200 + 0.5).toInt() = 200 px.
        val widthPx = if (width == ViewGroup.LayoutParams.WRAP_CONTENT || width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width
        } else {
            // dp 转 px
            (itemStyle.getWidth() * context.resources.displayMetrics.density + 0.5f).toInt()
        }
        val height = itemStyle.getHeight()
        val heightPx =  if (height == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            height
        } else {
            (itemStyle.getHeight() * context.resources.displayMetrics.density + 0.5f).toInt()
        }
        danmakuView.layoutParams = LinearLayout.LayoutParams(widthPx, heightPx)
        danmakuView.setPadding(
            DensityUtils.dpToPx(context, itemStyle.getPaddingLeft()),
            DensityUtils.dpToPx(context,itemStyle.getPaddingTop()),
            DensityUtils.dpToPx(context,itemStyle.getPaddingRight()),
            DensityUtils.dpToPx(context,itemStyle.getPaddingBottom())
        )
    }

    override fun bind(baseDanmaku: DanmakuItem) {
        currentDanmaku = baseDanmaku
        baseDanmaku.layoutElements()
        val danmakuData = baseDanmaku.danmakuData
        danmakuView.setSingleLine(false)
        val msgType = danmakuData.msgType
        val textSize = baseDanmaku.textSize
        if (textSize != null) {
            danmakuView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
            // Spacing is the font's recommended line spacing, as returned by getFontMetrics(null),
            // plus the item's extra lineSpacing.
            danmakuView.setLineSpacing(danmakuView.paint.getFontMetrics(null) + baseDanmaku.lineSpacing, 0f)
        } else {
            val fontMetrics = danmakuView.paint.getFontMetrics(null)
            // 行距按字号相对 14 的比例缩放
            danmakuView.setLineSpacing((baseDanmaku.textSize ?: 14).toFloat() / 14 * baseDanmaku.lineSpacing + fontMetrics, 0f)
        }
        val text = baseDanmaku.buildSpannable()
        danmakuView.text = text
        // Clears compound drawables left from an earlier bind, since holders are reused for other
        // items.
        danmakuView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        val actionListener = baseDanmaku.clickListener
        // Precondition: danmakuData must be a DanmakuMessage, or this cast throws
        // ClassCastException.
        val videoDanmaku = baseDanmaku.danmakuData as DanmakuMessage
        danmakuView.movementMethod = ClickableLinkMovementMethod
        danmakuView.setOnClickListener(CommonHolderClickListener(actionListener, this, videoDanmaku))
        // Must come after setOnClickListener, which makes the view clickable itself; this turns
        // clickability off again.
        danmakuView.isClickable = false
        danmakuView.isLongClickable = false
        if (TextUtils.isEmpty(text)) {
            Log.e(TAG, "danmaku text parse none, danmakuData = ${baseDanmaku.danmakuData}")
        }
    }

    override fun recycle() {
        currentDanmaku?.clearElements()
    }

    companion object {
        private const val TAG = "CommonDanmakuViewHolder"
    }
}
