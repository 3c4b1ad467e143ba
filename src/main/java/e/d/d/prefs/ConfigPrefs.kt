package e.d.d.prefs

import app.util.PreferenceProperty

class ConfigPrefs {
    /**
     * Stored in sp_config, apart from the sp_common settings; defaults to false.
     */
    var showTwitchUsernameDialog by PreferenceProperty("sp_config", "showTwitchUsernameDialog", false)
}
