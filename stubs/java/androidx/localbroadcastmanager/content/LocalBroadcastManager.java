// Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager: in-process broadcasts delivered on the main looper.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager sInstance;
    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<BroadcastReceiver, List<IntentFilter>> mReceivers = new LinkedHashMap<>();

    private LocalBroadcastManager(Context context) { mAppContext = context; }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context makes a new instance and drops all receivers, while
        // androidx keeps its first instance.
        if (sInstance == null || sInstance.mAppContext != app) sInstance = new LocalBroadcastManager(app);
        return sInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mReceivers.computeIfAbsent(receiver, r -> new ArrayList<>()).add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) { mReceivers.remove(receiver); }

    /** Returns whether any receiver matched; they get the intent later on the main looper. */
    public boolean sendBroadcast(Intent intent) {
        ArrayList<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> e : mReceivers.entrySet()) {
                for (IntentFilter f : e.getValue()) {
                    if (f.match(mAppContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                        targets.add(e.getKey());
                        // A receiver gets one delivery however many of its filters match, while
                        // androidx delivers once per matching registration.
                        break;
                    }
                }
            }
        }
        if (targets.isEmpty()) return false;
        mHandler.post(() -> {
            for (BroadcastReceiver r : targets) {
                synchronized (this) { if (!mReceivers.containsKey(r)) continue; }
                r.onReceive(mAppContext, intent);
            }
        });
        return true;
    }
}
