/*
 * Holds one empty string list, created on first access.
 */
package app.danmaku.factory

object LazyLists {
    val lazyStringList: Lazy<List<String>> = lazy { ArrayList() }
}
