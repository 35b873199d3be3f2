package css.device.common.util;

import css.core.connection.ConnectionInfo;
import css.core.util.CSSUtilities;
import css.core.util.Ping;
import css.core.util.popup.InfoPopup;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class ServiceUtilities
{
    private final static String FILE = "ServiceUtilities"; 
    private static InfoPopup m_infoPopup = new InfoPopup();
    
    public static void resetWaitTime(int p_iSleepTime)
    {
        // Display a popup explaining CSS will be locked while the reset is occurring
        // Lock CSS
        EngineUtilities.getMainApplicationWindow().lockWindow();
        m_infoPopup.display("CSS will be locked while device is resetting.");
        
        Ping p = new Ping();
        
        if (!p.ping(ConnectionInfo.getDeviceIpAddress() , 10))
        {
            // Communication to device is not working, display appropriate popup and disable all service screens
            m_infoPopup.display("Unable to communicate with device after reset. Service screens will remain unavailable.");
            // If the device does not answer the ping, the service menu is disabled and no wait
            // takes place.
            CSSUtilities.disableServiceMenu();
        }
        else
        {
            // Wait for test time so device has time reset and get into proper state
            try
            {
                // Sleeps on the caller's thread for p_iSleepTime milliseconds. A failed sleep is
                // only audited, and the success popup still follows.
                Thread.sleep(p_iSleepTime);
            }
            catch (Exception e)
            {
                Audit.audit(101, FILE, "Exception thrown when trying to sleep: " + e.getMessage());
            }
            
            m_infoPopup.display("Device has successfully reset.");
        }
        
        // Unlock CSS
        EngineUtilities.getMainApplicationWindow().unlockWindow();        
    }
}
