package css.device.platform.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.ScreenManager;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.protocol.cmdmgr.CmdManager;
import css.device.common.screens.GenericScreen;
import css.device.common.screens.GenericScreenMaker;
import css.device.common.tables.CssTranslationInfoRules;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * This is the class for mode screen. <BR>
 */
public class CommonModeScreen extends GenericScreen
{

  /**
   * Tag passed to every Audit call in this class.
   */
  private final String FILE = "CommonModeScreen";

  private ErrorPopup m_errorPopup = new ErrorPopup();

  // buttons
  /**
   *  m_normalModeBtn - change mode from configuration mode to normal mode.
   */
  public JButton m_normalModeBtn = new JButton("Change To Normal Mode");

  // labels/text field
  /**
   * m_deviceModeTFld - display device mode.( configuration/Normal/Service)
   */
  public JLabel m_deviceModeTFld;

  // variables
  private String m_instanceId;

  /**
   * Set to true when the user declines the reset in getNormalMode. updateNormalMode then skips its
   * error dialog.
   */
  private Boolean m_cancel = new Boolean(false);

  /**
   * This method will create the Mode Screen.
   * 
   * @param g_window - internal frame window for mode screen.
   * @param g_statusBar - Button text/info msg display will be displayed on status bar
   * @param g_screenMaker - for creating mode screen
   */
  public void buildScreen(Object g_window, StatusBarListener g_statusBar,
    GenericScreenMaker g_screenMaker)
  {
    // Trace ids follow a fixed pattern: 1011 and 1012 mark enter and exit here, 1009 and 1010 in
    // the other methods, and 1002 marks errors.
    int TRACING_ID = 1011;
    String METHOD = "buildScreen() ";
    Audit.audit(TRACING_ID, FILE, "Enter " + METHOD + "arguments: g_window = "
      + g_window + ", g_statusBar = " + g_statusBar);

    m_window = (UIInternalFrame) g_window;
    m_screenMaker = g_screenMaker;

    // Closing only deregisters the screen and hides the frame. The frame is not disposed here.
    m_window.addInternalFrameListener(new InternalFrameAdapter()
    {

      public void internalFrameClosing(InternalFrameEvent e)
      {
        // remove handle from the list of registered handles
        ScreenManager.removeScreen(CommonModeScreen.this);

        // hide the window ( internal frame will be hidden)
        m_window.setVisible(false);
      }
    });

    setLayout(new GridBagLayout());

    //station mode panel.
    JPanel modePanel = new JPanel();
    modePanel.setLayout(new GridLayout(1, 2));
    GridBagAdder.add(this, modePanel, 0, 0, 0, 0, 1, 2,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

    //change mode button panel.
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridLayout(1, 1));
    GridBagAdder.add(this, buttonPanel, 0, 1, 0, 0, 1, 2,
      GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

    // device mode label
    JPanel m_deviceModePanel = new JPanel();
    m_deviceModePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    JLabel m_deviceModeLbl = new JLabel();
    m_deviceModeLbl.setText("  Current Station Mode");
    m_deviceModeLbl.setToolTipText("Station's Current Operational Mode");
    m_deviceModePanel.add(m_deviceModeLbl);

    JLabel spacer_2 = new JLabel("");
    spacer_2.setPreferredSize(new Dimension(50, 10));
    m_deviceModePanel.add(spacer_2);

    // Shows "N/A" until updateDeviceMode reports a mode. initialize() resets it to the same text.
    m_deviceModeTFld = new JLabel("N/A");
    m_deviceModeTFld.setBackground(this.getBackground());
    m_deviceModeTFld.setPreferredSize(new Dimension(90, 20));
    m_deviceModePanel.add(m_deviceModeTFld);

    modePanel.add(m_deviceModePanel);

    JPanel modeButtonPanel = new JPanel();
    modeButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    m_normalModeBtn.setToolTipText("Set the Station in Normal Mode");
    // Stays disabled until updateDeviceMode sees Configuration mode (4).
    m_normalModeBtn.setEnabled(false);
    modeButtonPanel.add(m_normalModeBtn);

    buttonPanel.add(modeButtonPanel);

    // register tool tip text with status bar
    g_statusBar
      .registerComponent(
        m_normalModeBtn,
        "Click this button to set the station from configuration mode to Normal Mode");

    TRACING_ID = 1012;
    METHOD = "buildScreen() ";
    Audit.audit(TRACING_ID, FILE, "Exit " + METHOD);
  }

  /**
   * It intializes the Mode Screen.
   */
  public void initialize()
  {
    final String METHOD = "initialize()";
    int TRACING_ID = 1009;
    Audit.audit(TRACING_ID, FILE, "Enter " + METHOD);

    // Returns the label and button to the state buildScreen leaves them in. Without this, a stale
    // Configuration reading would keep the button enabled.
    m_deviceModeTFld.setText("N/A");
    m_normalModeBtn.setEnabled(false);

    TRACING_ID = 1010;
    Audit.audit(TRACING_ID, FILE, "Exit " + METHOD);
  }

  /**
   * Asks the user to confirm the device reset and returns the command data
   * for switching the device to normal mode, or null if the user cancelled.
   */
  public Object[] getNormalMode()
  {
    final String METHOD = "getNormalMode";
    int TRACING_ID = 1009;
    Audit.audit(TRACING_ID, FILE, "Enter " + METHOD);
    // m_cancel is set on both paths, so a value left from an earlier attempt never decides the
    // error dialog in updateNormalMode.
    if (true == PnmDialog.confirm(m_window,
      "Device Will Be Reset.\nAll Service Screens Will Be Closed"))
    {
      m_cancel = new Boolean(false);

      // Runs only after the user confirms, matching the warning that all service screens will be
      // closed.
      ScreenManager.suspend(true);
      // Order matches "normalMode" and "normalMode.instanceId" in rule 102 of
      // CommonModeScreenMaker. "2" is the value updateDeviceMode shows as Normal. m_instanceId is
      // still null if no mode read has succeeded yet.
      Object[] k = { "2",
        m_instanceId};
      TRACING_ID = 1010;
      Audit.audit(TRACING_ID, FILE, "Exit " + METHOD + " " + k);
      return k;
    }
    else
    {
      m_cancel = new Boolean(true);
      TRACING_ID = 1010;
      Audit.audit(TRACING_ID, FILE, "Exit " + METHOD + ", do nothing");
      return null;
    }
  }

  /**
   * This method used for updating the RTL device type( configuration/Normal/Service) in mode screen. 
   * 
   * @param g_error -why commad failed
   * @param g_deviceMode - device Mode
   * @param g_instanceId - device instance number.
   */
  public void updateDeviceMode(int g_error, Integer g_deviceMode[],
    Integer g_instanceId[])
  {
    final String METHOD = "updateDeviceMode()";
    int TRACING_ID = 1009;
    Audit
      .audit(TRACING_ID, FILE, "Enter " + METHOD + ", arguments: g_error = "
        + g_error + "g_deviceMode " + g_deviceMode + "g_instanceId "
        + g_instanceId);

    // Unlocks before the error check so both paths leave the window usable.
    m_window.unlockWindow(); // just in case it's locked

    if (g_error != 0)
    { // error

      TRACING_ID = 1002;
      Audit.audit(TRACING_ID, FILE, "Unable to get device mode ");
      // Check to see if we can display an error message.
      // if the window has been cleared then don't do anything

      if (m_window.isVisible())
      { // okay to display msg

        m_errorPopup.display("Unable to get device Mode from the device");
      }

    }
    else
    {
      // Stored with a leading dot, e.g. instance 3 becomes ".3", the form getNormalMode sends
      // back. Only the first element of each array is read, so on success both arrays must be
      // non-empty.
      m_instanceId = "." + g_instanceId[0];

      switch (g_deviceMode[0].intValue())
      {
        // Only Configuration enables the button. No case disables it, so it stays enabled until
        // initialize() runs.
        case 4:
          m_deviceModeTFld.setText("Configuration");
          // enable normal mode scrren
          m_normalModeBtn.setEnabled(true);
          break;
        case 5:
          m_deviceModeTFld.setText("Service");
          break;
        case 2:
          m_deviceModeTFld.setText("Normal");
          break;
        // Mode 7 is shown as Normal, the same as mode 2.
        case 7:
          m_deviceModeTFld.setText("Normal");
          break;
        case 8:
          m_deviceModeTFld.setText("Initialization");
          break;
        case 6:
          m_deviceModeTFld.setText("Reset");
          break;

        // Any other value shows "Unknown" and leaves the button as it was.
        default:
          m_deviceModeTFld.setText("Unknown");
      }

    }
    TRACING_ID = 1010;
    Audit.audit(TRACING_ID, FILE, "Exit " + METHOD);
  }

  /**
   * This method used for setting normal mode in rtl .
   * 
   * @param g_error - why command failed
   */
  public void updateNormalMode(int g_error)
  {
    final String METHOD = "updateNormalmode()";
    int TRACING_ID = 1009;
    Audit.audit(TRACING_ID, FILE, "Enter " + METHOD + ", arguments: g_error = "
      + g_error);

    if (g_error != 0)
    { // error
      TRACING_ID = 1002;
      Audit.audit(TRACING_ID, FILE,
        "Unable to set the station in Normal Mode");

      // Runs on every failure, whether or not the user cancelled.
      ScreenManager.update();

      // no error dialog if the user cancelled the request
      if (!m_cancel.booleanValue())
      {
        PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
          "Unable To Change Station To Normal Mode");
      }
    }
    else
    {
      // restart after the device switched to normal mode
      new CmdManager(CssTranslationInfoRules.cssCommandManagerRules)
        .handleRestart();

    }
    TRACING_ID = 1010;
    Audit.audit(TRACING_ID, FILE, "Exit " + METHOD);
  }
}
