package css.metadata.common_sc.validation.channel;

import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.BandPlanElement;

/**
 * The OTA Calculator interface actually provides the Maximum Over The Air channel number.
 * <br/><br/>
 * 
 */
public interface OtaCalculator
{
	/**
	 * Maximum OTA channel number value.
	 */
	int MAX_OTA_CHAN_NUMBER = 4094;


	/**
	 * Calculates Over The Air channel number for a given frequency and a {@link BandPlanElement}.
	 * @param nFrequency The frequency to calculate.
	 * @param bandPlan The band plan element for which we want to get over the air channel number.
	 * @return True if OTA channel number was found from the given parameters.
	 */
	boolean calculate(int nFrequency, BandPlanElement bandPlan);

}
