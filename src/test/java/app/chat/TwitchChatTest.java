/*
 * Drives the chat source and the lower-level pub/sub connection against MockWebServer sockets that
 * record every text frame the client sends. Each test queues one scripted server socket per
 * expected connection and points the chat server setting at the mock server before anything
 * starts. Frames are read back through poll, which skips frames until one with the wanted prefix
 * arrives. Connections take the queued sockets in order, so a first socket scripted to cancel
 * forces a drop, and the second socket catches the reconnect.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.danmaku.source.DanmakuSourceRegistry;
import app.danmaku.source.WebSocketDanmakuSource;
import app.live.websocket.WsPubSubConnection;

import e.d.d.prefs.ConfigPrefs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A dropped chat connection joins again after the first retry delay (3 s); a restart replaces it. */
@RunWith(RobolectricTestRunner.class)
public class TwitchChatTest {

    @Test
    public void droppedConnectionReconnectsAndJoinsAgain() throws Exception {
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        MockWebServer server = new MockWebServer();
        // First connection: records each frame and cancels the socket as soon as JOIN arrives, so
        // the client loses the connection right after joining.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
                if (text.startsWith("JOIN ")) webSocket.cancel();
            }
        }));
        server.enqueue(recordingSocket(frames, new CountDownLatch(1)));
        server.start();
        // Must be set before start, or the source would use the closed loopback port the test
        // application configures.
        new ConfigPrefs().setChatServerUrl("ws://127.0.0.1:" + server.getPort() + "/");

        WebSocketDanmakuSource source = DanmakuSourceRegistry.getOrCreateSource("SomeUser");
        source.start(null, null);
        // poll discards every frame before the first JOIN, including the first connection's CAP
        // REQ, so the CAP REQ matched next can only come from the reconnect.
        assertEquals("JOIN #SomeUser", poll(frames, "JOIN "));
        // Taken after the JOIN is seen, which is after the cancel, so the measured gap slightly
        // undercounts the real delay; the 2900 ms bound leaves 100 ms of slack below the 3 s
        // retry.
        long dropped = System.nanoTime();
        assertEquals("CAP REQ :twitch.tv/tags twitch.tv/commands twitch.tv/membership", poll(frames, "CAP REQ"));
        assertEquals("JOIN #SomeUser", poll(frames, "JOIN "));
        assertTrue(System.nanoTime() - dropped >= TimeUnit.MILLISECONDS.toNanos(2900));
        // Exactly two upgrades: one drop and one reconnect, with no extra attempts.
        assertEquals(2, server.getRequestCount());
        source.release();
        server.shutdown();
    }

    @Test
    public void secondStartClosesTheFirstConnection() throws Exception {
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        CountDownLatch firstClosed = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        // The first socket counts down firstClosed when the client starts closing it.
        server.enqueue(recordingSocket(frames, firstClosed));
        server.enqueue(recordingSocket(frames, new CountDownLatch(1)));
        server.start();
        new ConfigPrefs().setChatServerUrl("ws://127.0.0.1:" + server.getPort() + "/");

        WebSocketDanmakuSource source = DanmakuSourceRegistry.getOrCreateSource("OtherUser");
        source.start(null, null);
        assertEquals("JOIN #OtherUser", poll(frames, "JOIN "));
        // A second start on the same source must open a new connection, which takes the second
        // queued socket.
        source.start(null, null);
        assertEquals("JOIN #OtherUser", poll(frames, "JOIN "));
        // The new JOIN alone would not show that the old connection went away, so this waits up to
        // 10 s for the first socket's onClosing.
        assertTrue(firstClosed.await(10, TimeUnit.SECONDS));
        source.release();
        server.shutdown();
    }

    @Test
    public void openedConnectionGetsItsRetriesBack() throws Exception {
        MockWebServer server = new MockWebServer();
        // Cancels on any frame, so the PING sent from onOpen drops the first connection right
        // after it opens.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                webSocket.cancel();
            }
        }));
        server.enqueue(recordingSocket(new LinkedBlockingQueue<>(), new CountDownLatch(1)));
        server.start();
        // Two opens are needed: the first connection and the one made after its drop.
        CountDownLatch opened = new CountDownLatch(2);
        WsPubSubConnection connection = new WsPubSubConnection("ws://127.0.0.1:" + server.getPort() + "/");
        connection.getStatus().setReconnectCount(5); // five retries used up earlier in the session
        connection.connect("", new net.elvilio.listener.WebSocketListener() {
            @Override public void onOpen() { opened.countDown(); connection.getClient().send("PING"); }
            @Override public void onClosing(int code, String reason) {}
            @Override public void onClosed(int code, String reason) {}
            @Override public void onFailure(Throwable t, int code) {}
            @Override public void onMessage(String text) {}
            @Override public void onBinaryMessage(byte[] bytes) {}
        });
        // The second open only arrives if the drop is still retried, although the count stood at
        // five before this connection opened.
        assertTrue(opened.await(15, TimeUnit.SECONDS));
        connection.disconnect();
        server.shutdown();
    }

    /** A server-side socket that records what the client sends and answers a close. */
    private static MockResponse recordingSocket(BlockingQueue<String> frames, CountDownLatch closing) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                closing.countDown();
                // Replying with the normal close code 1000 completes the close handshake, so the
                // client's disconnect or release finishes instead of waiting on the server.
                webSocket.close(1000, null);
            }
        });
    }

    /**
     * Returns the first queued frame that starts with prefix and drops the ones before it; the 10
     * s wait restarts with each frame, and if nothing matches it returns "<nothing>" so
     * assertEquals fails with a readable value instead of hanging.
     */
    private static String poll(BlockingQueue<String> frames, String prefix) throws InterruptedException {
        for (String f = frames.poll(10, TimeUnit.SECONDS); f != null; f = frames.poll(10, TimeUnit.SECONDS)) {
            if (f.startsWith(prefix)) return f;
        }
        return "<nothing>";
    }
}
