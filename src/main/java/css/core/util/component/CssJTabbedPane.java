package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * The tabbed pane of the service screens. It also tells its action listeners when another tab
 * is selected, so the rules of a screen can run on a change of tab as on a button press.
 */
public class CssJTabbedPane extends JTabbedPane
{
    private static final long serialVersionUID = 1L;

    public CssJTabbedPane()
    {
        super();
        // Every change of the selected tab, also one made by code, reaches the action listeners as
        // "tabSelected".
        addChangeListener(e -> fireTabSelected());
    }

    public void addActionListener(ActionListener listener)
    {
        listenerList.add(ActionListener.class, listener);
    }

    private void fireTabSelected()
    {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "tabSelected");
        for (ActionListener listener : listenerList.getListeners(ActionListener.class))
        {
            listener.actionPerformed(event);
        }
    }
}
