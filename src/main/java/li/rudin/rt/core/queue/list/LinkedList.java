/*
 * A doubly linked list where next points from older nodes toward newer ones. addHead links a node
 * after the head and addTail links one before the tail, so the tail end is where removeTail takes
 * from. The size is an AtomicInteger, but head and tail are plain fields, so RTQueue synchronizes
 * around every call.
 */
package li.rudin.rt.core.queue.list;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Simple linked list implementation
 * @param <T> Content element type
 */
public class LinkedList<T> {

    private Node<T> head;
    private Node<T> tail;
    private AtomicInteger size = new AtomicInteger();

    public int getSize() {
        return size.get();
    }

    public void clear() {
        head = null;
        tail = null;
        size.set(0);
    }

    public void addHead(T obj) {
        Node<T> node = new Node<>(obj);
        if(head != null) {
            node.setPrevious(head);
            head.setNext(node);
        }
        if(head == null) {
            head = node;
        }
        // The first node added becomes both head and tail.
        if(tail == null) {
            tail = node;
        }
        head = node;

        size.incrementAndGet();
    }

    public void addTail(T obj) {
        Node<T> node = new Node<>(obj);
        if(tail != null) {
            node.setNext(tail);
            tail.setPrevious(node);
        }
        if(head == null) {
            head = node;
        }
        if(tail == null) {
            tail = node;
        }
        tail = node;

        size.incrementAndGet();
    }

    public void removeTail() {
        if(tail != null) {
            Node<T> lastTail = tail;
            // For example, after addHead(a) then addHead(b), tail is a and a.next is b; removeTail
            // moves tail to b and unlinks a.
            tail = tail.getNext();
            lastTail.unLink();
            // the list is empty once the last node is gone
            if(tail == null) {
                head = null;
            }
            size.decrementAndGet();
        }
    }

    public void removeHead() {
        if(head != null) {
            Node<T> lastHead = head;
            // Following previous moves the head back toward the tail end, mirroring removeTail.
            head = head.getPrevious();
            lastHead.unLink();
            // the list is empty once the last node is gone
            if(head == null) {
                tail = null;
            }
            size.decrementAndGet();
        }
    }

    public Node<T> getHead() {
        return head;
    }

    public Node<T> getTail() {
        return tail;
    }
}
