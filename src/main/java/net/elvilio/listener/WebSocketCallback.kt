/*
 * Consumer-facing events: open, close, failure and incoming text, without binary frames.
 */
package net.elvilio.listener

interface WebSocketCallback {
    fun onOpen()

    fun onClosed(code: Int, reason: String)

    fun onFailure(t: Throwable?, code: Int)

    fun onMessage(data: String?)
}
