/*
 * Abstract base for the personal screen's binding. It receives the mapped views from a subclass,
 * keeps updateItem as its one field, and leaves the rest of construction to ViewDataBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.widget.SettingItemLayout;

public abstract class PersonalBinding extends ViewDataBinding {
    /**
     * The one view this base exposes, set from the last constructor argument.
     */
    public final com.jaldarix.universallive.widget.SettingItemLayout updateItem;

    /**
     * aboutItem and updateItem are both SettingItemLayouts at opposite ends of the list, so a swap
     * would still compile.
     */
    public PersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SettingItemLayout aboutItem, ConstraintLayout navBarLayout, ImageView navLeft,
            TextView navTitle,
            SettingItemLayout updateItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.updateItem = updateItem;
    }


}
