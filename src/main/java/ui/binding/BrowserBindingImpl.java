/*
 * Builds the browser binding from a 4-slot mapBindings result: slot 0 is the root LinearLayout,
 * and slots 1 to 3 are the nav bar, the back image and the title. It tags the root with this
 * binding, marks one pending pass and requests a rebind; later passes only clear the flag.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;

/**
 * Binding with no variables. Its only pending work is the initial flag, which executeBindings
 * clears.
 */
public class BrowserBindingImpl extends BrowserBinding {

    /**
     * Filled by the static block at class load; the root needs no entry.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * -1 until the constructor sets it. hasPendingBindings treats any nonzero value as pending.
     */
    public long dirtyFlags = -1;

    public BrowserBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root at 0, then the three ids below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }
    private BrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
        );
        // Uses the field that the super call has just set from bindings[0].
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the data-binding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Every flag access takes this lock, so a write on one thread is visible to
        // hasPendingBindings on another.
        synchronized(this) {
            dirtyFlags = 1;
        }
        // Schedules the first pass. hasPendingBindings stays true until that pass runs.
        requestRebind();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag under the lock, then asks for a pass; hasPendingBindings reports true until
     * that pass runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * There are no observable fields (the count is 0), so every change report returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Example: nav_title at 3 arrives as the TextView argument navTitle.
        viewsWithIds.put(R.id.nav_bar, 1);
        viewsWithIds.put(R.id.nav_left, 2);
        viewsWithIds.put(R.id.nav_title, 3);
    }
}
