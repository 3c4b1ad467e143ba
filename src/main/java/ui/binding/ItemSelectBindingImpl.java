package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;

public class ItemSelectBindingImpl extends ItemSelectBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.item_select, 1);
    sViewsWithIds.put(R.id.item_value, 2);
  }

  public long dirtyFlags = -1;


  public ItemSelectBindingImpl(@NonNull c.l.e_2 bindingComponent, @NonNull View root) {
    // 3 slots: the root at 0, the icon at 1 and the value text at 2.
    this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ItemSelectBindingImpl(c.l.e_2 bindingComponent, View root, Object[] bindings) {
    // Here slot order and argument order coincide, so the casts read 0, 1, 2.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
    );
    this.rootLayout.setTag(null);
    root.setTag(c.l.k.a_2.dataBinding, this);
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    u();
  }

  @Override
  public void e() {
    synchronized (this) {
      dirtyFlags = 0x0L;
    }
  }

  @Override
  public boolean h() {
    synchronized (this) {
      // Any non-zero value counts as pending, including the initial -1 if it were ever seen.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void i() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    u();
  }

  @Override
  public boolean q(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
