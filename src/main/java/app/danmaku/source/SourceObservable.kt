package app.danmaku.source

import app.live.danmaku.socket.BaseDanmakuSource
import kotlin.properties.ObservableProperty

/**
 * No callbacks are overridden, so each assignment just stores the new value.
 */
class SourceObservable(
    private val initialValue: BaseDanmakuSource,
    private val owner: WebSocketDanmakuSource
) : ObservableProperty<BaseDanmakuSource>(initialValue) {

}
