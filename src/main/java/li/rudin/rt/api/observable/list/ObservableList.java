package li.rudin.rt.api.observable.list;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list that tells its listeners of each change. The listeners are held strongly.
 * @param <T> Element type
 */
public class ObservableList<T> {

    private final List<ListListener<T>> listeners = new CopyOnWriteArrayList<>();
    private final List<T> list = new ArrayList<>();

    public void add(T obj) {
        list.add(obj);
        for(ListListener<T> l : listeners) {
            l.onAdd(obj);
        }
    }

    public void add(int index, T obj) {
        list.add(index, obj);
        for(ListListener<T> l : listeners) {
            l.onAdd(obj, index);
        }
    }

    public void set(int index, T obj) {
        list.set(index, obj);
        for(ListListener<T> l : listeners) {
            l.onReplace(obj, index);
        }
    }

    public void remove(int index) {
        list.remove(index);
        for(ListListener<T> l : listeners) {
            l.onRemove(index);
        }
    }

    public void clear() {
        list.clear();
        for(ListListener<T> l : listeners) {
            l.onClear();
        }
    }

    /**
     * @return A copy of the items, which later changes leave as it is
     */
    public List<T> getList() {
        return new ArrayList<>(list);
    }

    public void addListListener(ListListener<T> listener) {
        listeners.add(listener);
    }

}
