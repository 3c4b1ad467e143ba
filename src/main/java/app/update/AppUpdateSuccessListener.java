package app.update;

import android.app.Activity;
import android.widget.Toast;

import com.jaldarix.universallive.LiveApplication;
import com.tencent.mars.xlog.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the result of an update check. The argument must be an AppUpdateInfo, or the cast throws.
 */
public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final Activity activity;
    public final boolean showNoUpdateToast;

    public AppUpdateSuccessListener(Activity activity, boolean showNoUpdateToast) {
        this.activity = activity;
        this.showNoUpdateToast = showNoUpdateToast;
    }

    @Override
    public final void onSuccess(Object obj) {
        Activity activity = this.activity;
        boolean showToast = this.showNoUpdateToast;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // The update flow starts only when updateAvailability() returns 2 and the immediate type is
        // allowed. If it is 2 but not allowed, nothing happens and no toast is shown.
        if (appUpdateInfo.updateAvailability() == 2) {
            boolean allowed = true;
            if (!appUpdateInfo.isUpdateTypeAllowed(1)) {
                allowed = false;
            }
            if (allowed) {
                String message = Intrinsics.stringPlus("success appUpdateInfo = ", appUpdateInfo);
                Intrinsics.checkNotNullParameter("UpdateManager", "tag");
                Intrinsics.checkNotNullParameter(message, "msg");
                Log.d("UpdateManager", message);
                AppUpdater.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 1);
            }
        } else if (showToast) {
            String string = "no update";
            Intrinsics.checkNotNullParameter(string, "str");
            Toast.makeText(LiveApplication.getInstance(), string, Toast.LENGTH_SHORT).show();
        }
    }
}
