/*
 * Fans out events to the message queues of connected clients, which are tracked by integer id in a
 * PolledReferenceTracker whose timeout comes from the config. Each send wraps the payload in one
 * ObjectContainer that every queue shares, drops any queue whose enqueue throws, and counts the
 * send. register and onCleanup turn connects and cleanups into listener callbacks. bind wires an
 * observable to a dispatcher that forwards each change and, on every connect, pushes the current
 * state through send.
 */
package li.rudin.rt.core.handler;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import li.rudin.rt.api.config.RTConfig;
import li.rudin.rt.api.filter.RTFilter;
import li.rudin.rt.api.handler.RTHandler;
import li.rudin.rt.api.listener.RTListener;
import li.rudin.rt.api.observable.Observable;
import li.rudin.rt.api.observable.list.ObservableList;
import li.rudin.rt.api.weak.CopyOnWriteWeakReferenceSet;
import li.rudin.rt.core.container.ObjectContainer;
import li.rudin.rt.core.filter.NoOpFilter;
import li.rudin.rt.core.handler.dispatcher.RTChangeDispatcher;
import li.rudin.rt.core.handler.dispatcher.RTListChangeDispatcher;
import li.rudin.rt.core.util.MessageQueue;
import li.rudin.rt.core.util.PolledReferenceTracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTHandlerImpl implements RTHandler, PolledReferenceTracker.CleanupListener<MessageQueue> {

    private static final Logger logger = LoggerFactory.getLogger(RTHandlerImpl.class);

    private final String id;
    private final RTConfig config;

    public RTHandlerImpl(String id, RTConfig config) {
        logger.info("Created new RT Handler with id: {}", id);
        // The tracker is built from the constructor argument before the fields are assigned, and
        // this handler subscribes to its cleanup callbacks so that onCleanup can notify listeners.
        tracker = new PolledReferenceTracker<>(config.getClientTimeout());
        tracker.addCleanupListener(this);
        this.id = id;
        this.config = config;
    }

    private final AtomicLong count = new AtomicLong();
    private final PolledReferenceTracker<Integer, MessageQueue> tracker;

    @Override
    public void send(String type, Object o) {
        logger.trace("Sending event type: '{}' data: '{}'", type, o);
        ObjectContainer obj = new ObjectContainer(type, o);
        Iterator<MessageQueue> it = tracker.iterator();
        while (it.hasNext()) {
            MessageQueue queue = it.next();
            try {
                // The same container instance goes into every queue.
                queue.enqueue(obj);
            } catch (Exception e) {
                logger.warn("send", e);
                // Removing through the iterator means a queue that failed once gets no later
                // sends.
                it.remove();
            }
        }
        // The count rises even when no client is registered.
        count.incrementAndGet();
    }

    public void register(int id, MessageQueue mq) {
        // The queue is stored before listeners run, so a dispatcher's onConnect send already
        // reaches this new queue too.
        tracker.put(id, mq);
        for(RTListener l : listeners) {
            l.onConnect(mq, this);
        }
    }

    public MessageQueue get(int id) {
        MessageQueue queue = tracker.get(id);
        // For an unknown id, null is returned without touching the tracker.
        if(queue == null) {
            return null;
        }
        tracker.poll(id);
        return queue;
    }

    private RTFilter filter = new NoOpFilter();
    public void setFilter(RTFilter filter) {
        this.filter = filter;
    }
    public RTFilter getFilter() {
        return filter;
    }

    private final Set<RTListener> listeners = new CopyOnWriteWeakReferenceSet<>();
    public Set<RTListener> getListeners() {
        return listeners;
    }
    public void addListener(RTListener listener) {
        listeners.add(listener);
    }
    public void removeListener(RTListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCleanup(MessageQueue obj) {
        for(RTListener l : listeners) {
            // Every cleanup produces one onClose per listener, whichever queue was dropped.
            l.onClose(this);
        }
    }

    public long getCount() {
        return count.get();
    }
    public String getId() {
        return id;
    }
    public int getClientCount() {
        return tracker.getAll().size();
    }
    public RTConfig getConfig() {
        return config;
    }

    @Override
    public <O extends Observable<T>, T> O bind(O obs, String changeId) {
        RTChangeDispatcher<T> dispatcher = new RTChangeDispatcher<>(changeId, this, obs);
        obs.addListener(dispatcher);
        // Registering the dispatcher as an RTListener as well makes each new connection resend the
        // current value.
        addListener(dispatcher);
        return obs;
    }

    @Override
    public <O extends ObservableList<T>, T> O bind(O obs, String changeId) {
        RTListChangeDispatcher<T> dispatcher = new RTListChangeDispatcher<>(changeId, this, obs);
        obs.addListListener(dispatcher);
        addListener(dispatcher);
        return obs;
    }
}
