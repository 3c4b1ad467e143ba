/*
 * Sends the user from an activity to this app's page in the system settings.
 */
package app.live.core.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object SettingsCompat {
    /**
     * Opens this app's details page in the system settings.
     */
    @JvmStatic
    fun openAppDetailsSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        // Assigning flags replaces any others, and NEW_TASK starts the settings screen in its own
        // task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
