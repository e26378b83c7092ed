/*
 * Plays the part a web layer would: binds a value and a list, registers client 1, sends each
 * argument as a message and pushes it into both bound objects, registers client 2, then drains
 * each client's queue in order. Client 3 is never registered and is reported as such, and list
 * changes print as op, item and index.
 */
package li.rudin.rt.example;

import java.io.IOException;

import li.rudin.rt.api.observable.Observable;
import li.rudin.rt.api.observable.list.ObservableList;
import li.rudin.rt.api.resource.MappedResource;
import li.rudin.rt.api.resource.ResourceMapping;
import li.rudin.rt.core.RT;
import li.rudin.rt.core.container.ObjectContainer;
import li.rudin.rt.core.handler.RTHandlerImpl;
import li.rudin.rt.core.handler.dispatcher.RTListChangeDispatcher.ListChange;
import li.rudin.rt.core.util.MessageQueue;

/**
 * Does a web layer's part and prints what each client receives
 */
public class Example {

    public static void main(String[] args) throws IOException {
        RTHandlerImpl handler = (RTHandlerImpl) RT.getInstance("example");
        Observable<String> last = handler.bind(new Observable<>("none"), "last");
        ObservableList<String> words = handler.bind(new ObservableList<String>(), "words");

        // Client 1 registers before the loop, so it receives every per-argument event; client 2
        // joins after and, as the tests expect, gets only the current state of the bound value and
        // list.
        handler.register(1, new MessageQueue());
        for(String arg : args) {
            handler.send("message", arg);
            words.add(arg);
            last.set(arg);
        }
        handler.register(2, new MessageQueue());

        for(int id = 1; id <= 3; id++) {
            MessageQueue queue = handler.get(id);
            if(queue == null) {
                System.out.println("client " + id + ": not registered");
                continue;
            }
            ObjectContainer obj;
            while((obj = queue.poll()) != null) {
                Object data = obj.getData();
                if(data instanceof ListChange) {
                    ListChange change = (ListChange) data;
                    data = change.op + " " + change.item + " " + change.index;
                }
                System.out.println("client " + id + ": " + obj.getType() + " " + data);
            }
        }

        System.out.println("count: " + handler.getCount() + ", clients: " + handler.getClientCount());
        MappedResource script = ResourceMapping.get("script");
        System.out.println("resource '" + script.getName() + "' " + script.getContentType() + " "
                + script.getInputStream().readAllBytes().length + " bytes");
    }

}
