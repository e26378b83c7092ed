/*
 * Bridges one observable value to a handler under a fixed change id. Each change sends the new
 * value, and each client connect resends the current value read through the getter, so clients
 * that join late still get the state.
 */
package li.rudin.rt.core.handler.dispatcher;

import li.rudin.rt.api.base.Getter;
import li.rudin.rt.api.handler.RTHandler;
import li.rudin.rt.api.handler.RTSender;
import li.rudin.rt.api.listener.RTListener;
import li.rudin.rt.api.observable.Listener;

public class RTChangeDispatcher<T> implements Listener<T>, RTListener {

    private final RTHandler handler;
    private final String changeId;
    private final Getter<T> observable;

    public RTChangeDispatcher(String changeId, RTHandler handler, Getter<T> observable) {
        this.handler = handler;
        this.changeId = changeId;
        this.observable = observable;
    }

    public void onChange(T oldValue, T newValue) {
        // Only the new value is sent; oldValue plays no part.
        handler.send(changeId, newValue);
    }

    @Override
    public void onConnect(RTSender client, RTHandler handler) {
        // The connecting client argument is not used; the current value goes out through
        // handler.send.
        handler.send(changeId, observable.get());
    }

    @Override
    public void onClose(RTHandler handler) {
        //Dont care
    }
}
