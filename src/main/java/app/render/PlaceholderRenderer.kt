/*
 * Renders styled elements in render modes 1 and 2 as an image placeholder. getPlaceholderText
 * returns the text, while applySpan and getPlaceholderDrawable never contribute anything.
 */
package app.render

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import app.danmaku2.StyledElement
import app.danmaku.drawable.ImageSpanDrawable
import app.danmaku.drawable.ViewAttachable

/**
 * The renderer for rendering placeholder
 */
class PlaceholderRenderer : ElementRenderer<StyledElement> {
  override fun applySpan(
    context: Context,
    builder: SpannableStringBuilder,
    element: StyledElement
  ): Boolean {
    return false
  }

  override fun getPlaceholderText(context: Context, element: StyledElement): CharSequence {
    val span = ImageSpanDrawable(element.iconPath)
    // The size is non-null after loadConfig, which sets 0 for a missing height. A size of 0 leaves
    // the span's size and bounds untouched.
    val size = element.iconSize!!
    if (size > 0) {
      span.size = size
      span.drawable.setBounds(0, 0, size, size)
    }
    // The image span covers only the dollar sign, and the trailing space stays plain text.
    val ssb = SpannableString("$ ")
    ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ssb
  }

  override fun getPlaceholderDrawable(context: Context, element: StyledElement): ViewAttachable? {
    return null
  }
}
