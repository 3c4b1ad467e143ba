package app.live.danmaku.ui.adapter.holder

import android.view.View
import danmaku.style.DanmakuItemStyle

/**
 * 支持公共宽高样式的ViewHolder
 */
internal abstract class StyledViewHolder<T>(
    view: View,
    private val itemStyle: DanmakuItemStyle
) : BaseDanmakuViewHolder<T>(view) {



}
