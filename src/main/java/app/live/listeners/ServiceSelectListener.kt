package app.live.listeners

import app.actionsheet.model.ActionSheetItem
import com.jaldarix.universallive.activity.LiveBaseActivity

class ServiceSelectListener(
    private val currentService: String,
    private val activity: LiveBaseActivity,
) :
    Function2<Int, ActionSheetItem, Unit> {
    override fun invoke(p1: Int, item: ActionSheetItem) {
        val title = item.title
        // Choosing the server that is current does nothing. Otherwise the choice is stored and
        // shown in its row.
        if (activity.selectedServer != title) {
            activity.selectedServer = title
            activity.configPushServer.value = activity.selectedServer
        }
    }
}
