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


  public OrientationSettingsBindingImpl(@NonNull c.l.e_2 bindingComponent, @NonNull View root) {
    // 7 is the highest slot (6) plus one. Slot 0 is the root layout.
    this(bindingComponent, root, ViewDataBinding.p(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private OrientationSettingsBindingImpl(c.l.e_2 bindingComponent, View root, Object[] bindings) {
    // The first argument is the fps row from slot 6, because the base constructor lists fpsItem
    // first. The orientation and resolution rows (slots 4 and 5) go last.
    super(bindingComponent, root, 0
        , (SettingItemLayout) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (SettingItemLayout) bindings[4]
        , (SettingItemLayout) bindings[5]
    );
    // rootLayout is declared here, not on the base type, so it is assigned after super returns.
    this.rootLayout = (ConstraintLayout) bindings[0];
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
      // Resets the flag to 0. h() then returns false until i() or another write sets it again.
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
