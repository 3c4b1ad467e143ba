package app.live.websocket;

import net.elvilio.listener.WebSocketListener;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ReconnectErrorConsumer implements Consumer {
    public final WsPubSubConnection owner;

    public ReconnectErrorConsumer(WsPubSubConnection owner) {
        this.owner = owner;
    }

    /**
     * Runs when reconnecting fails. The listener, if any, gets the error with code -1001. The
     * connection is finished even when no listener is set.
     */
    public final void accept(Object it) {
        WsPubSubConnection var10000 = this.owner;
        Intrinsics.checkNotNullExpressionValue(var10000, "this$0");
        WebSocketListener var5 = var10000.getListener();
        if (var5 != null) {
            var5.onFailure((Throwable)it, -1001);
        }

        var10000.finish();
    }
}
