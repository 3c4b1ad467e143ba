/*
 * Lazily creates one LivePusher per type key and keeps it, under the object's lock so that
 * concurrent callers get the same instance. Only type 1 creates a pusher; other types return null
 * and are never stored.
 */
package e.d.d.cache

import e.d.d.push.LivePusher

import java.util.LinkedHashMap

/**
 * ModelCache
 */
internal object ModelCache{

    private val pusherCache: LinkedHashMap<Int, LivePusher> = LinkedHashMap()
    /**
     * Returns the map itself, so callers see and can change cached entries.
     */
    val cache get() = pusherCache

    @Synchronized
    fun getOrCreate(type: Int): LivePusher? {
        //simple cache
        return if (pusherCache[type] != null){
            pusherCache[type]
        }else{
            when (type) {
                1 -> {
                    val pusher = LivePusher()
                    pusherCache[type] = pusher
                    pusher
                }
                else-> {
                    null
                }
            }
        }
    }

}
