/*
 * Stand-in for android.arch.lifecycle:livedata 1.1.1 (not on Maven Central): a value that tells its
 * observers of each change while their owner is started, and is dropped by them when the owner is destroyed.
 */
package android.arch.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();

    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        boolean wasInactive = observers.isEmpty();
        observers.put(observer, owner);
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeObserver(observer);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
        if (wasInactive) {
            onActive();
        }
    }

    public void removeObserver(Observer<? super T> observer) {
        if (observers.remove(observer) != null && observers.isEmpty()) {
            onInactive();
        }
    }

    /**
     * Unlike the library's LiveData, this stub keeps no value and skips the main-thread check, so
     * an observer that starts later never receives a value already set.
     */
    protected void setValue(T value) {
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : observers.entrySet()) {
            if (entry.getValue().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                entry.getKey().onChanged(value);
            }
        }
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
