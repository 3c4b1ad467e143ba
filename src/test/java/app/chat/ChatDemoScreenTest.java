/*
 * Checks the chat demo screen against a mock WebSocket server that speaks IRC-style lines. The
 * server listener queues every frame the client sends. Once it sees JOIN, it replies with
 * capability, welcome and PING lines and then two PRIVMSG lines. The first test points ConfigPrefs
 * at the server and opens DanmakuTestActivity. It checks the handshake frames in order, then waits
 * for both lines in every panel and for only the newest line in single mode. The second test feeds
 * local tip messages straight into a panel and checks their colour and the new-messages tip.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.danmaku.factory.FakeMessageFactory;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.danmaku.business.activity.DanmakuTestActivity;
import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

import e.d.d.prefs.ConfigPrefs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The demo screen joins the chat server set in ConfigPrefs and shows its lines. */
@RunWith(RobolectricTestRunner.class)
public class ChatDemoScreenTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the mock server's thread and drained by next(), so a blocking queue carries frames
     * across threads.
     */
    private final BlockingQueue<String> frames = new LinkedBlockingQueue<>();

    @After
    public void tearDown() throws Exception {
        // JUnit runs this even after a failed assertion, so the server is shut down in every case.
        server.shutdown();
    }

    @Test
    public void demoChannelLinesAppearInThePanels() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
                // The replies wait for JOIN, so they arrive after the client has joined the
                // channel. The PING makes the client answer with PONG.
                if (text.startsWith("JOIN ")) {
                    webSocket.send(":tmi.twitch.tv CAP * ACK :twitch.tv/tags\r\n:tmi.twitch.tv 001 justinfan1 :Welcome\r\nPING :tmi.twitch.tv");
                    // Two messages arrive in one frame, separated by CRLF, so the client must
                    // split a frame into separate lines.
                    webSocket.send("@badges=;color=#1E90FF;display-name=Alice;id=m1;user-id=11 :alice!alice@alice.tmi.twitch.tv PRIVMSG #demochannel :hello world\r\n"
                            + "@badges=;color=;display-name=Bob;id=m2;user-id=12 :bob!bob@bob.tmi.twitch.tv PRIVMSG #demochannel :second line\r\n");
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Completes the close handshake that the client starts.
                webSocket.close(1000, null);
            }
        }));
        server.start();
        // Set before the activity starts, so the screen connects to the mock server.
        new ConfigPrefs().setChatServerUrl("ws://127.0.0.1:" + server.getPort() + "/");

        ActivityController<DanmakuTestActivity> controller = Robolectric.buildActivity(DanmakuTestActivity.class).setup();

        // Frames are read in send order. A missing frame shows up as <nothing> after ten seconds
        // and fails the comparison.
        assertEquals("CAP REQ :twitch.tv/tags twitch.tv/commands twitch.tv/membership", next());
        assertEquals("CAP END", next());
        assertTrue(next().matches("nick justinfan\\d+"));
        assertEquals("JOIN #demochannel", next());
        // PONG comes last because the server sends PING only in reply to JOIN.
        assertEquals("PONG :tmi.twitch.tv", next());

        int[] panels = {R.id.danmaku_panel, R.id.danmaku_panel_beauty, R.id.danmaku_panel_widget};
        for (int id : panels) {
            RecyclerView list = ((DanmakuPanel) controller.get().findViewById(id)).getRecycleView();
            // A panel with zero height would lay out no rows, so this check comes before the row
            // waits that follow.
            assertTrue("panel has room on screen", controller.get().findViewById(id).getHeight() > 0);
            waitForRows(list, 2);
            assertEquals("Alice: hello world", rowText(list, 0));
            assertEquals("Bob: second line", rowText(list, 1));
        }
        // single mode keeps the newest line only
        RecyclerView single = ((DanmakuPanel) controller.get().findViewById(R.id.danmaku_panel_single)).getRecycleView();
        assertEquals(1, single.getChildCount());
        assertEquals("Bob: second line", rowText(single, 0));
        controller.destroy();
    }

    @Test
    public void localTipRowAndMoreMessagesTip() {
        ActivityController<DanmakuTestActivity> controller = Robolectric.buildActivity(DanmakuTestActivity.class).setup();
        DanmakuPanel panel = controller.get().findViewById(R.id.danmaku_panel);
        panel.onMessage(FakeMessageFactory.INSTANCE.createFakeMessage(-1001, "Set your Twitch user name"));
        // Each row is a ViewGroup whose first child is the text view, as rowText also assumes.
        Spanned row = (Spanned) ((TextView) ((ViewGroup) panel.getRecycleView().getChildAt(0)).getChildAt(0)).getText();
        assertEquals("Set your Twitch user name", row.toString());
        // The first ForegroundColorSpan on the row carries the tip's red colour.
        assertEquals(Color.RED, row.getSpans(0, row.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        // away from the bottom, new lines count into the tip; a tap on it goes back down
        panel.getDanmakuListAdapter().setAtBottom(false);
        // With the adapter off the bottom, these two messages are added as rows and counted into
        // the tip.
        panel.onMessage(FakeMessageFactory.INSTANCE.createFakeMessage(-1001, "one"));
        panel.onMessage(FakeMessageFactory.INSTANCE.createFakeMessage(-1001, "two"));
        TextView tip = panel.findViewById(R.id.container_more_danmaku);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // The count of 2 matches the two messages sent after setAtBottom(false), not the three
        // rows in total.
        assertEquals("2 new messages", tip.getText().toString());
        tip.performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(panel.getDanmakuListAdapter().isAtBottom());
        // Three rows: the first tip plus "one" and "two", all laid out once the list is back at
        // the bottom.
        assertEquals(3, panel.getRecycleView().getChildCount());
        controller.destroy();
    }

    private String next() throws InterruptedException {
        // Waits up to ten seconds per frame. Returning a marker string instead of null lets
        // assertEquals show what was missing.
        String frame = frames.poll(10, TimeUnit.SECONDS);
        return frame == null ? "<nothing>" : frame;
    }

    private static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        // Up to 100 tries of a 50 ms sleep plus a looper idle, about five seconds, before
        // asserting the exact count.
        for (int i = 0; i < 100 && list.getChildCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getChildCount());
    }

    private static String rowText(RecyclerView list, int index) {
        // Reads the text of the first child in the row's ViewGroup.
        return ((TextView) ((ViewGroup) list.getChildAt(index)).getChildAt(0)).getText().toString();
    }
}
