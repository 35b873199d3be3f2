/*
 * Callback a panel invokes to ask its hosting frame to close.
 */
package css.device.common.screens.component;

@FunctionalInterface
public interface FrameRequestClosingListener {
    void actionPerformed();
}
