/*
 * Indexes the table fields of the isc_switch window into two per-row lookups, one for switch port
 * rows and one for expansion device rows, held in static state shared by every caller. initialize
 * rebuilds that state. The getters then reach a row either by its row ID or by the number held in
 * the row's number field. They return the row's fields, or one field chosen by its slot in the
 * matching name array. Getters read whatever the last initialize built, so it must run first.
 */
package css.metadata.isc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * This class is used to get the conf data on any row of the Port Configuration table
 *         and of the Expansion Device table.
 *         The data is kept in a HashMap with the key being the row ID of the table fields.
 *         The actual data are stored in an array of XFields, the indices being the positions
 *         of the field names in the field name tables.
 */
public class IscSwitchTable implements CssConstants, Constants {

    private static final String FILE = "IscSwitchTable";

    /**
     * Slot order for each port row array: a field whose name equals the entry at index i, ignoring
     * case, is stored at index i, so field indexes passed to the getters follow this order.
     */
    private static final String [] c_tabPortConfTableFieldNames =
                    {"scSwitchPortNumber",
                     "scSwitchPortName",
                     "scSwitchPortUserRequestedState",
                     "scSwitchPortActualState",
                     "scSwitchPortReqSpeedDuplex",
                     "scSwitchPortActSpeedDuplex",
                     "scSwitchPortSecState",
                    };

    /**
     * Same slot rule for expansion device rows; a name is only looked for here if it matched none
     * of the port names.
     */
    private static final String [] c_tabExpDevTableFieldNames =
                    {"scExpDeviceNumber",
				     "scExpDeviceAlias",
                     "scExpDeviceUserRequestedState",
                     "scExpDeviceActualState",
                     "scExpDeviceReqSpeedDuplex",
                     "scExpDeviceActSpeedDuplex",
                     "scExpDeviceSwitchPortSecState",
                    };

    /**
     * Maps a row ID to that row's XField array; each array has one slot per name in the matching
     * name array, and slots stay null for names not seen on the row.
     */
    private static Map c_mapPortConfHash;
    private static Map c_mapExpDevHash;
    /**
     * Vectors indexed by port or device number that hold the row ID for that number; numbers never
     * seen leave null holes, so reading only number 4 gives size 5 with entries 0 to 3 null.
     */
    private static Vector c_listPortConfRowIdMap = null;
    private static Vector c_listExpDevRowIdMap = null;

    /**
     * Blocks until isc_switch is ready, then rebuilds all four lookups. If the window is not
     * found, the lookups from an earlier call stay as they were, and before any successful call
     * they are null.
     */
    public static void initialize() {
		Audit.audit(1009, FILE, "Enter initialize()");

		CSSUtilities.waitForWindowReady("isc_switch");

		XWindow winSwitchConfig = CSSUtilities
				.getWindow("isc_switch");

		if (winSwitchConfig != null) {
			initSwitchConfigTables(winSwitchConfig);
		} else {
			Audit.error(FILE, "Couldn't find window: " 
					+ "isc_switch");
		}
		Audit.audit(1010, FILE, "Exit initialize()");
	}

    /**
     * Looks up the row ID by number, then the row's fields. A number outside the vector, or
     * lookups not yet built, throws inside the try and yields null after logging; a null hole
     * yields null with an audit message.
     */
    public static XField[] getPortConfiguration(int nrTabEltPortNo) {
        Audit.audit(1009, FILE, "getPortConfiguration(): element no. = " + nrTabEltPortNo);
        XField [] tabEltPort = null;
        try {
            Object objRowId = c_listPortConfRowIdMap.get(nrTabEltPortNo);
            if (null != objRowId ) {
                tabEltPort = (XField[])c_mapPortConfHash.get(objRowId);
            } else {
                Audit.audit(1002, FILE, "Null data for port number " + nrTabEltPortNo);
            }
        } catch (Exception exc) {
            Audit.error(FILE, exc   + " while trying to access "
                                    + "Switch Port XField data"
                                    + " structure for port number " 
                                    + nrTabEltPortNo);
            exc.printStackTrace();
        }
        Audit.audit(1010, FILE, "Exit getPortConfiguration(): element Data = " + tabEltPort);
        return tabEltPort;
    }

    /**
     * Mirror of the numbered port lookup over the expansion device lookups, with the same null
     * results.
     */
    public static XField[] getExpDevConfiguration(int nrTabEltPortNo){ 
        Audit.audit(1009, FILE, "getExpDevConfiguration(): element no. = " + nrTabEltPortNo);
        XField [] tabEltPort = null;
        try {
            Object objRowId = c_listExpDevRowIdMap.get(nrTabEltPortNo);
            if (null != objRowId ) {
                tabEltPort = (XField[])c_mapExpDevHash.get(objRowId);
            } else {
                Audit.audit(1002, FILE, "Null data for Expansion port number " + nrTabEltPortNo);
            }
        } catch (Exception exc) {
            Audit.error(FILE, exc   + " while trying to access "
                                    + "Switch Port XField data"
                                    + " structure for Expansion port number " 
                                    + nrTabEltPortNo);
            exc.printStackTrace();
        }
        Audit.audit(1010, FILE, "Exit getExpDevConfiguration(): element Data = " + tabEltPort);
        return tabEltPort;
    }

    /**
     * Direct lookup by row ID that returns null for an unknown row; with no try block, it relies
     * on initialize having built the map.
     */
    public static XField[] getPortConfiguration(Object objRowId) {
        Audit.audit(1009, FILE, "getPortConfiguration(): row ID = " + objRowId);
        XField [] tabEltPort =  (XField[])c_mapPortConfHash.get(objRowId);
        Audit.audit(1010, FILE, "Exit getPortConfiguration(): element Data = " + tabEltPort);
        return tabEltPort;
    }

    public static XField[] getExpDevConfiguration(Object objRowId) {
        Audit.audit(1009, FILE, "getExpDevConfiguration(): row ID = " + objRowId);
        XField [] tabEltPort = (XField[])c_mapExpDevHash.get(objRowId);
        Audit.audit(1010, FILE, "getExpDevConfiguration(): element Data = " + tabEltPort);
        return tabEltPort;
    }

    /**
     * Returns the field in slot nrFieldIdx of the numbered row, or null when the row is missing or
     * the index is outside the array; for example, index 3 is the actual state field in the port
     * name array.
     */
    public static XField getPortConfField(int nrTabEltPortNo, int nrFieldIdx) {
        Audit.audit(1009, FILE, "getPortConfField(): element no. = " + nrTabEltPortNo+" fieldIdx = "+nrFieldIdx);
        XField xField = null;
        XField [] tabEltPort = getPortConfiguration(nrTabEltPortNo);
        if (null != tabEltPort && 0 <= nrFieldIdx && nrFieldIdx < tabEltPort.length) {
            xField = tabEltPort[nrFieldIdx];
        }
        Audit.audit(1010, FILE, "Exit getPortConfField(): Field = " + xField);
        return xField;
    }

    public static XField getExpDevField(int nrTabEltPortNo, int nrFieldIdx) {
        Audit.audit(1009, FILE, "getExpDevField(): element no. = " + nrTabEltPortNo+" fieldIdx = "+nrFieldIdx);
        XField xField = null;
        XField [] tabEltPort = getExpDevConfiguration(nrTabEltPortNo);
        if (null != tabEltPort && 0 <= nrFieldIdx && nrFieldIdx < tabEltPort.length) {
            xField = tabEltPort[nrFieldIdx];
        }
        Audit.audit(1010, FILE, "Exit getExpDevField(): Field = " + xField);
        return xField;
    }

    /**
     * Row-ID variant of the slot lookup; it returns null when the row is unknown or the index is
     * not below the array length.
     */
    public static XField getPortConfField(Object objRowId, int nrFieldIdx) {
        Audit.audit(1009, FILE, "getPortConfField(): row ID. = " + objRowId+" fieldIdx = "+nrFieldIdx);
        XField xField = null;
        XField [] tabEltPort = getPortConfiguration(objRowId);
        if (null != tabEltPort && nrFieldIdx < tabEltPort.length) {
            xField = tabEltPort[nrFieldIdx];
        }
        Audit.audit(1010, FILE, "Exit getPortConfField(): Field = " + xField);
        return xField;
    }

    public static XField getExpDevField(Object objRowId, int nrFieldIdx) {
        Audit.audit(1009, FILE, "getExpDevField(): row ID. = " + objRowId+" fieldIdx = "+nrFieldIdx);
        XField xField = null;
        XField [] tabEltPort = getExpDevConfiguration(objRowId);
        if (null != tabEltPort && nrFieldIdx < tabEltPort.length) {
            xField = tabEltPort[nrFieldIdx];
        }
        Audit.audit(1010, FILE, "Exit getExpDevField(): Field = " + xField);
        return xField;
    }
    
    /**
     * @return the number of row in the table corresponding to the "Switch Port Configuration" spine.
     */
    public static int getPortConfTableSize() {
        Audit.audit(1009, FILE, "getPortConfTableSize()");
        // Counts the distinct row IDs that matched at least one port field name; this can differ
        // from the row-ID vector's size when numbers are sparse or start above zero.
        int nrSize = c_mapPortConfHash.size();
        Audit.audit(1010, FILE, "Exit getPortConfTableSize(): Number of rows = " + nrSize);
        return nrSize;
    }

    /**
     * @return the number of row in the table corresponding to the "Expansion Device Configuration" spine.
     */
    public static int getExpDevTableSize() {
        Audit.audit(1009, FILE, "getExpDevTableSize()");
        // Same count over expansion device rows.
        int nrSize = c_mapExpDevHash.size();
        Audit.audit(1010, FILE, "Exit getExpDevTableSize(): Number of rows = " + nrSize);
        return nrSize;
    }
    
    /**
     * Makes a single pass over the window's table fields. Each field is placed by name into the
     * port lookup or, failing that, the expansion lookup, and a row's array is created the first
     * time its row ID is seen. Number fields also record their row ID under the parsed number.
     */
    @SuppressWarnings("unused")
	private static void initSwitchConfigTables(XWindow win) {
        Audit.audit(1009, FILE, "initSwitchConfigTables(): win = " + win);
        try {
            // Fresh containers replace the old ones before scanning, so earlier data is dropped
            // even if the scan stops part-way.
            c_mapPortConfHash = new HashMap();
            c_mapExpDevHash = new HashMap();
            c_listPortConfRowIdMap = new Vector();
            c_listExpDevRowIdMap = new Vector();
            Enumeration enumTableFields = win.getTableFieldsInWindow();
            while (enumTableFields.hasMoreElements()) {
                XField xField = (XField)enumTableFields.nextElement();
                String fieldName = xField.get_field_name();
                Object rowId = xField.get_row_id();
                XField []fieldTab = null;
                boolean found = false;
                // The found flag stops this loop at the first name match and also skips the
                // expansion loop below, so a field lands in at most one lookup.
                for (int i=0; i < c_tabPortConfTableFieldNames.length && !found; i++) {
                    if (fieldName.equalsIgnoreCase(c_tabPortConfTableFieldNames[i])) {             
                        found = true;
                        fieldTab = (XField [])c_mapPortConfHash.get(rowId);
                        if (null == fieldTab) {
                            fieldTab = new XField[c_tabPortConfTableFieldNames.length];
                            c_mapPortConfHash.put(rowId, fieldTab);
                        }
                        // A later field with the same name on the same row overwrites this slot.
                        fieldTab[i] = xField;
                        if (fieldName.equalsIgnoreCase("scSwitchPortNumber")) {
                            try {
                                // The number field's value becomes the vector index, and setSize
                                // fills any gap with null. A duplicate number makes the later row
                                // replace the earlier one. A non-numeric value is logged, and the
                                // field stays stored without a number entry.
                                int portNo = Integer.parseInt(xField.get_current_value());
                                if (portNo >= c_listPortConfRowIdMap.size()) {
                                    c_listPortConfRowIdMap.setSize(portNo + 1);
                                }
                                c_listPortConfRowIdMap.set(portNo, rowId);
                            } catch (Exception exce) {
                                Audit.error(FILE, "Switch Port Number field has a non-numeric value");
                            }
                        }
                    }
                }

                for (int i=0; i < c_tabExpDevTableFieldNames.length && !found; i++) {
                    if (fieldName.equalsIgnoreCase(c_tabExpDevTableFieldNames[i])) {             
                        found = true;
                        fieldTab = (XField [])c_mapExpDevHash.get(rowId);
                        if (null == fieldTab) {
                        	fieldTab = new XField[c_tabExpDevTableFieldNames.length];
                            c_mapExpDevHash.put(rowId, fieldTab);
                        }
                        fieldTab[i] = xField;
                        if (fieldName.equalsIgnoreCase("scExpDeviceNumber")) {
                            try {
                                int portNo = Integer.parseInt(xField.get_current_value());
                                if (portNo >= c_listExpDevRowIdMap.size()) {
                                    c_listExpDevRowIdMap.setSize(portNo + 1);
                                }
                                c_listExpDevRowIdMap.set(portNo, rowId);
                            } catch (Exception exce) {
                                Audit.error(FILE, "Expansion Port Number field has a non-numeric value");
                            }
                        }
                    }
                }
            }
        } catch (Exception exc) {
            // An exception here ends the scan, so the lookups hold only the fields placed before
            // it.
            Audit.audit(1002, FILE, exc.toString() + " : While waiting for Switch table to be populated");
        }
        Audit.audit(1010, FILE, "Exit initSwitchConfigTables()");
    }
}
