package css.metadata.hpdsc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;

import java.util.Enumeration;
import java.util.Hashtable;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * This class is a repository for channel table and OBT table data. It contains interface
 * methods to get channel/OBT data.
 */
public class TableDataStructure implements CssConstants, Constants
{
    /**
     * TableDataStructure holds only static state, so one pair of tables serves the whole
     * application and is rebuilt each time initialize() runs.
     */
    private static final String FILE = "TableDataStructure";
    private static final String OBT_WINDOW = "hpdsc_other_band_trunking";
    private static final String CHAN_WINDOW = "hpdsc_channel";
    // Index of various channel parameters in the channel data structure
    
    public static final int CHAN_NO_INDEX = 0;
    public static final int CHAN_USAGE_INDEX = 1;
    public static final int CHAN_STATE_INDEX = 2;
    public static final int BSI_CAP_INDEX = 3;
    public static final int CC_CAP_INDEX = 4;
    public static final int CC_PREF_INDEX = 5;
    public static final int TX_OTA_INDEX = 6;
    public static final int TX_FREQ_INDEX = 7;
    public static final int RX_FREQ_INDEX = 8;
    public static final int RX_OTA_INDEX = 9;
    public static final int BAND_ID_INDEX = 10;
    public static final int RX_BAND_ELEM_INDEX = 11;
    public static final int CHAN_ASSIGN_TYPE_INDEX = 12;
    
    // String values to be used as SNMP field names
    
    private static final String CHAN_INDEX_FLD = "scChlConfigIndex";
    private static final String CHAN_USAGE = "scChannelUsage";
    private static final String CHAN_STATE = "scCommonChlState";
    private static final String BSI_CAP = "scChlBsi";
    private static final String CC_CAP = "scChlControl";
    private static final String CC_PREF_LEVEL = "scChlPrefLevel";
    private static final String TX_FREQ = "scChlRFTxChlFreq";
    private static final String RX_FREQ = "scChlRFRxChlFreq";
    public static final String TX_OTA_CHAN_NUM = "scChlTxOTAChannelNumber";
    public static final String RX_OTA_CHAN_NUM = "scChlRxOTAChannelNumber";
    private static final String TX_BAND_ELEM = "scChlTxBandId";
    private static final String RX_BAND_ELEM = "scChlRxBandId";
    private static final String CHAN_ASSIGN_TYPE = "scChlExplicitFlag"; 
    
    /**
     * Each channel row array has one slot per channel *_INDEX constant, so this stays one above
     * the highest of them (CHAN_ASSIGN_TYPE_INDEX 12 gives 13).
     */
    private static final int CHAN_MAX_COLUMN = 13;
    
    // Index of various parameters in OBT data structure
    public static final int BAND_PLAN_ELEMENT_INDEX = 0;
    public static final int IDENTIFIER_ENABLE_INDEX = 1;
    public static final int BASE_FREQ_INDEX = 2;
    public static final int CHAN_SPACING_INDEX = 3;
    public static final int SCR_TX_RX_OFFSET_INDEX = 4;
    public static final int SNMP_TX_RX_OFFSET_INDEX = 5;  // this value will be converted to SCR_TX_RX_OFFSET
    public static final int RX_BANDWIDTH_INDEX = 6;
    public static final int VALID_FLAG_INDEX = 7;
    
    /**
     * Each OBT row array has one slot per OBT *_INDEX constant, so this stays one above
     * VALID_FLAG_INDEX (7 gives 8). A new column needs a new index and a larger size here.
     */
    private static final int BAND_PLAN_MAX_COLUMN = 8;
    
    // String values to be used as SNMP field names
    
    private static final String BAND_PLAN_INDEX_FLD = "freqBandPlanIndex";
    private static final String IDENTIFIER_ENABLE = "freqBandPlanEntryValidFlag";
    private static final String VALID_FLAG = "hdfreqBandPlanEntryValidFlag";
    private static final String BASE_FREQ = "freqBandPlanRxBaseFreq";
    private static final String CHAN_SPACING = "freqBandPlanRxChlSpacing";
    private static final String SCR_TXRX_OFFSET = "scFreqBandPlanTxRxOffset";
    private static final String SNMP_TXRX_OFFSET = "freqBandPlanTxRxOffset";
    private static final String RX_BANDWIDTH = "freqBandPlanRxBandwidth";
    
    /**
     * The row-id maps are sized one larger than these counts so that element and channel numbers,
     * which start at 1, index them directly. For example, a size of 2 gives an array of 3 where
     * only slots 1 and 2 are filled and slot 0 stays null.
     */
    public static final int BAND_PLAN_TABLE_SIZE = 2;
    public static final int CHANNEL_TABLE_SIZE = 5;
    
    /**
     * These are read once, at class load. The populate wait in each init method polls at most
     * sleepCount times and pauses sleepTime milliseconds each time, so the longest wait per window
     * is their product.
     */
    private static int sleepTime = CSSUtilities.getMetadataSleepTime();
    private static int sleepCount = CSSUtilities.getMetadataSleepCount();
    
    //Hashtables storing data from various windows that this class cares about
    private static Hashtable m_chanTable = null;  // rowId -> XField[] (channel data)
    private static Hashtable m_obtTable = null;   // rowId -> XField[] (OBT data)
      
    //Maps which index into these arrays is going to hold an object identifying the row Id for that channel or element
    private static Object m_obtRowIdMap[] = null; 
    private static Object m_chanRowIdMap[] = null;
    
    /**
     * Initializes the repositories for Channel and OBT tables.
     */
    public static void initialize()
    {
        Audit.audit(1009, FILE, "initialize()");
        
        // Every window instance is scanned. If two windows share a name, the last one scanned
        // wins, because each init call replaces the tables. If no window matches, the earlier
        // tables are kept.
        Enumeration win_list = Window.getInstances();
        while (win_list.hasMoreElements())  //loop through all instances
        {
            XWindow win = (XWindow)win_list.nextElement();
            String winName = win.get_window_name();
            // Either initialize the OBT table or the channel table
            if (winName.equalsIgnoreCase(OBT_WINDOW))
            {
                initObtTable(win);
            }
            else if (winName.equalsIgnoreCase(CHAN_WINDOW))
            {
                initChannelTable(win);
            }
        }
        
        Audit.audit(1010, FILE, "Exit initialize()");
    }
    
    /**
     * Returns channel data currently being viewed by the user for the specified channel number.
     * @param channelNo The channel number whose data is sought
     * @return channel data currently being viewed by the user. The array can be thought as a row in the 
     * channel table. The indexes of field values in this array have been described in the comments above
     */
    public static XField[] getChannel(int channelNo)
    {
        Audit.audit(1009, FILE, "getChannel(): channel no. = " + channelNo);
        
        //Get the channel data for the channel number given and return it
        XField[] channelData = null;
        try
        {
            // A channel number outside 0..CHANNEL_TABLE_SIZE, or a call before initialize(),
            // throws here. The catch logs it and returns null.
            Object rowId = m_chanRowIdMap[channelNo];
            if(rowId != null)
            {
                channelData = (XField[])m_chanTable.get(rowId);
            }
        }
        catch(Exception  e)
        {
            Audit.error(FILE, e + " while trying to access channel table XField data structure for channel number " + 
                    channelNo);
            e.printStackTrace();
        }
        
        Audit.audit(1010, FILE, "Exit getChannel(): channelData = " + channelData);
        return channelData;
    }
    
    /**
     * Returns channel data currently being viewed by the user corresponding to the row Id specified.
     * @param rowId The row ID identifying a particular channel data
     * @return channel data currently being viewed by the user. The array can be thought as a row in the 
     * channel table. The indexes of field values in this array have been described in the comments above
     */
    public static XField[] getChannel(Object rowId)
    {
        Audit.audit(1009, FILE, "getChannel(): row ID = " + rowId);
        XField[] channelData = null;
        // This overload has no catch. It throws if it is called before initialize() or with a null
        // rowId, because Hashtable rejects null keys.
        channelData = (XField[])m_chanTable.get(rowId);
        Audit.audit(1010, FILE, "Exit getChannel(): channelData = " + channelData);
        return channelData;
    }

    /**
     * Gets the channel data field specified by a channel number and related field idx
     * @param channelNo channel number for which field value is sought
     * @param fieldIdx Field type of the field whose value is sought
     * @return the field identifying a particular field in the channel data
     */
    public static XField getChannelField(int channelNo, int fieldIdx)
    {
        Audit.audit(1009, FILE , "getChannelField(): channel no. = " + 
                channelNo + " fieldIdx = " + fieldIdx);
        XField field = null;
        XField channelData[] = getChannel(channelNo);
        // An unmapped channel or a negative index yields null. A mapped row can still hold null in
        // any slot whose field the window did not contain.
        if (channelData != null && fieldIdx >= 0 && fieldIdx <= channelData.length)
        {
            field = channelData[fieldIdx];
        }
        Audit.audit(1010, FILE , "Exit getChannelField(): Field = " + field);
        return field;
    }
    
    /**
     * Gets the channel data field specified by a rowId and related field idx
     * @param rowId identifying a particular channel data
     * @param fieldIdx Field type of the field whose value is sought
     * @return the field identifying a particular field in the channel data
     */
    public static XField getChannelField(Object rowId, int fieldIdx)
    {
        Audit.audit(1009, FILE , "getChannelField(): row ID = " + rowId +
                " fieldIdx = " + fieldIdx);
        XField field = null;
        XField channelData[] = getChannel(rowId);
        if (channelData != null && fieldIdx >= 0 && fieldIdx <= channelData.length)
        {
            field = channelData[fieldIdx];
        }
        Audit.audit(1010, FILE , "Exit getChannelField(): Field = " + field);
        return field;
    }

    /**
     * Returns OBT data currently being viewed by the user. The array can be thought as a row in the 
     * OBT table. The indexes of field values in this array are described in the comments above
     * @param elementNo number of the band plan element to be sought
     * @return band plan data currently being viewed by the user
     */
    public static XField[] getBandPlanElement(int elementNo)
    {   
   
        Audit.audit(1009, FILE, "getBandPlanElement(): element no. = " + elementNo);
        XField[] elementData = null;
        try
        {
            Object rowId = m_obtRowIdMap[elementNo];
            if(rowId != null)
            {
                elementData = (XField[])m_obtTable.get(rowId);
            }
        }
        catch(Exception e)
        {
            Audit.error(FILE, e + " while trying to access OBT XField data structure for element number " + 
                    elementNo);
            e.printStackTrace();
        }
        
        Audit.audit(1010, FILE, "Exit getBandPlanElement(): element Data = " + elementData);
        return elementData;
    }
    
    /**
     * Returns band plan element data currently being viewed by the user corresponding to the specified row Id.
     * @param rowId row ID identifying the band plan element to be sought
     * @return band plan data currently being viewed by the user
     */
    public static XField[] getBandPlanElement(Object rowId)
    {   
        Audit.audit(1009, FILE, "getBandPlanElement(): row ID = " + rowId);
        XField[] elementData = null;
        elementData = (XField[])m_obtTable.get(rowId);
        Audit.audit(1010, FILE, "Exit getBandPlanElement(): element Data = " + elementData);
        return elementData;
    }

    /**
     * Gets the OBT data field specified by a element number and related field idx
     * @param elementNo number of the band plan element
     * @param fieldIdx Field type of the field whose value is sought
     * @return the field identifying a particular field in the OBT table
     */
    public static XField getBandPlanField(int elementNo, int fieldIdx)
    {
        Audit.audit(1009, FILE  , "getBandPlanField(): element no. = " + 
                elementNo + " fieldIdx = " + fieldIdx);
        XField field = null;
        XField elementData[] = getBandPlanElement(elementNo);
        if (elementData != null && fieldIdx >= 0 && fieldIdx <= elementData.length)
        {
            field = elementData[fieldIdx];
        }
        Audit.audit(1010, FILE  , "Exit getChannelField(): Field = " + field);
        
        return field;
    }
    
    /**
     * Gets the OBT data field specified by a rowId and related field idx
     * @param rowId identifying a particular element in the OBT table
     * @param fieldIdx Field type of the field whose value is sought
     * @return the field identifying a particular field in the OBT table
     */
    public static XField getBandPlanField(Object rowId, int fieldIdx)
    {
        Audit.audit(1009, FILE , "getBandPlanField(): row ID. = " +
                rowId + " fieldIdx = " + fieldIdx);
        XField field = null;
        XField elementData[] = getBandPlanElement(rowId);
        // The index must fall within the row array (0..BAND_PLAN_MAX_COLUMN-1), otherwise null is
        // returned.
        if (elementData != null && fieldIdx >= 0 && fieldIdx < elementData.length)
        {
            field = elementData[fieldIdx];
        }
        Audit.audit(1010, FILE , "Exit getChannelField(): Field = " + field);
        
        return field;
    }

    /**
     * Initializes the repositories for OBT table.
     */
    private static void initObtTable(XWindow win)
    {
        Audit.audit(1009, FILE, "initObtTable(): win = " + win);
        
        // Wait for the table to be completely populated.
        try
        {
            int count = 0;
            // The loop polls while the window reports 1 (still populating), but never more than
            // sleepCount times. After that it goes on with whatever fields exist. An interrupt or
            // other exception ends the wait early and is only logged.
            while (count < sleepCount && win.get_populating_window() == 1)
            {
                Thread.sleep(sleepTime);
                count++;
            }
        }
        catch (Exception e)
        {
            Audit.audit(1002,  FILE, e.toString() + " : While waiting for OBT table to be populated");
        }
        
        // Create the band plan hashtable
        m_obtTable = new Hashtable();
        m_obtRowIdMap = new Object[BAND_PLAN_TABLE_SIZE + 1];
        Enumeration tableFieldList = win.getTableFieldsInWindow();
        
        while (tableFieldList.hasMoreElements())
        {
            XField field = (XField)tableFieldList.nextElement();
            String fldName = field.get_field_name();
            Object rowId = field.get_row_id();
            
            // Fields arrive one at a time and in any order. The first field seen for a row id
            // creates that row's array, and later fields fill the other slots. A repeated field
            // name in the same row overwrites the earlier one.
            XField[] rowData = (XField[])m_obtTable.get(rowId);
            if (rowData == null)
            {
                rowData = new XField[BAND_PLAN_MAX_COLUMN];
                m_obtTable.put(rowId, rowData);
            }
            if (fldName.equalsIgnoreCase(BAND_PLAN_INDEX_FLD))
            {
                rowData[BAND_PLAN_ELEMENT_INDEX] = field;
                try
                {
                    // The element number comes from the index field's value, not from the
                    // enumeration order. Values below 1 are not mapped. A non-numeric value leaves
                    // the row reachable only by row id. If two rows carry the same index, the row
                    // read last wins.
                    int index = Integer.parseInt(field.get_current_value());
                    if(index >= 1 && index <= BAND_PLAN_TABLE_SIZE + 1)
                    {
                        m_obtRowIdMap[index] = rowId;
                    }
                }
                catch (Exception e)
                {
                    Audit.error(FILE , "Band Plan Element index field has a non-numeric value");
                }
            }
            else if (fldName.equalsIgnoreCase(BASE_FREQ))
            {
                rowData[BASE_FREQ_INDEX] = field;
            }
            else if(fldName.equalsIgnoreCase(IDENTIFIER_ENABLE))
            {
                rowData[IDENTIFIER_ENABLE_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(CHAN_SPACING))
            {
                rowData[CHAN_SPACING_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(SCR_TXRX_OFFSET))
            {
                rowData[SCR_TX_RX_OFFSET_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(SNMP_TXRX_OFFSET))
            {
                rowData[SNMP_TX_RX_OFFSET_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(RX_BANDWIDTH))
            {
                rowData[RX_BANDWIDTH_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(VALID_FLAG))
            {
                rowData[VALID_FLAG_INDEX] = field;
            }
        }
        Audit.audit(1010, FILE, "Exit initObtTable()");
    }
    
    /**
     * Initializes the repositories for Channel table.
     */
    private static void initChannelTable(XWindow win)
    {
        Audit.audit(1009, FILE, "initChannelTable(): win = " + win);
        // Wait for the table to be completely populated.
        try
        {
            int count = 0;
            while (count < sleepCount && win.get_populating_window() == 1)
            {
                Thread.sleep(sleepTime);
                count++;
            }
        }
        catch (Exception e)
        {
            Audit.audit(1002,  FILE, e.toString() + " : While waiting for Channel table to be populated");
        }
        
        // Create the channel table
        m_chanTable = new Hashtable();
        // As for the OBT map, channel numbers index this array directly and slot 0 stays null.
        m_chanRowIdMap = new Object[CHANNEL_TABLE_SIZE + 1];
        Enumeration tableFieldList = win.getTableFieldsInWindow();
        
        while (tableFieldList.hasMoreElements())
        {
            XField field = (XField)tableFieldList.nextElement();
            String fldName = field.get_field_name();
            Object rowId = field.get_row_id();
            XField[] rowData = (XField[])m_chanTable.get(rowId);
            
            if(rowData == null)
            {
                rowData = new XField[CHAN_MAX_COLUMN];
                m_chanTable.put(rowId, rowData);
            }
            if (fldName.equalsIgnoreCase(CHAN_INDEX_FLD))
            {
                rowData[CHAN_NO_INDEX] = field;
                try
                {
                    int chanNo = Integer.parseInt(field.get_current_value());
                    // The channel number comes from the index field's value. Values below 1 and
                    // non-numeric values leave the row reachable only by row id, and a duplicate
                    // number maps to the row read last.
                    if(chanNo >= 1 && chanNo <= CHANNEL_TABLE_SIZE + 1)
                    {
                        m_chanRowIdMap[chanNo] = rowId;
                    }
                }
                catch (Exception e)
                {
                    Audit.error(FILE, "Channel Number field has a non-numeric value");
                }
            }
            else if (fldName.equalsIgnoreCase(CHAN_USAGE))
            {
                
                rowData[CHAN_USAGE_INDEX] = field;
            }
            else if(fldName.equalsIgnoreCase(CHAN_STATE))
            { 
                
                rowData[CHAN_STATE_INDEX] = field;
            }
            else if(fldName.equalsIgnoreCase(BSI_CAP))
            {
                rowData[BSI_CAP_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(CC_CAP))
            {
                rowData[CC_CAP_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(CC_PREF_LEVEL))
            {
                rowData[CC_PREF_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(TX_FREQ))
            {
                rowData[TX_FREQ_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(RX_FREQ))
            {
                rowData[RX_FREQ_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(TX_BAND_ELEM))
            {
                rowData[BAND_ID_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(RX_BAND_ELEM))
            {
                rowData[RX_BAND_ELEM_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(CHAN_ASSIGN_TYPE))
            {
                rowData[CHAN_ASSIGN_TYPE_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(TX_OTA_CHAN_NUM))
            {
                rowData[TX_OTA_INDEX] = field;
            }
            else if (fldName.equalsIgnoreCase(RX_OTA_CHAN_NUM))
            {
                rowData[RX_OTA_INDEX] = field;
            }
        }
        Audit.audit(1010, FILE, "Exit initChannelTable()");
    }
}
