/*
 * Queues events for a single client, wrapping each send call in an ObjectContainer.
 */
package li.rudin.rt.core.util;

import li.rudin.rt.api.handler.RTSender;
import li.rudin.rt.core.container.ObjectContainer;
import li.rudin.rt.core.queue.RTQueue;

/**
 * One client's queue
 */
public class MessageQueue extends RTQueue implements RTSender {

    /**
     * Send routes through here, so a subclass overriding this changes every delivery to this
     * client.
     */
    public void enqueue(ObjectContainer obj) {
        add(obj);
    }

    @Override
    public void send(String type, Object o) {
        // Reaches this client alone
        enqueue(new ObjectContainer(type, o));
    }

}
