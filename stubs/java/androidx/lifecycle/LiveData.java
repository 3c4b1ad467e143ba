// Stand-in for androidx.lifecycle.LiveData (lifecycle-livedata-core): delivers the latest value to observers whose owner is started.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public abstract class LiveData<T> {
    private final ArrayList<Wrapper> mObservers = new ArrayList<>();
    private Object mData;
    private int mVersion = -1;

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Wrapper w = new Wrapper(owner, observer);
        mObservers.add(w);
        owner.getLifecycle().addObserver(w);
        w.considerNotify();
    }

    public T getValue() { return mVersion < 0 ? null : (T) mData; }

    /**
     * No main-thread check here, while androidx throws when called off the main thread.
     */
    protected void setValue(T value) {
        mVersion++;
        mData = value;
        for (Wrapper w : new ArrayList<>(mObservers)) w.considerNotify();
    }

    protected void postValue(T value) {
        // Each call posts its own update, while androidx delivers only the latest of rapid posts.
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }

    private class Wrapper implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int lastVersion = -1;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                mObservers.remove(this);
                owner.getLifecycle().removeObserver(this);
            } else {
                considerNotify();
            }
        }

        void considerNotify() {
            if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) || lastVersion >= mVersion) return;
            lastVersion = mVersion;
            observer.onChanged((T) mData);
        }
    }
}
