/*
 * Robolectric tests that pick a setting in Settings2Activity or SettingsActivity and check both
 * the saved LivePrefs value and the view that shows it. The preset test runs LiveScreenActivity
 * beside the settings screen with LiveService.isRunning set. The choice must therefore also reach
 * the stream as a bitrate-change service intent. The After hook clears that flag and the scheduler
 * hook set by loadConfigInPlace.
 */
package com.jaldarix.universallive.activity;

import static com.jaldarix.universallive.activity.ScreenViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import app.live.model.VideoRateDescription;
import com.jaldarix.universallive.R;
import com.jaldarix.universallive.service.LiveService;

import e.d.d.prefs.LivePrefs;
import java.util.List;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A chosen preset or setting is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class LiveSettingsTest {
  @After
  public void reset() {
    RxJavaPlugins.reset();
    LiveService.isRunning = false;
  }

  @Test
  public void chosenPresetIsSavedShownAndSentToTheRunningStream() {
    loadConfigInPlace();
    LiveService.isRunning = true;
    LiveScreenActivity live = Robolectric.buildActivity(LiveScreenActivity.class).setup().get();
    Settings2Activity settings = Robolectric.buildActivity(Settings2Activity.class).setup().get();
    idle();
    assertTrue(live.findViewById(R.id.push_start).getGlobalVisibleRect(new Rect())); // the mask leaves Stop on screen
    tap(settings.findViewById(R.id.video_rate_list), "720p, 60fps");
    // The "720p, 60fps" preset is expected to save id 5 and to send a VideoRateDescription with vr
    // 4800.
    assertEquals(5, new LivePrefs().getVideoRateId());
    // The live screen was built before the choice, so it must update its own detail text without
    // being recreated.
    assertEquals("720p, 60fps", ((TextView) live.findViewById(R.id.current_setting_detail)).getText().toString());
    // The change is taken as the last service started, so intents sent during setup are skipped by
    // position rather than cleared.
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
    Intent change = sent.get(sent.size() - 1);
    assertEquals("action_change_video_bitrate", change.getAction());
    assertEquals(4800, ((VideoRateDescription) change.getSerializableExtra("action_key_video_bitrate")).vr);
  }

  @Test
  public void chosenResolutionIsSavedAndShownInItsRow() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    settings.findViewById(R.id.resolution).performClick();
    // The resolution row opens a dialog whose "1080" entry saves the string "1080", and the row
    // then shows it.
    tapInDialog("1080");
    assertEquals("1080", new LivePrefs().getResolution());
    assertNotNull(findText(settings.findViewById(R.id.resolution), "1080"));
  }

  @Test
  public void twitchUserNameIsSavedOnLeavingAndShownOnReturn() {
    ActivityController<Settings2Activity> first = Robolectric.buildActivity(Settings2Activity.class).setup();
    ((EditText) first.get().findViewById(R.id.twitch_user_name)).setText("SomeUser");
    // Pausing the first screen is what saves the name here, and a new instance reads it back on
    // setup.
    first.pause();
    Settings2Activity again = Robolectric.buildActivity(Settings2Activity.class).setup().get();
    assertEquals("SomeUser", ((EditText) again.findViewById(R.id.twitch_user_name)).getText().toString());
  }
}
