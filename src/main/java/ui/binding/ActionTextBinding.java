/*
 * Holds a text view and the root constraint layout of one inflated view tree; both are final and
 * assigned once in the constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActionTextBinding extends ViewDataBinding {

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ConstraintLayout rootLayout;


  public ActionTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.rootLayout = rootLayout;
  }
}
