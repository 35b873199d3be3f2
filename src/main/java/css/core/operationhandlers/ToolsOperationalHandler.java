/*
 * Routes each tools menu choice, matched by name without regard to case, to a connection service
 * or a screen maker. Most branches first ask ConnectionService.requestConnectionType for an
 * ethernet or serial connection and open nothing when it returns false. Several branches keep
 * their maker in a field, so the first selection builds the screen and later ones call initialize
 * on the same maker. The banner maker and the last banner IP are static and shared, and the banner
 * branch reads both to decide whether a screen built for one device may be reused for another.
 */
package css.core.operationhandlers;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.cs.DisconnectionService;
import css.core.appservices.fas.ArchivingServices;
import css.core.screens.security.KnownHostsScreen;
import css.core.screens.security.ResetPasswordScreenMaker;
import css.core.screens.tools.DeviceInformationIdScreenMaker;
import css.core.screens.tools.ManagerNtpScreenMaker;
import css.core.screens.tools.PasswordProtectionScreenMaker;
import css.metadata.common.crossplatform.component.security.remote.secure.RemoteAccessLoginBannerScreenMaker;
import css.core.screens.tools.ResetSnmp3ConfigurationScreenMaker;
import css.core.screens.tools.SecurityServicesScreenMaker;
import css.core.screens.tools.SetDateAndTimeMaker;
import css.core.screens.tools.SetIpScreenMaker;
import css.core.screens.tools.Snmpv3UsersConfigurationScreen;
import css.core.screens.tools.UnlockServicePortScreenMaker;
import css.core.screens.tools.cplconverter.CodeplugSelectScreen;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Snmpv3PasswordPrompt;
import css.core.util.popup.InfoPopup;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;
import pnm.util.Translator;

/**
 * Instance fields hold makers per handler instance, while the banner maker and the current IP are
 * static, so every instance of this handler sees the same values.
 */
public class ToolsOperationalHandler implements OperationHandlerIfc, CssConstants
{
    /**
     * ToolsOperationalHandler class level Logger
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(ToolsOperationalHandler.class);
    /*
     * constants to be used
     */
    private final String USM_NOT_CONNECTED_ETHERNET =
        "ethernet_connection_on_behalf_of_motoadmin";

    /**
     * Message given to PnmDialog.confirm before disconnecting; DisconnectionService runs only when
     * the user confirms.
     */
    private final String TOOLS_DISCONNECT_CONFIRMATION = "do_you_want_to_disconnect";
    /**
     * Key passed to Translator.defaultTranslate to get the title handed to
     * CodeplugSelectScreen.createAndShow.
     */
    private static final String COMPARE_CODEPLUGS_SCREEN_NAME_KEY = "css_027.cpl.diff.dialog.screen.name";
    /*
     * Set date and time ScreenMaker member
     */
    private SetDateAndTimeMaker m_setDateAndTimeMaker;
    /**
     * private member that represents managerNtpScreenMaker instance.
     */
    private ManagerNtpScreenMaker m_managerNtpScreenMaker;
    /**
     * private member that will hold the service instance.
     */
    private DeviceInformationIdScreenMaker m_deviceInformationIdScreenMaker;
    /**
     * private member that will hold the service instance.
     */
    private SetIpScreenMaker m_setIpScreenMaker;
    /**
     * private member representing the "Password protection" screen object.
     */
    private PasswordProtectionScreenMaker m_passwordProtectionScreenMaker;
    /**
     * private member representing the "SNMPv3 Users Configuration" screen object.
     */
    private Snmpv3UsersConfigurationScreen m_snmpv3UsersConfigurationScreen;
    /**
     * private member representing the "Reset SNMPv3 Configuration" screen object.
     */
    private ResetSnmp3ConfigurationScreenMaker m_resetSnmp3ConfigurationScreenMaker;
    /**
     * private member that represents unlockServicePortMaker instance.
     */
    private UnlockServicePortScreenMaker m_unlockServicePortMaker;
    /**
     * private member that represents the RemoteAccessLoginBannerScreenMaker.
     */
    private static RemoteAccessLoginBannerScreenMaker m_remoteAccessLoginBanner; 
    /**
     * private member that represents the Reset Password Screen Maker
     */
    private ResetPasswordScreenMaker m_ResetPasswordScreen;
    /**
     * private member that represents the Security Services Screen Maker object.
     */
    private SecurityServicesScreenMaker m_securityServices;

    /**
     * private String to hold the current IP of the device.      
     */
    private static final String NOT_CONNECTED_YET =  "NOT_CONNECTED";
    /**
     * Starts at the NOT_CONNECTED_YET sentinel, which the banner branch treats as "no banner
     * opened yet", so the first banner selection always passes the IP check and then stores the
     * real address here.
     */
    private static String m_sCurrentIp = new String(NOT_CONNECTED_YET);

    /**
     * This method will fire after the user selects an operation name from the menu list. It will
     * activate a dialog that will continue the user's request.
     * 
     * @param operationName The operation name which the user has selected from the menu list.
     * @param userData Input data that user has provided previously and is therefore already
     * available when this method is called.
     */
    @Override
    public void operationSelected(String operationName, Object userData)
    {
        // The operation name must not be null, since every branch below calls equalsIgnoreCase on
        // it and a null name would throw before any branch is tried.
        LOG.enter("operationSelected", new Object[] {operationName, userData});
        EngineUtilities.getMainApplicationWindow().repaint();
        if (operationName.equalsIgnoreCase("Connection Configuration"))
        {
            ConnectionService.changeConnection(null);
        }
        else if (operationName.equalsIgnoreCase("Known Hosts List Management"))
        {
            new KnownHostsScreen();
        }
        else if (operationName.equalsIgnoreCase("Disconnect"))
        {
            boolean userResponse = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
                TOOLS_DISCONNECT_CONFIRMATION);
            if (true == userResponse)
            {
                DisconnectionService.getService().disconnect(true, true, true);
            }
        }
        else if (operationName.equalsIgnoreCase("Manager/NTP Definition"))
        {
            // The screen is built only when requestConnectionType returns true; otherwise this
            // selection ends with nothing opened.
            if (true == ConnectionService.requestConnectionType("ethernet"))
            {
                // A new maker is made on every selection and replaces the earlier reference,
                // unlike the branches below that reuse theirs.
                m_managerNtpScreenMaker = new ManagerNtpScreenMaker();
                m_managerNtpScreenMaker.buildService();
                                
            }
        }
        else if (operationName.equalsIgnoreCase("Device Information ID"))
        {
            LOG.info("Device Information ID Screen is about to be opened.");
            if (true == ConnectionService.requestConnectionType("ethernet"))
            {
                LOG.info("Connection is established.");
                    m_deviceInformationIdScreenMaker =
                        new DeviceInformationIdScreenMaker();
                    m_deviceInformationIdScreenMaker.buildService();
            }
        }
        else if (operationName.equalsIgnoreCase("Set Device Date And Time"))
        {
            if (true == ConnectionService.requestConnectionType("ethernet"))
            {
                m_setDateAndTimeMaker = new SetDateAndTimeMaker();  
                m_setDateAndTimeMaker.buildService();
            }
        }
        else if (operationName.equalsIgnoreCase("Set Device IP Address"))
        {
            if (true == ConnectionService.requestConnectionType("serial"))
            {
                // The first selection creates the maker, passes it the operation name and calls
                // buildService; later selections pass the name again and call initialize on the
                // kept maker instead of building a new one.
                if (m_setIpScreenMaker == null)
                {
                    m_setIpScreenMaker =  new SetIpScreenMaker();
                    m_setIpScreenMaker.menuSelected(operationName);
                    m_setIpScreenMaker.buildService();
                }
                else
                {
                    m_setIpScreenMaker.menuSelected(operationName);
                    m_setIpScreenMaker.initialize();
                }
            }
        }
        else if (operationName.equalsIgnoreCase("Set Device Password"))
        {
            if (true == ConnectionService.requestConnectionType(
                "serial"))
            {
                m_passwordProtectionScreenMaker = new PasswordProtectionScreenMaker();                
                m_passwordProtectionScreenMaker.buildService(); 
            }
        }
        else if (operationName.equalsIgnoreCase("Configure SNMPv3 Users (Ethernet)"))
        {
            // Check if connection has been established already
            if (!ConnectionService.isSnmpv3ConnectionEstablished("MotoAdmin"))
            {
                // Ask the user if he wishes to establish a connection through MotoAdmin
                boolean userResponse = PnmDialog.confirm(EngineUtilities.getMainApplicationWindow(),
                    USM_NOT_CONNECTED_ETHERNET);
                // If the user declines, nothing is prompted and the following check still fails,
                // so no screen opens; if they accept, the check is repeated because the prompt may
                // end without a connection.
                if (true == userResponse)
                {
                    // Try to establish a connection
                    Snmpv3PasswordPrompt.display("MotoAdmin",
                        "AuthPriv", ConnectionService.getSnmpv3ConnectionIpAddressFromFile(), true);
                }
            }
            // Check if connection has been established
            if (ConnectionService.isSnmpv3ConnectionEstablished("MotoAdmin"))
            {
                // Populate SNMPv3 users screen
                m_snmpv3UsersConfigurationScreen = new Snmpv3UsersConfigurationScreen();
                // A new users screen is made each time, using buildScreen rather than the
                // buildService call the other makers use.
                m_snmpv3UsersConfigurationScreen.buildScreen();
            }
        }
        else if (operationName.equalsIgnoreCase("Reset SNMPv3 Configuration (Serial)"))
        {
            if (true == ConnectionService.requestConnectionType("serial"))
            {
                // Same pattern as the IP branch: build once while the field is null, then
                // initialize the kept maker on each later selection.
                if (m_resetSnmp3ConfigurationScreenMaker == null)
                {
                    m_resetSnmp3ConfigurationScreenMaker =
                        new ResetSnmp3ConfigurationScreenMaker();
                    m_resetSnmp3ConfigurationScreenMaker.buildService();
                }
                else
                {
                    m_resetSnmp3ConfigurationScreenMaker.initialize();
                }
            }
        }
        else if (operationName.equalsIgnoreCase("Service Port Configuration"))
        {
            if (true == ConnectionService.requestConnectionType("serial"))
            {
                if (m_unlockServicePortMaker == null)
                {
                    m_unlockServicePortMaker = new UnlockServicePortScreenMaker();
                    m_unlockServicePortMaker.buildService();
                }
                else
                {
                    m_unlockServicePortMaker.initialize();
                }
            }
        }
        else if (operationName.equalsIgnoreCase("Set Remote Access Login Banner"))
        {
            // The address of the current connection, compared below with the one the banner was
            // last opened for.
            String ipAddress = ConnectionService.getIPAddress();
            // The banner needs known metadata and data that was either read from the device or
            // opened from an archive; without both, the popup below is shown instead.
            if ((ArchivingServices.getMetadataVersion() != null) && (CSSUtilities.getReadFromDeviceFlag() || CSSUtilities.getOpenFromArchiveFlag()))
            {
                // a banner screen built for another device must be regenerated before reuse
                if ((!m_sCurrentIp.equalsIgnoreCase(ipAddress)) && (!(m_sCurrentIp.equals(NOT_CONNECTED_YET))) && (!RemoteAccessLoginBannerScreenMaker.isServiceRegenerated()))
                {
                    // Shown when a banner was already opened for a different IP and the service
                    // was not regenerated since. For example, after opening at IP A, connecting to
                    // IP B and selecting again shows this popup until the regenerated flag becomes
                    // true.
                    new InfoPopup().display(-223);
                }
                else{
                    // Stores the new IP and clears the regenerated flag, so a later switch to yet
                    // another IP again needs a regeneration before the check above lets it
                    // through.
                    m_sCurrentIp = ipAddress;
                    RemoteAccessLoginBannerScreenMaker.setServiceRegenerated(false);
                    // The shared maker is made lazily from getService for the TOOLS case and built
                    // with buildService(true) the first time; afterwards the same maker is only
                    // initialized.
                    if(null == getRemoteAccessLoginBanner())
                    {
                        setRemoteAccessLoginBanner(RemoteAccessLoginBannerScreenMaker.getService(RemoteAccessLoginBannerScreenMaker.OperationSelected.TOOLS));
                        getRemoteAccessLoginBanner().buildService(true);
                    }
                    else
                    {
                        getRemoteAccessLoginBanner().initialize();
                    }
                }
            }
            else
            {
                // Same popup as the IP mismatch case, here because metadata is missing or neither
                // the device-read nor the archive flag is set.
                new InfoPopup().display(-223);
            }
    
        }
        else if (operationName.equalsIgnoreCase("Set Security Services"))
        {
            if (true == ConnectionService.requestConnectionType(
                "serial"))
            {
                // Built once, then reused through initialize, after a serial connection is
                // granted.
                if (m_securityServices == null)
                {
                    m_securityServices = new SecurityServicesScreenMaker();
                    m_securityServices.buildService();
                }
                else
                {
                    m_securityServices.initialize();
                }
            }
        }
        else if (operationName.equalsIgnoreCase("Reset Password"))
        {
            // Unlike the security services branch, resetting the password asks for an ethernet
            // connection before its maker is built or reused.
            if (true == ConnectionService.requestConnectionType(
                "ethernet"))
            {
                if (m_ResetPasswordScreen == null)
                {
                    m_ResetPasswordScreen = new ResetPasswordScreenMaker();
                    m_ResetPasswordScreen.buildService();
                }
                else
                {
                    m_ResetPasswordScreen.initialize();
                }
            }
        }
        else if (operationName.equalsIgnoreCase("Codeplug diff"))
        {
            String screenName = Translator.defaultTranslate(
                    2, COMPARE_CODEPLUGS_SCREEN_NAME_KEY);
            // This branch asks for no connection; the codeplug selection screen opens directly
            // under the translated title.
            CodeplugSelectScreen.createAndShow(screenName);
           
        }
        else
        {
            // An unmatched name is only logged; the caller gets no error and no screen opens.
            LOG.warn("No such operation name exist");
        }
        LOG.exit("operationSelected");
    }

    /**
     * Sets the RemoteAccessLoginBannerScreenMaker reference
     *
     * @param remoteAccessLoginBanner the RemoteAccessLoginBannerScreenMaker reference to set
     */
    public static void setRemoteAccessLoginBanner(RemoteAccessLoginBannerScreenMaker remoteAccessLoginBanner)
    {
        // Replaces the shared maker for every handler instance; setting null makes the next banner
        // selection create and build a new maker, since operationSelected checks for null.
        LOG.enter("setRemoteAccessLoginBanner", new Object[] { remoteAccessLoginBanner });
        m_remoteAccessLoginBanner = remoteAccessLoginBanner;
        LOG.exit("setRemoteAccessLoginBanner");
    }

    /**
     * Gets the RemoteAccessLoginBannerScreenMaker reference
     *
     * @return the current RemoteAccessLoginBannerScreenMaker reference
     */
    public static RemoteAccessLoginBannerScreenMaker getRemoteAccessLoginBanner()
    {
        // Returns the shared reference as is, logging it on exit, and never creates a maker
        // itself, so it may return null before the first banner selection.
        LOG.enter("getRemoteAccessLoginBanner");
        LOG.exit("getRemoteAccessLoginBanner", m_remoteAccessLoginBanner);
        return m_remoteAccessLoginBanner;
    }
    

}
