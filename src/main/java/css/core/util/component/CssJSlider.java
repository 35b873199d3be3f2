package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;

/**
 * A slider that also tells its action listeners when the user releases the knob (action
 * command "RELEASED"), so a screen sends the value once, not at every step of the drag.
 */
public class CssJSlider extends JSlider
{
    private static final long serialVersionUID = 1L;
    public static final String RELEASED = "RELEASED";

    public CssJSlider()
    {
        super();
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent e)
            {
                // Releasing the knob of a disabled slider sends nothing.
                if (isEnabled())
                {
                    fireReleased();
                }
            }
        });
    }

    public void addActionListener(ActionListener listener)
    {
        // The action listeners share the slider's listener list under the ActionListener key,
        // apart from its change listeners, and only fireReleased() calls them.
        listenerList.add(ActionListener.class, listener);
    }

    private void fireReleased()
    {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, RELEASED);
        for (ActionListener listener : listenerList.getListeners(ActionListener.class))
        {
            listener.actionPerformed(event);
        }
    }
}
