/*
 * Adds spacing between RecyclerView items: in vertical lists it is split above and below each item
 * for edgeMode 0 or 1, or put entirely below for other modes; in horizontal lists it goes on the
 * right.
 */
package danmaku.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
    private val spacing: Int,
    var edgeMode: Int,
    var vertical: Boolean = true
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (vertical) {
            when (edgeMode) {
                0 -> {
                    // Integer halves: spacing 9 gives 4 and 4, losing 1 px.
                    outRect.top = spacing / 2
                    outRect.bottom = spacing / 2
                }
                1 -> {
                    outRect.top = spacing / 2
                    outRect.bottom = spacing / 2
                }
                else -> {
                    outRect.bottom = spacing
                }
            }
        } else {
            outRect.right = spacing
        }
    }
}
