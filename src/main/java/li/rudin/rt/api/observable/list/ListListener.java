/*
 * Callbacks ObservableList fires after each add, insert, clear, replace or removal.
 */
package li.rudin.rt.api.observable.list;

public interface ListListener<T> {

    void onAdd(T obj);

    void onAdd(T obj, int index);

    void onClear();

    void onReplace(T obj, int index);

    void onRemove(int index);

}
