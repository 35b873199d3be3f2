package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.plaf.UIResource;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * The main application window: menus and toolbar read from a menu data file, the workspace and
 * the status bar. Each line of the data file is {@code menu|id|label|handler class[|toolbar]};
 * a pick takes the entry of the field being typed in, then calls
 * {@code operationSelected(label, null)} on the handler, created once through the CSS class
 * loader. An item whose handler is not in the build stays disabled. A line whose menu is
 * {@code menu:section} belongs to a section of that menu, shown only when asked for
 * ({@link #setMenuSection(String, String)}), e.g. the Service items of one kind of device.
 */
public class MainApplicationWindow extends JFrame
{
    private static final long serialVersionUID = 1L;

    /**
     * Keeps the menus in the order of their first line in the file, the order in which they join
     * the menu bar.
     */
    private final Map<String, JMenu> m_menus = new LinkedHashMap<>();
    private final Map<String, JMenuItem> m_menuItems = new HashMap<>();
    /**
     * Toolbar buttons by item id. The menu item with the same id is in m_menuItems.
     */
    private final Map<String, JButton> m_actionItems = new HashMap<>();
    /**
     * Ids whose handler class cannot be loaded. enableMenuItem and enableActionItem never enable
     * these.
     */
    private final Set<String> m_unavailableItems = new HashSet<>();
    /**
     * One handler per class name, shared by every item and button that names that class.
     */
    private final Map<String, OperationHandlerIfc> m_handlers = new HashMap<>();
    /**
     * Section lines by their full first column, e.g. "Service:GCP CSC". They are held until
     * setMenuSection asks for them.
     */
    private final Map<String, List<String[]>> m_menuSections = new HashMap<>();
    private final Map<String, String> m_itemHandlerClasses = new HashMap<>();
    private final MainApplicationNavigator m_navigator = new MainApplicationNavigator();
    private final UIStatusBar m_statusBar = new UIStatusBar();
    private final JToolBar m_toolBar = new JToolBar();

    /**
     * @param title the window title
     * @param menuFile the menu data file, a resource of the CSS class loader
     * @throws IOException when the menu data file cannot be read
     */
    public MainApplicationWindow(String title, String menuFile) throws IOException
    {
        super(title);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setJMenuBar(new JMenuBar());
        m_toolBar.setFloatable(false);
        getContentPane().add(m_toolBar, BorderLayout.NORTH);
        getContentPane().add(m_navigator.getDesktop(), BorderLayout.CENTER);
        getContentPane().add(m_statusBar, BorderLayout.SOUTH);
        JComponent glass = (JComponent) getGlassPane();
        // An empty mouse listener makes the visible glass pane take the mouse events, so clicks do
        // not reach the window beneath it while it is locked.
        glass.addMouseListener(new MouseAdapter()
        {
        });
        glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        readMenus(menuFile);
        setPreferredSize(new Dimension(1024, 768));
        pack();
    }

    private void readMenus(String menuFile) throws IOException
    {
        InputStream in = EngineUtilities.getCssClassLoader().getResourceAsStream(menuFile);
        // A missing resource gives null rather than an exception.
        if (in == null)
        {
            throw new IOException("Menu data file not found: " + menuFile);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
        {
            String line;
            while ((line = reader.readLine()) != null)
            {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#"))
                {
                    // The limit -1 keeps trailing empty columns, so "a|b|c|d|" gives five columns
                    // with the last one empty.
                    String[] cols = line.split("\\|", -1);
                    // Any colon in the menu column marks a section line. Such a line builds
                    // nothing until its section is set.
                    if (cols[0].indexOf(':') >= 0)
                    {
                        m_menuSections.computeIfAbsent(cols[0], section -> new ArrayList<>()).add(cols);
                        continue;
                    }
                    // A line with only a menu name makes an empty menu. A line with an id must
                    // also have the label and handler columns.
                    JMenu menu = getOrAddMenu(cols[0]);
                    if (cols.length > 1)
                    {
                        // Only a fifth column equal to "toolbar" puts a button on the toolbar.
                        addItem(menu, cols[1], cols[2], cols[3], cols.length > 4 && "toolbar".equals(cols[4]));
                    }
                }
            }
        }
    }

    private JMenu getOrAddMenu(String name)
    {
        JMenu menu = m_menus.get(name);
        if (menu == null)
        {
            menu = new JMenu(name);
            menu.setName(name);
            m_menus.put(name, menu);
            getJMenuBar().add(menu);
        }
        return menu;
    }

    private void addItem(JMenu menu, String id, String label, String handlerClass, boolean onToolBar)
    {
        JMenuItem item = new JMenuItem(label);
        item.setName(id);
        // Ids must be unique. A second item with the same id replaces the first in these maps,
        // while the first stays in the menu.
        m_menuItems.put(id, item);
        m_itemHandlerClasses.put(id, handlerClass);
        menu.add(item);
        setUp(item, label, handlerClass);
        if (onToolBar)
        {
            JButton button = new JButton(label);
            button.setName(id);
            button.setToolTipText(label);
            m_actionItems.put(id, button);
            m_toolBar.add(button);
            setUp(button, label, handlerClass);
        }
        if (!isAvailable(handlerClass))
        {
            m_unavailableItems.add(id);
        }
    }

    private void setUp(AbstractButton button, String label, String handlerClass)
    {
        // The item starts disabled when its handler class cannot be loaded. The item and its
        // button call the same handler instance.
        button.setEnabled(isAvailable(handlerClass));
        button.addActionListener(e -> {
            // Runs before the handler, so the handler sees what was typed in the focused field.
            leaveFocusedField();
            getHandler(handlerClass).operationSelected(label, null);
        });
    }

    /**
     * Gives the field being typed in its entry, as leaving it does: a menu or toolbar pick takes
     * the focus from it for a moment only, or not at all.
     */
    private static void leaveFocusedField()
    {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        if (owner instanceof JTextField)
        {
            // Marked permanent, with temporary false, as an actual leave of the field would be.
            FocusEvent left = new FocusEvent(owner, FocusEvent.FOCUS_LOST, false);
            for (FocusListener listener : owner.getFocusListeners())
            {
                // Only the application's listeners get the event. The look-and-feel's own
                // UIResource listeners are left alone, since the field still has the focus.
                if (!(listener instanceof UIResource))
                {
                    listener.focusLost(left);
                }
            }
        }
    }

    private static boolean isAvailable(String handlerClass)
    {
        try
        {
            // The class is not initialized: this only checks that it loads, without running its
            // static code. LinkageError covers a class that is found but whose dependencies are
            // not.
            Class.forName(handlerClass, false, EngineUtilities.getCssClassLoader());
            return true;
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            return false;
        }
    }

    private OperationHandlerIfc getHandler(String handlerClass)
    {
        // The handler is created and initialized on the first pick. When creation fails nothing is
        // stored, so the next pick tries again; the exception leaves the action listener.
        return m_handlers.computeIfAbsent(handlerClass, name -> {
            try
            {
                return (OperationHandlerIfc) Class.forName(name, true, EngineUtilities.getCssClassLoader())
                    .getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Cannot create the handler " + name, e);
            }
        });
    }

    /**
     * Replaces the items of a menu with those of one of its sections in the menu data file.
     *
     * @param menuName the menu, e.g. "Service"
     * @param section the section, e.g. "GCP CSC" for the lines "Service:GCP CSC|..."
     * @return the number of items set, 0 when the file has no such section
     */
    public int setMenuSection(String menuName, String section)
    {
        // The menu is cleared even when the section is absent, which leaves it empty.
        clearMenu(menuName);
        JMenu menu = m_menus.get(menuName);
        // The section key is the menu name and the section joined by a colon, as written in the
        // file.
        List<String[]> lines = m_menuSections.getOrDefault(menuName + ":" + section, new ArrayList<>());
        for (String[] cols : lines)
        {
            // Section items never go on the toolbar.
            addItem(menu, cols[1], cols[2], cols[3], false);
        }
        return lines.size();
    }

    /**
     * Removes every item of a menu; the handlers of its items are created anew when next used.
     *
     * @param menuName the menu
     */
    public void clearMenu(String menuName)
    {
        JMenu menu = m_menus.get(menuName);
        // getItem gives null for separators and other non-item components; these are only removed.
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            JMenuItem item = menu.getItem(i);
            if (item != null)
            {
                m_menuItems.remove(item.getName());
                m_unavailableItems.remove(item.getName());
                // Drops the handler of this item's class, also for items of other menus that share
                // it. It is created again when next used.
                m_handlers.remove(m_itemHandlerClasses.remove(item.getName()));
            }
        }
        menu.removeAll();
    }

    public MainApplicationNavigator getNavigator()
    {
        return m_navigator;
    }

    public UIStatusBar getStatusBar()
    {
        return m_statusBar;
    }

    public void enableMenu(String name)
    {
        setEnabled(m_menus.get(name), true);
    }

    public void disableMenu(String name)
    {
        setEnabled(m_menus.get(name), false);
    }

    public void enableMenuItem(String id)
    {
        // An item whose handler class is absent stays disabled.
        setEnabled(m_menuItems.get(id), !m_unavailableItems.contains(id));
    }

    public void disableMenuItem(String id)
    {
        setEnabled(m_menuItems.get(id), false);
    }

    /**
     * Enables a toolbar action and its menu item.
     *
     * @param id the id of the action
     */
    public void enableActionItem(String id)
    {
        enableMenuItem(id);
        setEnabled(m_actionItems.get(id), !m_unavailableItems.contains(id));
    }

    public void disableActionItem(String id)
    {
        disableMenuItem(id);
        setEnabled(m_actionItems.get(id), false);
    }

    private static void setEnabled(JComponent component, boolean enabled)
    {
        // Names and ids that are not known are ignored.
        if (component != null)
        {
            component.setEnabled(enabled);
        }
    }

    /**
     * Blocks the input of the whole application during a long operation.
     */
    public void lockWindow()
    {
        // With the listener added in the constructor, mouse clicks stop at the glass pane and the
        // wait cursor shows.
        getGlassPane().setVisible(true);
    }

    public void unlockWindow()
    {
        getGlassPane().setVisible(false);
    }
}
