/*
 * Callback that receives a value pushed by a change observable.
 */
package css.device.common.screens.component;

public interface ChangeObserver<T> {
    void updateValue(T object);
}
