// Stand-in for Play Core's testing FakeAppUpdateManager: answers "no update" until setUpdateAvailable is called; the immediate flow starts the store's update screen for a result.
package com.google.android.play.core.appupdate.testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.tasks.Task;

public class FakeAppUpdateManager implements AppUpdateManager {
    private int updateAvailability = 1;
    private boolean immediateFlowVisible;

    public FakeAppUpdateManager(Context context) {
    }

    public void setUpdateAvailable(int availableVersionCode) {
        // Ignores the version code; the real fake reports it back.
        updateAvailability = 2;
    }

    public boolean isImmediateFlowVisible() {
        return immediateFlowVisible;
    }

    @Override
    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability, updateAvailability == 2), null);
    }

    @Override
    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) return false;
        immediateFlowVisible = true;
        // The real fake only marks the flow visible; this opens the store page too.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}
