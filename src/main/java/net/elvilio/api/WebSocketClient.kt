/*
 * Minimal socket handle: send text, close, and detach the event listener.
 */
package net.elvilio.api

interface WebSocketClient {

    fun clearListener()

    fun send(data: String): Boolean

    fun close()

}
