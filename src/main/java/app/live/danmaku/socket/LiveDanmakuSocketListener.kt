/*
 * Drives the chat socket for a LiveDanmakuSource: on open it sends handshake packets through
 * source.client, and on each message it splits the text into lines. Keepalive pings get an
 * immediate reply and a fixed set of server replies is dropped. Every other line is processed on
 * the shared executor by a WebSocketMessageConsumer, with its subscription added to the loader's
 * disposables. Close and failure are only logged.
 */
package app.live.danmaku.socket

import app.thread.executor.ExecutorHolder
import net.elvilio.listener.WebSocketCallback
import app.live.websocket.PubsubPacket
import com.tencent.mars.xlog.Log
import io.reactivex.Observable
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.ThreadLocalRandom

class LiveDanmakuSocketListener(val source: LiveDanmakuSource) : WebSocketCallback {

    override fun onOpen() {
        Log.i("LiveDanmakuSourceWebSocket", "onOpen")
        source.client?.sendPacket(PubsubPacket(4, "CAP REQ :twitch.tv/tags twitch.tv/commands twitch.tv/membership"))
        source.client?.sendPacket(PubsubPacket(4, "CAP END"))
        // The nickname ends with a random number from 0 to 99999.
        source.client?.sendPacket(PubsubPacket(1, "justinfan${ThreadLocalRandom.current().nextInt(100000)}"))
        // The argument is evaluated only when client is set, and then a null sourceKey throws.
        source.client?.sendPacket(PubsubPacket(2, source.loader.sourceKey!!))
    }

    override fun onMessage(obj: String?) {
        if (obj.isNullOrEmpty()) {
            return
        }
        // Example: "a\r\nb" becomes "a\n\nb", which splits into "a", "", "b"; the empty entry is
        // skipped below.
        val lines = obj.replace("\n\r", "\n").replace("\r", "\n").split("\n")
        for (line in lines) {
            if (line.isEmpty()) continue;
            when {
                line == "PING :tmi.twitch.tv" -> {
                    source.client?.sendPacket(PubsubPacket(3));
                    continue
                }
                line == ":tmi.twitch.tv NOTICE * :Login authentication failed"
                    || line.startsWith(":tmi.twitch.tv 410") ||
                    line.startsWith(":tmi.twitch.tv CAP * NAK") ||
                    line.startsWith(":tmi.twitch.tv CAP * ACK :")
                -> continue
                // every other line is handed to the message consumer on the executor
                else -> source.loader.disposables.add(Observable.just(line).subscribeOn(ExecutorScheduler(ExecutorHolder.instance.executor, false))
                    .subscribe(WebSocketMessageConsumer(source), WebSocketErrorLogger.INSTANCE))
            }
        }
    }

    override fun onClosed(code: Int, reason: String) {
        Log.i("LiveDanmakuSourceWebSocket", "onClosed code=$code, reason=$reason")
    }

    override fun onFailure(t: Throwable?, errorCode: Int) {
        Log.i("LiveDanmakuSourceWebSocket", "onFailure errorCode=$errorCode, reason=$t")
    }
}
