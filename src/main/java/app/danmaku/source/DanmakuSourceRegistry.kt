/*
 * Process-wide registry that hands out one WebSocketDanmakuSource per key, creating it on first
 * request while holding the map's lock.
 */
package app.danmaku.source

import app.cache.ElementCache

object DanmakuSourceRegistry {
    val sources = mutableMapOf<String, DanmakuSource>()
    //弹幕缓存池
    val sharedCache = ElementCache()

    @JvmStatic
    fun getOrCreateSource(sourceKey: String?): WebSocketDanmakuSource {
        return synchronized(sources) {
            // A null key becomes the string "null", so every null-keyed caller shares one source;
            // a non-WebSocket source stored under a key would fail the cast.
            sources.getOrPut(sourceKey.toString()) {
                WebSocketDanmakuSource(sourceKey)
            } as WebSocketDanmakuSource
        }
    }
}
