/*
 * Runs after configuration data is read into the base-radio screens and brings the channel,
 * configuration and site windows into line with the saved values. validate waits for the three
 * windows and runs NAC validation. It then sets up the auto-calculate and color-code fields and
 * refires the TDMA dependencies. After that it checks the option card, rebuilds the RMC fields and
 * corrects the time reference, in that order. Fields are fetched by window and field name through
 * CSSUtilities, and band decisions come from the shared IvdConstants instance.
 */
package css.metadata.isr.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.device.common.util.ValidationUtilities;
import css.metadata.common_br.validation.BrValidateNACOnRead;
import css.metadata.common_br.validation_ivd.ComputeColorCode;
import css.metadata.common_br.validation_ivd.IvdConstants;

import pnm.config.configwindow.XField;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;

public class ReadValidator implements ObjectValidatorIfc {

	private static final CssLogger LOG = CssLogger.getCssLogger(ReadValidator.class);
	/**
	 * Shared instance used only for its band checks, including the 900 MHz and UHF R1 checks that
	 * IsrConstants does not provide.
	 */
	private static IvdConstants m_ivdConstants = new IvdConstants();
	private static final String TOC_WARNING = "Transceiver Option Card on Configuration screen was set to Disabled\n" +
			"because Transceiver Option Card Actual is Not Detected.";

	/**
	 * Returns true whenever it completes; a parse failure in validateTimeReference is not caught
	 * and propagates to the caller instead.
	 */
	public boolean validate(Object[] args) {
		LOG.enter("validate", args);

		// Waits for all three windows before any lookup, since every later step reads fields from
		// them by name.
		CSSUtilities.waitForWindowReady("br_channel");
		CSSUtilities.waitForWindowReady("br_configuration");
		CSSUtilities.waitForWindowReady(IsrConstants.ISR_SITE_WINDOW);

		// NAC validation runs first, before the color code below is computed from the saved NAC
		// value.
		validateNAC(args);

		try {
			XField nacField = CSSUtilities.getField(IsrConstants.ISR_SITE_WINDOW, "brNAC");
			XField colorCodeField = CSSUtilities.getField(IsrConstants.ISR_SITE_WINDOW, IsrConstants.ISR_COLOR_CODE);

			XField txFreqField = CSSUtilities.getField("br_channel", "br_channel_tx_freq_fld");
			XField rxFreqField = CSSUtilities.getField("br_channel", "br_channel_rx_freq_fld");
			XField autoCalcField = CSSUtilities.getField("br_channel", "br_autocalculate_freq_fld");
			// Converts the Tx frequency to an int in Hz so it can be tested against the band
			// limits.
			int txFreq = ValidationUtilities.frequencyToInt(txFreqField.get_current_value());

			// The auto-calculate field may be absent, in which case the Rx field's editability is
			// left as it is.
			if (autoCalcField != null) {
				// A value of 1 means auto-calculate is on, so the Rx frequency is locked. A
				// non-numeric value throws here, which skips the color code and dependency
				// refires, but the steps after the try block still run.
				if (Integer.parseInt(autoCalcField.get_current_value()) == 1) {
					CSSUtilities.disableField(rxFreqField);
				}
				// Auto-calculate is enabled only for 800, 700 and 900 MHz Tx frequencies; for
				// other bands its state is not changed here.
				if (m_ivdConstants.isFreqIn800TxRange(txFreq) || m_ivdConstants.isFreqIn700TxRange(txFreq)
						|| m_ivdConstants.isFreqIn900TxRange(txFreq)) {
					CSSUtilities.enableField(autoCalcField);
				}

			}

			CSSUtilities.setFieldValue(colorCodeField, ComputeColorCode.computeForRead(nacField.get_saved_value()));

			// Refires the dependents of the TDMA mode fields on both windows so their derived
			// state follows the values just read.
			CSSUtilities.refireDependencies(IsrConstants.ISR_SITE_WINDOW, "brTdmaMode");
			CSSUtilities.refireDependencies("br_channel", "brTdmaModeTmp");
		} catch (Exception e) {
			LOG.warn("Unexpected excpetion while waiting for validataion to be completed", e);
		}

		// These run outside the try block, so they run even when the block above fails.
		validateTOC();
		updateRMCFields();
		validateTimeReference();

		LOG.exit("validate", Boolean.TRUE);
		return true;
	}

	/**
	 * When the option card is set to enabled ("1") but the actual card reads NOT_INSTALLED ("2"),
	 * fires a value-change event that sets the option to "2", the DISABLED code, and then warns
	 * the user. If either field is missing, the check is skipped.
	 */
	private void validateTOC() {
		XField sacCardOptionField = CSSUtilities.getField("br_configuration", "convBRSacCardOption");
		XField actualTocField = CSSUtilities.getField("br_configuration", IsrConstants.ISR_TOC_ACTUAL);
		if (null != sacCardOptionField && null != actualTocField && actualTocField.get_current_value().equals(IsrConstants.NOT_INSTALLED)
				&& sacCardOptionField.get_current_value().equals(Integer.toString(IsrConstants.ENABLED))) {
			PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change", new Object[] { IsrConstants.NOT_INSTALLED, Boolean.TRUE }),
					sacCardOptionField);
			PnmDialog.warning(EngineUtilities.getMainApplicationWindow(), TOC_WARNING);
		}
	}

	/**
	 * Makes the requested time reference fit the frequency reference: 9 (Integrated Ref A/B)
	 * requires 2, and any other value requires 1. For example, frequency reference 9 with actual 1
	 * sets the request to 2 and shows a warning. There is no try block, so a missing field or a
	 * non-numeric value throws out of validate.
	 */
	private void validateTimeReference() {
		LOG.enter("validateTimeReference");

		XField timeRefReqField = CSSUtilities.getField("br_configuration", IsrConstants.ISR_TIME_REF);
		XField timeRefActField = CSSUtilities.getField("br_configuration", IsrConstants.ISR_TIME_REF_ACT);
		int timeRefAct = Integer.parseInt(timeRefActField.get_current_value());
		int freqRefReq = Integer.parseInt(CSSUtilities.getField("br_configuration", IsrConstants.ISR_FREQ_REF).get_current_value());

		// flag telling whether the time reference has to be updated
		int newTimeRef = 0;
		int needsUpdate = 0;

		if (freqRefReq == IsrConstants.INTEGRATED_REF_AB) {
			// Integrated Ref A/B combines time and frequency, therefore only allow the
			// Combined with Freq Ref option
			if (IsrConstants.COMBINED_WITH_FREQ_REF != timeRefAct) {
				newTimeRef = IsrConstants.COMBINED_WITH_FREQ_REF;
				needsUpdate = 1;
			}
		} else {
			// None (1)
			if (IsrConstants.NONE != timeRefAct) {
				newTimeRef = IsrConstants.NONE;
				needsUpdate = 1;
			}
		}

		if (1 == needsUpdate) {
			// The saved value is set to the actual value first, so the request's saved value
			// records what the device reported while its current value holds the corrected code.
			timeRefReqField.set_saved_value(timeRefActField.get_current_value());
			CSSUtilities.setFieldCurrentValue(timeRefReqField, Integer.toString(newTimeRef));

			PnmDialog.warning(EngineUtilities.getMainApplicationWindow(), "invalid_time_reference_value");
		}

		LOG.exit("validateTimeReference");
	}

	/**
	 * Rebuilds the RMC fields from their saved values. It picks the RMC enum list for the Rx band
	 * and enables or disables site configuration, site and cabinet attenuation and system gain by
	 * RMC configuration and band. It then restores each shown value from its saved value. Any
	 * exception is logged and the remaining steps are skipped.
	 */
	private void updateRMCFields() {
		LOG.enter("updateRMCFields");
		try {
			XField rmcConfigField = CSSUtilities.getField("br_configuration", IsrConstants.BR_RMC_CONFIG_FIELD);

			String savedRmcConfig = rmcConfigField.get_saved_value();
			// The RMC configuration decisions below use this saved value, not the field's current
			// value.
			int rmcConfig = Integer.parseInt(savedRmcConfig);

			XField siteRmcConfigField = CSSUtilities.getField("br_configuration", IsrConstants.BR_SITE_RMC_CONFIG_FIELD);
			String savedSiteRmcConfig = siteRmcConfigField.get_saved_value();

			XField siteRmcAttenField = CSSUtilities.getField("br_configuration", IsrConstants.SITE_RMC_ATTENUATION_FIELD);
			// Attenuations and gain are read from separate br* fields and written into the
			// displayed fields.
			String savedSiteRmcAtten = CSSUtilities.getField("br_configuration", IsrConstants.BR_SITE_RMC_ATTENUATIONN_FIELD)
					.get_saved_value();

			// Same field name as rmcConfigField; its saved value is copied back after the site
			// attenuation step.
			XField rmcConfigField2 = CSSUtilities.getField("br_configuration", IsrConstants.BR_RMC_CONFIG_FIELD);
			String savedRmcConfig2 = rmcConfigField2.get_saved_value();

			XField cabinetRmcAttenField = CSSUtilities.getField("br_configuration", IsrConstants.CABINET_RMC_ATTENUATION_FIELD);
			String savedCabinetRmcAtten = CSSUtilities.getField("br_configuration", IsrConstants.BR_CABINET_RMC_ATTENUATION_FIELD)
					.get_saved_value();

			XField systemGainField = CSSUtilities.getField("br_configuration", IsrConstants.SYSTEM_GAIN_FIELD);
			String systemGain = CSSUtilities.getField("br_configuration", IsrConstants.BR_RMC_GAIN_FIELD).get_saved_value();
			int systemGainValue = Integer.parseInt(systemGain);

			XField elecAttenField = CSSUtilities.getField("br_configuration", IsrConstants.XCVR_ELEC_ATTEN_FIELD);
			String savedElecAtten = elecAttenField.get_saved_value();

			XField rxFreqField = CSSUtilities.getField("br_channel", "br_channel_rx_freq_fld");
			String rxFreq = rxFreqField.get_saved_value();
			int rxFreqInt = ValidationUtilities.frequencyToInt(rxFreq);

			// Converts the list id to a string so it can be compared with the RMC_CONFIG_ENUM_ID
			// constants.
			String enumListId = new Integer(rmcConfigField.get_enum_list_id()).toString();
			String newRmcValue;
			// Outside UHF and VHF, or when the UHF/VHF list is already shown, the list is chosen
			// by band; otherwise the UHF/VHF list is installed. For example, Rx 151000000 Hz (VHF)
			// with list "0" takes the else branch and gets list "1".
			if ((!m_ivdConstants.isFreqInUHFRxRange(rxFreqInt) && !m_ivdConstants.isFreqInVHFRxRange(rxFreqInt))
					|| enumListId.equals(IsrConstants.RMC_CONFIG_ENUM_ID_UHF_VHF)) {
				// When the list is already "3", the 700 MHz case is skipped, so the code falls to
				// the 900 MHz test and otherwise keeps the field's current value.
				if (m_ivdConstants.isFreqIn700RxRange(rxFreqInt) && !enumListId.equals("3")) {
					// for 700
					CSSUtilities.setEnumList(rmcConfigField, "3", savedRmcConfig);
					newRmcValue = new Integer(IsrConstants.RMC_BASE_RADIO_STANDALONE).toString();
				} else if (m_ivdConstants.isFreqIn900RxRange(rxFreqInt)) {
					// for 900
					CSSUtilities.setEnumList(rmcConfigField, "2", savedRmcConfig);
					newRmcValue = new Integer(IsrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM).toString();
				} else {
					newRmcValue = rmcConfigField.get_current_value();
				}
			} else {
				// for uhf and vhf - display the uhf vhf enums
				CSSUtilities.setEnumList(rmcConfigField, IsrConstants.RMC_CONFIG_ENUM_ID_UHF_VHF, savedRmcConfig);
				newRmcValue = IsrConstants.RMC_CONFIG_ENUM_VALUE_UHF_VHF;
			}

			// newRmcValue is used only for this comparison; on a mismatch the field is set to the
			// saved configuration.
			if (!newRmcValue.equals(savedRmcConfig)) {
				CSSUtilities.setFieldValue(rmcConfigField, savedRmcConfig);
			}

			// RMC Site Config should be enabled only if RMC is Expandable Site Subsystem outside VHF and the
			// lower UHF range, or RMC Emulates Quantar.
			if (rmcConfig == IsrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM && (!m_ivdConstants.isFreqInVHFRxRange(rxFreqInt))
					&& (!m_ivdConstants.isFreqInUHFRxR1Range(rxFreqInt)) || (rmcConfig == IsrConstants.RMC_EMULATES_QUANTAR)) {
				CSSUtilities.enableField(siteRmcConfigField);
			} else {
				CSSUtilities.disableField(siteRmcConfigField);
			}

			// The saved setting is written back whether the field was just enabled or disabled.
			if (!siteRmcConfigField.get_current_value().equals(savedSiteRmcConfig)) {
				CSSUtilities.setFieldValue(siteRmcConfigField, savedSiteRmcConfig);
			}

			// RMC Site Attenuation should be enabled only if RMC is Expandable Site Subsystem outside VHF and
			// the lower UHF range, and the RMC Site is installed.
			if ((rmcConfig == IsrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM && (!m_ivdConstants.isFreqInVHFRxRange(rxFreqInt))
					&& (!m_ivdConstants.isFreqInUHFRxR1Range(rxFreqInt))) && savedSiteRmcConfig.equals(IsrConstants.INSTALLED)) {
				CSSUtilities.enableField(siteRmcAttenField);
			} else {
				CSSUtilities.disableField(siteRmcAttenField);
			}

			String currentSiteAtten = siteRmcAttenField.get_current_value();
			// A saved "32" is shown as the Not Applicable text; any other saved value replaces the
			// shown one only when they differ.
			if (savedSiteRmcAtten.equals(IsrConstants.RMC_ATTENUATION_NOT_APPLICABLE_VALUE)) {
				CSSUtilities.setFieldValue(siteRmcAttenField, IsrConstants.RMC_NOT_APPLICABLE_STRING);
			} else if (!currentSiteAtten.equals(savedSiteRmcAtten)) {
				CSSUtilities.setFieldValue(siteRmcAttenField, savedSiteRmcAtten);
			}

			if (!rmcConfigField2.get_current_value().equals(savedRmcConfig2)) {
				CSSUtilities.setFieldValue(rmcConfigField2, savedRmcConfig2);
			}

			// RMC Cabinet Attenuation should be enabled only if RMC is Expandable Site Subsystem outside VHF
			// and the lower UHF range.
			if ((rmcConfig == IsrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM && (!m_ivdConstants.isFreqInVHFRxRange(rxFreqInt))
					&& (!m_ivdConstants.isFreqInUHFRxR1Range(rxFreqInt)))) {
				CSSUtilities.enableField(cabinetRmcAttenField);
			} else {
				CSSUtilities.disableField(cabinetRmcAttenField);
			}

			String currentCabinetAtten = cabinetRmcAttenField.get_current_value();
			if (savedCabinetRmcAtten.equals(IsrConstants.RMC_ATTENUATION_NOT_APPLICABLE_VALUE)) {
				CSSUtilities.setFieldValue(cabinetRmcAttenField, IsrConstants.RMC_NOT_APPLICABLE_STRING);
			} else if (!currentCabinetAtten.equals(savedCabinetRmcAtten)) {
				CSSUtilities.setFieldValue(cabinetRmcAttenField, savedCabinetRmcAtten);
			}

			// System Gain should be enabled only if RMC is Base Radio/Standalone, or RMC Emulates Quantar
			// and RMC Site is installed, or RMC is Expandable Site Subsystem on VHF or the lower UHF range.
			if (rmcConfig == IsrConstants.RMC_BASE_RADIO_STANDALONE || ((rmcConfig == IsrConstants.RMC_EMULATES_QUANTAR) && (savedSiteRmcConfig
					.equals(IsrConstants.INSTALLED)))
					|| ((rmcConfig == IsrConstants.RMC_EXPANDABLE_SITE_SUBSYSTEM) && (m_ivdConstants.isFreqInVHFRxRange(rxFreqInt) || m_ivdConstants
							.isFreqInUHFRxR1Range(rxFreqInt)))) {
				CSSUtilities.enableField(systemGainField);
			} else {
				CSSUtilities.disableField(systemGainField);
			}

			// For example, a saved gain of 131 becomes -(131 - 128) = -3, and values of 128 and
			// below are shown unchanged.
			if (systemGainValue > IsrConstants.RMC_SYSTEM_GAIN_THRESHOLD) {
				systemGain = Integer.toString(-1 * (systemGainValue - IsrConstants.RMC_SYSTEM_GAIN_THRESHOLD));
			}
			if (!systemGainField.get_current_value().equals(systemGain)) {
				CSSUtilities.setFieldValue(systemGainField, systemGain);
			}

			// brXcvrElecAtten is rewritten from its saved value every time, without comparing it
			// to the current value first.
			CSSUtilities.setFieldValue(elecAttenField, savedElecAtten);
		} catch (Exception e) {
			LOG.warn("Unexpected exception caught while RMC validation", e);
		}
		LOG.exit("updateRMCFields");
	}

	/**
	 * Passes the same arguments to a new BrValidateNACOnRead. Unlike the other steps, this method
	 * is public.
	 */
	public void validateNAC(Object[] args) {
		LOG.enter("validateNAC", args);

		BrValidateNACOnRead read = new BrValidateNACOnRead();
		read.validate(args);

		LOG.exit("validateNAC");
	}

}
