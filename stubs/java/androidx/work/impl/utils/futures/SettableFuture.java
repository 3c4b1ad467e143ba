// Stand-in for androidx.work.impl.utils.futures.SettableFuture (work-runtime): a future completed by a value or by another future.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class SettableFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    public boolean set(V value) { return complete(value); }

    public boolean setFuture(ListenableFuture<? extends V> future) {
        if (isDone()) return false;
        future.addListener(() -> {
            try {
                complete(future.get());
            } catch (Exception e) {
                // Keeps the ExecutionException itself as the failure; AbstractFuture-based futures
                // keep its cause instead.
                completeExceptionally(e);
            }
        }, Runnable::run);
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) { whenComplete((v, t) -> executor.execute(listener)); }
}
