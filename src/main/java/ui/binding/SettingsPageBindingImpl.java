/*
 * Builds a SettingsPageBinding from an inflated settings page: mapBindings fills ten slots, slot 0
 * for the root found by its tag and slots 1 to 9 for the ids in sViewsWithIds, then the private
 * constructor casts each slot into the base constructor's arguments and keeps slot 0 as
 * rootLayout. As the layout binds no variables, the rebind cycle only sets and clears dirtyFlags.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.widget.SettingItemLayout;

public class SettingsPageBindingImpl extends SettingsPageBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.nav_bar, 1);
    sViewsWithIds.put(R.id.nav_left, 2);
    sViewsWithIds.put(R.id.nav_title, 3);
    sViewsWithIds.put(R.id.in_game_audio, 4);
    sViewsWithIds.put(R.id.choose_quality_hint, 5);
    sViewsWithIds.put(R.id.video_rate_list, 6);
    sViewsWithIds.put(R.id.twitch_user_name_hint, 7);
    sViewsWithIds.put(R.id.twitch_user_name, 8);
    sViewsWithIds.put(R.id.twitch_user_clear, 9);
  }

  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;


  public SettingsPageBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private SettingsPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the base constructor, not slot order: quality hint from slot 5, audio
    // row from slot 4, the navigation views from slots 1 to 3, then clear button 9, input 8, user
    // name hint 7 and rate list 6.
    super(bindingComponent, root, 0
        , (TextView) bindings[5]
        , (SettingItemLayout) bindings[4]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (ImageView) bindings[9]
        , (EditText) bindings[8]
        , (TextView) bindings[7]
        , (RecyclerView) bindings[6]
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
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
