package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.danmaku.source.DanmakuSourceRegistry;
import app.danmaku.source.WebSocketDanmakuSource;

import e.d.d.prefs.ConfigPrefs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: a chat session whose connection drops joins again after the first retry delay (3 s). */
@RunWith(RobolectricTestRunner.class)
public class TwitchChatTest {

    @Test
    public void droppedConnectionReconnectsAndJoinsAgain() throws Exception {
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
                if (text.startsWith("JOIN ")) webSocket.cancel();
            }
        }));
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }
        }));
        server.start();
        new ConfigPrefs().setChatServerUrl("ws://127.0.0.1:" + server.getPort() + "/");

        WebSocketDanmakuSource source = DanmakuSourceRegistry.getOrCreateSource("SomeUser");
        source.start(null, null);
        assertEquals("JOIN #SomeUser", poll(frames, "JOIN "));
        long dropped = System.nanoTime();
        assertEquals("CAP REQ :twitch.tv/tags twitch.tv/commands twitch.tv/membership", poll(frames, "CAP REQ"));
        assertEquals("JOIN #SomeUser", poll(frames, "JOIN "));
        assertTrue(System.nanoTime() - dropped >= TimeUnit.MILLISECONDS.toNanos(2900));
        assertEquals(2, server.getRequestCount());
        source.release();
        server.shutdown();
    }

    private static String poll(BlockingQueue<String> frames, String prefix) throws InterruptedException {
        for (String f = frames.poll(10, TimeUnit.SECONDS); f != null; f = frames.poll(10, TimeUnit.SECONDS)) {
            if (f.startsWith(prefix)) return f;
        }
        return "<nothing>";
    }
}
