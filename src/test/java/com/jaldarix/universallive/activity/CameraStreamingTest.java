/*
 * Robolectric tests of LiveCameraActivity that build the activity, drain the main looper with
 * idle() and tap views by their shown text, then check the LiveService intents it starts, the
 * CameraController fields and the saved prefs. The io scheduler is swapped for trampoline before
 * setup so config loads run in place. The After hook undoes that and clears the static
 * LiveService.isRunning flag, so no test leaks state into the next.
 */
package com.jaldarix.universallive.activity;

import static com.jaldarix.universallive.activity.ScreenViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.service.LiveService;
import com.live.camera.CameraController;

import e.d.d.prefs.MirrorPrefs;
import net.obrovia.BitrateMonitor;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The camera screen's more panel drives the camera; a stop leads to the live-end screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraStreamingTest {
  final Application app = RuntimeEnvironment.getApplication();

  @After
  public void reset() {
    RxJavaPlugins.reset();
    LiveService.isRunning = false;
  }

  @Test
  public void whileLiveStatsShowMicMutesAndLeavingPausesUntilReturn() {
    loadConfigInPlace();
    // Set before setup so the activity is built as if a stream were already running; the After
    // hook clears it.
    LiveService.isRunning = true;
    ActivityController<LiveCameraActivity> controller = Robolectric.buildActivity(LiveCameraActivity.class).setup();
    LiveCameraActivity activity = controller.get();
    idle();
    activity.onStatsUpdate(1500, 25, 2, 0);
    idle();
    assertEquals(BitrateMonitor.formatBitrate(1500, true), ((TextView) activity.findViewById(R.id.speed)).getText().toString());
    assertEquals("25fps", ((TextView) activity.findViewById(R.id.fps)).getText().toString());

    // Drops the services started during setup, so the next queued intent is the mute request.
    shadowOf(app).clearStartedServices();
    // The panel shows "Mic On" here, so the tap asks the service to mute: action_set_mute with the
    // mute extra true.
    tap(activity.findViewById(R.id.camera_more_panel_root), "Mic On");
    Intent mute = shadowOf(app).getNextStartedService();
    assertEquals("action_set_mute", mute.getAction());
    assertTrue(mute.getBooleanExtra("action_key_mute", false));
    // Leaving the screen is expected to send a pause intent, and coming back a resume one.
    controller.pause().stop();
    assertEquals("action_pause_live", shadowOf(app).getNextStartedService().getAction());
    controller.start();
    assertEquals("action_resume_live", shadowOf(app).getNextStartedService().getAction());
  }

  @Test
  public void morePanelActionsReachTheCameraAndStopOpensTheEndScreen() {
    loadConfigInPlace();
    LiveCameraActivity activity = Robolectric.buildActivity(LiveCameraActivity.class).setup().get();
    idle();
    CameraController camera = activity.getCameraController();
    // The camera opens mirrored on the front side, where a flash tap only shows a toast.
    assertTrue(camera.mirror);

    activity.findViewById(R.id.camera_more).performClick();
    View panel = activity.findViewById(R.id.camera_more_panel_root);
    assertEquals(View.VISIBLE, panel.getVisibility());
    tap(panel, "Flash Off");
    assertEquals("Can not use in front camera.", ShadowToast.getTextOfLatestToast());
    assertFalse(camera.flashOn);
    // Switching to the back camera turns mirroring off, and flash then works.
    tap(panel, "Switch");
    assertFalse(camera.mirror);
    assertFalse(camera.frontCamera);
    tap(panel, "Flash Off");
    assertTrue(camera.flashOn);
    activity.setLastClickTime(0);
    tap(panel, "Switch");
    // Back on the front camera, mirroring returns and flash is turned off.
    assertTrue(camera.frontCamera);
    assertTrue(camera.mirror);
    assertFalse(camera.flashOn);
    tap(panel, "Mirror On");
    assertFalse(camera.mirror);
    tap(panel, "Mirror Off");
    assertTrue(camera.mirror);
    // Quality opens the preset list, and "540p, 20fps" is expected to set resolution 1 and live
    // video rate 1200 on the camera config and to save rate id 2.
    tap(panel, "Quality");
    tap(panel, "540p, 20fps");
    assertEquals(1, camera.config.resolution);
    assertEquals(1200, camera.config.liveVideoRate);
    assertEquals(2, new MirrorPrefs().getVideoRateId());

    // Close asks for confirmation and OK sends the stop, but the end screen opens only on the
    // "action_live_stopped" broadcast, sent here by hand as LiveService sends it.
    activity.findViewById(R.id.close).performClick();
    tapInDialog("OK");
    assertEquals("action_stop_live", shadowOf(app).getNextStartedService().getAction());
    LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_live_stopped"));
    idle();
    assertEquals(LiveEndActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void aRebindPassRunsTheIncludedPanelBindings() {
    LiveCameraActivity activity = Robolectric.buildActivity(LiveCameraActivity.class).create().get();
    activity.viewBinding.invalidateAll();
    activity.viewBinding.executePendingBindings();
    // The outer executePendingBindings must also run the bindings of the included after-live
    // panel, leaving it nothing pending.
    assertFalse(activity.viewBinding.liveCameraAfterLive.hasPendingBindings());
  }
}
