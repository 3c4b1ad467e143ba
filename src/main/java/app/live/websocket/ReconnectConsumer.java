package app.live.websocket;

import net.elvilio.listener.WebSocketListener;

import com.tencent.mars.xlog.Log;

import f.a.k.c_2;

import h.m.c.g_2;

public final class ReconnectConsumer implements c_2 {
    public final WsPubSubConnection owner;

    public ReconnectConsumer(WsPubSubConnection owner) {
        this.owner = owner;
    }

    /**
     * Logs whether a listener exists. It reconnects with the stored token only when one does, so
     * without a listener the attempt is dropped.
     */
    public final void accept(Object var1) {
        WsPubSubConnection var10000 = this.owner;
        g_2.d(var10000, "this$0");

        String msg = ("reconnect listener is " + (var10000.listener ==  null ? "null" : "not null"));
        String TAG = "WebSocket.WsPubSubConnection";
        g_2.d(TAG, "tag");
        g_2.d(msg, "msg");
        Log.d(TAG, msg);

        WebSocketListener var3 = var10000.listener;
        if (var3 != null) {
            var10000.connect(var10000.token, var3);
        }

    }
}
