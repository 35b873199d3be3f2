package css.metadata.convbr.scan.adapter;

import css.core.util.CssLogger;
import css.metadata.convbr.validation.ConvbrConstants;

import pnm.newgui.common.NewGuiUtilities;

/**
 * The rules of the receiver scan window: its fields are configurable only while the base radio
 * has a scanning receiver (Options window), the priority personality number only with a priority
 * personality type, and a personality's Tx slave only while it is scanned.
 */
public class ScanDependencyMgr
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ScanDependencyMgr.class);
    private static final String HARDWARE_PLATFORM = "css.core.deviceandhwtype";
    private static final String PRIORITY_TYPE = "convBRPriorityPersonalityType";
    private static final String PRIORITY_NUMBER = "convBRPriorityPersonalityNumber";
    private static final String TX_SLAVE = "convBRPersonalityTxSlave";
    private static final String ENABLED = "1";
    private static final String NO_PRIORITY = "1";
    private static final String[] SCAN_FIELDS = {"convBRScanOnAtReset", PRIORITY_TYPE, PRIORITY_NUMBER, "convBRFloatingPriority",
        "convBRPersonalityMarking", "convBRScanDelayTimer", "convBRPriorityScanDelayTimer", "convBRResumeScanTimer",
        "convBRScanSampleTime", "convBRRxQualifyTime"};

    private final ScanAdapter m_adapter;
    private String m_hardwarePlatform;
    private String m_receiverScanning;

    public ScanDependencyMgr(ScanAdapter adapter)
    {
        m_adapter = adapter;
    }

    /**
     * @return the device and hardware the configuration is of (e.g. "CONVBR On GTR 8000")
     */
    public String getHardwarePlatformValue()
    {
        // The property is read on each call and kept for the startup log.
        m_hardwarePlatform = System.getProperty(HARDWARE_PLATFORM);
        return m_hardwarePlatform;
    }

    /**
     * @return the Scanning Receiver option of the Options window, "1" enabled
     */
    public String getReceiverScanningValue()
    {
        // The value is kept because runStartupDependencies_BeforeGUI reads the stored copy. Call
        // this first: otherwise the copy is null and every scan field is made read-only.
        m_receiverScanning = NewGuiUtilities.getFieldValue(ConvbrConstants.OPTIONS_SCREEN, ConvbrConstants.SCANNING_RECEIVER_FIELD);
        return m_receiverScanning;
    }

    /**
     * Sets the fields' states from the values read.
     */
    public void runStartupDependencies_BeforeGUI()
    {
        LOG.enter("runStartupDependencies_BeforeGUI", m_hardwarePlatform, m_receiverScanning);
        // Only exactly "1" counts as a scanning receiver.
        boolean scanning = ENABLED.equals(m_receiverScanning);
        for (String field : SCAN_FIELDS)
        {
            m_adapter.setFieldEnabledState(field, scanning, null);
        }
        // Table instances run from 1 to SCAN_CONFIG_TABLE_ROWS; the plain fields above use a null
        // instance.
        for (int instance = 1; instance <= ScanAdapter.SCAN_CONFIG_TABLE_ROWS; instance++)
        {
            m_adapter.setFieldEnabledState(ConvbrConstants.SCAN_STATE, scanning, instance);
            // A Tx slave needs both a scanning receiver and its personality's scan state "1".
            m_adapter.setFieldEnabledState(TX_SLAVE,
                scanning && ENABLED.equals(m_adapter.getFieldValue(ConvbrConstants.SCAN_STATE, instance)), instance);
        }
        // The priority type is read at instance 0. The number is editable unless the type is "1",
        // no priority.
        m_adapter.setFieldEnabledState(PRIORITY_NUMBER, scanning && !NO_PRIORITY.equals(m_adapter.getFieldValue(PRIORITY_TYPE, 0)),
            null);
    }

    /**
     * A field of the window changed.
     *
     * @param instance the personality of a table field, {@link ScanAdapter#PARAM_NOT_APPL} for another
     */
    public void handleFieldValueChanged(String fieldId, String value, int instance, boolean isUserChange, boolean isBatch)
    {
        LOG.enter("handleFieldValueChanged", fieldId, value, instance);
        if (PRIORITY_TYPE.equals(fieldId))
        {
            // Only the new type decides here: "1" makes the number read-only, and any other type
            // makes it editable.
            m_adapter.setFieldEnabledState(PRIORITY_NUMBER, !NO_PRIORITY.equals(value), null);
        }
        else if (ConvbrConstants.SCAN_STATE.equals(fieldId))
        {
            // Only the Tx slave of the personality whose scan state changed is set.
            m_adapter.setFieldEnabledState(TX_SLAVE, ENABLED.equals(value), instance);
        }
    }
}
