/*
 * Holds the socket client for a DanmakuSource and forwards network changes to it; both methods do
 * nothing while client is null.
 */
package app.live.danmaku.socket

import app.danmaku.source.DanmakuSource
import app.live.websocket.PubsubClient
import net.telrorex.NetworkType
import com.tencent.mars.xlog.Log

class LiveDanmakuSource(val loader: DanmakuSource) : DanmakuSourceBase() {
    var client : PubsubClient? = null

    fun sendConnectionType(type: NetworkType) {
        client?.onNetworkChanged(type)
    }

    fun onNetworkUnavailable() {
        Log.i("LiveDanmakuSourceWebSocket", "net 2 None")
        client?.onNetworkChanged(NetworkType.NONE)
    }

}
