/*
 * Decides which capability fields of one channel row can be edited. The constructor installs
 * IvdFdmaDependencyHandler as the dependency handler, and its static block adds scChlFailsoft to
 * the inherited list c_listFieldsToHandle. Its updateChannelCapabilities reads the current
 * control, BSI, failsoft and DFB values and enables fields from them: a DFB value of "1" leaves
 * control, BSI and failsoft without an enable call. Only the first four rows can have control and
 * preference level enabled.
 */
package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.ChannelSelectionComputator;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;

/** Physical Channel Selection type IVD channel selection computator.
 * 
 */
public class IvdFdmaChannelSelectionComputator extends ChannelSelectionComputator {
    
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdFdmaChannelSelectionComputator.class);
    
    /** Creates a new instance of IvdFdmaChannelSelectionComputator */ 
    public IvdFdmaChannelSelectionComputator() {
        LOG.enter("init");
        // Assigns the inherited handler field after the superclass constructor has run, so this
        // handler is the one left in place.
        m_oDependencyHandler = new IvdFdmaDependencyHandler();
        LOG.exit("init");
    }
    
    public static class IvdFdmaDependencyHandler extends ChannelSelectionComputator.DependenciesHandler {
        private static final CssLogger LOG = CssLogger.getCssLogger(IvdFdmaDependencyHandler.class);
		static {
	        LOG.enter("init");
	        // Runs once, when the handler class is initialized, rather than once per instance.
	        c_listFieldsToHandle.add("scChlFailsoft");
	        LOG.exit("init");
		}
        
        /**
         * bSucceeded is never set to false here, so the method returns true even when required
         * fields are missing; that case is only logged.
         */
        protected boolean updateChannelCapabilities(FieldsTable.FieldsRow oRow) {
            LOG.enter("updateChannelCapabilities", new Object[] { oRow });
            boolean bSucceeded = true;
            XField oChlDFBCapable = oRow.getFieldByName("scChlDfbCapable");
            XField oChlReservedAccess = oRow.getFieldByName("scChlReservedAccessCapable");
            XField oChlBsiCapable = oRow.getFieldByName("scChlBsi");
            XField oChlFailsoft = oRow.getFieldByName("scChlFailsoft");
            XField oChlControl = oRow.getFieldByName("scChlControl");
            XField oChlPrefLevel = oRow.getFieldByName("scChlPrefLevel");
			// Platform type is not part of the required-field check below, so it may be null.
			XField oPlatformType = oRow.getFieldByName("scChlPlatformType");          
            
            if (null != oChlDFBCapable 
                && null != oChlReservedAccess
                && null != oChlBsiCapable 
                && null != oChlFailsoft
                && null != oChlControl
                && null != oChlPrefLevel) {    
                // Update channel capabilities fields.
                boolean bIsChannelControl = "1".equals(oChlControl.get_current_value());
                // A flag counts as set only when its value is exactly "1"; null or any other value
                // counts as clear.
                boolean bIsChannelBSICapable = "1".equals(oChlBsiCapable.get_current_value());
                
                if (true == bIsChannelControl) {
                    // Row ids start at zero, so only ids 0 to 3 pass: id 3 gives 4 <= 4, id 4
                    // gives 5.
                    if (oRow.getRowId() + 1 <= 4) { 
                        CSSUtilities.enableField(oChlPrefLevel);
                    }
                }
                                
                // Once DFB is "1", only DFB itself is enabled here; BSI, control and failsoft get
                // no enable call.
                if (true == "1".equals(oChlDFBCapable.get_current_value())) {
                    CSSUtilities.enableField(oChlDFBCapable);
                }
                else {
                    // DFB can be enabled only while none of control, BSI or failsoft is "1", since
                    // these options exclude one another in this logic.
                    if ((false == bIsChannelControl)
                        && (false == bIsChannelBSICapable)
                        && (false == "1".equals(oChlFailsoft.get_current_value()))) { 
                        CSSUtilities.enableField(oChlDFBCapable);
                    }                    
                    if (false == bIsChannelControl) {
                        CSSUtilities.enableField(oChlBsiCapable);
                    }
                    if (false == bIsChannelBSICapable) {
                        // Control needs both a clear BSI flag and one of the first four rows.
                        if (oRow.getRowId() + 1 <= 4) { 
                            CSSUtilities.enableField(oChlControl);
                        }
                    }
                    // Failsoft is enabled whenever DFB is not "1", whatever the control and BSI
                    // values are.
                    CSSUtilities.enableField(oChlFailsoft);
                }
                CSSUtilities.enableField(oChlReservedAccess);
                CSSUtilities.disableField(oPlatformType);
				// Dependencies of the platform type field are run only when the row has that
				// field.
				if (null != oPlatformType) {
					oPlatformType.runFieldDependencies(false);
				}
            }
            else {
                LOG.error("updateChannelCapabilities - required fields are missing!!!");
            }            
            LOG.exit("updateChannelCapabilities", Boolean.toString(bSucceeded));
            return bSucceeded;
        }
    }
}
