package e.d.d.prefs

import app.util.PreferenceProperty

class ConfigPrefs {
    /**
     * Stored in sp_config, apart from the sp_common settings; defaults to false.
     */
    var showTwitchUsernameDialog by PreferenceProperty("sp_config", "showTwitchUsernameDialog", false)
    var badgeApiUrl by PreferenceProperty("sp_config", "badgeApiUrl", "https://api.twitch.tv/helix/chat/badges/global")

    /**
     * The chat WebSocket server TwitchChatSource connects to.
     */
    var chatServerUrl by PreferenceProperty("sp_config", "chatServerUrl", "wss://irc-ws.chat.twitch.tv:443")
    /**
     * Image file the scanner's camera stand-in reads its frames from.
     */
    var scanFrameImage by PreferenceProperty("sp_config", "scanFrameImage", "")
}
