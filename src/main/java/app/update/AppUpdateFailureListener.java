/*
 * Handles a failed update-check task. When built with showFailureToast true, it first shows a
 * short "check update fail" toast through the application instance, so no Activity is needed. It
 * then logs the exception at debug level under the tag "UpdateManager", whether or not the toast
 * was shown.
 */
package app.update;

import android.widget.Toast;

import com.jaldarix.universallive.LiveApplication;
import com.tencent.mars.xlog.Log;

import com.google.android.play.core.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateFailureListener implements OnFailureListener {
    public final boolean showFailureToast;

    public AppUpdateFailureListener(boolean showFailureToast) {
        this.showFailureToast = showFailureToast;
    }

    @Override
    public final void onFailure(Exception exc) {
        if (this.showFailureToast) {
            String string = "check update fail";
            Intrinsics.checkNotNullParameter(string, "str");
            Toast.makeText(LiveApplication.getInstance(), string, Toast.LENGTH_SHORT).show();
        }
        String message = Intrinsics.stringPlus("failure exception = ", exc);
        Intrinsics.checkNotNullParameter("UpdateManager", "tag");
        Intrinsics.checkNotNullParameter(message, "msg");
        Log.d("UpdateManager", message);
    }
}
