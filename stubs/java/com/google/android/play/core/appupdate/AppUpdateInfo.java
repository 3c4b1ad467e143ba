// Stand-in for Play Core's appupdate.AppUpdateInfo: availability (1 none, 2 available, 3 developer-triggered in progress) and whether the immediate flow is allowed.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final boolean immediateAllowed;

    public AppUpdateInfo(int updateAvailability, boolean immediateAllowed) {
        this.updateAvailability = updateAvailability;
        this.immediateAllowed = immediateAllowed;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // Only type 1 (IMMEDIATE) can be allowed here; FLEXIBLE (0) is always refused.
        return appUpdateType == 1 && immediateAllowed;
    }

    @Override
    public String toString() {
        return "AppUpdateInfo(updateAvailability=" + updateAvailability + ")";
    }
}
