// Stand-in for androidx.recyclerview.widget.GridLayoutManager: rows of spanCount equal columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int mSpanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Span counts below 1 are kept, while androidx throws IllegalArgumentException.
        mSpanCount = spanCount;
    }

    @Override
    int spans() { return mSpanCount; }
}
