/*
 * Callback a service panel runs when its hosting frame hides.
 */
package css.device.common.screens.component;

@FunctionalInterface
public interface FrameClosingListener {
    void actionPerformed();
}
