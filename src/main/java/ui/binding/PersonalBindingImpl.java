/*
 * Binds the personal screen layout. The static id table places five views in slots 1 to 5,
 * mapBindings fills a six-slot array from the root, and the private constructor hands those slots
 * to PersonalBinding in its parameter order. The root layout stays on this class, the root view is
 * tagged with this binding, and the dirty flag is set so that a rebind runs. With no variables or
 * observed fields, a binding pass only clears the flag that hasPendingBindings reads.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.widget.SettingItemLayout;

public class PersonalBindingImpl extends PersonalBinding {

    /**
     * Read by mapBindings in the public constructor. Its slot numbers must match the indexes cast
     * in the private constructor.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();


    static {
        // Slot 0 is the root. about and update take slots 4 and 5.
        viewsWithIds.put(R.id.nav_bar, 1);
        viewsWithIds.put(R.id.nav_left, 2);
        viewsWithIds.put(R.id.nav_title, 3);
        viewsWithIds.put(R.id.about, 4);
        viewsWithIds.put(R.id.update, 5);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 6 is the root plus five mapped ids.
        this(bindingComponent, root, 0,
                mapBindings(bindingComponent, root, 6, null,
                        viewsWithIds));
    }

    private PersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        // Slot 4 (about) goes first and slot 5 (update) goes last. Both are SettingItemLayouts, so
        // swapping them compiles but binds the wrong item.
        super(bindingComponent, root, localFieldCount,
                (SettingItemLayout) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3],
                (SettingItemLayout) bindings[5]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag after mapping.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding key, where code
        // holding only the view can look it up.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the all-ones starting value with 1 before requestRebind() runs.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true, and 1 is the only value this class
            // sets.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views are written, so the pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
