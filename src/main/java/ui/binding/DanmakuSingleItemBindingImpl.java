/*
 * Binds one danmaku row layout: a LinearLayout root whose danmaku_content view is handed to the
 * base class as a DraweeTextView. With no variables and no observed fields, binding only moves the
 * dirty flag. Construction and invalidateAll set it to 1 and request a rebind, executeBindings
 * clears it to 0, and hasPendingBindings reports any nonzero value.
 */
package ui.binding;

import android.view.View;

import com.jaldarix.universallive.R;

public class DanmakuSingleItemBindingImpl extends DanmakuSingleItemBinding{

    /**
     * The slot numbers here must match the indexes read in the private constructor.
     */
    public static final android.util.SparseIntArray danmakuViewIds = new android.util.SparseIntArray();
    static {
        // There is only one mapped view, in slot 1. Slot 0 is the root.
        danmakuViewIds.put(R.id.danmaku_content, 1);
    }
    // views
    public final android.widget.LinearLayout danmakuRootLayout;

    public DanmakuSingleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root plus danmaku_content.
        this(bindingComponent, root, 0, mapBindings(bindingComponent, root, 2, null, danmakuViewIds));
    }

    private DanmakuSingleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , Object[] bindings) {
        // The view in slot 1 must be a DraweeTextView, or this cast fails during construction.
        super(bindingComponent, root, localFieldCount, (com.jaldarix.universallive.danmaku.view.DraweeTextView) bindings[1]
        );
        // Slot 0 is always the root, which the layout must declare as a LinearLayout for this
        // cast.
        this.danmakuRootLayout = (android.widget.LinearLayout) bindings[0];
        this.danmakuRootLayout.setTag(null);
        // Registers this binding on the root under the data-binding key, where the library looks
        // it up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // The flag is set under the lock before requestRebind() runs, so hasPendingBindings() sees the binding as
                // pending.
                danmakuDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                danmakuDirtyFlags = 1;
        }
        // The flag is overwritten rather than ORed because 1 is the only bit this binding uses.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (danmakuDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With localFieldCount 0 there are no observed fields, so no field change ever marks this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the entire pass. The field starts with
            // every bit set and reads as pending until the constructor sets it to 1.
            danmakuDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long danmakuDirtyFlags = 0xffffffffffffffffL;
}
