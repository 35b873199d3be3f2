package css.metadata.isc.validation;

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
 * The channel and band plan (other band trunking) tables of the PSC 9600 configuration, as the
 * MTC 9600 keeps them (css.metadata.ssc.validation.TableDataStructure): Hashtables of their
 * fields by row ID, and the rows by channel and band plan element number.
 */
public class TableDataStructure implements CssConstants, Constants {

    private static final String FILE = "TableDataStructure";

    public static final int CHAN_NO_INDEX = 0;
    public static final int CHAN_USAGE_INDEX = 1;
    public static final int CHAN_STATE_INDEX = 2;
    public static final int DFB_CAP_INDEX = 3;
    public static final int BSI_CAP_INDEX = 4;
    public static final int BSI_CALLSIGN_INDEX = 5;
    public static final int FAILSOFT_CAP_INDEX = 6;
    public static final int CC_CAP_INDEX = 7;
    public static final int CC_PREF_INDEX = 8;

    public static final int PROTECT_CAP_INDEX = 9;
    public static final int VOICE_CAP_INDEX = 10;
    public static final int SUBBAND_INDEX = 11;

    public static final int TX_OTA_INDEX = 12;
    public static final int TX_FREQ_INDEX = 13;
    public static final int RX_FREQ_INDEX = 14;
    public static final int RX_OTA_INDEX = 15;
    public static final int BAND_ID_INDEX = 16; 	
    public static final int RX_BAND_ELEM_INDEX = 17;
    public static final int CHAN_ASSIGN_TYPE_INDEX = 18;
    
    //index of TDMA fields
    public static final int TDMA_SLOT1_TX_OTA_INDEX = 19;
    public static final int TDMA_SLOT2_TX_OTA_INDEX = 20;
    public static final int TDMA_TX_BAND_ELEM_INDEX = 21;
    public static final int TDMA_SLOT1_RX_OTA_INDEX = 22; 
    public static final int TDMA_SLOT2_RX_OTA_INDEX = 23;
    public static final int TDMA_RX_BAND_ELEM_INDEX = 24;
    //index of CAP fields
    public static final int CHANNEL_ACCESS_TYPE_INDEX = 25;
    public static final int RESERVED_ACCESS__CAPABLE_INDEX = 26;
    public static final int CLASSIC_DATA_CAPABLE_INDEX = 27;

    private static final String CHAN_INDEX_FLD = "scChlConfigIndex";
    private static final String CHAN_USAGE = "scChannelUsage";
    private static final String CHAN_STATE = "scCommonChlRequestedState";
    private static final String DFB_CAP = "scChlDfbCapable";
    private static final String BSI_CAP = "scChlBsi";
    public static final String BSI_CALLSIGN = "scChlBSIdCallsign";
    private static final String FAILSOFT_CAP = "scChlFailsoft";
    private static final String CC_CAP = "scChlControl";
    private static final String CC_PREF_LEVEL = "scChlPrefLevel";
    private static final String PROTECT_CAP = "scChlProtected";
    private static final String VOICE_CAP = "scChlVoice";
    private static final String TX_FREQ = "scChlRFTxChlFreq";
    private static final String RX_FREQ = "scChlRFRxChlFreq";
    public static final String TX_OTA_CHAN_NUM = "scChlTxOTAChannelNumber";
    public static final String RX_OTA_CHAN_NUM = "scChlRxOTAChannelNumber";
    private static final String SUBBAND = "scChlSubband";
    private static final String TX_BAND_ELEM = "scChlTxBandId";
    private static final String RX_BAND_ELEM = "scChlRxBandId";
    private static final String CHAN_ASSIGN_TYPE = "scChlExplicitFlag";
    

	//TDMA constants
    public static final String TDMA_SLOT1_TX_OTA = "scTDMASlot1ChlTxOTAChannelNumber";
    public static final String TDMA_SLOT2_TX_OTA = "scTDMASlot2ChlTxOTAChannelNumber";
    public static final String TDMA_TX_BAND_ELEM = "scTDMAChlTxBandId";
    public static final String TDMA_SLOT1_RX_OTA = "scTDMASlot1ChlRxOTAChannelNumber";
    public static final String TDMA_SLOT2_RX_OTA = "scTDMASlot2ChlRxOTAChannelNumber";
    public static final String TDMA_RX_BAND_ELEM = "scTDMAChlRxBandId";
    
    //CAP constants
    public static final String CHANNEL_ACCESS_TYPE = "scChannelAccessType";
    public static final String RESERVED_ACCESS_CAPABLE = "scChlReservedAccessCapable";
    public static final String CLASSIC_DATA_CAPABLE = "scChlASTROClassicDataCapable";
    
    
    private static final int CHAN_MAX_COLUMN = 29;

    public static final int BAND_PLAN_ELEMENT_INDEX = 0;
    public static final int IDENTIFIER_ENABLE_INDEX = 1;
    public static final int BASE_FREQ_INDEX = 2;
    public static final int CHAN_SPACING_INDEX = 3;
    public static final int SCR_TX_RX_OFFSET_INDEX = 4;
    public static final int SNMP_TX_RX_OFFSET_INDEX = 5;
    public static final int RX_BANDWIDTH_INDEX = 6;
    public static final int CHANNEL_TYPE_INDEX = 7;

    private static final int BAND_PLAN_MAX_COLUMN = 8;

    private static final String BAND_PLAN_INDEX_FLD = "freqBandPlanIndex";
    private static final String VALID_FLAG = "freqBandPlanEntryValidFlag";
    private static final String BASE_FREQ = "freqBandPlanRxBaseFreq";
    private static final String CHAN_SPACING = "freqBandPlanRxChlSpacing";
    private static final String SCR_TXRX_OFFSET = "scFreqBandPlanTxRxOffset";
    private static final String SNMP_TXRX_OFFSET = "freqBandPlanTxRxOffset";
    private static final String RX_BANDWIDTH = "freqBandPlanRxBandwidth";
    private static final String CHANNEL_TYPE_FLD = "freqBandPlanChannelType";
    
    public static final int BAND_PLAN_TABLE_SIZE = 16;
    public final static int CHANNEL_TABLE_SIZE = 30;
    private static int sleepTime = CSSUtilities.getMetadataSleepTime();
    private static int sleepCount = CSSUtilities.getMetadataSleepCount();

    private static Hashtable<Object, XField[]> m_chanTable = null;
    private static Hashtable<Object, XField[]> m_obtTable = null;
    
    private static Object[] m_obtRowIdMap = null;
    private static Object[] m_chanRowIdMap = null;
    
    /**
     * Initializes the data structures from the other band trunking
     * and channel windows.
     */
    public static void initialize() {
        Audit.audit(1009, FILE, "initialize()");
        for (Enumeration windows = Window.getInstances(); windows.hasMoreElements(); ) {
            XWindow win =  (XWindow)windows.nextElement();

            String winName = win.get_window_name();
            if (winName.equalsIgnoreCase("other_band_trunking")) {
                initObtTable(win);
            }
            else if (winName.equalsIgnoreCase("channel_window")) {
                initChannelTable(win);
            }
        }
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /** 
     * Returns the channel data information specified by channel number.
     * @param channelNo the channel number, 1.. CHANNEL_TABLE_SIZE
     * @return XField[] array of the channel's field objects.
     */
    public static XField[] getChannel(int channelNo) {
        Audit.audit(1009, FILE, "getChannel(): channel no. = " + channelNo);

        XField[] channelData = null;
        try {
           Object rowId = m_chanRowIdMap[channelNo];

           if (rowId != null) {
		       channelData = (XField[]) m_chanTable.get(rowId);
           }
        }
        catch (Exception e) {
            Audit.error(FILE, e + " while trying to access channel table XField data structure for channel number " + channelNo);
            e.printStackTrace();
        }
        Audit.audit(1010, FILE, "Exit getChannel(): channelData = " + channelData);
        return channelData;
    }


    /** 
     * Returns the channel data information specified by row ID.
     * @param rowId value of the row ID.
     * @return XField[] array of the channel's field objects.
     */
    public static XField[] getChannel(Object rowId) {
        Audit.audit(1009, FILE, "getChannel(): row ID = " + rowId);
		XField[] channelData = ( XField[]) m_chanTable.get(rowId);
        Audit.audit(1010, FILE, "Exit getChannel(): channelData = " + channelData);
        return channelData;
    }

    public static XField getChannelField(int channelNo, int fieldIdx) {
        Audit.audit(1009, FILE, "getChannelField(): channel no. = " + channelNo + " fieldIdx = " + fieldIdx); 

        XField field = null;
        XField[] channelData = getChannel(channelNo);

        if(channelData != null && fieldIdx >= 0 && fieldIdx < channelData.length) {
            field = channelData[fieldIdx];           
        }
        Audit.audit(1010, FILE, "Exit getChannelField(): Field = " + field);
        return field;
    }

    public static XField getChannelField(Object rowId, int fieldIdx) {
        Audit.audit(1009, FILE, "getChannelField(): row ID = " + rowId + " fieldIdx = " + fieldIdx); 

        XField field = null;
        XField[] channelData = getChannel(rowId);

        if(channelData != null && fieldIdx >= 0 && fieldIdx < channelData.length) {
            field = channelData[fieldIdx];            
        }
        Audit.audit(1010, FILE,"Exit getChannelField(): Field = " + field);
        return field;
    }

    /**
     * Returns the Band Plan element specified by element number.
     * @param elementNo , element number in the range 1..BAND_PLAN_TABLE_SIZE.
     * @return XField[] array of 8 field elements.
     */
    public static XField[] getBandPlanElement(int elementNo) {
        Audit.audit(1009, FILE, "getBandPlanElement(): element no. = " + elementNo);

        XField[] bandPlanElementData = null;
        try {
            Object rowId = m_obtRowIdMap[elementNo];
            if (rowId != null) {
			    bandPlanElementData = (XField[])m_obtTable.get(rowId);
            }
        }
        catch (Exception e) {
            Audit.error(FILE, e + " while trying to access OBT XField data structure for element number " + elementNo);
            e.printStackTrace();
        }
        Audit.audit(1010, FILE, "Exit getBandPlanElement(): element Data = " + bandPlanElementData);
        return bandPlanElementData;
    }


    /** 
     * Returns the Band Plan element specified by row ID.
     * @param rowId The row ID of the element.
     * @return XField[] array of elements fields.
     */
    public static XField[] getBandPlanElement(Object rowId) {
        Audit.audit(1009, FILE, "getBandPlanElement(): row ID = " + rowId);
        XField[] bandPlanElementData =  (XField[])m_obtTable.get(rowId);
        Audit.audit(1010, FILE, "Exit getBandPlanElement(): element Data = " + bandPlanElementData);
        return bandPlanElementData;
    }

    public static XField getBandPlanField(int elementNo, int fieldIdx) {
        Audit.audit(1009, FILE, "getBandPlanField(): element no. = " + elementNo + " fieldIdx = " + fieldIdx); 

        XField field = null;
        XField[] bandPlanElementData = getBandPlanElement(elementNo);

        if(bandPlanElementData != null && fieldIdx >= 0 && fieldIdx < bandPlanElementData.length) {
            field = bandPlanElementData[fieldIdx];

        }
        Audit.audit(1010, FILE, "Exit getChannelField(): Field = " + field);
        return field;
        
    }

    public static XField getBandPlanField(Object rowId, int fieldIdx) {
        Audit.audit(1009, FILE, "getBandPlanField(): row ID. = " + rowId + " fieldIdx = " + fieldIdx); 

        XField field = null;
        XField[] bandPlanElementData = getBandPlanElement(rowId);

        if(bandPlanElementData != null && fieldIdx < bandPlanElementData.length) {
            field = bandPlanElementData[fieldIdx];
        }
        Audit.audit(1010, FILE, "Exit getChannelField(): Field = " + field);
        return field;
        
    }

    private static void initObtTable(XWindow win) {
        Audit.audit(1009, FILE, "initObtTable(): win = " + win);
        int maxLoop = 0;
        try{
            while (maxLoop<sleepCount && win.get_populating_window() == 1) {
                Thread.sleep(sleepTime);
                maxLoop++;
            }
        }
        catch (Exception x) {
            Audit.audit(1002, FILE, x.toString() + " : While waiting for OBT table to be populated");
        }
        
        m_obtTable = new Hashtable<Object, XField[]>();
        m_obtRowIdMap = new Object[BAND_PLAN_TABLE_SIZE + 1];
        
        Enumeration fieldsEnum = win.getTableFieldsInWindow();
        while (fieldsEnum.hasMoreElements()) {
            XField field = (XField) fieldsEnum.nextElement();
            String fieldName = field.get_field_name();
            Object rowId = field.get_row_id();

            XField[] elementFields = (XField[])m_obtTable.get(rowId);

            if (elementFields == null) {
                elementFields = new XField[BAND_PLAN_MAX_COLUMN];
                m_obtTable.put(rowId, elementFields);
            }

            if (fieldName.equalsIgnoreCase(BAND_PLAN_INDEX_FLD)) {
                elementFields[BAND_PLAN_ELEMENT_INDEX] = field;
                try {
                    int elementNo = Integer.parseInt(field.get_current_value());
                    m_obtRowIdMap[elementNo] = rowId;
                }
                catch(Exception e) {
                    Audit.error(FILE, "Band Plan Element index field has a non-numeric value");
                }
            }
            else if (fieldName.equalsIgnoreCase(BASE_FREQ)) {
                elementFields[BASE_FREQ_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(CHAN_SPACING)) {
                elementFields[CHAN_SPACING_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(SCR_TXRX_OFFSET)) {
                elementFields[SCR_TX_RX_OFFSET_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(SNMP_TXRX_OFFSET)) {
                elementFields[SNMP_TX_RX_OFFSET_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(RX_BANDWIDTH)) {
                elementFields[RX_BANDWIDTH_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(VALID_FLAG)) {
                elementFields[IDENTIFIER_ENABLE_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(CHANNEL_TYPE_FLD)) {
                elementFields[CHANNEL_TYPE_INDEX] = field;
            }

        } 

        Audit.audit(1010, FILE, "Exit initObtTable()");
    }
    
    private static void initChannelTable(XWindow win) {
        Audit.audit(1009, FILE, "initChannelTable(): win = " + win);
        int maxLoop = 0;
        try{
            while (maxLoop<sleepCount && win.get_populating_window() == 1) {
                Thread.sleep(sleepTime);
                maxLoop++;
            }
        }
        catch (Exception x) {
            Audit.audit(1002, FILE, x.toString() + " : While waiting for Channel table to be populated");
        }

        m_chanTable = new Hashtable<Object, XField[]>();
        m_chanRowIdMap = new Object[CHANNEL_TABLE_SIZE + 1];

        Enumeration fieldsEnum = win.getTableFieldsInWindow();
        while (fieldsEnum.hasMoreElements()) { 
            XField field = (XField) fieldsEnum.nextElement();
            String fieldName = field.get_field_name();
            Object rowId = field.get_row_id();

            XField[] chanFields = (XField[])m_chanTable.get(rowId);

            if (chanFields == null) {
                chanFields = new XField[CHAN_MAX_COLUMN];
                m_chanTable.put(rowId, chanFields);
            }

            if (fieldName.equalsIgnoreCase(CHAN_INDEX_FLD)) {
                chanFields[CHAN_NO_INDEX] = field;
                try {
                    int elementNo = Integer.parseInt(field.get_current_value());
                    m_chanRowIdMap[elementNo] = rowId;
                }
                catch(Exception e) {
                    Audit.error(FILE, "Channel Number field has a non-numeric value");
                }
            }
            else if (fieldName.equalsIgnoreCase(CHAN_USAGE)) {
                chanFields[CHAN_USAGE_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(CHAN_STATE)) {
                chanFields[CHAN_STATE_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(DFB_CAP)) {
                chanFields[DFB_CAP_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(BSI_CAP)) {
                chanFields[BSI_CAP_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(FAILSOFT_CAP)) {
                chanFields[FAILSOFT_CAP_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(CC_CAP)) {
                chanFields[CC_CAP_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(CC_PREF_LEVEL)) {
                chanFields[CC_PREF_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(PROTECT_CAP)) {
                chanFields[PROTECT_CAP_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(VOICE_CAP)) {
                chanFields[VOICE_CAP_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(TX_FREQ)) {
                chanFields[TX_FREQ_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(RX_FREQ)) {
                chanFields[RX_FREQ_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(SUBBAND)) {
                chanFields[SUBBAND_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(TX_BAND_ELEM)) {
                chanFields[BAND_ID_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(BSI_CALLSIGN)) {
                chanFields[BSI_CALLSIGN_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(RX_BAND_ELEM)) {
                chanFields[RX_BAND_ELEM_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(CHAN_ASSIGN_TYPE)) {
                chanFields[CHAN_ASSIGN_TYPE_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(TX_OTA_CHAN_NUM)) {
                chanFields[TX_OTA_INDEX] = field;
            }
            else if (fieldName.equalsIgnoreCase(RX_OTA_CHAN_NUM)) {
                chanFields[RX_OTA_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(TDMA_SLOT1_TX_OTA)){
            	chanFields[TDMA_SLOT1_TX_OTA_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(TDMA_SLOT2_TX_OTA)){
            	chanFields[TDMA_SLOT2_TX_OTA_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(TDMA_TX_BAND_ELEM)){
            	chanFields[TDMA_TX_BAND_ELEM_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(TDMA_SLOT1_RX_OTA)){
            	chanFields[TDMA_SLOT1_RX_OTA_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(TDMA_SLOT2_RX_OTA)){
            	chanFields[TDMA_SLOT2_RX_OTA_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(TDMA_RX_BAND_ELEM)){
            	chanFields[TDMA_RX_BAND_ELEM_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(CHANNEL_ACCESS_TYPE)){
            	chanFields[CHANNEL_ACCESS_TYPE_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(RESERVED_ACCESS_CAPABLE)){
            	chanFields[RESERVED_ACCESS__CAPABLE_INDEX] = field;
            }else if(fieldName.equalsIgnoreCase(CLASSIC_DATA_CAPABLE)){
            	chanFields[CLASSIC_DATA_CAPABLE_INDEX] = field;
            }
        }
        Audit.audit(1010, FILE, "Exit initChannelTable()");
    }
}
