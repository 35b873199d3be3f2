package css.core.util.component;

import java.awt.EventQueue;
import java.awt.event.InputEvent;

import javax.swing.JComboBox;

/**
 * A combo box that reports only the choices of the user: a selection the screen makes itself
 * (e.g. to show a value the device reported) fires no action, so the rules registered on the
 * combo do not send it back to the device.
 *
 * @param <E> the type of the items
 */
public class CSSJComboBox<E> extends JComboBox<E>
{
    private static final long serialVersionUID = 1L;

    /**
     * Fires the action only while a mouse or key event of the user is being handled.
     */
    @Override
    protected void fireActionEvent()
    {
        // A selection set from code fires nothing unless a user's key or mouse event is being
        // handled at that moment. Off the event thread, getCurrentEvent gives null, so nothing
        // fires.
        if (EventQueue.getCurrentEvent() instanceof InputEvent)
        {
            super.fireActionEvent();
        }
    }
}
