/*
 * Keeps the RMC configuration field in step with the RX frequency whenever the RX frequency field
 * is computed. compute reads the RX frequency out of the id/value pairs, then records it through
 * storePreviousFrequency, so the prior value is available for comparison. From the frequency range
 * and the active enum list of the brRMCConfigSetting field, it either swaps that list, refires the
 * field's dependencies, or sets system gain. The previous frequency is static, so all instances
 * share it.
 */
package css.metadata.common_br.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

//Implements the ComputationIfc, which does the validation for Rx Freq
public class BrRxFreqTrigger implements ComputationIfc{
    
    private static final CssLogger LOG = CssLogger.getCssLogger(BrRxFreqTrigger.class);
    
    /**
     * RMC config values that survive a switch to enum list "1"; any other current value is
     * replaced by the UHF/VHF default.
     */
    private static final Set<String> UHF_VHF_RMC_CONFIG_VALUES; 
    
    static {
        UHF_VHF_RMC_CONFIG_VALUES = new HashSet<String>();
        UHF_VHF_RMC_CONFIG_VALUES.add(Integer.toString(1));
        UHF_VHF_RMC_CONFIG_VALUES.add(Integer.toString(3));
        UHF_VHF_RMC_CONFIG_VALUES.add(Integer.toString(5));
    }

    /**
     * Last RX frequency handed to storePreviousFrequency, shared by every instance; it starts at
     * 0, so the first call compares against zero.
     */
    private static int c_nPreviousFrequency = 0;

    private static final BrConstants c_constants = new BrConstants();

    /**
      * @param p_listFieldValue This contains the a vector of the field id followed by it's field value
      * @param p_tReference Reference passed by the config-window.
      */
    public Object[] compute(Vector<String> p_listFieldValue, Object p_tReference) {
        LOG.enter("compute", new Object[] { p_listFieldValue, p_tReference });
        // Nothing is recalculated while the window is being populated
        if(null != p_tReference && ((XWindow)p_tReference).get_populating_window() != 1){
            try {
                int nCurrRXFrequency = 0;
                String currentField = null, fieldValue = null;
                // The index is bumped in the body and again in the loop header, so it walks
                // id/value pairs two at a time; a trailing id with no value ends the loop, and if
                // the RX field is absent the frequency stays 0.
                for (int index = 0; index < p_listFieldValue.size(); ++index) {
                    currentField = p_listFieldValue.elementAt(index++);
                    if (index >= p_listFieldValue.size())
                        break;
                    fieldValue = p_listFieldValue.elementAt(index);
                    if (currentField.equalsIgnoreCase("br_channel_rx_freq_fld")) {
                        nCurrRXFrequency = ValidationUtilities.frequencyToInt(fieldValue);
                    }
                }
                // Runs before any branch so that every non-populating call records its frequency,
                // even when nothing below changes.
                int nPreviousRXFrequency = storePreviousFrequency(nCurrRXFrequency);
                XField rmcConfigXField = CSSUtilities.getField("br_configuration", "brRMCConfigSetting");
                if (null != rmcConfigXField) {
                    // The enum list id is compared as a string against "0", "1" and "3" to tell
                    // which list the field currently shows.
                    String enumDBValueOfParentField = (Integer.valueOf(rmcConfigXField.get_enum_list_id())).toString();
                    String currentValueOfTargetField = rmcConfigXField.get_current_value();
                    // Update the enum of the RMC Config based on the current value of the RX Frequency
                    if (!c_constants.isFreqInUHFRxRange(nCurrRXFrequency) && !c_constants.isFreqInVHFRxRange(nCurrRXFrequency)) {
                        if ((c_constants.isFreqIn800RxRange(nCurrRXFrequency) || nCurrRXFrequency==0) &&
                                enumDBValueOfParentField.equalsIgnoreCase("1")) {
                            CSSUtilities.setEnumList(rmcConfigXField,"0",currentValueOfTargetField);
                            CSSUtilities.setFieldCurrentValue(rmcConfigXField,currentValueOfTargetField);  
                            CSSUtilities.setFieldValue(rmcConfigXField,Integer.toString(1));
                        }
                        else if(c_constants.isFreqIn700RxRange(nCurrRXFrequency) && 
                                !enumDBValueOfParentField.equalsIgnoreCase("3")){
                            CSSUtilities.setEnumList(rmcConfigXField,"3",currentValueOfTargetField);  
                            CSSUtilities.setFieldCurrentValue(rmcConfigXField,currentValueOfTargetField); 
                            CSSUtilities.setFieldValue(rmcConfigXField,Integer.toString(1));
                        }
                    }
                    else if (enumDBValueOfParentField.equalsIgnoreCase("0")) {
                        String enumValue = BrConstants.RMC_CONFIG_ENUM_VALUE_UHF_VHF;
                        if(UHF_VHF_RMC_CONFIG_VALUES.contains(currentValueOfTargetField)){
                            enumValue = currentValueOfTargetField;
                        }
                        CSSUtilities.setEnumList(rmcConfigXField,"1",enumValue);
                        CSSUtilities.setFieldCurrentValue(rmcConfigXField,enumValue); 
                    }
                    //If RX Freq is changed between R1 and R2 range the dependencies are refired,
                    //otherwise the System gain is set according to the new RX Freq
                    else if (nCurrRXFrequency != nPreviousRXFrequency) {
                        if(c_constants.isFreqInUHFRxR2Range(nCurrRXFrequency) != c_constants.isFreqInUHFRxR2Range(nPreviousRXFrequency)){
                            CSSUtilities.refireDependencies("br_configuration", "brRMCConfigSetting");
                        }
                        else if (currentValueOfTargetField.equals(Integer.toString(3))) {
                            XField systemGainFld = CSSUtilities.getField("br_configuration", "system_gain");
                            if(c_constants.isFreqInUHFRxR1Range(nCurrRXFrequency) && !c_constants.isFreqInUHFRxR1Range(nPreviousRXFrequency)){
                                CSSUtilities.setFieldCurrentValue(systemGainFld, Integer.toString(-3));
                            }
                            else if(c_constants.isFreqInVHFRxRange(nCurrRXFrequency) && !c_constants.isFreqInVHFRxRange(nPreviousRXFrequency)){
                                CSSUtilities.setFieldCurrentValue(systemGainFld, Integer.toString(-1));
                            }
                            else{
                                LOG.trace("Do nothing for current RX = " + nCurrRXFrequency + " and previous RX = " + nPreviousRXFrequency);
                            }
                        }
                    }
                } // if (null != rmcConfigXField)
                else {
                    LOG.error("compute - field is null");
                }
            }
            catch (Exception p_ex) {
                LOG.error("Error in computing dependency for field: br_channel_rx_freq_fld",  p_ex); 
            }
        }
        // The same result is returned whether the work succeeded, was skipped during population,
        // or threw.
        Object[] tReturnObject = { Boolean.FALSE, "0", new Integer(0) };
        LOG.exit("compute", tReturnObject);
        return tReturnObject;
    }
    
    /**
     * Reads the old value and stores the new one under the class lock, so two concurrent calls
     * cannot both read the same previous frequency.
     */
    private static synchronized int storePreviousFrequency(int p_nCurrRXFrequency){
        LOG.enter("storePreviousFrequency", new Object[]{new Integer(p_nCurrRXFrequency)});
        int nPreviousFrequency = c_nPreviousFrequency;
        c_nPreviousFrequency = p_nCurrRXFrequency;
        LOG.exit("storePreviousFrequency", new Integer(nPreviousFrequency));
        return nPreviousFrequency;
    }
    

}
