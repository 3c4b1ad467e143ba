/*
 * Owns one WebSocket session and its retry policy. connect builds a new client and routes its
 * events through an inner listener that updates ConnectionStatus before forwarding to the caller's
 * listener. A failure goes to tryReconnect, which either schedules another connect on a growing
 * timer or gives up, reports to the listener and returns to IDLE. connect proceeds only from IDLE
 * or RECONNECTING. disconnect and the give-up path both end in release, which detaches the old
 * client's listener and clears pending timers.
 */
package app.live.websocket

import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import net.elvilio.api.WebSocketClient
import net.elvilio.client.WebSocketClientImpl
import net.elvilio.listener.WebSocketListener
import java.util.concurrent.TimeUnit

class WsPubSubConnection(private val wsUrl: String) {

    companion object {
        private const val TAG = "WebSocket.WsPubSubConnection"
        private const val MAX_RECONNECT = 5
        private const val RECONNECT_FIRST_INTERVAL = 3000L
    }

    enum class ConnectionState(private val status: Int) {
        IDLE(0), // 刚创建连接的状态
        CONNECTING(1), // 连接中
        SUBSCRIBING(2), // 连接中，需要发送Sub
        CONNECT(3), // 连接成功
        CLOSED(4), // 关闭中
        FAILURE(5), // 异常
        RECONNECTING(6),

        /**
         * DISCONNECT is transient: disconnect sets it, and finish resets the state to IDLE
         * straight after.
         */
        DISCONNECT(7), //置成此状态就不activeconnect

        SUBSCRIBE_FAILURE(8), // SUB异常
        HEARTBEAT_FAILURE(9); //心跳超时断开异常
    }

    /**
     * Shared by connect, reconnect and disconnect; reconnectCount is reset when a connection opens.
     */
    class ConnectionStatus {
        /**
         * Changed only through switchStatus, which logs each transition.
         */
        var state: ConnectionState = ConnectionState.IDLE
            private set

        /**
         * When false, tryReconnect gives up on the first failure instead of retrying.
         */
        var needReConnect: Boolean = true
        /**
         * Attempts in the current retry cycle; tryReconnect increments it before scheduling, so
         * during a cycle it runs from 1 to 5.
         */
        var reconnectCount: Int = 0

        fun isIdle(): Boolean = state == ConnectionState.IDLE

        fun switchStatus(state: ConnectionState) {
            Log.d(TAG, "switchStatus to $state")
            this.state = state
        }

        override fun toString(): String {
            return "WsStatus(state=$state, needReConnect=$needReConnect)"
        }
    }

    var token: String = ""
    var status = ConnectionStatus()
        private set

    var client: WebSocketClient? = null
    var listener: WebSocketListener? = null
    var pubsubManager: PubsubManager? = null
    private val scheduler by lazy { CompositeDisposable() }

    fun connect(token: String, listener: WebSocketListener) {
        // Example: a second connect while the first is still CONNECTING takes the else branch and
        // returns without touching client, token or listener.
        when (status.state) {
            ConnectionState.IDLE, ConnectionState.RECONNECTING -> Log.i(TAG, "connect wsUrl=$wsUrl")
            else -> {
                Log.e(TAG, "connect fail status=${status.state}")
                return
            }
        }
        status.switchStatus(ConnectionState.CONNECTING)
        this.listener = listener
        this.token = token

        // A fresh client per attempt; any previous client was detached by release, so its late
        // callbacks cannot reach this connection.
        val webSocketClient = WebSocketClientImpl()
        client = webSocketClient
        webSocketClient.connect(wsUrl, object : WebSocketListener {
            override fun onOpen() {
                // SUBSCRIBING is entered and left at once; the count reset gives the next outage a
                // full five attempts.
                status.switchStatus(ConnectionState.SUBSCRIBING)
                status.switchStatus(ConnectionState.CONNECT)
                status.reconnectCount = 0
                this@WsPubSubConnection.listener?.onOpen()
            }

            override fun onClosing(code: Int, reason: String) {
            }

            // A clean close is forwarded but never retried; only onFailure leads to tryReconnect.
            override fun onClosed(code: Int, reason: String) {
                status.switchStatus(ConnectionState.CLOSED)
                this@WsPubSubConnection.listener?.onClosed(code, reason)
            }

            override fun onFailure(t: Throwable?, code: Int) {
                // Because the state is FAILURE here, exhausted retries make tryReconnect report
                // onFailure rather than onClosed.
                status.switchStatus(ConnectionState.FAILURE)
                tryReconnect(code, "onFailure $t", t)
            }

            override fun onMessage(text: String?) {
                this@WsPubSubConnection.listener?.onMessage(text)
            }

            override fun onBinaryMessage(data: ByteArray) {
                this@WsPubSubConnection.listener?.onBinaryMessage(data)
            }
        })
    }

    // 主动断开连接，finish()内会发送release()
    fun disconnect() {
        Log.i(TAG, "disconnect")
        // An IDLE connection has nothing to tear down, which also makes a second disconnect a
        // no-op.
        if (status.isIdle()) {
            Log.i(TAG, "disconnect status is idle")
            return
        }
        status.switchStatus(ConnectionState.DISCONNECT)
        // finish runs before close, so clearListener has already dropped the close callbacks for
        // this socket.
        finish()
        client?.close()
    }

    fun finish() {
        Log.i(TAG, "finish")
        status.switchStatus(ConnectionState.IDLE)
        release()
    }

    fun release() {
        Log.i(TAG, "release")
        pubsubManager?.apply {
            callbacks.clear()
            scheduler.clear()
        }
        client?.clearListener()
        // clear keeps both CompositeDisposables usable; when reached from finish, it cancels a
        // reconnect timer that is still pending.
        scheduler.clear()
    }

    /**
     * Returns true when a retry was scheduled. Example: with needReConnect true and reconnectCount
     * 4, the check passes, the count becomes 5 and connect runs after 15000 ms; on the next
     * failure 5 < 5 fails, the listener is told once, and finish runs.
     */
    fun tryReconnect(code: Int, msg: String?, t: Throwable?): Boolean {
        Log.i(TAG, "tryConnect")
        val canReConnect = (status.needReConnect && status.reconnectCount < MAX_RECONNECT)
        Log.i(TAG, "canReConnect $status, reconnectCount=${status.reconnectCount}")
        if (!canReConnect) {
            // 如果是连接中断则告知业务层退出连接，否则为连接异常通知业务层
            if (status.state == ConnectionState.CLOSED) {
                // The reason prefers msg, then the throwable's message, then a fixed fallback
                // text.
                val msgReason = if (msg.isNullOrEmpty()) {
                    if (t != null) {
                        t.message ?: "onClosed unknown error"
                    } else {
                        "onClosed unknown error"
                    }
                } else {
                    msg
                }
                listener?.onClosed(code, msgReason)
            } else {
                // A throwable is always passed on; with t and msg both null the listener gets a
                // RuntimeException reading "onFailure unknown error".
                val tr = t ?: RuntimeException(if (msg.isNullOrEmpty()) "onFailure unknown error" else msg)
                listener?.onFailure(tr, code)
            }
            // finish returns the state to IDLE, so a later network change or connect can start
            // over.
            finish()
            return false
        }

        status.switchStatus(ConnectionState.RECONNECTING)
        status.reconnectCount++

        // 清除所有线程和监听，保证之前的连接所有连接相关功能完全停止
        release()
        // Observable.timer emits on RxJava's computation scheduler by default, so the retried
        // connect runs off the caller's thread; an error reports onFailure with the original code
        // and resets to IDLE.
        scheduler.add(
                Observable.timer(getReconnectTime(), TimeUnit.MILLISECONDS)
                    .subscribe(
                        { this@WsPubSubConnection.connect(token, listener!!) },
                        {
                            Log.e(TAG, "ReConnect Error $it")
                            listener?.onFailure(it, code)
                            finish()
                        }
                    )

        )
        return true
    }

    // 重试间隔：3s 6s 9s 12s 15s
    private fun getReconnectTime(): Long {
        // reconnectCount is already incremented when this runs, so a count of 1 gives 3000 ms and
        // 5 gives 15000 ms; the two clamps keep a count of 0 or above 5 within 3000 to 15000 ms.
        val second =  RECONNECT_FIRST_INTERVAL * status.reconnectCount
        return ((second.takeIf { it >= RECONNECT_FIRST_INTERVAL } ?: RECONNECT_FIRST_INTERVAL)
            .takeIf { it <= (5 * RECONNECT_FIRST_INTERVAL) } ?: (5 * RECONNECT_FIRST_INTERVAL))
            .also { Log.i(TAG, "getReconnectTime=$it") }
    }
}
