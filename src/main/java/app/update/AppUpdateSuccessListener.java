package app.update;

import android.app.Activity;
import android.widget.Toast;

import com.jaldarix.universallive.LiveApplication;
import com.tencent.mars.xlog.Log;

import e.e.b.d.a.a.a_2;
import e.e.b.d.a.a.c_2;
import e.e.b.d.a.j.b_2;
import h.m.c.g_2;

/**
 * Receives the result of an update check. The argument must be an a_2, or the cast throws.
 */
public final class AppUpdateSuccessListener implements b_2 {
    public final Activity activity;
    public final boolean showNoUpdateToast;

    public AppUpdateSuccessListener(Activity activity, boolean showNoUpdateToast) {
        this.activity = activity;
        this.showNoUpdateToast = showNoUpdateToast;
    }

    @Override
    public final void a(Object obj) {
        Activity activity = this.activity;
        boolean showToast = this.showNoUpdateToast;
        a_2 appUpdateInfo = (a_2) obj;
        g_2.d(activity, "$activity");
        // The update flow starts only when o() returns 2 and j(c_2.c(1)) is non-null. If o() is 2
        // but j gives null, nothing happens and no toast is shown.
        if (appUpdateInfo.o() == 2) {
            boolean allowed = true;
            if (appUpdateInfo.j(c_2.c(1)) == null) {
                allowed = false;
            }
            if (allowed) {
                String message = g_2.g("success appUpdateInfo = ", appUpdateInfo);
                g_2.d("UpdateManager", "tag");
                g_2.d(message, "msg");
                Log.d("UpdateManager", message);
                AppUpdater.appUpdateManager.b(appUpdateInfo, 1, activity, 1);
            }
        } else if (showToast) {
            String string = "no update";
            g_2.d(string, "str");
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(LiveApplication.getInstance(), string, 0).show();
        }
    }
}
