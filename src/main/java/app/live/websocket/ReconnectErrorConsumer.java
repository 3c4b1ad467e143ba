package app.live.websocket;

import net.elvilio.listener.WebSocketListener;

import f.a.k.c_2;

import h.m.c.g_2;

public final class ReconnectErrorConsumer implements c_2 {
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
        g_2.d(var10000, "this$0");
        WebSocketListener var5 = var10000.listener;
        if (var5 != null) {
            var5.onFailure((Throwable)it, -1001);
        }

        var10000.finish();
    }
}
