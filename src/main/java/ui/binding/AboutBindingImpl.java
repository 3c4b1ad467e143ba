/*
 * Data-binding implementation for the about layout. The delegating constructor has mapBindings
 * collect the root and nine id-matched views into a 10-slot array, and the private constructor
 * casts each slot and passes it to AboutBinding. After tagging the root with this binding, it sets
 * the dirty flag and requests a rebind. The other overrides only set or test that flag under the
 * object's lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;

/**
 * Binding for a layout with nine id-matched views and no variables, so executeBindings has nothing
 * to set and only clears the dirty flag.
 */
public class AboutBindingImpl extends AboutBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and has no id entry.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Root view from slot 0.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Starts at -1 until the constructor runs. Any nonzero value counts as pending.
     */
    public long dirtyFlags = -1;

    public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0 plus the nine ids below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewsWithIds));
    }
    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow AboutBinding's parameter order, not slot order. Each cast must match
        // the view the id map puts at that slot.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
        );
        // No id maps to slot 0, so it holds the root.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the data-binding key so it can be found from
        // the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Every read and write of dirtyFlags takes this lock, so a change made on one thread is
        // seen on another.
        synchronized(this) {
            // 1 is the only dirty bit. Setting it makes the first rebind run.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * An invalidateAll that lands after this clear sets the flag again and requests another pass,
     * so no invalidation is lost.
     */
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The local field count is 0, so nothing observable is registered and every report is
     * declined.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        // Runs at class load, before any constructor hands the map to mapBindings. For example,
        // copy_discord at 9 becomes AboutBinding's first view argument, copyDiscord.
        viewsWithIds.put(R.id.nav_bar, 1);
        viewsWithIds.put(R.id.nav_left, 2);
        viewsWithIds.put(R.id.nav_title, 3);
        viewsWithIds.put(R.id.hint1, 4);
        viewsWithIds.put(R.id.hint2, 5);
        viewsWithIds.put(R.id.copy_email, 6);
        viewsWithIds.put(R.id.hint3, 7);
        viewsWithIds.put(R.id.discord_url, 8);
        viewsWithIds.put(R.id.copy_discord, 9);
    }
}
