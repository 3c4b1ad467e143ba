/*
 * Binds the main layout's views for data binding. A static table maps eight view ids to array
 * slots, mapBindings fills a nine-slot array from the root, and the private constructor casts
 * those slots into the base class's fields. It keeps the root layout itself, tags the root view
 * with this binding, and marks itself dirty before requesting a rebind. Nothing is bound to a
 * variable, so invalidateAll sets the flag, hasPendingBindings tests whether it is nonzero, and
 * executeBindings only clears it.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jaldarix.universallive.R;

public class MainBindingImpl extends MainBinding{
    /**
     * Keys are view ids and values are slot indexes into the mapped array. The private constructor
     * reads each view back by these indexes, so the table and the casts must change together.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.nav_bar, 1);
        viewsWithIds.put(R.id.nav_title, 2);
        viewsWithIds.put(R.id.nav_right, 3);
        viewsWithIds.put(R.id.live_screen, 4);
        viewsWithIds.put(R.id.live_camera, 5);
        viewsWithIds.put(R.id.live_land_camera, 6);
        viewsWithIds.put(R.id.adView, 7);
        viewsWithIds.put(R.id.adViewDebug, 8);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 9 is the root plus the eight mapped ids.
        this(bindingComponent, root, 0, mapBindings(bindingComponent, root, 9, null, viewsWithIds));
    }

    private MainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        // Arguments follow MainBinding's parameter order. The ad views are slots 7 and 8. The
        // buttons arrive as 5, 6 and 4, so live_screen (slot 4) is passed last of the three.
        super(bindingComponent, root, localFieldCount, (com.google.android.gms.ads.AdView) bindings[7]
                , (com.google.android.gms.ads.AdView) bindings[8]
                , (android.widget.Button) bindings[5]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Slot 0 is the root layout, held here rather than in the base.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag once mapping has used it.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // This is set under the same lock that hasPendingBindings() and executeBindings() use.
                dirtyFlags = 1;
        }
        // Queues a pass that ends in executeBindings. Because the flag was just set to 1,
        // hasPendingBindings reports true until that pass clears it.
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
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass, since no view takes a bound value.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
