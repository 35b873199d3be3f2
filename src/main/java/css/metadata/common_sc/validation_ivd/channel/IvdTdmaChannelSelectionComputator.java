/*
 * Adds TDMA band plan handling to the FDMA channel selection. The constructor runs the FDMA
 * constructor and then replaces its handler with IvdTdmaDependencyHandler, which inherits
 * updateChannelCapabilities unchanged and overrides updateChannelAssignmentDependencies. Its
 * static block adds the TDMA slot channel number and band id fields to c_listFieldsToHandle. For a
 * row with the FDMA Tx band, explicit flag and access type fields, the override enables the FDMA
 * Tx band field. It enables the FDMA Rx band field when the explicit flag is "2", and for access
 * type "2" or "3" it also enables the TDMA band fields.
 */
package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;

/** Physical Channel Selection type IVD channel selection computator.
 * 
 */
public class IvdTdmaChannelSelectionComputator extends IvdFdmaChannelSelectionComputator {
    
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdTdmaChannelSelectionComputator.class);
    
    /** Creates a new instance of IvdTdmaChannelSelectionComputator */ 
    public IvdTdmaChannelSelectionComputator() {
        LOG.enter("init");
        // The FDMA constructor has already set an FDMA handler by this point; assigning here
        // replaces it, so TDMA rows get the overridden assignment logic.
        m_oDependencyHandler = new IvdTdmaDependencyHandler();
        LOG.exit("init");
    }
    
    public static class IvdTdmaDependencyHandler extends IvdFdmaChannelSelectionComputator.IvdFdmaDependencyHandler {
        private static final CssLogger LOG = CssLogger.getCssLogger(IvdTdmaDependencyHandler.class);
		static {
	        LOG.enter("init");
	        // These six additions run once, when the nested class is initialized.
	        c_listFieldsToHandle.add("scTDMASlot1ChlTxOTAChannelNumber");
	        c_listFieldsToHandle.add("scTDMASlot2ChlTxOTAChannelNumber");
	        c_listFieldsToHandle.add("scTDMAChlTxBandId");
	        c_listFieldsToHandle.add("scTDMASlot1ChlRxOTAChannelNumber");
	        c_listFieldsToHandle.add("scTDMASlot2ChlRxOTAChannelNumber");
	        c_listFieldsToHandle.add("scTDMAChlRxBandId");	        
	        LOG.exit("init");
		}
		
        protected boolean updateChannelAssignmentDependencies(FieldsTable.FieldsRow oRow) {
            LOG.enter("updateChannelAssignmentDependencies", new Object[] { oRow });
            boolean bSucceeded = true;
            XField oChlTxBandId = oRow.getFieldByName("scChlTxBandId");
            XField oExplicitFlag = oRow.getFieldByName("scChlExplicitFlag");
            XField oAccessType = oRow.getFieldByName("scChannelAccessType");
      
            // If any of these three fields is null, nothing is enabled and the method returns
            // false.
            if (null != oChlTxBandId 
                && null != oExplicitFlag
                && null != oAccessType) {
                // The TX band plan element field always enabled in IVD mode.
                CSSUtilities.enableField(oChlTxBandId);
                
                // Explicit flag "2" selects separate Tx and Rx band elements; any other value,
                // including null, takes the implicit branch below.
                if (true == "2".equals(oExplicitFlag.get_current_value())) {                
                    // Explicitly define Tx/Rx band plan elements.
                    XField oChlRxBandId = oRow.getFieldByName("scChlRxBandId");
               
                    // Without the FDMA Rx band field the TDMA fields are never examined, and the
                    // method returns false.
                    if (null != oChlRxBandId) {
                        // Enable the receive element band plan field.
                        CSSUtilities.enableField(oChlRxBandId);
                        
                        // Example: access type "3" with explicit flag "2" enables four fields:
                        // FDMA Tx, FDMA Rx, TDMA Tx and TDMA Rx.
                        if (true == "2".equals(oAccessType.get_current_value())
                            || true == "3".equals(oAccessType.get_current_value())) {
                            XField oTDMAChlTxBandId = oRow.getFieldByName("scTDMAChlTxBandId");
                            XField oTDMAChlRxBandId = oRow.getFieldByName("scTDMAChlRxBandId");
                            
                            // Both TDMA band fields must exist; if only one does, neither is
                            // enabled.
                            if (null != oTDMAChlTxBandId
                                && null != oTDMAChlRxBandId) {
                                // Enable the TDMA channel Tx/Rx band plan element fields.
                                CSSUtilities.enableField(oTDMAChlTxBandId);
                                CSSUtilities.enableField(oTDMAChlRxBandId);
                            }
                            else {
                                LOG.error("updateChannelAssignmentDependencies - channel TDMA Tx/Rx band plan element fields are missing!");
                                bSucceeded = false;
                            }
                        }
                    }
                    else {
                        LOG.error("updateChannelAssignmentDependencies - channel FDMA Rx band plan element field is missing!");
                        bSucceeded = false;
                    }
                }
                else { 
                    // In the implicit case only the TDMA Tx band field is enabled;
                    // TdmaRxBandPlanComputation then copies the Tx band id into the TDMA Rx value.
                    if (true == "2".equals(oAccessType.get_current_value())
                        || true == "3".equals(oAccessType.get_current_value())) {
                        XField oTDMAChlTxBandId = oRow.getFieldByName("scTDMAChlTxBandId");
                        
                        if (null != oTDMAChlTxBandId) {
                            // Enable the TDMA channel Tx band plan element field.
                            CSSUtilities.enableField(oTDMAChlTxBandId);
                        }
                        else {
                            LOG.error("updateChannelAssignmentDependencies - channel TDMA Tx band plan element field is missing!");
                            bSucceeded = false;
                        }
                    }
                }
            }
            else {
                LOG.error("updateChannelAssignmentDependencies - channel FDMA Tx band plan element"
                          + " and/or channel assignment type and/or number of slots fields are missing!");            
                bSucceeded = false;
            }
            LOG.exit("updateChannelAssignmentDependencies", Boolean.toString(bSucceeded));
            return bSucceeded;
        }
    }    
}
