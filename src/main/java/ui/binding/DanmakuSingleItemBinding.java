/*
 * Abstract base for one danmaku row binding that hands the component, root and field count
 * straight to ViewDataBinding and keeps only the content view.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.danmaku.view.DraweeTextView;

/**
 * Base binding for one danmaku row. It exposes the row's DraweeTextView as danmakuContent, fixed
 * at construction.
 */
public abstract class DanmakuSingleItemBinding extends ViewDataBinding{

    // views
    public final DraweeTextView danmakuContent;


    public DanmakuSingleItemBinding(Object bindingComponent, View root, int localFieldCount,
            DraweeTextView danmakuContent) {
       super(bindingComponent, root, localFieldCount);

       this.danmakuContent = danmakuContent;
    }
}
