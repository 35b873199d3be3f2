package css.core.appservices.cs;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.protocol.ascii.AsciiHandler;
import css.core.protocol.snmp.SnmpHandler;
import css.core.service.ScreenManagerIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.service.ServiceProtocolMultiplexer;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;

/**
 * Tears the connection to the device down: the device service with its screens and FSP ports,
 * the loaded metadata, the Service menu and the serial port. Called in the Swing thread.
 */
public final class DisconnectionService implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(DisconnectionService.class);
    private static final String SERVICE_MENU = "Service";
    private static final DisconnectionService SERVICE = new DisconnectionService();

    private DisconnectionService()
    {
    }

    /**
     * @return the service
     */
    public static DisconnectionService getService()
    {
        return SERVICE;
    }

    /**
     * Disconnects from the device.
     *
     * @param notifyUser true to tell the user in the status bar
     * @param closeService true to shut the device service down and forget the Ethernet connection
     * @param closeSerial true to close the serial port
     */
    public void disconnect(boolean notifyUser, boolean closeService, boolean closeSerial)
    {
        LOG.enter("disconnect", Boolean.valueOf(notifyUser), Boolean.valueOf(closeService),
            Boolean.valueOf(closeSerial));
        // The address is read before setConnection clears it, so the message can still name it.
        String address = ConnectionInfoObject.getIpAddress();
        if (closeService)
        {
            ScreenManagerIfc screenManager = CSSUtilities.getScreenManager();
            if (screenManager != null)
            {
                // Teardown order: screens, then FSP ports and factories, then metadata, properties
                // and SNMPv3 sessions, then the connection record and the menu.
                screenManager.shutDownImplementation();
            }
            ServiceProtocolMultiplexer.getServiceProtocolMultiplexer().closeOpenFSPPorts();
            CSSUtilities.closeFactories();
            MetadataAcquisitionService.clearMetadata();
            // This key must match DEVICE_AND_HW_TYPE in ConnectionService.
            System.clearProperty("css.core.deviceandhwtype");
            System.clearProperty(CSS_IO_DEVICESTATUS);
            SnmpHandler.getInstance().closeSnmpv3Sessions();
            // The connection type is kept so the next dialog offers the same kind. The FTP login
            // is not touched.
            ConnectionInfoObject.setConnection(NOT_CONNECTED_STATE, ConnectionInfoObject.getConnectionType(), null,
                null);
            MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
            if (window != null)
            {
                window.clearMenu(SERVICE_MENU);
                window.disableMenu(SERVICE_MENU);
            }
        }
        if (closeSerial)
        {
            // The serial port closes only on request. closeService never touches it, so serial can
            // outlive Ethernet.
            AsciiHandler.getInstance().close();
            ConnectionService.setSerialConnected(false);
        }
        // The status bar is refreshed even when nothing was closed.
        ConnectionService.showConnection();
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        if (notifyUser && window != null)
        {
            // With no Ethernet address, for example serial only, the message has no address.
            window.getStatusBar().update((address == null) ? "Disconnected" : "Disconnected from " + address);
        }
        LOG.exit("disconnect");
    }
}
