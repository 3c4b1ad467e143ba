// Stand-in for androidx.work.impl.utils.SerialExecutor (work-runtime): runs its tasks one at a time, in order, on another executor.
package androidx.work.impl.utils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class SerialExecutor implements Executor {
    private final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
    private final Executor mExecutor;
    private Runnable mActive;

    public SerialExecutor(Executor executor) { mExecutor = executor; }

    @Override
    public synchronized void execute(Runnable command) {
        mTasks.add(() -> {
            try {
                command.run();
            } finally {
                scheduleNext();
            }
        });
        if (mActive == null) scheduleNext();
    }

    private synchronized void scheduleNext() {
        if ((mActive = mTasks.poll()) != null) mExecutor.execute(mActive);
    }
}
