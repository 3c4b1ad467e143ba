package app.live.model

/**
 * Plain mutable holder; every field can be reassigned after construction.
 */
class SettingOption(
    var id: Int,
    var icon: Int,
    var selectedLevel: Int,
    var description: String,
    var selectedDescription: String,
    var disabledLevel: Int,
    var disabledDescription: String
)
