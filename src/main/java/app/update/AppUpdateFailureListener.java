package app.update;

import android.widget.Toast;

import com.jaldarix.universallive.LiveApplication;
import com.tencent.mars.xlog.Log;

import e.e.b.d.a.j.a_2;
import h.m.c.g_2;

public final class AppUpdateFailureListener implements a_2 {
    public final boolean showFailureToast;

    public AppUpdateFailureListener(boolean showFailureToast) {
        this.showFailureToast = showFailureToast;
    }

    /**
     * The failure is always logged under "UpdateManager". The toast appears only if it was
     * requested at construction.
     */
    @Override
    public final void b(Exception exc) {
        if (this.showFailureToast) {
            String string = "check update fail";
            g_2.d(string, "str");
            Toast.makeText(LiveApplication.getInstance(), string, 0).show();
        }
        String message = g_2.g("failure exception = ", exc);
        g_2.d("UpdateManager", "tag");
        g_2.d(message, "msg");
        Log.d("UpdateManager", message);
    }
}
