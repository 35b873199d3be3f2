/*
 * Checks the configuration before it is written to a device and returns false to block the write.
 * For any operation other than "save" or "save as", it first checks the site ID against the
 * field's min and max. It then reads the actual option card status from the device over SNMP and
 * compares it with the option card setting. Finally, it requires at least one of 16 channels to be
 * enabled for scanning when the scanning receiver is enabled. Each failure shows an error popup
 * and returns false, and any exception also returns false.
 */
package css.metadata.convbr.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.metadata.convbr.scan.adapter.ScanAdapter;

import pnm.config.configwindow.XField;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.newgui.common.NewGuiUtilities;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class WriteValidator implements ObjectValidatorIfc
{
   private static final CssLogger LOG = CssLogger.getCssLogger(WriteValidator.class);
   /**
    * Set in validate before the channels' scan state is read through it.
    */
   private ScanAdapter scan = null; 

   
   /**
    * args[0] names the operation; for "save" and "save as" every check is skipped and true is
    * returned.
    */
   public boolean validate(Object[] args)
   {
      LOG.enter("validate", new Object[]{args});
      ErrorPopup error_popup = new ErrorPopup();
      // Device field whose live value is fetched over SNMP; only index 0 of the result is read.
      String[] device_fields = {"brActualTransceiverOptionCardStatus"};
      if (!"save".equals(args[0]) && !"save as".equals(args[0]))
      {
         // validate site id
         try
         {
            XField oSiteidField = CSSUtilities.getField("convbr_site", "brSiteID");
            if (null != oSiteidField)
            {
               String sSiteid = oSiteidField.get_current_value();
               // An empty or null site ID passes. A non-numeric one throws NumberFormatException,
               // and the catch returns false.
               if (null != sSiteid && !sSiteid.equals(""))
               {
                  Integer nMin = oSiteidField.get_min_value();
                  Integer nMax = oSiteidField.get_max_value();
                  Integer nSiteid = Integer.parseInt(sSiteid);
                  if (nSiteid.intValue() < nMin.intValue() || nSiteid.intValue() > nMax.intValue())
                  {
                     error_popup.display("Site ID is not in valid range.");
                     LOG.exit("validate: Site ID is out of range");
                     return false;
                  }
               }
            }

            // Validate TOC field
            String[] sDeviceFieldValues = SnmpEngineUtilities.getDeviceFieldValues(ConnectionService.getIPAddress(),
                  device_fields);
            // A non-numeric device value throws here and blocks the write through the catch.
            int nActualStatus = Integer.parseInt(sDeviceFieldValues[0]);
            XField oTocField = CSSUtilities.getField("convbr_hardware","convBRSacCardOption");
            if (null != oTocField)
            {
                String sCurrentValue = oTocField.get_current_value();
                if(null != sCurrentValue)
                {
                   Integer nTocOption = Integer.parseInt(sCurrentValue);
                   XField oActualTocField = CSSUtilities.getField("convbr_hardware","brActualTransceiverOptionCardStatus");
                   // Setting 1 with device status 2 blocks the write. The user may accept posting
                   // the device's status to the actual status field, but the method returns false
                   // either way, so the write has to be started again.
                   if (1 == nTocOption && 2 == nActualStatus)
                   {
                      error_popup.display("Transceiver Option Card field was set to Enabled but TOC is Not Detected on device.\n"
                              + "Please review the configuration and retry the write operation.");
                      if(NewGuiUtilities.showYesNoBox("The Transceiver Option Card is not detected on device.\nTransceiver Option Card field will be set to Disabled and appropriate dependent parameters configured.\nDo you want to proceed?", "Transciever Option Card validation", EngineUtilities.getMainApplicationWindow()))
                      {
                          Object[] oParameters = new Object[2];
                          oParameters[0] = sDeviceFieldValues[0];
                          oParameters[1] = Boolean.TRUE;
                          PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change", oParameters), oActualTocField);
                      }
                      LOG.exit("validate: Transceiver Option Card is invalid");
                      return false;
                   }
                   else
                   {
                      // With no conflict, the actual status field is still updated with the device
                      // value.
                      Object[] oParameters = new Object[2];
                      oParameters[0] = sDeviceFieldValues[0];
                      oParameters[1] = Boolean.TRUE;
                      PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change", oParameters), oActualTocField);
                   }
                }
            }

            // Scanning Receiver Enabled
            scan =(ScanAdapter) CSSUtilities.getWindow("br_scan").getNewGui();
            XField oScanningReceiverField = CSSUtilities.getField("br_options", "convBRScanningReceiver");

            if (null != oScanningReceiverField)
            {
                ///checking the Scanning Receiver field value
                String sCurrentValue = oScanningReceiverField.get_current_value();
                if (null != sCurrentValue && sCurrentValue.equals("1"))
                {
                    boolean oButtonPressed = false;
    
                    // at least one channel enabled for scanning
                    for (int nChannel = 1; nChannel <= 16; nChannel++)
                    {
                        String fieldvalue = scan.getFieldValue(
                           "convBRPersonalityScanState", nChannel);
                        if (fieldvalue.equals("1") == true)
                        {
                           oButtonPressed = true;
                           break;
                        }
                    }
                    if (oButtonPressed == false)
                    {
                        error_popup.display("At least one channel must be enabled for scanning when Scanning Receiver is Enabled.");
                        LOG.exit("validate: Scanning Receiver is enabled but there is no channels enabled for scanning...");
                        return false;
                    }
                }
            }
         }
         catch (Exception e)
         {
            // Any exception, including SNMP or parse failures, blocks the write.
            LOG.error("validate - return false because exception was caught",e);
            LOG.exit("validate",Boolean.FALSE);
            return false;
         }
      }
      LOG.exit("validate");
      return true;
   }
   
   
}
