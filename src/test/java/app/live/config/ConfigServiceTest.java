/*
 * Loads the config asset through ConfigViewModel and checks its lookups, then the fallback that a
 * load error installs. No value exists right after construction, so the loop idles the main looper
 * up to 500 times, 10 ms apart, until one appears.
 */
package app.live.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaldarix.universallive.model.ConfigService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {
    @Test
    public void shippedAssetLoadsAndAnswersQueries() throws Exception {
        ConfigViewModel model = new ConfigViewModel();
        for (int i = 0; i < 500 && model.getConfigs().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ConfigService config = model.getConfigs().getValue();
        assertEquals(Arrays.asList("Twitch", "YouTube", "Facebook Live", "Custom"), config.getServiceNameList());
        // A service without servers gives null, while a missing server of a known service gives ""
        // below.
        assertNull(config.getServerNameList("Custom"));
        assertEquals(Arrays.asList("Primary", "Backup"), config.getServerNameList("YouTube"));
        assertEquals("rtmp://b.rtmp.youtube.com/live2?backup=1", config.getServerUrl("YouTube", "Backup"));
        assertEquals("", config.getServerUrl("Twitch", "Backup"));
        assertEquals("https://dashboard.twitch.tv/settings/stream", config.getServiceKeyLink("Twitch"));
        assertEquals(1, config.findIndexByServiceName("YouTube"));
        // Lookup by name is case-sensitive and gives -1 when the name is absent.
        assertEquals(-1, config.findIndexByServiceName("youtube"));

        // a load error hands observers an empty config (no service, so they fall back to Custom), not null
        new ConfigErrorConsumer(model).accept(new java.io.IOException("no asset"));
        // No looper idling happens here, so accept must set the value before it returns.
        assertEquals(-1, model.getConfigs().getValue().findIndexByServiceName("Twitch"));
    }
}
