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
public abstract class TextGridBinding extends ViewDataBinding {

  public TextGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aspectRatio0, TextView aspectRatio1, TextView aspectRatio2, TextView aspectRatio3,
      TextView aspectRatioInvert, TextView clearAnchorPoint, ConstraintLayout grid, ImageView icon,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
