/*
 * Checks the badge catalog load: a disk-cache observable followed by an API fetch, both feeding
 * the same cache setter. setUp points the badge API setting at a MockWebServer and clears both the
 * cache file and the in-memory catalogCache, so each test starts with neither. waitFor polls a
 * condition while draining the main looper. The tests then read BadgeCatalogJson's static fields
 * to see where a loaded catalog ended up.
 */
package app.danmaku.loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import chat.badge.model.BadgeCatalog;
import e.d.d.prefs.ConfigPrefs;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import net.rentarex.RequestException;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BadgeCatalogTest {
    /**
     * One set with one version; the test expects it under set "subscriber", version "0", with
     * image_url_2x as its url.
     */
    static final String BODY = "{\"data\":[{\"set_id\":\"subscriber\",\"versions\":"
            + "[{\"id\":\"0\",\"image_url_2x\":\"http://127.0.0.1/b/sub0.png\"}]}]}";
    final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // server.url is only valid after start, so this call comes after it.
        new ConfigPrefs().setBadgeApiUrl(server.url("/helix/chat/badges/global").toString());
        new File(BadgeCatalogJson.cachePath).delete();
        BadgeCatalogJson.catalogCache = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The load LiveApplication.onCreate starts: disk cache first, then the badge API. */
    static void startLoad() {
        // concat subscribes to the fetcher only after the file loader completes; in the first test
        // no file exists yet and the API is still asked, so a missing file ends the loader without
        // an error.
        Observable.concat(Observable.create(BadgeCatalogFileLoader.INSTANCE), Observable.create(BadgeFetcher.INSTANCE))
                .subscribe(BadgeCatalogCacheSetter.INSTANCE, ErrorLogger.INSTANCE);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, idling the main looper each round so work posted
        // to it under Robolectric runs; the final assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void catalogFromApiLandsInCacheAndFileAndNextStartReadsFileFirst() throws Exception {
        server.enqueue(new MockResponse().setBody(BODY));
        startLoad();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/helix/chat/badges/global", request.getPath());
        assertEquals("YOUR_TWITCH_CLIENT_ID", request.getHeader("client-id"));
        waitFor(() -> BadgeCatalogJson.catalogCache != null);
        assertEquals("http://127.0.0.1/b/sub0.png",
                BadgeCatalogJson.catalogCache.getSets().get("subscriber").getVersions().get("0").getUrl());
        assertTrue(new File(BadgeCatalogJson.cachePath).exists());

        // Clearing the memory cache but keeping the file makes the next load depend on the file
        // alone; the 500 gives the later fetch an answer.
        BadgeCatalogJson.catalogCache = null;
        server.enqueue(new MockResponse().setResponseCode(500));
        startLoad();
        // the cached file is read synchronously, before the API answers
        assertNotNull(BadgeCatalogJson.catalogCache.getSets().get("subscriber"));
    }

    @Test
    public void errorStatusAndMalformedBodyTakeTheErrorPath() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("not json"));
        // The two queued responses are consumed in loop order: the 401 by the first fetch, the
        // non-JSON body by the second.
        for (String expected : new String[] {"Unexpected status code 401", "JSONException"}) {
            TestObserver<BadgeCatalog> observer = Observable.<BadgeCatalog>create(BadgeFetcher.INSTANCE).test();
            waitFor(() -> observer.errorCount() == 1);
            Throwable error = observer.errors().get(0);
            assertTrue(error instanceof RequestException);
            assertTrue(error.toString(), error.toString().contains(expected));
            observer.assertNoValues();
        }
        // Neither failure writes the cache file.
        assertFalse(new File(BadgeCatalogJson.cachePath).exists());
    }
}
