/*
 * Checks app startup and MainActivity. The first test reads static state that application startup
 * leaves behind: the instance, Fresco, the danmaku context, the Badge renderer, the request
 * executor and the log directory. It then builds MainActivity and checks its buttons, ad views,
 * permission request, the absence of an update toast, and the navigation to PersonalActivity. The
 * second test walks the camera button through the permission request and, after a grant delivered
 * by hand, the opening of LiveCameraActivity.
 */
package com.jaldarix.universallive.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.danmaku.DanmakuContext;
import app.paths.StoragePaths;
import app.render.RenderUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.AdView;
import com.jaldarix.universallive.LiveApplication;
import com.jaldarix.universallive.R;
import java.io.File;
import java.util.Arrays;
import net.rentarex.RequestSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndMainScreenShowsButtonsAdAndAsksPermissions() {
        LiveApplication app = LiveApplication.getInstance();
        // Robolectric creates the application before the test runs, so getInstance must already
        // return that object.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(Fresco.hasBeenInitialized());
        assertSame(app, DanmakuContext.application);
        assertTrue(RenderUtils.renderers.containsKey("Badge"));
        assertNotNull("badge catalog load started", RequestSettings.executor);
        assertTrue("xlog file written", new File(StoragePaths.xlogDir).list().length > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The three live buttons must be shown with a non-empty label.
        for (int id : new int[] {R.id.live_screen, R.id.live_camera, R.id.live_land_camera}) {
            Button button = main.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertFalse(button.getText().toString().isEmpty());
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.nav_right).getVisibility());
        AdView ad = main.findViewById(R.id.adView);
        // isLoading shows that an ad load was requested during setup.
        assertTrue(ad.isLoading());
        assertNotNull(ad.getAdListener());
        assertEquals(View.GONE, main.findViewById(R.id.adViewDebug).getVisibility());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        // ShadowToast keeps toasts for the whole test, so null means no toast at all since the app
        // started.
        assertNull("silent update check shows no toast", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.nav_right).performClick();
        assertEquals(PersonalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraButtonAsksForCameraAndOpensCameraScreenOnGrant() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.live_camera).performClick();
        // Request code 2 is the one onRequestPermissionsResult is called with below.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        // Robolectric records permission requests as started intents without a component; draining
        // them shows that no screen was opened before the grant.
        for (Intent asked; (asked = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNull("only permission requests so far", asked.getComponent());
        }

        // Robolectric does not deliver permission results itself, so the grant is set on the
        // shadow application and the callback is called directly with the same request code.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveCameraActivity.class.getName(), next.getComponent().getClassName());
    }
}
