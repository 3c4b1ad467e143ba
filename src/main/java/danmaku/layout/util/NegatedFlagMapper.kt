/*
 * A predicate that is true exactly when the element is not empty.
 */
package danmaku.layout.util

import app.danmaku2.BaseElement

/**
 * 对元素的 isEmpty() 结果取反
 */
object NegatedFlagMapper : (BaseElement) -> Boolean {
    override fun invoke(element: BaseElement): Boolean {
        return !element.isEmpty()
    }
}
