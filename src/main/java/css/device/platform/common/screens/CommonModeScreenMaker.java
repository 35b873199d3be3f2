package css.device.platform.common.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/** 
 * This class is the main factory class for constructing mode screen.<BR>
 */
public class CommonModeScreenMaker extends GenericScreenMaker
{

  private static final String FILE = "CommonModeScreenMaker";

  /** Construct the mode screen.<br>
   * 
   * This screen allows service personnel to display/set the device mode. <br>
   * Service Personnel can indicate the desired mode of operation they<br>
   * want the device to run in. For example configuration mode or normal mode.<br>
   */
  public CommonModeScreenMaker()
  {
    final String METHOD = "constructor method";
    final int TRACING_ID = 1009;
    Audit.audit(TRACING_ID, FILE, "Enter " + METHOD);

    m_screenName = "Mode Screen";
    // The screen instance is created with the maker, so each maker owns one CommonModeScreen.
    m_gui = (ScreenInterface) new CommonModeScreen();
    // Initial frame size is 300 by 150.
    m_screenSize_X = 300;
    m_screenSize_Y = 150;
    m_handle = this;

    // Message numbers 101 and 102 link this table to the listener and updater tables below. Change
    // all three together.
    m_cmdHandlerRulesTable = new Object[][] {
      // message type command handler name Handler parameter name Handler Parameter data type  Hander Parameter specifc info 
      {
        new Integer(101),
        new String[] {
          "deviceMode", "instanceId"},
        new String[] {
          "Integer[]", "Integer[]"}, new Integer(1006)},
      {
        new Integer(102),
        new String[] {
          "normalMode", "normalMode.instanceId"},
        new String[] {
          "int", "String"}, new Integer(1010)},};

    // "m_normalModeBtn" must match the public field name in CommonModeScreen. "getNormalMode"
    // names the method whose two-element array fills the parameters of rule 102.
    m_guiListenerRulesTable = new Object[][] {
      // gui-component gui-listener type command program id Command handler parameter data (must match parameter name list given above) Command Hander Parameter name for having arrays 
      {
        "INI", new Integer(101), null, null, null, null},
      {
        "m_normalModeBtn", new Integer(102), null, null, "getNormalMode", null},};

    // Updater methods are given as strings, so renaming updateDeviceMode or updateNormalMode in
    // CommonModeScreen must be repeated here.
    m_guiUpdaterRulesTable = new Object[][] {
      // message number GUI method for updater message parameters Message Parameter name for having arrays 
      {
        new Integer(101), "updateDeviceMode", new String[] {
          "-1"}},
      {
        new Integer(102), "updateNormalMode", new String[] {
          "-2"}}

    };
    final int TRACING_ID2 = 1010;
    Audit.audit(TRACING_ID2, FILE, "Exit " + METHOD);

  }
}
