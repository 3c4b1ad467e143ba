/*
 * Callback that receives a mutable batch of danmaku messages together with an EventHandler.
 */
package app.danmaku.source

import app.danmaku.model.DanmakuMessage

interface BatchListener {
    fun onBatch(messages: MutableList<DanmakuMessage>, eventHandler: EventHandler)
}
