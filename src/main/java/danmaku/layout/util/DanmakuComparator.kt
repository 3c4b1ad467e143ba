package danmaku.layout.util

import app.danmaku2.BaseElement
import e.e.b.b.b.l.f_2

/**
 * 按 padding 降序排列弹幕元素的比较器
 */
class DanmakuComparator<T> : Comparator<BaseElement> {
    /**
     * Passing item2 before item1 reverses the order, so larger padding sorts first.
     */
    override fun compare(
        item1: BaseElement, 
        item2: BaseElement) =
        f_2.u(item2.padding, item1.padding)
}
