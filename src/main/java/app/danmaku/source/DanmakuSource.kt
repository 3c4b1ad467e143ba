/*
 * Contract for a danmaku source: it owns a cache pool, two batch listeners, disposables, a serial
 * counter and a set of load handlers. start supplies the listeners and begins delivery, and
 * release ends it.
 */
package app.danmaku.source

import app.cache.ElementCache
import io.reactivex.disposables.CompositeDisposable

interface DanmakuSource {
    val sourceKey: String?
    //消息缓存池
    val danmakuPool: ElementCache
    val eventListener: BatchListener?
    val dataListener: BatchListener?
    val disposables: CompositeDisposable
    val serialCounter: SerialCounter?

    fun addLoadListener(danmakuLoadListener: EventHandler)
    val loadListeners: HashSet<EventHandler>
    //webSocket数据源开始
    fun start(
        startEventListener: BatchListener?,
        startDataListener: BatchListener?
    )

    fun release()
}
