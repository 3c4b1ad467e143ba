/*
 * Lazy singleton that owns four shared executors, so callers submit work to them instead of
 * creating their own threads.
 */
package app.thread.executor

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * Background executors: one thread keeps chat lines in arrival order, a pool serves IO work.
 */
class ExecutorHolder private constructor() {
    /**
     * Runs tasks one at a time, in submission order.
     */
    val executor: Executor = Executors.newSingleThreadExecutor()
    val ioExecutor: Executor = Executors.newCachedThreadPool()
    /**
     * At most two tasks run at once.
     */
    val primaryExecutor: Executor = Executors.newFixedThreadPool(2)
    val secondaryExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    companion object {
        @JvmStatic
        val instance by lazy { ExecutorHolder() }
    }
}
