/*
 * Holds a single shared mutable count, starting at zero.
 */
package danmaku.layout.util

object DanmakuIdCounter {
    var count = 0
}
