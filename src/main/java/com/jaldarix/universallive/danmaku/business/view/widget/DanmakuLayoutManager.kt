/*
 * Vertical list layout manager whose scrolling can be switched off at runtime and whose layout
 * pass tolerates index-out-of-bounds errors.
 */
package com.jaldarix.universallive.danmaku.business.view.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppLog

class DanmakuLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {

    var scrollEnabled = true

    /**
     * Vertical scrolling needs both this flag and the base class's own check, so setting
     * scrollEnabled to false stops it even when the base would allow it.
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
        super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Layout errors are only logged, not rethrown
            AppLog.logWarning("DanmakuLayoutManager", "danmaku IndexOutOfBoundsException")
        }
    }

}
