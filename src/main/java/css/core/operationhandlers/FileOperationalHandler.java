package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenMaker;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenMaker.OperationSelected;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JFileChooser;

import pnm.config.configwindow.WindowLoader;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.core.AttributeType;
import pnm.config.misc.Convert;
import pnm.ui.MainApplicationWindow;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.PnmZip;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * The File menu: the configuration of a device as a document. Read Configuration From Device and
 * Open (a configuration archive) show the configuration windows of the device's metadata filled
 * with the device's or the archive's values; Write Configuration To Device, Save and Save As send
 * them back or keep them in an archive. The read validators of the windows run after a read or
 * open, the write validators before a write or save, each with the operation name. Every field
 * with an OID is read and written over SNMP by its metadata name. A file operation takes its file
 * from the user data (a File or a path) or asks for it. The parameters of the Remote Access/Login
 * Banner tool go with the configuration: its maker, built without showing it, reads them from the
 * device or the archive, writes those of an archive to the device and keeps them with a saved one.
 */
public class FileOperationalHandler implements OperationHandlerIfc, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(FileOperationalHandler.class);
    /** read the configuration or open an archive first */
    private static final int NO_CONFIGURATION = -223;
    /**
     * The folder of the unpacked metadata zip that holds the window definitions.
     */
    private static final String OBJECTS_DIR = "objects";

    /** the open configuration: its windows, metadata zip, device type and metadata version */
    private static List<XWindow> s_windows = new ArrayList<>();
    /**
     * Shared by every handler instance. close resets only the windows list, so these keep the
     * values of the last configuration loaded.
     */
    private static String s_metadataZip;
    private static String s_deviceType;
    private static String s_metadataVersion;

    @Override
    public void operationSelected(String operationName, Object userData)
    {
        LOG.enter("operationSelected", operationName, userData);
        // Operation names compare ignoring case. An unknown name does nothing.
        if (OPEN_OPERATION.equalsIgnoreCase(operationName))
        {
            open(userData);
        }
        else if (CLOSE_OPERATION.equalsIgnoreCase(operationName))
        {
            CSSUtilities.setCurrentlySelectedOperation(CLOSE_OPERATION);
            close();
        }
        else if (SAVE_OPERATION.equalsIgnoreCase(operationName) || SAVE_AS_OPERATION.equalsIgnoreCase(operationName))
        {
            // Passed in lower case; save compares it with SAVE_OPERATION exactly to decide whether
            // to reuse the open archive.
            save(operationName.toLowerCase(), userData);
        }
        else if (READ_OPERATION.equalsIgnoreCase(operationName))
        {
            read();
        }
        else if (WRITE_OPERATION.equalsIgnoreCase(operationName))
        {
            write();
        }
        else if (REPORT_OPERATION.equalsIgnoreCase(operationName))
        {
            report(userData);
        }
        else if (PROPERTIES_OPERATION.equalsIgnoreCase(operationName))
        {
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "Device: " + s_deviceType
                + "\nMetadata version: " + s_metadataVersion + "\nArchive: " + ArchivingServices.getArchiveFile()
                + "\nConnected to: " + ConnectionService.getIPAddress());
        }
        else if (LOG_DIR_OPERATION.equalsIgnoreCase(operationName))
        {
            openLogsDirectory();
        }
        else if (EXIT_OPERATION.equalsIgnoreCase(operationName))
        {
            MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
            // Exits through the window-closing event, so the main window's own close handling
            // runs.
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
        LOG.exit("operationSelected");
    }

    private void read()
    {
        // Nothing happens unless the Ethernet connection is granted.
        if (!ConnectionService.requestConnectionType(ETHERNET_CONNECTION_STRING))
        {
            return;
        }
        CSSUtilities.setCurrentlySelectedOperation(READ_OPERATION);
        // Cleared in finally, whatever the outcome.
        EngineUtilities.setReadOperation(true);
        try
        {
            try
            {
                MetadataAcquisitionService.compareDevices();
            }
            catch (CSSException e)
            {
                // the metadata loaded is that of an archive: take the connected device's again
                MetadataAcquisitionService.getMetadata();
            }
            // load closes the previous configuration first, so a failure from here on leaves no
            // configuration open.
            List<XWindow> windows = load(MetadataAcquisitionService.getMetadataFilename());
            // A single unanswered request discards every window.
            if (!readDevice(windows))
            {
                close();
                PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "device_values_not_read");
                return;
            }
            validateAndShow(windows, READ_OPERATION, MetadataAcquisitionService.getDeviceName(),
                MetadataAcquisitionService.getMetadataVersion());
            // Must follow validateAndShow, which sets the device type and metadata version
            // recorded here. The null archive marks the configuration as coming from the device.
            ArchivingServices.setArchive(null, s_deviceType, s_metadataVersion);
            // Runs after the windows are shown. A failure here is only logged.
            readSecurityParams(OperationSelected.READ);
        }
        catch (CSSException | IOException e)
        {
            LOG.error("read - the configuration is not read", e);
            close();
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), e.getMessage());
        }
        finally
        {
            EngineUtilities.setReadOperation(false);
        }
    }

    private void open(Object userData)
    {
        // Null means the user cancelled.
        File file = getFile(userData, false);
        if (file == null)
        {
            return;
        }
        CSSUtilities.setCurrentlySelectedOperation(OPEN_OPERATION);
        EngineUtilities.setReadOperation(true);
        try
        {
            // The archive is opened first. Its metadata is then taken and checked against the
            // connected device, and a mismatch throws and closes everything.
            Map<String, Map<String, String>> values = ArchivingServices.openArchive(file.getPath());
            MetadataAcquisitionService.getMetadataFromArchive();
            MetadataAcquisitionService.compareDevices();
            List<XWindow> windows = load(MetadataAcquisitionService.getMetadataFilename());
            for (XWindow window : windows)
            {
                // A window missing from the archive gets defaults for all its fields. A field
                // missing from its window's values, looked up as key() names it, also gets its
                // default.
                Map<String, String> windowValues = values.getOrDefault(window.get_window_name(), Map.of());
                for (XField field : fields(window))
                {
                    field.populate(windowValues.getOrDefault(key(field), field.get_default_value()));
                }
            }
            // The device type and version come from the archive, not from the device.
            validateAndShow(windows, OPEN_OPERATION, ArchivingServices.getDeviceType(), ArchivingServices.getMetadataVersion());
            readSecurityParams(OperationSelected.OPEN);
        }
        catch (CSSException | IOException e)
        {
            LOG.error("open - " + file, e);
            close();
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), e.getMessage());
        }
        finally
        {
            EngineUtilities.setReadOperation(false);
        }
    }

    private void write()
    {
        // There is nothing to write until a read or an open has succeeded.
        if (s_windows.isEmpty())
        {
            new InfoPopup().display(NO_CONFIGURATION);
            return;
        }
        if (!ConnectionService.requestConnectionType(ETHERNET_CONNECTION_STRING))
        {
            return;
        }
        CSSUtilities.setCurrentlySelectedOperation(WRITE_OPERATION);
        EngineUtilities.setSaveOperation(true);
        try
        {
            // Refuses to write windows made from one device's metadata to another device.
            MetadataAcquisitionService.compareDevices();
            // A write validator's veto ends the write quietly, before anything is sent.
            if (!validate(WRITE_OPERATION, false))
            {
                return;
            }
            // the device holds the parameters read from it; those of an archive are written to it
            RemoteAccessLoginBannerScreenMaker banner = RemoteAccessLoginBannerScreenMaker.getReadFromDeviceFlag() ? null
                : securityParams(OperationSelected.WRITE);
            // Banner parameters that cannot be produced stop the write before any value is sent.
            if (banner != null && banner.getSecurityParams(false, true, false) == null)
            {
                new ErrorPopup().display(-221);
                return;
            }
            registerOids(s_windows);
            Map<String, DataObject> requests = new LinkedHashMap<>();
            for (XWindow window : s_windows)
            {
                for (XField field : fields(window))
                {
                    // Only writable fields are sent.
                    if (field.isWritable())
                    {
                        // One SET request per instance, so the cells of a table row go together.
                        // The map keeps the order in which instances first appear.
                        DataObject request = requests.computeIfAbsent(field.getInstance(), instance -> new DataObject());
                        request.setProtocolKey(DYNAMIC_SET_KEY);
                        // A value that is not a number throws NumberFormatException here, while
                        // the requests are still being built, so nothing is sent.
                        request.addParameter(field.get_field_name(), String.class,
                            Convert.uiValToDBVal(field.get_field_type(), field.get_current_value()));
                        request.addParameter(field.get_field_name() + INSTANCE_ID_STRING, String.class, field.getInstance());
                    }
                }
            }
            for (DataObject request : requests.values())
            {
                // Requests are sent one at a time. A refusal stops the rest, but requests already
                // accepted stay on the device and the banner parameters are not written.
                if (ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request).getError() != 0)
                {
                    LOG.error("write - the device refused the values: " + request.getError());
                    PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "write_failed");
                    return;
                }
            }
            if (banner != null)
            {
                banner.writeParametersToDevice();
                // Waits for the banner tool's result without blocking the Swing thread. Anything
                // but TRUE counts as a failure.
                if (!Boolean.TRUE.equals(await(banner::isRemoteAccessWriteSuccess)))
                {
                    new ErrorPopup().display(-220);
                    return;
                }
            }
            // Values are taken as saved only once everything has been written.
            applyChanges();
            PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "configuration_written");
        }
        catch (CSSException e)
        {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), e.getMessage());
        }
        catch (NumberFormatException e)
        {
            LOG.error("write - a value is not a number", e);
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "write_failed");
        }
        finally
        {
            EngineUtilities.setSaveOperation(false);
        }
    }

    /**
     * @param operation "save" or "save as"
     */
    private void save(String operation, Object userData)
    {
        if (s_windows.isEmpty())
        {
            new InfoPopup().display(NO_CONFIGURATION);
            return;
        }
        String archive = ArchivingServices.getArchiveFile();
        // A plain Save with no file given reuses the open archive. Save As, or a Save after a
        // device read (which clears the archive), asks for a file.
        File file = (userData == null && SAVE_OPERATION.equals(operation) && archive != null) ? new File(archive)
            : getFile(userData, true);
        if (file == null)
        {
            return;
        }
        CSSUtilities.setCurrentlySelectedOperation(operation);
        EngineUtilities.setSaveOperation(true);
        try
        {
            // A write validator's veto saves nothing and shows nothing.
            if (validate(operation, false))
            {
                RemoteAccessLoginBannerScreenMaker banner = securityParams(OperationSelected.SAVE);
                // Backed-up parameters are stored so that they go with the archive.
                if (banner != null && banner.backupSecurityParams())
                {
                    banner.StoreCurrentAsSave();
                }
                else
                {
                    // no parameters of this configuration: none of another go with it
                    new File(SECURITY_PARAM_FILE).delete();
                }
                Map<String, Map<String, String>> values = new LinkedHashMap<>();
                for (XWindow window : s_windows)
                {
                    Map<String, String> windowValues = new LinkedHashMap<>();
                    for (XField field : fields(window))
                    {
                        windowValues.put(key(field), field.get_current_value());
                    }
                    values.put(window.get_window_name(), windowValues);
                }
                // Values are keyed by window name and then by key(field), the same keys that open
                // reads back.
                ArchivingServices.saveArchive(file.getPath(), s_deviceType, s_metadataVersion, s_metadataZip, values);
                applyChanges();
            }
        }
        catch (CSSException e)
        {
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), e.getMessage());
        }
        finally
        {
            EngineUtilities.setSaveOperation(false);
        }
    }

    /**
     * Writes the configuration as text: each window and its shown fields with their values.
     */
    private void report(Object userData)
    {
        if (s_windows.isEmpty())
        {
            new InfoPopup().display(NO_CONFIGURATION);
            return;
        }
        File file = getFile(userData, true);
        if (file == null)
        {
            return;
        }
        try (FileWriter writer = new FileWriter(file); PrintWriter out = new PrintWriter(writer))
        {
            out.println("Configuration of " + s_deviceType + " (metadata " + s_metadataVersion + ")");
            for (XWindow window : s_windows)
            {
                out.println();
                out.println(Translator.defaultTranslate(2, window.getLabel()));
                for (XField field : fields(window))
                {
                    // Only displayed fields that have a label code are listed.
                    if (field.get_display() == 1 && field.get_field_label_code() != null)
                    {
                        // An enumerated value prints the label at its own index, e.g. "2" in
                        // ["1","2"] prints label 1. A value not in the list prints raw.
                        int index = (field.getEnumValues() == null) ? -1 : field.getEnumValues().indexOf(field.get_current_value());
                        out.println("  " + Translator.defaultTranslate(3, field.get_field_label_code()) + ": "
                            + ((index < 0) ? field.get_current_value() : Translator.defaultTranslate(3, field.getEnumLabels().get(index))));
                    }
                }
                if (window.getNewGui() != null && window.getNewGui().hasCustomReport())
                {
                    // Flushed first because the custom report writes to the FileWriter directly
                    // and must come after the lines already printed.
                    out.flush();
                    window.getNewGui().printCustomReport(writer);
                }
            }
        }
        catch (IOException e)
        {
            LOG.error("report - " + file, e);
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "Unable to write the report " + file);
        }
    }

    private static void openLogsDirectory()
    {
        File logs = new File(PathConstants.CSS_LOGS_CHAIN.toString());
        try
        {
            // Falls back to showing the path when the desktop cannot open folders or the open
            // fails.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
            {
                Desktop.getDesktop().open(logs);
                return;
            }
        }
        catch (IOException | UnsupportedOperationException e)
        {
            LOG.warn("openLogsDirectory - " + e.getMessage());
        }
        PnmDialog.info(EngineUtilities.getMainApplicationWindow(), "The logs are in " + logs.getAbsolutePath());
    }

    /**
     * Closes the open configuration: its windows and archive.
     */
    private static void close()
    {
        closeWindows();
        ArchivingServices.setArchive(null, null, null);
    }

    private static void closeWindows()
    {
        for (XWindow window : s_windows)
        {
            window.close();
        }
        // A new list rather than clear(), so a list that load returned is not emptied under the
        // caller holding it.
        s_windows = new ArrayList<>();
    }

    /**
     * Closes the open configuration and makes the windows of a metadata zip, their OIDs registered.
     */
    private static List<XWindow> load(String metadataZip) throws IOException, CSSException
    {
        // The previous windows are closed even when this load then fails.
        closeWindows();
        if (metadataZip == null)
        {
            throw new CSSException("no_metadata_is_currently_loaded");
        }
        // Unpacked into a directory under the temp folder named after the zip, e.g. a.zip goes to
        // <temp>/a.zip.
        File directory = new File(PathConstants.CSS_TEMPDIR_CHAIN.toString(), new File(metadataZip).getName());
        if (!PnmZip.unzip(metadataZip, directory.getPath()))
        {
            throw new IOException("Cannot unpack " + metadataZip);
        }
        List<XWindow> windows = WindowLoader.load(new File(directory, OBJECTS_DIR));
        for (XWindow window : windows)
        {
            // The windows stay in populating mode while values are filled in. validateAndShow sets
            // it back to 0 before validating.
            window.set_populating_window(1);
        }
        // Recorded before the OIDs are registered and any value is filled in, so validate, write
        // and close work on these windows.
        s_windows = windows;
        s_metadataZip = metadataZip;
        registerOids(windows);
        return windows;
    }

    /**
     * Builds the Remote Access/Login Banner tool for the configuration read or opened, without
     * showing it, for the Tools menu, and waits for its parameters: the device's or the archive's.
     */
    private static void readSecurityParams(OperationSelected operation)
    {
        RemoteAccessLoginBannerScreenMaker banner = RemoteAccessLoginBannerScreenMaker.getService(operation);
        // True only for a device read, so that a later write leaves the device's own parameters
        // alone.
        banner.setReadFromDeviceFlag(operation == OperationSelected.READ);
        banner.performRead(true);
        banner.buildService(false);
        ToolsOperationalHandler.setRemoteAccessLoginBanner(banner);
        RemoteAccessLoginBannerScreenMaker.setServiceRegenerated(true);
        // A failure is only logged; the read or open still succeeds.
        if (!Boolean.TRUE.equals(await(banner::isRemoteAccessReadSuccess)))
        {
            LOG.warn("readSecurityParams - the remote access and login banner settings are not read");
        }
    }

    /**
     * @return the maker of the Remote Access/Login Banner tool when the configuration has its
     *         parameters: read from the device, or held by the archive opened; else null
     */
    private static RemoteAccessLoginBannerScreenMaker securityParams(OperationSelected operation)
    {
        // Either the parameters came from the device, or the parameter file of an opened archive
        // is present.
        return (RemoteAccessLoginBannerScreenMaker.getReadFromDeviceFlag() || new File(SECURITY_PARAM_FILE).isFile())
            ? RemoteAccessLoginBannerScreenMaker.getService(operation) : null;
    }

    /**
     * Waits for a result of the banner tool, whose rules update its screen in the Swing thread:
     * there, the events go on being dispatched meanwhile.
     */
    private static <T> T await(Supplier<T> result)
    {
        if (!EventQueue.isDispatchThread())
        {
            // Off the Swing thread, the result can be taken directly.
            return result.get();
        }
        // The secondary loop keeps dispatching events, which the banner tool needs in order to
        // finish. Blocking this thread instead would hang.
        SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        AtomicReference<T> value = new AtomicReference<>();
        new Thread(() -> {
            value.set(result.get());
            loop.exit();
        }, "remote access").start();
        loop.enter();
        return value.get();
    }

    /**
     * Runs the read validators with the operation, takes the values as saved and shows the windows.
     */
    private static void validateAndShow(List<XWindow> windows, String operation, String deviceType, String metadataVersion)
    {
        // Recorded first, so that Save, Write, Report and Properties use this configuration's
        // device type and version.
        s_deviceType = deviceType;
        s_metadataVersion = metadataVersion;
        for (XWindow window : windows)
        {
            window.set_populating_window(0);
        }
        // A veto from the read validators is ignored here: the windows are shown anyway.
        validate(operation, true);
        // The values as read or opened become the saved baseline.
        applyChanges();
        for (XWindow window : windows)
        {
            window.show();
        }
    }

    /**
     * @return false when a validator stops the operation
     */
    private static boolean validate(String operation, boolean read)
    {
        // Stops at the first window that vetoes; the windows after it are not validated.
        for (XWindow window : s_windows)
        {
            if (!window.validate(operation, read))
            {
                return false;
            }
        }
        return true;
    }

    private static void applyChanges()
    {
        for (XWindow window : s_windows)
        {
            window.applyChanges();
        }
    }

    /**
     * Registers the OID of every field with SNMP, by its metadata name.
     */
    private static void registerOids(List<XWindow> windows)
    {
        Map<String, Object[]> rows = new LinkedHashMap<>();
        for (XWindow window : windows)
        {
            for (XField field : fields(window))
            {
                if (field.getOid() != null)
                {
                    AttributeType type = AttributeType.getByKeys(field.get_field_type());
                    // String and octet types register as OCTET STRING (ASN.1 tag 4) and every
                    // other type as INTEGER (2). An unknown type counts as INTEGER.
                    byte asn1Type = (byte) ((type != null && (type.get_data_type() == AttributeType.STRING
                        || type.get_data_type() == AttributeType.OCTETS)) ? 4 : 2);
                    // Keyed by field name, so the cells of one column register once and a later
                    // field with the same name replaces the earlier row.
                    rows.put(field.get_field_name(), new Object[] {field.get_field_name(), field.getOid(), Byte.valueOf(asn1Type)});
                }
            }
        }
        CSSUtilities.addOID(rows.values().toArray(new Object[0][]), "configuration metadata");
    }

    /**
     * Reads every field with an OID from the device, one request per instance.
     *
     * @return false when the device does not answer
     */
    private static boolean readDevice(List<XWindow> windows)
    {
        Map<String, List<XField>> byInstance = new LinkedHashMap<>();
        for (XWindow window : windows)
        {
            for (XField field : fields(window))
            {
                if (field.getOid() != null)
                {
                    // One GET request per instance, in the order instances first appear.
                    byInstance.computeIfAbsent(field.getInstance(), instance -> new ArrayList<>()).add(field);
                }
            }
        }
        for (Map.Entry<String, List<XField>> instance : byInstance.entrySet())
        {
            DataObject request = new DataObject();
            request.setProtocolKey(DYNAMIC_GET_KEY);
            for (XField field : instance.getValue())
            {
                request.addParameter(field.get_field_name(), Object.class, null);
                request.addParameter(field.get_field_name() + INSTANCE_ID_STRING, String.class, instance.getKey());
            }
            // Any failed request abandons the whole read.
            if (ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request).getError() != 0)
            {
                LOG.error("readDevice - error " + request.getError());
                return false;
            }
            for (XField field : instance.getValue())
            {
                Object value = request.getParameterValue(field.get_field_name());
                if (value == null)
                {
                    // A missing value is only logged; the field then takes its default.
                    LOG.warn("readDevice - the device has no " + field.get_field_name() + "." + instance.getKey());
                }
                // Integers are converted as numbers. Any other value is converted from its string.
                field.populate((value instanceof Integer) ? Convert.dbValToUIVal(field.get_field_type(), (Integer) value)
                    : (value == null) ? field.get_default_value() : Convert.dbValToUIVal(field.get_field_type(), value.toString()));
            }
        }
        return true;
    }

    /**
     * @return the fields of a window, its table cells too
     */
    private static List<XField> fields(XWindow window)
    {
        List<XField> fields = new ArrayList<>();
        for (Enumeration<XField> e = window.getFieldsInWindow(); e.hasMoreElements();)
        {
            fields.add(e.nextElement());
        }
        return fields;
    }

    /**
     * @return the name of a field in an archive: a table cell is {@code <column>.<row instance>}
     */
    private static String key(XField field)
    {
        // E.g. a cell of column "col" at instance 3 is "col.3".
        return (field.get_is_in_a_table() == 1) ? field.get_field_name() + "." + field.getInstance() : field.get_field_name();
    }

    /**
     * @param userData a File or a path, or null to ask the user
     * @param save true to ask for a file to write
     * @return the file, null when the user cancels
     */
    private static File getFile(Object userData, boolean save)
    {
        if (userData instanceof File)
        {
            return (File) userData;
        }
        // Any other kind of user data asks the user.
        if (userData instanceof String)
        {
            return new File((String) userData);
        }
        JFileChooser chooser = new JFileChooser();
        int choice = save ? chooser.showSaveDialog(EngineUtilities.getMainApplicationWindow())
            : chooser.showOpenDialog(EngineUtilities.getMainApplicationWindow());
        return (choice == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
    }
}
