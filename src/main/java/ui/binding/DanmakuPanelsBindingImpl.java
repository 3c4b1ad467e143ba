/*
 * Wraps a layout whose LinearLayout root holds four DanmakuPanel views. mapBindings finds the
 * panels by the ids in viewsWithIds, and the private constructor casts each slot into the base
 * class's parameter order. Nothing is bound, so the constructor and invalidateAll only set the
 * flag before calling requestRebind, and executeBindings only clears it. hasPendingBindings reads
 * the flag under the same lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

/**
 * No variables are bound. The single dirty bit only tracks the initial pass and invalidateAll.
 */
public class DanmakuPanelsBindingImpl extends DanmakuPanelsBinding {

    /**
     * Maps each panel id to its slot in the array from mapBindings. The casts in the private
     * constructor depend on these slot numbers, so a change here must be matched there.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    /**
     * -1 until the constructor sets it. Any nonzero value counts as pending.
     */
    public long dirtyFlags = -1;

    public DanmakuPanelsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0 and the four panels.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }
    private DanmakuPanelsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single panel is slot 4 and the widget panel is slot 3, per the id map. The argument
        // order follows the base constructor.
        super(bindingComponent, root, 0
            , (DanmakuPanel) bindings[1]
            , (DanmakuPanel) bindings[2]
            , (DanmakuPanel) bindings[4]
            , (DanmakuPanel) bindings[3]
        );
        // Slot 0 is always the root view, and the layout's root must be a LinearLayout for this
        // cast to succeed.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under the data-binding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 1;
        }
        // requestRebind schedules a pass, and executeBindings will find the flag at 1 and clear
        // it.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to any view, so clearing the flag is the whole pass. After
            // it, hasPendingBindings returns false until invalidateAll runs.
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because localFieldCount is 0, so there is never a
        // change to react to.
        return false;
    }

    static {
        viewsWithIds.put(R.id.danmaku_panel, 1);
        viewsWithIds.put(R.id.danmaku_panel_beauty, 2);
        viewsWithIds.put(R.id.danmaku_panel_widget, 3);
        viewsWithIds.put(R.id.danmaku_panel_single, 4);
    }
}
