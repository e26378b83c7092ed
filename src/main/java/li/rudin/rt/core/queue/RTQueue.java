package li.rudin.rt.core.queue;

import li.rudin.rt.core.container.ObjectContainer;
import li.rudin.rt.core.queue.list.LinkedList;

public class RTQueue {

    private final LinkedList<ObjectContainer> list = new LinkedList<>();

    public void add(ObjectContainer o) {
        // Newest element goes to the head, so the tail holds the oldest.
        list.addHead(o);
    }

}
