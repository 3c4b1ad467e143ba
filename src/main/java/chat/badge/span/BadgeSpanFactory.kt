/*
 * Renders a chat element's badges as image spans, using the cached BadgeCatalog to turn each set
 * and version pair into an image URL. Only getPlaceholderText produces output; the other overrides
 * return null or false.
 */
package chat.badge.span

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.danmaku2.BaseElement
import app.danmaku2.SizedTextElement
import app.danmaku.drawable.ImageSpanDrawable
import app.danmaku.drawable.ViewAttachable
import app.danmaku.loader.BadgeCatalogJson
import app.render.ElementRenderer

class BadgeSpanFactory : ElementRenderer<BaseElement> {

  override fun getPlaceholderDrawable(context: Context, element: BaseElement): ViewAttachable? {
    return null
  }

  override fun getPlaceholderText(context: Context, element: BaseElement): CharSequence {
    // Throws ClassCastException for any element that is not a SizedTextElement, and the !! below
    // throws when there is no item data.
    val text = element as SizedTextElement
    val message = text.item?.danmakuData!!
    val fullStr = SpannableStringBuilder();
    val placeholderText = "$ "
    val badges = message.build().badges;

    // every badge with a known image becomes an image span over the first placeholder character
    for ((k, v) in badges) {
      // Skipped when the cache is unset or the pair is unknown, so an empty cache yields an empty
      // string.
      val url = BadgeCatalogJson.catalogCache?.sets?.get(k)?.versions?.get(v)?.url ?: continue
      val drawable = ImageSpanDrawable(url);
      // imageSize must be non-null; zero or less keeps the drawable's own size.
      val overrideSize = text.imageSize!!
      if (overrideSize > 0) {
        drawable.size = overrideSize
        drawable.drawable.setBounds(0,0,overrideSize, overrideSize)
      }
      // Two resolved badges give "$ $ " with spans over indices 0 and 2.
      fullStr.append(SpannableString(placeholderText).also {
        it.setSpan(drawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      })
    }

    return fullStr
  }

  override fun applySpan(context: Context, ssb: SpannableStringBuilder, element: BaseElement): Boolean {
    return false
  }

}
