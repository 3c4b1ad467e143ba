// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): the owner's state, told to its event observers.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner mOwner;
    private final ArrayList<LifecycleObserver> mObservers = new ArrayList<>();
    private State mState = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) { mOwner = owner; }

    /**
     * Unlike the library, a new observer is not brought up to the current state and hears only
     * later events.
     */
    @Override
    public void addObserver(LifecycleObserver observer) { mObservers.add(observer); }

    @Override
    public void removeObserver(LifecycleObserver observer) { mObservers.remove(observer); }

    @Override
    public State getCurrentState() { return mState; }

    public void handleLifecycleEvent(Event event) {
        mState = event.getTargetState();
        for (LifecycleObserver o : new ArrayList<>(mObservers)) {
            if (o instanceof LifecycleEventObserver) ((LifecycleEventObserver) o).onStateChanged(mOwner, event);
        }
    }
}
