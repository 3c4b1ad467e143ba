/*
 * Inflates layouts through DataBindingUtil and checks values that only XML attributes set on the
 * custom views. For DanmakuPanel these are the mode flag, display type and maximum count; for
 * setting rows, the title, the toggle and value visibility, and the background. Reading an
 * attribute from a wrong index would put another attribute's value there, which these checks catch
 * as a mismatch.
 */
package com.jaldarix.universallive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.binding.DanmakuPanelsBinding;
import ui.binding.PersonalBinding;
import ui.binding.SettingItemBinding;
import ui.binding.SettingsPageBinding;

/** The custom views read their XML attributes by fixed index, so the styleable order must fit. */
@RunWith(RobolectricTestRunner.class)
public class ResourceAttributesTest {
    /**
     * Inflating from the application context needs no activity, and the views still get the app's
     * resources.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void danmakuPanelsTakeTheirModesFromTheLayout() {
        DanmakuPanelsBinding b = DataBindingUtil.inflate(inflater, R.layout.activity_danmaku_test, null, false);
        DanmakuPanel single = b.danmakuPanelSingle;
        assertTrue(single.isSingleMode());
        // The two panels set opposite mode flags and different display types in the same layout.
        assertEquals(2, single.getDisplayType());
        DanmakuPanel beauty = b.danmakuPanelBeauty;
        assertFalse(beauty.isSingleMode());
        assertEquals(1, beauty.getDisplayType());
        assertEquals(2000, beauty.getMaxCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, beauty.mViewBinding.itemList.getLayoutParams().height);
    }

    @Test
    public void settingRowsShowTitleAndButtonStyleFromTheLayout() {
        SettingsPageBinding page = DataBindingUtil.inflate(inflater, R.layout.activity_settings2, null, false);
        PersonalBinding personal = DataBindingUtil.inflate(inflater, R.layout.activity_personal, null, false);
        // Any work posted to the main looper during inflation runs before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        SettingItemBinding audio = page.inGameAudioItem.viewBinding;
        assertEquals("In-game audio", audio.titleView.getText().toString());
        assertEquals(View.VISIBLE, audio.toggleSwitch.getVisibility());
        // The audio row shows a toggle and hides its value text, while the update row below hides
        // its toggle.
        assertEquals(View.GONE, audio.valueView.getVisibility());
        SettingItemBinding update = personal.updateItem.viewBinding;
        assertEquals("Version", update.titleView.getText().toString());
        assertEquals(View.GONE, update.toggleSwitch.getVisibility());
        // The cast requires the row background to be a plain ColorDrawable, and its colour must
        // equal background_level_2.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.background_level_2),
                ((ColorDrawable) update.getRoot().getBackground()).getColor());
    }
}
