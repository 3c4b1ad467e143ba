package danmaku.layout.util

import app.danmaku2.BaseElement

/**
 * 按 priority 降序排列弹幕元素的比较器
 */
class DanmakuComparator : Comparator<BaseElement> {
    /**
     * Passing item2 before item1 reverses the order, so larger priority sorts first.
     */
    override fun compare(
        item1: BaseElement, 
        item2: BaseElement) =
        Integer.compare(item2.priority, item1.priority)
}
