package css.metadata.common_sc.validation.channel;

import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ChannelInfo;

/**
 * 
 * Basic toolbox abstract class from the OtaCalculator interface which implements base methods to do a calculator.
 * <br/><br/>
 */
public abstract class OtaCalculatorToolbox
implements OtaCalculator
{
	/**
	 * Class logger
	 */
	private static final CssLogger LOG = CssLogger.getCssLogger(OtaCalculatorToolbox.class);

	/**
	 * Table of OTA Channel Numbers
	 * <ul>
	 * <li>Index : 0 - OTA Tx Channel number</li>
	 * <li>Index : 3 - OTA Rx Channel number</li>
	 * </ul>
	 */
	protected int[] m_tabOtaChannelNumbers = null;

	/**
	 * OTA Calculator type
	 */
	protected int m_nOtaCalculatorType = 1;


	/**
	 * Constructor
	 * @param chlInfo Data related to the Common Channel OTA channel number to calculate.
	 */
	public OtaCalculatorToolbox(ChannelInfo chlInfo)
	{
		LOG.enter("OtaCalculatorToolbox", new Object[] { chlInfo });
		// The channel info must carry an OTA table, or construction fails with
		// UnsupportedOperationException. The table is kept by reference, not copied, so results
		// written by calculate show in the channel info.
		if (null == chlInfo.m_tabOtaChannelNumbers)
		{
			UnsupportedOperationException exception = new UnsupportedOperationException("OTA Channel numbers table is empty!");
			LOG.error("TdmaOtaCalculator - invalid OTA table", exception);
			throw exception;
		}
		else
		{
			// Get OTA channel numbers table
			m_tabOtaChannelNumbers = chlInfo.m_tabOtaChannelNumbers;
		}
		LOG.exit("OtaCalculatorToolbox");
	}


	/**
	 * Gets the table of OTA channel numbers.
	 * 
	 * @return Table of OTA channel numbers.
	 */
	public int[] getOtaChannelNumbers()
	{
		LOG.enter("getOtaChannelNumbers");
		LOG.exit("getOtaChannelNumbers", m_tabOtaChannelNumbers);
		// Returns the same array the calculator writes to, so changes made by the caller affect
		// later reads.
		return m_tabOtaChannelNumbers;
	}


	/**
	 * Gets the OTA Calculator Type.
	 * 
	 * @return OTA Calculator Type.
	 */
	public int getOtaCalculatorType()
	{
		LOG.enter("getOtaCalculatorType");
		LOG.exit("getOtaCalculatorType", Integer.toString(m_nOtaCalculatorType));
		return m_nOtaCalculatorType;
	}

}
