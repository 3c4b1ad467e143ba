/*
 * Completes a constraint-tracking worker when its delegated work finishes, choosing between a
 * retry and passing on the delegated result.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintCompletionRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;

    public final ListenableFuture innerFuture;

    public ConstraintCompletionRunnable(ConstraintTrackingWorker worker,
            ListenableFuture innerFuture) {
        this.worker = worker;
        this.innerFuture = innerFuture;
    }

    @Override
    public void run() {
        // The constraint flag is read and acted on inside the worker's lock, so the check and the
        // chosen completion form one step for other code using that lock.
        synchronized (worker.mLock) {
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                worker.mFuture.setFuture(innerFuture);
            }
        }
    }
}
