/*
 * Declares a panel binding with a title text view, a header relative layout and an item
 * RecyclerView, plus a DanmakuPanelViewModel variable. setItems is abstract, so each subclass
 * decides how the value is stored and applied.
 */
package ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import chat.badge.state.DanmakuPanelViewModel;

public abstract class ListPanelBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Public and not final, so it can be read or replaced directly as well as through setItems,
   * whose argument may be null.
   */
  public DanmakuPanelViewModel mItems;
  public ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, RecyclerView itemList, RelativeLayout headerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.itemList = itemList;
    this.headerLayout = headerLayout;
  }

  public abstract void setItems(@Nullable DanmakuPanelViewModel Items);

}
