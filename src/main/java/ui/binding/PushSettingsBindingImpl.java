/*
 * Binds the push settings screen. A static table assigns twenty-one view ids to slots 1 to 21, and
 * mapBindings collects those views from the root into a twenty-two slot array. The private
 * constructor casts each slot to its widget type and passes them all to PushSettingsBinding. After
 * the base is built, the root layout is kept here, the root view is tagged with this binding, and
 * the dirty flag is set to 1 before a rebind is requested. Nothing is bound to a variable, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear that one flag.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.widget.SettingItemLayout;

public class PushSettingsBindingImpl extends PushSettingsBinding {
    /**
     * Shared by every instance. It is filled once when the class loads, before any constructor can
     * read it.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slot numbers here decide which entry of the mapped array each cast reads. Slot 0 is kept
        // for the root.
        viewsWithIds.put(R.id.nav_bar, 1);
        viewsWithIds.put(R.id.nav_title, 2);
        viewsWithIds.put(R.id.nav_left, 3);
        viewsWithIds.put(R.id.push_root, 4);
        viewsWithIds.put(R.id.config_push_service, 5);
        viewsWithIds.put(R.id.config_push_server, 6);
        viewsWithIds.put(R.id.push_server, 7);
        viewsWithIds.put(R.id.server_scanner, 8);
        viewsWithIds.put(R.id.server_clear, 9);
        viewsWithIds.put(R.id.secret_link, 10);
        viewsWithIds.put(R.id.push_secret, 11);
        viewsWithIds.put(R.id.secret_scanner, 12);
        viewsWithIds.put(R.id.secret_eye, 13);
        viewsWithIds.put(R.id.secret_clear, 14);
        viewsWithIds.put(R.id.push_mask, 15);
        viewsWithIds.put(R.id.current_setting_des, 16);
        viewsWithIds.put(R.id.current_setting_detail, 17);
        viewsWithIds.put(R.id.advance_settings, 18);
        viewsWithIds.put(R.id.push_start, 19);
        viewsWithIds.put(R.id.progress_overlay, 20);
        viewsWithIds.put(R.id.progress, 21);
    }

    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Public entry point. Mapping happens here, and the private constructor then does the casting.
     */
    public PushSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 slots are the root plus the 21 mapped ids, with slot 21 being progress.
        this(bindingComponent, root, 0,
                mapBindings(bindingComponent, root, 22, null,
                        viewsWithIds)
        );
    }

    /**
     * A wrong slot index fails with ClassCastException when the widget types differ. It compiles
     * and runs silently when both slots hold the same type, as with the SettingItemLayouts in
     * slots 18, 6 and 5 or the ImageViews in slots 3, 8, 9, 12, 13 and 14.
     */
    private PushSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
            Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        // advance_settings (slot 18) goes first and server_scanner (slot 8) goes last. Any slot
        // change in viewsWithIds must be mirrored here.
        super(bindingComponent, root, localFieldCount,
                (SettingItemLayout) bindings[18]
                , (SettingItemLayout) bindings[6]
                , (SettingItemLayout) bindings[5]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[21]
                , (FrameLayout) bindings[20]
                , (View) bindings[15]
                , (ConstraintLayout) bindings[4]
                , (EditText) bindings[11]
                , (EditText) bindings[7]
                , (Button) bindings[19]
                , (ImageView) bindings[14]
                , (ImageView) bindings[13]
                , (TextView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[9],
                (ImageView) bindings[8]
        );
        // Slot 0 is the root view itself. It is held on this class rather than on the base.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag now that mapping is done.
        this.rootLayout.setTag(null);
        // Keeps this binding on the root view under the dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the initial all-ones value, so the flag is exactly 1 until the first pass.
            dirtyFlags = 1;
        }
        // Schedules executeBindings through the library. Until that runs, hasPendingBindings
        // returns true.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Each call re-marks the binding dirty before requestRebind() runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, whether it is the initial all-ones value or the 1 set by
            // the constructor or invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldCount is 0, so there is nothing observed to report.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock as every other access to the flag. No view receives a
            // value in this pass.
            dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
