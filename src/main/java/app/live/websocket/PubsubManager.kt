/*
 * Per-client shared state: pending callbacks keyed by packet seq, disposables cleared on release,
 * and the listener that receives incoming text.
 */
package app.live.websocket

import io.reactivex.disposables.CompositeDisposable
import net.elvilio.listener.WebSocketCallback
import java.util.concurrent.ConcurrentHashMap

class PubsubManager {
    class Callback

    val callbacks = ConcurrentHashMap<Int, Callback>()
    val scheduler by lazy { CompositeDisposable() }
    var listener: WebSocketCallback? = null
}
