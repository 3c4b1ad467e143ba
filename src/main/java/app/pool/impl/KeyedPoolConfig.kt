/*
 * KeyedObjectPool reads maxSize as the cap on each key's idle queue.
 */
package app.pool.impl

/**
 * Pool limits; -1 means unbounded.
 */
class KeyedPoolConfig<K, V> {
    var maxSize: Int = -1
    var initialSize: Int = 0
    var minSize: Int = -1
}
