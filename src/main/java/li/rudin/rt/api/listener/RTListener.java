/*
 * Called when a client connects, with that client's own sender and the handler, and on close.
 */
package li.rudin.rt.api.listener;

import li.rudin.rt.api.handler.RTHandler;
import li.rudin.rt.api.handler.RTSender;

public interface RTListener {

    void onConnect(RTSender client, RTHandler handler);

    void onClose(RTHandler handler);

}
