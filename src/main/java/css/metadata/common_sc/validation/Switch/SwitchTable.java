package css.metadata.common_sc.validation.Switch;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

/**
 * Static index of the table fields in the "common_switch" window, reachable by row_id or by
 * port/device number. initialize() must run first; until it has built the maps, the getters taking
 * a row_id and the size getters throw NullPointerException.
 */
public class SwitchTable implements CssConstants, Constants {
  
  private static final CssLogger LOG = CssLogger.getCssLogger(SwitchTable.class);
  
  /** Constants */
  private static final String[] c_tabPortConfTableFieldNames = { "scSwitchPortNumber", "scSwitchPortName", "scSwitchPortUserRequestedState", "scSwitchPortActualState", "scSwitchPortReqSpeedDuplex", "scSwitchPortActSpeedDuplex", "scSwitchPortSecState" };
  private static final String[] c_tabExpDevTableFieldNames = { "scExpDeviceNumber", "scExpDeviceAlias", "scExpDeviceUserRequestedState", "scExpDeviceActualState", "scExpDeviceReqSpeedDuplex", "scExpDeviceActSpeedDuplex", "scExpDeviceSwitchPortSecState" };

  /**
   * Maps row_id to an array in the order of c_tabPortConfTableFieldNames; a slot stays null when
   * the window has no such field for that row.
   */
  private static Map<Object, XField[]>/*( Object -> XField[] )*/ c_mapPortConfHash;
  private static Map<Object, XField[]>/*( Object -> XField[] )*/ c_mapExpDevHash;
  /**
   * Index is the port number and the value is the row_id. Indexes skipped when the vector was
   * grown hold null.
   */
  private static Vector<Object>/*( index -> Object(row_id) )*/ c_listPortConfRowIdMap = null;
  private static Vector<Object>/*( index -> Object(row_id) )*/ c_listExpDevRowIdMap = null;

  
  /** Public Methods **/
  
  /**
   * Init method.
   */
  public static void initialize() {
    LOG.enter("initialize");
    // Wait for the window before looking it up. If it is never found, the maps are not built and
    // stay null.
    CSSUtilities.waitForWindowReady("common_switch");
    XWindow voWindow = CSSUtilities.getWindow("common_switch");
    if (voWindow != null) {
      initSwitchConfigTables(voWindow);
    } else {
      LOG.error("initialize - Couldn't find window: common_switch");
    }
    LOG.exit("initialize");
  }
  
  /**
   * Get an complete array of XFields for the Switch Port associated with 
   * the input port number.
   * @param row      - port number requested.
   * @return XField[] - Array of XField references in the order of field names
   *                  in c_tabPortConfTableFieldNames[].
   *                  Returns NULL when unable to identify requested Port Number.
   */
  public static XField[] getPortConfiguration(int row) {
    LOG.enter("getPortConfiguration", new Object[] {row});
    XField[] retVal = null;
    try {
      // A negative or too-large port number makes Vector.get throw ArrayIndexOutOfBoundsException.
      // The catch below turns this into a logged error and a null return.
      Object voRowId = c_listPortConfRowIdMap.get(row);
      if (voRowId != null ) {
        retVal = (XField[]) c_mapPortConfHash.get(voRowId);
      } else {
        LOG.error("getPortConfiguration - Null data for port number " + row);
      }
    } catch (Exception e) {
      LOG.error("getPortConfiguration - while trying to access Switch Port XField data structure for port number " + row, e);
      e.printStackTrace();
    }
    LOG.exit("getPortConfiguration", retVal);
    return retVal;
  }

  /**
   * Same as getPortConfiguration(int), but for expansion device numbers.
   */
  public static XField[] getExpDevConfiguration(int nPort) {
    LOG.enter("getExpDevConfiguration", new Object[] {nPort});
    XField[] retVal = null;
    try {
      Object voRowId = c_listExpDevRowIdMap.get(nPort);
      if (voRowId != null )
      {
         retVal = (XField[]) c_mapExpDevHash.get(voRowId);
      } else {
        LOG.error("getExpDevConfiguration - Null data for Expansion port number " + nPort);
      }
    } catch (Exception e) {
      LOG.error("getExpDevConfiguration - Exception while trying to access Switch Port XField data structure for Expansion port number " + nPort, e);
      e.printStackTrace();
    }
    LOG.exit("getExpDevConfiguration", retVal);
    return retVal;
  }

  /**
   * Get an complete array of XFields for the Switch Port associated with 
   * the input row_id.
   * @param voRowId   - Object representing 'this' row in the table.
   * @return XField[] - Array of XField references in the order of field names
   *                  in c_tabPortConfTableFieldNames[].
   *                  Returns NULL when unable to identify requested row.
   */
  public static XField[] getPortConfiguration(Object voRowId) {
    LOG.enter("getPortConfiguration", new Object[] {voRowId});
    // No catch here, unlike the port-number overload. A missing row_id returns null.
    XField[] retVal = (XField[]) c_mapPortConfHash.get(voRowId);
    LOG.exit("getPortConfiguration", retVal);
    return retVal;
  }

  /**
   * Get an complete array of XFields for the Expansion Device associated with 
   * the input row_id.
   * @param voRowId   - Object representing 'this' row in the table.
   * @return XField[] - Array of XField references in the order of field names
   *                  in c_tabExpDevTableFieldNames[].
   *                  Returns NULL when unable to identify requested row.
   */
  public static XField[] getExpDevConfiguration(Object voRowId) {
    LOG.enter("getExpDevConfiguration", new Object[] {voRowId});
    XField[] retVal = (XField[]) c_mapExpDevHash.get(voRowId);
    LOG.exit("getExpDevConfiguration", retVal);
    return retVal;
  }

  /**
   * Get the XField reference to the Switch Port data element identified by the
   * input parameters.
   * @param row     - Switch Port number requested
   * @param colIdx - Index of the field to get.
   *                 See c_tabPortConfTableFieldNames[] definition.
   * @return XField - Reference to the request field.
   *                 Returns NULL when unable to identify requested Port Number.
   */
  public static XField getPortConfField(int row, int colIdx) {
    LOG.enter("getPortConfField", new Object[] {row, colIdx});
    XField retField = null;
    // Obtain the entire table row
    XField[] arrXFields = getPortConfiguration(row);
    // Both ends of colIdx are checked, so an out-of-range column gives null, not an exception.
    if (null != arrXFields && 0 <= colIdx  &&  colIdx < arrXFields.length) {
      // Get selected field
      retField = arrXFields[colIdx];
    }
    LOG.exit("getPortConfField", retField);
    return retField;
  }

  public static XField getExpDevField(int nPort, int colIdx) {
    LOG.enter("getExpDevField", new Object[] {nPort, colIdx});
    XField retField = null;
    // Obtain the entire table row
    XField[] arrXFields = getExpDevConfiguration(nPort);
    if (null != arrXFields && 0 <= colIdx  &&  colIdx < arrXFields.length) {
      // Get selected field
      retField = arrXFields[colIdx];
    }
    LOG.exit("getExpDevField", retField);
    return retField;
  }

  /**
   * Get the XField reference to the Switch Port data element identified by the
   * input parameters.
   * @param voRowId - Object identifier to the selected row.
   * @param colIdx  - Index of the field to get.
   *                  See c_tabPortConfTableFieldNames[] definition.
   * @return XField - Reference to the request field.
   */
  public static XField getPortConfField(Object voRowId, int colIdx) {
    LOG.enter("getPortConfField", new Object[] {voRowId, colIdx});
    XField retField = null;
    // Obtain the entire table row
    XField[] arrXFields = getPortConfiguration(voRowId);
    if (null != arrXFields && colIdx < arrXFields.length) {
      // Get selected field
      retField = arrXFields[colIdx];
    }
    LOG.exit("getPortConfField", retField);
    return retField;
  }

  public static XField getExpDevField(Object voRowId, int colIdx) {
    LOG.enter("getExpDevField", new Object[] {voRowId, colIdx});
    XField retField = null;
    // Obtain the entire table row
    XField[] arrXFields = getExpDevConfiguration(voRowId);
    if (null != arrXFields && colIdx < arrXFields.length) {
      // Get selected field
      retField = arrXFields[colIdx];
    }
    LOG.exit("getExpDevField", retField);
    return retField;
  }
  
  /**
   * Counts distinct row_ids. This can differ from the largest port number, because port numbers
   * may have gaps.
   */
  public static int getPortConfTableSize() {
    LOG.enter("getPortConfTableSize");
    int retVal = c_mapPortConfHash.size(); 
    LOG.exit("getPortConfTableSize", retVal);
    return retVal;
  }
  
  public static int getExpDevTableSize() {
    LOG.enter("getExpDevTableSize");
    int retVal = c_mapExpDevHash.size(); 
    LOG.exit("getExpDevTableSize", retVal);
    return retVal;
  }
  
  
  /** Private Methods **/
  
  /**
   * Builds an internal structure of the switch window so the table fields can be
   * retrieved by port number or by row_id.
   * <BR>
   * For every row_id a hash entry holds the XFields of that row in the order of
   * the field name arrays. Elements for fields not present in the window stay null.
   */
  private static void initSwitchConfigTables(XWindow voWindow) {
    LOG.enter("initSwitchConfigTables", new Object[] {voWindow});
    try  {
      // Create a hash container for the results
      c_mapPortConfHash = new HashMap<Object, XField[]>();
      c_mapExpDevHash = new HashMap<Object, XField[]>();
      c_listPortConfRowIdMap = new Vector<Object>();
      c_listExpDevRowIdMap = new Vector<Object>();
      
      // Now retrieve all Table XFields from current window and populate the
      // local Vector->Hash structures
      Enumeration voIter = voWindow.getTableFieldsInWindow();
      while ( voIter.hasMoreElements() ) {
        XField voField = (XField) voIter.nextElement();
        String szFieldName = voField.get_field_name();
        Object oRowId = voField.get_row_id();
        Object voRowIdx = null;
        
        boolean bFound = false;
        // Names match case-insensitively. Once bFound is set, the rest of this loop and the whole
        // expansion-device loop are skipped, so a field is filed under at most one table.
        for (int ii=0 ; ii<c_tabPortConfTableFieldNames.length && !bFound ; ii++) {
          if ( szFieldName.equalsIgnoreCase(c_tabPortConfTableFieldNames[ii]) ) {
            bFound = true;
            // OK: This is what we are looking for!
            // But we will only hold a reference to create the hash entry
            // if it's not already exists...

            XField[] arrXFields = (XField[]) c_mapPortConfHash.get(oRowId);
            
            // The first field seen for a row_id creates its array; later fields of the same row
            // fill their own slots. A repeated name on the same row_id overwrites the earlier
            // reference.
            if (null == arrXFields) {
              // Need to create a new entry!
              arrXFields = new XField[c_tabPortConfTableFieldNames.length];
              // And add to HashTable...
              c_mapPortConfHash.put(oRowId,arrXFields);
            }
            // Now place the reference in the appropriate array.
            // This will work even if the hash container was recently created and is empty...
            arrXFields[ii] = voField;
            
            // Now we need to check for a SpecialField that associates the Port Number
            // With this entry row_id.
            if (szFieldName.equalsIgnoreCase("scSwitchPortNumber") ) {
              try {
                // The number is read from the field's value at build time; changing the value
                // later does not move the row. A non-numeric value throws NumberFormatException,
                // and a negative one makes Vector.set throw. Both are caught and logged.
                int nPortNumber = Integer.parseInt(voField.get_current_value());
                // Ensure vector is sufficiently large...
                if ( nPortNumber >= c_listPortConfRowIdMap.size() ) {
                  // Grow so the port number is a valid index, e.g. port 5 in an empty vector gives
                  // size 6, with slots 0–4 null.
                  c_listPortConfRowIdMap.setSize(nPortNumber+1);
                }
                // If two rows carry the same port number, the row seen last wins.
                c_listPortConfRowIdMap.set(nPortNumber, oRowId);
              } catch (Exception e){
                LOG.error("initSwitchConfigTables - Switch Port Number field has a non-numeric value");
              }
            }
          }
        }
        for (int ii=0 ; ii<c_tabExpDevTableFieldNames.length && !bFound ; ii++) {
          if ( szFieldName.equalsIgnoreCase(c_tabExpDevTableFieldNames[ii]) ) {
            bFound = true;
            // OK: This is what we are looking for!
            // But we will only hold a reference to create the hash entry
            // if it's not already exists...

            XField[] arrXFields = (XField[]) c_mapExpDevHash.get(oRowId);
            
            if (null == arrXFields) {
              // Need to create a new entry!
              arrXFields = new XField[c_tabExpDevTableFieldNames.length];
              // And add to HashTable...
              c_mapExpDevHash.put(oRowId,arrXFields);
            }
            // Now place the reference in the appropriate array.
            // This will work even if the hash container was recently created and is empty...
            arrXFields[ii] = voField;
            
            // Now we need to check for a SpecialField that associates the Port Number
            // With this entry row_id.
            if (szFieldName.equalsIgnoreCase("scExpDeviceNumber") ) {
              try {
                // Same parsing and growth rules as for switch port numbers.
                int nPortNumber = Integer.parseInt(voField.get_current_value());
                // Ensure vector is sufficiently large...
                if ( nPortNumber >= c_listExpDevRowIdMap.size() ) {
                  c_listExpDevRowIdMap.setSize(nPortNumber+1);
                }
                c_listExpDevRowIdMap.set(nPortNumber, oRowId);
              } catch (Exception e){
                LOG.error("initSwitchConfigTables - Expansion Port Number field has a non-numeric value");
              }
            }
          }
        }
      }  // End while
      
    } catch (Exception e) {
      // Any other exception stops the scan and keeps whatever was indexed so far.
      LOG.error("initSwitchConfigTables - " + e.toString() + " : While waiting for Switch table to be populated");
    }
    LOG.exit("initSwitchConfigTables");
  }
  
}
