/*
 * Turns one raw text message from the live web socket into danmakus and fans them out to the
 * loader's listeners. Non-empty text is parsed as an IRC message. If the command is recognised, it
 * becomes a single DanmakuMessage whose user id, message id, nick, content, colour and badges are
 * copied into fields and its ext map. The batch then goes to the event listener and receives
 * serial numbers from the shared counter. It is then dispatched to every load listener, directly
 * on the main thread or by posting a DanmakuDispatchTask from any other thread.
 */
package app.live.danmaku.socket;

import android.os.Looper;

import app.irc.IrcMessageEvent;
import app.danmaku.DanmakuBusiness;
import app.danmaku.DanmakuContext;
import app.danmaku.model.DanmakuList;
import app.danmaku.model.DanmakuMessage;
import app.danmaku.source.BatchListener;
import app.danmaku.source.EventHandler;
import app.danmaku.source.SerialCounter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class WebSocketMessageConsumer implements io.reactivex.functions.Consumer<Object> {
    public final LiveDanmakuSource source;

    public WebSocketMessageConsumer(LiveDanmakuSource source) {
        this.source = source;
    }

    @Override
    public final void accept(Object obj) {
        String text = (String) obj;
        LiveDanmakuSource source = this.source;
        // Empty text is dropped before any parsing.
        if (!(text.length() > 0)) {
            return;
        }
        DanmakuList detail = new DanmakuList();
        IrcMessageEvent ircMessageEvent = new IrcMessageEvent(text);
        // Only the UNKNOWN command is rejected; a rejected message leaves the list empty and
        // returns at the size check below.
        Boolean isValid = !ircMessageEvent.command.equals("UNKNOWN");
        if (isValid) {
            List<DanmakuMessage> videoDanmakus = detail.danmakus;
            DanmakuMessage danmaku = new DanmakuMessage();
            String userId;
            if (ircMessageEvent.tags.containsKey("user-id")) {
                userId = ircMessageEvent.tags.get("user-id");
            } else {
                userId = null;
            }
            danmaku.uid = userId == null ? "" : userId;
            Object messageId = ircMessageEvent.getTagValue("id").orElse("");
            danmaku.msgId = (String) messageId;
            danmaku.msgType = 0;
            Map map = danmaku.extMap;
            // Example: display name abc gives the nick abc followed by a colon and space; a
            // missing name gives just the colon and space.
            map.put("nick", (String) ircMessageEvent.displayName.orElse("") + ": ");
            Object payload = ircMessageEvent.payload.orElse("");
            map.put("content", payload);
            Object color = ircMessageEvent.getTagValue("color").orElse("");
            map.put("color_key", color);
            Map<String, String> badges = ircMessageEvent.badges;
            for (Map.Entry<String, String> entry : badges.entrySet()) {
                // Each badge is stored under its own prefixed key, so a badge named sub becomes
                // KEY_BADGE_START_sub.
                map.put("KEY_BADGE_START_" + entry.getKey(), entry.getValue());
            }
            videoDanmakus.add(danmaku);
        }
        if (!(detail.danmakus.size() > 0)) {
            return;
        }
        BatchListener receiveListener = source.getLoader().getEventListener();
        if (receiveListener != null) {
            receiveListener.onBatch(detail.danmakus, null);
        }
        SerialCounter serialCounter = source.getLoader().getSerialCounter();
        if (serialCounter != null) {
            Iterable<DanmakuMessage> danmakus = detail.danmakus;
            Iterator iterator = danmakus.iterator();
            while (iterator.hasNext()) {
                DanmakuMessage danmaku = (DanmakuMessage) iterator.next();
                // Numbers are post-incremented from the shared counter, so a counter at 10 numbers
                // a one-item batch as 10 and moves to 11.
                danmaku.serialNum = serialCounter.nextSerialNum++;
            }
        }
        // Locking the listener collection stops other code that holds the same lock from changing
        // it during iteration.
        synchronized (source.getLoader().getLoadListeners()) {
            Iterator<EventHandler> listeners = source.getLoader().getLoadListeners().iterator();
            while (listeners.hasNext()) {
                EventHandler listener = listeners.next();
                // The data listener is called once for each load listener and receives that
                // listener as its second argument.
                BatchListener dispatchListener = source.getLoader().getDataListener();
                if (dispatchListener != null) {
                    dispatchListener.onBatch(detail.danmakus, listener);
                }
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    listener.onMessage(detail);
                } else {
                    DanmakuBusiness danmakuBusiness = DanmakuContext.danmakuBusiness;
                    danmakuBusiness.getHandler().post(new DanmakuDispatchTask(listener, detail));
                }
            }
        }
    }
}
