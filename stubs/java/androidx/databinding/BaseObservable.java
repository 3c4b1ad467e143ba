// Stand-in for androidx.databinding.BaseObservable (databinding-runtime): an Observable that notifies its callbacks.
package androidx.databinding;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseObservable implements Observable {
    private final CopyOnWriteArrayList<OnPropertyChangedCallback> mCallbacks = new CopyOnWriteArrayList<>();

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) { mCallbacks.addIfAbsent(callback); }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) { mCallbacks.remove(callback); }

    public void notifyChange() { notifyPropertyChanged(0); }

    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback c : mCallbacks) c.onPropertyChanged(this, fieldId);
    }
}
