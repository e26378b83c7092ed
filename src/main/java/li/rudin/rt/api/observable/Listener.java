/*
 * Called with the previous and new value on every Observable.set call.
 */
package li.rudin.rt.api.observable;

public interface Listener<T> {

    void onChange(T oldValue, T newValue);

}
