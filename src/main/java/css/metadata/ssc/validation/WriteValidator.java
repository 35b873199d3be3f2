/*
 * Checks a site controller configuration before it is written to a device or saved, and returns
 * one combined result. It first maps the offset screen field, then returns true at once for a
 * device write when the css.io.devicestatus property is set to anything but Active. Otherwise it
 * runs the subband step and the power supply, tsub and channel checks. A channel failure shows an
 * error dialog, while channel success maps channel usage. The hidden enhanced utilization
 * percentage is rewritten before returning.
 */
package css.metadata.ssc.validation;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common_sc.validation.ScPowerSupplyTypeValidator;
import css.metadata.common_sc.validation.TsubCapableValidator;
import css.metadata.common_sc.validation.channel.ChannelUsageMapper;
import css.metadata.common_sc.validation.obt.TxRxOffsetMapper;
import css.metadata.common_sc.validation_ivd.DscEnhDataUtilizationPercentageComputator;
import css.metadata.common_sc.validation_ivd.DscProtectedClassicChannelsValdiator;
import css.metadata.common_sc.validation_ivd.DscProtectedReservedAccessChannelsValidator;
import css.metadata.common_sc.validation_ivd.SubbandComputator;

import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;

public class WriteValidator implements ObjectValidatorIfc, CssConstants {

  private static final CssLogger LOG = CssLogger.getCssLogger(WriteValidator.class);
  private DscProtectedReservedAccessChannelsValidator protectedReservedAccessChannelsValidator = new DscProtectedReservedAccessChannelsValidator();
  private DscProtectedClassicChannelsValdiator protectedClassicChannelsValdiator = new DscProtectedClassicChannelsValdiator();


  /**
   * values[0] must be the action name as a String; an empty array or a non-String first element
   * throws.
   */
  public boolean validate(Object[] values) {
    LOG.enter("validate", new Object[]{values});
    TxRxOffsetMapper.mapScreenFieldToSnmpField();
    // Writing to a device that is not active skips validation.
    if (((String) values[0])
        .equalsIgnoreCase("write configuration to device") && null != System.getProperty("css.io.devicestatus") && !System.getProperty("css.io.devicestatus").equalsIgnoreCase("Active")) {
      LOG.exit("validate", Boolean.TRUE);

      return true;
    }

    SubbandComputator.validateOnWrite();

    // The power supply and tsub results are only combined at the end, so their failures show no
    // dialog here.
    boolean powerSupplyValid = ScPowerSupplyTypeValidator.validate("ssc_site_controller", values);

      boolean tsubValid = TsubCapableValidator.validate(values);

      // Non-short-circuit '&' so every channel validator runs.
      boolean channelsValid =   ChannelMappingValidator.validateChannelMapping((String) values[0])
        & protectedReservedAccessChannelsValidator.validateOnWrite()
        & protectedClassicChannelsValdiator.validateOnWrite();

    // Only a channel failure picks a dialog: the write message for the device-write action, the
    // save message for any other action.
    if (!channelsValid) {
      if (((String) values[0])
          .equalsIgnoreCase("write configuration to device")) {
        PnmDialog.error(EngineUtilities.getMainApplicationWindow(),"write_failed");
      }
      else {
        PnmDialog.error(EngineUtilities.getMainApplicationWindow(), "save_failed");
      }
    }
    else {
      ChannelUsageMapper.mapScreenFieldToSnmpField((String) values[0]);
    }

    DscEnhDataUtilizationPercentageComputator.rewriteHiddenEnhUtilizationPercentage();

    // The pure check runs twice, so the logged and returned values match.
    LOG.exit("validate", isValidationPassed(powerSupplyValid, channelsValid, tsubValid));

    return isValidationPassed(powerSupplyValid, channelsValid, tsubValid);
  }

  /**
   * For example, power true, channels true and tsub false give false.
   */
  private boolean isValidationPassed(boolean powerSupplyValid, boolean channelsValid, boolean tsubValid) {
    return (powerSupplyValid && channelsValid && tsubValid);
  }
}
