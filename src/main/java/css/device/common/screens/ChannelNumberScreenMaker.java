/*
 * Abstract screen maker that names the screen from the device type, using the same test as
 * ChannelNumber.isBrOrCm, fixes its size at 300 by 175 and sets itself as the handle.
 */
package css.device.common.screens;

import css.core.util.Devices;

/**
 * Class supporting Channel Number Screen creation
 * 
 */
public abstract class ChannelNumberScreenMaker extends GenericScreenMaker {

    private static final String FILE = "ChannelNumberScreenMaker";

    public ChannelNumberScreenMaker() {
        String l_deviceType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
        if (Devices.isBaseRadio(l_deviceType) || Devices.isGcm8000Platform(l_deviceType)) {
            m_screenName = "BR/CM Pairing Number";
        } else {
            m_screenName = "Channel Number";
        }
        m_screenSize_X = 300;
        m_screenSize_Y = 175;
        m_handle = this;
    }
}
