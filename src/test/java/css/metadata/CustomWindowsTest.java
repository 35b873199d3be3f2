package css.metadata;

import static css.metadata.SiteControllers.read;
import static css.metadata.SiteControllers.select;
import static css.metadata.SiteControllers.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.das.SnmpData;
import css.core.operationhandlers.FileOperationalHandler;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.metadata.convbr.multichnl.adapter.MultichannelAdapter;
import css.metadata.convbr.scan.adapter.ScanAdapter;
import css.metadata.convbr.wildcard.adapter.WildCardAdapter;
import css.metadata.convbr.wildcard.model.Command;
import css.metadata.convbr.wildcard.model.CommandType;
import css.metadata.convbr.wildcard.model.PredefinedTablesStorage;
import css.metadata.convbr.wildcard.model.StateType;
import css.metadata.convbr.wildcard.model.WildCardBytesParser;
import css.metadata.convbr.wildcard.model.WildCardModel;
import css.metadata.convbr.wildcard.model.WildCardTable;
import css.metadata.convbr.wildcard.view.WildCardFrame;
import css.metadata.convbr.wildcard.view.WildcardTablePanel;
import css.metadata.common_br.wildcard.model.WcTableData;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;
import css.test.Components;
import css.test.Gui;
import css.test.Program;
import pnm.config.configwindow.XField;
import pnm.ui.UIConfigField;
import pnm.ui.UIConstants;
import standin.DeviceState;

/**
 * The custom ("new GUI") configuration windows: the wildcard tables of the conventional base radio
 * (convbr) and of the GRV comparator (common_br), as bytes and through their windows, the receiver
 * scan and channel personalities windows of the conventional base radio, each read from and
 * written to the device stand-in through File, Read Configuration From Device and Write
 * Configuration To Device.
 */
public class CustomWindowsTest
{
    private static final String CONVBR = "stubs/standin/convbr.properties";
    private static final String GRV = "stubs/standin/grv.properties";
    /**
     * The single message each successful write is expected to show; a test that expects it
     * compares the whole message list with just this one entry.
     */
    private static final String WRITTEN = "The configuration was written to the device.";
    private static final String SEGMENT = "convBRWildCardTableStorageSegment";
    /**
     * The five table descriptions, in this order, that an Analog Only station adds after the other
     * tables; they stay when the wildcard mode goes back to Basic.
     */
    private static final List<String> TRC_TABLES = List.of("Monitor", "Channel 1", "Dekey LLGT", "Channel 2", "Channel 3");

    /**
     * Runs once for the whole class, so every test works in the same GUI and must load its own
     * device state first.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        Program.useStandIn(new DeviceState(CONVBR));
        // the channel personalities make a read or write of the conventional base radio some 230 requests
        System.setProperty("css.snmpTimeout", "3000");
        Gui.start();
    }

    /**
     * Stops the devices that SiteControllers started for the tests, once all tests are done.
     */
    @AfterClass
    public static void stopDevices() throws Exception
    {
        SiteControllers.stopDevices();
    }

    // ---- the wildcard bytes

    @Test
    public void convbrWildcardBytesParseToTheTablesTheyWereMadeOf() throws Exception
    {
        // A fresh model holding only the phone patch tables, as the round trip below needs a known
        // set of tables.
        WildCardModel model = new WildCardModel();
        Arrays.stream(PredefinedTablesStorage.getPhonePatchTables()).forEach(model::addTable);
        byte[] bytes = serialize(model);

        // Parsing and serializing again must give the very same bytes, so nothing in any table is
        // lost or reordered by the parser.
        WildCardModel parsed = parse(bytes);
        assertArrayEquals(bytes, serialize(parsed));
        assertEquals(model.getTablesCount(), parsed.getTablesCount());
        // Index 5 is the phone patch table described as Rx Audio; its first three states, its
        // first condition and its first action are checked one by one.
        WildCardTable rxAudio = parsed.getTable(5);
        assertEquals("Rx Audio", rxAudio.getDescription());
        assertEquals("P", rxAudio.getTableType());
        assertEquals(List.of("Warm Reset", "Cold Reset", "RX Qualifiers Met"), List.of(name(rxAudio, 0), name(rxAudio, 1),
            name(rxAudio, 2)));
        // Condition code 1 is the OR condition, as the assertion message names it.
        assertEquals("OR", 1, rxAudio.getCondition(0));
        Command routing = rxAudio.getActions().get(0);
        assertTrue(routing.getType().isAudioRoutingCommand());
        // The operand of an audio routing command is shown through its command type, here as the
        // receiver plus auxiliary receiver setting.
        assertEquals("RX+AUXRX ON", routing.getType().getDisplayStringForOperand(routing.getOperand()));
        Command output = parsed.getTable(1).getActions().get(0);
        assertEquals("Set Output (1..12)", output.getType().getName());
        // Table 1's first action keeps the output number it was set with, 1.
        assertEquals(1, output.getValue());
    }

    @Test
    public void convbrWildcardBytesKeepValuesAsTheDeviceCountsThem() throws Exception
    {
        WildCardModel model = new WildCardModel();
        // createEmptyTable returns the index of the new table, which getTable turns into the table
        // to fill.
        WildCardTable table = model.getTable(model.createEmptyTable());
        Command channel = Command.makeCommand(CommandType.getCodeFromName(CommandType.CHANNEL));
        // Channel 16 as the user counts it; the expected bytes below show it stored one lower.
        channel.setValue(16);
        table.setAction(0, channel);
        Command timer = Command.makeCommand(CommandType.getCodeFromName(CommandType.START_TIMER));
        timer.setOperand(12);
        timer.setValue(65535);
        table.setAction(1, timer);
        byte[] bytes = serialize(model);
        // Offset of the commands in the bytes: 2 + 4 + 2 + 2 * 26 = 60 bytes before the 16-byte
        // description (the same 60 the codeplug helper uses), then 3 * 4 + 2 = 14 more, 90 in all.
        // The last ten bytes from there are the channel command, the timer command and the closing
        // bytes.
        int commands = 2 + 4 + 2 + 2 * (2 + 2 * 12) + 16 + 3 * 4 + 2;
        assertArrayEquals("channel 16 is kept as 15 in a byte; timer 12, 65535 in a word; the NULL inaction ends the tables",
            new byte[] {(byte) 0x84, 0x07, 15, (byte) 0x98, 0x3F, 12, (byte) 0xFF, (byte) 0xFF, 0x60, 0x20},
            Arrays.copyOfRange(bytes, commands, bytes.length));

        // The parsed values must come back as they were set, not as stored: 16 for the channel,
        // operand 12 and value 65535 for the timer.
        WildCardTable parsed = parse(bytes).getTable(0);
        assertEquals(16, parsed.getActions().get(0).getValue());
        assertEquals(12, parsed.getActions().get(1).getOperand());
        assertEquals(65535, parsed.getActions().get(1).getValue());

        // The test expects the first two bytes to hold the checksum; zeroing them must make the
        // parser refuse the bytes.
        bytes[0] = 0;
        bytes[1] = 0;
        try
        {
            parse(bytes);
            // An AssertionError is not an IOException, so it passes the catch below and fails the
            // test if the parser accepted the bytes.
            throw new AssertionError("bytes without a checksum are no wildcards");
        }
        catch (IOException e)
        {
            // Only this message is accepted, so an IOException raised for another reason still
            // fails the test.
            assertEquals("checksum is zero", e.getMessage());
        }
    }

    @Test
    public void commonWildcardBytesParseToTheTablesTheyWereMadeOf() throws Exception
    {
        // A model of the newer generation with every state and command allowed, so any table built
        // below is accepted.
        css.metadata.common_br.wildcard.model.WildCardModel model = commonModel();
        WcTableData[] data = {
            new WcTableData("Force Inactive", new String[] {WildcardState.INPUT_1.toString(), WildcardState.INPUT_2.toString()},
                null, new byte[] {2}, new String[] {WildcardCommand.MAIN_ALT_FORCE_INACTIVE.getName((byte) -1)}, null, null, null,
                null, null),
            new WcTableData("Voted Audio", new String[] {WildcardState.VOTED_AUDIO_PRESENT.toString()}, null, null,
                new String[] {WildcardCommand.SET_OUTPUT.getName((byte) -1)}, new int[] {7}, null,
                new String[] {WildcardCommand.CLEAR_OUTPUT.getName((byte) -1)}, new int[] {7}, null)};
        // The table data are turned into redundancy tables and added in order, which the indexes 0
        // and 1 below rely on.
        Arrays.stream(css.metadata.common_br.wildcard.model.PredefinedTablesStorage.createPredefinedWildcardTables(data,
            css.metadata.common_br.wildcard.model.WildCardTable.Type.REDUNDANCY_TABLE_TYPE)).forEach(model::addTable);
        byte[] bytes = model.serialize();

        css.metadata.common_br.wildcard.model.WildCardModel parsed = commonModel();
        // Parsing fills a second model of the same kind, and serializing it must give back the
        // same bytes.
        new css.metadata.common_br.wildcard.model.WildCardBytesParser(new ByteArrayInputStream(bytes)).parseModel(parsed);
        assertArrayEquals(bytes, parsed.serialize());
        assertEquals(2, parsed.getTablesCount());
        css.metadata.common_br.wildcard.model.WildCardTable forceInactive = parsed.getTable(0);
        assertEquals("Force Inactive", forceInactive.getDescription());
        assertEquals(css.metadata.common_br.wildcard.model.WildCardTable.Type.REDUNDANCY_TABLE_TYPE, forceInactive.getTableType());
        // The condition code of the newer generation is named through the conventional base
        // radio's ConditionType.
        assertEquals("AND NOT",
            css.metadata.convbr.wildcard.model.ConditionType.createType(forceInactive.getCondition(0)).getName());
        assertEquals("Main/Alternate Force Inactive", forceInactive.getActions().get(0).getType().getName());
        // The inaction of the Voted Audio table keeps its output number, 7.
        assertEquals(7, parsed.getTable(1).getInactions().get(0).getValue());
    }

    // ---- the windows, read from and written to the device

    @Test
    public void scanWindowShowsTheScanSelectionAndWritesAnEdit() throws Exception
    {
        DeviceState state = read(CONVBR);
        ScanAdapter scan = (ScanAdapter) CSSUtilities.getWindow("br_scan").getNewGui();
        // Waits until the frame is visible and the component named Scan2 exists, as the window is
        // built after the read.
        Gui.waitFor("the scan window", () -> scan.getJInternalFrame().isVisible()
            && Components.find(scan.getJInternalFrame(), "Scan2") != null);
        // Index 0 of a field is personality 1 and index 2 is personality 3, as the keys .1 and .3
        // checked after the write show.
        assertEquals("Enabled", selected(scan.getControlForField("convBRPersonalityScanState", 0)));
        assertEquals("Disabled", selected(scan.getControlForField("convBRPersonalityScanState", 2)));
        // Personality 3 is not scanned, so its Tx slave control stays disabled until its scan
        // state is enabled below.
        assertFalse("personality 3 is not scanned", enabled(scan.getControlForField("convBRPersonalityTxSlave", 2)));
        assertTrue("a priority personality type", enabled(scan.getControlForField("convBRPriorityPersonalityNumber", 0)));
        JTextField number = (JTextField) scan.getControlForField("convBRMCPersonalityNumberScan", 15).getComponent();
        // The frame is sized and laid out on the event dispatch thread, because the widths checked
        // below exist only after layout.
        Gui.onEdt(() -> {
            scan.getJInternalFrame().setSize(720, 560);
            layOut(scan.getJInternalFrame());
            return null;
        });
        // Index 15 is personality 16, whose number field shows 16.
        assertEquals("16", number.getText());
        // The field must be wider than the pixel width of its own text, so the number is not cut
        // off.
        assertTrue("the personality numbers are drawn wide enough to read",
            number.getWidth() > number.getFontMetrics(number.getFont()).stringWidth("16"));

        // Each choice is checked at once: enabling personality 3 enables its Tx slave, and a
        // priority type of None disables the priority number.
        choose(scan.getControlForField("convBRPersonalityScanState", 2), "Enabled");
        assertTrue(enabled(scan.getControlForField("convBRPersonalityTxSlave", 2)));
        choose(scan.getControlForField("convBRPriorityPersonalityType", 0), "None");
        assertFalse(enabled(scan.getControlForField("convBRPriorityPersonalityNumber", 0)));

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        // The write stores Enabled as 1 for personality 3 and the type None as 1 for priority
        // personality 1.
        assertEquals("1", state.get("convBRPersonalityScanState.3"));
        assertEquals("1", state.get("convBRPriorityPersonalityType.1"));
    }

    @Test
    public void aScanningReceiverThatScansNoPersonalityIsNotWritten() throws Exception
    {
        DeviceState state = read(CONVBR);
        ScanAdapter scan = (ScanAdapter) CSSUtilities.getWindow("br_scan").getNewGui();
        Gui.waitFor("the scan window", () -> Components.find(scan.getJInternalFrame(), "Scan1") != null);
        // Disabling personalities 1 and 2 leaves, in this state, no personality enabled for
        // scanning.
        choose(scan.getControlForField("convBRPersonalityScanState", 0), "Disabled");
        choose(scan.getControlForField("convBRPersonalityScanState", 1), "Disabled");
        select("Write_Configuration_To_Device");
        assertEquals(List.of("At least one channel must be enabled for scanning when Scanning Receiver is Enabled."),
            Gui.takeMessages());
        assertEquals("1", state.get("convBRPersonalityScanState.1"));
    }

    @Test
    public void channelPersonalitiesShowThePersonalityChosenAndWriteAnEdit() throws Exception
    {
        DeviceState state = read(CONVBR);
        MultichannelAdapter personalities = (MultichannelAdapter) CSSUtilities.getWindow("channel_personalities").getNewGui();
        Gui.waitFor("the personalities window",
            () -> Components.find(personalities.getJInternalFrame(), "Channel Personality") != null);
        // The same controls serve whichever personality is chosen in the Channel Personality box,
        // so alias and txCode show personality 1 now and personality 2 after the choice below.
        UIConfigField alias = personalities.getControlForField("convBRMCAlias", 0, 0);
        UIConfigField txCode = personalities.getControlForField("convBRMCTxSquelchCode", 0, 0);
        assertEquals("Dispatch", text(alias));
        assertEquals("851.012500", text(personalities.getControlForField("convBRMCTxFrequency", 0, 0)));

        choosePersonality(personalities, 2);
        assertEquals("Tactical", text(alias));
        // The Tx squelch code shows the first Multi-PL/DPL entry of the chosen personality.
        assertEquals("the first Multi-PL/DPL entry of personality 2", "123", text(txCode));
        enter(alias, "Ops");
        // Going back to personality 1 must show its own alias, while the edit to personality 2 is
        // kept for the write.
        choosePersonality(personalities, 1);
        assertEquals("Dispatch", text(alias));

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        // Only personality 2 was edited, so its alias is written as Ops and personality 1 keeps
        // Dispatch.
        assertEquals("Ops", state.get("convBRMCAlias.2"));
        assertEquals("Dispatch", state.get("convBRMCAlias.1"));
    }

    @Test
    public void aPersonalityNotEnabledHasItsFieldsReadOnly() throws Exception
    {
        DeviceState state = read(CONVBR);
        MultichannelAdapter personalities = (MultichannelAdapter) CSSUtilities.getWindow("channel_personalities").getNewGui();
        Gui.waitFor("the personalities window",
            () -> Components.find(personalities.getJInternalFrame(), "Channel Personality") != null);
        // Personality 3 is not enabled in this state, so its alias is read-only until its row
        // status is set to Enabled.
        choosePersonality(personalities, 3);
        UIConfigField alias = personalities.getControlForField("convBRMCAlias", 0, 0);
        assertFalse(enabled(alias));

        choose(personalities.getControlForField("convBRMCRowStatus", 0, 0), "Enabled");
        assertTrue(enabled(alias));
        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        assertEquals("1", state.get("convBRMCRowStatus.3"));
        // Enabling the row status also writes the analog personality's row status of the same
        // personality.
        assertEquals("its analog personality too", "1", state.get("convBRMCRowStatusAnalog.3"));
    }

    @Test
    public void convbrWildcardEditIsWrittenAsTheBytesOfTheTables() throws Exception
    {
        DeviceState state = read(CONVBR);
        WildCardAdapter wildcards = (WildCardAdapter) CSSUtilities.getWindow("convbr_wildcards").getNewGui();
        // The state read holds the five default tables, the first described as In-cabinet RPT.
        assertEquals("the default tables read", 5, wildcards.getTableCount());
        assertEquals("In-cabinet RPT", wildcards.getDescriptionItem(0).getDescription());
        JComboBox<?> action = (JComboBox<?>) Components.find(wildcards.getJInternalFrame(), "Action2");
        // Picks the Clear Output command for the second action by matching the items' text; there
        // is no break, so a later equal item would win.
        Gui.onEdt(() -> {
            for (int i = 0; i < action.getItemCount(); i++)
            {
                if (CommandType.CLEAR_OUTPUT.equals(action.getItemAt(i).toString()))
                {
                    action.setSelectedIndex(i);
                }
            }
            return null;
        });
        // The value is taken when focus is lost, which typeAndLeave fakes by calling the focus
        // listeners.
        typeAndLeave((JTextField) Components.find(wildcards.getJInternalFrame(), "ActionValue2"), "7");
        // typed and not left: the File menu's Write takes it first
        type((JTextField) Components.find(wildcards.getJInternalFrame(), "Description"), "Cabinet Repeat");

        // The menu item is clicked on the event dispatch thread, with the description still not
        // left.
        Gui.onEdt(() -> {
            Program.menuItem("Write_Configuration_To_Device").doClick();
            return null;
        });
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        // Both the typed description and the action value must be in the written bytes, and these
        // must equal the bytes of the window's four segment fields.
        byte[] written = deviceBytes(state);
        assertEquals("Cabinet Repeat", parse(written).getTable(0).getDescription());
        assertEquals("Clear Output 7", 7, parse(written).getTable(0).getActions().get(1).getValue());
        assertArrayEquals("the bytes of the window", fieldBytes("convbr_wildcards"), written);

        // The report is written to a temporary file, which is deleted when the JVM exits.
        File report = File.createTempFile("report", ".txt");
        report.deleteOnExit();
        Gui.onEdt(() -> {
            new FileOperationalHandler().operationSelected(CssConstants.REPORT_OPERATION, report);
            return null;
        });
        String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        // The whole report is put in the message, so a failure shows what was written.
        assertTrue("the tables in the report: " + text, text.contains("TAB NAME = WildCard Tables [R]")
            && text.contains("<p>Description = Cabinet Repeat</p>") && text.contains("Table Type = Default Table"));
    }

    @Test
    public void aCommandChangedKeepsTheModifiedMarksOfTheOthers() throws Exception
    {
        read(CONVBR);
        WildCardAdapter wildcards = (WildCardAdapter) CSSUtilities.getWindow("convbr_wildcards").getNewGui();
        // The first table's panel; its private list m_actionInds holds one indicator label per
        // action and is read by reflection.
        WildcardTablePanel table = ((WildCardFrame) wildcards.getJInternalFrame()).getWildCardTablesTab().getPanelForTableIdx(0);
        @SuppressWarnings("unchecked")
        List<JLabel> indicators = (List<JLabel>) Components.field(table, "m_actionInds");
        for (String action : List.of("Action1", "Action2"))
        {
            JComboBox<?> command = (JComboBox<?>) Components.find(table, action);
            Gui.onEdt(() -> {
                // Moves each box three items on, modulo the item count; with four or more items
                // this is always another command, so both actions are changed, the second after
                // the first.
                command.setSelectedIndex((command.getSelectedIndex() + 3) % command.getItemCount());
                return null;
            });
        }
        // The first action must still show the modified icon after the second one changed.
        assertEquals(UIConstants.MODIFIED_ICON, indicators.get(0).getIcon());
        assertEquals(UIConstants.MODIFIED_ICON, indicators.get(1).getIcon());
    }

    @Test
    public void grvWildcardEditIsWrittenAsTheBytesOfTheTables() throws Exception
    {
        DeviceState state = read(GRV);
        css.metadata.common_br.wildcard.adapter.WildCardAdapter wildcards = grvWildcards();
        assertEquals("the TRC tables read", List.of("TRC Keying", "Dekey LLGT"), descriptions(wildcards));
        JTextField description = (JTextField) Components.find(wildcards.getJInternalFrame(), "Description");
        // enter sets the text and fires the field's action, as pressing Enter would.
        enter(description, "TRC Key");

        select("Write_Configuration_To_Device");
        assertEquals(List.of(WRITTEN), Gui.takeMessages());
        // The written bytes are parsed with a model made by the window's own adapter, so its
        // states and commands are the ones the window allows.
        assertEquals("TRC Key", parseGrv(wildcards, deviceBytes(state)).getTable(0).getDescription());
        assertArrayEquals("the bytes of the window", fieldBytes("grv_wildcards"), deviceBytes(state));
    }

    @Test
    public void aWinRssCodeplugFillsTheTables() throws Exception
    {
        read(CONVBR);
        WildCardAdapter wildcards = (WildCardAdapter) CSSUtilities.getWindow("convbr_wildcards").getNewGui();
        // A temporary codeplug file, deleted when the JVM exits and rewritten below for the second
        // load.
        File codeplug = File.createTempFile("winrss", ".cpl");
        codeplug.deleteOnExit();
        Files.write(codeplug.toPath(), winRssCodeplug(true).getBytes(StandardCharsets.US_ASCII));

        Gui.onEdt(() -> {
            wildcards.loadFromWinRSSCodeplug(codeplug);
            return null;
        });
        // The codeplug holds one table, described as Gate Open, whose first action keys the radio
        // from the wireline.
        assertEquals(List.of("Gate Open"), descriptions(wildcards));
        assertEquals("Key from Wireline", wildcards.getSelectedActionCommands(0).get(0).toString());
        // Loading the codeplug also sets the options window's wildcard mode to 2, the expanded
        // mode read from the codeplug's flag byte.
        assertEquals("the codeplug's expanded mode", "2",
            CSSUtilities.getField("br_options", "convBRWildcard").get_current_value());
        assertEquals("the window's bytes", "Gate Open", parse(fieldBytes("convbr_wildcards")).getTable(0).getDescription());

        // The same codeplug without its closing S8 record: loading it must keep the table loaded
        // before and show no message.
        Files.write(codeplug.toPath(), winRssCodeplug(false).getBytes(StandardCharsets.US_ASCII));
        Gui.onEdt(() -> {
            wildcards.loadFromWinRSSCodeplug(codeplug);
            return null;
        });
        assertEquals("a codeplug whose wildcards do not end changes nothing", List.of("Gate Open"), descriptions(wildcards));
        assertEquals(List.of(), Gui.takeMessages());
    }

    // ---- the rules of the wildcard tables

    @Test
    public void grvWildcardTablesFollowTheConsoleKeyingTheChannelRoleAndTheMode() throws Exception
    {
        read(GRV);
        css.metadata.common_br.wildcard.adapter.WildCardAdapter wildcards = grvWildcards();
        assertEquals(List.of("TRC Keying", "Dekey LLGT"), descriptions(wildcards));

        // Changing the console keying method asks for confirmation with this message, and the
        // tables then change to the E&M tables.
        SiteControllers.choose("grv_infrastructure", "grvConsoleKeingMethod", "E&M");
        assertEquals(List.of("Changing this field will change WildCard tables.\nDo you want to continue?"), Gui.takeMessages());
        // The trailing space of the second description is part of the expected text, which makes
        // it 14 characters long.
        assertEquals("descriptions of 14 characters", List.of("External PTT", "RD STAT-Voted "), descriptions(wildcards));
        // A Main channel role adds the five redundancy tables after the keying tables.
        SiteControllers.choose("grv_channel", "convCMGen2ChannelRole", "Main");
        List<String> redundancy = List.of("Force Active", "Force Inactive", "Force Normal", "Main/Alt State", "CCGW Main/Alt");
        List<String> withRedundancy = new ArrayList<>(List.of("External PTT", "RD STAT-Voted "));
        withRedundancy.addAll(redundancy);
        assertEquals(withRedundancy, descriptions(wildcards));
        // The Digital mode resets the tables after a message, leaving only the redundancy tables
        // of a digital main channel.
        SiteControllers.choose("grv_hardware", "convCMGen2GRVMode", "Digital");
        assertTrue(Gui.takeMessages().contains("WildCard tables will be reset to default. Do you wish to continue?"));
        assertEquals("the tables of a digital main channel", redundancy, descriptions(wildcards));
        // With the Standalone role no table is left, so the window shows a single empty table, and
        // the bytes written hold that one table.
        SiteControllers.choose("grv_channel", "convCMGen2ChannelRole", "Standalone");
        assertEquals("an empty table when none is left", List.of(""), descriptions(wildcards));
        assertEquals("the tables written are the tables shown", 1,
            parseGrv(wildcards, fieldBytes("grv_wildcards")).getTablesCount());
    }

    @Test
    public void convbrWildcardTablesFollowTheOptionsOfExpandedMode() throws Exception
    {
        read(CONVBR);
        WildCardAdapter wildcards = (WildCardAdapter) CSSUtilities.getWindow("convbr_wildcards").getNewGui();
        List<String> defaults = List.of("In-cabinet RPT", "Rx Inhibit", "External PTT", "RD STAT-RX ACT", "Tx Inhibit");
        assertEquals(defaults, descriptions(wildcards));
        // In the Basic mode enabling phone patch changes no table.
        SiteControllers.choose("br_options", "convBRPhonePatch", "Enabled");
        assertEquals("basic wildcards have no phone patch tables", defaults, descriptions(wildcards));

        SiteControllers.choose("br_options", "convBRWildcard", "Expanded");
        // Phone patch is already Enabled from above, so it is set to Disabled and back, making the
        // last choice a change in the Expanded mode.
        SiteControllers.choose("br_options", "convBRPhonePatch", "Disabled");
        SiteControllers.choose("br_options", "convBRPhonePatch", "Enabled");
        List<String> phonePatch = new ArrayList<>(defaults);
        Arrays.stream(PredefinedTablesStorage.getPhonePatchTables()).forEach(table -> phonePatch.add(table.getDescription()));
        assertEquals(phonePatch, descriptions(wildcards));
        SiteControllers.choose("convbr_hardware", "brStationType", "Analog Only");
        List<String> trc = new ArrayList<>(phonePatch);
        trc.addAll(TRC_TABLES);
        // An Analog Only station appends the TRC tables after the phone patch tables.
        assertEquals("an analog only station gets the TRC tables", trc, descriptions(wildcards));
        SiteControllers.choose("br_options", "convBRWildcard", "Basic");
        List<String> basic = new ArrayList<>(defaults);
        basic.addAll(TRC_TABLES);
        // Going back to Basic drops the phone patch tables but keeps the station's TRC tables
        // after the defaults.
        assertEquals("back to basic: the default tables, and the station's TRC tables", basic, descriptions(wildcards));
        // None of these option changes may show a message.
        assertEquals(List.of(), Gui.takeMessages());
    }

    // ---- helpers

    private static byte[] serialize(WildCardModel model) throws IOException
    {
        // The model writes into an in-memory stream, whose bytes are returned.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        model.serialize(bytes);
        return bytes.toByteArray();
    }

    private static WildCardModel parse(byte[] bytes) throws IOException
    {
        // The parser is given the bytes first; createModel then builds the model from them or
        // throws IOException, as the checksum test shows.
        WildCardBytesParser parser = new WildCardBytesParser();
        parser.setWildCardInput(bytes);
        return parser.createModel();
    }

    /**
     * @return a wildcard model of the newer generation, of every state and command
     */
    private static css.metadata.common_br.wildcard.model.WildCardModel commonModel()
    {
        // The anonymous subclass has getDefaultTables return null, so this model gives no default
        // tables of its own.
        return new css.metadata.common_br.wildcard.model.WildCardModel(EnumSet.allOf(WildcardState.class),
            EnumSet.allOf(WildcardCommand.class))
        {
            @Override
            public css.metadata.common_br.wildcard.model.WildCardTable[] getDefaultTables()
            {
                return null;
            }
        };
    }

    /**
     * @return the view of the GRV wildcards window (the newer generation)
     */
    private static css.metadata.common_br.wildcard.adapter.WildCardAdapter grvWildcards()
    {
        return (css.metadata.common_br.wildcard.adapter.WildCardAdapter) CSSUtilities.getWindow("grv_wildcards").getNewGui();
    }

    /**
     * Parses the newer generation's bytes into an empty model from the adapter, so the allowed
     * states and commands match the window.
     */
    private static css.metadata.common_br.wildcard.model.WildCardModel parseGrv(
        css.metadata.common_br.wildcard.adapter.WildCardAdapter adapter, byte[] bytes) throws IOException
    {
        css.metadata.common_br.wildcard.model.WildCardModel model = adapter.createWildCardModel();
        new css.metadata.common_br.wildcard.model.WildCardBytesParser(new ByteArrayInputStream(bytes)).parseModel(model);
        return model;
    }

    /**
     * Returns the name of the table's state at the given index, found from its state code through
     * StateType.
     */
    private static String name(WildCardTable table, int state)
    {
        return StateType.createType(table.getStateCode(state)).getName();
    }

    /**
     * @return a WinRSS codeplug: 170 bytes of other settings (the wildcard mode flags in byte
     *         167: expanded), then the wildcard section: one table, described without a type,
     *         Input 1 keying the radio from the wireline
     */
    private static String winRssCodeplug(boolean terminated) throws IOException
    {
        // 170 bytes of other settings, all zero but the mode flags at index 166, the byte 167 of
        // the method comment.
        byte[] settings = new byte[170];
        settings[166] = 0x08;
        WildCardModel model = new WildCardModel();
        WildCardTable table = model.getTable(model.createEmptyTable());
        table.setStateCode(0, StateType.getCodeFromName(StateType.INPUT_1));
        table.setAction(0, Command.makeCommand(CommandType.getCodeFromName(CommandType.KEY_FROM_WIRELINE)));
        table.setInaction(0, Command.makeCommand(CommandType.getCodeFromName(CommandType.DEKEY_FROM_WIRELINE)));
        // The wildcard bytes are those of a one-table model, with its 16-byte description
        // overwritten below.
        byte[] wildcards = serialize(model);
        // The 60 bytes before the description, the same offset the byte test above counts.
        int header = 2 + 4 + 2 + 2 * (2 + 2 * 12);
        // The description field is cleared first, so the 9 bytes of Gate Open are followed by 7
        // zero bytes.
        Arrays.fill(wildcards, header, header + 16, (byte) 0);
        byte[] description = "Gate Open".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(description, 0, wildcards, header, description.length);
        // The settings go as records from address 0 and the wildcards from 0x1000; S804000000FB is
        // the S8 end record, its checksum being the complement of 4, 0xFB, and it is left out when
        // terminated is false.
        return "// WinRSS codeplug\n" + sRecords(settings, 0) + "// WILDCARD VERSION 14 99\n" + sRecords(wildcards, 0x1000)
            + (terminated ? "S804000000FB\n" : "");
    }

    /**
     * @return the bytes as S2 records (24-bit addresses) of 16 data bytes
     */
    private static String sRecords(byte[] data, int address)
    {
        // Each record holds up to 16 data bytes, so the 170 bytes of settings give 10 full records
        // and a last one of 10 bytes.
        StringBuilder records = new StringBuilder();
        for (int at = 0; at < data.length; at += 16)
        {
            byte[] chunk = Arrays.copyOfRange(data, at, Math.min(data.length, at + 16));
            // The count covers the 3 address bytes, the data and the checksum byte: 20 for a full
            // record, 14 for a 10-byte one.
            int count = 3 + chunk.length + 1;
            int at24 = address + at;
            // The checksum sums the count, the three address bytes and every data byte; only its
            // low byte is kept.
            int sum = count + (at24 >> 16 & 0xFF) + (at24 >> 8 & 0xFF) + (at24 & 0xFF);
            StringBuilder record = new StringBuilder(String.format("S2%02X%06X", count, at24));
            for (byte b : chunk)
            {
                record.append(String.format("%02X", b & 0xFF));
                sum += b & 0xFF;
            }
            // The checksum is the ones' complement of the sum's low byte: for a sum whose low byte
            // is 0x14 it is 0xEB.
            records.append(record).append(String.format("%02X", ~sum & 0xFF)).append('\n');
        }
        return records.toString();
    }

    /**
     * @return the wildcard bytes the device keeps (its 4 segments)
     */
    private static byte[] deviceBytes(DeviceState state)
    {
        // Joins the four stored segments, in order 1 to 4, with spaces into one octet string.
        StringBuilder text = new StringBuilder();
        for (int segment = 1; segment <= 4; segment++)
        {
            String value = state.get(SEGMENT + "." + segment);
            // A value may carry a hex: prefix, which is dropped so that only the hex digits are
            // converted.
            text.append(' ').append(value.startsWith("hex:") ? value.substring(4) : value);
        }
        return SnmpData.convertPnmOctetStringToBytes(text.toString());
    }

    /**
     * @return the wildcard bytes of a window (its 4 segment fields)
     */
    private static byte[] fieldBytes(String window)
    {
        // Joins the current values of the window's segment fields, in the order the table gives
        // them.
        StringBuilder text = new StringBuilder();
        for (XField segment : CSSUtilities.getFieldInTable(window, SEGMENT))
        {
            text.append(' ').append(segment.get_current_value());
        }
        return SnmpData.convertPnmOctetStringToBytes(text.toString());
    }

    /**
     * Collects the description of each table the window shows, in index order.
     */
    private static List<String> descriptions(WildCardAdapter wildcards)
    {
        List<String> descriptions = new ArrayList<>();
        for (int i = 0; i < wildcards.getTableCount(); i++)
        {
            descriptions.add(wildcards.getDescriptionItem(i).getDescription());
        }
        return descriptions;
    }

    /**
     * The same collection for the newer generation's adapter, a different type with the same two
     * methods.
     */
    private static List<String> descriptions(css.metadata.common_br.wildcard.adapter.WildCardAdapter wildcards)
    {
        List<String> descriptions = new ArrayList<>();
        for (int i = 0; i < wildcards.getTableCount(); i++)
        {
            descriptions.add(wildcards.getDescriptionItem(i).getDescription());
        }
        return descriptions;
    }

    private static void choosePersonality(MultichannelAdapter personalities, int number) throws Exception
    {
        // The personality box holds Integer items, so the number is boxed to match one of them.
        Gui.onEdt(() -> {
            ((JComboBox<?>) Components.find(personalities.getJInternalFrame(), "Channel Personality"))
                .setSelectedItem(Integer.valueOf(number));
            return null;
        });
    }

    /**
     * Selects the item equal to the label; in a box that is not editable, a label not in its list
     * leaves the selection as it was.
     */
    private static void choose(UIConfigField control, String label) throws Exception
    {
        Gui.onEdt(() -> {
            combo(control).setSelectedItem(label);
            return null;
        });
    }

    private static void enter(UIConfigField control, String value) throws Exception
    {
        enter((JTextField) control.getComponent(), value);
    }

    private static void enter(JTextField text, String value) throws Exception
    {
        Gui.onEdt(() -> {
            text.setText(value);
            text.postActionEvent();
            return null;
        });
    }

    /** the user types the text and leaves the field (Tab or a click elsewhere), as the toolkit tells it */
    private static void typeAndLeave(JTextField text, String value) throws Exception
    {
        // The focus listeners are called directly on the event dispatch thread, without focus
        // moving, so the field's handler runs before this returns.
        Gui.onEdt(() -> {
            text.setText(value);
            for (FocusListener listener : text.getFocusListeners())
            {
                listener.focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
    }

    /** lays the window out as it is shown */
    private static void layOut(Container container)
    {
        // Each container is laid out before its children, so the children get their sizes first;
        // nothing has to be shown on screen.
        container.doLayout();
        for (Component child : container.getComponents())
        {
            if (child instanceof Container)
            {
                layOut((Container) child);
            }
        }
    }

    private static Object selected(UIConfigField control) throws Exception
    {
        // The selected item is read on the event dispatch thread, and its value is returned from
        // there.
        return Gui.onEdt(() -> combo(control).getSelectedItem());
    }

    private static String text(UIConfigField control) throws Exception
    {
        return Gui.onEdt(() -> ((JTextField) control.getComponent()).getText());
    }

    /**
     * Reads whether the control's component is enabled, on the event dispatch thread.
     */
    private static boolean enabled(UIConfigField control) throws Exception
    {
        return Gui.onEdt(() -> control.getComponent().isEnabled());
    }

    private static JComboBox<?> combo(UIConfigField control)
    {
        return (JComboBox<?>) control.getComponent();
    }
}
