package css.metadata.hpdbr.validation;

import css.core.util.CssConstants;
import css.core.util.popup.InfoPopup;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.misc.Constants;
import pnm.util.Audit;

/**
 * Never rejects a value; it only warns the user when the pilot sync field gets a value.
 */
public class HpdBrPilotSyncCodeInformation implements FieldValidatorIfc, CssConstants, Constants {
    private static final String FILE = "HpdBrPilotSyncCodeInformation";
    
    private InfoPopup m_infoPopup = new InfoPopup();
    
    /**
     * Validates the pilot sync field and shows an information popup
     * when a value is given.
     * @param _cfgObject     the configuration object
     * @param _windowNameObj the window the field is displayed on
     * @param _fieldValue    the value of the field to validate
     * @return Object[]      result of whether field is valid or not
     */
    public Object[] validate(Object _cfgObject, Object _windowNameObj, String _fieldValue) {
    	Audit.audit(1009, FILE, "Enter validate(): given_fieldValue = " +
    	_fieldValue);
        // Slot 0 holds the validity as a Boolean, slot 1 the error message, null when valid.
        Object[] _result = new Object[2];
        String _errorMsg = null;
        Boolean _valid = Boolean.TRUE;
        // Any non-null value, including an empty one, shows the popup.
        if(_fieldValue != null){
        	//Show a popup only if the customer has editted the pilot sync field
        	m_infoPopup.display("modify_pilot_sync");
        }
        // return the result back to the configuration window
        _result[0] = _valid;
        _result[1] = _errorMsg;
        Audit.audit(1010, FILE, "Exit validate(): _result = " +
            _result);
            
        return _result;
    } // validate

}  // HpdBrPilotSyncCodeInformation
