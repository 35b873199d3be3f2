package css.metadata.common_sc.validation.channel;

/**
 * The ChannelFrequencyBandMatcher interface is used to validate frequencies for a given
 * common_channel and common_band combination.
 * 
 * It has two methods: one checks a frequency against the band of a base frequency,
 * the other checks the Tx/Rx offset of a band plan element.
 */
public interface ChannelFrequencyBandMatcher {

  /**
   * Checks if a frequency is spanning outside of band edges.
   * 
   * @param frequency
   * @param baseFrequency
   * @return does the input given frequency falls into the same frequency band of the given base frequency
   */
  boolean checkFrequencyAgainstBaseFrequencyBand(int frequency, int baseFrequency);

 
  /**
   * Checks the offset between the Tx and the Rx frequency of the given band plan element.
   * 
   * @param bandPlanElement  
   * @return the result of the offset check.
   */
  boolean checkTxRxOffset(CommonChannelMappingValidator.BandPlanElement bandPlanElement);
}
