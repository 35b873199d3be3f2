package css.metadata.hpdbr.validation;

import css.core.util.CssLogger;
import css.metadata.common_br.validation.BrAutoCalculateFreq;
import css.metadata.common_br.validation.BrConstants;

/* Description
 *
 * This class handles the auto calculation of the Frequency
 * using the HPD base radio frequency ranges.
 */
public class HpdBrAutoCalculateFreq extends BrAutoCalculateFreq {
	
	 private static final CssLogger LOG = CssLogger.getCssLogger(HpdBrAutoCalculateFreq.class);
	 private static HpdBrConstants m_hpdConstants = null;

	 /**
	  * Creates one HpdBrConstants on first use and shares it across all instances, so the base
	  * class works with the HPD frequency ranges.
	  */
	 protected BrConstants getConstants(){
		//Enter in Trace 
		LOG.enter("getConstatns");
		if(null == m_hpdConstants){
			m_hpdConstants = new HpdBrConstants();
		}
		//Exit form Trace
		LOG.exit("getConstatns");
		return m_hpdConstants;
	}
}
