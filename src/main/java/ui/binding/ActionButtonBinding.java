/*
 * Holds direct references to a button, a text view and the root constraint layout of one inflated
 * view tree, all final and set once in the constructor after ViewDataBinding receives the
 * component, root and field count.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonBinding extends ViewDataBinding {

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ConstraintLayout rootLayout;


  public ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView actionText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.rootLayout = rootLayout;
  }
}
