package app.live.model

/**
 * Plain mutable holder; every field can be reassigned after construction.
 */
class SettingOption(
    var id: Int,
    var order: Int,
    var level: Int,
    var des: String,
    var selectDes: String,
    var mode: Int,
    var disableDes: String
)
