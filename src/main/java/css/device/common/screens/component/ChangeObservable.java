/*
 * Generic observer contract: observers register, and the default notifier pushes one value to each
 * observer in the collection it is given.
 */
package css.device.common.screens.component;

import java.util.Collection;

public interface ChangeObservable<T> {

    <E extends ChangeObserver<T>> void registerObserver(E observer);

    default <E extends ChangeObserver<T>> void notifyObservers(Collection<E> observers, T object) {
        observers.forEach(observer -> observer.updateValue(object));
    }
}
