package li.rudin.rt.api.handler;

import li.rudin.rt.api.observable.Observable;
import li.rudin.rt.api.observable.list.ObservableList;

/**
 * Sends to every client and pushes the changes of bound observables
 */
public interface RTHandler extends RTSender {

    <O extends Observable<T>, T> O bind(O obs, String changeId);

    <O extends ObservableList<T>, T> O bind(O obs, String changeId);

}
