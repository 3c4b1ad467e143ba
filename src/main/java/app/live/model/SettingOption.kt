/*
 * Holds an id plus an icon and a description for the normal, selected and disabled states.
 */
package app.live.model

class SettingOption(
    var id: Int,
    var icon: Int,
    var selectedIcon: Int,
    var description: String,
    var selectedDescription: String,
    var disabledIcon: Int,
    var disabledDescription: String
)
