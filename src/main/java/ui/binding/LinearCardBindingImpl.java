package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;

public class LinearCardBindingImpl extends ui.binding.LinearCardBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.title, 1);
    sViewsWithIds.put(R.id.content, 2);
  }

  public long dirtyFlags = -1;


  public LinearCardBindingImpl(@NonNull c.l.e_2 bindingComponent, @NonNull View root) {
    // 3 slots: 0 is the root, 1 the title, 2 the content. The count must exceed the highest slot
    // in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private LinearCardBindingImpl(c.l.e_2 bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's order (content, root, title), not slot order.
    // Swapping two of them fails with ClassCastException.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
    );
    // rootLayout here is the base-class field, filled from slot 0 by the super call. It is
    // non-null only after that call.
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
