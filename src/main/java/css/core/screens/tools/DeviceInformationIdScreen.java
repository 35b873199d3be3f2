package css.core.screens.tools;

import css.core.util.CssLogger;

import javax.swing.JButton;
import javax.swing.JTextField;

import pnm.ui.PnmDialog;

/**
 * The "Device Information ID" screen: the device information id and the button that writes
 * it.
 */
public class DeviceInformationIdScreen extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(DeviceInformationIdScreen.class);

    protected JTextField m_informationIdField;
    protected JButton m_writeBtn;

    @Override
    protected void buildComponents()
    {
        m_informationIdField = new JTextField(25);
        m_writeBtn = new JButton("Write");
        layOutFields(m_writeBtn, "Device information ID:", m_informationIdField);
        m_statusBarListener.registerComponent(m_informationIdField, "The information ID of the device");
        m_statusBarListener.registerComponent(m_writeBtn, "Write the information ID to the device");
    }

    @Override
    public void initialize()
    {
        // The device's value is filled in later by updateInformationId.
        m_informationIdField.setText("");
    }

    /**
     * Shows the information id read from the device.
     *
     * @param error 0
     * @param informationId the device information id
     */
    public void updateInformationId(int error, String informationId)
    {
        LOG.enter("updateInformationId", error, informationId);
        m_informationIdField.setText(informationId);
        // Ends the busy state set by startRequest when the screen opened.
        setBusy(false);
        LOG.exit("updateInformationId");
    }

    /**
     * @return true when an id is entered; else the error is shown
     */
    public boolean isEntryValid()
    {
        // Spaces alone count as empty.
        boolean valid = !m_informationIdField.getText().trim().isEmpty();
        if (!valid)
        {
            PnmDialog.error(m_window, "device_information_id_empty");
        }
        return valid;
    }

    /**
     * @return the information id to write
     */
    public String getInformationId()
    {
        setBusy(true);
        // The trimmed text is written, as it was checked.
        return m_informationIdField.getText().trim();
    }
}
