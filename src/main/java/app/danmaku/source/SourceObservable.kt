/*
 * Delegate holding a source's current DanmakuSourceBase; it overrides nothing from
 * ObservableProperty, so an assignment simply stores the value.
 */
package app.danmaku.source

import app.live.danmaku.socket.DanmakuSourceBase
import kotlin.properties.ObservableProperty

class SourceObservable(
    private val initialValue: DanmakuSourceBase,
    private val owner: WebSocketDanmakuSource
) : ObservableProperty<DanmakuSourceBase>(initialValue) {

}
