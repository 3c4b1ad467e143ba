/*
 * Error handler for reconnection: it casts the item to Throwable and reports it with code -1001 to
 * the connection's listener when one is set, then calls finish() on the connection either way.
 */
package app.live.websocket;

import net.elvilio.listener.WebSocketListener;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ReconnectErrorConsumer implements Consumer {
    public final WsPubSubConnection owner;

    public ReconnectErrorConsumer(WsPubSubConnection owner) {
        this.owner = owner;
    }

    public final void accept(Object it) {
        WsPubSubConnection owner = this.owner;
        Intrinsics.checkNotNullExpressionValue(owner, "this$0");
        WebSocketListener listener = owner.getListener();
        if (listener != null) {
            listener.onFailure((Throwable)it, -1001);
        }

        owner.finish();
    }
}
