/*
 * Abstract base for the about layout's binding. Its nine view parameters fix the order in which
 * AboutBindingImpl must pass its slots. Only the component, the root and the field count go on to
 * ViewDataBinding.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Stores none of its views; every constructor argument is discarded. The root is reachable only
 * through ViewDataBinding.
 */
public abstract class AboutBinding extends ViewDataBinding {

  public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView copyDiscord, TextView copyEmail, TextView discordUrl, TextView hint1,
      TextView hint2, TextView hint3, ConstraintLayout navBar, ImageView navLeft,
      TextView navTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
