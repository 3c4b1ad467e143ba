/*
 * Exposes live-streaming settings as delegated properties, each bound to a key under sp_common
 * through PreferenceProperty. isPushingToTwitch is derived from two of them and is not stored.
 */
package e.d.d.prefs

import app.util.PreferenceProperty

/**
 * LivePrefs
 */
class LivePrefs {
    /**
     * Stored under videoRateIdScreen, so it stays apart from MirrorPrefs.videoRateId under the
     * same store name.
     */
    var videoRateId by PreferenceProperty("sp_common", "videoRateIdScreen", 3)

    var orientation by PreferenceProperty("sp_common", "orientation", "Auto")
    var resolution by PreferenceProperty("sp_common", "resolution", "720")
    var fps by PreferenceProperty("sp_common", "fps", "20")

    var configPushService by PreferenceProperty("sp_common", "configPushService", "Custom")
    var pushServer by PreferenceProperty("sp_common", "pushServer", "")
    var configPushServer by PreferenceProperty("sp_common", "configPushServer", "")
    var pushSecret by PreferenceProperty("sp_common", "pushSecret", "")
    var configPushServiceKeyLink by PreferenceProperty("sp_common", "configPushServiceKeyLink", "")

    var inGameAudio by PreferenceProperty("sp_common", "inGameAudio", false)

    var twitchUserName by PreferenceProperty("sp_common", "twitchUserName", "")
    /**
     * With configPushService Custom, the pushServer text decides; otherwise the service name does.
     * Both are compared to twitch ignoring case, e.g. Custom with pushServer TWITCH gives true.
     */
    val isPushingToTwitch: Boolean get() = if (configPushService == "Custom") pushServer.equals("twitch", ignoreCase = true) else configPushService.equals("twitch", ignoreCase = true)

}
