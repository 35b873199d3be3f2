package css.device.platform.summit.screens;

import css.device.common.screens.GenericScreenMaker;
import css.device.common.screens.ScreenInterface;

import pnm.util.Audit;

/**
 * Configures the metering screen. Message 10001 opens the session and 10002 closes it. Per the
 * update table, 1 and 3 start and stop power supply metering, 2 and 4 start and stop transmitter
 * metering, and 5 runs the transmitter test.
 */
public class SummitMeteringScreenMaker extends GenericScreenMaker{
    private final static String FILE = "SummitMeteringScreenMaker";

    public SummitMeteringScreenMaker() {
        Audit.audit(1009, FILE, "Enter constructor method");
        m_screenName = "Metering Screen";
        m_sessionType = "miscellaneous";
        // The listener and update tables name this screen's methods and fields as strings, such as
        // m_transmitter.handleStopMetering. Renaming those members means changing the strings too.
        m_gui = (ScreenInterface) new SummitMeteringScreen();

        m_screenSize_X = 430;
        m_screenSize_Y = 330;

        m_handle = this;

        /**
         * Command Handler Table maps the procedures to command messages
         * Each row represents a command message handled in this CSC.
         *    Message ID            the request message(table below)
         *    StateVariables        all state variables used by this request message
         *    Type                  All of these state variables can vary and thus must be checked before constructing
         *                          the CSC command to send.
         *    Command               the commandId of this command
         */

        m_cmdHandlerRulesTable = new Object[][] {
            // This cmd is used to start this screen
            {new Integer(10001),  new String[]{"ProtocolConnectionType", "TransmitType", "TranslationInfo","realTimeDataPipe"}, 
            		                                            new String[]{"Byte", "Byte", "Object","Object"}, 
            		                                                                     new Integer(2004)},
            
            {new Integer(1), null, null, new Integer(5010)},
            {new Integer(2),  null, null, new Integer(5013)},
            {new Integer(3), null, null, new Integer(5011)},
            {new Integer(4),  null, null, new Integer(5014)},
            {new Integer(10002),   new String[]{"StopSession"}, new String[]{"String"}, new Integer(2207)},

            {new Integer(5),  null, null, new Integer(2175)},

         };
        // The Listener Table maps the command initiated by the listeners to the procedure.
        // Each line represents one command initiated.
        m_guiListenerRulesTable = new Object[][] {
            {"INI", new Integer(10001), null, null, "startSession", Boolean.TRUE},
            {"INI", new Integer(1), null, null, null,  null},
            {"INI", new Integer(2), null, null, null,  null},

            {"X",  new Integer(3), null, null, null,  Boolean.TRUE},
            {"X",  new Integer(4), null, null, null,  Boolean.TRUE},
            {"X",  new Integer(10002), null, null, "close",  null}, // Close session

            {"m_transmitter.m_transmitterTestBtn",  new Integer(5), null, null, "m_transmitter.initialize",  null},

        };

        // The Update table correlates updates from the device services to the screen maker
        m_guiUpdaterRulesTable = new Object[][] {
             {new Integer(10001), "handleStartSession", new String[]{"-2"}},
             {new Integer(10002), "handleStopSession", new String[]{"-2"}},
             {new Integer(2), "m_transmitter.handleStartExciterMetering", new String[]{"-2"}},
             {new Integer(4), "m_transmitter.handleStopMetering", new String[]{"-2"}},
             {new Integer(5), "m_transmitter.updateTransmitterTest", new String[]{"-2"}},

             {new Integer(1), "m_pwrSupply.handleStartPowerSupplyMetering", new String[]{"-2"}},
             {new Integer(3), "m_pwrSupply.handleStopMetering", new String[]{"-2"}},

        };
        // Message IDs 1 to 5, 10001 and 10002 each appear in all three tables. The command table
        // row gives the command id sent for each one.
        Audit.audit(1010, FILE, "Exit constructor method");
    }
}
