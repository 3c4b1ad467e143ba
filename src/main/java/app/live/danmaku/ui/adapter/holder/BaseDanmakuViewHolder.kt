/*
 * Base RecyclerView holder: subclasses fill in bind() and recycle(); context comes lazily from
 * itemView on first access.
 */
package app.live.danmaku.ui.adapter.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal abstract class BaseDanmakuViewHolder<T>(view: View) :
    RecyclerView.ViewHolder(view) {

    val context: Context by lazy { itemView.context }

    /**
     * 绑定评论
     */
    abstract fun bind(item: T)


    /**
     * 解除绑定
     */
    abstract fun recycle()
}
