/*
 * Immutable pair of an event type and its payload; MessageQueue.send wraps each event in one
 * before queuing it.
 */
package li.rudin.rt.core.container;

/**
 * One event: its type and data
 */
public class ObjectContainer {

    private final String type;
    private final Object data;

    public ObjectContainer(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

}
