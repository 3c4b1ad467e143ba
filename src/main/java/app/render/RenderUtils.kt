/*
 * Central dispatch that turns elements into text or drawables. buildText and buildDrawable switch
 * on an element's class and renderMode. Modes 1 and 2 use built-in placeholder text or composed
 * backgrounds. Mode 3 looks up a renderer in the renderers map by typeKey, and any other mode
 * gives null.
 */
package app.render

import android.content.Context
import android.graphics.Rect
import app.danmaku2.BaseElement
import app.danmaku2.DrawableElement
import app.danmaku2.ResourceElement
import app.danmaku2.SizedTextElement
import app.danmaku2.StyledElement
import app.danmaku.drawable.ComposedBackgroundSpan
import app.danmaku.drawable.ComposedBgSpanDrawData
import app.danmaku.drawable.ComposedShapeBackground
import app.danmaku.drawable.ComposedShapeDrawData
import app.danmaku.drawable.ViewAttachable
import java.util.LinkedHashMap

object RenderUtils {
  @JvmField
  val renderers: MutableMap<String?, ElementRenderer<BaseElement>> = LinkedHashMap()
  @JvmField
  val placeholderRenderer = PlaceholderRenderer()

  @JvmStatic
  fun buildText(context: Context, element: BaseElement): CharSequence? {
    when (element) {
      is StyledElement -> {
        // renderMode comes from the config's sourceType. 1 and 2 use the built-in placeholder, 3
        // delegates to a registered renderer, and any other value, null included, gives no text.
        return when (element.renderMode) {
          2 -> placeholderRenderer.getPlaceholderText(context, element)
          1 -> placeholderRenderer.getPlaceholderText(context, element)
          3 -> {
            val renderer = renderers[element.typeKey]
            renderer?.getPlaceholderText(context, element)
          }
          else -> null
        }
      }
      is SizedTextElement -> {
        val textStyler = renderers[element.typeKey]
        // SizedTextElement has no render mode, so its text comes only from a registered renderer.
        return if (textStyler != null) textStyler.getPlaceholderText(context, element) else null
      }
    }
    return null
  }

  @JvmStatic
  fun buildDrawable(context: Context, elem: StyledElement): ViewAttachable? {
    when (elem.renderMode) {
      // Only DrawableElement and ResourceElement get a built-in drawable here. Other
      // StyledElements in these modes fall through to null.
      1, 2 -> {
        if (elem is DrawableElement) {
          // Null fields become empty strings, and reset itself stores empty strings in them.
          val path: String = if (elem.iconPath == null) "" else elem.iconPath!!
          val name: String = if (elem.ninePatchName == null) "" else elem.ninePatchName!!
          val rightUrl: String = if (elem.rightUrl == null) "" else elem.rightUrl!!
          val data = ComposedBgSpanDrawData(path, name, rightUrl, null)
          return ComposedBackgroundSpan(data)
        } else if (elem is ResourceElement) {
          val solidStart = elem.solidStart
          val solidEnd = elem.solidEnd
          val strokeStart = elem.strokeStart
          val strokeEnd = elem.strokeEnd
          val strokeWidth = elem.strokeWidth
          val corners = elem.corners
          // The shape's background name is taken from rightUrl.
          val bgName = elem.rightUrl
          // 2dp vertical padding
          val paddingTop = (2 * context.resources.displayMetrics.density + 0.5f).toInt()
          val paddingBottom = (2 * context.resources.displayMetrics.density + 0.5f).toInt()
          val padding = Rect(0, paddingTop, 0, paddingBottom)

          val imageDrawData =
            ComposedShapeDrawData(solidStart, solidEnd, strokeStart, strokeEnd, strokeWidth, corners, bgName, padding)
          val s = ComposedShapeBackground(imageDrawData)
          return s
        }
      }
      3 -> {
        val drawer = renderers[elem.typeKey]
        // This is null when no renderer is registered for typeKey.
        return drawer?.getPlaceholderDrawable(context, elem)
      }
    }
    return null
  }
}
