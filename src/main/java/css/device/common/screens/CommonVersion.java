/*
 * Shows a device's version table as two tabs, one for hardware rows and one for software rows.
 * updateVersionParams receives the table as parallel arrays, one element per row. Rows whose type
 * is the hardware code go straight to the hardware tab; some are also split into extra rows.
 * Software rows are filtered and grouped by fileset, then written to the software tab with a blank
 * row between groups. The in-use fileset's current, next and fallback locations are also sent to
 * the software tab. The bankFound flag is shared: convIndexToString sets it, and
 * updateVersionParams reads it.
 */
package css.device.common.screens;

import css.core.deviceifcfactory.DeviceInterfaceFactory;
import css.core.deviceifcfactory.RecipeFileManager;
import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.core.util.CSSException;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.VersionStringParser;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CommonVersion extends GenericScreen
{
    private static final long serialVersionUID = 1L;
    private final String FILE = "CommonVersion";
    
    /**
     * The two tab panels are created in the constructor but get their components only in
     * buildScreen, so buildScreen must run before either one is updated.
     */
    private CommonSoftwareVersion   commonSoftwareVersion;
    private CommonHardwareVersion   commonHardwareVersion;
    
    private static final String INVALID_STRING          = "Invalid";
    /**
     * This value equals Integer.MAX_VALUE; when it appears as a current, next or fallback index,
     * that index is shown as "Invalid" even if some row's index happens to match it.
     */
    private static final int    INVALID_NUMBER          = 2147483647;
    
    private static final String NONE                    = "None";
    private static final String NO_FILE_PRESENT         = "No File Present";
    private static final String CRC_ERROR               = "CRC Error";
    private static final String NMA_MARKED_INVALID      = "NMA Marked Invalid";
    private static final String TRANSFER_IN_PROGRESS    = "Transfer In Progress";
    private static final String TRANSFER_INCOMPLETE     = "Transfer Incomplete";
    private static final String INSTALL_INCOMPLETE      = "Prepare To Install Incomplete";
    
    /**
     * Only rows of type 4 are treated as hardware; every other type goes through the software
     * path, and type 6 rows become the first row of their fileset group.
     */
    private static final int HARDWARE_VER_TYPE      = 4;
    private static final int FILESET_VER_TYPE       = 6;
    
    /**
     * These codes match the cases in convOpStatus: 1 is shown as "Invalid" and 3 as "In Use".
     */
    private static final int INVALID_OP_STATUS      = 1;
    private static final int INUSE_OP_STATUS        = 3;
    
    private static final String INVALID             = "Invalid";
    private static final String PRESENT             = "Present";
    private static final String INUSE               = "In Use";
    private static final String TRANSFERRED         = "Transferred";
    
    private JTabbedPane         m_tabbedPane;
    
    /**
     * The constructor sets this formatter to GMT, so dates do not depend on the local time zone.
     */
    private SimpleDateFormat    oDateTimeFormatter  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    private ErrorPopup                  errPopup;
    
    /**
     * Becomes true once convIndexToString has mapped any location id above 1 to a bank. Only the
     * constructor sets it back to false, so it stays true across later calls to
     * updateVersionParams.
     */
    private boolean                     bankFound;
    
    /**
     * The intersection cast makes the lambda serializable, so it can be stored in a field of this
     * screen. It turns a power supply kit string into up to three labelled rows, and the trailing
     * spaces in the keys are part of the labels shown.
     */
    private final VersionStringParser   splitSupplyPowerKitNo
        = (VersionStringParser) (VersionStringParser & Serializable) (text ->
    {
        Map<String, String> map = new HashMap<>(3);
        // The text must be letters and digits, one underscore, then at least three letters or
        // digits; anything else gives an empty map and no extra rows.
        Matcher m = Pattern.compile("^[a-zA-Z0-9]+_[a-zA-Z0-9]{3,}$").matcher(text);
        if (!m.find())
            return map;
        try
        {
            // Example "AB12_X9Z7": the serial is "AB12", the version is "X9Z7", and the revision
            // is the two characters before the last one, "9Z".
            map.put("Power Supply Serial          ", text.substring(0, text.indexOf("_")));
            map.put("Power Supply Version         ",
                text.substring(text.indexOf("_") + 1));
            map.put("Power Supply Revision        ",
                text.substring(text.length() - 3, text.length() - 1));
        }
        catch (final IndexOutOfBoundsException e)
        {
            // If any substring fails, the map is replaced by an empty one, so partial results are
            // never returned.
            map = new HashMap<>();
        }
        return map;
    });
    
    public CommonVersion()
    {
        errPopup = new ErrorPopup();
        bankFound = false;
        commonSoftwareVersion = new CommonSoftwareVersion();
        commonHardwareVersion = new CommonHardwareVersion();
        oDateTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        setLayout(new GridBagLayout());
    }
    
    @Override
    public void buildScreen(final Object g_window,
                            final StatusBarListener g_statusBarListener,
                            final GenericScreenMaker g_screenMaker)
    {
        Audit.audit(1009, toString(), "Enter buildScreen() arguments:g_window = "
                + g_window + " g_statusBarListener = " + g_statusBarListener);
        m_window = (UIInternalFrame) g_window;
        m_screenMaker = g_screenMaker;
        // add a listener for the window closing
        m_window.addInternalFrameListener(new InternalFrameAdapter()
        {
            @Override
            public void internalFrameClosing(final InternalFrameEvent e)
            {
                ScreenManager.removeScreen(CommonVersion.this);
                m_window.setVisible(false);
            }
        });
        m_tabbedPane = new JTabbedPane();
        // Both panels are built against the same frame and status bar before they are added as
        // tabs.
        commonSoftwareVersion.buildScreen((UIInternalFrame) g_window, g_statusBarListener);
        commonHardwareVersion.buildScreen((UIInternalFrame) g_window, g_statusBarListener);
        m_tabbedPane.addTab("Hardware Version", commonHardwareVersion);
        m_tabbedPane.addTab("Software Version", commonSoftwareVersion);
        // The hardware tab is added first, so index 0 is the hardware tab.
        m_tabbedPane.setSelectedIndex(0); // select the Hardware version by default
        // Filling both directions with weights of 1 lets the tab pane take all of this panel's
        // space.
        final GridBagConstraints cons = new GridBagConstraints();
        cons.fill = GridBagConstraints.BOTH;
        cons.weighty = 1.0;
        cons.weightx = 1.0;
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.gridheight = 1;
        add(m_tabbedPane, cons);
    }
    
    @Override
    public void initialize()
    {
        // Resets both panels and goes back to the hardware tab; m_tabbedPane is only set in
        // buildScreen, so that must run first.
        commonSoftwareVersion.initialize();
        commonHardwareVersion.initialize();
        m_tabbedPane.setSelectedIndex(0);
    }
    
    /**
     * Every array is indexed by row and must be at least as long as g_verType. The current, next
     * and fallback values are version indexes that are looked up in g_verIndex, while g_locationId
     * holds each row's own location.
     */
    public void updateVersionParams(final int g_error,
                                    final Integer[] g_verIndex,
                                    final String[] g_name,
                                    final String[] g_version,
                                    final Integer[] g_locationId,
                                    final Integer[] g_verType,
                                    final Integer[] g_filesetId,
                                    final Integer[] g_opStatus,
                                    final Integer[] g_state,
                                    final Integer[] g_currentIndex,
                                    final Integer[] g_nextIndex,
                                    final Integer[] g_fallbackIndex,
                                    final Integer[] g_sysUpgradeDate,
                                    final Integer[] g_boxUpgradeDate,
                                    final Integer[] g_activationDate,
                                    final String[] g_objId)
    {
        Audit.audit(1009, toString(), "Enter updateVersionParams() arguments:g_error = "
                + g_error + " g_verIndex = " + g_verIndex + "g_name = " + g_name
                + "g_version = " + g_version + " g_locationId = " + g_locationId
                + "g_verType = " + g_verType + " g_filesetId = " + g_filesetId
                + "g_opStatus = " + g_opStatus + " g_state = " + g_state
                + "g_currentIndex = " + g_currentIndex + " g_nextIndex = " + g_nextIndex
                + "g_fallbackIndex = " + g_fallbackIndex + " g_sysUpgradeDate = "
                + g_sysUpgradeDate + "g_boxUpgradeDate = " + g_boxUpgradeDate
                + "g_activationDate = " + g_activationDate);
        // The window is unlocked before the error check, so it is unlocked on both the error path
        // and the success path.
        m_window.unlockWindow();
        // When g_error is nonzero, only a popup is shown and neither tab is updated.
        if (g_error != 0)
        {
            Audit.audit(1002, toString(), "Error in getting Version Table Info");
            errPopup.display(-524288);
        }
        else
        {
            @SuppressWarnings("unchecked")
            final Vector<Object>[] vTableData = new Vector[8];
            for (int i = 0; i < vTableData.length; i++)
            {
                vTableData[i] = new Vector<>();
            }
            // Set to 1 after the first qualifying in-use fileset row has sent its indexes, so
            // later rows cannot overwrite them.
            int validFileset = 0;
            for (int i = 0; i < g_verType.length; i++)
            {
                // The activation date is the only date shown for a hardware row.
                if (g_verType[i].intValue() == HARDWARE_VER_TYPE)
                {
                    final String dateModified = convDate(g_activationDate[i].intValue());
                    commonHardwareVersion.updateTable(g_name[i], g_version[i],
                        dateModified);
                    // A "Power Supply Kit No" row is shown as is and then again split into its
                    // parts.
                    if (g_name[i].startsWith("Power Supply Kit No"))
                        splitAndAddToHardwareTable(g_version[i], dateModified,
                            splitSupplyPowerKitNo);
                }
                else
                // software version
                {
                    boolean validOID = true;
                    // checkOID is called for every software row, not just fileset rows, so each
                    // row reads the recipe file again.
                    validOID = checkOID(g_objId[i]);
                    // Only a fileset row that is in use and has an accepted object id has its
                    // three indexes resolved.
                    if ((g_opStatus[i].intValue() == INUSE_OP_STATUS)
                            && (g_verType[i].intValue() == FILESET_VER_TYPE) && validOID == true)
                    {
                        String currentIndex = INVALID_STRING;
                        String nextIndex = INVALID_STRING;
                        String fallbackIndex = INVALID_STRING;
                        final int tempCurrentIndex = g_currentIndex[i].intValue();
                        final int tempNextIndex = g_nextIndex[i].intValue();
                        final int tempFallbackIndex = g_fallbackIndex[i].intValue();
                        // Each index is matched against every row's g_verIndex, and the matching
                        // row's location id is turned into text. If several rows match, the last
                        // one wins; if none match, the value stays "Invalid".
                        for (int index = 0; index < g_verIndex.length; index++)
                        {
                            if (g_verIndex[index] == tempCurrentIndex)
                                currentIndex = convIndexToString(g_locationId[index]);
                            if (g_verIndex[index] == tempNextIndex)
                                nextIndex = convIndexToString(g_locationId[index]);
                            if (g_verIndex[index] == tempFallbackIndex)
                                fallbackIndex = convIndexToString(g_locationId[index]);
                        }
                        if (tempCurrentIndex == INVALID_NUMBER)
                            currentIndex = INVALID_STRING;
                        if (tempNextIndex == INVALID_NUMBER)
                            nextIndex = INVALID_STRING;
                        if (tempFallbackIndex == INVALID_NUMBER)
                            fallbackIndex = INVALID_STRING;
                        // convIndexToString may have set bankFound during the lookup just above,
                        // so this row itself can make the condition true.
                        if (bankFound && (validFileset == 0))
                        {
                            commonSoftwareVersion.updateIndexes(currentIndex, nextIndex,
                                fallbackIndex);
                            validFileset = 1;
                        }
                    } // end inuse
                    
                    // A row with invalid status is shown only if another row in the same fileset
                    // is not invalid; the inner loop also meets row i, but that row is invalid, so
                    // it never counts. All rows that are not invalid are shown.
                    boolean confirmViewTable = false;
                    // if invalid
                    if (g_opStatus[i].intValue() == INVALID_OP_STATUS)
                    {
                        // look for a valid entry with same filesetId
                        for (int j = 0; j < g_verType.length; j++)
                        {
                            // if match
                            if (g_filesetId[j].intValue() == g_filesetId[i].intValue())
                            {
                                // if not invalid
                                if (g_opStatus[j].intValue() != INVALID_OP_STATUS)
                                {
                                    // One row with a status other than invalid is enough, so the
                                    // search stops here.
                                    confirmViewTable = true;
                                    break;
                                } // endif not invalid
                            } // endif match
                        } // endfor j
                    } // endif invalid
                    else
                    // if not invalid
                    {
                        confirmViewTable = true;
                    }
                    if (confirmViewTable)
                    {
                        // insert in vTableData
                        // look for match and insert where appropriate
                        int location = vTableData[0].size();
                        // By default a row goes at the end. If its fileset is already in the
                        // table, a fileset row goes before the first match; any other row goes
                        // right after it. Example: with [F] for fileset 5, adding B and then C
                        // gives [F, C, B].
                        for (int j = 0; j < vTableData[0].size(); j++)
                        {
                            if (g_filesetId[i].intValue() == ((Integer) vTableData[0].elementAt(j))
                                .intValue())
                            {
                                if (g_verType[i].intValue() == FILESET_VER_TYPE)
                                    location = j;
                                else
                                    location = j + 1;
                                break;
                            }
                        }
                        // insert at appropriate point
                        vTableData[0].insertElementAt(g_filesetId[i], location);
                        // All eight columns are inserted at the same position, so a single index
                        // selects one whole row.
                        vTableData[1].insertElementAt(g_name[i], location);
                        vTableData[2].insertElementAt(g_version[i], location);
                        // Invalid rows show their state text, such as "CRC Error"; other rows show
                        // their status text, such as "In Use".
                        if (g_opStatus[i].intValue() == INVALID_OP_STATUS)
                            vTableData[3].insertElementAt(convState(g_state[i].intValue()),
                                location);
                        else
                            vTableData[3].insertElementAt(convOpStatus(g_opStatus[i].intValue()),
                                location);
                        vTableData[4].insertElementAt(convIndexToString(g_locationId[i]),
                            location);
                        vTableData[5].insertElementAt(convDate(g_sysUpgradeDate[i]),
                            location);
                        vTableData[6].insertElementAt(convDate(g_boxUpgradeDate[i]),
                            location);
                        vTableData[7].insertElementAt(convDate(g_activationDate[i]),
                            location);
                    } // endif confirmViewTable
                    
                } // end software version
            } // endfor i=0...
            // The insertion rule keeps each fileset's rows together, so a change of fileset id
            // marks the start of a new group.
            if (vTableData[0].size() > 0)
            {
                int fileId = ((Integer) vTableData[0].elementAt(0)).intValue();
                for (int i = 0; i < vTableData[0].size(); i++)
                {
                    // An empty row is written before every group except the first. Example: ids
                    // [5,5,7] give row, row, blank, row.
                    if (fileId != ((Integer) vTableData[0].elementAt(i)).intValue())
                    {
                        fileId = ((Integer) vTableData[0].elementAt(i)).intValue();
                        commonSoftwareVersion.updateTable("", "", "", "", "", "", "");
                    }
                    commonSoftwareVersion.updateTable((String) vTableData[1].elementAt(i),
                        (String) vTableData[2].elementAt(i),
                        (String) vTableData[3].elementAt(i),
                        (String) vTableData[4].elementAt(i),
                        (String) vTableData[5].elementAt(i),
                        (String) vTableData[6].elementAt(i),
                        (String) vTableData[7].elementAt(i));
                } // end for i=0...
            } // endif vTableData > 0
        } // end no error
    }

    private void splitAndAddToHardwareTable(final String versionString, final String date,
                                            final VersionStringParser parser)
    {
        // Each map entry becomes one hardware row with the same date; an empty map adds nothing.
        // HashMap does not keep insertion order, so the rows can appear in any order.
        final Map<String, String> map = parser.parse(versionString);
        for (final Map.Entry<String, String> entry : map.entrySet())
        {
            commonHardwareVersion.updateTable(entry.getKey(),
                entry.getValue(), date);
        }
    }

    /**
     * Maps state codes 1 to 7 to their labels; any other code gives "n/a".
     */
    private String convState(final int g_state)
    {
        String state = "n/a";
        switch (g_state)
        {
            case 1:
                state = NONE;
                break;
            case 2:
                state = NO_FILE_PRESENT;
                break;
            case 3:
                state = CRC_ERROR;
                break;
            case 4:
                state = NMA_MARKED_INVALID;
                break;
            case 5:
                state = TRANSFER_IN_PROGRESS;
                break;
            case 6:
                state = TRANSFER_INCOMPLETE;
                break;
            case 7:
                state = INSTALL_INCOMPLETE;
                break;
            default:
                break;
        }
        return state;
    }
    
    /**
     * Maps operational status codes 1 to 4 to their labels; any other code gives "n/a".
     */
    private String convOpStatus(final int g_opStatus)
    {
        String status = "n/a";
        
        switch (g_opStatus)
        {
        case 1:
            status = INVALID;
            break;
        case 2:
            status = PRESENT;
            break;
        case 3:
            status = INUSE;
            break;
        case 4:
            status = TRANSFERRED;
            break;
        default:
            break;
        }
        return status;
    }
    
    /**
     * Reads the int as unsigned seconds since the epoch and formats the time in GMT; the result is
     * never "n/a".
     */
    private String convDate(final int g_date)
    {
        String date = "n/a";
        long currentMS = 0;
        Date time = null;
        
        currentMS = 0;
        currentMS = g_date;
        // Masking with 32 bits stops a negative int from becoming a negative time. Example: -1
        // becomes 4294967295 seconds, which is then multiplied by 1000 to give milliseconds.
        currentMS = 0xFFFFFFFFL & currentMS;
        currentMS *= 1000;
        
        time = new Date(currentMS);
        
        date = oDateTimeFormatter.format(time);
        return date;
    }
    
    private String convIndexToString(final int g_locationId)
    {
        // Location 1 gives "DRAM", and a location n above 1 gives "BANK n-1", so 3 gives "BANK 2".
        // Zero or a negative value gives "n/a".
        String location = "n/a";
        
        if (g_locationId == 1)
            location = "DRAM";
        else if (g_locationId > 1)
        {
            location = "BANK " + (g_locationId - 1);
            // This side effect is what enables updateIndexes in updateVersionParams.
            bankFound = true;
        }
        
        return location;
    }
    
    /**
     * method to check OID. If OID starts with any of values in the list, method will return
     * true else false
     * @param OID OID to validate
     * @return true/false validation result
     */
    private boolean checkOID(final String OID)
    {
        // Prefixes come from the extra parameters of the current device's recipe for
        // "EthernetConnectionInterface". The id is accepted if it starts with any of them; an
        // empty list accepts nothing.
        boolean valid = false;
        try
        {
            final RecipeFileManager rfm = new RecipeFileManager();
            final Vector<?> matchList = rfm.getExtraParams(DeviceInterfaceFactory.getCurrentDeviceName(),
                "EthernetConnectionInterface");
            for (int i = 0, size = matchList.size(); i < size; i++)
            {
                if (OID.startsWith(matchList.get(i).toString()))
                {
                    valid = true;
                    break;
                }
            }
        }
        catch (final CSSException exce)
        {
            // If the recipe cannot be read, the error is audited and the id is rejected, so the
            // row is never treated as the in-use fileset.
            Audit.audit(1002, "Common Version",
                "checkOID():" + exce.toString());
        }
        return valid;
    }
}
