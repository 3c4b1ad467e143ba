/*
 * Builds a MorePanelBinding from an inflated panel: mapBindings fills a thirteen-slot array, slot
 * 0 holding the root and slots 1 to 12 the views listed in sViewsWithIds, and the private
 * constructor passes twelve of those slots to the base constructor and keeps slot 0 as rootLayout.
 * A dirty flag under the instance lock then tracks whether the first or a later rebind is still
 * pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldarix.universallive.R;

public class MorePanelBindingImpl extends MorePanelBinding {

  /**
   * Each id's value is its slot in the bindings array; the slots run from 1 to 12 without gaps,
   * which is why 13 is passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.more_panel_close, 1);
    sViewsWithIds.put(R.id.more_panel_layout_main, 2);
    sViewsWithIds.put(R.id.more_panel_layout_header, 3);
    sViewsWithIds.put(R.id.more_panel_left_icon, 4);
    sViewsWithIds.put(R.id.more_panel_title, 5);
    sViewsWithIds.put(R.id.camera_more_list, 6);
    sViewsWithIds.put(R.id.more_panel_sub_layout, 7);
    sViewsWithIds.put(R.id.more_panel_sub_layout_header, 8);
    sViewsWithIds.put(R.id.more_panel_sub_left_icon, 9);
    sViewsWithIds.put(R.id.more_panel_sub_title, 10);
    sViewsWithIds.put(R.id.more_panel_sub_layout_pic, 11);
    sViewsWithIds.put(R.id.more_panel_sub_layout_pic_list, 12);
  }

  /**
   * Root ConstraintLayout from slot 0, held in this subclass because the base class declares no
   * root field.
   */
  public final ConstraintLayout rootLayout;

  public long dirtyFlags = -1;


  public MorePanelBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private MorePanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type at that slot, or construction fails with
    // ClassCastException; for example slot 6 holds camera_more_list and is passed first, as the
    // RecyclerView.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[6]
        , (View) bindings[1]
        , (ConstraintLayout) bindings[3]
        , (ConstraintLayout) bindings[2]
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[8]
        , (ConstraintLayout) bindings[11]
        , (RecyclerView) bindings[12]
        , (ImageView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[5]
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
      // The flag is set before requestRebind() is called, so hasPendingBindings() returns true during that call.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }
}
