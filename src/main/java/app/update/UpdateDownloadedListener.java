package app.update;

import android.app.Activity;

import e.e.b.d.a.a.a_2;
import e.e.b.d.a.j.b_2;
import h.m.c.g_2;

public final class UpdateDownloadedListener implements b_2 {
    public final Activity activity;

    public UpdateDownloadedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object obj) {
        Activity activity = this.activity;
        a_2 appUpdateInfo = (a_2) obj;
        g_2.d(activity, "$activity");
        // This makes the same b(...) call as the success listener, but only when o() returns 3.
        // Any other value is ignored.
        if (appUpdateInfo.o() == 3) {
            AppUpdater.appUpdateManager.b(appUpdateInfo, 1, activity, 1);
        }
    }
}
