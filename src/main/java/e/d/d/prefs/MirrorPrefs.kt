/*
 * Mirror settings keyed under sp_common, the store name LivePrefs uses.
 */
package e.d.d.prefs

import app.util.PreferenceProperty

class MirrorPrefs {
    var mirrorOpen by PreferenceProperty("sp_common", "mirrorOpen", true)
    var videoRateId by PreferenceProperty("sp_common", "videoRateId", 3)
}
