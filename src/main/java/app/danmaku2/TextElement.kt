/*
 * Appends the text produced by RenderUtils.buildText, with no extra styling. createDrawable is the
 * load step that fills it.
 */
package app.danmaku2

import android.text.SpannableStringBuilder
import app.render.RenderUtils

/**
 * TextElement
 */
class TextElement : StyledElement() {
  var displayText: CharSequence? = null
  override fun applyStyle(ssb: SpannableStringBuilder) {
    // Empty text adds nothing, which keeps length() equal to the number of characters appended.
    if (displayText == null || displayText!!.isEmpty()) return
    ssb.append(displayText)
  }

  override fun isEmpty(): Boolean {
    return displayText == null || displayText!!.isEmpty()
  }

  override fun length(): Int {
    return displayText?.length ?: 0
  }

  override fun reset() {
    super.reset()
    displayText = null
  }

  override fun createDrawable() {
    // Null when renderMode or the renderer gives no text.
    displayText = RenderUtils.buildText(context, this)
  }
}
