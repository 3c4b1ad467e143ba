/*
 * Subclasses supply create, which the pool calls whenever a key has no idle object.
 */
package app.pool

/**
 * Object factory of a keyed pool: makes a new object for a key when none is idle.
 */
abstract class KeyedObjectFactory<K, V> {
    abstract fun create(key: K): V
}
