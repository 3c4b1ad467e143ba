/*
 * Binds this chat source's settings for the danmaku layer: the endpoint from ConfigPrefs,
 * DanmakuConfigCache as message factory, and the application's main handler. Reading isDebugMode
 * touches StoragePaths, which runs its companion initializer, and yields false.
 */
package app.chat

import android.os.Handler
import app.paths.StoragePaths
import app.danmaku.DanmakuBusiness
import com.jaldarix.universallive.LiveApplication
import e.d.d.prefs.ConfigPrefs

object TwitchChatSource : DanmakuBusiness {
    override val appId: String
        // The chat WebSocket endpoint from the chatServerUrl setting (default wss, port 443).
        get() = ConfigPrefs().chatServerUrl

    override val messageFactory: DanmakuBusiness.MessageFactory
        get() = DanmakuConfigCache

    override val isDebugMode: Boolean
        get() = StoragePaths.let {
            false
        }

    override val handler: Handler
        get() = LiveApplication.mainHandler
}
