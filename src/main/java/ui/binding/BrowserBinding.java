/*
 * Abstract base for the browser layout's binding. Subclasses pass the root LinearLayout and three
 * nav views in constructor order, and callers reach rootLayout and navTitle through public final
 * fields.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the browser layout. It keeps only the root and title; navBar and navLeft are accepted
 * but not stored.
 */
public abstract class BrowserBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final TextView navTitle;
    /**
     * This parameter order fixes the order of the casts in BrowserBindingImpl.
     */
    public BrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout rootLayout, ConstraintLayout navBar, ImageView navLeft, TextView navTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.navTitle = navTitle;
    }
}
