package app.render

import android.content.Context
import android.text.SpannableStringBuilder
import app.danmaku2.BaseElement
import app.danmaku.drawable.ViewAttachable

/**
 * Renderers are looked up by an element's typeKey in RenderUtils.renderers. If applySpan returns
 * true, SizedTextElement skips its own size span.
 */
interface ElementRenderer<T : BaseElement> {
  /**
   * Applies custom span
   *
   * @param context Android Context
   * @param builder Spannable Builder
   * @param element element
   * @return Returns true if the span is applied
   */
  fun applySpan(context: Context, builder: SpannableStringBuilder, element: T): Boolean

  /**
   * Gets placeholder text
   *
   * @param context Android Context
   * @param element element
   * @return Placeholder text
   */
  fun getPlaceholderText(context: Context, element: T): CharSequence?

  /**
   * Gets the drawable for the placeholder
   *
   * @param context Android Context
   * @param element element
   * @return Placeholder drawable
   */
  fun getPlaceholderDrawable(context: Context, element: T): ViewAttachable?
}
