/*
 * Holds a list of named services, each with named servers, a URL per server and a stream key link,
 * filled from JSON by the SerializedName keys. Lookups scan the list by name, return the first
 * match, and treat a null list as empty.
 */
package com.jaldarix.universallive.model

import com.google.gson.annotations.SerializedName

class ConfigService {

    /**
     * The private setter leaves filling this to Gson, which writes fields directly. It stays null
     * when the JSON has no "services" key.
     */
    @SerializedName("services")
    var serviceList: List<Service>? = null
        private set

    companion object {
        /**
         * getServerNameList returns null for this name, unlike the empty list it returns for an
         * unknown service.
         */
        const val CUSTOM = "Custom"
    }

    class Service {
        @SerializedName("servers")
        var serverList: List<Server>? = null
            private set
        @SerializedName("name")
        var name: String = ""
        @SerializedName("stream_key_link")
        var streamKeyLink: String = ""

        class Server {
            @SerializedName("name")
            var name: String = ""
            @SerializedName("url")
            var url: String = ""
        }
    }

    /**
     * Returns -1 when no name matches or the list is null. With duplicate names, the first index
     * wins.
     */
    fun findIndexByServiceName(serviceName: String): Int {
        serviceList?.forEachIndexed { index, service ->
            if (serviceName == service.name) {
                return index
            }
        }
        return -1
    }

    fun getServiceNameList(): List<String> {
        val list = ArrayList<String>()
        serviceList?.forEach {
            list.add(it.name)
        }
        return list
    }

    /**
     * Returns "" when nothing matches. If several services share a name, their servers are
     * searched in list order until one matches serverName.
     */
    fun getServerUrl(serviceName: String, serverName: String): String {
        serviceList?.forEach {
            if (serviceName == it.name) {
                it.serverList?.forEach { server ->
                    if (server.name == serverName) {
                        return server.url
                    }
                }
            }
        }
        return ""
    }

    fun getServiceKeyLink(serviceName: String): String {
        serviceList?.forEach {
            if (serviceName == it.name) {
                return it.streamKeyLink
            }
        }
        return ""
    }

    /**
     * Servers of every service with this name are merged, since the loop does not stop at the
     * first match.
     */
    fun getServerNameList(serviceName: String): List<String>? {
        if (serviceName == CUSTOM) {
            return null
        }
        val list = ArrayList<String>()
        serviceList?.forEach {
            if (serviceName == it.name) {
                it.serverList?.forEach {server ->
                    list.add(server.name)
                }
            }
        }
        return list
    }

}
