/*
 * Text whose size comes from a SpecialTextStyle config. load computes the sizes and the display
 * text. applyStyle then either lets the renderer registered for typeKey write the span, or appends
 * displayText with an absolute size.
 */
package app.danmaku2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import app.config.SpecialTextStyle
import app.render.RenderUtils

class SizedTextElement : BaseElement() {
  var textSize: Int? = null
  var displayText: CharSequence? = null
  var imageSize: Int? = null
  var config: SpecialTextStyle? = null
  override fun applyStyle(ssb: SpannableStringBuilder) {
    val context = context
    val styler = RenderUtils.renderers[typeKey]
    val handled = styler?.applySpan(context, ssb, this) == true
    // A renderer that returns true takes over completely. Otherwise textSize must be non-null
    // whenever displayText is non-empty.
    if (handled || isEmpty()) return
    val textStr: CharSequence = displayText!!
    // The array holds a single span, so the text is appended once, with its size given in dip.
    for (span in arrayOf<CharacterStyle?>(AbsoluteSizeSpan(textSize!!, true))) {
      ssb.append(textStr)
      if (span != null) ssb.setSpan(
        span, ssb.length - displayText!!.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
  }

  override fun isEmpty(): Boolean {
    return displayText == null || displayText!!.isEmpty()
  }

  override fun length(): Int {
    return displayText?.length ?: 0
  }

  override fun load() {
    textSize = config?.textSize
    val context = context
    imageSize= if (config?.height == null) 0 else (config?.height!! * context.resources.displayMetrics.density + 0.5f).toInt()

    // This is null unless a renderer is registered under typeKey.
    displayText = RenderUtils.buildText(context, this)


    item?.textSize = config?.textSize
  }

  override fun reset() {
    super.reset()
    textSize = null
    displayText = null
    imageSize = null
    config = null
  }
}
