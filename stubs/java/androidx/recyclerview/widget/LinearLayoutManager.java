// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: one column of items, top-down.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;
    private int mOrientation;
    private boolean mReverseLayout, mRecycleChildrenOnDetach;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }

    /** Only top-down layouts are made; callers pass reverseLayout false. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    public int getOrientation() { return mOrientation; }

    /**
     * Any value is kept and layout stays vertical, while androidx throws IllegalArgumentException
     * for values other than HORIZONTAL and VERTICAL.
     */
    public void setOrientation(int orientation) { mOrientation = orientation; }

    public boolean getReverseLayout() { return mReverseLayout; }

    public void setReverseLayout(boolean reverseLayout) { mReverseLayout = reverseLayout; }

    /** Holders are never recycled here, so the flag is only kept. */
    public boolean getRecycleChildrenOnDetach() { return mRecycleChildrenOnDetach; }

    public void setRecycleChildrenOnDetach(boolean recycleChildrenOnDetach) { mRecycleChildrenOnDetach = recycleChildrenOnDetach; }

    @Override
    public boolean canScrollVertically() { return mOrientation == VERTICAL; }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mRecyclerView != null) mRecyclerView.layoutItems(spans());
    }

    public int findLastCompletelyVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        // Checks vertical bounds only, whatever the orientation.
        for (int i = rv == null ? -1 : rv.getChildCount() - 1; i >= 0; i--) {
            View c = rv.getChildAt(i);
            if (c.getVisibility() != View.GONE && c.getTop() >= rv.getPaddingTop()
                    && c.getBottom() <= rv.getHeight() - rv.getPaddingBottom()) return i;
        }
        return RecyclerView.NO_POSITION;
    }
}
