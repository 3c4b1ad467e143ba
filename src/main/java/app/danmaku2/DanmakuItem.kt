/*
 * Base for a danmaku entry. Subclasses build its elements, render them to a CharSequence and clear
 * them. The cache, converter and click listener are set from outside and are nulled by the reset
 * of any bound element.
 */
package app.danmaku2

import android.content.Context
import app.cache.ElementCache
import danmaku.render.factory.DanmakuConverter
import richtext.element.listener.ElementClickListener
import richtext.element.message.MessageEntity

/**
 *
 * @描述 带有lineSpacing字段
 */
abstract class DanmakuItem(
  val appContext: Context, val itemType: Int,
  val danmakuData: MessageEntity
) {
  abstract fun buildSpannable(): CharSequence

  abstract fun clearElements()
  var lineSpacing = 0
  abstract fun layoutElements()

  var textSize: Int? = null
  var elementCache: ElementCache? = null
  var converter: DanmakuConverter? = null
  var clickListener: ElementClickListener? = null


}
