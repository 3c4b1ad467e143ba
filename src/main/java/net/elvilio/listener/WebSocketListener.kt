/*
 * Full socket event set, including closing notices and binary frames, passed between client,
 * connection and dispatcher.
 */
package net.elvilio.listener

interface WebSocketListener {
    fun onOpen()

    fun onClosing(code: Int, reason: String)

    fun onClosed(code: Int, reason: String)

    fun onFailure(t: Throwable?, code: Int)

    fun onMessage(text: String?)

    fun onBinaryMessage(bytes: ByteArray)
}
