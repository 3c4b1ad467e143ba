package app.danmaku.scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel

/**
 * Listener for handling scroll events in the Danmaku panel.
 * Once the list is scrolled to the bottom, hides the indicator view and resets the panel's counter.
 */
class DanmakuScrollListener(private val panel: DanmakuPanel) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val adapter = panel.danmakuListAdapter
        val layoutManager = adapter.layoutManager

        val lastIndex = layoutManager.findLastCompletelyVisibleItemPosition()
        // An empty list reports NO_POSITION (-1), which is below lastIndex 0, so an empty list
        // never counts as at the bottom.
        adapter.isAtBottom = lastIndex >= adapter.lastIndex

        if (panel.danmakuListAdapter.isAtBottom) {
            panel.mViewBinding.titleText.visibility = View.GONE
            panel.newDanmakuCount = 0
        }
    }
}
