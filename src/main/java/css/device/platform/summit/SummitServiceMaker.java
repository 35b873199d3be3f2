/*
 * Registers the SNMP OID tables and the error messages a Summit base radio needs, and re-enables
 * menu items that SummitServiceOperationalHandler disables. initiateService first adds the common
 * BR table, then reads the device and hardware type from a system property. If the type is not a
 * base radio it stops with -1; otherwise it adds one of three Summit tables, then the BR
 * error-message file. handleMenuItemDependencies undoes the menu disabling done for the same
 * operation names.
 */
package css.device.platform.summit;

import css.core.service.DataObject;
import css.device.common.service.ServiceMaker;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.popup.PopupProperties;
import css.device.common.util.DeviceConstants;
import css.device.platform.common.tables.BrCommonOidTable;
import css.device.platform.summit.tables.SummitOidTable;

import pnm.util.EngineUtilities;

public class SummitServiceMaker extends ServiceMaker implements CssErrorCodes, CssConstants, SummitOidTable, BrCommonOidTable {
  private static final CssLogger LOG = CssLogger.getCssLogger(SummitServiceMaker.class);

  public SummitServiceMaker() {
    LOG.enter("SummitServiceMaker");
    LOG.exit("SummitServiceMaker");
  } // end SummitServiceMaker()

  public int initiateService() {
    LOG.enter("initiateService");
    DataObject snmpOid;
    int status = 0;

    // First handle common BR interface OIDs
    snmpOid = null;
    // A failure here is only logged. Status is overwritten with -1 just below, so this error never
    // reaches the return value.
    snmpOid = CSSUtilities.addOID(BRCOMMON_OID_TABLE, "Common Service Initialization");
    status = snmpOid.getError();
    if (status != 0) {
      LOG.error("initiateService - Trouble adding the common BR OIDs to SNMP Interface");
    } // end if

    // Now proceed to check for Summit BR services
    // Check for a valid base radio device
    status = -1;
    // The property defaults to "UNKNOWN" when unset. That value, or any type that
    // Devices.isBaseRadio rejects, leaves status at -1, so no Summit table or message file is
    // loaded.
    String deviceAndHardwareType = System.getProperty("css.core.deviceandhwtype", "UNKNOWN");
    if (!deviceAndHardwareType.equals("UNKNOWN")) {
      if (Devices.isBaseRadio(deviceAndHardwareType)) {
        m_deviceType = Devices.getBrDeviceName(deviceAndHardwareType);
        status = 0;
      } // end if
    } // end if

    if (status == 0) {
      snmpOid = null;
      // MSBR3600 is tested before IR3600. A type matching neither falls back to the generic
      // SUMMIT_OID_TABLE.
      if (Devices.isMsBR3600Application(deviceAndHardwareType)) {
        snmpOid = CSSUtilities.addOID(SUMMIT_MSBR3600_OID_TABLE, "Summit Service Initialization");
      } // end if
      else if (Devices.isIR3600Application(deviceAndHardwareType)) {
        snmpOid = CSSUtilities.addOID(SUMMIT_IRBR3600_OID_TABLE, "Summit Service Initialization");
      } // end if
      else
      {
        snmpOid = CSSUtilities.addOID(SUMMIT_OID_TABLE, "Summit Service Initialization");
      } // end else
      
      status = snmpOid.getError();

      if (status == 0) 
      {
        // On success, status becomes the result of loading the message file. The method therefore
        // returns 0 only when both the Summit OIDs and the messages were added.
        status = PopupProperties.addMessages(DeviceConstants.BR_SERVICE_ERROR_MESSAGES_FILE);
      } // end if
      else 
      {
        LOG.error("initiateService - Unable to add error messages.");
      } // end else
    } // end if

    LOG.exit("initiateService", Integer.valueOf(status));

    return (status);
  } // end initiateService

  @Override
  public void handleMenuItemDependencies(String p_operationName) {
      LOG.enter("handleMenuItemDependencies", new Object[] {p_operationName});

      // Names are compared case-insensitively and must match those used in
      // SummitServiceOperationalHandler. For each of the three screens, the menu items of the
      // other two are enabled again. Any other name does nothing, and a null name throws
      // NullPointerException.
      if (p_operationName.equalsIgnoreCase("Alignment Screens"))
      {
          EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
          EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");
      } // end if
      else if (p_operationName.equalsIgnoreCase("Metering Screen"))
      {
          EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
          EngineUtilities.getMainApplicationWindow().enableMenuItem("Test_And_Measurement_Screen");
      } // end else if
      else if (p_operationName.equalsIgnoreCase("Test And Measurement Screen"))
      {
          EngineUtilities.getMainApplicationWindow().enableMenuItem("Alignment_Screen");
          EngineUtilities.getMainApplicationWindow().enableMenuItem("Metering_Screen");
      } // end else if
      LOG.exit("handleMenuItemDependencies");
  } // end handleMenuItemDependencies()
}
