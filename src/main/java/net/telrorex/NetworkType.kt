/*
 * Connectivity kinds; PubsubClient disconnects on NONE and reconnects an idle connection
 * otherwise.
 */
package net.telrorex

enum class NetworkType(private val type: Int) {

    /**
     * 网络不可用
     */
    NONE(0),

    /**
     * wifi
     */
    WIFI(1),

    /**
     * 运营商网络
     */
    MOBILE(2)
}
