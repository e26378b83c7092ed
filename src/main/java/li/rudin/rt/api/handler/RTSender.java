/*
 * Delivers one event made of a type string and a data object.
 */
package li.rudin.rt.api.handler;

public interface RTSender {

    void send(String type, Object o);

}
