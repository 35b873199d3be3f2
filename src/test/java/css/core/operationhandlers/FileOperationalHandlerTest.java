/*
 * Drives FileOperationalHandler through File menu items as the main window does, against a device
 * started once for the class from a properties file. connect ties the program to that device's
 * state, starts the GUI, marks the connection as connected and fetches the metadata. Each test
 * then starts from a fresh read of the configuration, so it edits, writes, saves or reports on the
 * device's current values. Assertions check the device state map, field values and change
 * indicators, and the messages Gui.takeMessages collects. The device state is shared by every
 * test, so the test that narrows a device limit restores it in a finally block.
 */
package css.core.operationhandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static css.test.Components.dialog;
import static css.test.Components.messages;
import static css.test.Program.menuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.fas.ArchivingServices;
import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.cplconverter.cpl.model.ConfigWindowDataModel;
import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.popup.Popup;
import css.test.Gui;
import css.test.Program;
import pnm.config.configwindow.XField;
import pnm.ui.PnmField;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The File menu against the device stand-in of an HPD base radio: the configuration read from
 * the device, written back, saved in an archive and opened again, with the HPD BR read and write
 * validators the metadata names; and what needs a configuration read or opened first.
 */
public class FileOperationalHandlerTest implements CssConstants
{
    /**
     * Window names passed to CSSUtilities.getField to find a field.
     */
    private static final String CONFIGURATION = "br_configuration";
    private static final String CHANNEL = "br_channel";

    private static DeviceStandIn s_device;
    private static DeviceState s_state;

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    @BeforeClass
    public static void connect() throws Exception
    {
        // One device for the whole class; tests read and change its state map directly.
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        s_state = s_device.getState();
        Program.useStandIn(s_state);
        Gui.start();
        // connected as the connection service leaves it: the device identified, its metadata found
        ConnectionInfoObject.setConnection(CONNECTED_STATE, ETHERNET_CONNECTION_STRING, s_state.get("address"), null);
        MetadataAcquisitionService.getMetadata();
    }

    @AfterClass
    public static void stopDevice()
    {
        // Returns the shared connection setting to not connected before the device stops.
        ConnectionInfoObject.setConnection(NOT_CONNECTED_STATE, null, null, null);
        s_device.stop();
    }

    @Before
    public void read() throws Exception
    {
        // No file applies to a read, so userData is null.
        select("Read_Configuration_From_Device", null);
        // Discards the read's messages, so each test's message assertions count only its own.
        Gui.takeMessages();
    }

    @Test
    public void writeSendsTheChangedConfigurationToTheDevice() throws Exception
    {
        // Gui.onEdt runs a value-returning lambda on the event thread and hands back its result,
        // hence the return null.
        Gui.onEdt(() -> {
            enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "110");
            enter(CHANNEL, "br_channel_tx_freq_fld", "852.0125");
            return null;
        });
        // A change indicator of 1 marks a field as edited but not yet written.
        assertEquals(1, field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_change_indicator());

        select("Write_Configuration_To_Device", null);
        assertEquals(List.of("The configuration was written to the device."), Gui.takeMessages());
        // Device state keys carry the instance suffix .1.
        assertEquals("110", s_state.get("brPwrAmpTxPwrOutReq.1"));
        // 852.0125 MHz typed in the window is kept in hertz: 852.0125 × 1,000,000 = 852012500.
        assertEquals("852012500", s_state.get("TxFreq.1"));
        // The Rx value was never entered; here it sits 852012500 − 807012500 = 45000000 below Tx.
        assertEquals("the calculated Rx frequency", "807012500", s_state.get("RxFreq.1"));
        // Written with the configuration although no test enters it, and the report test shows it
        // is a hidden field.
        assertEquals("5", s_state.get("brRMCGain.1"));
        assertEquals("the device keeps its range", "125", s_state.get("brPwrAmpTxPwrOutMax.1"));
        // A successful write clears the change indicator.
        assertEquals(0, field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_change_indicator());
        assertEquals(WRITE_OPERATION, CSSUtilities.getCurrentlySelectedOperation());

        // read again: what the device keeps
        select("Read_Configuration_From_Device", null);
        // A read after the write shows the device values; the frequency comes back with six
        // decimals (852012500 Hz becomes "852.012500").
        assertEquals("110", field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_current_value());
        assertEquals("852.012500", field(CHANNEL, "br_channel_tx_freq_fld").get_current_value());
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void theWriteValidatorRefusesValuesOutOfTheHardwareRange() throws Exception
    {
        // Kept so the test can show that the refused write left the device unchanged.
        String power = s_state.get("brPwrAmpTxPwrOutReq.1");
        Gui.onEdt(() -> {
            enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "200");
            return null;
        });
        select("Write_Configuration_To_Device", null);
        // 200 is above the device maximum of 125 held in brPwrAmpTxPwrOutMax.1.
        assertEquals(List.of("Tx Power Out value is not in range of the device minimum 25 (Watts) and maximum 125 (Watts)."),
            Gui.takeMessages());
        assertEquals(power, s_state.get("brPwrAmpTxPwrOutReq.1"));
        // A refused write leaves the field marked as pending.
        assertEquals("still to write", 1, field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_change_indicator());

        // a hardware of a narrower band than the channel
        s_state.put("brExciterTxMaxFreq.1", "860000000");
        // The line above lowers the device's Tx maximum to 860000000 Hz, which is 860 MHz, so
        // 861.0125 falls outside it. The power goes back to 100 so that only the frequency fails.
        String txFreq = s_state.get("TxFreq.1");
        Gui.onEdt(() -> {
            enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "100");
            enter(CHANNEL, "br_channel_tx_freq_fld", "861.0125");
            return null;
        });
        // The finally block puts back 870000000 even if the write throws, because later tests
        // share this device.
        try
        {
            select("Write_Configuration_To_Device", null);
        }
        finally
        {
            s_state.put("brExciterTxMaxFreq.1", "870000000");
        }
        assertEquals(List.of("Tx Frequency value is not in range of the device minimum 851 (MHz) and maximum 860 (MHz)."),
            Gui.takeMessages());
        assertEquals(txFreq, s_state.get("TxFreq.1"));
        // The window now shows the lowered limit in MHz.
        assertEquals("860", field(CHANNEL, "brExciterTxMaxFreq").get_current_value());
    }

    @Test
    public void saveAndOpenKeepTheConfigurationInAnArchive() throws Exception
    {
        // TemporaryFolder creates an empty file, and the save then fills it.
        File archive = m_folder.newFile("hpdbr.cpl");
        String power = s_state.get("brPwrAmpTxPwrOutReq.1");
        Gui.onEdt(() -> {
            enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "90");
            return null;
        });

        // Save As takes its target file as userData.
        select("Save_As", archive);
        // Saving clears the change indicator even though, as checked below, the device is not
        // written.
        assertEquals(0, field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_change_indicator());
        assertEquals(archive.getPath(), ArchivingServices.getArchiveFile());
        // The archive is a zip holding param.xml, the metadata zip named for its version, and
        // archive.properties.
        try (ZipFile zip = new ZipFile(archive))
        {
            assertNotNull(zip.getEntry("param.xml"));
            assertNotNull(zip.getEntry("hpdbr_metadata_R028.00.000.zip"));
            assertNotNull(zip.getEntry("archive.properties"));
        }
        assertEquals("the device is not written", power, s_state.get("brPwrAmpTxPwrOutReq.1"));

        // Close removes the window and clears the metadata version, so the Open below must restore
        // both from the archive.
        select("Close", null);
        assertNull(CSSUtilities.getWindow(CONFIGURATION));
        assertNull(ArchivingServices.getMetadataVersion());

        select("Open", archive);
        assertEquals("90", field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_current_value());
        assertEquals(0, field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_change_indicator());
        assertEquals("the read validator shows the RMC values", "6", field(CONFIGURATION, "site_rmc_attenuation").get_current_value());
        // The combo box is read on the event thread, and its selected item is returned through
        // Gui.onEdt.
        assertEquals("Site Subsystem", Gui.onEdt(() -> ((javax.swing.JComboBox<?>) PnmField.getWidget(
            field(CONFIGURATION, "brRMCConfigSetting").get_field_id()).getComponent()).getSelectedItem()));
        assertTrue(CSSUtilities.getOpenFromArchiveFlag());
        assertEquals("R028.00.000", ArchivingServices.getMetadataVersion());

        // the archive is a codeplug the codeplug compare reads
        ConfigWindowDataModel codeplug = new ConfigWindowDataModel.ConfigurationLoader(archive.getPath())
            .setTemporaryDirectory(m_folder.newFolder().getPath()).load();
        // The codeplug loader unpacks into its own temporary folder; its children are keyed by
        // window name, then by field name.
        TreeItem window = codeplug.getChildItems().get(CONFIGURATION);
        assertEquals("BR Configuration", window.getName());
        assertEquals("Site Subsystem", window.getChildItems().get("brRMCConfigSetting").getValue());
        assertEquals("90", window.getChildItems().get("brPwrAmpTxPwrOutReq").getValue());

        // Save: into the archive open
        Gui.onEdt(() -> {
            // Changed after the archive was opened, so the Save below has something to store.
            enter(CONFIGURATION, "brPwrAmpTxPwrOutReq", "95");
            return null;
        });
        // Save with null userData writes into the archive currently open, and reopening it shows
        // 95.
        select("Save", null);
        select("Open", archive);
        assertEquals("95", field(CONFIGURATION, "brPwrAmpTxPwrOutReq").get_current_value());
        assertEquals(List.of(), Gui.takeMessages());
    }

    @Test
    public void theOperationsOnAConfigurationNeedOneReadOrOpened() throws Exception
    {
        // Closing first leaves no configuration, so each item must show only Popup message -223.
        select("Close", null);
        String readFirst = Popup.getMessageString(-223);
        for (String item : new String[] {"Save", "Write_Configuration_To_Device", "Report", "Set_Remote_Access_Login_Banner"})
        {
            // The click is posted with invokeLater, because the message box it opens would hold a
            // synchronous event-thread call; messages(1) then gives the one message shown.
            SwingUtilities.invokeLater(() -> menuItem(item).doClick());
            assertEquals(item, List.of(readFirst), messages(1));
        }

        // after a read, the Remote Access/Login Banner tool opens
        select("Read_Configuration_From_Device", null);
        // Posted the same way, since the tool opens a dialog; it is then found by its title and
        // disposed so it does not stay open for later tests.
        SwingUtilities.invokeLater(() -> menuItem("Set_Remote_Access_Login_Banner").doClick());
        JDialog dialog = dialog("Remote Access/Login Banner");
        Gui.onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }

    @Test
    public void reportListsTheWindowsAndTheirValues() throws Exception
    {
        File report = m_folder.newFile("report.txt");
        // Report takes its output file as userData.
        select("Report", report);
        List<String> lines = Files.readAllLines(report.toPath());
        assertTrue(lines.contains("BR Configuration"));
        // Window titles are written flush left; each field is indented two spaces as "label:
        // value".
        assertTrue(lines.contains("  RMC Configuration Setting: Site Subsystem"));
        // The expected frequency is read from the field rather than fixed, since the device value
        // depends on what earlier tests wrote.
        assertTrue(lines.contains("  Tx Frequency (MHz): " + field(CHANNEL, "br_channel_tx_freq_fld").get_current_value()));
        assertTrue(lines.contains("  Autocalculate Rx Frequency: Enabled"));
        // Checked against the whole text, so the hidden field's name appears nowhere.
        assertFalse("hidden fields are not listed", lines.toString().contains("brRMCGain"));
    }

    /**
     * Picks a File menu item in the Swing thread, as the main window does, with the user data a
     * file operation takes its file from.
     */
    private static void select(String id, Object userData) throws Exception
    {
        Gui.onEdt(() -> {
            // The handler is given the menu item's text, found by its id, just as a menu selection
            // would pass it.
            new FileOperationalHandler().operationSelected(menuItem(id).getText(), userData);
            return null;
        });
    }

    /**
     * Enters a value in a field as the user does: typed, then Enter.
     */
    private static void enter(String window, String name, String value)
    {
        // The cast needs the field's widget to be a text field.
        JTextField text = (JTextField) PnmField.getWidget(field(window, name).get_field_id()).getComponent();
        text.setText(value);
        // postActionEvent fires the field's action listeners as Enter would, and the change
        // indicator checks depend on that step.
        text.postActionEvent();
    }

    private static XField field(String window, String name)
    {
        return CSSUtilities.getField(window, name);
    }
}
