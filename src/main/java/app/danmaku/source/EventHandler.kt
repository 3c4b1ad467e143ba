/*
 * Callback that receives a DanmakuList; sources keep these as load listeners.
 */
package app.danmaku.source

import app.danmaku.model.DanmakuList

interface EventHandler {
    fun onMessage(danmakuList: DanmakuList)
}
