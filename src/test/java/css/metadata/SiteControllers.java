package css.metadata;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import css.core.appservices.cs.ConnectionService;
import css.core.operationhandlers.FileOperationalHandler;
import css.core.util.CSSUtilities;
import css.test.Gui;
import pnm.config.configwindow.ConfigWindowFrame;
import pnm.config.configwindow.XField;
import pnm.ui.MainApplicationWindow;
import pnm.ui.PnmField;
import pnm.util.EngineUtilities;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * Test helpers for the site controllers' configuration: the stand-in of a device connected
 * through the connection dialog, the File operations, values entered in the configuration windows
 * as the user enters them, and the channel mapping validation popup.
 */
final class SiteControllers
{
    /** the title of the channel mapping validation popup */
    static final String MAPPING_POPUP = "Channel Mapping Validation Error";

    private SiteControllers()
    {
    }

    /**
     * Starts the stand-in of a fixture and the main window, and connects to the device through
     * the connection dialog; the warning that a device without a service jar gives is taken.
     */
    static DeviceStandIn connect(String fixture) throws Exception
    {
        DeviceStandIn device = new DeviceStandIn(fixture);
        DeviceState state = device.getState();
        System.setProperty("css.snmpPort", state.get("snmp.port"));
        System.setProperty("css.snmpTrapPort", state.get("snmp.trapPort"));
        System.setProperty("css.ftpPort", state.get("ftp.port"));
        System.setProperty("css.snmpTimeout", "500");
        System.setProperty("css.snmpRetries", "0");
        Gui.start();
        SwingUtilities.invokeLater(() -> ConnectionService.changeConnection("ethernet"));
        JDialog dialog = waitForDialog("Connection Configuration");
        Gui.onEdt(() -> {
            ((AbstractButton) find(dialog, AbstractButton.class, "ethernet")).doClick();
            Container panel = (Container) find(dialog, Container.class, "ethernetPanel");
            ((JTextField) find(panel, JTextField.class, null)).setText(state.get("address"));
            ((AbstractButton) find(dialog, AbstractButton.class, "connect")).doClick();
            return null;
        });
        Gui.waitFor("the connection to " + state.get("address"), () -> !dialog.isShowing());
        Gui.waitFor("the device identified", () -> state.get("address").equals(ConnectionService.getIPAddress()));
        return device;
    }

    /**
     * Gives the stand-in back the values of its fixture.
     */
    static void restore(DeviceStandIn device, String fixture) throws Exception
    {
        new DeviceState(fixture).withPrefix("").forEach(device.getState()::put);
    }

    /**
     * Picks a File menu item in the Swing thread, as the main window does, and waits until it is done.
     */
    static void select(String id) throws Exception
    {
        Gui.onEdt(() -> {
            new FileOperationalHandler().operationSelected(menuItem(id).getText(), null);
            return null;
        });
    }

    /**
     * Picks a File menu item that shows the channel mapping popup and returns the popup's rows
     * (channel, failure); the popup is then closed as its window is closed, which cancels.
     */
    static List<List<String>> selectAndCancelMappingPopup(String id) throws Exception
    {
        boolean[] done = new boolean[1];
        SwingUtilities.invokeLater(() -> {
            new FileOperationalHandler().operationSelected(menuItem(id).getText(), null);
            done[0] = true;
        });
        JDialog popup = waitForDialog(MAPPING_POPUP);
        List<List<String>> rows = Gui.onEdt(() -> {
            JTable table = (JTable) find(popup, JTable.class, null);
            List<List<String>> values = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++)
            {
                values.add(List.of(String.valueOf(table.getValueAt(row, 0)), String.valueOf(table.getValueAt(row, 1))));
            }
            popup.dispatchEvent(new WindowEvent(popup, WindowEvent.WINDOW_CLOSING));
            return values;
        });
        Gui.waitFor(id + " done", () -> done[0]);
        return rows;
    }

    /**
     * Enters a value in a field as the user does: typed then Enter, or chosen in its list.
     *
     * @param row the row of a table cell, from 1; 0 for a field
     */
    static void enter(String window, String name, int row, String value) throws Exception
    {
        Gui.onEdt(() -> {
            Component component = PnmField.getWidget(field(window, name, row).get_field_id()).getComponent();
            if (component instanceof JComboBox)
            {
                JComboBox<?> combo = (JComboBox<?>) component;
                XField field = field(window, name, row);
                combo.setSelectedItem(field.getEnumLabels().get(field.getEnumValues().indexOf(value)));
            }
            else
            {
                ((JTextField) component).setText(value);
                ((JTextField) component).postActionEvent();
            }
            return null;
        });
    }

    /**
     * @param row the row of a table cell, from 1; 0 for a field
     */
    static XField field(String window, String name, int row)
    {
        return (row == 0) ? CSSUtilities.getField(window, name) : CSSUtilities.getFieldInTable(window, name).get(row - 1);
    }

    static String value(String window, String name, int row)
    {
        return field(window, name, row).get_current_value();
    }

    /**
     * @return whether the widget of a field is enabled
     */
    static boolean enabled(String window, String name, int row) throws Exception
    {
        return Gui.onEdt(() -> PnmField.getWidget(field(window, name, row).get_field_id()).getComponent().isEnabled());
    }

    static JMenuItem menuItem(String id)
    {
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++)
        {
            JMenu menu = window.getJMenuBar().getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
            {
                if (menu.getItem(j) != null && id.equals(menu.getItem(j).getName()))
                {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /**
     * @return whether the tab of that name of a configuration window is enabled
     */
    static boolean tabEnabled(String window, String tab) throws Exception
    {
        return Gui.onEdt(() -> {
            JTabbedPane tabs = (JTabbedPane) find(CSSUtilities.getWindow(window).getFrame(), JTabbedPane.class, null);
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                if (tab.equals(tabs.getComponentAt(i).getName()))
                {
                    return tabs.isEnabledAt(i);
                }
            }
            throw new AssertionError("no tab " + tab);
        });
    }

    /**
     * @return the form view open in the workspace: the frame that shows no configuration window
     */
    static JInternalFrame formView()
    {
        for (JInternalFrame frame : EngineUtilities.getMainApplicationNavigator().getDesktop().getAllFrames())
        {
            if (!(frame instanceof ConfigWindowFrame) && frame.isVisible())
            {
                return frame;
            }
        }
        throw new AssertionError("no form view");
    }

    /**
     * @return the control of a form that follows the label of that text
     */
    static Component control(Container container, String label)
    {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++)
        {
            if (components[i] instanceof JLabel && label.equals(((JLabel) components[i]).getText()))
            {
                return components[i + 1];
            }
            if (components[i] instanceof Container)
            {
                Component found = control((Container) components[i], label);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    static JDialog waitForDialog(String title) throws Exception
    {
        JDialog[] dialog = new JDialog[1];
        Gui.waitFor("the dialog " + title, () -> {
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
                {
                    dialog[0] = (JDialog) window;
                }
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }

    /**
     * @param name the component name, null for the first of that class
     */
    static Component find(Container container, Class<?> type, String name)
    {
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component) && (name == null || name.equals(component.getName())))
            {
                return component;
            }
            if (component instanceof Container)
            {
                Component found = find((Container) component, type, name);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
