package li.rudin.rt.api.observable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import li.rudin.rt.api.base.Getter;

/**
 * A value that tells its listeners of each change. The listeners are held strongly.
 * @param <T> Value type
 */
public class Observable<T> implements Getter<T> {

    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();
    private T value;

    public Observable(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    public void set(T value) {
        T oldValue = this.value;
        this.value = value;
        for(Listener<T> l : listeners) {
            l.onChange(oldValue, value);
        }
    }

    public void addListener(Listener<T> listener) {
        listeners.add(listener);
    }

}
