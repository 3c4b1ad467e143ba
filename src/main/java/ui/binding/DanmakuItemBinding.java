/*
 * Base binding for one danmaku row. It keeps the DraweeTextView given as text in danmakuContent
 * and passes the component, root and field count to ViewDataBinding.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.danmaku.view.DraweeTextView;

/**
 * Base for a single danmaku row. It exposes the one DraweeTextView passed in as text.
 */
public abstract class DanmakuItemBinding extends ViewDataBinding {
    public final DraweeTextView danmakuContent;
    public DanmakuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        DraweeTextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.danmakuContent = text;
    }
}
