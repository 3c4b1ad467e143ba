/*
 * Action sheet callback that requests one of two permissions, chosen by item id; other ids are
 * ignored. Microphone access goes through the runtime permission dialog with request code 1.
 * Overlay access opens the system overlay settings screen for this package and falls back to the
 * app details screen.
 */
package app.live.listeners

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.actionsheet.model.ActionSheetItem
import app.util.AppLog
import app.live.core.util.SettingsCompat
import com.jaldarix.universallive.R
import com.jaldarix.universallive.activity.LiveBaseActivity

class PermissionRequestListener(
    private val activity: LiveBaseActivity,
) :
    Function2<Int, ActionSheetItem, Unit> {
    override fun invoke(p1: Int, item: ActionSheetItem) {
        // 0: record audio, 1: draw over other apps
        when (item.itemId) {
            0 -> LiveBaseActivity.initialCode.let {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    1
                )
            }

            1 -> LiveBaseActivity.initialCode.let {
                // ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so older versions go
                // straight to app details.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            data =
                                Uri.parse("package:${activity.packageName}")
                        }.run {
                            activity.startActivity(this)
                        }
                    } catch (exception: Exception) {
                        // startActivity throws when no activity handles the intent. The user then
                        // sees a toast, the error is logged, and app details opens instead.
                        Toast.makeText(
                            activity.applicationContext,
                            R.string.start_permission_activity_failure,
                            Toast.LENGTH_LONG
                        ).show()
                        AppLog.logWarning("SettingsCompat", exception.toString())
                        SettingsCompat.openAppDetailsSettings(activity)
                    }
                } else {
                    SettingsCompat.openAppDetailsSettings(activity)
                }
            }
        }
    }
}
