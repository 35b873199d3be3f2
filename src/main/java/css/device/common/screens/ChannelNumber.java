/*
 * Abstract Swing panel that shows a device's current channel number, or BR/CM pairing number, and
 * lets the user enter a new one. buildScreen creates the label and text field, so it must run
 * before initialize or any other method that touches them. Closing the frame and pressing Cancel
 * both remove the screen from ScreenManager and hide the window. A request goes through
 * userRequest, which validates the text and asks for confirmation, then getChannelNumber, which
 * locks the window and returns the parsed value; updateCurrentChannelNumber and
 * updateResetDependencies both begin by unlocking it. Subclasses supply updateChannelNumber, and
 * isBrOrCm picks the wording from a system property.
 */
package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.core.util.Devices;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Base class for screens that show and set the Channel Number
 * (or BR/CM Pairing Number) of a device.
 */
public abstract class ChannelNumber extends GenericScreen implements ActionListener {
    private static final long serialVersionUID = 1;    
    /**
     * Name passed with every Audit call in this class to identify its entries.
     */
    private final String FILE = "ChannelNumber";
    
    
    /**
     * Entry field for the requested value; actionPerformed turns Enter pressed in it into a click
     * on m_okBtn.
     */
    protected JTextField m_channelNumberTFld; 
    /**
     * Shows the value last read from the device, or "N/A" after buildScreen and initialize until
     * updateCurrentChannelNumber succeeds.
     */
    protected JLabel  m_channelNumberLbl;
    protected ErrorPopup m_errorPopup;
    protected ConfirmationPopup m_confirmPopup;

    /**
     * Public, and given no listener in this class; the only click it gets here is the doClick
     * issued when Enter is pressed in the text field.
     */
    public JButton m_okBtn;
    private JButton m_cancelBtn;

    /**
     * Default constructor for ChannelNumber
     */
    public ChannelNumber() {
        super();
        m_errorPopup = new ErrorPopup();
        m_confirmPopup = new ConfirmationPopup();

        // Both buttons are created in the constructor, so m_okBtn exists before buildScreen runs;
        // buildScreen only adds tooltips, the Cancel listener and status bar hints.
        m_okBtn = new JButton("  OK  ");
        m_cancelBtn = new JButton("Cancel");
    }

    /**
     * Builds the Channel Number Screen. 
     * 
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBar, GenericScreenMaker m_screenMaker) {
        // The window argument is cast to UIInternalFrame, so any other type fails here with
        // ClassCastException; the screen maker argument replaces the inherited field.
        Audit.audit(1009, FILE, "Enter buildScreen() arguments: g_window = " + g_window + ", g_statusBar = " + g_statusBar);
        m_window = (UIInternalFrame) g_window;
        this.m_screenMaker = m_screenMaker;

        // Closing the frame is handled like Cancel: the screen is taken out of ScreenManager and
        // the window is hidden.
        m_window.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent event) {
                ScreenManager.removeScreen(ChannelNumber.this);
                m_window.setVisible(false);
            }
        });

        // Building Frame
        setLayout(new GridBagLayout());

        JPanel panelServerPort = new JPanel();
        // With two rows fixed, GridLayout derives the column count from the components: two
        // components give (2 + 2 - 1) / 2 = 1 column, so the current value row sits above the
        // entry row.
        panelServerPort.setLayout(new GridLayout(2, 2));
        GridBagAdder.add(this, panelServerPort, 0, 0, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

        JPanel panelControls = new JPanel();
        panelControls.setLayout(new GridLayout(1, 2));
        GridBagAdder.add(this, panelControls, 0, 1, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

        // Panel for Current Channel Number/BR-CM pairing number
        JPanel channelNumberPanel = new JPanel();
        channelNumberPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel currentChannelNumberLabel = new JLabel();
        currentChannelNumberLabel.setText("Current BR/CM Pairing Number");
        currentChannelNumberLabel.setToolTipText("Current BR/CM Pairing Number of the device");
        channelNumberPanel.add(currentChannelNumberLabel);

        JLabel spaceLbl = new JLabel("");
        spaceLbl.setPreferredSize(new Dimension(1, 10));
        channelNumberPanel.add(spaceLbl);

        m_channelNumberLbl = new JLabel("N/A");
        m_channelNumberLbl.setBackground(this.getBackground());
        m_channelNumberLbl.setPreferredSize(new Dimension(60, 20));
        channelNumberPanel.add(m_channelNumberLbl);

        // Panel for Channel Number/BR-CM Pairing number TextField
        JPanel channelNumberTFldPanel = new JPanel();
        channelNumberTFldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel channelNumberLbl = new JLabel();
        // The entry label, the OK tooltip and the status bar hints all switch wording on isBrOrCm.
        if (isBrOrCm()) {
            channelNumberLbl.setText("BR/CM Pairing Number");
            channelNumberLbl.setToolTipText("BR/CM Pairing Number of the device");
        } else {
            channelNumberLbl.setText("Channel Number");
            channelNumberLbl.setToolTipText("Channel Number of the device");
        }
        channelNumberTFldPanel.add(channelNumberLbl);

        JLabel spaceLabel = new JLabel("");
        spaceLabel.setPreferredSize(new Dimension(45, 10));

        channelNumberTFldPanel.add(spaceLabel);

        m_channelNumberTFld = new JTextField();
        m_channelNumberTFld.setPreferredSize(new Dimension(60, 20));
        m_channelNumberTFld.addActionListener(this);
        channelNumberTFldPanel.add(m_channelNumberTFld);

        panelServerPort.add(channelNumberPanel);
        panelServerPort.add(channelNumberTFldPanel);

        /**
         * Control Panel
         */
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        if (isBrOrCm()) {
            m_okBtn.setToolTipText("Set BR/CM Pairing Number in device");
        } else {
            m_okBtn.setToolTipText("Set Channel Number in device");
        }
        buttonPanel.add(m_okBtn);

        JLabel spaceLabel1 = new JLabel("");
        spaceLabel1.setPreferredSize(new Dimension(10, 10));
        buttonPanel.add(spaceLabel1);

        m_cancelBtn.setToolTipText("Ignore any changes and close Screen");
        m_cancelBtn.addActionListener(this);
        buttonPanel.add(m_cancelBtn);

        panelControls.add(buttonPanel);

        if (isBrOrCm()) {
            g_statusBar.registerComponent(m_channelNumberTFld, "Enter Valid BR/CM Pairing Number: See Help");
            g_statusBar.registerComponent(m_okBtn, "Click this button to set BR/CM Pairing Number in device");
        } else {
            g_statusBar.registerComponent(m_channelNumberTFld, "Enter Valid Channel Number: See Help");
            g_statusBar.registerComponent(m_okBtn, "Click this button to set Channel Number in device");
        }
        g_statusBar.registerComponent(m_cancelBtn, "Click this button to clear all changes and return to previous settings");
        Audit.audit(1010, FILE, "Exit buildScreen() ");
    }

    /**
     * Resets the displayed values and enables the controls.
     */
    public void initialize() {
        // Needs buildScreen to have run, since the label and field it resets are created there; it
        // puts them back to the state buildScreen leaves and re-enables all three controls.
        Audit.audit(1009, FILE, "Enter initialize()");
        m_channelNumberLbl.setText("N/A");
        m_channelNumberTFld.setText("");
        m_okBtn.setEnabled(true);
        m_cancelBtn.setEnabled(true);
        m_channelNumberTFld.setEnabled(true);
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Returns the new channel number set by the user.
     * @return Object[] containing new channel number
     */
    public Object[] getChannelNumber() {
        // The channel number to be returned
        Object[] channel_number = new Object[1];

        Audit.audit(1009, FILE, "Enter getChannelNumber");

        // Locking Window
        m_window.lockWindow();

        // The window is already locked here; Integer.valueOf("12") gives 12, while empty or
        // non-numeric text, or text with surrounding spaces, throws NumberFormatException with the
        // window still locked. validateChannelNumber rejects all such text.
        channel_number[0] = Integer.valueOf(m_channelNumberTFld.getText());

        Audit.audit(1010, FILE, " Exit getChannelNumber " + channel_number);

        // Returning the channel number
        return channel_number;
    }

    /**
     * Updates the new Channel Number Variables and appropriate GUI components.
     */
    public abstract void updateChannelNumber(int g_error, Integer g_channelNumber);

    /**
     * Updates the present Channel Number Variables and appropriate GUI components.
     * 
     * @param g_error - Error code, 0 on success
     * @param g_channelNumber - The Current Channel Number of device.
     */
    public void updateCurrentChannelNumber(int g_error, Integer[] g_channelNumber) {
        // Unlocks first, so the screen is usable again whether or not the read succeeded. On error
        // code 0 only the first element is shown, so the array must then be non-null with at least
        // one element; any other code is logged and shown as an error popup.
        Audit.audit(1009, FILE, "Enter updateCurrentChannelNumber(), arguments: g_error = " + g_error + "g_channelNumber " + g_channelNumber);

        // Unlocking the window
        m_window.unlockWindow();
        if (g_error == 0) {
            // Updating with Channel Number returned from SNMPEngine
            m_channelNumberLbl.setText(g_channelNumber[0].toString());

        } else {
            Audit.audit(1002, FILE, "Unable to get receiver State");
            popupError(-524342);
        }
        Audit.audit(1010, FILE, "Exit updateCurrentChannelNumber()");
    }

    /**
     * Validates Requested Channel Number
     * @returns boolean true for successful validation else false
     */
    public boolean validateChannelNumber() {
        // Accepts whole numbers from 1 to 30, or from 1 to 200 when Devices.isGcm8000ConvPlatform
        // accepts the device type, and each range has its own popup code. For example "31" fails
        // on the default platform with a popup and focus back on the field, but passes on that
        // platform. Text that does not parse, such as "" or " 5", takes the catch branch and shows
        // a separate popup.
        boolean b_valid = true;
        Audit.audit(1009, FILE, "Enter validateChannelNumber");
        try {
            int l_newChannelNumber = (new Integer(m_channelNumberTFld.getText())).intValue();
            int l_channelsMax = 30;
            int l_minChannelNumberEnum = -524344;
            if (Devices.isGcm8000ConvPlatform(System.getProperty("css.core.deviceandhwtype", "UNKNOWN"))) {
                l_channelsMax = 200;
                l_minChannelNumberEnum = -524347;
            }
            if (l_newChannelNumber < 1 || l_newChannelNumber > l_channelsMax) {
                m_errorPopup.display(l_minChannelNumberEnum);
                // Return focus to input field to correct error
                m_channelNumberTFld.requestFocus();
                b_valid = false;
            }
        } catch (NumberFormatException e) {
            b_valid = false;
            m_errorPopup.display(-524340);
            Audit.audit(1010, FILE, "Exit validateChannelNumber " + b_valid);
        }
        return b_valid;
    }

    /** 
     * Returns proceed if a channel Number request passes input validation
     *  
     */
    public boolean userRequest() {
        // The confirmation popup is shown only for a valid number, and its status becomes the
        // result, so an invalid entry or a declined confirmation both give false.
        Audit.audit(1009, FILE, "Enter userRequest");
        boolean b_proceed;
        b_proceed = validateChannelNumber();
        if (b_proceed) {
            m_confirmPopup.display(-524341);
            b_proceed = m_confirmPopup.getStatus();
        }
        Audit.audit(1010, FILE, "Exit userRequest " + b_proceed);
        return (b_proceed);
    }

    /**
     * Displays result of reset.
     * @param g_error
     */
    public void updateResetDependencies(int g_error) {
        // Unlocks the window first, then on error code 0 calls ScreenManager.suspend(true); any
        // other code is logged and reported by popup.
        Audit.audit(1009, FILE, "Enter updateResetDependencies(): g_error = " + g_error);
        // Unlocking the window
        m_window.unlockWindow();
        if (g_error == 0) {
            ScreenManager.suspend(true);
        } else {
            Audit.audit(1002, FILE, "Unable to reset station");
            popupError(-327733);
        }
        Audit.audit(1010, FILE, "Exit updateResetDependencies()");
    }

    /**
     * Enter in the text field calls doClick on m_okBtn, so whatever listeners are attached to the
     * OK button run as for a mouse click; events from other sources only produce the audit
     * entries.
     */
    public void actionPerformed(ActionEvent evt) {
        Audit.audit(1009, FILE, "Enter actionPerformed() " + evt);
        if (evt.getSource() == m_cancelBtn) {
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);

        } else if (evt.getSource() == m_channelNumberTFld) {
            this.m_okBtn.doClick();
        }

        Audit.audit(1010, FILE, "Exit actionPerformed() ");
    }

    /**
     * Static, so it works without a built screen. Returns true for a base radio or for any type
     * Devices.isGcm8000Platform accepts; an unset property is passed on as "UNKNOWN".
     * ChannelNumberScreenMaker makes the same test to name its screen.
     */
    public static boolean isBrOrCm() {
        boolean b_result = false;
        String l_deviceType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        if (Devices.isBaseRadio(l_deviceType) || Devices.isGcm8000Platform(l_deviceType) == true) {
            b_result = true;
        }
        return b_result;
    }
}
