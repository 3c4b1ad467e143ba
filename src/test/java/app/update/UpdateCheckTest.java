/*
 * Clicks the update row in PersonalActivity and checks both outcomes with the fake update manager
 * that AppUpdater holds in a static field. With no update the result is a toast; with one, an
 * immediate update flow is started for a result. The a_/b_ prefixes plus NAME_ASCENDING fix the
 * order, because b_ marks an update available on that shared fake and a_ must run before it.
 */
package app.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.jaldarix.universallive.R;
import com.jaldarix.universallive.activity.PersonalActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Personal > update: the app-store stand-in answers "no update" until the test sets one. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateCheckTest {
    @Test
    public void a_manualCheckWithoutUpdateToastsNoUpdate() {
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        activity.findViewById(R.id.update).performClick();
        // The toast only appears after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no update", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void b_availableUpdateStartsFlowAndFailedFlowToasts() {
        FakeAppUpdateManager store = (FakeAppUpdateManager) AppUpdater.appUpdateManager;
        // Makes the fake report an available update with version code 2.
        store.setUpdateAvailable(2);
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        activity.findViewById(R.id.update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isImmediateFlowVisible());
        ShadowActivity.IntentForResult flow = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 1 is the one the update result comes back with next.
        assertEquals(1, flow.requestCode);

        // A cancelled result for that request is treated as a failed update.
        shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Update failed!", ShadowToast.getTextOfLatestToast());
    }
}
