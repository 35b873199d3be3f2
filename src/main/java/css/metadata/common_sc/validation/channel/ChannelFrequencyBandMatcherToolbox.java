package css.metadata.common_sc.validation.channel;

import css.core.util.CssLogger;

/**
 * The ChannelFrequencyBandMatcherToolbox  is the base class for all ChannelFrequencyBandMatchers used to match 
 * a frequency against a frequency band depending on their frequency
 * 
 * Subclasses supply the band lookup for a single frequency.
 */
public abstract class ChannelFrequencyBandMatcherToolbox implements ChannelFrequencyBandMatcher {
  private static final CssLogger LOG = CssLogger.getCssLogger(ChannelFrequencyBandMatcherToolbox.class);
  
  /**
   * Returns -1 when the frequency lies in no known band.
   */
  protected abstract int getBandFromFrequency(int frequency);
  
  /**
   * Checks if a frequency is spanning outside of band edges.
   * 
   * @param frequency
   * @param baseFrequency
   * @return does the input given frequency fall into the same frequency band of the given base frequency
   */
  @Override
  public boolean checkFrequencyAgainstBaseFrequencyBand(int frequency, int baseFrequency){
    LOG.enter("checkFrequencyAgainstBaseFrequencyBand", new Object[] {Integer.toString(frequency), Integer.toString(baseFrequency) });
    int bandOfFrequency = getBandFromFrequency(frequency);
    int bandOfBaseFrequency = getBandFromFrequency(baseFrequency);
    // Both frequencies must be in a known band. Two frequencies that both map to -1 do not count
    // as matching, even though -1 == -1.
    boolean matches = ((-1 != bandOfFrequency) && (-1 != bandOfBaseFrequency) && (bandOfFrequency == bandOfBaseFrequency));
    LOG.exit("checkFrequencyAgainstBaseFrequencyBand", Boolean.toString(matches));
    return matches;
  }
  
}
