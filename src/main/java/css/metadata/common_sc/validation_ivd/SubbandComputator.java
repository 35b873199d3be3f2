package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.FieldValuesConversion;
import css.core.util.StringIntegerComparator;
import css.core.util.popup.ErrorPopup;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.TableRow;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.ui.PnmField;
import pnm.ui.PnmTable;

/** Subband validator for both the subband radio table and the subband talkgroup table.
 */
public class SubbandComputator implements ComputationIfc, CssConstants, Constants {

    private static final CssLogger LOG = CssLogger.getCssLogger(SubbandComputator.class);
// Constants:
	private static final int TABLE_MIN = 1;

	/**
	 * All rest id cells hold hex text. For example, "ffffff" parses to 16777215 and "ffff" to
	 * 65535, and text that is not hex throws NumberFormatException.
	 */
	private static final int FIELD_RADIX = 16;
	private static final String FLAG_FALSE = "2";

	/**
	 * This state is static, so it is shared by every instance. compute() overwrites the window and
	 * m_oCurrentTable on each call, and the non-static helpers read the values from the last call.
	 * setSubbandTableRows looks the window up by name instead.
	 */
	private static XWindow m_wndGivenWindow = null;
    private int m_nSubbandNumEntriesInt = 0;
    ErrorPopup m_oErrPopup = new ErrorPopup();
    private boolean m_bFullValidationFlag = true;
    private boolean m_bNumEntriesFlag = false;

	/** A helper class - additional structure to hold all relevant data of a subband
	 *  validation table.
	 */
	private static class TableConstants {
	    /** Subband table index field.
	     */
        public String FLD_INDEX = "";
	    
	    /** Subband table lower rest id field.
	     */
        public String FLD_LOW = "";
	    
	    /** Subband table upper rest id field.
	     */
        public String FLD_UP = "";
        
	    /** Subband table restriction flag field.
	     */
        public String FLD_REST = "";
        
	    /** Subband table number of entries field.
	     */
        public String FLD_ENTRIES = "";

	    /** Minimum value of the RestId value string representation.
	     */
        public String MIN_VALUE_STR = "";
	    
	    /** Maximum value of the RestId value string representation.
	     */
        public String MAX_VALUE_STR = "";
	    
	    /** This value is used for comparison when computing combinations of low/high 
	     * values to check for their validity. This is the minimum value of the 
	     * number of a given RestId table column.
	     */
        public int MIN_LOW_VALUE = 0;
	    
	    /** This value is used for comparison when computing combinations of low/high 
	     * values to check for their validity. This is the maximum value of the 
	     * number of a given RestId table column.
	     */
        public int MAX_UP_VALUE = 0;
	    
	    /** Alternative upper rest id value that is treated like the maximum one.
	     */
        public int DEFAULT_MAX_UP_VALUE = 0;
        
	    /** Upper rest id value marking default (not configured) metadata.
	     */
        public String SUBBAND_CHECK_DEFAULT_NUMBER = "";
        
	    /** Number of digits a RestId value is padded to with leading zeroes.
	     */
        public int LEADING_ZEROES = 0;
	    
	    /** The RestId table name.
	     */
        public String TABLE_NAME = "";
	}
	
	private static int m_nSleepTime;
	private static int m_nSleepCount;
	private static TableConstants m_oCurrentTable = null;
	private static int m_nCurrentTableSize = 0;
	private static TableConstants RADIO_CONST = null;
	private static TableConstants TG_CONST = null;
    private static String ERR_LESS_VALUE = null;

    
	static {
	    // If either property is not a number, both values fall back to their defaults, not just
	    // the one that was malformed.
	    try {
	        m_nSleepTime = Integer.parseInt(System.getProperty("css.metadata.sleeptime", "500"));
	        m_nSleepCount = Integer.parseInt(System.getProperty("css.metadata.sleepcount", "200"));
	    }
	    catch (Exception ex) {
	        m_nSleepTime = 500;
	        m_nSleepCount = 200;
	    }
	    
		RADIO_CONST = new TableConstants();
		RADIO_CONST.FLD_INDEX			= "subbandRadioTblIndex";
		RADIO_CONST.FLD_INDEX			= "subbandRadioTblIndex";
		RADIO_CONST.FLD_LOW				= "subbandLowRestRadioId";
		RADIO_CONST.FLD_UP				= "subbandUpRestRadioId";
		RADIO_CONST.FLD_REST			= "subbandRestRadioFlag";
		RADIO_CONST.FLD_ENTRIES         = "subbandRadioNumEntriesFld";
		RADIO_CONST.MIN_VALUE_STR		= "000000";
		RADIO_CONST.MAX_VALUE_STR		= "ffffff";
		RADIO_CONST.MIN_LOW_VALUE		= 0;
		RADIO_CONST.MAX_UP_VALUE		= 16777215;
		// 376926741 is 0x16777215, which is the default marker text "16777215" read with radix 16.
		// An upper rest id still holding the marker therefore parses to this value and is treated
		// as the table's maximum.
		RADIO_CONST.DEFAULT_MAX_UP_VALUE= 376926741;
		// This is the decimal text of MAX_UP_VALUE and is compared as a raw string, never parsed.
		// On read it is replaced by MAX_VALUE_STR: for example, "16777215" becomes "ffffff", and
		// both equal 16777215.
		RADIO_CONST.SUBBAND_CHECK_DEFAULT_NUMBER = "16777215";
		RADIO_CONST.TABLE_NAME			= "sub_band_radio_table";
		RADIO_CONST.LEADING_ZEROES      = 6;

		// MIN_LOW_VALUE is not assigned here, so it keeps the field initializer 0, the same as the
		// radio table.
		TG_CONST = new TableConstants();
		TG_CONST.FLD_INDEX             = "subbandTgTblIndex";
		TG_CONST.FLD_INDEX             = "subbandTgTblIndex";
		TG_CONST.FLD_LOW               = "subbandLowRestTgId";
		TG_CONST.FLD_UP                = "subbandUpRestTgId";
		TG_CONST.FLD_REST              = "subbandRestTgFlag";
		TG_CONST.FLD_ENTRIES           = "subbandTgNumEntriesFld";
		TG_CONST.MIN_VALUE_STR         = "0000";
		TG_CONST.MAX_VALUE_STR         = "ffff";
		TG_CONST.MAX_UP_VALUE          = 65535;
		// 415029 is 0x65535, which is the default marker text "65535" read with radix 16. It
		// matches the talkgroup marker the same way DEFAULT_MAX_UP_VALUE matches the radio marker.
		TG_CONST.DEFAULT_MAX_UP_VALUE  = 415029;
		TG_CONST.SUBBAND_CHECK_DEFAULT_NUMBER = "65535";
		TG_CONST.TABLE_NAME            = "sub_band_talkgroup_table";
		TG_CONST.LEADING_ZEROES = 4;

		ERR_LESS_VALUE = "Lower Restricted Value Must Be Less Than Or\nEqual To Upper Restricted Value.";
	}

    /** Pads the lower rest id of the given row with leading zeroes.
	 * 
	 * @param rowIndex Index of a row being edited
	 * @return <code>true</code> if any update has been _really_ perfomed, <code>false</code> otherwise.
     */
    private boolean preCalculate(int rowIndex) {
        LOG.enter("preCalculate", new Object[] {new Integer(rowIndex)});
       	// Row index 0 (no index field among the inputs) finds no cell, so nothing is padded.
       	XField oCell = getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, m_oCurrentTable.FLD_LOW, rowIndex);
    	if ((null != oCell) && (0 <= rowIndex)) {
	    	String oValue = new String(oCell.get_current_value());
	    	// The cell is written only if the padded text differs. Otherwise the same value would
	    	// be stored again.
	    	String oExtendedValue = FieldValuesConversion.extendLeftWithZeroes(oValue, m_oCurrentTable.LEADING_ZEROES);
	    	if (null != oExtendedValue && !oExtendedValue.equals(oValue)) {
	    	    CSSUtilities.setFieldValueRaw(oCell, oExtendedValue);
	    	    LOG.exit("preCalculate", Boolean.valueOf(true));
	    	    return true;
	    	}
    	}
        LOG.exit("preCalculate", Boolean.valueOf(false));
    	return false;
    }

	/**Compute routine for the Subband radio table and
	 * talkgroup table.  It is the main compute routine and calls the 
	 * other sub table comptuations.
	 * 
	 *  NOTE: This routine and some of the sub-routines, uses the static variable 
	 *  m_wndGivenWindow, which is the current window.
	 * 
	 * @param input_fields Input data from the validator as field name / field value pairs
     * @param wndGivenWindow pointer to config window
     * @return The new Field Object holding the validation results.
     */
   public Object[] compute(Vector<String> input_fields, Object wndGivenWindow) {

       int m_nRowIndex=0;
       int m_nLowRestIdInt=0;
       int rowIterator=0;
       String fieldName;
       String fieldValue;
       TableRow m_oTableRow = null;

        //Boolean query result, new field value, field id
        Object[] query_results = {Boolean.FALSE, "1", new Integer(0)};
        LOG.enter("compute", new Object[] {input_fields, wndGivenWindow});
        m_wndGivenWindow = (XWindow)wndGivenWindow;
		// Rows are only validated when the window is not being populated. Otherwise only the flag
		// reset at the end runs.
		if (0==m_wndGivenWindow.get_populating_window()) {
            try {
        	   // input_fields is a flat list of name/value pairs. A trailing name without a value
        	   // ends the scan. The last recognised field decides which table is current, and the
        	   // row index and low id are parsed from whichever pair carries them.
        	   while (rowIterator < input_fields.size()) {
               	fieldName = (String)input_fields.elementAt(rowIterator++);
               	if (rowIterator < input_fields.size()) {
               	    fieldValue = (String)input_fields.elementAt(rowIterator++);
               	    if(fieldName.equals(RADIO_CONST.FLD_INDEX)) {
                       m_nRowIndex = Integer.parseInt(fieldValue);
				       m_oCurrentTable = RADIO_CONST;
                       }
        	       else
		           if(fieldName.equals(RADIO_CONST.FLD_LOW)) {
					// Convert a string to integer number is based on a given radix:
		               m_nLowRestIdInt = Integer.parseInt(fieldValue, FIELD_RADIX);
				       m_oCurrentTable = RADIO_CONST;
                       }
            	   else
            		if(fieldName.equals(RADIO_CONST.FLD_REST)) {
            			// When a restriction flag is among the inputs, the full validation flag is
            			// cleared. The previous row's upper id is then not rewritten, the previous
            			// row is not revalidated and no popup is shown.
            			m_bFullValidationFlag = false;
				       m_oCurrentTable = RADIO_CONST;
                       }
        		   else
               		if(fieldName.equals(RADIO_CONST.FLD_ENTRIES)){
                       m_nSubbandNumEntriesInt = Integer.parseInt(fieldValue);
				       m_oCurrentTable = RADIO_CONST;
        		       m_bNumEntriesFlag = true;
                       }
			       else
			       if(fieldName.equals(TG_CONST.FLD_INDEX)) {
                       m_nRowIndex = Integer.parseInt(fieldValue);
				       m_oCurrentTable = TG_CONST;
                       }
			       else
		           if(fieldName.equals(TG_CONST.FLD_LOW)) {
					// Convert a string to integer number is based on a given radix:
		               m_nLowRestIdInt = Integer.parseInt(fieldValue, FIELD_RADIX);
				       m_oCurrentTable = TG_CONST;
                       }
            	   else
            		if(fieldName.equals(TG_CONST.FLD_REST)) {
            			m_bFullValidationFlag = false;
				       m_oCurrentTable = TG_CONST;
                       }
		           else
		           if(fieldName.equals(TG_CONST.FLD_ENTRIES)) {
                       m_nSubbandNumEntriesInt = Integer.parseInt(fieldValue);
        		       m_bNumEntriesFlag = true;
				       m_oCurrentTable = TG_CONST;
               	    }
        	    } else {
                   	break;
               	}
                }
            } catch(Exception e) {
                LOG.error("SubbandValidator error in compute class Exception", e);
                m_bFullValidationFlag = true;
                m_bNumEntriesFlag = false;
                return query_results;
            }

            // A padded low id was written back into its cell, so the rest of the validation waits
            // for the run that write triggers.
            if(preCalculate(m_nRowIndex))
                					// The padded value has been written back,
                					// so this computation will be run again.
                {
                	LOG.exit("compute", query_results);
                    return query_results;
                }
            
        	// Now each subband table has its appropriate value:
       		m_nCurrentTableSize = getTableSize(m_wndGivenWindow, m_oCurrentTable);
            int m_nLastIndex = getLastValidRowId(m_wndGivenWindow, m_oCurrentTable);
            // Rows after the one holding the maximum upper id are disabled. If no row holds it,
            // the last index equals the number of rows with an upper id field, and nothing is
            // disabled.
            if (m_nLastIndex < m_nCurrentTableSize)
                disableRestTableRows(m_wndGivenWindow, m_oCurrentTable, m_nLastIndex+1); 
            XField oCell = getFieldByIndex(m_wndGivenWindow, m_oCurrentTable,
            		m_oCurrentTable.FLD_INDEX, m_nRowIndex);
            if (null != oCell)
            	m_oTableRow = TableRow.getByKeys(oCell.get_row_id());
            // A change to the number of entries takes precedence over row edits. In that case the
            // row checks below are skipped for this call.
            if (m_bNumEntriesFlag) 
                setSubbandTableRows();
            else 
            {
	        	// Only enabled rows are validated. A disabled row, or an index with no row, leaves
	        	// everything unchanged.
	        	if ((null != m_oTableRow) && PnmTable.getRowState(m_oTableRow.get_table_id(),
	                	m_oTableRow.get_row_id())) {
	                    // For rows after the first, the previous row's upper id is made to follow
	                    // this row's low id, and then both rows are checked. Row 1 has no
	                    // predecessor and only gets the minimum-low check.
	                    if (m_nRowIndex > TABLE_MIN) {
	                        int m_nPrevUpRestIdInt =
					  					updateDependentField(m_nRowIndex, m_nLowRestIdInt);

	                        // A return of -1 means the low id was not above the minimum. The error
	                        // is already flagged, so no further checks run.
	                        if (m_nPrevUpRestIdInt != -1) {
		                        boolean m_bPrevLowAndUpFlag = true;
	                        	boolean m_bCurrLowAndUpFlag;
	                        	
	                        	if ( true == m_bFullValidationFlag) {
	                        		m_bPrevLowAndUpFlag =
					                    validatePrevLowAndPrevUpRestId(m_nRowIndex-1,
                                                           m_nPrevUpRestIdInt);
	                        	}
	                        	// Validate Current Low And Current Up Rest Id Values:
	                        	m_bCurrLowAndUpFlag = validateCurrLowAndCurrUpRestId(m_nRowIndex);
	                        	
	                        	// One popup covers both failures, whichever row caused it.
	                        	if (true == m_bFullValidationFlag) {
		                        	if ((false == m_bCurrLowAndUpFlag) ||
		                        	        												(false == m_bPrevLowAndUpFlag)) {
			                            m_oErrPopup.display(ERR_LESS_VALUE);
		                        	}
		                        }
	                    	} 
	                    }    	// Check on Row 1:
	                    else {
		                    // The first row is checked against its own current upper id.
		                    XField oField = getFieldByIndex(m_wndGivenWindow,
		                    								m_oCurrentTable, m_oCurrentTable.FLD_UP, 1);
		                    if (oField != null) {
			                    String oCurrentValue = oField.get_current_value();
			                    int m_nValue = Integer.parseInt(oCurrentValue, FIELD_RADIX);
		                        validateFirstLowRestId(m_nValue);
		                    }
		                }
	        	}
            }
        }
        // Both flags are reset here so the next call starts with full validation and no change to
        // the entry count.
        LOG.exit("compute", query_results[0]+" "+query_results[1]+" "+query_results[2]);

        m_bFullValidationFlag = true;
        m_bNumEntriesFlag = false;
        return query_results;
    }

    /** Returns a table size, that is - a maximal number of subband table rows.
	 *  
	 * @param oWindow - current window  
	 * @param oTableConst - current table constants
	 * @return number of rows of the table, 0 if it is not available
	 */
    private static int getTableSize(XWindow oWindow, TableConstants oTableConst) {
    	LOG.enter("getTableSize", new Object[] {oWindow, oTableConst});
		int m_nTableSize = 0;
		if (null != oWindow) {
			FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
			if (null != oFieldsTable) {
				m_nTableSize = oFieldsTable.getNumberOfRows();
			}
		}

		LOG.exit("getTableSize", Integer.toString(m_nTableSize));
		return m_nTableSize;
    }
    
	/**
	 *  A method peforming a check whether the metadata is default (has not been configured).
	 *  
	 * @param oWindow current window
	 * @param oTableConst current table constants
     * @return <code>true</code> if any field of the table holds the default marker value
	 */
	private static boolean checkDefaultMetadata(XWindow oWindow, TableConstants oTableConst) {
        LOG.enter("checkDefaultMetadata", new Object[] {oWindow, oTableConst});
		if (null == oWindow) {
	        LOG.exit("checkDefaultMetadata",Boolean.FALSE);
			return false;
		}

		FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
        if (null != oFieldsTable) {
    	    Iterator iterFieldsTable = oFieldsTable.getSortedIterator();
            if (null != iterFieldsTable) {
                while(iterFieldsTable.hasNext()) {
                	FieldsTable.FieldsRow oTableRow = (FieldsTable.FieldsRow)iterFieldsTable.next();
                	if (null != oTableRow) {
                	    ListIterator iterRow = oTableRow.getFieldsListIterator(); 
                	    if (null != iterRow) {
	                	    while(iterRow.hasNext()) {
	                	    	XField oCurrentRestField = (XField)iterRow.next();
	                	    	if (null != oCurrentRestField) {
		                	        String oCurrentValue = oCurrentRestField.get_current_value();
		                	        if ((null != oCurrentValue) && (oCurrentValue.equals(oTableConst.SUBBAND_CHECK_DEFAULT_NUMBER))) {
		            	        		LOG.exit("checkDefaultMetadata",Boolean.TRUE);
		            	        		return true;
		                	        }
		                		}
	                		}
	                	}
	                }
	            }
	        }
		
        }
    	LOG.exit("checkDefaultMetadata",Boolean.FALSE);
    	return false;
	}

	/** Disable rest of the rows (one after the other) starting with the given 
	 * row.
	 * 
	 * @param oWindow configurator window
	 * @param oTableConst table constant structure
	 * @param nStartFrom table's row to start disabling with
     */
	private static void disableRestTableRows(XWindow oWindow, TableConstants oTableConst, int nStartFrom) {
        LOG.enter("disableRestTableRows", new Object[] {oWindow, oTableConst, Integer.toString(nStartFrom)});
		int m_nUpperBound = nStartFrom;
		if ((null == oWindow) || (null == oTableConst)) {
	        LOG.exit("disableRestTableRows");
			return;
		}
		    
		FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
        if (null != oFieldsTable) {
    	    Iterator iterFieldsTable = oFieldsTable.getSortedIteratorAt(nStartFrom);
            if (null != iterFieldsTable) {
            	m_nUpperBound = nStartFrom;
                while(iterFieldsTable.hasNext()) {
                	 FieldsTable.FieldsRow oTableRow = (FieldsTable.FieldsRow)iterFieldsTable.next();
                     if (null != oTableRow) {
                    	 XField oCurrentRestField = oTableRow.getFieldByName(oTableConst.FLD_INDEX);
                    	 if (null != oCurrentRestField) {
                    	     TableRow oCurrentRow = TableRow.getByKeys(oCurrentRestField.get_row_id());
	                    	 if (null != oCurrentRow) {
                                PnmTable.setRowEnabled(oCurrentRow.get_table_id(),
                    						     		oCurrentRow.get_row_id(), false);
	                    	 }
                    	 }
                     }
                     m_nUpperBound++;
                }
            }
        }
        LOG.exit("disableRestTableRows");
        return;
	} 

	/** Returns XField object in the table on a given row. 
	 * 
	 * @param oWindow - current window  
	 * @param oTableConst - current table 
	 * @param oFieldName - name of the field to return
	 * @param nIndex - table's row index, starting with 1
	 * @return the field, or <code>null</code> if it is not found
     */
	private static XField getFieldByIndex(XWindow oWindow, TableConstants oTableConst,
										  String oFieldName, int nIndex) {
	    LOG.enter("getFieldByIndex", new Object[] {oWindow, oTableConst, oFieldName, Integer.toString(nIndex)});
    	XField oCurrentRestField = null;
		// Row indices start at 1. Zero or a negative index yields null without touching the table.
		if ((null == oWindow) || (null == oTableConst) || (0 >= nIndex)) {
	      	LOG.exit("getFieldByIndex");
			return oCurrentRestField;
		}
    	FieldsTable.FieldsRow oTableRow = null;
		FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
        if (null != oFieldsTable) {
    	    // This assumes the iterator from getSortedIteratorAt(nIndex) starts at the row for
    	    // that 1-based index. Only that first row is read, so the loop runs at most once.
    	    Iterator iterFieldsTable = oFieldsTable.getSortedIteratorAt(nIndex);
            if (null != iterFieldsTable) {
                while(iterFieldsTable.hasNext()) {
                	 oTableRow = (FieldsTable.FieldsRow)iterFieldsTable.next();
                     if (null != oTableRow) {
                    	 oCurrentRestField = oTableRow.getFieldByName(oFieldName);
                    	 LOG.exit("getFieldByIndex", oCurrentRestField);
                    	 return oCurrentRestField;
                     }
                	 break;
                }
            }
        }
        LOG.exit("getFieldByIndex");
         return oCurrentRestField;
	} 
	
	/** Stores the given number of valid entries into the named field of the window.
	 * 
	 * @param oWindow - current window  
     * @param oFieldName - field name, which field to update 
     * @param nFieldValue - the new field value
     */
    private static void updateNumOfValidEntries(XWindow oWindow, String oFieldName, int nFieldValue) {
    	LOG.enter("updateNumOfValidEntries", new Object[] {oWindow, oFieldName, Integer.toString(nFieldValue)});
	    if (null != oWindow) {
	    	for (Enumeration e = oWindow.getFieldsInWindow(); e.hasMoreElements();) {
	            XField oCell = (XField)e.nextElement();
	            if ((null != oCell) && (oCell.get_field_name().equals(oFieldName))) {
	            	Object resultObj[] = {new String(Integer.toString(nFieldValue)), new Boolean(true)};
	                oCell.set_saved_value((String)resultObj[0]);
	                oCell.set_current_value((String)resultObj[0]);
		            PnmField.setValue(oCell.get_field_id(), (String)resultObj[0]);
	            	break;
	            }
	        }
	    }
	 	LOG.exit("getLastValidRowId");
	}
    
    /** Returns the index of the row whose upper rest id holds the maximum value,
     * or the number of rows having an upper rest id field if there is none.
     * 
     * @param oWindow current window
     * @param oTableConst current table constants
     * @return index of the last valid row
     */
    private static int getLastValidRowId(XWindow oWindow, TableConstants oTableConst) {
    	LOG.enter("getLastValidRowId", new Object[] {oWindow, oTableConst});
    	// The result is the FLD_INDEX value of the first row whose upper id equals MAX_UP_VALUE or
    	// DEFAULT_MAX_UP_VALUE. If there is none, it is the count of rows that have an upper id
    	// field.
    	int m_nLastIndex = 0;
		FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
        if (null != oFieldsTable) {
    	    Iterator iterFieldsTable = oFieldsTable.getSortedIterator();
            if (null != iterFieldsTable) {
                while(iterFieldsTable.hasNext()) {
                	 FieldsTable.FieldsRow oTableRow = (FieldsTable.FieldsRow)iterFieldsTable.next();
                     if (null != oTableRow) {
                    	 XField oUpField = oTableRow.getFieldByName(oTableConst.FLD_UP);
                    	 if (null != oUpField) {
	                         String oCurrentValue = oUpField.get_current_value();
		                     // An upper id cell that is empty or not hex throws here. This method
		                     // does not catch the exception.
		                     int m_nUpperBound = Integer.parseInt(oCurrentValue, FIELD_RADIX);
		                     if ((m_nUpperBound == oTableConst.MAX_UP_VALUE) ||
		                         		 (m_nUpperBound == oTableConst.DEFAULT_MAX_UP_VALUE)) {
		                         XField oIndexField = oTableRow.getFieldByName(oTableConst.FLD_INDEX);
		                         if (null != oIndexField) {
		    	                     oCurrentValue = oIndexField.get_current_value();
			                         m_nLastIndex = Integer.parseInt(oCurrentValue);
			                         LOG.exit("getLastValidRowId", Integer.toString(m_nLastIndex));
			                         return m_nLastIndex;
	                         	 }
                     	 	 }
                    		m_nLastIndex++;
                    	 }
                     }
                }
            }
        }
        LOG.exit("getLastValidRowId", Integer.toString(m_nLastIndex));
    	return m_nLastIndex;
    }
    
    /** Returns the 1-based index of the first disabled row of the table.
     * 
     * @param oWindow current window
     * @param oTableConst current table constants
     * @return index of the first disabled row, or one past the last row
     */
    private static int getFirstDisabledRowIndex(XWindow oWindow, TableConstants oTableConst) {
    	LOG.enter("getFirstDisabledRowIndex", new Object[] {oWindow, oTableConst});
    	// The count advances only for rows that have an index field. If every row is enabled, the
    	// result is one past the last row. For example, three enabled rows give 4.
    	int m_nFirstDisabledRowIndex = 1;
		FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
        if (null != oFieldsTable) {
    	    Iterator iterFieldsTable = oFieldsTable.getSortedIterator();
            if (null != iterFieldsTable) {
                while(iterFieldsTable.hasNext()) {
                	 FieldsTable.FieldsRow oTableRow = (FieldsTable.FieldsRow)iterFieldsTable.next();
                     if (null != oTableRow) {
                    	 XField oIndexField = oTableRow.getFieldByName(oTableConst.FLD_INDEX);
                    	 if (null != oIndexField) {
                    	     TableRow oCurrentRow = TableRow.getByKeys(oIndexField.get_row_id());
	                    	 if ((null != oCurrentRow) &&
	                    	     !PnmTable.getRowState(oCurrentRow.get_table_id(),
	             	                	   oCurrentRow.get_row_id())) {
	             	        		return m_nFirstDisabledRowIndex;
		                	 }
                    	 }
                    	 // Rows without an index field are not counted, so the result can differ
                    	 // from the row's own FLD_INDEX value.
                    	 m_nFirstDisabledRowIndex++;
                     }
                }
            }
        }
        LOG.exit("getFirstDisabledRowIndex", Integer.toString(m_nFirstDisabledRowIndex));
    	return m_nFirstDisabledRowIndex;
    }
    
    /** Routine that performes subband table on read validation and updation.
     * 
     * @param oWindow current window
     * @param oTableConst current table constants
     * @param blDefauldSubbandConfig whether the metadata is default (not configured)
     */
    private static void validateTableOnRead(XWindow oWindow, TableConstants oTableConst, boolean blDefauldSubbandConfig) {
    	LOG.enter("validateTableOnRead", new Object[] {oWindow, oTableConst, Boolean.valueOf(blDefauldSubbandConfig)});
		boolean blFirstRow = false;
		boolean blSearchLastRow = true;
		boolean blRowEnabled = true;
		XField oField;
    	TableRow oTableRowData = null;
    	int m_nValue;
    	int m_nPrevXValue;
    	int m_nXValue;
    	int m_nPrevYValue;
	    // This starts at the table size, so if no row holds the maximum upper id, every row is
	    // counted as an entry.
	    int m_nLastEnabledRow = getTableSize(oWindow, oTableConst);
	    FieldsTable.FieldsRow oTableRow = null;
	    FieldsTable.FieldsRow oPrevTableRow = null;

		FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
        if ((null != oFieldsTable) && (null != oWindow)) {
    	    // Rows are visited in FLD_INDEX order, so the previous row in the checks below is the
    	    // previous entry.
    	    Iterator iterFieldsTable = oFieldsTable.sortBy(oTableConst.FLD_INDEX,
													   new StringIntegerComparator());
            if (null != iterFieldsTable) {
        	    // Scanning all (reordered by the oTableConst.FLD_INDEX field) rows of a the table:
                while(iterFieldsTable.hasNext()) {
                	 oTableRow = (FieldsTable.FieldsRow)iterFieldsTable.next();
                     if (null != oTableRow) {
	                	XField oCheckField = oTableRow.getFieldByName(oTableConst.FLD_INDEX);
	                	if (null != oCheckField) {
							m_nValue = Integer.parseInt(oCheckField.get_current_value());
							// If a row has no index field, blFirstRow keeps the value from the row
							// before.
							blFirstRow = (1 == m_nValue);
	                	}
		               	oCheckField = oTableRow.getFieldByName(oTableConst.FLD_UP);
	                	if (null != oCheckField) {
	    	               	String oCurrentValue = oCheckField.get_current_value();
							// The default marker is converted only when one of the two tables
							// holds it. The conversion runs before the maximum search below so the
							// converted cell can be found as the last entry.
							if ((true == blDefauldSubbandConfig) && (oCurrentValue.equals(oTableConst.SUBBAND_CHECK_DEFAULT_NUMBER)))
	                    	{
        				        LOG.trace("validateTable - " + "Default Metadata subband conversion " + oCheckField.get_field_name() + oCurrentValue);
			                	CSSUtilities.setFieldValueRaw(oCheckField, oTableConst.MAX_VALUE_STR);
	                		}
	                	}
	                	// Getting the count of table entries starting from the first subband table row
	                	// and searching for the entry with the value of oTableConst.MAX_UP_VALUE:
		               	if (true == blSearchLastRow)
						{
		                	oCheckField = oTableRow.getFieldByName(oTableConst.FLD_UP);
		                	if (null != oCheckField) {
		    	               	String oCurrentValue = oCheckField.get_current_value();
						        m_nValue = Integer.parseInt(oCurrentValue, FIELD_RADIX);
    				            // The first row whose upper id is a maximum ends the search. Its
    				            // FLD_INDEX value becomes the entry count written at the end.
    				            if ((m_nValue == oTableConst.MAX_UP_VALUE) || (m_nValue == oTableConst.DEFAULT_MAX_UP_VALUE))
							    {
		                        	XField oIndexField = oTableRow.getFieldByName(oTableConst.FLD_INDEX);
		                        	if (null != oIndexField) {
		    	                    	oCurrentValue = oIndexField.get_current_value();
		    	                        m_nLastEnabledRow = Integer.parseInt(oCurrentValue);
								        blSearchLastRow = false;
		                         	}
                     	 	    }
	                     	}
	                 	}
        		       	if (false == blFirstRow)
						{
        		       		if (true == blRowEnabled)
        		       		{
	    	                	// The lower rest id must not exceed the upper one and must be
	    	                	// above both rest ids of the previous row:
	        		            oField = oTableRow.getFieldByName(oTableConst.FLD_LOW);
	                			XField oUpField = oTableRow.getFieldByName(oTableConst.FLD_UP);
	                			if ((oPrevTableRow != oTableRow) && (null != oPrevTableRow)) {
		                    		XField oCheckPrevLowField = oPrevTableRow.getFieldByName(oTableConst.FLD_LOW);
		                    		XField oCheckPrevUpField = oPrevTableRow.getFieldByName(oTableConst.FLD_UP);
		                    		if ((null == oCheckPrevLowField) || (null == oCheckPrevUpField) ||
		                      			(null == oField) || (null == oUpField)) {
	                        			LOG.error("validateTableOnRead - " + "Got null cell");
		                      		} else {	
			                    		m_nValue = Integer.parseInt(oField.get_current_value(), FIELD_RADIX);
			                    		m_nXValue = Integer.parseInt(oUpField.get_current_value(), FIELD_RADIX);
			                    		m_nPrevXValue = Integer.parseInt(oCheckPrevLowField.get_current_value(), FIELD_RADIX);
			                    		m_nPrevYValue = Integer.parseInt(oCheckPrevUpField.get_current_value(), FIELD_RADIX);
	               
										// The low id must be at most its own upper id and strictly
										// above both ids of the previous row. For example, a
										// previous row 000000..0000ff requires low >= 000100.
										if ((m_nValue > m_nXValue) ||
					      				    ((m_nValue <= m_nPrevXValue) || (m_nValue <= m_nPrevYValue))) 
										{
			            		            setErrorBit(oField);
										}
									}
								}
	                			// Once the last entry has been found, the rows that follow are no
	                			// longer validated. Instead they are disabled and their ids reset
	                			// to MIN_VALUE_STR.
	                			blRowEnabled = blSearchLastRow;
        		       		} else if (null != oCheckField) {
	                            // Rows past the last valid entry get disabled and cleared:
		                        oTableRowData = TableRow.getByKeys(oCheckField.get_row_id());
		                        if (null != oTableRowData) {
									PnmTable.setRowEnabled(oTableRowData.get_table_id(),
									                       oTableRowData.get_row_id(), false);
	        		               	oField = oTableRow.getFieldByName(oTableConst.FLD_LOW);
	        		               	oCheckField = oTableRow.getFieldByName(oTableConst.FLD_UP);
	        		               	if((null != oField) && (null != oCheckField)) {
				    					oField.set_saved_value(oTableConst.MIN_VALUE_STR);
										oField.set_current_value(oTableConst.MIN_VALUE_STR);
					                    // Columns 1 and 2 are where this code writes the low and
					                    // upper ids of the row in the table widget.
					                    PnmField.setTableCellValue(oTableRowData.get_table_id(),
			    				                	   oTableRowData.get_row_id(), 1,
														oTableConst.MIN_VALUE_STR);
		        		               	oCheckField.set_saved_value(oTableConst.MIN_VALUE_STR);
										oCheckField.set_current_value(oTableConst.MIN_VALUE_STR);
					                    PnmField.setTableCellValue(oTableRowData.get_table_id(),
		                    				                	   oTableRowData.get_row_id(), 2,
		                    				                       oTableConst.MIN_VALUE_STR);
	        		               	}
								}
        		       		}
                		} else {
                			// The first row must start with the minimum lower rest id:
        		            oField = oTableRow.getFieldByName(oTableConst.FLD_LOW);
                			oCheckField = oTableRow.getFieldByName(oTableConst.FLD_UP);
                			if ((null != oField) && (null != oCheckField)) {
	                    		m_nValue = Integer.parseInt(oField.get_current_value(), FIELD_RADIX);
	                    		m_nXValue = Integer.parseInt(oCheckField.get_current_value(), FIELD_RADIX);
	                    		// Row 1 must start at MIN_LOW_VALUE and must not exceed its own
	                    		// upper id.
	                    		if ((m_nValue != oTableConst.MIN_LOW_VALUE) || (m_nValue > m_nXValue)) {
	                    			setErrorBit(oField);
	                    		}
                			}
                			blRowEnabled = blSearchLastRow;
                		}
                  		oPrevTableRow  = oTableRow;
                	}
               }
           }
       }

       // This stores the entry count as the saved and current value of FLD_ENTRIES. The field then
       // does not look changed after a read.
       updateNumOfValidEntries(oWindow, oTableConst.FLD_ENTRIES, m_nLastEnabledRow);
	    LOG.exit("validateTableOnRead");
       return;
	} 
    
    /**
     * Validates both subband tables once the window has been populated.
     */
    public static void validateOnRead() {
    	LOG.enter("validateOnRead");
        XWindow window; 
		boolean blDefauldSubbandConfig;
 		       
        window = CSSUtilities.getWindow("sub_band");
    	if (null == window) {
        	LOG.error("validateOnRead - " + "Window is null");
	    	LOG.exit("validateOnRead");
        	return;
        }

        // The loop polls up to m_nSleepCount times, sleeping m_nSleepTime ms between checks. With
        // the defaults this is 200 × 500 ms, so it waits at most 100 s. The check comes before the
        // sleep, so a window that has finished populating is validated at once. If it never
        // finishes, neither table is validated.
        for(int i=0; i < m_nSleepCount; ++i) {
        	if (window.get_populating_window() != 1) {
		        // One table holding the default marker turns on the marker conversion for both
		        // tables.
		        blDefauldSubbandConfig = checkDefaultMetadata(window, RADIO_CONST) || checkDefaultMetadata(window, TG_CONST);

		        validateTableOnRead(window, RADIO_CONST, blDefauldSubbandConfig);
		        validateTableOnRead(window, TG_CONST, blDefauldSubbandConfig);

		        break;
	        }
            
        	try {
	            LOG.trace("validateOnRead - " + "Sleep :"+i); 
        	    Thread.sleep(m_nSleepTime);
        	} catch (Exception ex) {
                LOG.error("validateOnRead - " + "Exception on sleep: ",ex);
        	} 
        }
        LOG.exit("validateOnRead");
	 	return;
	}
    
	/**
	 * Checks whether any row of the table is marked as erroneous.
	 * 
	 * @param oWindow current window
	 * @param oTableConst current table constants
     * @return <code>true</code> if a row has a validation error
	 */
	private static boolean validateTableOnWrite(XWindow oWindow, TableConstants oTableConst) {
		boolean blValidationError = false;
		TableRow oTableRowData;
 		XField oField;

		if (null != oWindow) {
			FieldsTable oFieldsTable = oWindow.getFieldsTable(oTableConst.TABLE_NAME);
		    // A row counts as erroneous when its change indicator is 2, the value setErrorBit
		    // writes. Dirty (1) and clear (0) rows pass.
		    Iterator iterFieldsTable = oFieldsTable.getSortedIterator();
		    if (null != iterFieldsTable) {
			    while(iterFieldsTable.hasNext()) {
			    	 FieldsTable.FieldsRow oTableRow = (FieldsTable.FieldsRow)iterFieldsTable.next();
					if (null != oTableRow) {
		               	oField = oTableRow.getFieldByName(oTableConst.FLD_LOW);
                    	if (null != oField) {
	    			        oTableRowData = TableRow.getByKeys(oField.get_group_id());
	    			        if ((null != oTableRowData) &&
	    			            (oTableRowData.get_change_indicator() == 2)) {
	    			            blValidationError = true;
	    			            break;
	    			        }
                    	}
			    	}
				}
			}
		}
		
		return blValidationError;
	}

    /**
     * Marks the subband window as having an error if any of its tables has one.
     */
    public static void validateOnWrite() {
		LOG.enter("validateOnWrite");
		XWindow window = CSSUtilities.getWindow("sub_band");

		// The && short-circuits, so the talkgroup table is only checked when the radio table has
		// no error. Either table with an error marks the whole window.
		if ((true != validateTableOnWrite(window, RADIO_CONST)) &&
			(true != validateTableOnWrite(window, TG_CONST))) {
			              	window.set_window_has_error(0);
		} else {                    	// Show tab having error
			              	window.set_window_has_error(1);
		}
		LOG.exit("validateOnWrite");
	}

	/** 
	 * Method responsible for the part of subband validation related
	 * to CSS-specific table row (subresources) adjustments
	 * (see <code>PnmTable.setRowEnabled(...)</code>) after the number
	 * of entries of the current table has changed.
	 */
	private void setSubbandTableRows()
	{	
		LOG.enter("setSubbandTableRows");
        XWindow window; 
		
        window = CSSUtilities.getWindow("sub_band");
    	if (null == window) {
        	LOG.error("setSubbandTableRows - " + "Window is null");
    		LOG.exit("setSubbandTableRows");
        	return;
        }

     	int  m_nTableSize = getTableSize(window, m_oCurrentTable);

        int  m_nRowIterator = m_nTableSize + 1;

 		XField oField;						// Field to work with (i.e. validate and update)
 		int 	m_nValue;					// A value of oField 
        int     m_nFirstDisabledRowIndex;

        m_nFirstDisabledRowIndex = getFirstDisabledRowIndex(window, m_oCurrentTable);
        // Comparing the first disabled row with the new count tells a decrease from an increase.
        // For example, with 3 enabled rows the first disabled row is 4: a count of 2 takes this
        // branch and a count of 5 takes the else branch. A count equal to the current number of
        // rows also lands here.
        if (m_nFirstDisabledRowIndex > m_nSubbandNumEntriesInt) {
        	// The number of entries has been decreased; the last entry gets
        	// the maximum upper rest id:
        	CSSUtilities.setFieldValueRaw(getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_UP,
        			m_nSubbandNumEntriesInt), new String(Integer.toHexString(m_oCurrentTable.MAX_UP_VALUE)));
        	oField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_LOW,
        			m_nSubbandNumEntriesInt);
            if (null == oField) {
                LOG.error("setSubbandTableRows - " + "Got null cell");
                LOG.exit("setSubbandTableRows");
                return;
            }
        	// m_nValue is the low id of the new last entry. It is only used by the multi-row check
        	// below.
        	m_nValue = Integer.parseInt(oField.get_current_value(), FIELD_RADIX);
        	int m_nMaxUpRestIdInt = m_oCurrentTable.MAX_UP_VALUE;
        	// With a single entry, row 1 must start at MIN_LOW_VALUE. The row is marked clear only
        	// if low, upper and flag all equal their saved values.
        	if (m_nSubbandNumEntriesInt == 1) {
        		XField oFirstLowField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_LOW, 1);
        		if (null != oFirstLowField) {
        			if (Integer.parseInt(oFirstLowField.get_current_value(), FIELD_RADIX) == m_oCurrentTable.MIN_LOW_VALUE) {
        				if (validateNewAndOldLowRestIdValues(1, m_oCurrentTable.MIN_LOW_VALUE)
        						&& validateNewAndOldUpRestIdValues(1, m_nMaxUpRestIdInt)
        						&& validateNewAndOldRestIdFlag(1)) {
        					clearBit(oField);
        				} else {
        					setDirtyBit(oField);
        				}
        			} else {
        				setErrorBit(oField);
        			}
        		} else {
        			setErrorBit(oField);
        		}
        	} else {
        		XField oLastLowField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_LOW,
        				m_nSubbandNumEntriesInt);
        		if (null != oLastLowField) {
        			if ((m_nValue != m_oCurrentTable.MIN_LOW_VALUE) && (m_nMaxUpRestIdInt != m_oCurrentTable.MIN_LOW_VALUE)) {
        				if (validateNewAndOldLowRestIdValues(m_nSubbandNumEntriesInt, m_nValue)
        						&& validateNewAndOldUpRestIdValues(m_nSubbandNumEntriesInt, m_nMaxUpRestIdInt)
        						&& validateNewAndOldRestIdFlag(m_nSubbandNumEntriesInt)) {
        					clearBit(oLastLowField);
        				} else {
        					setDirtyBit(oLastLowField);
        				}
        			} else {
        				setErrorBit(oLastLowField);
        			}
        		} else {
                    LOG.warn(new StringBuilder()
							.append("Cannot get field ")
							.append(m_oCurrentTable.TABLE_NAME)
							.append(" at index: ")
							.append(m_nSubbandNumEntriesInt));
        		}
        	}
        	// Clearing and disabling the rows past the last entry:
        	for (int index = m_nSubbandNumEntriesInt + 1; index <= m_nTableSize; index++) {
        		CSSUtilities.setFieldValueRaw(getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_LOW, index),
        				m_oCurrentTable.MIN_VALUE_STR);
        		CSSUtilities.setFieldValueRaw(getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_UP, index),
        				m_oCurrentTable.MIN_VALUE_STR);
        		XField oRestField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_REST, index);
        		CSSUtilities.setFieldValueRaw(oRestField, FLAG_FALSE);
        		XField oIndexField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_INDEX, index);
        		if (null != oIndexField) {
        			TableRow oTableRowData = TableRow.getByKeys(oIndexField.get_row_id());
        			if (null != oTableRowData) {
        				PnmTable.setRowEnabled(oTableRowData.get_table_id(),
        										oTableRowData.get_row_id(), false);
        			}
        		}
        		clearBit(oRestField);
        	}
        } else {
        	// The number of entries has been increased; the former last entry
        	// loses the maximum upper rest id and the new last entry gets it:
    		oField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_UP,
    					m_nFirstDisabledRowIndex-1);
            CSSUtilities.setFieldValueRaw(oField, m_oCurrentTable.MIN_VALUE_STR);
        	oField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_UP,
        			m_nSubbandNumEntriesInt);

            CSSUtilities.setFieldValueRaw(oField, Integer.toHexString(m_oCurrentTable.MAX_UP_VALUE));
            // When the new count is 2, row 1 is rechecked as the entry before the new last one.
            if (m_nSubbandNumEntriesInt-1 == 1) {
            	oField = getFieldByIndex(window, m_oCurrentTable, 
											  m_oCurrentTable.FLD_LOW, 1);
            	if (oField != null) {
	            	m_nValue = Integer.parseInt(oField.get_current_value(), FIELD_RADIX);
            		if ((m_nValue == m_oCurrentTable.MIN_LOW_VALUE)) {
            			if (validateNewAndOldLowRestIdValues(1, 0) && validateNewAndOldUpRestIdValues(1, 0)
            					&& validateNewAndOldRestIdFlag(1)) {
            			    clearBit(oField);
            			} else {
            				setDirtyBit(oField);
            			}
            		} else {
			            setErrorBit(oField);
            		}
        		}
        		else {
                    LOG.warn(new StringBuilder()
							.append("Cannot get field ")
							.append(m_oCurrentTable.TABLE_NAME)
							.append(" at index: ")
							.append(1));
        		}
        	}
        	else {
        		// For larger counts, the row that lost the maximum is flagged as an error until it
        		// is edited.
        		oField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_LOW,
        				m_nFirstDisabledRowIndex-1);
        		if (null != oField) {
        			setErrorBit(oField);
        		}
        	}
        	// Rows from the first disabled one up to the new count are re-enabled. Each one stays
        	// flagged as erroneous until its low id is edited.
        	for (int index = m_nFirstDisabledRowIndex; index <= m_nSubbandNumEntriesInt; index++) {
            	// Re-enabling the rows up to the new number of entries:
        		oField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_INDEX, index);

            	TableRow oNewTableRowData = null;
            	if (null != oField) {
            		oNewTableRowData = TableRow.getByKeys(oField.get_row_id());
            		if (null != oNewTableRowData) {
	            		PnmTable.setRowEnabled(oNewTableRowData.get_table_id(),
												oNewTableRowData.get_row_id(), true);
	            		// The re-enabled row is flagged as erroneous until its
	                	// values are edited:
	            		oField = getFieldByIndex(window, m_oCurrentTable, m_oCurrentTable.FLD_LOW, index);
	            		if (null != oField) {
	            	        setErrorBit(oField);
	            		}
	            	}
            	}
            }
        }
		LOG.exit("setSubbandTableRows");
        return;
	}

	/**
	 * Compares the given lower rest id with the saved one of the row.
	 * 
	 * @param m_nIterRowIdInt row index
	 * @param m_nPrevUpRestIdInt lower rest id to compare
	 * @return <code>true</code> if the values are equal
	 */
	private boolean validateNewAndOldLowRestIdValues(int m_nIterRowIdInt, int m_nPrevUpRestIdInt)
    {
    	boolean blLowRestIdValue = false;
	    int m_nOldLowRestIdValue;
  	    
    	LOG.enter("validateNewAndOldLowRestIdValues",
				  new Object[] {new Integer(m_nIterRowIdInt),
								new Integer(m_nPrevUpRestIdInt)});

    	XField oField = getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, 
		  											m_oCurrentTable.FLD_LOW, m_nIterRowIdInt);
		if (null != oField) {
	           	m_nOldLowRestIdValue = Integer.parseInt(oField.get_saved_value(), FIELD_RADIX);

		    // The comparison uses the saved value, not the current one. A true result means the
		    // edit has returned the low id to what was stored.
		    blLowRestIdValue = (m_nPrevUpRestIdInt == m_nOldLowRestIdValue);
		}
    	LOG.exit("validateNewAndOldLowRestIdValues", new Boolean(blLowRestIdValue));
    	return blLowRestIdValue;
    }

    /**
     * Compares the given upper rest id with the saved one of the row; a saved
     * default maximum value matches the maximum value.
     * 
     * @param m_nIterRowIdInt row index
     * @param m_nCurrUpRestIdInt upper rest id to compare
     * @return <code>true</code> if the values match
     */
	private boolean validateNewAndOldUpRestIdValues(int m_nIterRowIdInt, int m_nCurrUpRestIdInt)
	{
    	boolean blUpRestIdValue = false;
	    int m_nOldUpRestIdValue;
  	    int m_nDefMaxUpRestIdValue;
  	    
    	LOG.enter("validateNewAndOldUpRestIdValues",
				  new Object[] {new Integer(m_nIterRowIdInt),
							    new Integer(m_nCurrUpRestIdInt)});
    	XField oField = getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, 
    														m_oCurrentTable.FLD_UP, m_nIterRowIdInt);
		if (null != oField) {
	        m_nOldUpRestIdValue = Integer.parseInt(oField.get_saved_value(), FIELD_RADIX);
	        // The hex round trip returns DEFAULT_MAX_UP_VALUE unchanged, since that value is
	        // non-negative.
	        m_nDefMaxUpRestIdValue = Integer.parseInt(
							Integer.toHexString(m_oCurrentTable.DEFAULT_MAX_UP_VALUE), FIELD_RADIX);
	        // A saved upper id equal to the default maximum matches only MAX_UP_VALUE, not itself.
	        // A stored marker value therefore counts as unchanged when the row now holds the real
	        // maximum.
	        if ((m_nOldUpRestIdValue != m_nDefMaxUpRestIdValue) &&
				        (m_nCurrUpRestIdInt == m_nOldUpRestIdValue)) {
	            blUpRestIdValue = true;
	        }
	        else {
	            if ((m_nOldUpRestIdValue == m_nDefMaxUpRestIdValue) &&
	                                m_nCurrUpRestIdInt == m_oCurrentTable.MAX_UP_VALUE) {
	                blUpRestIdValue = true;
	            }
	        }
		}

    	LOG.exit("validateNewAndOldUpRestIdValues", new Boolean(blUpRestIdValue));
        return blUpRestIdValue;
    }

    /**
     * Compares the current restriction flag of the row with the saved one.
     * 
     * @param m_nIterRowIdInt row index
     * @return <code>true</code> if the flag is unchanged
     */
	private boolean validateNewAndOldRestIdFlag(int m_nIterRowIdInt)
    {
    	XField oField = null;
    	XField oLRField = null;
    	boolean blRestFlag = false;
    	LOG.enter("validateNewAndOldRestIdFlag", new Object[] {new Integer(m_nIterRowIdInt)});
	    String oCurrentValue, oSavedValue;
		oLRField = getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, m_oCurrentTable.FLD_REST, m_nIterRowIdInt);
		if (null != oLRField) {
			oSavedValue = oLRField.get_saved_value();
	        oCurrentValue = oLRField.get_current_value();
			// The flag values are compared ignoring case. A flag cell with a null current value
			// would throw here.
			blRestFlag = oCurrentValue.equalsIgnoreCase(oSavedValue); 
    	}
    	LOG.exit("validateNewAndOldRestIdFlag", new Boolean(blRestFlag));
        return blRestFlag;
    }

	/**
	 * Sets the upper rest id of the previous row to one less than the given
	 * lower rest id of the row.
	 * 
	 * @param m_nIterRowIdInt row index
	 * @param m_nMinLowRestIdInt new lower rest id of the row
	 * @return the new upper rest id of the previous row, or -1 on error
	 */
	public int updateDependentField(int m_nIterRowIdInt, int m_nMinLowRestIdInt)
    {
        int m_nPrevUpRestIdInt = 0;

	    LOG.enter("updateDependentField",
				  new Object[] {new Integer(m_nIterRowIdInt), new Integer(m_nMinLowRestIdInt)});

        // Up field will always be one less than low field:
        // if m_nMinLowRestIdInt is not above the minimum, the current low Restricted Id value is wrong.
        if (m_oCurrentTable.MIN_LOW_VALUE < m_nMinLowRestIdInt) {
        	int 	m_nUpperBound = m_nMinLowRestIdInt-1;
            XField oUpRestField = getFieldByIndex(m_wndGivenWindow, 
										m_oCurrentTable, m_oCurrentTable.FLD_UP, m_nIterRowIdInt - 1);
            XField oLowRestField = getFieldByIndex(m_wndGivenWindow, 
										m_oCurrentTable, m_oCurrentTable.FLD_LOW, m_nIterRowIdInt);
            if (null != oUpRestField && null != oLowRestField) {

	            // Only under full validation is the previous row's upper id rewritten, in both the
	            // field and the table cell. The current low id is padded in either case.
	            if ( true == m_bFullValidationFlag) {
	            	String oOldUpRestValueStr = new String(Integer.toHexString(m_nUpperBound));
	            	oOldUpRestValueStr = FieldValuesConversion.extendLeftWithZeroes(oOldUpRestValueStr,
	            															m_oCurrentTable.LEADING_ZEROES);
		            CSSUtilities.setFieldValueRaw(oUpRestField, oOldUpRestValueStr);
		            PnmField.setTableCellValue(oUpRestField.get_table_id(),
		                		oUpRestField.get_row_id(), oUpRestField.get_column_id(), oOldUpRestValueStr);
	            }
            	CSSUtilities.setFieldValueRaw(oLowRestField,
           				FieldValuesConversion.extendLeftWithZeroes(new String(oLowRestField.get_current_value()),
           															m_oCurrentTable.LEADING_ZEROES));
                // If either cell is missing, 0 is returned, not -1, so the caller still goes on to
                // validate.
                m_nPrevUpRestIdInt = m_nUpperBound;
            }
        }
        else {
            XField oErrorField =
					getFieldByIndex(m_wndGivenWindow, m_oCurrentTable,
											  m_oCurrentTable.FLD_LOW, m_nIterRowIdInt);
            setErrorBit(oErrorField);
            if ( true == m_bFullValidationFlag) {
	            m_oErrPopup.display("Value Must Be Greater Than 0.");
            }
            m_nPrevUpRestIdInt = -1;
        }
    	LOG.exit("updateDependentField",new Integer(m_nPrevUpRestIdInt));
        return m_nPrevUpRestIdInt;
    }

	/**
	 * Validates the lower rest id of the given row against the given upper rest id.
	 * 
	 * @param m_nIterRowCountInt row index
	 * @param m_nCurrUpRestIdInt upper rest id of the row
	 * @return <code>true</code> if the row is valid
	 */
	public boolean validatePrevLowAndPrevUpRestId(int m_nIterRowCountInt, int m_nCurrUpRestIdInt)
    {
        boolean blLowRestIdValue = false;
        int     m_nMinLowRestIdInt;
    	LOG.enter("validatePrevLowAndPrevUpRestId",
					new Object[] {new Integer(m_nIterRowCountInt), new Integer(m_nCurrUpRestIdInt)});
        XField oPrevLowRestField =
					getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, 
											  m_oCurrentTable.FLD_LOW, m_nIterRowCountInt); 
        if (null != oPrevLowRestField) {
        	String oCurrentValue = oPrevLowRestField.get_current_value();
	        m_nMinLowRestIdInt = Integer.parseInt(oCurrentValue, FIELD_RADIX);
	        // The row passed here is the previous row. Its low id must not exceed the upper id
	        // just derived for it.
	        if (m_nCurrUpRestIdInt >= m_nMinLowRestIdInt) {
	            // A previous row that is not the first may not start at MIN_LOW_VALUE. Row 1 must
	            // start there, so it is handed to the first-row check.
	            if (!(m_oCurrentTable.MIN_LOW_VALUE == m_nMinLowRestIdInt)) { 
	                if (validateNewAndOldLowRestIdValues(m_nIterRowCountInt, m_nMinLowRestIdInt)
	                		&& validateNewAndOldUpRestIdValues(m_nIterRowCountInt, m_nCurrUpRestIdInt)
	                		&& validateNewAndOldRestIdFlag(m_nIterRowCountInt)) {
        	            clearBit(oPrevLowRestField);
        	        } else {
        	            setDirtyBit(oPrevLowRestField);
        	        }
	                blLowRestIdValue = true;
	            }
	            else {
	                if (1 == m_nIterRowCountInt) { 
	                    validateFirstLowRestId(m_nCurrUpRestIdInt);
	                    blLowRestIdValue = true;
	                }
	                else {
	                    setErrorBit(oPrevLowRestField);
	                    blLowRestIdValue = false;
	                }
	            }
	        }
	        else {
	            setErrorBit(oPrevLowRestField);
	            blLowRestIdValue = false;
	        }
        }
    	LOG.exit("validatePrevLowAndPrevUpRestId", new Boolean(blLowRestIdValue));
        return blLowRestIdValue;
    }

	/**
	 * Validates the lower rest id of the given row against its upper rest id.
	 * 
	 * @param m_nIterRowCountInt row index
	 * @return <code>true</code> if the row is valid
	 */
	public boolean validateCurrLowAndCurrUpRestId(int m_nIterRowCountInt)
    {
        boolean blFlag = false;
    	int m_nMinLowRestIdInt;
        int m_nMaxUpRestIdInt;
          	
    	LOG.enter("validateCurrLowAndCurrUpRestId",new Object[] {new Integer(m_nIterRowCountInt)});
        XField oLowRestField =
					getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, 
											  m_oCurrentTable.FLD_LOW, m_nIterRowCountInt); 
	    XField oUpRestField =
					getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, 
											  m_oCurrentTable.FLD_UP, m_nIterRowCountInt); 
       	if (null != oLowRestField && null != oUpRestField) {
        	String oCurrentValue = oLowRestField.get_current_value();
	      	m_nMinLowRestIdInt = Integer.parseInt(oCurrentValue, FIELD_RADIX);
        	oCurrentValue = oUpRestField.get_current_value();
	        m_nMaxUpRestIdInt = Integer.parseInt(oCurrentValue, FIELD_RADIX);
	        // The current row must satisfy low <= up and low > MIN_LOW_VALUE. If it is valid, it
	        // is marked clear when low, upper and flag all equal their saved values, and dirty
	        // otherwise.
	        if (m_nMinLowRestIdInt <= m_nMaxUpRestIdInt) {	
		        if (!(m_oCurrentTable.MIN_LOW_VALUE == m_nMinLowRestIdInt)) {
	                if (validateNewAndOldLowRestIdValues(m_nIterRowCountInt, m_nMinLowRestIdInt)
	                		&& validateNewAndOldUpRestIdValues(m_nIterRowCountInt, m_nMaxUpRestIdInt)
	                		&& validateNewAndOldRestIdFlag(m_nIterRowCountInt)) {
        	            clearBit(oLowRestField);
        	        } else {
        	            setDirtyBit(oLowRestField);
        	        }
	                blFlag = true;
	            }
	           	else {
	                setErrorBit(oLowRestField);
	                blFlag = false;
	            }
 	        } else {
	            setErrorBit(oLowRestField);
	            blFlag = false;
	        }
      	}
    	LOG.exit("validateCurrLowAndCurrUpRestId", new Boolean(blFlag));
      	return blFlag;
    }

	/**
	 * Validates that the lower rest id of the first row is the minimum value.
	 * 
	 * @param oMaxUpRestId upper rest id of the first row
	 */
	public void validateFirstLowRestId(int oMaxUpRestId)
    {
	    LOG.enter("validateFirstLowRestId", new Object[] {new Integer(oMaxUpRestId)});
		int m_nMinLowRestIdInt;
		int m_nMaxUpRestIdInt;
       	XField oLowRestField =
					getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, 
											  m_oCurrentTable.FLD_LOW, 1); 
		XField oUpRestField =
					getFieldByIndex(m_wndGivenWindow, m_oCurrentTable, 
											  m_oCurrentTable.FLD_UP, 1); 
       	if (null != oLowRestField && null != oUpRestField) {
        	String oCurrentValue = oLowRestField.get_current_value();
		  	m_nMinLowRestIdInt = Integer.parseInt(oCurrentValue, FIELD_RADIX);
        	oCurrentValue = oUpRestField.get_current_value();
		  	m_nMaxUpRestIdInt = Integer.parseInt(oCurrentValue, FIELD_RADIX);
            // Row 1 is valid only when its low id equals MIN_LOW_VALUE. Under full validation, a
            // wrong value is also reset to MIN_VALUE_STR in the field and the table cell, after
            // the row was flagged.
            if (m_nMinLowRestIdInt == m_oCurrentTable.MIN_LOW_VALUE) {
                if (validateNewAndOldLowRestIdValues(1, m_nMinLowRestIdInt)
                		&& validateNewAndOldUpRestIdValues(1, m_nMaxUpRestIdInt)
                		&& validateNewAndOldRestIdFlag(1)) {
       	            clearBit(oLowRestField);
       	        } else {
       	            setDirtyBit(oLowRestField);
       	        }
            } else {
		        setErrorBit(oLowRestField);
                if ( true == m_bFullValidationFlag ) {
                    m_oErrPopup.display("Lower Restricted Value Must Be Set To 0.");
                  	CSSUtilities.setFieldValueRaw(oLowRestField, m_oCurrentTable.MIN_VALUE_STR);
                   	PnmField.setTableCellValue(oLowRestField.get_table_id(),
       		        		oLowRestField.get_row_id(), oLowRestField.get_column_id(),
       				                			m_oCurrentTable.MIN_VALUE_STR);
                }
            }
        }
	    LOG.exit("validateFirstLowRestId");
        return;
    }
    
	/**
	 * Marks the row of the field as modified.
	 * 
	 * @param oField field whose row is marked
	 */
	private static void setDirtyBit (XField oField) {
	    LOG.enter("setDirtyBit");
	    if (null != oField) {
	        TableRow oTableRow = TableRow.getByKeys(oField.get_group_id());
	        if (null != oTableRow) {
			    // Change indicator 1 marks a valid but modified row. It is written to the row, to
			    // the table indicator and to the field.
			    oTableRow.set_change_indicator(1);
			    oTableRow.set_modified(1);
			    
			    PnmTable.setRowIndicator(oTableRow.get_table_id(),
			    					     oTableRow.get_row_id(),
			    					     1);
	    
			    oField.set_is_valid(1);
			    oField.set_change_indicator(1);
			    oField.set_modified(1);
	        }
        }
	    LOG.exit("setDirtyBit");
		return;
	}

	/**
	 * Marks the row of the field as unchanged and valid.
	 * 
	 * @param oField field whose row is marked
	 */
	private static void clearBit (XField oField) {
	    LOG.enter("clearBit");
	    if (null != oField) {
	    	TableRow oTableRow = TableRow.getByKeys(oField.get_group_id());
	    	if (null != oTableRow) {
		        // Change indicator 0 marks the row as matching its saved values, with the field
		        // valid.
		        oTableRow.set_change_indicator(0);
			    oTableRow.set_modified(0);
			    PnmTable.setRowIndicator(oTableRow.get_table_id(),
					 	     	     oTableRow.get_row_id(),
					 	     	     0);
			    oField.set_is_valid(1);
			    oField.set_change_indicator(0);
			    oField.set_modified(0);
	    	}
		}
	    LOG.exit("clearBit");
        return;
	}

    /**
     * Marks the row of the field as erroneous.
     * 
     * @param oField field whose row is marked
     */
	private static void setErrorBit (XField oField) {
	    LOG.enter("setErrorBit");
	    if (null != oField) {
	    	TableRow oTableRow = TableRow.getByKeys(oField.get_group_id());
	    	if (null != oTableRow) {
		        // Change indicator 2 marks an error. validateTableOnWrite looks for this value,
		        // and it is the only state that sets the field invalid.
		        oTableRow.set_change_indicator(2);
			    oTableRow.set_modified(1);
			    
			    PnmTable.setRowIndicator(oTableRow.get_table_id(),
				     					 oTableRow.get_row_id(),
				     					 2);
			    
			    oField.set_is_valid(0);
			    oField.set_change_indicator(2);
			    oField.set_modified(1);
	    	}
		}
	    LOG.exit("setErrorBit");
		return;
	}
}
