/*
 * Action sheet callback for picking a push service. When the chosen title differs from the current
 * one, it stores the title, copies it to configPushService, fetches that service's key link and
 * refreshes server visibility.
 */
package app.live.listeners

import app.actionsheet.model.ActionSheetItem
import com.jaldarix.universallive.activity.LiveBaseActivity

class ConfigSelectListener(private val activity: LiveBaseActivity) : Function2<Int, ActionSheetItem, Unit> {
    override fun invoke(p1: Int, item: ActionSheetItem) {
        if (activity.selectedService != item.title) {
            activity.selectedService = item.title
            activity.configPushService.value = activity.selectedService
            activity.secretLinkUrl = activity.configService.getServiceKeyLink(activity.selectedService)
            activity.refreshServerVisibility()
        }
    }
}
