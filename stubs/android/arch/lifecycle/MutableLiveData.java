/* Stand-in for android.arch.lifecycle:livedata 1.1.1 (not on Maven Central). */
package android.arch.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    /**
     * Lacks postValue, unlike the library.
     */
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
