/*
 * Binds one setting row to a SettingItem. setItem stores the item and sets bit 0, and the library
 * then calls executeBindings. That pass snapshots and clears the dirty bits, and when bit 0 or bit
 * 1 was set it writes the item's title and value text and chooses visibilities from the button
 * style. The style decides between showing the icon with its value text and showing the switch.
 * Every access to dirtyFlags holds this object's lock.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.model.SettingItem;

/**
 * Has no id map. All five views are matched by layout binding tags, so mapBindings gets null and
 * each tag is cleared below.
 */
public class SettingItemBindingImpl extends SettingItemBinding {

    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1, with all bits set, and the constructor lowers it to 2. Bit 0 marks a new item
     * and bit 1 a full invalidation.
     */
    public long dirtyFlags = -1;

    public SettingItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in 0, then title, icon, value and switch in 1 to 4, as cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }
    private SettingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (Switch) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
        );
        // iconView and the other view fields are assigned by the base constructor, so these calls
        // must come after super.
        this.iconView.setTag(null);
        this.toggleSwitch.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            // 2 marks a full invalidation. setItem adds bit 0.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long value;
        synchronized(this) {
            // Copying and clearing under one lock means a setItem that arrives during the pass
            // sets a fresh bit for the next pass instead of being wiped by this one.
            value = dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read once into a local, so the whole pass works from a single item.
        SettingItem settingItem = item;

        String bindingTitle = null;
        // 0 equals View.VISIBLE, so only a non-default style changes it.
        int iconVisibility = 0;
        String bindingValue;
        int switchVisibility;
        // The mask 3 covers bit 0 from setItem and bit 1 from the constructor or invalidateAll.
        // Either bit refreshes all four views.
        if ((value & 3) != 0) {
            int buttonStyle;
            // With no item, the title and value stay null and buttonStyle is 0. The row then shows
            // the icon and the value area with the switch hidden.
            if (settingItem != null) {
                buttonStyle = settingItem.getButtonStyle();
                bindingTitle = settingItem.getTitle();
                bindingValue = settingItem.getValue();
            } else {
                bindingValue = null;
                buttonStyle = 0;
            }
            // style 0 hides the switch and shows the icon and value
            boolean defaultStyle = buttonStyle == 0;
            if ((value & 3) != 0) {
                value |= defaultStyle
                    ? 8L | 32L
                    : 4L | 16L;
            }
            // Example: style 0 gives switch GONE with icon and value VISIBLE; style 1 gives switch
            // VISIBLE with icon and value GONE.
            switchVisibility = defaultStyle ? View.GONE : View.VISIBLE;
            if (!defaultStyle) {
                iconVisibility = View.GONE;
            }
        } else {
            // Placeholders for definite assignment. They are never applied, because (value & 3) is
            // zero here.
            bindingValue = null;
            switchVisibility = 0;
        }
        if ((value & 3) != 0) {
            // Example: an item with button style 2 leaves the icon and value GONE and shows the
            // switch VISIBLE, while its title and value text are still set.
            this.iconView.setVisibility(iconVisibility);
            this.toggleSwitch.setVisibility(switchVisibility);
            TextViewBindingAdapter.setText(this.titleView, bindingTitle);
            TextViewBindingAdapter.setText(this.valueView, bindingValue);
            // The value text always shares the icon's visibility.
            this.valueView.setVisibility(iconVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True after construction (2), after setItem (bit 0) or after invalidateAll, until
            // executeBindings clears it.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting the flag to 2 drops any pending bit 0. The next pass still refreshes
            // everything, because it tests bits 0 and 1 together.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setItem(SettingItem item) {
        // Assigned before the dirty bit, so the next pass reads the new item.
        this.item = item;
        synchronized(this) {
            this.dirtyFlags |= 1l;
        }
        // Notifies property listeners first, then queues the rebind through the base.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is not observed, so later changes inside it reach the views only through
        // another setItem or invalidateAll.
        return false;
    }
}
