/*
 * Exposes the DecoratedBarcodeView of a scan screen as a final field; the navigation bar, its left
 * icon and its title come before it in the constructor's argument list.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.scanner.DecoratedBarcodeView;

public abstract class ScanBarcodeBinding extends ViewDataBinding {

  @NonNull
  public final DecoratedBarcodeView barcodeView;


  public ScanBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout navBar, ImageView navLeft, TextView navTitle,
      DecoratedBarcodeView barcodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcodeView = barcodeView;
  }
}
