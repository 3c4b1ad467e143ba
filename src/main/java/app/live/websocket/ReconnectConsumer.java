/*
 * Reconnect handler for WsPubSubConnection: it logs whether a listener is set, then reconnects
 * with the connection's stored token and that listener; with no listener it only logs.
 */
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

    public final void accept(Object obj) {
        WsPubSubConnection owner = this.owner;
        // Throws if owner is null, before anything is logged.
        Intrinsics.checkNotNullExpressionValue(owner, "this$0");

        String msg = ("reconnect listener is " + (owner.getListener() ==  null ? "null" : "not null"));
        String TAG = "WebSocket.WsPubSubConnection";
        Intrinsics.checkNotNullExpressionValue(TAG, "tag");
        Intrinsics.checkNotNullExpressionValue(msg, "msg");
        Log.d(TAG, msg);

        WebSocketListener listener = owner.getListener();
        if (listener != null) {
            owner.connect(owner.getToken(), listener);
        }

    }
}
