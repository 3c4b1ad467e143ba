package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.widget.SettingItemLayout;

public class SettingsBinding extends SettingBaseBinding {

    public static final SparseIntArray settingsViewIds = new SparseIntArray();


    static {
        // Slot 0 is the root. about and update take slots 4 and 5.
        settingsViewIds.put(R.id.nav_bar, 1);
        settingsViewIds.put(R.id.nav_left, 2);
        settingsViewIds.put(R.id.nav_title, 3);
        settingsViewIds.put(R.id.about, 4);
        settingsViewIds.put(R.id.update, 5);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout settingsRootLayout;

    public SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 6 is the root plus five mapped ids.
        this(bindingComponent, root, 0,
                mapBindings(bindingComponent, root, 6, null,
                        settingsViewIds));
    }

    private SettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        // Slot 4 (about) goes first and slot 5 (update) goes last. Both are SettingItemLayouts, so
        // swapping them compiles but binds the wrong item.
        super(bindingComponent, root, localFieldCount,
                (SettingItemLayout) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3],
                (SettingItemLayout) bindings[5]
        );
        this.settingsRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.settingsRootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the all-ones starting value with 1 before requestRebind() runs.
        synchronized (this) {
            settingsDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            settingsDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (settingsDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            settingsDirtyFlags = 0;
        }
    }

    // dirty flag
    public long settingsDirtyFlags = 0xffffffffffffffffL;
}
