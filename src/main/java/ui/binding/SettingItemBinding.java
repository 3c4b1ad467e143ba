/*
 * Binds one settings row, made of an icon, a switch, a title text and a value text, to a
 * SettingItem model. The constructor keeps the four views, and the subclass implements setItem.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.model.SettingItem;

public abstract class SettingItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final Switch toggleSwitch;
    public final TextView titleView;
    public final TextView valueView;
    /**
     * Null after construction, since nothing in this class assigns it.
     */
    public SettingItem item;
    public SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, Switch toggle, TextView title, TextView value) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = icon;
        this.toggleSwitch = toggle;
        this.titleView = title;
        this.valueView = value;
    }
    public abstract void setItem(SettingItem item);
}
