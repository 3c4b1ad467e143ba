package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int spanCount;
    /**
     * Set by a first-column item and cleared by the others. Column 2 is told from the position, as
     * an item can be decorated alone.
     */
    public boolean wasLeftColumn = false;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // width each item gives up so that the spacing fits into the row
        int itemOffset = parent.getWidth() / spanCount - (int) (((float) parent.getWidth() - (float) spacing * (spanCount - 1)) / (float) spanCount);
        // Example: width 1000, spanCount 3, spacing 30 gives 333 - 313 = 20. The offsets are 0/20,
        // 10/10 and 20/0, so each gap is 30.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).mViewHolder.getAdapterPosition(); // item position

        // The first spanCount positions form the top row and get no top gap. Every later row is
        // spaced from the one above.
        if (position < spanCount) { // top edge
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }

        if (position % spanCount == 0) { // item is in first column
            outRect.left = 0;
            outRect.right = itemOffset;
            wasLeftColumn = true;
        } else if ((position + 1) % spanCount == 0) { // item is in last column
            wasLeftColumn = false;
            outRect.right = 0;
            outRect.left = itemOffset;
        } else if (position % spanCount == 1) { // item is in column 2
            wasLeftColumn = false;
            outRect.left = spacing - itemOffset;

            // check if the next column is the last
            if ((position + 2) % spanCount == 0) {
                outRect.right = spacing - itemOffset;
            } else {
                outRect.right = spacing / 2;
            }
        } else if ((position + 2) % spanCount == 0) { // item is in the second-to-last column
            wasLeftColumn = false;
            outRect.left = spacing / 2;
            outRect.right = spacing - itemOffset;
        } else { // any other middle column
            wasLeftColumn = false;
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }

        outRect.bottom = 0; // item bottom
    }
}
