/*
 * Keeps weakly referenced elements by swapping in a whole new reference list on each add or
 * remove, so readers walk a stable snapshot without locking. Writers are synchronized so copies do
 * not overwrite each other, and size may shrink between calls as references are cleared.
 */
package li.rudin.rt.api.weak;

import java.lang.ref.WeakReference;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Set that holds its elements weakly; its iterator walks a copy, so the set may change meanwhile.
 * @param <T> Element type
 */
public class CopyOnWriteWeakReferenceSet<T> extends AbstractSet<T> {

    private volatile List<WeakReference<T>> refs = new ArrayList<>();

    /**
     * Builds a fresh list of the elements not yet collected; iteration and size both use it.
     */
    private List<T> live() {
        List<T> values = new ArrayList<>();
        for(WeakReference<T> ref : refs) {
            T value = ref.get();
            if(value != null) {
                values.add(value);
            }
        }
        return values;
    }

    @Override
    public synchronized boolean add(T obj) {
        // AbstractSet's contains walks the iterator with equals, so duplicates are judged among
        // live elements only.
        if(contains(obj)) {
            return false;
        }
        List<WeakReference<T>> copy = new ArrayList<>(refs);
        // Cleared references are pruned here, during add.
        copy.removeIf(ref -> ref.get() == null);
        copy.add(new WeakReference<>(obj));
        refs = copy;
        return true;
    }

    @Override
    public synchronized boolean remove(Object obj) {
        List<WeakReference<T>> copy = new ArrayList<>(refs);
        // A null argument throws NullPointerException here.
        boolean removed = copy.removeIf(ref -> obj.equals(ref.get()));
        refs = copy;
        return removed;
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(live()).iterator();
    }

    @Override
    public int size() {
        return live().size();
    }

}
