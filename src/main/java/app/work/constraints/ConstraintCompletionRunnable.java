package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import lib.ext.common.util.concurrent.Completer;

public class ConstraintCompletionRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final Completer completer;

    public ConstraintCompletionRunnable(ConstraintTrackingWorker worker,
            Completer completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // The constraint check and the action it picks happen under the worker's lock, so neither
        // can interleave with another mLock holder.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.b();
            } else {
                worker.mFuture.setFuture(completer);
            }
        }
    }
}
