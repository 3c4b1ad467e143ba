/*
 * Binds the after-live camera layout. mapBindings fills five slots from the root and the ids in
 * sViewsWithIds, and the private constructor casts each slot into the base class's fields. No
 * variables are bound, so the dirty flag only records that a pass is owed. Construction and
 * invalidateAll set it to 1 and request a rebind, and executeBindings clears it.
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
import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

public class LiveCameraAfterLiveBindingImpl extends LiveCameraAfterLiveBinding {

  /**
   * Slot 0 is the root, so the ids take slots 1 to 4. These numbers must match the indexes cast in
   * the private constructor.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.speed, 1);
    sViewsWithIds.put(R.id.fps, 2);
    sViewsWithIds.put(R.id.close, 3);
    // This id is slot 4 and is cast to DanmakuPanel, so the layout must use that class for this
    // view.
    sViewsWithIds.put(R.id.danmaku_panel_beauty, 4);
  }

  /**
   * Starts at -1, with all bits set, and becomes 1 in the constructor. Any nonzero value reads as
   * pending.
   */
  public long dirtyFlags = -1;


  public LiveCameraAfterLiveBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the highest slot (4) plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private LiveCameraAfterLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Order follows the base constructor: close (3), panel (4), fps (2), root (0), speed (1).
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (DanmakuPanel) bindings[4]
        , (TextView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
    );
    this.rootLayout.setTag(null);
    // Stores this binding on the root under the data-binding key.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    // Nothing is applied to the views, so clearing the flag is the whole pass.
    synchronized (this) {
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The lock is released before returning false. Both return paths read the flag only inside
      // the synchronized block.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Same ordering as the constructor: the flag is set first, then requestRebind() is called.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    // There are no observed fields because localFieldCount is 0, so there is nothing to react to.
    return false;
  }
}
