package app.chat

import android.os.Handler
import app.paths.StoragePaths
import app.danmaku.DanmakuBusiness
import com.jaldarix.universallive.LiveApplication

object TwitchChatSource : DanmakuBusiness {
    override fun getAppId(): String {
        // Returns the chat WebSocket endpoint (wss, port 443).
        return "wss://irc-ws.chat.twitch.tv:443"
    }

    override fun getMessageFactory(): DanmakuBusiness.MessageFactory {
        return DanmakuConfigCache
    }

    override fun isDebugMode(): Boolean {
        // Always returns false.
        return StoragePaths.let {
            false
        }
    }

    override val handler: Handler
        get() = LiveApplication.sUiHandler
}
