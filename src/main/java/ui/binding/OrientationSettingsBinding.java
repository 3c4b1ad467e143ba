/*
 * Exposes three SettingItemLayout rows of a settings screen as final fields. The constructor takes
 * six views in a fixed order (fps row, navigation bar, its left icon, its title, orientation row,
 * resolution row), and the subclass must pass them in that order.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.widget.SettingItemLayout;

public abstract class OrientationSettingsBinding extends ViewDataBinding {

  @NonNull
  public final SettingItemLayout fpsItem;

  @NonNull
  public final SettingItemLayout orientationItem;

  @NonNull
  public final SettingItemLayout resolutionItem;


  public OrientationSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItemLayout fpsItem, ConstraintLayout navBar, ImageView navLeft, TextView navTitle,
      SettingItemLayout orientationItem, SettingItemLayout resolutionItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fpsItem = fpsItem;
    this.orientationItem = orientationItem;
    this.resolutionItem = resolutionItem;
  }
}
