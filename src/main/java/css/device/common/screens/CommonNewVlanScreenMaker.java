/*
 * Screen maker for the VLAN screen, with CommonVlanScreen as its GUI. The constructor first reads
 * the device's feature bitmap over SNMP, and that one result decides which variable names the
 * command handler rules use: the nmaVLan names when bit 0 is set, the vlan names otherwise. The
 * GUI listener and updater tables are the same either way, and all three tables are tied together
 * by the command ids 101, 102 and 103.
 */
package css.device.common.screens;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;

import java.util.StringTokenizer;

import pnm.util.Audit;

/**
 * 
 * Screen maker supporting the VLAN screen.
 * 
 */
public class CommonNewVlanScreenMaker extends GenericScreenMaker {
    private static final String FILE = "CommonNewVlanScreenMaker";

    // nmaAgentFeatureBitmap OID
    private static final String NMA_FEATURE_BITMAP_OID = ".1.3.6.1.4.1.161.3.5.9.3";

    /**
     * Constructor
     */

    public CommonNewVlanScreenMaker() {
        // The SNMP read runs during construction, against the address ConnectionService reports,
        // before any rule table is filled.
        boolean l_useNewVlan = checkIfNewVlanSupported();
        m_screenName = "Vlan Screen";
        // GUI
        m_gui = new CommonVlanScreen();

        m_screenSize_X = 300;
        m_screenSize_Y = 175;
        m_handle = this;

        // Only the rows for ids 103 and 102 differ between the branches; row 101 reads
        // nmaAgentState either way.
        if (l_useNewVlan) {
            m_cmdHandlerRulesTable = new Object[][] {
                    // Other Request
                    { new Integer(103), new String[] { "nmaVLanNumberActual", "nmaVLanCount" }, new String[] { "Integer", "Integer" }, new Integer(1004) },
                    // getAgentState
                    { new Integer(101), new String[] { "nmaAgentState" }, new String[] { "Integer[]" }, new Integer(1006) },

                    // getVlanNumber
                    { new Integer(102), new String[] { "nmaVLanNumberRequested" }, new String[] { "int" }, new Integer(1005) } };
        } else {
            m_cmdHandlerRulesTable = new Object[][] {
                    // Other Request
                    { new Integer(103), new String[] { "vlanNumberActual", "vlanCount" }, new String[] { "Integer", "Integer" }, new Integer(1004) },
                    // getAgentState
                    { new Integer(101), new String[] { "nmaAgentState" }, new String[] { "Integer[]" }, new Integer(1006) },

                    // getVlanNumber
                    { new Integer(102), new String[] { "vlanNumberRequested" }, new String[] { "int" }, new Integer(1005) } };
        }

        // Stating base rules to automate the opening process.
        m_guiListenerRulesTable = new Object[][] {
                // updateCurrentVlanNumber
                { "INI", new Integer(103), null, null, null, null },
                // Get Agent State
                { "m_okBtn", new Integer(101), null, null, "m_window.lockWindow", null },
                // Verify VLAN Number Validity
                { "m_okBtn", new Integer(102), new Boolean(true), "userRequest", "getVlanNumber", null }, };

        // Each row pairs one of the command ids above with a method name held as a string and a
        // one-element string array.
        m_guiUpdaterRulesTable = new Object[][] {
                // Current VLAN number returned from SNMPEngine updater
                { new Integer(103), "updateCurrentVlanNumber", new String[] { "-1" } },
                // Agent state returned from SNMPEngine updater
                { new Integer(101), "updateAgentState", new String[] { "-1" } },
                // VLAN Number Set Result Updater
                { new Integer(102), "updateVlanNumber", new String[] { "-2" } } };
    }

    /**
     * 
     * @return boolean indicating whether the device's feature bitmap reports new VLAN support
     */
    private boolean checkIfNewVlanSupported() {
        boolean l_newVlanSupported = false;
        Long l_featureBitmapLong = null;
        String l_lastToken = null;
        String l_vlanOIDValue = null;

        Audit.audit(1011, FILE, "Enter checkIfNewVlanSupported()");
        String l_featureBitmap = SnmpEngineUtilities.getSnmpValue(ConnectionService.getIPAddress(), NMA_FEATURE_BITMAP_OID);
        
        // A null result takes the else branch and leaves the answer false.
        if (l_featureBitmap != null) {
            StringTokenizer l_tokenizer = null;
            l_vlanOIDValue = l_featureBitmap.trim();
            try {
                l_tokenizer = new StringTokenizer(l_vlanOIDValue, " ");
                // Only the last space-separated token of the trimmed value is kept; an empty or
                // all-space value yields no token, so l_lastToken stays null and the answer stays
                // false.
                while (l_tokenizer.hasMoreTokens()) {
                    l_vlanOIDValue = l_tokenizer.nextToken();
                    l_lastToken = l_vlanOIDValue;
                }

                if (l_lastToken != null) {
                    // The last token is read as hexadecimal: "03" gives 3 & 1 = 1 and true, "02"
                    // gives 0 and false. A token that is not hex, or too long for a long, throws
                    // NumberFormatException, which the catch logs, leaving false.
                    l_featureBitmapLong = new Long(Long.parseLong(l_lastToken, 16));
                    // "1" in base 16 is 1, so the AND yields 0 or 1 and the == 1 test checks bit 0
                    // alone.
                    long l_bitMaskLong = Long.parseLong("1", 16);
                    if ((l_featureBitmapLong.longValue() & l_bitMaskLong) == 1) {
                        l_newVlanSupported = true;

                    }                        
                }
            } catch (Exception e) {
                Audit.audit(1001, FILE, "Exception thrown while trying to get the Feature BitMap: " + e);
            }
        } else {
            Audit.audit(1001, FILE, "Null returned when getting Feature Bitmap");
        }
        Audit.audit(1012, FILE, "Exit checkIfNewVlanSupported() supported = " + l_newVlanSupported);

        return l_newVlanSupported;
    }

}
