/*
 * Holds the views of a panel with a main list, a close control, a header with an icon, and a
 * second sub-panel that has its own header, icon, title and picture list. Every field is final and
 * assigned once in the constructor, so the set of views is fixed for the life of the binding.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MorePanelBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView moreList;

  @NonNull
  public final View closeButton;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ConstraintLayout subLayout;

  @NonNull
  public final ConstraintLayout subHeaderLayout;

  @NonNull
  public final RecyclerView subPicList;

  @NonNull
  public final ImageView subLeftIcon;

  @NonNull
  public final TextView subTitle;


  /**
   * Arguments must arrive in the declared order, because several share the type ConstraintLayout
   * and a swap would still compile but attach the wrong view to a field.
   */
  public MorePanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView moreList, View closeButton, ConstraintLayout layoutHeader,
      ConstraintLayout headerLayout, ImageView leftIcon, ConstraintLayout subLayout,
      ConstraintLayout layoutSubHeader, ConstraintLayout subHeaderLayout, RecyclerView subPicList,
      ImageView subLeftIcon, TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moreList = moreList;
    this.closeButton = closeButton;
    this.headerLayout = headerLayout;
    this.leftIcon = leftIcon;
    this.subLayout = subLayout;
    this.subHeaderLayout = subHeaderLayout;
    this.subPicList = subPicList;
    this.subLeftIcon = subLeftIcon;
    this.subTitle = subTitle;
  }
}
