package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.universallive.R;

public class ListLayoutBindingImpl extends ListLayoutBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.list, 1);
  }

  public long dirtyFlags = -1;


  public ListLayoutBindingImpl(@NonNull c.l.e_2 bindingComponent, @NonNull View root) {
    // 2 slots: the root at 0 and the list at 1.
    this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ListLayoutBindingImpl(c.l.e_2 bindingComponent, View root, Object[] bindings) {
    // The root comes first because the base constructor takes rootLayout before listView.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[1]
    );
    this.rootLayout.setTag(null);
    root.setTag(c.l.k.a_2.dataBinding, this);
    synchronized (this) {
      // Marked dirty before u() runs, so h() reports pending work during that first call.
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
