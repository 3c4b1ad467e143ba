// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: lays its children out as a vertical stack (constraints are not solved).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Children stack top to bottom in XML order, unlike ConstraintLayout, which places each by its
 * constraints.
 */
public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context) { this(context, null); }

    public ConstraintLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected LayoutParams generateDefaultLayoutParams() { return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return new LayoutParams(p); }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        /** A 0dp ("match constraint") width fills the row; a 0dp height wraps its content. */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (width == 0) width = MATCH_PARENT;
            if (height == 0) height = WRAP_CONTENT;
        }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }
    }
}
