/*
 * Turns typed packets into text commands and writes them through one lazily created
 * WsPubSubConnection, which shares this client's PubsubManager. Network changes drive that
 * connection: losing the network disconnects it, and regaining it while idle starts a fresh retry
 * cycle.
 */
package app.live.websocket

import com.tencent.mars.xlog.Log
import net.telrorex.NetworkType

class PubsubClient(val wsUrl: String) {
    companion object {
        private const val TAG = "WebSocket.WsPubSubConnection"
    }

    val pubsubManager = PubsubManager()

    val connection by lazy {
        WsPubSubConnection(wsUrl)
            .also { it.pubsubManager = pubsubManager }
    }

    fun sendPacket(pubsubPacket: PubsubPacket) {
        val conn = connection
        Log.d(TAG, "sendMsg $pubsubPacket")
        // 按包类型转换成要发送的文本
        val msg = when (pubsubPacket.type) {
            // Example: PubsubPacket(2, "abc") becomes "JOIN #abc"; type 3 ignores data and sends a
            // fixed PONG line, and type 4 or any other type sends data unchanged.
            1 -> "nick ${pubsubPacket.data}"
            3 -> "PONG :tmi.twitch.tv"
            2 -> "JOIN #${pubsubPacket.data}"
            4 -> pubsubPacket.data.toString()
            else -> pubsubPacket.data
        }
        // Dropped without notice when no connect has started; queued while the socket opens.
        conn.client?.send(msg)
    }

    fun onNetworkChanged(newNetType: NetworkType) {
        val conn = connection
        Log.d(TAG, "switchToNetwork newNetType:$newNetType isIdle:${conn.status.isIdle()}")
        if (newNetType == NetworkType.NONE) {
            conn.disconnect()
        } else if (conn.status.isIdle()) {
            // Resetting the count first gives this cycle the full five attempts, beginning at the
            // shortest delay.
            conn.status.reconnectCount = 0
            conn.tryReconnect(-1003, null, null)
        }
    }
}
