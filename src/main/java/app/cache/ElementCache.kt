/*
 * Keeps a keyed pool of reusable danmaku elements. The factory builds a new element for a string
 * type key, and the pool created in init lends elements out and takes them back under that same
 * key. Any key other than 2 to 5 gives a ColoredTextElement, which matches the tag 1 that
 * clearElements uses when it returns one.
 */
package app.cache

import app.danmaku2.BaseElement
import app.danmaku2.DrawableElement
import app.danmaku2.ResourceElement
import app.danmaku2.SizedTextElement
import app.danmaku2.TextElement
import app.danmaku2.ColoredTextElement
import app.pool.KeyedObjectFactory
import app.pool.impl.KeyedPoolConfig
import app.pool.impl.KeyedObjectPool

/**
 * Element缓存区
 */
class ElementCache {
  val cache: KeyedObjectPool<String, BaseElement>

  class ElementCacheFactory : KeyedObjectFactory<String, BaseElement>() {
    // Keys as LiveDanmakuConverter borrows and DanmakuElementList.clearElements returns them.
    override fun create(key: String): BaseElement = when (key) {
      "2" -> TextElement()
      "3" -> DrawableElement()
      "4" -> ResourceElement()
      "5" -> SizedTextElement()
      else -> ColoredTextElement()
    }
  }

  init {
    val config = KeyedPoolConfig<String, BaseElement>()
    config.maxSize = -1
    config.initialSize = 0
    config.minSize = -1
    cache = KeyedObjectPool(ElementCacheFactory(), config)
  }
}
