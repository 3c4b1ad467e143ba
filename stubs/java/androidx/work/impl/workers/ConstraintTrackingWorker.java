// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker (work-runtime): the lock, flag and result future its constraint listener uses.
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    /** The worker's results (androidx.work.ListenableWorker.Result). */
    public enum Result { SUCCESS, FAILURE, RETRY }

    public final Object mLock = new Object();
    public volatile boolean mAreConstraintsUnmet;
    public final SettableFuture<Result> mFuture = new SettableFuture<>();

    public void setFutureRetry() { mFuture.set(Result.RETRY); }
}
