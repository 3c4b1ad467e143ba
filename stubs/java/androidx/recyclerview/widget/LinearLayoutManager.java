// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: one column of items, top-down (optionally stacked from the end).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;
    private int mOrientation;
    private boolean mStackFromEnd;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }

    /** Only top-down layouts are made; callers pass reverseLayout false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) { mOrientation = orientation; }

    public int getOrientation() { return mOrientation; }

    public void setOrientation(int orientation) { mOrientation = orientation; }

    public void setReverseLayout(boolean reverseLayout) {
    }

    public void setStackFromEnd(boolean stackFromEnd) { mStackFromEnd = stackFromEnd; }

    /** Holders are never recycled here, so there is nothing to recycle on detach. */
    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) {
    }

    @Override
    public boolean canScrollVertically() { return mOrientation == VERTICAL; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mRecyclerView != null) mRecyclerView.layoutItems(spans(), mStackFromEnd);
    }

    public int findLastCompletelyVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        for (int i = rv == null ? -1 : rv.getChildCount() - 1; i >= 0; i--) {
            View c = rv.getChildAt(i);
            if (c.getVisibility() != View.GONE && c.getTop() >= rv.getPaddingTop()
                    && c.getBottom() <= rv.getHeight() - rv.getPaddingBottom()) return i;
        }
        return RecyclerView.NO_POSITION;
    }
}
