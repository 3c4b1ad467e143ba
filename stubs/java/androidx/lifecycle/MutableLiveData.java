// Stand-in for androidx.lifecycle.MutableLiveData (lifecycle-livedata-core): LiveData with public setters.
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    @Override
    public void setValue(T value) { super.setValue(value); }

    @Override
    public void postValue(T value) { super.postValue(value); }
}
