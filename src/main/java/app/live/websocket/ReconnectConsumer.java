package app.live.websocket;

import net.elvilio.listener.WebSocketListener;

import com.tencent.mars.xlog.Log;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class ReconnectConsumer implements Consumer {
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
        Intrinsics.checkNotNullExpressionValue(var10000, "this$0");

        String msg = ("reconnect listener is " + (var10000.getListener() ==  null ? "null" : "not null"));
        String TAG = "WebSocket.WsPubSubConnection";
        Intrinsics.checkNotNullExpressionValue(TAG, "tag");
        Intrinsics.checkNotNullExpressionValue(msg, "msg");
        Log.d(TAG, msg);

        WebSocketListener var3 = var10000.getListener();
        if (var3 != null) {
            var10000.connect(var10000.getToken(), var3);
        }

    }
}
