package css.metadata.common_sc.validation.channel;

import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.BandPlanElement;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ChannelInfo;

/**
 * Builds validators for FDMA channels by registering checks on a CommonChannelMappingValidator in
 * a fixed order: enabled, type, base frequency, frequency band, then OTA.
 */
public class FdmaChannelMappingFactory
{
	/** Class logger */
	private static final CssLogger LOG = CssLogger.getCssLogger(FdmaChannelMappingFactory.class);


	/**
	 *  Method to create validation process for Implicitly mapped FDMA channel and given Tx band plan element.
	 * 
	 *  @param channelInfo
	 *  @param bandPlanElement
	 *  @param matcher
	 *  @return CommonChannelMappingValidator
	 */
	public static CommonChannelMappingValidator createFdmaImplicitMappingValidation(ChannelInfo channelInfo,
	BandPlanElement bandPlanElement, ChannelFrequencyBandMatcher matcher)
	{
		LOG.enter("createFdmaImplicitMappingValidation", new Object[] { channelInfo, bandPlanElement, matcher });
		CommonChannelMappingValidator validator = new CommonChannelMappingValidator();
		// Implicit mapping checks only the Tx element. The Rx frequency has no element of its own
		// and is checked against the Tx frequency through the offset step.
		validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(bandPlanElement));
		validator.addValidationSteps(validator.new BandPlanTypeValidationStep(channelInfo.m_nChannelType,
		bandPlanElement));
		validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nTxFrequency,
		bandPlanElement));
		validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nTxFrequency,
		bandPlanElement, matcher));
		validator.addValidationSteps(validator.new RxToTxOffsetValidationStep(channelInfo.m_nTxFrequency,
		channelInfo.m_nRxFrequency, bandPlanElement));
		// The calculator holds the channel's OTA table by reference, so a successful OTA step
		// writes its result into channelInfo.
		FdmaOtaCalculator fdmaOtaCalculator = new FdmaOtaCalculator(channelInfo);
		validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nTxFrequency, bandPlanElement,
		fdmaOtaCalculator));
		LOG.exit("createFdmaImplicitMappingValidation", validator);
		return validator;
	}


	/**
	 * Method to create validation process for Explicitly mapped FDMA channel and given band plan elements.
	 * 
	 * @param channelInfo
	 * @param txBandPlanElement
	 * @param rxBandPlanElement
	 * @param matcher
	 * @return CommonChannelMappingValidator
	 */
	public static CommonChannelMappingValidator createFdmaExplicitMappingValidation(ChannelInfo channelInfo,
	BandPlanElement txBandPlanElement, BandPlanElement rxBandPlanElement, ChannelFrequencyBandMatcher matcher)
	{
		LOG.enter("createFdmaExplicitMappingValidation", new Object[] {
		channelInfo, txBandPlanElement, rxBandPlanElement, matcher
		});
		// Explicit mapping gives each direction its own element, so every check runs once for Tx
		// and once for Rx, and no offset step is added.
		CommonChannelMappingValidator validator = new CommonChannelMappingValidator();
		validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(txBandPlanElement));
		validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(rxBandPlanElement));
		validator.addValidationSteps(validator.new BandPlanTypeValidationStep(channelInfo.m_nChannelType,
		txBandPlanElement));
		validator.addValidationSteps(validator.new BandPlanTypeValidationStep(channelInfo.m_nChannelType,
		rxBandPlanElement));
		validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nTxFrequency,
		txBandPlanElement));
		validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nRxFrequency,
		rxBandPlanElement));
		validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nTxFrequency,
		txBandPlanElement, matcher));
		validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nRxFrequency,
		rxBandPlanElement, matcher));
		// One calculator serves both OTA steps. The element's band plan type picks index 0 or 3,
		// so the Tx and Rx results land in the same table.
		FdmaOtaCalculator fsmaOtaCalculator = new FdmaOtaCalculator(channelInfo);
		validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nTxFrequency, txBandPlanElement,
		fsmaOtaCalculator));
		validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nRxFrequency, rxBandPlanElement,
		fsmaOtaCalculator));
		LOG.exit("createFdmaExplicitMappingValidation", validator);
		return validator;
	}

	/**
	 * Implementation of calculator to be used for table look-up based on given OTA channel number tables from the given channel information and
	 * calculation of OTA channel number based on Frequency
	 */
	public static class FdmaOtaCalculator extends OtaCalculatorToolbox
	{
		private static final CssLogger LOG = CssLogger.getCssLogger(FdmaOtaCalculator.class);


		/**
		 * Constructor 
		 * 
		 * @param chlInfo
		 */
		public FdmaOtaCalculator(ChannelInfo chlInfo)
		{
			super(chlInfo);
			LOG.enter("FdmaOtaCalculator", new Object[] { chlInfo });
			LOG.exit("FdmaOtaCalculator");
		}


		/**
		 * Provides table look up method following the way of OTA channel number calculation from the given frequency and given band plan
		 * of given channel information
		 * 
		 * @param nFrequency
		 * @param bandPlan
		 * @return boolean
		 */
		@Override
		public boolean calculate(int nFrequency, BandPlanElement bandPlan)
		{
			LOG.enter("calculate", new Object[] { Integer.toString(nFrequency), bandPlan });
			boolean bOtaFound = false;
			// Example: base 100, spacing 25 and frequency 175 give bias 0 and channel 3; frequency
			// 180 gives bias 5 and no channel. A zero spacing throws ArithmeticException.
			int bias = (nFrequency - bandPlan.m_nBaseFrequency) % bandPlan.m_nChannelSpacing;
			int nOTAChannelNb = (nFrequency - bandPlan.m_nBaseFrequency) / bandPlan.m_nChannelSpacing;
			// Only frequencies on the spacing grid are accepted, up to MAX_OTA_CHAN_NUMBER (4094)
			// inclusive.
			if  ((0 == bias) &&  (MAX_OTA_CHAN_NUMBER >= nOTAChannelNb))
			{
				// Index 0 holds the Tx OTA channel number, index 3 the Rx one
				if (0 == bandPlan.m_nBandPlanType)
				{
					m_tabOtaChannelNumbers[0] = nOTAChannelNb;
				}
				else
				{
					// Any band plan type other than 0 is written to index 3.
					m_tabOtaChannelNumbers[3] = nOTAChannelNb;
				}
				// The table changes only on success; on failure, earlier entries stay as they
				// were.
				bOtaFound = true;
			}
			LOG.exit("calculate", Boolean.toString(bOtaFound));
			return (bOtaFound);
		}

	}
}
