package li.rudin.rt.core.queue;

import li.rudin.rt.core.container.ObjectContainer;
import li.rudin.rt.core.queue.list.LinkedList;
import li.rudin.rt.core.queue.list.Node;

/**
 * A FIFO of containers built on the custom list: add pushes at the head and poll takes from the
 * tail, so the oldest item leaves first. Both methods synchronize on the queue because the list's
 * head and tail fields are unguarded.
 */
public class RTQueue {

    private final LinkedList<ObjectContainer> list = new LinkedList<>();

    public synchronized void add(ObjectContainer o) {
        list.addHead(o);
    }

    /**
     * Removes and returns the oldest container, null when empty
     */
    public synchronized ObjectContainer poll() {
        Node<ObjectContainer> tail = list.getTail();
        if(tail == null) {
            return null;
        }
        // The tail node is read before removal because removeTail returns nothing.
        list.removeTail();
        return tail.getValue();
    }

}
