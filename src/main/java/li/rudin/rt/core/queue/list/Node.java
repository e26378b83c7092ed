package li.rudin.rt.core.queue.list;

/**
 * Linked list node; next points toward the head and previous toward the tail
 * @param <T> Content element type
 */
public class Node<T> {

    private final T value;
    private Node<T> next;
    private Node<T> previous;

    public Node(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public Node<T> getNext() {
        return next;
    }

    public void setNext(Node<T> next) {
        this.next = next;
    }

    public Node<T> getPrevious() {
        return previous;
    }

    public void setPrevious(Node<T> previous) {
        this.previous = previous;
    }

    /**
     * Joins the two neighbours to each other and clears this node's links
     */
    public void unLink() {
        if(next != null) {
            next.setPrevious(previous);
        }
        if(previous != null) {
            previous.setNext(next);
        }
        next = null;
        previous = null;
    }

}
