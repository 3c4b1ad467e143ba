/*
 * Displays a shape background whose colors, corners and stroke width come from the config.
 * loadConfig fills those fields, and createDrawable turns them into a ComposedShapeBackground
 * through RenderUtils. Like DrawableElement, it spans the text appended before it and has length
 * 0.
 */
package app.danmaku2

import android.text.Spannable
import android.text.SpannableStringBuilder
import app.danmaku.drawable.ViewAttachable
import app.render.RenderUtils

class ResourceElement : StyledElement() {
  var drawable: ViewAttachable? = null
   var solidStart: String? = null
    var solidEnd: String?  = null
   var strokeStart: String?  = null
   var strokeEnd: String? = null
   var corners: Int? = null
   var strokeWidth: Int? = null

  override fun applyStyle(ssb: SpannableStringBuilder) {
    if (drawable == null) return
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

  override fun loadConfig() {
    // Base config first sets renderMode and the icon fields; createDrawable later reads the
    // shape fields set here.
    super.loadConfig()
     solidStart = this.config?.solid
    solidEnd = this.config?.solidEnd
    strokeStart = this.config?.stroke
    strokeEnd = this.config?.strokeEnd
    // Converts dp to pixels with rounding, so corners 4 at density 2.5 gives 10. A null config
    // value stays null. Each of these fields is reassigned on every load, so reset does not need
    // to clear them.
    corners= if (config?.corners == null) null else (config?.corners!! * context.resources.displayMetrics.density + 0.5f).toInt()

       strokeWidth = if (config?.strokeWidth == null) null else (config?.strokeWidth!! * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
