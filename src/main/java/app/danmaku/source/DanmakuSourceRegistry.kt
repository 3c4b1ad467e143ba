package app.danmaku.source

import app.cache.DanmakuPool

object DanmakuSourceRegistry {
    private val sources = mutableMapOf<String, DanmakuSource>()
    //弹幕缓存池
    val sharedCache = DanmakuPool()

    fun getOrCreateSource(sourceKey: String?): WebSocketDanmakuSource {
        return synchronized(sources) {
            // A null key becomes "null" through toString(), so every null-key request shares one
            // source.
            sources.getOrPut(sourceKey.toString()) {
                WebSocketDanmakuSource(sourceKey)
            } as WebSocketDanmakuSource
        }
    }
}
