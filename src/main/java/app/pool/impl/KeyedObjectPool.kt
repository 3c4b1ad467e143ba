/*
 * Keeps a stack of idle objects per key plus an identity set of every idle object, both guarded by
 * the pool's monitor.
 */
package app.pool.impl

import app.pool.KeyedObjectFactory
import java.util.ArrayDeque
import java.util.IdentityHashMap

/**
 * Keyed object pool: get borrows an idle object (or creates one through the factory), put returns
 * it. Returning an object that is already idle throws IllegalStateException.
 */
class KeyedObjectPool<K, V>(private val factory: KeyedObjectFactory<K, V>, private val config: KeyedPoolConfig<K, V>) {
    private val idle = HashMap<K, ArrayDeque<V>>()
    private val idleSet = IdentityHashMap<V, Boolean>()

    @Synchronized
    fun get(key: K): V? {
        // pollFirst after addFirst reuses objects last-in first-out. A miss calls the factory
        // while the lock is still held.
        val obj = idle[key]?.pollFirst() ?: return factory.create(key)
        idleSet.remove(obj)
        return obj
    }

    @Synchronized
    fun put(key: K, value: V) {
        if (idleSet.containsKey(value)) throw IllegalStateException("Object has already been returned to this pool")
        val queue = idle.getOrPut(key) { ArrayDeque() }
        // With maxSize 2 and two idle objects for the key, a third put discards the object without
        // recording it as idle.
        if (config.maxSize >= 0 && queue.size >= config.maxSize) return
        queue.addFirst(value)
        idleSet[value] = true
    }
}
