package app.cache

import app.danmaku2.BaseElement
import app.pool.BaseLruCache
import app.pool.impl.LruCacheConfig
import app.pool.impl.LruCacheStore

/**
 * Element缓存区
 */
class ElementCache {
  /**
   * Keyed by the type tag string that DanmakuElementList.clearElements assigns; holds reset
   * elements for reuse.
   */
  val cache: LruCacheStore<String, BaseElement>

  class ElementCacheFactory : BaseLruCache<String, BaseElement>()

  init {
    val config = LruCacheConfig<String, BaseElement>()
    config.maxSize = -1
    config.initialSize = 0
    config.minSize = -1
    cache = LruCacheStore(ElementCacheFactory(), config)
  }
}
