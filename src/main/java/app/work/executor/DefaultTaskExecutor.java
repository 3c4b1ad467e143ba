/*
 * Provides two executors: one posts tasks to the main thread's looper, and a background one wraps
 * the executor passed in.
 */
package app.work.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Implementation of {@link TaskExecutor}
 */
public class DefaultTaskExecutor implements TaskExecutor {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor mainThreadExecutor =
            new Executor() {
                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            };

    public final Executor backgroundExecutor;

    public DefaultTaskExecutor(Executor backgroundExecutor) {
        // SerialExecutor runs submitted tasks one after another on the supplied executor, in
        // submission order.
        this.backgroundExecutor = new SerialExecutor(backgroundExecutor);
    }
}
