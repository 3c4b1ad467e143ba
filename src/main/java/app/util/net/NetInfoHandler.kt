/*
 * Gets one call per change of network type; the String argument is the network's extra info, or
 * empty.
 */
package app.util.net

/**
 * Network transition callbacks sent by AppNetInfo.
 */
interface NetInfoHandler {
    fun onNetMobile2None()

    fun onNetNone2Mobile(apn: String)

    fun onNetWifi2None()

    fun onNetWifi2Mobile(apn: String)

    fun onNetMobile2Wifi(ssid: String)

    fun onNetNone2Wifi(ssid: String)
}
