/*
 * Binds the video rate row. A static id table puts three views in slots 1 to 3, mapBindings fills
 * a four-slot array from the root, and the private constructor passes those views and the root
 * layout to VideoRateBinding. The root layout lives in the base as videoRateRootLayout, not on
 * this class. The dirty flag is set to 1 on construction and by invalidateAll, and executeBindings
 * only clears it because nothing is bound.
 */
package ui.binding;

import android.view.View;

import com.jaldarix.universallive.R;

public class VideoRateBindingImpl extends VideoRateBinding{

    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids take slots 1 to 3. Slot 0 is the root layout, which goes to the base as
        // videoRateRootLayout.
        viewsWithIds.put(R.id.videorate_des, 1);
        viewsWithIds.put(R.id.videorate_detail, 2);
        viewsWithIds.put(R.id.videorate_select, 3);
    }

    public VideoRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 4 is the root plus three mapped ids.
        this(bindingComponent, root, 0, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private VideoRateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        // Slots reach the base in the order 1, 2, 0, 3. This follows the base's parameter order,
        // not slot order.
        super(bindingComponent, root, localFieldCount, (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[3]
        );
        // This reads the field the base constructor has just set, so it must stay after the super
        // call.
        this.videoRateRootLayout.setTag(null);
        // Tags the root view with this binding under the library's dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending. The field starts as all ones and is 1 once construction
            // finishes.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // There are no observed fields, so nothing ever calls for a rebind from here.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire pass. hasPendingBindings turns false until
            // invalidateAll sets it again.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
