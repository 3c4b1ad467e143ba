/*
 * Tracks whether the device is on Wi-Fi, on mobile or on no network, and turns each change into
 * one NetInfoHandler call. getInstance keeps one AppNetInfo per process. Its Impl does nothing
 * until ensureInit stores the current type and registers a connectivity receiver. After that, each
 * broadcast re-reads the active network, and onTypeChanged compares the new type with the stored
 * one.
 */
package app.util.net

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import net.telrorex.NetworkType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the connectivity broadcast and tells each handler how the network type changed.
 */
class AppNetInfo private constructor(app: Application) {
    val impl = Impl(app)

    class Impl(private val app: Application) {
        // Copy-on-write, so handlers can be added or removed while onTypeChanged iterates over
        // them.
        val netInfoHandlers = CopyOnWriteArrayList<NetInfoHandler>()
        // Null until ensureInit runs; ensureInit also uses it to tell whether it has already run.
        private var type: NetworkType? = null

        @Synchronized
        fun ensureInit() {
            // Later calls return here, so the receiver is registered only once.
            if (type != null) return
            type = currentType()
            app.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onTypeChanged(currentType())
                }
            }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        // Any connected type other than Wi-Fi counts as MOBILE.
        private fun currentType(): NetworkType {
            val info = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            return when {
                info == null || !info.isConnected -> NetworkType.NONE
                info.type == ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                else -> NetworkType.MOBILE
            }
        }

        @Synchronized
        private fun onTypeChanged(now: NetworkType) {
            val old = type
            type = now
            // Read again here rather than taken from the broadcast; a null info or a null
            // extraInfo gives an empty string.
            val extra = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.extraInfo ?: ""
            for (handler in netInfoHandlers) {
                // Pairs not listed, such as MOBILE to MOBILE, call nothing, although type has
                // already been updated.
                when {
                    old == NetworkType.MOBILE && now == NetworkType.NONE -> handler.onNetMobile2None()
                    old == NetworkType.NONE && now == NetworkType.MOBILE -> handler.onNetNone2Mobile(extra)
                    old == NetworkType.WIFI && now == NetworkType.NONE -> handler.onNetWifi2None()
                    old == NetworkType.WIFI && now == NetworkType.MOBILE -> handler.onNetWifi2Mobile(extra)
                    old == NetworkType.MOBILE && now == NetworkType.WIFI -> handler.onNetMobile2Wifi(extra)
                    old == NetworkType.NONE && now == NetworkType.WIFI -> handler.onNetNone2Wifi(extra)
                }
            }
        }
    }

    companion object {
        @Volatile
        private var instance: AppNetInfo? = null

        /**
         * Only the app passed on the first call is used.
         */
        @JvmStatic
        fun getInstance(app: Application): AppNetInfo =
            instance ?: synchronized(this) { instance ?: AppNetInfo(app).also { instance = it } }
    }
}
