/*
 * Runs after a configuration is read from a device and brings the convbr windows into a consistent
 * state. validate waits for seven windows and primes the scan, multichannel and wildcard adapters.
 * It then re-applies field dependencies on four windows and runs the RMC, TOC, RF channel
 * interference, digital idle link and defaulted-field checks in that order. The time reference
 * check runs only when the first argument is not "open". The checks read and write fields through
 * CSSUtilities, post "fld2__value_change" events to change values, and show a warning dialog for
 * each correction; validate returns true in every case.
 */
package css.metadata.convbr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.metadata.convbr.multichnl.adapter.MultichannelAdapter;
import css.metadata.convbr.scan.adapter.ScanAdapter;
import css.metadata.convbr.wildcard.adapter.WildCardAdapter;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.config.misc.Constants;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;
import pnm.util.Translator;

/**
 * Implements ObjectValidatorIfc; validate is the entry point, and the private methods are called
 * only from it.
 */
public class ReadValidator implements ObjectValidatorIfc, Constants
{
   private static final CssLogger LOG = CssLogger.getCssLogger(ReadValidator.class);
   /**
    * Shared by all instances; supplies the receive-frequency range tests that updateRMCFields uses
    * to decide which RMC fields are editable.
    */
   private static ConvbrConstants m_ivdConstants = new ConvbrConstants();
   /**
    * Set in validate before validateRFChannelInterference reads and rewrites the per-channel
    * receiver timer through it, so that method depends on validate having run first.
    */
   private MultichannelAdapter mc=null;
   private ScanAdapter scan=null;
   /**
    * Shown by validateTOC after it forces the option card setting to disabled.
    */
   private static final String TOC_WARNING = "Transceiver Option Card on Hardware Configuration was set to Disabled\nbecause Transceiver Option Card Actual is Not Detected.";
   
   
   /**
    * args[0] names the triggering operation; any value other than "open" adds the time reference
    * check. Exceptions inside the try block are logged, and the remaining checks in that block are
    * skipped. The method still returns true, so a failed check never stops the read.
    */
   public boolean validate(Object[] args)
   {
      LOG.enter("validate",args);
      
      //wait for all adapters to be ready
      CSSUtilities.waitForWindowReady("convbr_hardware");
      CSSUtilities.waitForWindowReady("br_infrastructure");
      CSSUtilities.waitForWindowReady("br_options");
      CSSUtilities.waitForWindowReady("convbr_repeater");
      CSSUtilities.waitForWindowReady("br_scan");
      CSSUtilities.waitForWindowReady("channel_personalities");
      CSSUtilities.waitForWindowReady("convbr_wildcards");
      
      // Each adapter is fetched only after its window is ready and is told the screens are ready
      // before any check reads from it; mc is kept in a field for validateRFChannelInterference.
      scan =(ScanAdapter) CSSUtilities.getWindow("br_scan").getNewGui();
      scan.handleScreensReady();
      mc = (MultichannelAdapter)CSSUtilities.getWindow("channel_personalities").getNewGui();
      mc.handleScreensReady();
      WildCardAdapter wc = (WildCardAdapter)CSSUtilities.getWindow("convbr_wildcards").getNewGui();
      wc.handleScreensReady();
      
      // Only these four windows get their dependencies re-enforced. HashMap iteration order is
      // unspecified, so no window is guaranteed to be processed before another.
      HashMap<String,XWindow> windows = new HashMap<String,XWindow>();
      
      windows.put("convbr_hardware", CSSUtilities.getWindow("convbr_hardware"));
      windows.put("br_infrastructure", CSSUtilities.getWindow("br_infrastructure"));
      windows.put("br_options", CSSUtilities.getWindow("br_options"));
      windows.put("convbr_repeater", CSSUtilities.getWindow("convbr_repeater"));
      Iterator<Map.Entry<String, XWindow>> it = windows.entrySet().iterator();
      try
      {
         while (it.hasNext())
         {
            Map.Entry<String, XWindow> window_entry = it.next();
            XWindow window = window_entry.getValue();
            Enumeration<?> current_window_fields_enum = window.getFieldsInWindow();
            while (current_window_fields_enum.hasMoreElements())
            {
               XField field_in_window = (XField) current_window_fields_enum.nextElement();
               // Fields in the three RMC groups are skipped, so their dependencies are not
               // re-enforced here; updateRMCFields, which runs next, sets the enabled state of the
               // RMC fields explicitly.
               if ((!field_in_window.get_group_name().equals("rmc_first_group"))
                  && (!field_in_window.get_group_name().equals(
                     "rmc_second_group"))
                  && (!field_in_window.get_group_name().equals(
                     "rmc_third_group")))
               {
                  if(null!=field_in_window)
                  {
                      field_in_window.forceEnforceDependency();
                  }
               }
            }
         }
         // Order matters: RMC fields are set first and the later checks see their results; an
         // exception in any step skips every step after it.
         updateRMCFields();
         // call validateTOC only after reading all fields
         validateTOC();
         validateRFChannelInterference();
         validateDigitalIdleLinkCheck();
         //use this method for setting nonstandard indicator for some fields (fld2)
         setIndicatorsOnDefaultedFields();
      }
      catch (Exception e)
      {
         LOG.warn("Unexpected exception while waiting for validation to be completed",e);
      }
      // The time reference check is skipped when opening and runs outside the try block, so its
      // exceptions are not caught here.
      if (false == "open".equals(args[0]))
      {
         validateTimeReference();
      }
      LOG.exit("validate", Boolean.TRUE);
      return true;
   }
      
   /**
    * Treats a field whose current value differs from its saved value as defaulted during the read.
    * It marks each such field with indicator 1 and warns once per field, using the field label
    * translated through Translator. Fields that are missing or have a null current value are
    * skipped.
    */
   private void setIndicatorsOnDefaultedFields()
   {
       XField oConvBRComparator = CSSUtilities.getField("br_infrastructure","convBRComparator");
       XField oXciService = CSSUtilities.getField("br_infrastructure","convbr_infrastructure_interface");            
       
       XField[] arrFld = {oConvBRComparator,oXciService};
       for(XField fld: arrFld)                       
       {
           if(null!=fld&&null!=fld.get_current_value()&&!fld.get_current_value().equals(fld.get_saved_value()))
           {
               fld.setIndicator(1);
               String  sFieldLabel = Translator.defaultTranslate(3,fld.get_field_label_code());
               PnmDialog.warning(EngineUtilities.getMainApplicationWindow(),sFieldLabel+" field value was set to default because " +
               		"the one read from the device was not in the allowed range.");
           }
       }
   }
   
   /**
    * Derives the required digital idle link value from the interface setting and changes the field
    * only when it differs, by posting a value change event with the flag TRUE. Example: interface
    * "6" gives "2", so a field holding "1" gets an event carrying "2"; interface "4" or a null
    * interface value gives "1". Nothing happens if either field is missing.
    */
   private void validateDigitalIdleLinkCheck()
   {
       XField oDigIdleLinkCheck = CSSUtilities.getField("br_infrastructure", "brDigIdleLink");
       XField oInterface = CSSUtilities.getField("br_infrastructure","convbr_infrastructure_interface");
       //sanity check
       if(null!=oDigIdleLinkCheck && null!=oInterface)
       {
           //interfaces "5", "6" and "3" need "2", all others "1"
           String sValue = "1";
           if("5".equals(oInterface.get_current_value()) ||
               "6".equals(oInterface.get_current_value())||
               "3".equals(oInterface.get_current_value()))
           {
               sValue = "2";
           }
           
           if(!sValue.equals(oDigIdleLinkCheck.get_current_value()))
           {
               // set the appropriate value for digital idle link check
               Object[] oParameters = new Object[2];
               oParameters[0] = sValue;
               oParameters[1] = Boolean.TRUE;
               PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change", oParameters), oDigIdleLinkCheck);
           }
       }
   }
   
   /**
    * Checks the receiver threshold timer of channels 1 to 16 in the multichannel adapter (last
    * argument -2). It resets each value outside 1 to 250 to 50 and reports all reset channels in a
    * single warning. Channels with a null value are skipped; a non-numeric value throws
    * NumberFormatException, which ends the loop and is caught in validate.
    */
   private void validateRFChannelInterference()
   {
       String sMsg = "";
       for (int i=1; i<=16; i++)
       {
           String sRFChannelInterference = mc.getFieldValue("convBRMCReceiverThreTimer", i, -2);
           if(sRFChannelInterference != null)
           {
               int nRFChannelInterference = Integer.parseInt(sRFChannelInterference);
               if (nRFChannelInterference < 1 || nRFChannelInterference > 250)
               {
                   // For channels 3 and 7 this builds " 3, 7,"; the trailing comma is trimmed
                   // below, giving " 3, 7".
                   sMsg  += " "+i+",";
                   mc.setFieldValue("convBRMCReceiverThreTimer", "50", i, -2);
               }
           }
       }
       // An empty message means no channel was reset, so no dialog appears.
       if(false == sMsg.equals(""))
       {
           sMsg = "RF Channel Interference on following channels:"+sMsg.substring(0, sMsg.length()-1) +
           "\nwas changed to default value ["+"50" + "].";
           PnmDialog.warning(EngineUtilities.getMainApplicationWindow(), sMsg);
       }
   }
   
   /**
    * Forces the option card setting to disabled only when it is enabled while the actual status is
    * not detected. It posts a value change event so dependent fields follow, then shows
    * TOC_WARNING. A null current value in either field throws NullPointerException, which validate
    * catches.
    */
   private void validateTOC()
   {
       XField oSacCardOption = CSSUtilities.getField("convbr_hardware","convBRSacCardOption");
       XField oActualOption = CSSUtilities.getField("convbr_hardware","brActualTransceiverOptionCardStatus");
       // Both should be valid values
       if (null != oSacCardOption && null != oActualOption
           && oActualOption.get_current_value().equals(ConvbrConstants.CONVBR_TOC_ACTUAL_NOT_DETECTED)
           && oSacCardOption.get_current_value().equals(ConvbrConstants.CONVBR_TOC_ENABLED))
       {
           Object[] oParameters = new Object[2];
           oParameters[0] = ConvbrConstants.CONVBR_TOC_DISABLED;
           oParameters[1] = Boolean.TRUE;
           PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change", oParameters),
               oSacCardOption);
           // giving warning as a popup
           PnmDialog.warning(EngineUtilities.getMainApplicationWindow(), TOC_WARNING);
       }
   }

   /**
    * Compares the actual time reference read from the device with the values allowed for the
    * current station type, frequency reference and simulcast option; when no rule matches, any
    * actual value is accepted. If the actual value is not allowed, the requested field's saved
    * value becomes the actual value and its current value becomes the rule's first allowed value,
    * and a warning is shown. If the actual value is allowed, the requested field is made to match
    * it. Missing fields are only logged.
    */
   private void validateTimeReference()
   {
       LOG.enter("validateTimeReference");
       
       XField oTimeRefReq = CSSUtilities.getField("convbr_hardware", "brTimeRefReq");
       XField oTimeRefAct = CSSUtilities.getField("convbr_hardware", "hiddenBrTimeRefAct");
       XField oSimulcast = CSSUtilities.getField("br_options", "convBRSimulcastOpt");
       XField oStationType = CSSUtilities.getField("convbr_hardware", "brStationType");
       if(null!=oTimeRefAct && null!=oTimeRefReq && null!=oSimulcast && null!=oStationType)
       {
           int nTimeRefAct = Integer.parseInt(oTimeRefAct.get_current_value());
           int nSimulcast = Integer.parseInt(oSimulcast.get_current_value());
           int nStationType = Integer.parseInt(oStationType.get_current_value());
           XField oFreqRef = CSSUtilities.getField("convbr_hardware", "brFreqRefReq");
           if(null!=oFreqRef)
           {
               int nFreqRef = Integer.parseInt(oFreqRef.get_current_value());
               int nDefaultValue=0;
               boolean isDataValid = true;
               // Example: with allowed {2, 1} and actual 3, neither element matches, so
               // nDefaultValue ends at 2 and isDataValid stays false. With actual 1, the second
               // element matches and the data is valid.
               Integer[]arrTimeRefAllowedValues = getTimeReferenceAllowedValues(nStationType,nFreqRef,nSimulcast);
               if(null!=arrTimeRefAllowedValues)
               {
                   isDataValid = false;
                   for(int nIdx = 0;nIdx<arrTimeRefAllowedValues.length;nIdx++)
                   {
                       if(arrTimeRefAllowedValues[nIdx].equals(nTimeRefAct))
                       {
                           isDataValid = true;
                           break;
                       }
                       else
                       {
                           // Repeated on each miss, but the result is always the first allowed
                           // value; it is used only when no element matched.
                           nDefaultValue = arrTimeRefAllowedValues[0];
                       }
                   }
               }
               
               if(true!=isDataValid)
               {
                   oTimeRefReq.set_saved_value(oTimeRefAct.get_current_value());
                   // Saved now holds the device value while current holds the default, so the two
                   // differ.
                   CSSUtilities.setFieldCurrentValue(oTimeRefReq, Integer.toString(nDefaultValue));
                   PnmDialog.warning(EngineUtilities.getMainApplicationWindow(),"invalid_time_reference_value");
               }
               else if(false == oTimeRefReq.get_current_value().equalsIgnoreCase(oTimeRefAct.get_current_value()))
               {
                   // The comparison above ignores case; saved and current are both set, so the
                   // requested field equals the actual value in both.
                   oTimeRefReq.set_saved_value(oTimeRefAct.get_current_value());
                   CSSUtilities.setFieldCurrentValue(oTimeRefReq, oTimeRefAct.get_current_value());
               }
           }
           else
           {
               LOG.error("validateTimeReference - null pointer for field");
           }
       }
       else
       {
           LOG.error("validateTimeReference - null pointer for field");
       }
       LOG.exit("validateTimeReference");
   }
   
   
   /**
    * Returns the allowed time references of the first rule whose station type, frequency reference
    * and simulcast lists all contain the given values, or null when none matches. contains works
    * because each int is boxed to Integer and compared by value. Example: station 12, frequency
    * reference 9 and simulcast 1 skip the first six rules (simulcast 2) and match
    * {{_12},{_cm0},{_intern},{_gpsb}}, returning {2}. Station 11, frequency reference 13 and
    * simulcast 1 match no rule and return null.
    */
   private Integer[] getTimeReferenceAllowedValues(int nStationType, int nFreqRef, int nSimulcast)
   {
       // Several of these share a number (_internal, _11 and _intern are all 1; _dbi, _gpss and
       // _gps are all 3), so matching depends only on the numbers.
       Integer _dbi = 3;
       Integer _mi_dbi = 4;
       Integer _cm0 = 9;
       Integer _cm1 = 13;
       Integer _cm2 = 10;
       Integer _cm3 = 11;
       Integer _gpsb = 2;
       Integer _gpss = 3;
       Integer _internal = 1;
       Integer _11 = 1;
       Integer _12 = 2;
       Integer _intern = 1;
       Integer _gpsIntern = 2;
       Integer _gps = 3;
       
       // each rule: station types, frequency references, simulcast options, allowed time references
       Integer [][][] arrAllowedValues = 
           { {{_11,_12},{_dbi},{_gpsIntern},{_gpsb,_internal}},
             {{_11,_12},{_mi_dbi},{_gpsIntern},{_gpsb,_internal}},
             {{_11,_12},{_cm0},{_gpsIntern},{_gpsb}},
             {{_11,_12},{_cm1},{_gpsIntern},{_internal}},
             {{_11,_12},{_cm2},{_gpsIntern},{_internal}},
             {{_11,_12},{_cm3},{_gpsIntern},{_internal}},
             
             {{_12},{_dbi},{_intern},{_gpsb,_internal}},
             {{_12},{_mi_dbi},{_intern},{_gpsb,_internal}},
             {{_12},{_cm0},{_intern},{_gpsb}},
             {{_12},{_cm2},{_intern},{_internal}},
             {{_12},{_cm3},{_intern},{_internal}},
             
             {{_11},{_dbi},{_intern,_gps},{_gpsb,_gpss}},
             {{_11},{_mi_dbi},{_intern,_gps},{_gpsb,_gpss}},
             {{_11},{_cm0},{_intern,_gps},{_gpsb}},
             {{_11},{_cm2},{_intern,_gps},{_gpss}},
             {{_11},{_cm3},{_intern,_gps},{_gpss}}
             
             };
       Integer [][] arrRule = null;
       Integer[] arrValidResult = null;
       for(int nIdx = 0;nIdx<arrAllowedValues.length;nIdx++)
       {
           Integer[][] arrData = arrAllowedValues[nIdx];
           Integer[] arrStationType = arrData[0];
           Integer[] arrFreqRef = arrData[1];
           Integer[] arrSimulcast = arrData[2];
           if(Arrays.asList(arrStationType).contains(nStationType) && Arrays.asList(arrFreqRef).contains(nFreqRef)&&
               Arrays.asList(arrSimulcast).contains(nSimulcast))
           {
               arrRule = arrData;
               break;
           }
       }
       if(null!=arrRule)
       {
           arrValidResult = arrRule[3];
       }
       return arrValidResult;
   }
   
   /**
    * Sets the enabled state and values of the hardware window's RMC fields from the values read
    * from the device. It parses the RMC config setting and the receive frequency. It then enables
    * or disables the site config, site and cabinet attenuation and system gain fields by config
    * setting and frequency band, and copies saved values into the displayed fields. A missing
    * required field or a parse error throws, is logged below, and skips everything after it,
    * including the electronic attenuation copy.
    */
   private void updateRMCFields()
   {
      LOG.enter("updateRMCFields");
      try
      {         
         XField oRmcConfigField = CSSUtilities.getField("convbr_hardware","brRMCConfigSetting");
         if(null==oRmcConfigField)
         {
            throw new Exception("oRmcConfigField is null");
         }
         // The saved value is used rather than the current one; a non-numeric value throws
         // NumberFormatException.
         int nRmcConfigSetting = Integer.parseInt(oRmcConfigField.get_saved_value());
         
         XField oSiteRmcConfigField = CSSUtilities.getField("convbr_hardware", "brSiteRMCConfigSetting");
         XField oCabinetRmcConfigField = CSSUtilities.getField("convbr_hardware", "brCabinetRMCConfigSetting");
         if(null==oSiteRmcConfigField)
         {
            throw new Exception("oSiteRmcConfigField is null");
         }
         if(null==oCabinetRmcConfigField)
         {
            throw new Exception("oCabinetRmcConfigField is null");
         }
         
         String sSiteRmcConfigField = oSiteRmcConfigField.get_saved_value();
         XField oSiteRmcAttenuationField = CSSUtilities.getField("convbr_hardware","site_rmc_attenuation");
         XField oBrSiteRmcAttenuationField = CSSUtilities.getField("convbr_hardware","brSiteRMCAttenuation");
         XField oCabinetRmcAttenuationField = CSSUtilities.getField("convbr_hardware","cabinet_rmc_attenuation");
         XField oBrCabinetRmcAttenuationField = CSSUtilities.getField("convbr_hardware","brCabinetRMCAttenuation");         
         
         XField oSystemGainField = CSSUtilities.getField("convbr_hardware","system_gain");
         XField oBrRmcGainField = CSSUtilities.getField("convbr_hardware","brRMCGain");   
         if(null==oBrRmcGainField)
         {
            throw new Exception("oBrRmcGainField is null");
         }
         String sSavedGainField = oBrRmcGainField.get_saved_value();         
         int nSavedGainField = Integer.parseInt(sSavedGainField);
         
         XField oXcvrElecAttenField = CSSUtilities.getField("convbr_hardware","brXcvrElecAtten");
         //get electronic attenuation saved value;
         if(null==oXcvrElecAttenField)
         {
            throw new Exception("oXcvrElecAttenField is null");
         }         
         String sSavedXcvrElecAttenField = oXcvrElecAttenField.get_saved_value();
         
         XField oBrRxFreqHiddenField = CSSUtilities.getField("convbr_hardware","convBRMCRxFrequencyHidden");
         if(null==oBrRxFreqHiddenField)
         {
            throw new Exception("oBrRxFreqField is null");
         }
         String sBrRxFreqField = oBrRxFreqHiddenField.get_current_value();
         // Accepts a decimal comma: "451,125" becomes "451.125" and scales to 451125000. The int
         // cast truncates any fraction, and a scaled value above Integer.MAX_VALUE (input above
         // about 2147.48) is clamped to it.
         sBrRxFreqField = sBrRxFreqField.replace(",", ".");
         double dBrRxFreqField =  (Double.parseDouble(sBrRxFreqField)*1000000);
         int nBrRxFreqField = (int)dBrRxFreqField;
         
         // Setting 3 enables the site config only when the frequency is in none of the VHF, UHF R1
         // or outside ranges; setting 5 always enables it; every other setting disables it. The
         // cabinet config field is disabled in every case.
         if(nRmcConfigSetting == 3)
         {
            if(!m_ivdConstants.isFreqInVHFRxRange(nBrRxFreqField) &&
               !m_ivdConstants.isFreqInUHFRxR1Range(nBrRxFreqField) &&
               !m_ivdConstants.isFreqOutsideRxRange(nBrRxFreqField))
            {         
               CSSUtilities.enableField(oSiteRmcConfigField);
            }
            else
            {
               CSSUtilities.disableField(oSiteRmcConfigField);
            }
         }
         else if(nRmcConfigSetting == 5)
         {
            CSSUtilities.enableField(oSiteRmcConfigField);
         }
         else
         {
            CSSUtilities.disableField(oSiteRmcConfigField);
         }
         CSSUtilities.disableField(oCabinetRmcConfigField);
                           
         // Read after the enable step; this current value drives the attenuation and gain rules
         // below.
         String sCurrentSiteRmcConfig = oSiteRmcConfigField.get_current_value();
         if(null!=oSiteRmcAttenuationField&&null!=oBrSiteRmcAttenuationField)
         {
            // && binds tighter than ||, so this means (setting 3 and neither VHF nor UHF R1, or
            // any frequency outside the range) and site config "1". An outside-range frequency
            // with site config "1" therefore enables the field for any setting.
            if(((nRmcConfigSetting == 3)
                  && !m_ivdConstants.isFreqInVHFRxRange(nBrRxFreqField)
                  && !m_ivdConstants.isFreqInUHFRxR1Range(nBrRxFreqField)
                  || m_ivdConstants.isFreqOutsideRxRange(nBrRxFreqField))
                  && sCurrentSiteRmcConfig.equals("1"))
            {
               CSSUtilities.enableField(oSiteRmcAttenuationField);
            }
            else
            {
               CSSUtilities.disableField(oSiteRmcAttenuationField);
            }
            // The displayed value is compared with the device's saved value, so an unchanged field
            // is not rewritten.
            String sSiteAttenuationField = oSiteRmcAttenuationField.get_current_value();
            String sBrSiteAttenuationField = oBrSiteRmcAttenuationField.get_saved_value();            
            //if the conditions above fail, copy the value in the field, as read from the box;
            if(sBrSiteAttenuationField.equals("32"))//this means offset is not valid (Not Applicable)
            {
               CSSUtilities.setFieldValue(oSiteRmcAttenuationField,"Not Applicable");                  
            }
            else if(!sSiteAttenuationField.equals(sBrSiteAttenuationField)) //write the saved value read from the box;
            {
               CSSUtilities.setFieldValue(oSiteRmcAttenuationField,sBrSiteAttenuationField);
            }
         }
         else
         {
            LOG.error("updateRMCFields - sSiteRmcAttenuationField or oBrSiteRmcAttenuationField is null");
         }         
         
         if(null!=oBrCabinetRmcAttenuationField&&null!=oCabinetRmcAttenuationField)
         {         
            // Enabled for setting 3 when the frequency is neither VHF nor outside the range and
            // either site config is "1", or site config is "2" and the frequency is also not UHF
            // R1.
            if(nRmcConfigSetting == 3
               && !m_ivdConstants.isFreqInVHFRxRange(nBrRxFreqField)
               && !m_ivdConstants.isFreqOutsideRxRange(nBrRxFreqField)
               && sCurrentSiteRmcConfig.equals("1")
               || (nRmcConfigSetting == 3
               && !m_ivdConstants.isFreqInVHFRxRange(nBrRxFreqField)
               && !m_ivdConstants.isFreqInUHFRxR1Range(nBrRxFreqField)
               && !m_ivdConstants.isFreqOutsideRxRange(nBrRxFreqField)
               && sCurrentSiteRmcConfig.equals("2")))
            {
               CSSUtilities.enableField(oCabinetRmcAttenuationField);
            }
            else
            {
               CSSUtilities.disableField(oCabinetRmcAttenuationField);
            }
            // Same copy rule as the site attenuation: 32 becomes "Not Applicable", otherwise a
            // differing device value is written.
            String sCabinetAttenuationField = oCabinetRmcAttenuationField.get_current_value();
            String sBrCabinetAttenuationField = oBrCabinetRmcAttenuationField.get_saved_value();
            if(sBrCabinetAttenuationField.equals("32"))//this means offset is not valid (Not Applicable)            
            {
               CSSUtilities.setFieldValue(oCabinetRmcAttenuationField,"Not Applicable");                  
            }
            else if(!(sCabinetAttenuationField.equals(sBrCabinetAttenuationField)))
            {
               CSSUtilities.setFieldValue(oCabinetRmcAttenuationField,sBrCabinetAttenuationField);
            }
         }
         else
         {
            LOG.error("updateRMCFields - oBrCabinetRmcAttenuationField or oCabinetRmcAttenuationField is null");
         }
         if(null!=oSystemGainField)
         {
            // Gain is editable for setting 1, for setting 3 when the frequency is VHF or UHF R1,
            // and for setting 5 with site config "1"; all other cases disable it.
            if(nRmcConfigSetting == 1
                  ||
                  (
                  nRmcConfigSetting == 3
                  && (m_ivdConstants.isFreqInVHFRxRange(nBrRxFreqField) || m_ivdConstants.isFreqInUHFRxR1Range(nBrRxFreqField))
                  )
                  || (nRmcConfigSetting == 5 && sCurrentSiteRmcConfig.equals("1")))            
            {
               CSSUtilities.enableField(oSystemGainField);
            }
            else
            {
               CSSUtilities.disableField(oSystemGainField);
            }
            // values above 128 encode a negative gain
            if(nSavedGainField>128)
            {
                // Example: 131 becomes 3 and then "-3"; values of 128 and below are copied
                // unchanged.
                nSavedGainField = nSavedGainField-128;
                sSavedGainField = Integer.toString(-1*nSavedGainField);
            }
            //copy value from box;
            if(!(oSystemGainField.get_current_value().equals(sSavedGainField)))
            {   
               CSSUtilities.setFieldValue(oSystemGainField,sSavedGainField);
            }
         }
         else
         {
            LOG.error("updateRMCFields - oBrRmcGainField or oSystemGainField is null");
         }
         //copy the electronic attenuation value in the field, as read from the box;
         CSSUtilities.setFieldValue(oXcvrElecAttenField,sSavedXcvrElecAttenField);
      }
      catch(Exception e)
      {
        LOG.warn("Unexpected exception caught while RMC validation",e);
      }
      LOG.exit("updateRMCFields");
   }
}
