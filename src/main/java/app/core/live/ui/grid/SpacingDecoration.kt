/*
 * Adds a fixed top gap between the rows of a vertical RecyclerView, so n rows get n-1 gaps.
 */
package app.core.live.ui.grid

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list spacing: every item but the first gets the spacing above it.
 */
class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view that is being removed reports NO_POSITION (-1), so it gets no gap either.
        outRect.top = if (parent.getChildAdapterPosition(view) > 0) spacing else 0
    }
}
