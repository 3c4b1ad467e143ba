/*
 * Builds the action button binding from an inflated root view. mapBindings walks the tree into a
 * three-slot array, the private constructor casts each slot into the base fields, and a dirty flag
 * guarded by the instance lock records whether a rebind is pending. The layout has no variables or
 * observed fields, so executeBindings only clears the flag.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;

public class ActionButtonBindingImpl extends ActionButtonBinding {

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
   * mapBindings finds by its tag rather than by an id.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.action_text, 1);
    sViewsWithIds.put(R.id.action_btn, 2);
  }

  public long dirtyFlags = -1;


  public ActionButtonBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActionButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[2]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[0]
    );
    this.rootLayout.setTag(null);
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    // Asks the base class to run executeBindings; until that happens, hasPendingBindings reports
    // true because the flag was just set to 1.
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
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
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
