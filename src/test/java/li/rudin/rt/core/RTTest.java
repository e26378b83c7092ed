/*
 * Exercises the handler registry, event fan-out to client queues, listener callbacks, poll
 * timeouts, the linked list, binding of observables and the mapped script resource. Most tests
 * share handlers fetched by id from RT, so each uses its own id to keep queues and counters apart;
 * the timeout test builds its own handler with a short client timeout.
 */
package li.rudin.rt.core;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import li.rudin.rt.api.config.RTConfig;
import li.rudin.rt.api.handler.RTHandler;
import li.rudin.rt.api.handler.RTSender;
import li.rudin.rt.api.listener.RTListener;
import li.rudin.rt.api.observable.Observable;
import li.rudin.rt.api.observable.list.ObservableList;
import li.rudin.rt.api.resource.MappedResource;
import li.rudin.rt.api.resource.ResourceMapping;
import li.rudin.rt.core.container.ObjectContainer;
import li.rudin.rt.core.handler.RTHandlerImpl;
import li.rudin.rt.core.handler.dispatcher.RTListChangeDispatcher.ListChange;
import li.rudin.rt.core.handler.dispatcher.RTListChangeDispatcher.ListOp;
import li.rudin.rt.core.queue.list.LinkedList;
import li.rudin.rt.core.util.MessageQueue;

import org.junit.Test;

public class RTTest {

    /**
     * Records each connecting client's sender and counts close callbacks for later assertions.
     */
    static class Recorder implements RTListener {
        final List<RTSender> connected = new ArrayList<>();
        int closed;

        public void onConnect(RTSender client, RTHandler handler) {
            connected.add(client);
        }

        public void onClose(RTHandler handler) {
            closed++;
        }
    }

    /**
     * Casts to RTHandlerImpl to reach register, get and the counters, which RTHandler does not
     * declare.
     */
    static RTHandlerImpl handler(String id) {
        return (RTHandlerImpl) RT.getInstance(id);
    }

    /**
     * Polls the next event; a missing event makes poll return null and the type check throw
     * NullPointerException.
     */
    static void assertEvent(MessageQueue q, String type, Object data) {
        ObjectContainer obj = q.poll();
        assertEquals(type, obj.getType());
        assertEquals(data, obj.getData());
    }

    @Test
    public void oneHandlerPerId() {
        assertSame(RT.getInstance("a"), RT.getInstance("a"));
        assertNotSame(RT.getInstance("a"), RT.getInstance("b"));
        // Expects the no-argument and null lookups to give the same handler, whose id is default.
        assertSame(RT.getInstance(), RT.getInstance(null));
        assertEquals("default", handler(null).getId());
    }

    @Test
    public void sendReachesEveryQueueInOrder() {
        RTHandlerImpl h = handler("send");
        // Sent before any client registers, so no queue sees it, yet getCount already counts it.
        h.send("lost", 0);
        assertEquals(1, h.getCount());
        MessageQueue q1 = new MessageQueue(), q2 = new MessageQueue();
        h.register(1, q1);
        h.register(2, q2);
        h.send("a", 1);
        h.send("b", 2);
        // Each queue receives both events in send order, then nothing more.
        for(MessageQueue q : List.of(q1, q2)) {
            assertEvent(q, "a", 1);
            assertEvent(q, "b", 2);
            assertNull(q.poll());
        }
        // Three sends in all, each counted once however many queues received it.
        assertEquals(3, h.getCount());
        assertEquals(2, h.getClientCount());
    }

    @Test
    public void sendDropsQueueThatFails() {
        RTHandlerImpl h = handler("failing");
        // A queue whose enqueue always throws; the handler is expected to drop it and still
        // deliver to client 2.
        h.register(1, new MessageQueue() {
            public void enqueue(ObjectContainer obj) {
                throw new IllegalStateException();
            }
        });
        MessageQueue ok = new MessageQueue();
        h.register(2, ok);
        h.send("a", 1);
        assertNull(h.get(1));
        assertEvent(ok, "a", 1);
    }

    @Test
    public void getGivesRegisteredQueue() {
        RTHandlerImpl h = handler("get");
        MessageQueue q = new MessageQueue();
        h.register(1, q);
        assertSame(q, h.get(1));
        assertNull(h.get(2));
    }

    @Test
    public void listenerHearsConnectUntilRemoved() {
        RTHandlerImpl h = handler("listen");
        Recorder r = new Recorder();
        h.addListener(r);
        MessageQueue q1 = new MessageQueue(), q2 = new MessageQueue();
        h.register(1, q1);
        h.register(2, q2);
        // onConnect receives each queue itself, in registration order.
        assertEquals(List.of(q1, q2), r.connected);
        // Sending through the connect sender reaches only q1, not the other client.
        r.connected.get(0).send("hello", "you");
        assertEvent(q1, "hello", "you");
        assertNull(q2.poll());
        // After removal, registering client 3 adds no entry to the recorder.
        h.removeListener(r);
        h.register(3, new MessageQueue());
        assertEquals(2, r.connected.size());
    }

    @Test
    public void unpolledQueueTimesOut() throws InterruptedException {
        // Built directly rather than through RT so the client timeout can be 500 ms.
        RTHandlerImpl h = new RTHandlerImpl("timeout", new RTConfig() {
            public long getClientTimeout() {
                return 500;
            }
        });
        Recorder r = new Recorder();
        h.addListener(r);
        h.register(1, new MessageQueue());
        h.register(2, new MessageQueue());
        // The test relies on get(2) renewing client 2: at 600 ms client 1, untouched since
        // registering, exceeds 500 ms and is dropped, while client 2, last touched at 300 ms,
        // stays.
        Thread.sleep(300);
        assertNotNull(h.get(2));
        Thread.sleep(300);
        assertNull(h.get(1));
        assertNotNull(h.get(2));
        assertEquals(1, h.getClientCount());
        // Dropping the one timed-out client triggers exactly one onClose.
        assertEquals(1, r.closed);
    }

    @Test
    public void linkedListKeepsBothEnds() {
        LinkedList<String> list = new LinkedList<>();
        list.addHead("b");
        list.addHead("a");
        list.addTail("c");
        // head a, b, tail c; next points toward the head
        assertEquals(3, list.getSize());
        // Tail c's next is b, and from head a two previous steps reach c.
        assertEquals("b", list.getTail().getNext().getValue());
        assertEquals("c", list.getHead().getPrevious().getPrevious().getValue());
        assertNull(list.getHead().getNext());
        // After removeTail, b is the tail with no previous link.
        list.removeTail();
        assertEquals("b", list.getTail().getValue());
        assertNull(list.getTail().getPrevious());
        list.removeHead();
        // With one node left, head and tail are the same node.
        assertSame(list.getHead(), list.getTail());
        assertNull(list.getHead().getNext());
        // Removing from both ends of a single-element list is expected to leave it empty.
        list.removeHead();
        list.removeTail();
        assertNull(list.getTail());
        assertEquals(0, list.getSize());
    }

    @Test
    public void boundValueReachesClients() {
        RTHandlerImpl h = handler("bindValue");
        Observable<String> value = h.bind(new Observable<>("start"), "v");
        MessageQueue q = new MessageQueue();
        h.register(1, q);
        value.set("next");
        // The client joins after binding, so it first gets the current value, start, then the
        // change.
        assertEvent(q, "v", "start");
        assertEvent(q, "v", "next");
    }

    /**
     * Unwraps the list change carried as event data and checks its op, item and index.
     */
    static void assertChange(MessageQueue q, ListOp op, Object item, int index) {
        ListChange change = (ListChange) q.poll().getData();
        assertEquals(op, change.op);
        assertEquals(item, change.item);
        assertEquals(index, change.index);
    }

    @Test
    public void boundListReachesClients() {
        RTHandlerImpl h = handler("bindList");
        ObservableList<String> list = h.bind(new ObservableList<String>(), "l");
        list.add("a");
        MessageQueue q = new MessageQueue();
        h.register(1, q);
        list.add("c");
        list.add(1, "b");
        list.set(0, "A");
        list.remove(2);
        list.clear();
        // The client joins after a was added, so it first gets INIT with the whole list; add
        // without index reports 0, and remove(2) drops c from A, b, c.
        assertChange(q, ListOp.INIT, List.of("a"), 0);
        assertChange(q, ListOp.APPEND, "c", 0);
        assertChange(q, ListOp.ADD, "b", 1);
        assertChange(q, ListOp.REPLACE, "A", 0);
        assertChange(q, ListOp.REMOVE, null, 2);
        assertChange(q, ListOp.CLEAR, null, 0);
    }

    @Test
    public void scriptIsMapped() throws Exception {
        // Fetching the default handler is expected to register the script resource as a side
        // effect.
        RT.getInstance();
        MappedResource script = ResourceMapping.get("script");
        assertEquals("text/javascript", script.getContentType());
        try(InputStream in = script.getInputStream()) {
            // Served bytes must match the script source file, read relative to the working
            // directory.
            assertArrayEquals(Files.readAllBytes(Path.of("src/main/resources/META-INF/resources/rt-api/js/rt.js")),
                    in.readAllBytes());
        }
        assertNull(ResourceMapping.get("unknown"));
    }

}
