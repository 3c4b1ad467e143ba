/*
 * Adapts socket events to a WebSocketCallback: open, close and failure go to the listener given at
 * construction, while text messages go to the PubsubManager's listener instead. Closing notices
 * and binary frames are dropped.
 */
package app.live.websocket

import com.tencent.mars.xlog.Log
import net.elvilio.listener.WebSocketCallback
import net.elvilio.listener.WebSocketListener

class PubsubPacketDispatch(private val listener: WebSocketCallback,
                           private val client: PubsubClient) : WebSocketListener {
    companion object {
        private const val TAG = "WebSocket.PubSubPacketDispatch"
    }

    override fun onOpen() {
        listener.onOpen()
    }

    override fun onClosing(code: Int, reason: String) {
    }

    override fun onClosed(code: Int, reason: String) {
        listener.onClosed(code, reason)
    }

    override fun onFailure(t: Throwable?, code: Int) {
        listener.onFailure(t, code)
    }

    override fun onBinaryMessage(data: ByteArray) {
    }

    override fun onMessage(data: String?) {
        val mgr = client.pubsubManager
        var packet: PubsubPacket? = null

        synchronized(mgr) {
            if (!data.isNullOrEmpty()) {
                // Each message is wrapped with type 0 and a freshly drawn seq, and that seq is the
                // key looked up in the callbacks map below; null or empty text is only logged.
                packet = PubsubPacket(0, data)
            } else {
                Log.e(TAG, "receiveMessage data is null")
            }
        }
        packet?.apply {
            val callback = mgr.callbacks.get(seq)
            if (callback != null) {
                Log.i(TAG, "call back msg seq=$seq")
                mgr.callbacks.remove(seq)
            }
            // Forwarded whether or not a callback matched, as long as the manager has a listener.
            mgr.listener?.onMessage(data)
        }
    }
}
