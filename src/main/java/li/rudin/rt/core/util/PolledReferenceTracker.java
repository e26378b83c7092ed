package li.rudin.rt.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Values by key with the time each was last polled; put, get, poll, getAll and iterator first
 * drop the values not polled within the timeout and tell the cleanup listeners.
 */
public class PolledReferenceTracker<K, V> {

    public interface CleanupListener<V> {
        void onCleanup(V obj);
    }

    private final long timeout;
    private final Map<K, V> values = new ConcurrentHashMap<>();
    private final Map<K, Long> polled = new ConcurrentHashMap<>();
    private final List<CleanupListener<V>> listeners = new CopyOnWriteArrayList<>();

    public PolledReferenceTracker(long timeout) {
        this.timeout = timeout;
    }

    public void addCleanupListener(CleanupListener<V> listener) {
        listeners.add(listener);
    }

    public synchronized void put(K key, V value) {
        cleanup();
        values.put(key, value);
        polled.put(key, System.currentTimeMillis());
    }

    public V get(K key) {
        cleanup();
        return values.get(key);
    }

    public void poll(K key) {
        cleanup();
        polled.replace(key, System.currentTimeMillis());
    }

    public Collection<V> getAll() {
        cleanup();
        return new ArrayList<>(values.values());
    }

    public Iterator<V> iterator() {
        cleanup();
        return values.values().iterator();
    }

    private synchronized void cleanup() {
        long now = System.currentTimeMillis();
        for(Map.Entry<K, Long> e : polled.entrySet()) {
            // remove(key, time) fails when the key was polled meanwhile
            if(now - e.getValue() > timeout && polled.remove(e.getKey(), e.getValue())) {
                V value = values.remove(e.getKey());
                if(value != null) {
                    for(CleanupListener<V> l : listeners) {
                        l.onCleanup(value);
                    }
                }
            }
        }
    }

}
