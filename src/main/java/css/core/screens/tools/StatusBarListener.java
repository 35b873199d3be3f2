package css.core.screens.tools;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.WeakHashMap;

import pnm.ui.UIStatusBar;

/**
 * Shows the help message of a component in a status bar while the mouse is over it or it has
 * the focus.
 */
public class StatusBarListener
{
    private final UIStatusBar m_statusBar;
    /**
     * Weak keys, so a component is not kept in memory only because it has a message here.
     */
    private final Map<Component, String> m_messages = new WeakHashMap<>();
    private final MouseAdapter m_mouse = new MouseAdapter()
    {
        @Override
        public void mouseEntered(MouseEvent e)
        {
            show(e.getComponent());
        }

        @Override
        public void mouseExited(MouseEvent e)
        {
            // Leaving with the mouse clears the bar. Losing focus does not.
            m_statusBar.update((String) null);
        }
    };
    private final FocusAdapter m_focus = new FocusAdapter()
    {
        @Override
        public void focusGained(FocusEvent e)
        {
            show(e.getComponent());
        }
    };

    public StatusBarListener(UIStatusBar statusBar)
    {
        m_statusBar = statusBar;
    }

    public void registerComponent(Component component, String message)
    {
        // Listeners are added only when a component is first registered. A later call just
        // replaces the message, so events do not fire twice.
        if (m_messages.put(component, message) == null)
        {
            component.addMouseListener(m_mouse);
            component.addFocusListener(m_focus);
        }
    }

    /**
     * Replaces the message of a component, registering it when it is new.
     */
    public void updateComponent(Component component, String message)
    {
        // The new message shows the next time the mouse enters or the component gains focus.
        registerComponent(component, message);
    }

    /**
     * @param showNow true to show the new message at once
     */
    public void updateComponent(Component component, String message, boolean showNow)
    {
        registerComponent(component, message);
        if (showNow)
        {
            m_statusBar.update(message);
        }
    }

    private void show(Component component)
    {
        // A component without a message clears the bar.
        m_statusBar.update(m_messages.get(component));
    }
}
