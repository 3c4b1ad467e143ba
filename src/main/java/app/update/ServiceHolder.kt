package app.update

import app.actionsheet.LiveWidget

/**
 * Global mutable slot; callers must null-check service before use.
 */
object ServiceHolder {
    var service: LiveWidget? = null
}
