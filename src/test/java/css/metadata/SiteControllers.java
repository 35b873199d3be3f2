package css.metadata;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import css.core.appservices.cs.ConnectionService;
import css.core.operationhandlers.FileOperationalHandler;
import css.core.util.CSSUtilities;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import pnm.config.configwindow.ConfigWindowFrame;
import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import pnm.util.EngineUtilities;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * Test helpers for the configuration of the devices: the stand-in of a device connected through
 * the connection dialog, the File operations, values entered in the configuration windows as the
 * user enters them, and the channel mapping validation popup of the site controllers.
 */
final class SiteControllers
{
    /** the title of the channel mapping validation popup */
    static final String MAPPING_POPUP = "Channel Mapping Validation Error";

    /** the stand-ins {@link #read} started, by fixture */
    private static final Map<String, DeviceStandIn> DEVICES = new HashMap<>();
    /**
     * The fixture connected by read. It is null until the first read.
     */
    private static String s_connected;

    private SiteControllers()
    {
    }

    /**
     * Starts the stand-in of a fixture and the main window, and connects to the device through
     * the connection dialog; the warning that a device without a service gives is taken.
     */
    static DeviceStandIn connect(String fixture) throws Exception
    {
        DeviceStandIn device = new DeviceStandIn(fixture);
        Program.useStandIn(device.getState());
        Gui.start();
        connect(device);
        return device;
    }

    private static void connect(DeviceStandIn device) throws Exception
    {
        String address = device.getState().get("address");
        Program.connectThroughDialog(address);
        Gui.waitFor("the device identified", () -> address.equals(ConnectionService.getIPAddress()));
        List<String> messages = new ArrayList<>();
        // takeMessages takes each message once, so the messages are gathered over the polls. The
        // search runs only while the service menu is empty and only once addAll has added
        // something new.
        Gui.waitFor("the service of the device, or the warning that it has none",
            () -> Program.serviceMenu().getItemCount() > 0 || messages.addAll(Gui.takeMessages())
                && messages.stream().anyMatch(m -> m.contains("service could not be started")));
    }

    /**
     * Connects to the device of a fixture when it is not the one connected (its stand-in started
     * once; the warning that a device without a service gives is taken), gives it back the values
     * of its fixture and reads its configuration.
     *
     * @return the state of the device
     */
    static DeviceState read(String fixture) throws Exception
    {
        // Only a change of fixture reconnects, and the fixture connected before is disconnected
        // first.
        if (!fixture.equals(s_connected))
        {
            if (s_connected != null)
            {
                Program.disconnect();
            }
            if (!DEVICES.containsKey(fixture))
            {
                DEVICES.put(fixture, new DeviceStandIn(fixture));
            }
            connect(DEVICES.get(fixture));
            s_connected = fixture;
        }
        DeviceStandIn device = DEVICES.get(fixture);
        // Values are restored on every read, even without a reconnect, since tests in between may
        // have changed them.
        restore(device, fixture);
        select("Read_Configuration_From_Device");
        // A read of a fixture must give no message.
        assertEquals(List.of(), Gui.takeMessages());
        return device.getState();
    }

    /**
     * Disconnects, and stops the stand-ins {@link #read} started.
     */
    static void stopDevices() throws Exception
    {
        Program.disconnect();
        DEVICES.values().forEach(DeviceStandIn::stop);
    }

    /**
     * Gives the stand-in back the values of its fixture.
     */
    static void restore(DeviceStandIn device, String fixture) throws Exception
    {
        // Only the fixture's keys are put back. A key the device state holds beyond them keeps its
        // value.
        new DeviceState(fixture).withPrefix("").forEach(device.getState()::put);
    }

    /**
     * Picks a File menu item in the Swing thread, as the main window does, and waits until it is done.
     */
    static void select(String id) throws Exception
    {
        // This runs on the Swing thread and is waited for, so the item has finished when select
        // returns.
        Gui.onEdt(() -> {
            new FileOperationalHandler().operationSelected(Program.menuItem(id).getText(), null);
            return null;
        });
    }

    /**
     * Picks a File menu item that shows the channel mapping popup and returns the popup's rows
     * (channel, failure); the popup is then closed as its window is closed, which cancels.
     */
    static List<List<String>> selectAndCancelMappingPopup(String id) throws Exception
    {
        // The flag is an array so the lambda can set it.
        boolean[] done = new boolean[1];
        // The operation is queued rather than waited for, because the popup must be found and
        // closed before it can end. done marks that end.
        SwingUtilities.invokeLater(() -> {
            new FileOperationalHandler().operationSelected(Program.menuItem(id).getText(), null);
            done[0] = true;
        });
        JDialog popup = Components.dialog(MAPPING_POPUP);
        List<List<String>> rows = Gui.onEdt(() -> {
            JTable table = Components.find(popup, JTable.class);
            List<List<String>> values = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++)
            {
                values.add(List.of(String.valueOf(table.getValueAt(row, 0)), String.valueOf(table.getValueAt(row, 1))));
            }
            // The rows are read and the popup closed within the same Swing call.
            popup.dispatchEvent(new WindowEvent(popup, WindowEvent.WINDOW_CLOSING));
            return values;
        });
        // Waiting here keeps the next step from running before the cancelled operation has
        // returned.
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
            XField field = field(window, name, row);
            Component component = widget(field);
            // The label chosen is the one at the value's index. A value not in the field's list
            // gives index -1, and get(-1) throws.
            if (component instanceof JComboBox)
            {
                ((JComboBox<?>) component).setSelectedItem(field.getEnumLabels().get(field.getEnumValues().indexOf(value)));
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
     * Types a value in a field, as the user does before moving on: the field has the focus and
     * keeps it, nothing is entered yet.
     */
    static void type(JTextField text, String value) throws Exception
    {
        Window window = SwingUtilities.getWindowAncestor(text);
        // A window without the focus is shown and clicked at its bottom middle, 5 pixels above the
        // edge. requestFocusInWindow gives a field the focus only in the focused window.
        if (!window.isFocused())
        {
            // shown as the program shows it; with no window manager, focused once it is clicked
            Point corner = Gui.onEdt(() -> {
                window.setVisible(true);
                return window.getLocationOnScreen();
            });
            Robot robot = new Robot();
            robot.mouseMove(corner.x + window.getWidth() / 2, corner.y + window.getHeight() - 5);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            Gui.waitFor("the focus in the window", window::isFocused);
        }
        // The focus arrives later than the request, so it is waited for.
        Gui.onEdt(text::requestFocusInWindow);
        Gui.waitFor("the focus in the field", text::isFocusOwner);
        // No action event is posted, so the text is in the field but not yet entered.
        Gui.onEdt(() -> {
            text.setText(value);
            return null;
        });
    }

    static void type(String window, String name, String value) throws Exception
    {
        type((JTextField) Gui.onEdt(() -> widget(field(window, name, 0))), value);
    }

    /**
     * Chooses the value of a field by its label in the field's list, as the user does.
     */
    static void choose(String window, String name, String label) throws Exception
    {
        Gui.onEdt(() -> {
            combo(window, name).setSelectedItem(label);
            return null;
        });
    }

    /**
     * Presses a button of a configuration window.
     */
    static void press(String window, String name) throws Exception
    {
        Gui.onEdt(() -> {
            ((AbstractButton) widget(field(window, name, 0))).doClick();
            return null;
        });
    }

    /**
     * @param row the row of a table cell, from 1; 0 for a field
     */
    static XField field(String window, String name, int row)
    {
        // Table rows count from 1 and list indexes from 0, so row 1 is get(0).
        return (row == 0) ? CSSUtilities.getField(window, name) : CSSUtilities.getFieldInTable(window, name).get(row - 1);
    }

    static String value(String window, String name, int row)
    {
        return field(window, name, row).get_current_value();
    }

    /**
     * @return whether the widget of a field is enabled: whether the user can change it
     */
    static boolean enabled(String window, String name, int row) throws Exception
    {
        return Gui.onEdt(() -> widget(field(window, name, row)).isEnabled());
    }

    /**
     * @return the list of a field (call it in the Swing thread)
     */
    static JComboBox<?> combo(String window, String name)
    {
        return (JComboBox<?>) widget(field(window, name, 0));
    }

    private static Component widget(XField field)
    {
        // The widget is looked up by the field's id.
        return PnmField.getWidget(field.get_field_id()).getComponent();
    }

    /**
     * @return whether the tab of that name of a configuration window is enabled
     */
    static boolean tabEnabled(String window, String tab) throws Exception
    {
        return Gui.onEdt(() -> {
            JTabbedPane tabs = Components.find(CSSUtilities.getWindow(window).getFrame(), JTabbedPane.class);
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                // Tabs are matched by the name of their component, not by their title. A name not
                // found fails the test instead of giving false.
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
        // The first visible frame that is not a ConfigWindowFrame is taken.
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
        // The control is the next component after the label in the same container, searched depth
        // first. A label that is last in its container throws ArrayIndexOutOfBoundsException. null
        // means no such label.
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
}
