/*
 * Danmaku source backed by a pub-sub WebSocket client. start stores the listeners, resets the
 * serial counter and, for a non-empty key, registers a network-change handler and opens a new
 * client whose packets reach a socket listener. Network transitions either tell the manager the
 * network is gone or report the new type to both the starter and the manager. release detaches and
 * closes the client, clears disposables, unregisters the handler if start registered it and drops
 * load listeners. The registered flag pairs the registration in start with the removal in release.
 */
package app.danmaku.source

import android.text.TextUtils
import app.cache.ElementCache
import app.danmaku.DanmakuContext
import app.danmaku.factory.BoundedDanmakuQueue
import app.live.danmaku.socket.DanmakuSourceBase
import app.live.danmaku.socket.LiveDanmakuSocketListener
import app.live.danmaku.socket.DanmakuSourceStarter
import app.live.danmaku.socket.LiveDanmakuSource
import app.live.websocket.PubsubClient
import app.live.websocket.PubsubPacketDispatch
import app.util.AppLog
import app.util.net.AppNetInfo
import app.util.net.NetInfoHandler
import com.tencent.mars.xlog.Log
import io.reactivex.disposables.CompositeDisposable
import net.telrorex.NetworkType

class WebSocketDanmakuSource(override var sourceKey: String?) : DanmakuSource {
    override var eventListener: BatchListener? = null
    override var dataListener: BatchListener? = null
    override val disposables = CompositeDisposable()
    override var serialCounter: SerialCounter? = null
    override val danmakuPool = ElementCache()
    override val loadListeners = HashSet<EventHandler>()
    private val cacheMap = HashMap<Any, Any>()
    private val recentQueue = BoundedDanmakuQueue<Any>(100)
    /**
     * True only from a start with a non-empty key until the next release, so release removes the
     * network handler only when start added it.
     */
    private var registered = false
    private val dispatcher = DanmakuSourceStarter(this)
    /**
     * The LiveDanmakuSource is built on first access to wsManager, either in start or, if start
     * never ran, in release.
     */
    private val wsManagerLazy = lazy { LiveDanmakuSource(this) }
    private val wsManager: LiveDanmakuSource by wsManagerLazy
    /**
     * Losing mobile or Wi-Fi calls onNetworkUnavailable on the manager; gaining either one reports
     * the new type to the starter first, then to the manager.
     */
    private val netInfoListener = object : NetInfoHandler {
        override fun onNetMobile2None() {
            Log.i("LiveDanmakuLoader", "Mobile 2 None")
            wsManager.onNetworkUnavailable()
        }

        override fun onNetNone2Mobile(apn: String) {

            Log.i("LiveDanmakuLoader", "None 2 Mobile")
            dispatcher.onNetworkConnected(NetworkType.MOBILE)
            wsManager.sendConnectionType(NetworkType.MOBILE)
        }

        override fun onNetWifi2None() {
            Log.i("LiveDanmakuLoader", "Wifi 2 None")
            wsManager.onNetworkUnavailable()
        }

        override fun onNetWifi2Mobile(apn: String) {
            Log.i("LiveDanmakuLoader", "Wifi 2 Mobile")
            dispatcher.onNetworkConnected(NetworkType.MOBILE)
            wsManager.sendConnectionType(NetworkType.MOBILE)
        }

        override fun onNetMobile2Wifi(ssid: String) {
            Log.i("LiveDanmakuLoader", "Mobile 2 Wifi")
            dispatcher.onNetworkConnected(NetworkType.WIFI)
            wsManager.sendConnectionType(NetworkType.WIFI)
        }

        override fun onNetNone2Wifi(ssid: String) {
            Log.i("LiveDanmakuLoader", "None 2 Wifi")
            dispatcher.onNetworkConnected(NetworkType.WIFI)
            wsManager.sendConnectionType(NetworkType.WIFI)
        }
    }

    private var danmakuSource: DanmakuSourceBase by SourceObservable(DanmakuSourceBase(), this)

    /**
     * Locks the same set that release clears, so an add cannot interleave with the clear; adding a
     * handler that is already present changes nothing.
     */
    override fun addLoadListener(danmakuLoadListener: EventHandler) {
        synchronized(loadListeners) {
            loadListeners.add(danmakuLoadListener)
        }
    }


    override fun start(startEventListener: BatchListener?, startDataListener: BatchListener?) {
        // Each start takes the given listeners and replaces the SerialCounter with a zeroed one.
        eventListener = startEventListener
        dataListener = startDataListener
        serialCounter = SerialCounter()
        // Makes the lazily built manager the current source, creating it on the first start.
        danmakuSource = wsManager

        // TextUtils treats null as empty, so a null or empty key leaves only the listeners,
        // counter and current source set, with no handler and no socket.
        if (!TextUtils.isEmpty(sourceKey)) {
            // Set before registering so release knows to undo the registration.
            registered = true
            //注册网络变化监听
            val handler: NetInfoHandler? = netInfoListener
            val netInfo = AppNetInfo.getInstance(DanmakuContext.application)
            // ensureInit runs before impl's handler list is read.
            netInfo.impl.ensureInit()
            val impl = netInfo.impl
            AppLog.logDebug(
                "MSF.D.AppNetInfoNewImpl",
                "registerNetInfoHandler " + (if (handler == null) "null" else Integer.toHexString(handler.hashCode()))
            )
            if (handler != null) {
                impl.netInfoHandlers.addIfAbsent(handler)
            }
            //初始化webSocket客户端并连接
            val source = wsManager
            Log.i("LiveDanmakuSourceWebSocket", "initWsClient")
            // A client from an earlier start is closed, without reconnecting, before it is replaced.
            source.client?.connection?.apply { status.needReConnect = false; disconnect() }
            // Stored on the manager so that release and the next start can find and close this
            // client.
            val client = PubsubClient(DanmakuContext.danmakuBusiness.appId)
            source.client = client
            val socketListener = LiveDanmakuSocketListener(source)
            // The packet listener is attached before connect(), so it is already in place when the
            // connection starts.
            client.pubsubManager.listener = socketListener
            // Incoming packets are dispatched through the same socket listener and client.
            client.connection.connect("", PubsubPacketDispatch(socketListener, client))
        }
    }

    /**
     * A null client skips the socket teardown, but the rest of the cleanup still runs.
     */
    override fun release() {
        // Reading wsManager here creates the manager if start never ran, in which case its client
        // is null.
        val client = wsManager.client
        if (client != null) {
            Log.i("WsManager", "destroy")
            // The pub-sub manager's listener, callbacks and scheduler are detached from this
            // source before the socket is closed.
            val manager = client.pubsubManager
            manager.listener = null
            manager.callbacks.clear()
            manager.scheduler.clear()
            val connection = client.connection
            // Reconnect is turned off before disconnect(), so closing is not followed by a reconnect.
            connection.status.needReConnect = false
            connection.disconnect()
        }
        // clear disposes the held subscriptions but, unlike dispose, leaves the container usable
        // for a later start.
        disposables.clear()
        // Reset first, so a second release does not try to remove the handler again.
        if (registered) {
            registered = false
            //取消网络变化监听
            val handler: NetInfoHandler? = netInfoListener
            val netInfo = AppNetInfo.getInstance(DanmakuContext.application)
            netInfo.impl.ensureInit()
            val impl = netInfo.impl
            if (handler == null) {
                val error = Exception("unRegisterNetInfoHandler null")
                AppLog.logDebug("MSF.D.AppNetInfoNewImpl", "unRegisterNetInfoHandler " + android.util.Log.getStackTraceString(error))
            } else {
                AppLog.logDebug(
                    "MSF.D.AppNetInfoNewImpl",
                    "unRegisterNetInfoHandler " + Integer.toHexString(handler.hashCode())
                )
            }
            // A failed removal is only logged; release carries on and still clears the load
            // listeners.
            if (handler != null && !impl.netInfoHandlers.remove(handler)) {
                AppLog.logDebug("MSF.D.AppNetInfoNewImpl", "unRegisterNetInfoHandler failed memory leak: $handler")
                val error = Exception("unRegisterNetInfoHandler do not exist object")
                AppLog.logDebug("MSF.D.AppNetInfoNewImpl", "unRegisterNetInfoHandler " + android.util.Log.getStackTraceString(error))
            }
        }

        // Load listeners are dropped on every release, so callers must add them again before the
        // next start.
        synchronized(loadListeners) {
            loadListeners.clear()
        }
    }
}
