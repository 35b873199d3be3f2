package css.core.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuBar;

import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.service.Factory;
import css.core.service.ProtocolMultiplexer;
import css.core.service.ScreenManagerIfc;
import css.core.service.ServiceMakerIfc;
import css.core.util.popup.ErrorPopup;
import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;

/**
 * The hub between the device services, the configuration rules and the main window.
 */
public final class CSSUtilities implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CSSUtilities.class);
    /** the version of this program, in the form of the metadata versions */
    private static final String CORE_VERSION = "R028.00.000";
    private static final String DEVICE_SERVICE_MAKER = "css.device.common.service.ServiceMaker";

    private static ScreenManagerIfc s_screenManager;
    private static StatusBarListener s_statusBarListener;
    private static String s_currentOperation = "";
    private static boolean s_readFromDevice;
    private static boolean s_openFromArchive;
    private static final List<Object[][]> SERVICE_OID_TABLES = new ArrayList<>();
    private static final List<Factory> FACTORIES = new ArrayList<>();

    private CSSUtilities()
    {
    }

    public static synchronized ScreenManagerIfc getScreenManager()
    {
        return s_screenManager;
    }

    public static synchronized void setScreenManager(ScreenManagerIfc screenManager)
    {
        s_screenManager = screenManager;
    }

    /**
     * Registers an OID table {name, ".oid", Byte type} of the device service with SNMP (a table
     * registered again is kept once, for its removal).
     *
     * @param oidTable the table
     * @param description what registers it
     * @return the reply; its error is 0 on success
     */
    public static DataObject addOID(Object[][] oidTable, String description)
    {
        LOG.info("addOID - " + description);
        DataObject reply = sendOidTable(ADD_DEVICE_OID, oidTable);
        if (reply.getError() == 0)
        {
            synchronized (SERVICE_OID_TABLES)
            {
                // deepEquals compares the rows, so a table built anew with the same contents is
                // recorded once and removed once. Only tables whose add returned error 0 are
                // recorded, so a failed add is never removed.
                if (SERVICE_OID_TABLES.stream().noneMatch(table -> Arrays.deepEquals(table, oidTable)))
                {
                    SERVICE_OID_TABLES.add(oidTable);
                }
            }
        }
        return reply;
    }

    /**
     * Removes every OID table the device service registered.
     *
     * @return 0 on success, else the error of the last table that failed
     */
    public static int deregisterServiceOids()
    {
        int error = 0;
        synchronized (SERVICE_OID_TABLES)
        {
            for (Object[][] table : SERVICE_OID_TABLES)
            {
                int tableError = sendOidTable(REMOVE_DEVICE_OID, table).getError();
                // Keeps the last nonzero error; a later success does not reset it. Every table is
                // still sent its remove, and the list is cleared even after failures, so a failed
                // remove is not retried.
                error = (tableError != 0) ? tableError : error;
            }
            SERVICE_OID_TABLES.clear();
        }
        return error;
    }

    private static DataObject sendOidTable(int protocolKey, Object[][] oidTable)
    {
        DataObject request = new DataObject();
        request.setProtocolKey(protocolKey);
        request.addParameter(DEVICE_OID_PARAM_NAME, Object[][].class, oidTable);
        return ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request);
    }

    /**
     * Registers a factory of the device service, closed with the service.
     */
    public static void registerFactory(Factory factory)
    {
        synchronized (FACTORIES)
        {
            FACTORIES.add(factory);
        }
    }

    /**
     * Closes every registered factory.
     */
    public static void closeFactories()
    {
        synchronized (FACTORIES)
        {
            for (Factory factory : FACTORIES)
            {
                factory.close();
            }
            // Cleared after closing, so a second call closes nothing twice. A close that throws
            // ends the loop before the clear, leaving every factory registered.
            FACTORIES.clear();
        }
    }

    /**
     * Loads the device service from its jar and starts it.
     *
     * @param serviceJarFilename the service jar
     * @return true when the service is started
     * @throws CSSException when the jar cannot be read or the service does not start
     */
    public static boolean initializeService(String serviceJarFilename) throws CSSException
    {
        try
        {
            URL jar = new File(serviceJarFilename).toURI().toURL();
            // The parent is this class's loader, and delegation asks it first, so the service
            // classes see the same ServiceMakerIfc and core types the cast below needs. Each call
            // replaces the stored loader.
            EngineUtilities.setCssClassLoader(new URLClassLoader(new URL[] {jar}, CSSUtilities.class.getClassLoader()));
            // Passing true runs the maker's static initializers here; any failure in them or in
            // the constructor surfaces as a ReflectiveOperationException.
            ServiceMakerIfc serviceMaker = (ServiceMakerIfc) Class.forName(DEVICE_SERVICE_MAKER, true,
                EngineUtilities.getCssClassLoader()).getDeclaredConstructor().newInstance();
            // A nonzero result returns false rather than throwing.
            return serviceMaker.initiateService() == 0;
        }
        catch (MalformedURLException | ReflectiveOperationException e)
        {
            LOG.error("initializeService - " + serviceJarFilename, e);
            throw new CSSException("unable to load service: " + serviceJarFilename);
        }
    }

    /**
     * Empties and disables the Service menu.
     */
    public static void disableServiceMenu()
    {
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        if (window != null)
        {
            window.disableMenu("Service");
        }
    }

    /**
     * @return true while the Service menu is enabled
     */
    public static boolean isServiceMenuEnabled()
    {
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        if (window == null)
        {
            return false;
        }
        JMenuBar bar = window.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
        {
            // The menu is found by its label text; the first menu labelled exactly "Service"
            // decides, and a bar without one gives false.
            if ("Service".equals(bar.getMenu(i).getText()))
            {
                return bar.getMenu(i).isEnabled();
            }
        }
        return false;
    }

    /**
     * @return the version of this program
     */
    public static String getCoreVersion()
    {
        return CORE_VERSION;
    }

    /**
     * @param version a version such as "R028.00.000"
     * @return its major version (28), null when it is not such a version
     */
    public static Integer getComponentMajorVersion(String version)
    {
        // "R028.00.000" gives substring(1, 4) = "028", so 28. The first character is not checked,
        // and text after the fourth is ignored.
        if (version == null || version.length() < 4)
        {
            return null;
        }
        try
        {
            return Integer.valueOf(version.substring(1, 4));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    /**
     * Records the File operation in progress and where the configuration shown came from.
     *
     * @param operation one of the File operation names of {@link CssConstants}
     */
    public static synchronized void setCurrentlySelectedOperation(String operation)
    {
        s_currentOperation = operation;
        // Only Read and Open change the source flags, and after either exactly one flag is true.
        // Other operations leave both flags as they were, so they still describe what is shown.
        if (READ_OPERATION.equalsIgnoreCase(operation) || OPEN_OPERATION.equalsIgnoreCase(operation))
        {
            s_readFromDevice = READ_OPERATION.equalsIgnoreCase(operation);
            s_openFromArchive = OPEN_OPERATION.equalsIgnoreCase(operation);
        }
    }

    /**
     * @return the File operation in progress or last done, "" before any
     */
    public static synchronized String getCurrentlySelectedOperation()
    {
        return s_currentOperation;
    }

    /**
     * @return true when the configuration shown was read from the device
     */
    public static synchronized boolean getReadFromDeviceFlag()
    {
        return s_readFromDevice;
    }

    /**
     * @return true when the configuration shown was opened from an archive
     */
    public static synchronized boolean getOpenFromArchiveFlag()
    {
        return s_openFromArchive;
    }

    /**
     * @return the listener that shows help messages in the main window's status bar
     */
    public static synchronized StatusBarListener getCssStatusBarListenerHandle()
    {
        if (s_statusBarListener == null)
        {
            // Built once, from the status bar the main window has at the first call; later calls
            // return that same listener.
            s_statusBarListener = new StatusBarListener(EngineUtilities.getMainApplicationWindow().getStatusBar());
        }
        return s_statusBarListener;
    }

    /**
     * Checks that a log file can be written, showing the error otherwise.
     *
     * @return true when it can
     */
    public static boolean isValidLogFile(File file, ErrorPopup errorPopup)
    {
        File directory = file.getAbsoluteFile().getParentFile();
        // getAbsoluteFile gives a bare name such as "a.log" the working directory as parent
        // instead of null. An existing file must itself be writable; a new one needs a writable
        // directory.
        boolean valid = !file.isDirectory() && directory != null && directory.isDirectory()
            && (file.exists() ? file.canWrite() : directory.canWrite());
        if (!valid)
        {
            errorPopup.display("Unable to write the log file " + file.getPath());
        }
        return valid;
    }

    /**
     * @return true when the connected device is a Reference Distribution Module
     */
    public static boolean isRdm()
    {
        return Devices.isRdmPlatform(System.getProperty("css.core.deviceandhwtype", UNKNOWN));
    }

    /**
     * @return the number in the text, the default when it is none
     */
    public static int parseInt(String text, int defaultValue)
    {
        try
        {
            // trim lets " 42 " parse as 42. Null text, "" or "4.2" gives the default.
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException | NullPointerException e)
        {
            return defaultValue;
        }
    }

    // ---- the configuration windows and their fields (the configuration engine, pnm.config)

    /** how long a rule waits between two looks at a window being filled, in ms */
    private static final int METADATA_SLEEP_TIME = 100;
    /** how many times a rule looks at a window being filled */
    private static final int METADATA_SLEEP_COUNT = 100;
    private static final java.util.Map<java.awt.Component, Boolean> MENU_AND_TOOLBAR_STATES = new java.util.HashMap<>();

    /**
     * @return the open configuration window of that metadata name, null when none is open
     */
    public static pnm.config.configwindow.XWindow getWindow(String windowName)
    {
        return pnm.config.configwindow.XWindow.getWindow(windowName);
    }

    /**
     * @return the field of a configuration window (of a table: its first row), null when there is none
     */
    public static pnm.config.configwindow.XField getField(String windowName, String fieldName)
    {
        pnm.config.configwindow.XWindow window = getWindow(windowName);
        return (window == null) ? null : window.getField(fieldName);
    }

    /**
     * @return the cells of a table column of a configuration window, in row order (empty when none)
     */
    public static java.util.Vector<pnm.config.configwindow.XField> getFieldInTable(String windowName, String fieldName)
    {
        pnm.config.configwindow.XWindow window = getWindow(windowName);
        return (window == null) ? new java.util.Vector<>() : window.getFields(fieldName);
    }

    public static void enableField(pnm.config.configwindow.XField field)
    {
        if (field != null)
        {
            field.setEnabled(true);
        }
    }

    public static void disableField(pnm.config.configwindow.XField field)
    {
        if (field != null)
        {
            field.setEnabled(false);
        }
    }

    /**
     * Sets the value of a field as a rule does: it is shown and its dependencies run.
     */
    public static void setFieldValue(pnm.config.configwindow.XField field, String value)
    {
        if (field != null)
        {
            field.Set_Value(new Object[] {value, Boolean.FALSE});
        }
    }

    /**
     * Sets the current value of a field: it is shown and its dependencies run.
     */
    public static void setFieldCurrentValue(pnm.config.configwindow.XField field, String value)
    {
        setFieldValue(field, value);
    }

    /**
     * Sets the value a field has on the device or in the archive.
     */
    public static void setFieldSavedValue(pnm.config.configwindow.XField field, String value)
    {
        if (field != null)
        {
            // Saved and commit values are set before the current value, and the indicator is reset
            // last. The field then shows unchanged even though its value changed, and no rule
            // runs.
            field.set_saved_value(value);
            field.set_commit_value(value);
            setFieldValueRaw(field, value);
            field.setIndicator(0);
        }
    }

    /**
     * Sets and shows the current value of a field; no rule runs.
     */
    public static void setFieldValueRaw(pnm.config.configwindow.XField field, String value)
    {
        if (field != null)
        {
            field.set_current_value(value);
            pnm.ui.PnmField.setValue(field.get_field_id(), value);
        }
    }

    /**
     * @param indicator 0 unchanged, 1 modified, 2 error
     */
    public static void setFieldIndicator(pnm.config.configwindow.XField field, int indicator)
    {
        if (field != null)
        {
            field.setIndicator(indicator);
        }
    }

    /**
     * Shows another list of values of an enumerated field and selects a value of it.
     *
     * @param enumListId the id of the list
     * @param value the value
     */
    public static void setEnumList(pnm.config.configwindow.XField field, String enumListId, String value)
    {
        if (field instanceof pnm.config.configwindow.EnumXField)
        {
            ((pnm.config.configwindow.EnumXField) field).switchEnumList(Integer.valueOf(enumListId));
            setFieldValue(field, value);
        }
    }

    /**
     * Runs again the dependencies whose input is a field.
     */
    public static void refireDependencies(String windowName, String fieldName)
    {
        pnm.config.configwindow.XWindow window = getWindow(windowName);
        if (window != null)
        {
            window.refireDependencies(fieldName);
        }
    }

    /**
     * Waits until a configuration window is open and filled, at most the metadata sleep count
     * times the sleep time. In the Swing thread, which fills the windows, it does not wait.
     */
    public static void waitForWindowReady(String windowName)
    {
        // The Swing check is part of the loop condition, so in the Swing thread the method returns
        // without looking even once. Elsewhere it waits at most 100 × 100 ms = 10 s and returns
        // the same way on timeout as when the window is ready.
        for (int i = 0; i < METADATA_SLEEP_COUNT && !javax.swing.SwingUtilities.isEventDispatchThread(); i++)
        {
            pnm.config.configwindow.XWindow window = getWindow(windowName);
            if (window != null && window.get_populating_window() == 0)
            {
                return;
            }
            try
            {
                Thread.sleep(METADATA_SLEEP_TIME);
            }
            catch (InterruptedException e)
            {
                // The interrupt flag is restored and the wait ends early; the caller cannot tell
                // this from ready or timeout.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Checks the current value of a field with its validators and marks it valid or in error.
     */
    public static void validateUIStringFieldCommitValue(pnm.config.configwindow.XField field)
    {
        if (field != null)
        {
            // A validate result of null counts as valid; any other result marks the field in
            // error.
            field.handleError(field.validate(field.get_current_value()) == null);
        }
    }

    /**
     * Enables or disables a tab of the configuration windows.
     */
    public static void setTabState(String tabName, boolean enabled)
    {
        for (java.util.Enumeration<pnm.config.configwindow.Window> e = pnm.config.configwindow.Window.getInstances(); e.hasMoreElements();)
        {
            ((pnm.config.configwindow.XWindow) e.nextElement()).setTabEnabled(tabName, enabled);
        }
    }

    /**
     * Shows a tab of the configuration windows.
     */
    public static void setSelectedTab(String tabName)
    {
        for (java.util.Enumeration<pnm.config.configwindow.Window> e = pnm.config.configwindow.Window.getInstances(); e.hasMoreElements();)
        {
            pnm.config.configwindow.XWindow window = (pnm.config.configwindow.XWindow) e.nextElement();
            // Windows without a frame are skipped.
            if (window.getFrame() != null)
            {
                window.getFrame().selectTab(tabName);
            }
        }
    }

    /**
     * @return how long a rule waits between two looks at a window or table being filled, in ms
     */
    public static int getMetadataSleepTime()
    {
        return METADATA_SLEEP_TIME;
    }

    /**
     * @return how many times a rule looks at a window or table being filled
     */
    public static int getMetadataSleepCount()
    {
        return METADATA_SLEEP_COUNT;
    }

    /**
     * Disables the menus and the toolbar of the main window, e.g. while a rule's dialog asks the user.
     */
    public static void disableMenuAndToolbar()
    {
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        synchronized (MENU_AND_TOOLBAR_STATES)
        {
            // A non-empty map means the menus are already disabled. Returning keeps the states
            // saved by the first call; saving again would record everything as disabled, and
            // enableMenuAndToolbar would then leave it all disabled.
            if (window == null || !MENU_AND_TOOLBAR_STATES.isEmpty())
            {
                return;
            }
            // Top-level menus only, plus the buttons of toolbars placed directly in the content
            // pane.
            java.util.List<java.awt.Component> components = new ArrayList<>(java.util.Arrays.asList(window.getJMenuBar().getComponents()));
            for (java.awt.Component component : window.getContentPane().getComponents())
            {
                if (component instanceof javax.swing.JToolBar)
                {
                    components.addAll(java.util.Arrays.asList(((javax.swing.JToolBar) component).getComponents()));
                }
            }
            for (java.awt.Component component : components)
            {
                MENU_AND_TOOLBAR_STATES.put(component, Boolean.valueOf(component.isEnabled()));
                component.setEnabled(false);
            }
        }
    }

    /**
     * Enables the menus and the toolbar of the main window as they were before they were disabled.
     */
    public static void enableMenuAndToolbar()
    {
        synchronized (MENU_AND_TOOLBAR_STATES)
        {
            // Each component gets back its saved state, not simply enabled. Clearing lets the next
            // disable save again. Without an earlier disable, nothing changes.
            MENU_AND_TOOLBAR_STATES.forEach((component, enabled) -> component.setEnabled(enabled.booleanValue()));
            MENU_AND_TOOLBAR_STATES.clear();
        }
    }

    /**
     * @return true when the connected application only receives (a receive-only base radio,
     *         whose service screens offer no transmitter tests); none of the applications the
     *         program identifies (css.core.deviceandhwtype) is
     */
    public static boolean isApplicationRxOnly()
    {
        return false;
    }
}
