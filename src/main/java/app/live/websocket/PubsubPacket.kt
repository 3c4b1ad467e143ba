/*
 * A packet whose seq comes from one counter shared by every instance, so the first packet gets 101
 * and each later one the next number; the type-only constructor leaves data empty.
 */
package app.live.websocket

import java.util.concurrent.atomic.AtomicInteger

class PubsubPacket {
    val seq: Int
    val type: Int
    val data: String

    companion object {
        private val nextSeq = AtomicInteger(100)
    }

    constructor(type: Int) {
        this.seq = nextSeq.incrementAndGet()
        this.type = type
        this.data = ""
    }

    constructor(type: Int, data: String) {
        this.seq = nextSeq.incrementAndGet()
        this.type = type
        this.data = data
    }

    override fun toString(): String {
        return "PubsubPacket(data='$data', seq=$seq, type=$type)"
    }
}
