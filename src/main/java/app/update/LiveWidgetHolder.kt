/*
 * Process-wide slot for one LiveWidget, null until assigned.
 */
package app.update

import app.actionsheet.LiveWidget

/**
 * Global mutable slot; callers must null-check liveWidget before use.
 */
object LiveWidgetHolder {
    var liveWidget: LiveWidget? = null
}
