/*
 * Field validator that never rejects a value but shows an information popup when the tentative
 * value differs from the field's previous value and is not the default "3". The previous value is
 * the commit value, or the saved value when no commit value exists. A null field or a missing
 * previous value only logs an error.
 */
package css.metadata.common_sc.validation.site;

import css.core.util.CssLogger;
import css.core.util.popup.InfoPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;

public final class LinkDebounceTimerWarningMsg implements FieldValidatorIfc
{
    /**
     * Default timer value, compared case-insensitively against the tentative value and also quoted
     * in the warning text.
     */
    private static final String LDT_DEFAULT_WALUE = "3";
    
    private InfoPopup m_infoPopup = new InfoPopup();
    
    private static final CssLogger LOG = 
        CssLogger.getCssLogger(LinkDebounceTimerWarningMsg.class);
    
    public final Object[] validate(Object oWindow, Object oField,
        String sTentativeValue)
    {
        LOG.enter("validate", new Object[] { oWindow, oField, sTentativeValue });
        
        // Result pair: index 0 is the validity flag and index 1 the message. It is never
        // reassigned, so every path accepts the value and the popup never blocks the edit.
        Object[] oReturn = new Object[] { Boolean.TRUE, null };
        
        if (null != oField) {
            
            String sOldValue = ((XField)oField).get_commit_value();
            
            // With no commit value, the field falls back to its saved value. If both are null, no
            // warning can be shown.
            if (null == sOldValue)
                sOldValue = ((XField)oField).get_saved_value();
            
            if (null != sOldValue) {
             
                // Warns only on a real change that moves away from the default. For example, old
                // "3" and new "5" warns, new "3" does not, and a null tentative value never warns.
                if ((null != sTentativeValue)
                        && (false == sOldValue.equalsIgnoreCase(sTentativeValue))
                        && (false == sTentativeValue.equalsIgnoreCase(LDT_DEFAULT_WALUE))) {
                    m_infoPopup.display("Setting this timer to a value which is greater than "
                            +LDT_DEFAULT_WALUE+" seconds will increase wide area trunking recovery time.");
                }
            }
            else {
                
                LOG.error("validate - unexpected situation field is null!");
            }
        }
        else {
            
            LOG.error("validate - given field is null!");
        }
        
        LOG.exit("validate");
        return oReturn;
    }
}
