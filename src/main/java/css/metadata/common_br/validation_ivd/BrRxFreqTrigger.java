/*
 * Keeps the RMC configuration field of the br_configuration window consistent with the band of the
 * receive frequency whenever that frequency changes. compute pulls the Rx frequency out of the
 * id/value list and swaps it into a class-wide "previous frequency" slot. It then takes one of
 * three paths: it moves the RMC field onto the 800, 700 or 900 band enum list, or onto the UHF/VHF
 * list, or, when the field is already on that list, it refires RMC dependencies or resets system
 * gain as the frequency crosses sub-range boundaries. The previous-frequency slot is static, so
 * every instance and every window shares it.
 */
package css.metadata.common_br.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_br.validation.BrConstants;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * Plugged in as a ComputationIfc; its result array is the same fixed value on every path, and all
 * its effect comes through CSSUtilities calls on other fields.
 */
public class BrRxFreqTrigger implements ComputationIfc
{	
    private static final CssLogger LOG = CssLogger.getCssLogger(BrRxFreqTrigger.class);
    /**
     * Shared band tester; its Rx range checks decide which branch of compute runs.
     */
    private static IvdConstants m_ivdConstants = new IvdConstants();
    /**
     * RMC values "1", "3" and "5" stay selected when the field is moved onto the UHF/VHF enum
     * list; any other value is replaced by that list's default.
     */
    private static final Set<String> UHF_VHF_RMC_CONFIG_VALUES = new HashSet<String>();
    static
    {
        UHF_VHF_RMC_CONFIG_VALUES.add(Integer.toString(1));
        UHF_VHF_RMC_CONFIG_VALUES.add(Integer.toString(3));
        UHF_VHF_RMC_CONFIG_VALUES.add(Integer.toString(5));
    }
    /**
     * Last Rx frequency seen, in Hz, starting at 0; it is read and replaced only through
     * storePreviousFrequency.
     */
    private static int c_nPreviousFrequency = 0;
    
    
    public BrRxFreqTrigger()
    {
    }
    
    /**
     * Special compute method added for RX frequency.
     */
    public Object[] compute(Vector<String> listFieldValue, Object object)
    {
        LOG.enter("compute", new Object[] {listFieldValue, object});
        // Returned unchanged on every path, including a null window, a populating window and a
        // caught exception.
        Object[] retArgs = new Object[] { Boolean.FALSE, "0", new Integer(0) };
        XField field = null;
        if(object != null) {
            XWindow window = (XWindow) object;
            // While the window is being populated the work is skipped entirely, so neither the RMC
            // field nor the stored previous frequency changes.
            if(window.get_populating_window() != 1) {
                try {
                    int backupValue = 0;
                    String tempValue = null;
                    // The list holds alternating field id and value entries; the i++ in the body
                    // plus the loop's own i++ step two entries at a time, and a trailing id with
                    // no value ends the loop.
                    for(int i = 0; i < listFieldValue.size(); i++) {
                        String fieldId = listFieldValue.elementAt(i++);
                        if(i >= listFieldValue.size()) {
                            break;
                        }
                        if(fieldId.equalsIgnoreCase("br_channel_rx_freq_fld")) {
                            tempValue = (String) listFieldValue.elementAt(i);
                            // If no br_channel_rx_freq_fld pair is present, backupValue stays 0,
                            // which the 800 band branch below treats like an 800 MHz frequency.
                            backupValue = ValidationUtilities.frequencyToInt(tempValue);
                        }
                    }
                    // The swap happens before the RMC field is looked up, so the stored frequency
                    // advances even when that field is missing; for example, a first call with
                    // 806006250 returns 0 and stores 806006250.
                    int previousFrequency = storePreviousFrequency(backupValue);

                    field = CSSUtilities.getField("br_configuration", "brRMCConfigSetting");
                    if(null != field) {
                        
                        // The enum list id, as a string, tells which band's list the field shows
                        // now; each branch below acts only when this differs from its target list,
                        // so repeated frequencies in one band leave the user's choice alone.
                        String rmcConfigValue = new Integer(field.get_enum_list_id()).toString();
                        String origValue = field.get_current_value();
                        
                        // if the rx frequency is not in UHF or VHF range, switch the enum list
                        // to the one matching its 800, 700 or 900 band
                        if(!m_ivdConstants.isFreqInUHFRxRange(backupValue) && !m_ivdConstants.isFreqInVHFRxRange(backupValue))
                        {
                            // Target per band: 800 or 0 picks list "0" with value "1", 700 picks
                            // list "3" with value "1", and 900 picks list "2" with value "3".
                            // origValue is restored as the current value before the new value is
                            // set. A frequency in none of these bands falls through with no
                            // change.
                            if( (m_ivdConstants.isFreqIn800RxRange(backupValue) || backupValue == 0)
                                            && !rmcConfigValue.equalsIgnoreCase("0") ) 
                            {
                                CSSUtilities.setEnumList(field, "0", origValue);
                                CSSUtilities.setFieldCurrentValue(field, origValue);
                                CSSUtilities.setFieldValue(field, Integer.toString(1));
                            }
                            else if( m_ivdConstants.isFreqIn700RxRange(backupValue) && !rmcConfigValue.equalsIgnoreCase("3") ) 
                            {
                                CSSUtilities.setEnumList(field, "3", origValue);
                                CSSUtilities.setFieldCurrentValue(field, origValue);
                                CSSUtilities.setFieldValue(field, Integer.toString(1));
                            }
                            else if( m_ivdConstants.isFreqIn900RxRange(backupValue) && !rmcConfigValue.equalsIgnoreCase("2") )
                            {
                                CSSUtilities.setEnumList(field, "2", origValue);
                                CSSUtilities.setFieldCurrentValue(field, origValue);
                                CSSUtilities.setFieldValue(field, Integer.toString(3));  
                            }
                        }
                        // if the rx frequency is in UHF or VHF range, make sure the enum list 
                        // is with UHF R1, UHF R2, VHF values
                        else if(!rmcConfigValue.equalsIgnoreCase(
                                        BrConstants.RMC_CONFIG_ENUM_VALUE_UHF_VHF))
                        {
                            String newRmcConfigValue = BrConstants.RMC_CONFIG_ENUM_VALUE_UHF_VHF;
                            // Example: origValue "5" stays selected after the switch, while
                            // origValue "2" is replaced by the UHF/VHF default.
                            if(UHF_VHF_RMC_CONFIG_VALUES.contains(origValue))
                            {
                                newRmcConfigValue = origValue;
                            }
                            CSSUtilities.setEnumList(field, "1", 
                                            newRmcConfigValue);
                            CSSUtilities.setFieldCurrentValue(field, newRmcConfigValue);
                        }
                        // if the rx freq is the same as the previous rx freq, no work to do
                        else if (backupValue != previousFrequency)
                        {
                            // moving into or out of the UHF R2 range refires the RMC config dependencies
                            if(m_ivdConstants.isFreqInUHFRxR2Range(backupValue) != 
                                m_ivdConstants.isFreqInUHFRxR2Range(previousFrequency))
                            {
                                CSSUtilities.refireDependencies("br_configuration", "brRMCConfigSetting");
                            }
                            else if(origValue.equals(Integer.toString(3)))
                            {
                                XField systemGainField = CSSUtilities.getField(
                                                                        "br_configuration",
                                                                        "system_gain");
                                // system gain for UHF R1 is -3
                                if(m_ivdConstants.isFreqInUHFRxR1Range(backupValue) &&
                                    !m_ivdConstants.isFreqInUHFRxR1Range(previousFrequency))
                                {
                                    CSSUtilities.setFieldCurrentValue(systemGainField,
                                                Integer.toString(-3));
                                }
                                // system gain for VHF is -1
                                else if(m_ivdConstants.isFreqInVHFRxRange(backupValue) &&
                                    !m_ivdConstants.isFreqInVHFRxRange(previousFrequency))
                                {
                                    CSSUtilities.setFieldCurrentValue(systemGainField,
                                                Integer.toString(-1));
                                }
                                else
                                {
                                    LOG.trace("Do nothing for current RX = " + 
                                                    backupValue + " and previous RX = " +
                                                    previousFrequency);
                                }
                            }
                        }
                    } // end if field not null
                    else
                    {
                        LOG.error("compute - field is null");
                    }
                }
                catch(Exception e)
                {
                    // A malformed frequency or any other failure is logged, and retArgs is still
                    // returned as built.
                    LOG.error("Error in computing dependency for field: br_channel_rx_freq_fld", e);
                }
                
            }
        }
        
        LOG.exit("compute", retArgs);
        return retArgs;
    }
    
    /**
     * Returns the frequency stored by the previous call and stores the given one; it is
     * synchronized on the class so the read and the write happen as one step when calls overlap.
     */
    private static synchronized int storePreviousFrequency(int aPreviousFrequency)
    {
        LOG.enter("storePreviousFrequency", new Object[]{aPreviousFrequency});
        int nPreviousFrequency = BrRxFreqTrigger.c_nPreviousFrequency;
        BrRxFreqTrigger.c_nPreviousFrequency = aPreviousFrequency;
        LOG.exit("storePreviousFrequency", nPreviousFrequency);
        return(nPreviousFrequency);
    }
}
