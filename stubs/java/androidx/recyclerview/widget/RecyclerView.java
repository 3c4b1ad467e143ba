// Stand-in for androidx.recyclerview.widget.RecyclerView: creates and binds a holder for every adapter item (no recycling), lays them out through its LayoutManager, scrolls by drag or scrollToPosition.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1, NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;
    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final State mState = new State();
    private final Recycler mRecycler = new Recycler();
    private int mScrollY, mContentHeight, mPendingPosition = NO_POSITION;
    private float mLastY;
    private boolean mDragging;

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public Adapter getAdapter() { return mAdapter; }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mRecyclerView = null;
        mAdapter = adapter;
        if (adapter != null) adapter.mRecyclerView = this;
        dataChanged();
    }

    public LayoutManager getLayoutManager() { return mLayout; }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        dataChanged();
    }

    public ItemAnimator getItemAnimator() { return mItemAnimator; }

    /**
     * Stored but never used, and null until set, while androidx starts with a DefaultItemAnimator
     * and animates item changes with it.
     */
    public void setItemAnimator(ItemAnimator animator) { mItemAnimator = animator; }

    /**
     * Ignored, so every adapter change calls requestLayout, while androidx uses the flag to avoid
     * laying out the whole view on such changes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        mDecorations.add(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) { mScrollListeners.add(listener); }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = ((LayoutParams) child.getLayoutParams()).mViewHolder;
        return h == null ? NO_POSITION : h.mPosition;
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) mLayout.scrollToPosition(position);
    }

    /** Re-creates holders whose view type changed, drops extra ones and binds every item again. */
    @SuppressWarnings("unchecked")
    void dataChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dataChanged);
            return;
        }
        int count = mAdapter == null || mLayout == null ? 0 : mAdapter.getItemCount();
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            ViewHolder h = mHolders.get(i);
            if (i >= count || h.mItemViewType != mAdapter.getItemViewType(i)) {
                removeView(h.itemView);
                mHolders.set(i, null);
                if (mAdapter != null) mAdapter.onViewRecycled(h);
            }
        }
        for (int i = 0; i < count; i++) {
            ViewHolder h = i < mHolders.size() ? mHolders.get(i) : null;
            if (h == null) {
                int type = mAdapter.getItemViewType(i);
                h = mAdapter.onCreateViewHolder(this, type);
                h.mItemViewType = type;
                addView(h.itemView, i);
                if (i < mHolders.size()) mHolders.set(i, h); else mHolders.add(h);
            }
            h.mPosition = i;
            ((LayoutParams) h.itemView.getLayoutParams()).mViewHolder = h;
            mAdapter.onBindViewHolder(h, i);
        }
        while (mHolders.size() > count) mHolders.remove(mHolders.size() - 1);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        int spans = mLayout == null ? 1 : mLayout.spans();
        // Integer division drops the remainder: for 1000 px and 3 spans each column is 333 px and
        // 1 px stays empty, while androidx spreads the remainder over the spans.
        int colWidth = (width - getPaddingLeft() - getPaddingRight()) / spans;
        int content = 0, row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.mDecorInsets.setEmpty();
            Rect r = new Rect();
            for (ItemDecoration d : mDecorations) {
                r.setEmpty();
                d.getItemOffsets(r, child, this, mState);
                lp.mDecorInsets.left += r.left; lp.mDecorInsets.top += r.top;
                lp.mDecorInsets.right += r.right; lp.mDecorInsets.bottom += r.bottom;
            }
            Rect in = lp.mDecorInsets;
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY),
                            in.left + in.right + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            in.top + in.bottom + lp.topMargin + lp.bottomMargin, lp.height));
            if (child.getVisibility() != GONE) {
                row = Math.max(row, child.getMeasuredHeight() + in.top + in.bottom + lp.topMargin + lp.bottomMargin);
            }
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                content += row;
                row = 0;
            }
        }
        mContentHeight = content;
        setMeasuredDimension(width, resolveSize(content + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) mLayout.onLayoutChildren(mRecycler, mState);
        if (mPendingPosition != NO_POSITION) applyPendingScroll();
    }

    /** Places the items in rows of spans columns, from the top. */
    void layoutItems(int spans) {
        int avail = getHeight() - getPaddingTop() - getPaddingBottom();
        mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - avail));
        int colWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / spans;
        int y = getPaddingTop() - mScrollY;
        int row = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect in = lp.mDecorInsets;
            // Columns run left to right even in a right-to-left layout, which androidx mirrors.
            int left = getPaddingLeft() + (i % spans) * colWidth + in.left + lp.leftMargin;
            int top = y + in.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            if (child.getVisibility() != GONE) {
                row = Math.max(row, child.getMeasuredHeight() + in.top + in.bottom + lp.topMargin + lp.bottomMargin);
            }
            if (i % spans == spans - 1) {
                y += row;
                row = 0;
            }
        }
    }

    /** Scrolls just enough to show the item; before the first layout it waits for it. */
    void scrollToPositionInternal(int position) {
        mPendingPosition = position;
        if (isLayoutRequested() || getHeight() == 0) requestLayout(); else applyPendingScroll();
    }

    private void applyPendingScroll() {
        int position = mPendingPosition;
        mPendingPosition = NO_POSITION;
        if (position < 0 || position >= getChildCount()) return;
        View child = getChildAt(position);
        int bottom = getHeight() - getPaddingBottom();
        scrollByInternal(child.getBottom() > bottom ? child.getBottom() - bottom
                : Math.min(0, child.getTop() - getPaddingTop()));
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, 0, 0);
    }

    private int scrollByInternal(int dy) {
        int max = Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        int next = Math.max(0, Math.min(mScrollY + dy, max));
        int moved = next - mScrollY;
        mScrollY = next;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).offsetTopAndBottom(-moved);
        invalidate();
        return moved;
    }

    private boolean drag(MotionEvent e) {
        if (mLayout == null || !mLayout.canScrollVertically()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - e.getY();
                if (!mDragging && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = true;
                    for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    // The first move past the slop scrolls by the full distance, slop included,
                    // while androidx subtracts the slop first.
                    int moved = scrollByInternal((int) dy);
                    mLastY = e.getY();
                    for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, 0, moved);
                }
                break;
            // Lifting the finger stops at once: there is no fling and no settling state, unlike
            // androidx.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, SCROLL_STATE_IDLE);
                    return true;
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) { return drag(e); }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        drag(e);
        return mLayout != null && mLayout.canScrollVertically();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() { return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return new LayoutParams(p); }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    public static class LayoutParams extends MarginLayoutParams {
        public ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() { changed(); }

        /**
         * Position and count are ignored, so every ranged notify rebinds all items, while androidx
         * updates only the range and animates it.
         */
        public final void notifyItemInserted(int position) { changed(); }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) { changed(); }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) { changed(); }

        private void changed() {
            if (mRecyclerView != null) mRecyclerView.dataChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() { return mPosition; }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public boolean canScrollVertically() { return false; }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) mRecyclerView.scrollToPositionInternal(position);
        }

        int spans() { return 1; }
    }

    /**
     * Decorations only add offsets here, and no onDraw or onDrawOver is ever called, unlike
     * androidx.
     */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }

    public final class Recycler {
    }
}
