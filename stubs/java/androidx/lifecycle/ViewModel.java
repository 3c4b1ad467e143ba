// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel): state kept in a ViewModelStore, cleared with it.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() { onCleared(); }
}
