/*
 * Turns an inflated orientation settings screen into an OrientationSettingsBinding: mapBindings
 * fills a seven-slot array from the six ids below plus the root in slot 0, the private constructor
 * casts the slots into the base fields and rootLayout, and the dirty flag then tracks pending
 * rebinds. No variables are bound, so a rebind changes no view.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.widget.SettingItemLayout;

public class OrientationSettingsBindingImpl extends OrientationSettingsBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.nav_bar, 1);
    sViewsWithIds.put(R.id.nav_left, 2);
    sViewsWithIds.put(R.id.nav_title, 3);
    sViewsWithIds.put(R.id.orientation, 4);
    sViewsWithIds.put(R.id.resolution, 5);
    sViewsWithIds.put(R.id.fps, 6);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;


  public OrientationSettingsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private OrientationSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The fps row sits in slot 6 but is the first view argument, so slot order and argument order
    // differ; the orientation and resolution rows come from slots 4 and 5.
    super(bindingComponent, root, 0
        , (SettingItemLayout) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (SettingItemLayout) bindings[4]
        , (SettingItemLayout) bindings[5]
    );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // Resets the flag to 0. hasPendingBindings() then returns false until invalidateAll() or another write sets it again.
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting the flag back to 1 makes hasPendingBindings return true until executeBindings runs
      // again.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
