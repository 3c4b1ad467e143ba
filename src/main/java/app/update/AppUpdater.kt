/*
 * Holds one Play Core update manager, created from the application instance when the object is
 * first used, and runs update flows against it. checkUpdate requests update info and hands success
 * and failure to listener objects on the main thread; completeUpdate requests it again and passes
 * success to a downloaded-update listener. onActivityResult logs and shows a toast only for
 * request code 1 with a result other than RESULT_OK.
 */
package app.update

import android.app.Activity
import android.widget.Toast

import com.jaldarix.universallive.LiveApplication
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.tasks.TaskExecutors
import com.tencent.mars.xlog.Log

object AppUpdater {

    /**
     * Exposed as a static field for Java callers.
     */
    @JvmField
    val appUpdateManager: AppUpdateManager

    init {
        val context = LiveApplication.getInstance()
         appUpdateManager = AppUpdateManagerFactory.create(context)
    }

    fun checkUpdate(activity: Activity, showResultToast: Boolean) {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, AppUpdateSuccessListener(activity, showResultToast))
        appUpdateInfoTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, AppUpdateFailureListener(showResultToast))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            Log.d("UpdateManager", "Update failed! Result code: $resultCode")
            Toast.makeText(LiveApplication.getInstance(), "Update failed!", Toast.LENGTH_SHORT).show()
        }
    }

    fun completeUpdate(activity: Activity) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, UpdateDownloadedListener(activity))
    }
}
