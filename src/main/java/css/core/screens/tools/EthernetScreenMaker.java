package css.core.screens.tools;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pnm.util.EngineUtilities;

/**
 * Maker of a Tools screen: a dialog over the main window holding the screen and a status bar,
 * driven by the maker's three rule tables through the core protocols (SNMP over Ethernet, or
 * ASCII commands on the serial service port). The commands go
 * under the session name {@link #m_sessionName}: the screen's name, or the user of the SNMPv3
 * session they belong to.
 */
public abstract class EthernetScreenMaker extends ScreenMaker implements CssConstants
{
    /**
     * m_managerField and m_ntpServerField are created here, so initialize and the other methods
     * are usable only after buildComponents has run.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(EthernetScreenMaker.class);

    protected JDialog m_window;
    protected JPanel m_gui;
    protected String m_screenName;
    protected String m_sessionName;

    /**
     * Builds the dialog, its screen and its rules, shows it and runs the start rules.
     */
    @Override
    public void buildService()
    {
        LOG.enter("buildService");
        // m_screenName must be set before this line, as the makers' constructors do. The dialog
        // belongs to the main window and takes the screen name as its title.
        m_window = new JDialog(EngineUtilities.getMainApplicationWindow(), m_screenName);
        m_window.getContentPane().setLayout(new BorderLayout());
        // The screen must be built before it is added to the content pane. It is built with this
        // dialog and a listener on the status bar.
        buildGui();
        m_window.getContentPane().add(m_gui, BorderLayout.CENTER);
        m_window.getContentPane().add(m_statusBar, BorderLayout.SOUTH);

        // When m_sessionName is null, the commands go under the screen name.
        CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable),
            (m_sessionName == null) ? m_screenName : m_sessionName, ProtocolMultiplexer.getCoreProtocolMultiplexer());
        // The listener is made before the updater because the updater takes it. The updater is
        // then handed back to the same command handler.
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, new GuiListenerRules(m_guiListenerRulesTable));
        cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable), m_gui, m_guiListener));

        // The dialog is packed before it is placed, so it is centred on the main window at its
        // final size.
        m_window.pack();
        m_window.setLocationRelativeTo(EngineUtilities.getMainApplicationWindow());
        m_window.setVisible(true);
        // The start rules run only once the dialog is visible, so their replies update a screen
        // that is already shown.
        m_guiListener.startProcess();
        LOG.exit("buildService");
    }

    /**
     * Shows the built dialog again with fresh values, or brings it to the front.
     */
    @Override
    public void initialize()
    {
        LOG.enter("initialize");
        // m_window is null until buildService has run, so calling this first throws
        // NullPointerException.
        if (m_window.isShowing())
        {
            m_window.toFront();
        }
        else
        {
            // The title is set again because the screen name can change between showings (see
            // SetIpScreenMaker.menuSelected).
            m_window.setTitle(m_screenName);
            initializeGui();
            m_window.setVisible(true);
            // The start rules run again, so the device's values are read again each time the
            // dialog is reopened.
            m_guiListener.startProcess();
        }
        LOG.exit("initialize");
    }

    /**
     * Builds the screen {@link #m_gui}, an {@link EthernetScreen}, into the window {@link #m_window}.
     */
    protected void buildGui()
    {
        ((EthernetScreen) m_gui).buildScreen(m_window, new StatusBarListener(getStatusBar()));
    }

    /**
     * Sets the screen back to its start state before it is shown again.
     */
    protected void initializeGui()
    {
        ((EthernetScreen) m_gui).initialize();
    }
}
