/*
 * Creates a ScanBarcodeBinding from an inflated scan screen: mapBindings fills five slots (root in
 * 0, navigation bar, left icon and title in 1 to 3, scanner view in 4), the private constructor
 * casts them into the base fields and rootLayout, and later calls only update the dirty flag under
 * the instance lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.scanner.DecoratedBarcodeView;
import com.jaldarix.universallive.R;

public class ScanBarcodeBindingImpl extends ScanBarcodeBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.nav_bar, 1);
    sViewsWithIds.put(R.id.nav_left, 2);
    sViewsWithIds.put(R.id.nav_title, 3);
    sViewsWithIds.put(R.id.zxing_barcode_scanner, 4);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;


  public ScanBarcodeBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five is one more than the highest slot, 4 for the scanner view, so every id in sViewsWithIds
    // has a place in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ScanBarcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (DecoratedBarcodeView) bindings[4]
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
    // The flag is set before requestRebind() is called, so hasPendingBindings() already returns true during that call.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
