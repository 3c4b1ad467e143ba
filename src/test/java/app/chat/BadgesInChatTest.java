/*
 * Covers chat badges in three tests. The first fills the shared badge catalog cache, builds a
 * message with one known and one unknown badge key, and checks that layout produces a single image
 * span at the start of the text, keyed by the catalog URL. The second serves a small PNG from a
 * mock web server and waits for a DraweeTextView to load it into a span. The third checks that a
 * row background keeps its two-colour gradient border when no image is given.
 */
package app.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import app.config.StyleConfig;
import app.danmaku.drawable.ComposedShapeBackground;
import app.danmaku.drawable.ComposedShapeDrawData;
import app.danmaku.drawable.ImageSpanDrawable;
import app.danmaku.loader.BadgeCatalogJson;
import app.danmaku.model.DanmakuMessage;
import app.danmaku.source.DanmakuSourceRegistry;
import app.danmaku2.DanmakuElementList;
import chat.badge.model.BadgeCatalog;
import com.jaldarix.universallive.danmaku.view.DraweeTextView;
import danmaku.render.factory.LiveDanmakuConverter;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A badge found in the catalog becomes an image span placed before the user name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding
public class BadgesInChatTest {

    @Test
    public void catalogBadgeBecomesImageSpanBeforeName() {
        BadgeCatalog catalog = new BadgeCatalog();
        BadgeCatalog.BadgeSet set = new BadgeCatalog.BadgeSet();
        set.getVersions().put("1", new BadgeCatalog.Version("http://127.0.0.1:1/broadcaster-1.png"));
        catalog.getSets().put("broadcaster", set);
        // This is a static field, so the catalog stays set for any later test in the same process.
        BadgeCatalogJson.catalogCache = catalog;

        DanmakuMessage msg = new DanmakuMessage();
        msg.msgType = 0;
        msg.extMap.put("nick", "Alice: ");
        msg.extMap.put("content", "hi");
        msg.extMap.put("color_key", "#1E90FF");
        msg.extMap.put("KEY_BADGE_START_broadcaster", "1");
        // This badge set is absent from the catalog. The single span asserted below shows it
        // produces no image.
        msg.extMap.put("KEY_BADGE_START_unknown", "9");

        DanmakuElementList item = new DanmakuElementList(RuntimeEnvironment.getApplication(), 0, msg);
        item.setConverter(new LiveDanmakuConverter(new StyleConfig(
                DanmakuConfigCache.INSTANCE.getElementConfig(0), DanmakuConfigCache.INSTANCE.getDanmakuConfig(0))));
        item.setElementCache(DanmakuSourceRegistry.INSTANCE.getSharedCache());
        item.layoutElements();
        Spanned text = (Spanned) item.buildSpannable();

        // The leading $ is the character the badge span covers. Span start 0 therefore places the
        // badge before the nick.
        assertEquals("$ Alice: hi", text.toString());
        ImageSpanDrawable[] spans = text.getSpans(0, text.length(), ImageSpanDrawable.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals("http://127.0.0.1:1/broadcaster-1.png", spans[0].getCurrentKey());
        // A positive width shows the span has bounds before any image has arrived.
        assertTrue(spans[0].getDrawable().getBounds().width() > 0);
    }

    @Test
    public void badgeImageIsLoadedThroughFrescoWhenShown() throws Exception {
        // An 8 by 8 bitmap compressed to PNG gives the mock server a real image body to decode,
        // which is why native graphics mode is on.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray())));
        server.start();
        ImageSpanDrawable span = new ImageSpanDrawable(server.url("/broadcaster-1.png").toString());
        SpannableString text = new SpannableString("$ Alice: ");
        // Covers only the $ character, in the same way as the first test's span.
        text.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DraweeTextView view = new DraweeTextView(activity, null);
        activity.setContentView(view);
        view.setText(text);
        // Up to 100 rounds of a 50 ms sleep plus a main looper idle, about five seconds in all,
        // for the fetch and decode to finish.
        for (int i = 0; i < 100 && span.currentDrawable == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(span.currentDrawable instanceof BitmapDrawable);
        server.shutdown();
    }

    @Test
    public void rowBackgroundKeepsItsGradientBorderWithoutAnImage() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        new ComposedShapeBackground(new ComposedShapeDrawData("#000000", null, "#FF0000", "#00FF00", 2, 4, null, null)).attach(view);
        // The border is read from the first layer of the background's LayerDrawable.
        GradientDrawable border = (GradientDrawable) ((LayerDrawable) view.getBackground()).getDrawable(0);
        // Only the two border colours are checked, in the order red then green.
        assertArrayEquals(new int[] {Color.RED, Color.GREEN}, border.getColors());
    }
}
