package css.core.screens.tools;

import css.core.util.CssLogger;
import css.core.util.DateAndTimeConversion;

import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JTextField;

import pnm.ui.PnmDialog;

/**
 * The "Set Device Date And Time" screen: the device's date (yyyy-MM-dd) and time (HH:mm:ss),
 * and the button that writes them.
 */
public class SetDateAndTimeScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(SetDateAndTimeScreen.class);

    protected JTextField m_dateField;
    protected JTextField m_timeField;
    protected JButton m_writeBtn;
    /** the entered date and time, seconds since 1970, once checked */
    private long m_seconds;

    @Override
    protected void buildComponents()
    {
        m_dateField = new JTextField(10);
        m_timeField = new JTextField(10);
        m_writeBtn = new JButton("Write");
        layOutFields(m_writeBtn, "Date (yyyy-MM-dd):", m_dateField, "Time (HH:mm:ss):", m_timeField);
        m_statusBarListener.registerComponent(m_dateField, "The date of the device");
        m_statusBarListener.registerComponent(m_timeField, "The time of day of the device");
        m_statusBarListener.registerComponent(m_writeBtn, "Write the date and time to the device");
    }

    @Override
    public void initialize()
    {
        m_dateField.setText("");
        m_timeField.setText("");
    }

    /**
     * Shows the date and time read from the device.
     *
     * @param error 0
     * @param seconds the device's date and time, seconds since 1970
     */
    public void updateDateTime(int error, Integer seconds)
    {
        LOG.enter("updateDateTime", error, seconds);
        // seconds is unboxed here, so a null value throws NullPointerException.
        m_dateField.setText(DateAndTimeConversion.getDate(seconds.longValue()));
        m_timeField.setText(DateAndTimeConversion.getTime(seconds.longValue()));
        // This ends the busy state that getDateTime sets before a write.
        setBusy(false);
        LOG.exit("updateDateTime");
    }

    /**
     * Checks the entered date and time: a date and time from 1970 to 2038 (the device's range).
     *
     * @return true when they are valid; else the error is shown
     */
    public boolean isEntryValid()
    {
        boolean valid = false;
        try
        {
            // m_seconds is stored here and read by getDateTime, so a write must follow a
            // successful check.
            m_seconds = DateAndTimeConversion.getEpoch(m_dateField.getText(), m_timeField.getText());
            // The range is 0 to Integer.MAX_VALUE (2147483647 seconds), so the cast in getDateTime
            // never overflows.
            valid = m_seconds >= 0 && m_seconds <= Integer.MAX_VALUE;
        }
        catch (ParseException e)
        {
            // A date or time that cannot be parsed is logged and then reported with the same
            // dialog as one out of range.
            LOG.info("isEntryValid - " + e.getMessage());
        }
        if (!valid)
        {
            PnmDialog.error(m_window, "invalid_device_date_time");
        }
        return valid;
    }

    /**
     * @return the checked date and time to write, seconds since 1970
     */
    public Integer getDateTime()
    {
        setBusy(true);
        // This value fits in an int because isEntryValid allowed at most Integer.MAX_VALUE.
        return Integer.valueOf((int) m_seconds);
    }
}
