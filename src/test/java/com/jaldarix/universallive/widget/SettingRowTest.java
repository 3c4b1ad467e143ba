/*
 * Inflates activity_settings with DataBindingUtil into OrientationSettingsBinding, using a bare
 * Activity only as the inflater's context, and reads the orientation row's own inner binding.
 * Title, switch visibility and value are checked only after the main looper has been idled.
 */
package com.jaldarix.universallive.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jaldarix.universallive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.binding.OrientationSettingsBinding;

/** A setting row inflated through data binding shows its XML title, and a later value, once the main looper runs the rebind. */
@RunWith(RobolectricTestRunner.class)
public class SettingRowTest {
    @Test
    public void rowShowsTitleAndLaterValueAfterRebind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrientationSettingsBinding screen =
                DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.activity_settings, null, false);
        SettingItemLayout row = screen.orientationItem;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Orientation", row.viewBinding.titleView.getText().toString());
        assertEquals(View.GONE, row.viewBinding.toggleSwitch.getVisibility());

        // setValue alone leaves the text as it was; the idle below runs the rebind that shows it.
        row.setValue("Landscape");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Landscape", row.viewBinding.valueView.getText().toString());
    }
}
