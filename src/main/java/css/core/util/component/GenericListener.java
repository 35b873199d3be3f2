package css.core.util.component;

import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * An invisible trigger: a screen calls {@link #notifyGuiListener()} to run the rules that are
 * registered for it, as a button press would.
 */
public class GenericListener extends JButton
{
    private static final long serialVersionUID = 1L;

    public GenericListener()
    {
        setVisible(false);
    }

    public void notifyGuiListener()
    {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "notify"));
    }
}
