package css.metadata.convcm.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.metadata.common_cm.validation.CmPowerSupplyTypeValidation;

import pnm.config.configwindow.XField;
import pnm.config.deviceIfc.ObjectValidatorIfc;

/**
 * Validate the configuration data prior to writing data to the device.
 *
 */
public class WriteValidator implements ObjectValidatorIfc, CssConstants {

    private static final CssLogger LOG = CssLogger.getCssLogger(WriteValidator.class);
    ErrorPopup errPopup =  new ErrorPopup();
    InfoPopup infoPopup =  new InfoPopup();
    /**
     * Validates the active window prior to writing to the device
     * @param args -
     *            <ul>
     *            <li>Argument1 = Window source
     *            </ul>
     * @return true if the validation passed
     */
    public boolean validate(Object[] args) {
        LOG.enter("validate", new Object[] { args });

        boolean returnVal = true;
        boolean result = true;
        try{
            XField infraXfield = CSSUtilities.getField(ConvCmConstants.CM_SITE_WINDOW,ConvCmConstants.CM_INFRASTRUCTURE_LINK);
            XField voiceRepeatXfield = CSSUtilities.getField("cm_configuration", ConvCmConstants.CM_VOICE_REPEAT);

            //Do not proceed for "save" and "save as"
            if(!("save".equals(args[0])) && !("save as".equals(args[0]))){

                if(null != infraXfield &&  null != voiceRepeatXfield){

                    String runCountStr = infraXfield.get_current_value();

                    // When both are "0", only an information note is shown. The write is not
                    // failed.
                    if (("0".equals(voiceRepeatXfield.get_current_value())) &&
                            ("0".equals(runCountStr))) {
                        infoPopup.display("Note: Both Infrastructure Link and Voice Repeat Operation are set to Disabled.\nBe advised that there will be no outbound transmission from Comparator.");
                    }
                }
                
                // Skipped for save and save as, which leaves result true.
                result= CmPowerSupplyTypeValidation.validate();
            }
        }
        catch (Exception e){
            LOG.error("validate - Write validation failed.");
            // Any exception fails validation, whatever the power supply check returned.
            returnVal = false;
        }
        LOG.exit("validate", returnVal);
        // check if both the validation is passed or not
        return returnVal && result;
    }

}
