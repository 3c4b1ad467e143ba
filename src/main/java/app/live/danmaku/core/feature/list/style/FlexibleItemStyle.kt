package app.live.danmaku.core.feature.list.style

import danmaku.style.DanmakuItemStyle

/**
 * Marks a row style whose size follows its content.
 */
interface FlexibleItemStyle : DanmakuItemStyle
