/*
 * Mirrors an ObservableList to clients as a stream of ListChange messages under one change id. A
 * connect sends the whole list as INIT, and after that each list callback becomes exactly one
 * operation carrying its item and index.
 */
package li.rudin.rt.core.handler.dispatcher;

import li.rudin.rt.api.handler.RTHandler;
import li.rudin.rt.api.handler.RTSender;
import li.rudin.rt.api.listener.RTListener;
import li.rudin.rt.api.observable.list.ListListener;
import li.rudin.rt.api.observable.list.ObservableList;

public class RTListChangeDispatcher<T> implements ListListener<T>, RTListener {

    private final RTHandler handler;
    private final String changeId;
    private final ObservableList<T> observable;

    public RTListChangeDispatcher(String changeId, RTHandler handler, ObservableList<T> observable) {
        this.handler = handler;
        this.changeId = changeId;
        this.observable = observable;
    }

    /**
     * APPEND carries no position, so its index is 0. ADD, REPLACE and REMOVE carry a real index.
     * CLEAR carries neither an item nor a position.
     */
    public static enum ListOp {
        INIT,
        APPEND,
        ADD,
        CLEAR,
        REPLACE,
        REMOVE
    }

    /**
     * item is null for CLEAR and REMOVE, and index is 0 wherever the operation has no position;
     * for example, onClear sends (CLEAR, null, 0).
     */
    public static class ListChange {
        public final ListOp op;
        public final Object item;
        public final int index;

        public ListChange(ListOp op, Object item, int index) {
            this.index = index;
            this.op = op;
            this.item = item;
        }
    }

    @Override
    public void onConnect(RTSender client, RTHandler handler) {
        // INIT carries the object returned by getList as its item, giving a baseline for the
        // operations that follow.
        handler.send(changeId, new ListChange(ListOp.INIT, observable.getList(), 0));
    }

    @Override
    public void onClose(RTHandler handler) {
        //Don't care
    }

    public void onAdd(T obj) {
        // onAdd without an index maps to APPEND, while the indexed overload maps to ADD.
        handler.send(changeId, new ListChange(ListOp.APPEND, obj, 0));
    }

    public void onAdd(T obj, int index) {
        handler.send(changeId, new ListChange(ListOp.ADD, obj, index));
    }

    public void onClear() {
        handler.send(changeId, new ListChange(ListOp.CLEAR, null, 0));
    }

    public void onReplace(T obj, int index) {
        handler.send(changeId, new ListChange(ListOp.REPLACE, obj, index));
    }

    public void onRemove(int index) {
        handler.send(changeId, new ListChange(ListOp.REMOVE, null, index));
    }
}
