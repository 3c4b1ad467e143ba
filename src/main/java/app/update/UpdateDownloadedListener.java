package app.update;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDownloadedListener implements OnSuccessListener {
    public final Activity activity;

    public UpdateDownloadedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        Activity activity = this.activity;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // This makes the same startUpdateFlowForResult call as the success listener, but only when
        // updateAvailability() returns 3.
        // Any other value is ignored.
        if (appUpdateInfo.updateAvailability() == 3) {
            AppUpdater.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, activity, 1);
        }
    }
}
