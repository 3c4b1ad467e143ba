// Stand-in for androidx.lifecycle.ViewModelProvider (lifecycle-viewmodel): gets or creates (no-arg constructor) a ViewModel in the owner's store.
package androidx.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore mStore;

    public ViewModelProvider(ViewModelStoreOwner owner) { mStore = owner.getViewModelStore(); }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(Class<T> modelClass) {
        // A local or anonymous class gives the key suffix null here, while androidx throws
        // IllegalArgumentException.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel vm = mStore.get(key);
        if (modelClass.isInstance(vm)) return (T) vm;
        try {
            vm = modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        mStore.put(key, vm);
        return (T) vm;
    }
}
