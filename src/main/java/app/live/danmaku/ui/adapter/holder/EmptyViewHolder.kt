/*
 * Holder whose bind() and recycle() do nothing, leaving the item view untouched.
 */
package app.live.danmaku.ui.adapter.holder

import android.view.View
import app.danmaku2.DanmakuItem

/**
 * 默认的空白ViewHolder
 */
internal class EmptyViewHolder(view: View) : BaseDanmakuViewHolder<DanmakuItem>(view) {
    override fun bind(baseDanmaku: DanmakuItem) {
    }

    override fun recycle() {
    }
}
