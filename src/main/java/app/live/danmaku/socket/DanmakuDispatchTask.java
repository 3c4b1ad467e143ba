/*
 * Delivers one DanmakuList to one EventHandler's onMessage when run. WebSocketMessageConsumer
 * posts it to the danmaku business handler when a message arrives off the main thread.
 */
package app.live.danmaku.socket;

import app.danmaku.model.DanmakuList;
import app.danmaku.source.EventHandler;

public final class DanmakuDispatchTask implements Runnable {
    public final EventHandler listener;
    public final DanmakuList detail;

    public DanmakuDispatchTask(EventHandler listener, DanmakuList detail) {
        this.listener = listener;
        this.detail = detail;
    }

    @Override
    public final void run() {
        EventHandler listener = this.listener;
        DanmakuList detail = this.detail;
        listener.onMessage(detail);
    }
}
