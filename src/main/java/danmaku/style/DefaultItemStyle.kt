package danmaku.style

/**
 * Rows of the full panel (displayType 0).
 */
class DefaultItemStyle : BaseItemStyle()
