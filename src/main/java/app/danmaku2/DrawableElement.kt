/*
 * Shows a drawable from RenderUtils.buildDrawable as a span over all text appended before it, and
 * adds no characters of its own.
 */
package app.danmaku2

import android.text.Spannable
import android.text.SpannableStringBuilder
import app.danmaku.drawable.ViewAttachable
import app.render.RenderUtils

/**
 * DrawableElement
 */
open class DrawableElement : StyledElement() {
  var drawable: ViewAttachable? = null
  override fun applyStyle(ssb: SpannableStringBuilder) {
    if (drawable == null) return
    // The span covers 0 to the current length, so the text it wraps depends on the sort order in
    // buildSpannable.
    ssb.setSpan(drawable, 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  override fun isEmpty(): Boolean {
    return drawable == null
  }

  override fun length(): Int {
    return 0
  }

  override fun reset() {
    super.reset()
    drawable = null
  }

  override fun createDrawable() {
    drawable = RenderUtils.buildDrawable(context, this)
  }
}
