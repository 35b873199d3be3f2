/*
 * Shows a two-tab status screen (site controller and history) for a device and routes device
 * callbacks to those tabs. GcpCscStatusPanelMaker constructs it with a shared
 * LoggerClosingHandler. buildScreen then creates the tabs and must run before initialize,
 * realTimeUpdate, startWriteToFile or closeScreen(boolean), since those use the tabs or the window
 * it stores. Registration and deregistration results arrive as error codes and, when nonzero,
 * raise an error popup while the window is still visible. Real-time packets are scanned for a
 * state, a cause and a date-time entry, and those values go to the site controller tab.
 */
package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServicePrecloseable;
import css.device.common.service.Serviceable;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.LoggerClosingHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.UIInternalFrame;

public class GcpCscStatusPanel extends JPanel implements CssConstants, Serviceable
{
    private static final long serialVersionUID = 7839175512010919521L;

    /**
     * Reached by name from the rule tables in GcpCscStatusPanelMaker, as in
     * m_siteController.updateScStateCause; it holds a reference to the history tab given when it
     * is built.
     */
    public GcpCscSiteControllerTab m_siteController;

    public GcpCscHistoryTab m_history;

    private JTabbedPane m_tabbedPane;

    /**
     * Window passed to buildScreen; popupError checks its visibility, and both closeScreen methods
     * hide or close it.
     */
    private UIInternalFrame m_window;

    private ErrorPopup m_errPopup = new ErrorPopup();

    /**
     * Stays null when the no-argument constructor is used, in which case isLogClosed cannot be
     * called.
     */
    private LoggerClosingHandler m_oLoggerClosingHandler = null;

    private static final CssLogger LOG = CssLogger.getCssLogger(GcpCscStatusPanel.class);

    public GcpCscStatusPanel()
    {
        this.setLayout(new GridBagLayout());
    }

    public GcpCscStatusPanel(ServicePrecloseable p_serviceProxyHandle)
    {
        this();
        LOG.enter("GcpCscStatusPanel", new Object[] {p_serviceProxyHandle});
        // The cast throws ClassCastException for any ServicePrecloseable that is not a
        // LoggerClosingHandler; the maker passes the same handler it registers as a preclose
        // operation.
        m_oLoggerClosingHandler = (LoggerClosingHandler) p_serviceProxyHandle;
        LOG.exit("GcpCscStatusPanel");

    }

    public void buildScreen(final UIInternalFrame p_window,
            final StatusBarListener p_statusBarListener)
    {
        LOG.enter("buildScreen", new Object[]
        {
                p_window, p_statusBarListener
        });

        m_window = p_window;

        m_tabbedPane = new JTabbedPane();

        // The history tab is created first because the site controller tab takes it as its
        // constructor argument.
        m_history = new GcpCscHistoryTab(this);
        m_siteController = new GcpCscSiteControllerTab(m_history);

        // Each tab builds its own contents before it is added, so the tabs are already populated
        // when shown.
        m_siteController.buildScreen(m_window, p_statusBarListener);
        m_history.buildScreen(m_window, p_statusBarListener);

        m_tabbedPane.addTab("Site Controller", m_siteController);
        m_tabbedPane.addTab("History", m_history);

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.fill = GridBagConstraints.WEST;
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        this.add(m_tabbedPane);

        LOG.exit("buildScreen");
    }

    public void initialize()
    {
        LOG.enter("initialize");
        m_siteController.initialize();
        m_history.initialize();
        // Selects the first tab, Site Controller, each time the screen is initialized.
        m_tabbedPane.setSelectedIndex(0);
        LOG.exit("initialize");
    }

    public void updateRegistration(final int errorCode)
    {
        LOG.enter("updateRegistration", new Object[]
        {
            Integer.toString(errorCode)
        });
        // Zero means success and leaves the screen untouched.
        if (0 != errorCode)
        {
            LOG.info("Error in Registering with the Device. Closing the Screen");

            // -54: device not connected
            if (-54 == errorCode)
            {
                // For -54 this code is shown; any other nonzero code shows -458752 instead. The
                // popup comes before the window is hidden because popupError displays nothing once
                // the window is invisible.
                popupError(-262187);
            }
            else
            {
                popupError(-458752);
            }
            m_window.setVisible(false);
        }
        LOG.exit("updateRegistration");

    }

    public void updateDeRegistration(int p_errorCode)
    {
        LOG.enter("updateDeRegistration", new Object[]
        {
            Integer.toString(p_errorCode)
        });
        // Unlike a registration failure, the window is not hidden here; only the popup is shown,
        // and only if the window is still visible.
        if (0 != p_errorCode)
        {
            LOG.info("Error in Deregistering with the Device. Closing the Screen anyways");
            popupError(-458753);
        }
        LOG.exit("updateDeRegistration");
    }

    public void realTimeUpdate(final Object data)
    {
        // -1 marks an entry that was not found; all three must be found for the packet to be used.
        int stateIndex = -1, causeIndex = -1, arrayIndex = -1;
        
        LOG.enter("realTimeUpdate", new Object[]
        {
            data
        });

        RealTimeDataObject realTimeDataObject = (RealTimeDataObject) data;
        String[] items = new String[realTimeDataObject.getSize()];

        for (int i = 0; i < items.length; i++)
        {
            // Starts as an empty string so that a name which cannot be read matches none of the
            // checks below.
            items[i] = "";

            try
            {
                items[i] = realTimeDataObject.getName(i);
            }

            catch (NotFoundException notFoundException)
            {
                LOG.info("Got NotFoundException while retrieving Data ", notFoundException);
            }

            // "State" is tested first, so a name containing both words counts as the state entry,
            // and when several names match, the last index wins. For names scCommonFanState,
            // scCommonFanCause and nmaDateTime, the indices become 0, 1 and 2.
            if (-1 != items[i].indexOf("State"))
            {
                stateIndex = i;
            }
            else if (-1 != items[i].indexOf("Cause"))
            {
                causeIndex = i;
            }
            else if (items[i].equalsIgnoreCase("nmaDateTime"))
            {
                // nmaDateTime must match the whole name, ignoring case, unlike the substring tests
                // above.
                arrayIndex = i;
            }
        }

        if ((stateIndex != -1) && (causeIndex != -1) && (arrayIndex != -1))
        {
            String info1 = "";
            String info2 = "";
            String arrayInfo = "";

            try
            {
                // Each value is cast to String, so a non-String value throws ClassCastException.
                // If a lookup throws NotFoundException, that value and the later ones stay empty
                // strings.
                info1 = (String) realTimeDataObject.getValue(stateIndex);
                info2 = (String) realTimeDataObject.getValue(causeIndex);
                arrayInfo = (String) realTimeDataObject.getValue(arrayIndex);
            }

            catch (NotFoundException notFoundException)
            {
                LOG.info("Got NotFoundException while retrieving Data", notFoundException);
            }

            // Only the box, fan and power supply state names are forwarded, each with the same
            // argument order: date-time, state name, state value, cause name, cause value. Any
            // other state name is only logged.
            if (-1 != items[stateIndex].indexOf("scCommonBoxState"))
            {
                m_siteController.realTimeUpdate(arrayInfo, items[stateIndex], info1,
                        items[causeIndex], info2);
            }
            else if (-1 != items[stateIndex].indexOf("scCommonFanState"))
            {
                m_siteController.realTimeUpdate(arrayInfo, items[stateIndex], info1,
                        items[causeIndex], info2);
            }
            else if (-1 != items[stateIndex].indexOf("scCommonPwrSupplyState"))
            {
                m_siteController.realTimeUpdate(arrayInfo, items[stateIndex], info1,
                        items[causeIndex], info2);
            }
            else
            {
                LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
            }
        }
        else
        {
            LOG.info("Couldn't Interpret the RealTimeData Packet correctly");
        }

        LOG.exit("realTimeUpdate");
    }

    public void startWriteToFile()
    {
        LOG.enter("startWriteToFile");
        // Each tab writes its own data, the site controller tab first.
        m_siteController.writeToFile();
        m_history.writeToFile();
        LOG.exit("startWriteToFile");
    }

    public boolean isLogClosed()
    {
        LOG.enter("isLogClosed");
        // The handler decides using the history tab. This method is named as a validator in the
        // listener rules of GcpCscStatusPanelMaker.
        final boolean logClosed = m_oLoggerClosingHandler.isLogClosed(m_history);
        LOG.exit("isLogClosed", Boolean.toString(logClosed));
        return logClosed;
    }

    public void closeScreen()
    {
        LOG.enter("closeScreen");
        // The guard lets this run before buildScreen has set the window.
        if (m_window != null)
        {
            m_window.unlockWindow();
            // Removes this panel from ScreenManager, undoing the registration done by the maker.
            ScreenManager.removeScreen(this);
            m_window.setVisible(false);
        }
        LOG.exit("closeScreen");
    }

    public void startScreen()
    {
        LOG.enter("startScreen");
        initialize();
        // Relies on the static listener created by GcpCscStatusPanelMaker.buildService; before
        // that call it is null.
        GcpCscStatusPanelMaker.getGuiListener().startProcess();
        LOG.exit("startScreen");
    }

    private void popupError(int p_error)
    {
        LOG.enter("popupError");
        // An invisible window suppresses the popup, which is why callers show it before hiding the
        // window.
        if (m_window.isVisible())
        {
            m_errPopup.display(p_error);
        }
        LOG.exit("popupError");
    }

    public void closeScreen(boolean p_destroy)
    {
        LOG.enter("closeScreen", new Object[]
        {
            Boolean.toString(p_destroy)
        });
        if (p_destroy)
        {
            try
            {
                // Closes the frame outright rather than hiding it; if a listener vetoes, the veto
                // is logged and the window is left as it was.
                m_window.setClosed(true);
            }
            catch (PropertyVetoException propertyVetoException)
            {
                LOG.info("Error while closing the window", propertyVetoException);
            }
        }
        else
        {
            // Only hides the window, which the maker's initialize shows again when it is not
            // showing.
            m_window.setVisible(false);
        }
        LOG.exit("closeScreen");
    }
}
