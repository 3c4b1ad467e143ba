/*
 * Adapts an OkHttp WebSocket to the project's WebSocketListener. Each connect builds its own
 * OkHttpClient with 20 s connect and write timeouts and a 30 s read timeout, then opens the
 * socket. Every OkHttp callback goes through the listener field, which clearListener can null to
 * silence later events. send and close act on the stored socket and do nothing until connect has
 * run.
 */
package net.elvilio.client

import com.tencent.mars.xlog.Log
import net.elvilio.api.WebSocketClient
import net.elvilio.listener.WebSocketListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import java.util.concurrent.TimeUnit

class WebSocketClientImpl : WebSocketClient {

    companion object {
        private const val TAG = "WebSocket.WebSocketClientImpl"
    }

    /**
     * Set when connect starts, so a close before the handshake completes closes the socket once
     * it opens.
     */
    private var webSocket: WebSocket? = null
    /**
     * Read on every callback, so clearing it affects events not yet delivered.
     */
    private var listener: WebSocketListener? = null

    override fun clearListener() {
        listener = null
    }

    override fun send(data: String): Boolean {
        // Returns false before connect; otherwise whatever OkHttp's send reports.
        return webSocket?.send(data) ?: false
    }

    override fun close() {
        // 1001 is the RFC 6455 going-away code; the resulting onClosed reaches the listener only
        // if it was not cleared first.
        webSocket?.close(1001, "WebSocketImpl disconnect")
    }

    fun connect(wsUrl: String, listener: WebSocketListener) {
        this.listener = listener
        val newClient = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url(wsUrl)
            .build()

        val mWebSocketListener: okhttp3.WebSocketListener = object : okhttp3.WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.i(TAG, "onOpen")
                this@WebSocketClientImpl.webSocket = webSocket
                this@WebSocketClientImpl.listener?.onOpen()
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                this@WebSocketClientImpl.listener?.onMessage(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                this@WebSocketClientImpl.listener?.onClosing(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                Log.i(TAG, "onClosed code=$code, reason=$reason")
                this@WebSocketClientImpl.listener?.onClosed(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.e(TAG, "onFailure t=$t, response=$response")
                // Without an HTTP response, as after a DNS or timeout error, the code falls back
                // to -1000; a failed upgrade passes its HTTP status instead.
                this@WebSocketClientImpl.listener?.onFailure(t, response?.code() ?: -1000)
            }

            override fun onMessage(webSocket: WebSocket, bytes: okio.ByteString) {
                this@WebSocketClientImpl.listener?.onBinaryMessage(bytes.toByteArray())
            }
        }
        // newWebSocket returns at once and connects in the background, so the callbacks above
        // arrive on OkHttp's threads.
        webSocket = newClient.newWebSocket(request, mWebSocketListener)
    }
}
