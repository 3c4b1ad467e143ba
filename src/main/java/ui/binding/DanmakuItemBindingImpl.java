/*
 * Maps a row layout into two slots, the root LinearLayout and the danmaku_content view, and hands
 * the content view to DanmakuItemBinding. It tags the root with this binding, marks one pending
 * pass and requests it; that pass only clears the flag.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.danmaku.view.DraweeTextView;

/**
 * Row binding with no variables. It only exposes the content view, and the dirty flag only tracks
 * the initial pass.
 */
public class DanmakuItemBindingImpl extends DanmakuItemBinding {

    /**
     * Only danmaku_content needs an entry; the root is slot 0 without one.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    /**
     * -1 until the constructor sets it. Any nonzero value counts as pending.
     */
    public long dirtyFlags = -1;

    public DanmakuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at 0 and the content view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }
    private DanmakuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DraweeTextView) bindings[1]
        );
        // Slot 0 holds the root as a LinearLayout; a layout whose root is of another type fails
        // this cast.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the data-binding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Under the lock, like every dirtyFlags access, so hasPendingBindings on another thread
        // sees 1.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Example: the flag is 1 after construction, which gives true; 0 after the pass, which gives
     * false; invalidateAll makes it true again.
     */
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
     * The field count is 0, so there is nothing to observe and every report is declined.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewsWithIds.put(R.id.danmaku_content, 1);
    }
}
