/*
 * Groups four DanmakuPanel views from one layout under final fields, so callers can reach each
 * panel variant directly. The constructor passes the binding component, root view and local field
 * count to ViewDataBinding, then stores the panels in the order given.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

public abstract class DanmakuPanelsBinding extends ViewDataBinding {
    public final DanmakuPanel danmakuPanel;
    public final DanmakuPanel danmakuPanelBeauty;
    public final DanmakuPanel danmakuPanelSingle;
    public final DanmakuPanel danmakuPanelWidget;
    public DanmakuPanelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DanmakuPanel danmakuPanel, DanmakuPanel danmakuPanelBeauty, DanmakuPanel danmakuPanelSingle
            , DanmakuPanel danmakuPanelWidget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.danmakuPanel = danmakuPanel;
        this.danmakuPanelBeauty = danmakuPanelBeauty;
        this.danmakuPanelSingle = danmakuPanelSingle;
        this.danmakuPanelWidget = danmakuPanelWidget;
    }
}
