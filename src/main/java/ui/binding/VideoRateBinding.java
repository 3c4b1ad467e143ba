/*
 * Keeps final references to the four views of a video rate row. A subclass supplies them through
 * the constructor, which sets up the ViewDataBinding base before storing them.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VideoRateBinding extends ViewDataBinding {

    // views
    public final TextView videoRateDesc;
    public final TextView videoRateDetail;
    /**
     * The type is written out in full though ConstraintLayout is imported, and both forms name the
     * same class.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout videoRateRootLayout;
    public final ImageView videoRateSelect;


    /**
     * The two TextViews are adjacent and share a type, so their order must match the casts in
     * VideoRateBindingImpl.
     */
    public VideoRateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView videoRateDesc, TextView videoRateDetail, ConstraintLayout videoRateRootLayout, ImageView videoRateSelect) {
        // The base class is set up before the four view fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.videoRateDesc = videoRateDesc;
        this.videoRateDetail = videoRateDetail;
        this.videoRateRootLayout = videoRateRootLayout;
        this.videoRateSelect = videoRateSelect;
    }
}
