/*
 * Builds a TextDanmakuViewHolder from a binding: its root is the item view, danmakuContent the
 * text view.
 */
package app.live.danmaku.ui.adapter.holder

import danmaku.style.DanmakuItemStyle
import ui.binding.DanmakuSingleItemBinding

internal class BindingDanmakuViewHolder(
    viewBinding: DanmakuSingleItemBinding,
    itemStyle: DanmakuItemStyle
) : TextDanmakuViewHolder(
    viewBinding.root,
    viewBinding.danmakuContent, itemStyle
)
