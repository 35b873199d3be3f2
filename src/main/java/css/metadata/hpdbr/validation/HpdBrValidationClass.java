package css.metadata.hpdbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common.validation.Constants;
import css.metadata.common_br.validation.BrConstants;
import css.metadata.common_br.validation.BrFrequencyValidator;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;

/**
 * HPD variant of the BR frequency validator. Only the 800/700 MHz bands are accepted, and UHF/VHF
 * values always fail. Each method returns {Boolean result, error text or null}.
 */
public class HpdBrValidationClass extends BrFrequencyValidator implements FieldValidatorIfc, Constants, CssConstants {

    /** Log Service instance object */
    private static final CssLogger LOG = CssLogger.getCssLogger(HpdBrValidationClass.class);

    /* Validation messages */
    private static final String FREQ_800_HPD_DIV_ERR =
        "Frequency validation failed.\n" +
        "Please enter a value that is divisible by 6.25 kHz.";


    private static HpdBrConstants m_hpdConstants = null;


    /**
     * Validates the passed 800/700 MHz band receiver frequency value.
     *
     * @param freq
     *            Frequency to be validated
     * @return Object[]
     */
    @Override
    protected Object[] validate800700RxFreq(int freq) {
        LOG.enter("validate800700RxFreq");
        // Index 0 is the pass/fail flag and index 1 is the message, which stays null on success.
        Object[] retColl = new Object[] {Boolean.TRUE, null};

        //--- Check if frequency is divisible by 6.25 kHz
        if (freq % 6250 != 0) {
            // Frequencies are in Hz, so 6250 is the 6.25 kHz step. For example, 851006250 passes,
            // but 851000100 leaves a remainder of 100 and fails.
            retColl[0] = Boolean.FALSE;
            retColl[1] = FREQ_800_HPD_DIV_ERR;
        }

        LOG.exit("validate800700RxFreq", retColl);
        return retColl;
    }

    /**
     * Validates the passed 800/700 MHz band transmitter frequency value.
     * 
     * @param freq
     *            Frequency to be validated
     * @param txFreqFld
     *            Transmitter frequency field reference
     * @param rxFreqFld
     *            Receiver frequency field reference
     * @return Object[]
     */
    @Override
    protected Object[] validate800700TxFreq(int freq, XField txFreqFld, XField rxFreqFld) {
        LOG.enter("validate800700TxFreq", new Object[] {freq, txFreqFld, rxFreqFld});
        Object[] retColl = new Object[] {Boolean.TRUE, null};

        //--- Check if frequency is divisible by 6.25 kHz
        if (freq % 6250 != 0) {
            retColl[0] = Boolean.FALSE;
            retColl[1] = FREQ_800_HPD_DIV_ERR;
        } else {
            // The tx field is enabled only for a value on the 6.25 kHz step. A rejected value
            // leaves the field's enabled state unchanged.
            CSSUtilities.enableField(txFreqFld);
        }

        LOG.exit("validate800700TxFreq", retColl);
        return retColl;
    }

    /**
     * Validates the passed UHF/VHF range transmitter frequency value.
     * UHF/VHF bands are not supported, so validation always fails.
     * 
     * @param freq
     *            Frequency to be validated
     * @param txFreqFld
     *            Transmitter frequency field reference
     * @param rxFreqFld
     *            Receiver frequency field reference
     * @return Object[]
     */
    @Override
    protected Object[] validateUhfVhfTxFreq(int freq, XField txFreqFld, XField rxFreqFld) {
        LOG.enter("validateUhfVhfTxFreq", new Object[] {freq, txFreqFld, rxFreqFld});
        Object[] retColl = new Object[] {Boolean.TRUE, null};

        // This rejects the value whatever it is. None of the arguments affect the result.
        retColl = new Object[] {Boolean.FALSE,
            "Frequency validation failed.\nEntered frequency is not within a supported frequency band.\nSee help text for a list valid values."};

        LOG.exit("validateUhfVhfTxFreq", retColl);
        return retColl;
    }

    /**
     * Validates the passed UHF/VHF range receiver frequency value.
     * UHF/VHF bands are not supported, so validation always fails.
     * 
     * @param freq
     *            Frequency to be validated
     * @return Object[]
     */
    @Override
    protected Object[] validateUhfVhfRxFreq(int freq) {
        LOG.enter("validateUhfVhfRxFreq", new Object[] {freq});
        Object[] retColl = new Object[] {Boolean.TRUE, null};

        retColl = new Object[] {Boolean.FALSE,
            "Frequency validation failed.\nEntered frequency is not within a supported frequency band.\nSee help text for a list valid values."};

        LOG.exit("validateUhfVhfRxFreq", retColl);
        return retColl;
    }

    /**
     * Gets the BR constants instance object reference.
     * 
     * @return BrConstants
     */
    @Override
    protected BrConstants getConstants() {
        LOG.enter("getConstatns");
        // Created once on first use and then shared by every instance through the static field.
        if (null == m_hpdConstants) {
            m_hpdConstants = new HpdBrConstants();
        }
        LOG.exit("getConstatns");
        return m_hpdConstants;
    }
}
