/*
 * Binds the live end screen. mapBindings fills four slots from the root and the three nav ids, and
 * the private constructor hands slots 1 to 3 to the base class and keeps the root
 * ConstraintLayout. No variables are bound, so construction and invalidateAll only set the dirty
 * flag to 1 and request a rebind, and executeBindings clears it to 0.
 */
package ui.binding;

import android.view.View;

import com.jaldarix.universallive.R;

public class LiveEndBindingImpl extends LiveEndBinding{

    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 of the mapped array is the root, so these ids take slots 1 to 3.
        viewsWithIds.put(R.id.nav_bar, 1);
        viewsWithIds.put(R.id.nav_left, 2);
        viewsWithIds.put(R.id.nav_title, 3);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LiveEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 4 is the root plus three mapped ids. The casts in the private constructor rely on
        // these slot numbers.
        this(bindingComponent, root, 0, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private LiveEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        super(bindingComponent, root, localFieldCount, (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Slot 0 is always the root view, so the layout's root must be a ConstraintLayout for this
        // cast.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Keeps this binding on the root view under the dataBinding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                dirtyFlags = 1;
        }
        // The flag is set under the lock before the rebind is requested, so hasPendingBindings
        // already reports true.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        // The flag is overwritten with 1 because no other bit exists to keep.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldCount is 0, so no field is ever observed and false is the only answer.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every flag bit. Only invalidateAll() or construction sets it back to 1.
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
