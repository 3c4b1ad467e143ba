/*
 * Robolectric tests of the push form on LiveScreenActivity. The Before hook builds a fresh
 * activity for each test with RECORD_AUDIO and overlays already granted, so pressing start goes
 * straight to the form's own checks. Services and servers are picked from dialogs by their shown
 * names. The started LiveService intent carries a PushParam whose URL the form builds from the
 * chosen server and the secret key. The io scheduler hook set for config loading is reset after
 * each test.
 */
package com.jaldarix.universallive.activity;

import static com.jaldarix.universallive.activity.ScreenViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.model.PushParam;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The push-service form of the screen streaming page. */
@RunWith(RobolectricTestRunner.class)
public class PushFormTest {
  final Application app = RuntimeEnvironment.getApplication();
  LiveScreenActivity activity;

  @Before
  public void open() {
    loadConfigInPlace();
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    ShadowSettings.setCanDrawOverlays(true);
    activity = Robolectric.buildActivity(LiveScreenActivity.class).setup().get();
    idle();
  }

  @After
  public void reset() {
    RxJavaPlugins.reset();
  }

  @Test
  public void listedServiceAndServerFillTheRowsAndBuildThePushUrl() {
    activity.findViewById(R.id.config_push_service).performClick();
    tapInDialog("YouTube");
    activity.findViewById(R.id.config_push_server).performClick();
    tapInDialog("Backup");
    assertEquals("YouTube", activity.configPushService.getValue());
    assertEquals("Backup", activity.configPushServer.getValue());
    // Choosing a listed service hides the free-text URL field and shows the secret link instead.
    assertEquals(View.GONE, activity.getPushServer().getVisibility());
    assertEquals(View.VISIBLE, activity.secretLink.getVisibility());

    activity.getPushSecret().setText("key-1");
    activity.findViewById(R.id.push_start).performClick();
    Intent start = shadowOf(app).getNextStartedService();
    assertEquals("action_start_live", start.getAction());
    PushParam param = (PushParam) start.getSerializableExtra("push_param");
    // The expected URL ends in "/key-1", so the secret is appended after a slash, here even after
    // the backup server's query part.
    assertEquals("rtmp://b.rtmp.youtube.com/live2?backup=1/key-1", param.getPushUrl());
    // The progress overlay is expected to show once the start intent has gone out.
    assertEquals(View.VISIBLE, activity.progressOverlay.getVisibility());
  }

  @Test
  public void twitchWithoutUserNameAsksForItAndCancelStillStarts() {
    activity.findViewById(R.id.config_push_service).performClick();
    tapInDialog("Twitch");
    activity.getPushSecret().setText("key-1");
    activity.findViewById(R.id.push_start).performClick();
    assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Twitch Username"));
    // With Twitch chosen and no user name saved, start opens a prompt and sends nothing until the
    // prompt is answered.
    assertNull(shadowOf(app).getNextStartedService());

    // Cancel still starts the stream, after a toast pointing to Settings.
    tapInDialog("Cancel");
    assertEquals("You can set username in Settings later.", ShadowToast.getTextOfLatestToast());
    assertEquals("action_start_live", shadowOf(app).getNextStartedService().getAction());
  }

  @Test
  public void emptyUrlOrSecretToastsAndStartsNothing() {
    // The URL is checked before the secret, so with only a secret set the URL toast comes first.
    activity.getPushSecret().setText("key-1");
    activity.findViewById(R.id.push_start).performClick();
    assertEquals("streaming url can not be empty", ShadowToast.getTextOfLatestToast());

    activity.getPushServer().setText("rtmp://127.0.0.1/live");
    activity.getPushSecret().setText("");
    activity.findViewById(R.id.push_start).performClick();
    assertEquals("Secret Key can not be empty", ShadowToast.getTextOfLatestToast());
    // Neither rejected press started a service.
    assertNull(shadowOf(app).getNextStartedService());
  }
}
