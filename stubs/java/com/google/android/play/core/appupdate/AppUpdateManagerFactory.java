// Stand-in for Play Core's AppUpdateManagerFactory: there is no app store here, so the manager is the local fake ("no update" until a test sets one).
package com.google.android.play.core.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new FakeAppUpdateManager(context);
    }
}
