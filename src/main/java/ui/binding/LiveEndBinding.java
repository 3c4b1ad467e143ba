/*
 * Abstract base for the live end screen binding. The navigation bar, its left image and its title
 * arrive as constructor arguments, and no field of this class keeps them.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the live end screen binding. Only the binding component, root and field count are passed
 * on to ViewDataBinding.
 */
public abstract class LiveEndBinding extends ViewDataBinding {

    public LiveEndBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout navBarLayout, ImageView navLeft, TextView navTitle) {
        super(bindingComponent, root, localFieldCount);
    }
}
