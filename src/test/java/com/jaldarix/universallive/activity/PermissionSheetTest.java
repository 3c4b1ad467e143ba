/*
 * Robolectric test of the RECORD_AUDIO path on LiveScreenActivity. With overlays allowed and the
 * form filled, pressing start without the permission shows a sheet and starts no service. Tapping
 * Enable makes the activity request the permission. The test then grants it, feeds the result back
 * and cycles pause and resume, after which the sheet must be closed and the start intent sent.
 */
package com.jaldarix.universallive.activity;

import static com.jaldarix.universallive.activity.ScreenViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.jaldarix.universallive.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Starting without RECORD_AUDIO shows the permission sheet; granting it starts streaming. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSheetTest {
  final Application app = RuntimeEnvironment.getApplication();

  @After
  public void reset() {
    RxJavaPlugins.reset();
  }

  @Test
  public void grantingRecordAudioFromTheSheetStartsTheService() {
    loadConfigInPlace();
    // Overlay drawing is allowed up front so that audio is the only missing permission.
    ShadowSettings.setCanDrawOverlays(true);
    ActivityController<LiveScreenActivity> controller = Robolectric.buildActivity(LiveScreenActivity.class).setup();
    LiveScreenActivity activity = controller.get();
    idle();
    activity.getPushServer().setText("rtmp://127.0.0.1/live");
    activity.getPushSecret().setText("key-1");

    activity.findViewById(R.id.push_start).performClick();
    assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Record Audio"));
    assertNull(shadowOf(app).getNextStartedService());

    tapInDialog("Enable");
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
    // Robolectric only records the request, so the grant is set on the shadow before the result is
    // delivered by hand.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    // The start is checked only after a pause and resume, the order a real permission dialog puts
    // the activity through.
    controller.pause().resume();

    assertFalse(activity.getPermissionDialog().isShowing());
    assertEquals("action_start_live", shadowOf(app).getNextStartedService().getAction());
  }
}
