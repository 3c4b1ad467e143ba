/*
 * Abstract base for the main screen binding. It forwards the component, root and field count to
 * ViewDataBinding and keeps only the two AdView instances as final fields.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class MainBinding extends ViewDataBinding {

    // views
    public final com.google.android.gms.ads.AdView adView;
    public final com.google.android.gms.ads.AdView adViewDebug;


    /**
     * adView and adViewDebug share a type, as do the three buttons. Their order must match the
     * casts in MainBindingImpl.
     */
    public MainBinding(Object bindingComponent, View root, int localFieldCount, AdView adView, AdView adViewDebug, Button liveCameraButton, Button liveLandCameraButton, Button liveScreenButton, ConstraintLayout navBarLayout, ImageView navRight, TextView navTitle) {
        super(bindingComponent, root, localFieldCount);
        // Both ad views are assigned right after the super call and are final, so they stay fixed
        // for the binding's life.
        this.adView = adView;
        this.adViewDebug = adViewDebug;
    }
}
