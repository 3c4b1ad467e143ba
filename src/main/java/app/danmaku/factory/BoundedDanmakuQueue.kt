package app.danmaku.factory

import java.util.concurrent.LinkedBlockingQueue

/**
 * 带容量上限的阻塞队列
 */
class BoundedDanmakuQueue<T>(
    private val capacity: Int
) : LinkedBlockingQueue<T>(capacity)
