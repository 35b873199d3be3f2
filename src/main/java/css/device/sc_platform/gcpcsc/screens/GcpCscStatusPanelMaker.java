/*
 * Builds the status panel screen and wires it to the device command machinery through three rule
 * tables keyed by message number. The constructor only fills the tables. buildService creates the
 * frame and panel, then the CmdHandler, GuiListener and GuiUpdater in that order, links the
 * updater back into the handler, registers the screen and starts the listener. initialize later
 * re-shows a screen that is already built, redoing the startup steps only when the window is not
 * showing. The listener and command handler sit in static fields, so all instances share the most
 * recently built pair, and the panel reaches the listener through getGuiListener.
 */
package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.util.LoggerClosingHandler;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.EngineUtilities;

public class GcpCscStatusPanelMaker extends ScreenMaker implements CssConstants
{

    private GcpCscStatusPanel m_gui;

    private CssUIInternalFrame m_window;

    private static GuiListener m_guiListener = null;

    private static CmdHandler m_cmdHandler = null;

    private LoggerClosingHandler m_oLoggerClosingHandler = new LoggerClosingHandler(
            "log_close_confirmation");

    private static final CssLogger LOG = CssLogger.getCssLogger(GcpCscStatusPanelMaker.class);

    public GcpCscStatusPanelMaker()
    {
        // Each command row holds a message number, the variable names it carries, their type names
        // in the same order, and a closing integer. The message number links a row here to rows
        // with the same number in the listener and updater tables. For example, 3 requests
        // scCommonBoxState and scCommonBoxCause, is listed for INI and for
        // m_siteController.m_genericListener, and has m_siteController.updateScStateCause as its
        // updater. Message 10002 carries no variables, so both of its arrays are null.
        m_cmdHandlerRulesTable = new Object[][]
        {
                {   // command
                new Integer(10001),

                // variables
                new String[]
                {
                    "realTimeDataPipe"
                },

                // types
                new String[]
                {
                    "Object"
                },

                new Integer(1007)
                },
                {   // command
                new Integer(2),

                // variables
                new String[]
                {
                    "scCommonBoxInstanceID", "scBoxNum", "scCommonBoxRequestedState", "scBoxName"
                },
                // types
                new String[]
                {
                        "Integer[]", "Integer[]", "Integer[]", "String[]"
                },
                new Integer(1006)
                },
                {    // command
                new Integer(3),

                // variables
                new String[]
                {
                    "scCommonBoxState", "scCommonBoxCause"
                },

                // types
                new String[]
                {
                        "Integer[]", "Integer[]"
                },

                new Integer(1006)
                },
                {    // command
                new Integer(4),

                // variables
                new String[]
                {
                    "scCommonFanState", "scCommonFanCause"
                },

                // types
                new String[]
                {
                        "Integer[]", "Integer[]"
                },

                new Integer(1006)
                },

                {    // command
                new Integer(5),

                // variables
                new String[]
                {
                    "scCommonPwrSupplyState", "scCommonPwrSupplyCause"
                },

                // types
                new String[]
                {
                        "Integer[]", "Integer[]"
                },

                new Integer(1006)
                },
                {    // command
                new Integer(10002),
                null,

                null,
                new Integer(1008)
                },
                {   // command
                new Integer(6),

                // variables
                new String[]
                {
                    "scCommonBoxRequestedState.instanceId",
                    "scCommonBoxRequestedState"
                },
                // types
                new String[]
                {
                        "String", "String"
                },

                new Integer(1010)
                } };

        // Each listener row ties an event to a message number, with an optional validator and
        // responder named by method path on the panel. Message 10001 is the only row with a
        // preloader flag set. The "X" row names isLogClosed as validator and closeScreen as
        // responder, both on GcpCscStatusPanel. The m_scReqStateCbBox row names
        // m_siteController.isSetRequired and m_siteController.getScReqState. Messages 2 through 5
        // appear twice: once for INI and once for m_siteController.m_genericListener.
        m_guiListenerRulesTable = new Object[][]
        {
            {   // event
                    "INI",

                    // message
                    new Integer(10001),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null,

                    // preloader
                    new Boolean(true) },
            {   // event
                    "INI",

                    // message
                    new Integer(2),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null,

                    // preloader
                    null },
            {   // event
                    "INI",

                    // message
                    new Integer(3),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null, null },
            {    // event
                    "INI",

                    // message
                    new Integer(4),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null, null },
            {    // event
                    "INI",

                    // message
                    new Integer(5),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null, null },
            {    // event
                    "X",

                    // message
                    new Integer(10002),

                    // validator path
                    new Boolean(true),

                    // validator
                    "isLogClosed",

                    // responder
                    "closeScreen",
                    // preloader
                    null },
            {   //event
                    "m_siteController.m_scReqStateCbBox",

                    //message
                    new Integer(6),

                    // validator path
                    new Boolean(true),

                    // validator
                    "m_siteController.isSetRequired",

                    // responder
                    "m_siteController.getScReqState", null },

            {    // event
                    "m_siteController.m_genericListener",

                    // message
                    new Integer(2),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null, // preloader
                    null },

            {    //event
                    "m_siteController.m_genericListener",

                    // message
                    new Integer(3),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null, // preloader
                    null },

            {   //event
                    "m_siteController.m_genericListener",

                    // message
                    new Integer(4),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null, // preloader
                    null },

            {   //event
                    "m_siteController.m_genericListener",

                    // message
                    new Integer(5),

                    // validator path
                    null,

                    // validator
                    null,

                    // responder
                    null, // preloader
                    null } };

        // Each updater row maps a message number to a method named by path on the panel, followed
        // by a one-string array. Messages 10001 and 10002 target the panel's updateRegistration
        // and updateDeRegistration, whose nonzero error codes raise popups. Messages 2 to 6 target
        // methods on the site controller tab.
        m_guiUpdaterRulesTable = new Object[][]
        {
            {   // message
                    new Integer(10001),

                    // updater method
                    "updateRegistration",

                    new String[]
                    {
                        "-2"
                    }, },
            { new Integer(2),
                    "m_siteController.updateSCInstanceNumReqState", new String[]
                    {
                        "-1"
                    } },
            { new Integer(3),
                    "m_siteController.updateScStateCause", new String[]
                    {
                        "-1"
                    } },
            { new Integer(4),
                    "m_siteController.updateScFanStateCause", new String[]
                    {
                        "-1"
                    } },
            { new Integer(5),
                    "m_siteController.updateScPwrSupplyStateCause", new String[]
                    {
                        "-1"
                    } },
            {   // message
                    new Integer(10002),

                    // updater method
                    "updateDeRegistration",

                    new String[]
                    {
                        "-2"
                    } },
            { new Integer(6),
                    "m_siteController.updateSCReqState", new String[]
                    {
                        "-2"
                    } }
        };

    }

    public void initialize()
    {
        LOG.enter("initialize");
        // Skips the startup steps when the window is already on screen, so a repeated call only
        // updates the workspace entry. Otherwise it repeats the steps of buildService: panel
        // initialize, listener start, screen and preclose registration, then show. Requires
        // buildService to have run, since m_window and m_gui are set there.
        if (!m_window.isShowing())
        {
            m_gui.initialize();
            m_guiListener.startProcess();
            ScreenManager.registerScreen(m_gui);
            // The same handler instance was given to the panel in buildService, so the panel's
            // isLogClosed works against this reset handler.
            m_oLoggerClosingHandler.reset();
            ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);
            m_window.show();
        }
        // Runs on every call, whether or not the startup steps ran.
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
                "Status Panel Screen");
        LOG.exit("initialize");
    }

    public void buildService()
    {
        LOG.enter("buildService");
        m_window = new CssUIInternalFrame("Status Panel Screen");
        // The frame ignores its own close button, so hiding or closing it is left to the panel's
        // closeScreen methods.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
                "Status Panel Screen");
        StatusBarListener cssStatusBarListenerHandle = CSSUtilities
                .getCssStatusBarListenerHandle();
        // The panel gets the same LoggerClosingHandler that is registered below as a preclose
        // operation and later reset in initialize.
        m_gui = new GcpCscStatusPanel(m_oLoggerClosingHandler);

        // The panel is wrapped in a scroll pane below, so content larger than 450 by 400 can
        // scroll inside this frame.
        m_window.setSize(450, 400);

        m_gui.buildScreen(m_window, cssStatusBarListenerHandle);

        JScrollPane pane = new JScrollPane(m_gui);
        m_window.getContentPane().add(pane, BorderLayout.CENTER);

        ServiceProtocolMultiplexer serviceProtocolMultiplexer = ServiceProtocolMultiplexer
                .getServiceProtocolMultiplexer();

        // The rule objects are built from the tables filled in the constructor, so a change to a
        // table row takes effect here.
        CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);

        // Stored statically, so getCmdHandler returns the handler from the latest buildService
        // call, or null before the first.
        m_cmdHandler = new CmdHandler(cmdHandlerRules, "Status Panel Screen",
                serviceProtocolMultiplexer);

        GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);

        // The listener needs the panel, window and command handler, so it can only be made once
        // the handler exists.
        m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler, guiListenerRules);

        GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);

        // The updater is created after the handler, so setGuiUpdater links it back into the
        // handler next; without that link the handler has no updater.
        GuiUpdater updater = new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener);

        m_cmdHandler.setGuiUpdater(updater);

        // The same registrations are repeated by initialize whenever the window is shown again.
        ScreenManager.registerPrecloseOperation(m_oLoggerClosingHandler);

        ScreenManager.registerScreen(m_gui);

        // Started only after the handler, listener and updater are all linked.
        m_guiListener.startProcess();
        m_window.show();
        LOG.exit("buildService");
    }

    public static GuiListener getGuiListener()
    {
        LOG.enter("getGuiListener");
        // Returns null until buildService has run; GcpCscStatusPanel.startScreen calls
        // startProcess on this result.
        LOG.exit("getGuiListener", m_guiListener);
        return m_guiListener;
    }

    public static CmdHandler getCmdHandler()
    {
        LOG.enter("getCmdHandler");
        // Also null until buildService has run.
        LOG.exit("getCmdHandler", m_cmdHandler);
        return m_cmdHandler;
    }
}
