/*
 * Binds the camera settings screen. mapBindings fills 27 slots: the root at 0, the included
 * live_camera_after_live binding at 1, and id-matched views at 2 to 26. The private constructor
 * casts each slot to its type for CameraSettingsBinding. The included binding is the one observed
 * local field: its change reports set bit 0 of dirtyFlags here, and every pass, pending check and
 * invalidation also reaches it.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.livesdk.ui.FVideoView;
import com.jaldarix.universallive.R;
import com.jaldarix.universallive.view.CameraMorePanel;
import com.jaldarix.universallive.widget.SettingItemLayout;

/**
 * Binding with one included layout and no variables of its own. Its passes mostly forward to the
 * included binding.
 */
public class CameraSettingsBindingImpl extends CameraSettingsBinding {

    /**
     * Describes the one include: live_camera_after_live inside the root (entry 0), placed at
     * bindings[1].
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slots start at 2 because slot 0 is the root and slot 1 is the include.
     */
    public static final SparseIntArray viewsWithIds;

    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with 4. Value 1 marks a change
     * in the include and 4 marks invalidateAll; both can be set, giving 5.
     */
    public long dirtyFlags = -1;

    /**
     * The static block has already filled includedLayouts and viewsWithIds by the time mapBindings
     * reads them, because class initialization runs first.
     */
    public CameraSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 27 slots: the root at 0, the include at 1, and ids 2 to 26.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includedLayouts, viewsWithIds));
    }
    /**
     * Each cast must match the view its slot holds. For example, video_view maps to 2 and arrives
     * as (FVideoView) bindings[2]; the first argument is camera_advanced from slot 20.
     */
    private CameraSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field; id 0 is the included binding, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (ImageView) bindings[20]
            , (LiveCameraAfterLiveBinding) bindings[1]
            , (ImageView) bindings[19]
            , (CameraMorePanel) bindings[21]
            , (SettingItemLayout) bindings[9]
            , (SettingItemLayout) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[23]
            , (FrameLayout) bindings[22]
            , (ConstraintLayout) bindings[7]
            , (EditText) bindings[14]
            , (EditText) bindings[10]
            , (Button) bindings[18]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (TextView) bindings[13]
            , (ImageView) bindings[15]
            , (ImageView) bindings[12]
            , (ImageView) bindings[11]
            , (ConstraintLayout) bindings[6]
            , (FVideoView) bindings[2]
            , (LinearLayout) bindings[24]
            , (TextView) bindings[25]
            , (LinearLayout) bindings[26]
        );
        // link the included layout back to this binding
        if (this.liveCameraAfterLive != null) { this.liveCameraAfterLive.mContainingBinding = this; }
        // No id maps to slot 0, so it holds the root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Calls invalidateAll rather than setting the flag directly, so the included binding is
        // invalidated too.
        invalidateAll();
    }
    /**
     * The own flags are cleared before the include runs, so a change reported during its pass sets
     * bit 0 again and gets another pass.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // The included layout's bindings run as part of this pass.
        executeBindingsOn(liveCameraAfterLive);
    }

    /**
     * The own flags are checked under the lock and the include's flags outside it. Example: right
     * after a pass the own flags are 0, but an include with pending work still makes this return
     * true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A change inside the include alone still makes this binding report pending work.
        if (liveCameraAfterLive.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 (value 4) marks a full invalidation. Bit 0 is set when the included binding
            // changes.
            this.dirtyFlags = 4;
        }
        // Forwarded so that the include's next pass also rebinds all of its own values.
        liveCameraAfterLive.invalidateAll();
        // One request covers both bindings, since this binding's pass runs the include's pass.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists (the count is 1 in the constructor), so other ids fall through
        // to false.
        switch (localFieldId) {
            case 0: {
                return onChangeLiveCameraAfterLive((LiveCameraAfterLiveBinding) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeLiveCameraAfterLive(LiveCameraAfterLiveBinding binding, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true. Any other id returns false and leaves the
        // flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                // OR keeps an invalidateAll bit that is already set: 4 becomes 5, not 1.
                this.dirtyFlags |= 1;
            }
            // True tells ViewDataBinding that the change matters, so it schedules a rebind.
            return true;
        }
        return false;
    }

    static {
        // Sized to the 27 slots, so any slot index can own includes.
        includedLayouts = new ViewDataBinding.IncludedLayouts(27);
        // Index 0 means the include sits inside slot 0 (the root); indexes gives its own slot, 1.
        includedLayouts.layouts[0] = new String[] {"live_camera_after_live"};
        includedLayouts.indexes[0] = new int[] {1};
        // Same position as the name above; the name, slot and layout id lists must stay parallel.
        includedLayouts.layoutIds[0] = new int[] {R.layout.live_camera_after_live};

        viewsWithIds = new SparseIntArray();
        // Example: push_start at 18 arrives as the Button argument. Changing a number here means
        // changing that cast and its position as well.
        viewsWithIds.put(R.id.video_view, 2);
        viewsWithIds.put(R.id.nav_bar, 3);
        viewsWithIds.put(R.id.nav_title, 4);
        viewsWithIds.put(R.id.nav_left, 5);
        viewsWithIds.put(R.id.setting_root, 6);
        viewsWithIds.put(R.id.push_root, 7);
        viewsWithIds.put(R.id.config_push_service, 8);
        viewsWithIds.put(R.id.config_push_server, 9);
        viewsWithIds.put(R.id.push_server, 10);
        viewsWithIds.put(R.id.server_scanner, 11);
        viewsWithIds.put(R.id.server_clear, 12);
        viewsWithIds.put(R.id.secret_link, 13);
        viewsWithIds.put(R.id.push_secret, 14);
        viewsWithIds.put(R.id.secret_scanner, 15);
        viewsWithIds.put(R.id.secret_clear, 16);
        viewsWithIds.put(R.id.secret_eye, 17);
        viewsWithIds.put(R.id.push_start, 18);
        viewsWithIds.put(R.id.camera_more, 19);
        viewsWithIds.put(R.id.camera_advanced, 20);
        viewsWithIds.put(R.id.camera_more_panel_root, 21);
        viewsWithIds.put(R.id.progress_overlay, 22);
        viewsWithIds.put(R.id.progress, 23);
        viewsWithIds.put(R.id.bottom_layout, 24);
        viewsWithIds.put(R.id.danmaku_connect, 25);
        viewsWithIds.put(R.id.start_layout, 26);
    }
}
