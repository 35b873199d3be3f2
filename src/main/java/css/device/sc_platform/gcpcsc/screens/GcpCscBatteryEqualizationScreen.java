package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * 
 * In this class mainly responsible to take care of user interface.
 * 
 */

public class GcpCscBatteryEqualizationScreen extends GenericScreen {
    /**
     * Each string below is shown verbatim in the type label. updateBatteryType selects one by the
     * numeric code in its name.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Declare All Constant
     */
    private final String BATEQ_LABEL_ON = "Equalization is ON";
    private final String BATEQ_LABEL_OFF = "Equalization is OFF";
    private final String BATEQ_LABEL_UNKNOWN = "Equalization State is Unknown";

    /**
     * Shown when the type reply has an error, is null or is not a number. Each of those cases also
     * disables the button.
     */
    private final String BAT_TYPE_ERROR = "Error!";
    private final String BAT_TYPE_1 = "None";
    private final String BAT_TYPE_5 = "C&D TEL SERIES AGM VRLA";
    private final String BAT_TYPE_6 = "C&D MPS SERIES Gel VRLA";
    private final String BAT_TYPE_7 = "Exide Marathon AGM VRLA";
    private final String BAT_TYPE_8 = "Exide PowerFit AGM VRLA";
    private final String BAT_TYPE_9 = "Exide Sprinter AGM VRLA";
    private final String BAT_TYPE_10 = "Exide DryFit A400 Gel VRLA";
    private final String BAT_TYPE_11 = "Exide DryFit A500 Gel VRLA";
    private final String BAT_TYPE_12 = "Exide DryFit A600 Gel VRLA";
    private final String BAT_TYPE_13 = "Exide DryFit A700 Gel VRLA";
    private final String BAT_TYPE_14 = "Exide Classic Flooded Lead-Antimony";
    private final String BAT_TYPE_15 = "Exide Classic Flooded Lead-Calcium";
    private final String BAT_TYPE_16 = "Other AGM VRLA";
    private final String BAT_TYPE_17 = "Other Gel VRLA";
    private final String BAT_TYPE_18 = "Other Flooded";
    private final String BAT_TYPE_19 = "Saft Ni-Cd";
    private final String BAT_TYPE_20 = "Alcad Ni-Cd";
    private final String BAT_TYPE_21 = "Other Ni-Cd";

    /**
     * Battery Equalization Button
     */
    private final String BATEQ_BTN_OFF = "Turn Equalization OFF";
    private final String BATEQ_BTN_OFF_TOOLTIP = "Turn Battery Equalization OFF";

    private final String BATEQ_BTN_OFF_STATUS_MSG = "Click to turn Equalization OFF";
    private final String BATEQ_BTN_ON = "Turn Equalization ON";
    private final String BATEQ_BTN_ON_TOOLTIP = "Turn Battery Equalization ON";
    private final String BATEQ_BTN_ON_STATUS_MSG = "Click to turn Equalization ON";

    /**
     * File name to print in Audit
     */
    private static final String FILE = "GcpCscBatteryEqualizationScreen";

    /* All User Interface Component declaration */
    public JButton m_batteryBtn;
    private JTextArea m_batteryEquMsg;
    private JLabel m_batteryTypelbl;
    private JLabel m_batterytypeValue;
    private JLabel m_batteryStateValue;

    /**
     * This is to communicate between Status bar and other screen
     */
    private StatusBarListener m_statusBarListener;

    /**
     * Constructor
     */
    public GcpCscBatteryEqualizationScreen() {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     * overridden view function
     * <ul>
     * <li>This will build Screen as well as add the component on user interface
     * </ul>
     */
    @Override
    public void buildScreen(Object window,
            StatusBarListener g_statusBarListener, GenericScreenMaker g_screenMaker) {
        Audit.audit(1009, FILE, "Enter buildScreen methodg_window"
                + window + "g_statusBarListener" + g_statusBarListener);
        // The window must be a UIInternalFrame, or this cast throws ClassCastException. It is
        // assigned before initialize(), which dereferences m_window.
        m_window = (UIInternalFrame) window;
        m_statusBarListener = g_statusBarListener;
        m_screenMaker = g_screenMaker;
        this.setLayout(new GridBagLayout());
        m_batteryEquMsg = new JTextArea();
        m_batteryEquMsg
                .setText("When battery equalization is turned ON, the connected device will \n"
                        + "equalize the battery for a specific period of time, which depends \n"
                        + "on the battery type, and then it will turn equalization OFF.\n\n"
                        + "Once equalization is turned ON, the CSS can be disconnected from the\n"
                        + "device.\n\n"
                        + "The user is also given the ability to turn OFF equalization before\n"
                        + "equalization has been completed for a particular type of battery.\n\n"
                        + "See on-line help for specific battery equalization times.");
        // A disabled text area serves as read-only text. The panel background and the normal text
        // colour keep it from looking greyed out.
        m_batteryEquMsg.setBackground(getBackground());
        m_batteryEquMsg.setEnabled(false);
        m_batteryEquMsg.setDisabledTextColor(SystemColor.textText);
        // Style 0 is Font.PLAIN.
        m_batteryEquMsg
                .setFont(new Font("Lucida Sans Typewriter", 0, 12));
        m_batteryTypelbl = new JLabel("Battery Type:");
        m_batterytypeValue = new JLabel();
        m_batteryStateValue = new JLabel();
        // All components must exist before initialize(), which sets their text.
        m_batteryBtn = new JButton();
        /* Initialize all parameter */
        this.initialize();

        /* Add All component on the screen */
        this.add(m_batteryEquMsg, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // The label and m_batterytypeValue share grid cell (1,1) and are kept apart only by left
        // insets of 180 and 280. Moving either one means adjusting both insets.
        this.add(m_batteryTypelbl, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(20,
                        180, 20, 0), 0, 0));
        this.add(m_batteryStateValue, new GridBagConstraints(0, 2, 2, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 20, 0), 0, 0));
        this.add(m_batterytypeValue, new GridBagConstraints(1, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 280, 0, 0), 0, 0));
        this.add(m_batteryBtn, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        // The ON message matches the ON button text set by initialize().
        m_statusBarListener.registerComponent(m_batteryBtn,
                BATEQ_BTN_ON_STATUS_MSG);
        /*
         * All component added on the screen and initialize cursor to hour glass
         */
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1009, FILE, "Exit buildScreen Method()");
    }

    /**
     * overridden initialize function
     * <ul>
     * <li>This will initialize default parameter on the User interface
     * </ul>
     */
    @Override
    public void initialize() {
        Audit.audit(1009, FILE, "Enter initialize()");
        // The button starts by offering ON, so isBatteryEqualizationOn() reports OFF until a
        // status reply says otherwise.
        m_batteryBtn.setText(BATEQ_BTN_ON);
        m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
        m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
        // This stays if no type reply arrives or the code has no case below.
        m_batterytypeValue.setText("N/A");// Not Applicable
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * This is to update Battery type from received message
     * <ul>
     * <li>This will check Protocol Error in receive message.
     * <li>Check Null value.
     * <li>Parsing Integer and compare with battery type to show desirable
     * result on the screen
     * <li>If Protocol error found it will show battery type as Error on the
     * screen as well as show the popup message.
     * </ul>
     * 
     * @param g_error
     *            g_type
     */
    public void updateBatteryType(int g_error, String g_type) {
        int type = 0;
        Audit.audit(1009, FILE, "Enter updateBatteryType g_type"
                + g_type + "g_error" + g_error);
        if (g_error == 0 && g_type != null) {

            try {
                type = Integer.parseInt(g_type);
                // There is no default case. Codes 2 to 4, 0, negatives and codes above 21 leave
                // the label unchanged and the button enabled.
                switch (type) {
                case 1:
                    m_batterytypeValue.setText(BAT_TYPE_1);
                    // Type 1 ("None") is the only known code that disables the button.
                    m_batteryBtn.setEnabled(false);
                    break;
                case 5:
                    m_batterytypeValue.setText(BAT_TYPE_5);
                    break;
                case 6:
                    m_batterytypeValue.setText(BAT_TYPE_6);
                    break;
                case 7:
                    m_batterytypeValue.setText(BAT_TYPE_7);
                    break;
                case 8:
                    m_batterytypeValue.setText(BAT_TYPE_8);
                    break;
                case 9:
                    m_batterytypeValue.setText(BAT_TYPE_9);
                    break;
                case 10:
                    m_batterytypeValue.setText(BAT_TYPE_10);
                    break;
                case 11:
                    m_batterytypeValue.setText(BAT_TYPE_11);
                    break;
                case 12:
                    m_batterytypeValue.setText(BAT_TYPE_12);
                    break;
                case 13:
                    m_batterytypeValue.setText(BAT_TYPE_13);
                    break;
                case 14:
                    m_batterytypeValue.setText(BAT_TYPE_14);
                    break;
                case 15:
                    m_batterytypeValue.setText(BAT_TYPE_15);
                    break;
                case 16:
                    m_batterytypeValue.setText(BAT_TYPE_16);
                    break;
                case 17:
                    m_batterytypeValue.setText(BAT_TYPE_17);
                    break;
                case 18:
                    m_batterytypeValue.setText(BAT_TYPE_18);
                    break;
                case 19:
                    m_batterytypeValue.setText(BAT_TYPE_19);
                    break;
                case 20:
                    m_batterytypeValue.setText(BAT_TYPE_20);
                    break;
                case 21:
                    m_batterytypeValue.setText(BAT_TYPE_21);
                    break;
                }
            } catch (NumberFormatException nfe) {
                // Non-numeric text, including an empty string, ends here. It is shown as an error
                // but, unlike the error/null path, without a popup.
                Audit.audit(1002, FILE,
                        "Invalid Battery Type value " + nfe);
                m_batterytypeValue.setText(BAT_TYPE_ERROR);
                m_batteryBtn.setEnabled(false);
            }

        } else {
            Audit.audit(1002, FILE,
                    "unable to get battery type");
            m_batterytypeValue.setText(BAT_TYPE_ERROR);
            m_batteryBtn.setEnabled(false);
            popupError("Unable to get Battery Type.");
        }
        // Every path unlocks the window and restores the cursor. The open-port and type requests
        // lock the window.
        m_window.unlockWindow();
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateBatteryType ");
    }

    /**
     * This is to update Battery equalization state from received message
     * <ul>
     * <li>This will check Protocol Error in receive message.
     * <li>Check Null value.
     * <li>This will check Battery Equalization is OFF or ON value based on this
     * it will show value for button name and State
     * <li>If Protocol error found it will show Equalization State as UNKOWN on
     * the screen
     * </ul>
     * 
     * @param g_error
     *            g_state
     */
    public void updateBatteryEqualization(int g_error, String g_state) {
        Audit.audit(1009, FILE,
                "Enter updateBatteryEqualization g_state" + g_state + "g_error"
                        + g_error);
        if (g_error == 0 && g_state != null) {
            // Matching ignores case, so "on" and "On" are accepted. Any other text, including an
            // empty string, counts as unknown.
            if (g_state.equalsIgnoreCase("ON")) {
                m_batteryBtn.setText(BATEQ_BTN_OFF);
                m_batteryBtn.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn,
                        BATEQ_BTN_OFF_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_ON);
            } else if (g_state.equalsIgnoreCase("OFF")) {
                m_batteryBtn.setText(BATEQ_BTN_ON);
                m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn,
                        BATEQ_BTN_ON_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_OFF);
            } else {
                // The button text is left as it was, so the next press still follows the last
                // known state.
                m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
                Audit.audit(1002, FILE,
                        "unable to update battery equalization");
                popupError(-620300);
            }
        } else {
            m_batteryStateValue.setText(BATEQ_LABEL_UNKNOWN);
            Audit.audit(1002, FILE,
                    "unable to update battery equalization");
            popupError(-620300);
        }
        // Unlocks on every path, matching updateBatteryType.
        m_window.unlockWindow();
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateBatteryEqualization ");
    }

    /**
     * This is to update Battery equalization State according to button action
     * <ul>
     * <li>This will check Protocol Error in receive message.
     * <li>This will check Battery Equalization is OFF or ON value based on this
     * it will show value for button name and State
     * <li>If Protocol error found it will show a popup error message
     * </ul>
     * 
     * @param g_error
     */
    public void updateBatteryEqualizationSet(int g_error) {
        Audit.audit(1009, FILE,
                "Enter updateBatteryEqualizationSet g_error" + g_error);
        if (g_error == 0) {
            // The button text is the only record of the equalization state. It toggles only on a
            // successful set. Text matching neither constant leaves everything unchanged.
            if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)) {
                m_batteryBtn.setText(BATEQ_BTN_OFF);
                m_batteryBtn.setToolTipText(BATEQ_BTN_OFF_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn,
                        BATEQ_BTN_OFF_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_ON);
            } else if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_OFF)) {
                m_batteryBtn.setText(BATEQ_BTN_ON);
                m_batteryBtn.setToolTipText(BATEQ_BTN_ON_TOOLTIP);
                m_statusBarListener.updateComponent(m_batteryBtn,
                        BATEQ_BTN_ON_STATUS_MSG);
                m_batteryStateValue.setText(BATEQ_LABEL_OFF);
            }
        } else {
            // Set Battery equalization fail.
            Audit.audit(1002, FILE,
                    "unable to update battery equalization");
            // This call sets the wait cursor and may set css.serialCmdPacer to "5000". Both are
            // overwritten just below, so it must stay before those lines.
            if (isBatteryEqualizationOn()) {
                // -620302 is used when the state before the failed request was ON; -620301 is used
                // otherwise.
                popupError(-620302);
            } else {
                popupError(-620301);
            }
        }
        // Restores the value after isBatteryEqualizationOn() set it to "5000" before an ON
        // request. This runs on success and on failure alike.
        System.setProperty("css.serialCmdPacer", "100");
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateBatteryEqualizationSet ");
    }

    /**
     * To get the current state from the text of the button
     * <ul>
     * <li>If Button Text is BATEQ_BTN_ON Return False
     * <li>Otherwise Return True
     * </ul>
     * 
     * @return true or false
     */
    public boolean isBatteryEqualizationOn() {
        // Defaults to true: any button text other than BATEQ_BTN_ON counts as ON.
        boolean flag = true;
        Audit.audit(1009, FILE,
                "Enter isBatteryEqualizationOn ");
        // This is the condition method used before a set command. The wait cursor is cleared by
        // updateBatteryEqualizationSet when the reply arrives.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        if (m_batteryBtn.getText().equalsIgnoreCase(BATEQ_BTN_ON)) {
            flag = false;
            // Set only when the press will request ON. updateBatteryEqualizationSet puts it back
            // to "100".
            System.setProperty("css.serialCmdPacer", "5000");
        }
        Audit.audit(1010, FILE, "Exit isBatteryEqualizationOn ");
        return flag;
    }

    /**
     * Handle the result of starting the session.
     * <ul>
     * <li>On error show a popup message and hide the screen.
     * </ul>
     */
    public void handleStartSession(int g_error) {
        Audit.audit(1009, FILE, "Enter handleStartSession"
                + g_error);

        // Success takes no action here. Only a non-zero error hides the window.
        if (g_error != 0) {
            popupError(-620303);
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE, "Exit handleStartSession");
    }

    /**
     * Return to main menu closing Battery Equalization Screen
     * <ul>
     * <li>This will close Battery Equalization Screen by making setVisible
     * false.
     * </ul>
     */
    public void closeScreen() {
        Audit.audit(1009, FILE, "Enter closeScreen method ");
        // Hides the window without disposing of it.
        m_window.setVisible(false);
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit closeScreen method ");
    }

}
