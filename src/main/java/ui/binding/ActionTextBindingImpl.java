package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;

public class ActionTextBindingImpl extends ActionTextBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.action_text, 1);
  }

  public long dirtyFlags = -1;


  public ActionTextBindingImpl(@NonNull c.l.e_2 bindingComponent, @NonNull View root) {
    // 2 slots: the root at 0 and the action text at 1.
    this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActionTextBindingImpl(c.l.e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[0]
    );
    this.rootLayout.setTag(null);
    // Tags the root view with this binding under the dataBinding key. The inner rootLayout tag is
    // cleared first.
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
