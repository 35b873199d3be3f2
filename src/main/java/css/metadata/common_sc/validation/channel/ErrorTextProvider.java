/*
 * Builds readable error messages for the checks that map a channel onto band plan elements.
 * Subclasses supply two lookups: getTxRx turns a band plan type code into a label, and getFdmaTdma
 * turns a channel type code into a label. Each public method joins fixed phrases with these labels
 * and leaves out any label that comes back null. Each one logs entry and exit and returns the
 * finished string. The class keeps no state of its own beyond its logger, so one instance can
 * serve any number of band plan elements.
 */
package css.metadata.common_sc.validation.channel;

import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.BandPlanElement;

public abstract class ErrorTextProvider
{
	/** Class logger */
	private static final CssLogger LOG = CssLogger.getCssLogger(ErrorTextProvider.class);

	/** Space */
	protected static final String SPACE = " ";

	/**
	 * Returns the label for a band plan type code, or null to leave it out of the message. Callers
	 * invoke it twice for the same code, once to test for null and once to append, so it should
	 * give the same result each time.
	 */
	protected abstract String getTxRx(int nValue);


	/**
	 * Returns the label for a channel type code, or null to leave it out. It is called twice per
	 * code in the same way as getTxRx.
	 */
	protected abstract String getFdmaTdma(int nValue);


	/**
	 * Returns error text message for Disabled Band Plan.
	 * @param bandPlan
	 * @return String
	 */
	public String getDisabledBandPlanError(BandPlanElement bandPlan)
	{
		LOG.enter("getDisabledBandPlanError", new Object[] { bandPlan });
		// The fixed opening text goes into the buffer before any label, so this message always
		// starts the same way.
		StringBuffer errorTextBuffer = new StringBuffer("Channel is mapped to unconfigured ");
		// A null label drops both the word and its trailing space, so the text stays
		// single-spaced. With both labels null the result is "Channel is mapped to unconfigured
		// band plan element".
		if (null != getTxRx(bandPlan.m_nBandPlanType))
		{
			errorTextBuffer.append(getTxRx(bandPlan.m_nBandPlanType)).append(SPACE);
		}
		if (null != getFdmaTdma(bandPlan.m_nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(bandPlan.m_nChannelType)).append(SPACE);
		}
		errorTextBuffer.append("band plan element");
		String errorText = errorTextBuffer.toString();
		LOG.exit("getDisabledBandPlanError", errorText);
		return errorText;
	}


	/**
	 * Returns error text message for Invalid Band Plan Type.
	 * @param bandPlan
	 * @param nChannelType
	 * @return String
	 */
	public String getInvalidBandPlanTypeError(BandPlanElement bandPlan, int nChannelType)
	{
		LOG.enter("getInvalidBandPlanTypeError", new Object[] { bandPlan, Integer.toString(nChannelType) });
		StringBuffer errorTextBuffer = new StringBuffer();
		// The channel's own type comes first, then the element's band plan type, and after the
		// fixed phrase the element's channel type. If getFdmaTdma gives A for nChannelType and B
		// for the element, and getTxRx gives T, the text is "A T Channel Band Plan Element is
		// mapped to B Band Plan Element".
		if (null != getFdmaTdma(nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(nChannelType)).append(SPACE);
		}
		if (null != getTxRx(bandPlan.m_nBandPlanType))
		{
			errorTextBuffer.append(getTxRx(bandPlan.m_nBandPlanType)).append(SPACE);
		}
		errorTextBuffer.append("Channel Band Plan Element is mapped to ");
		if (null != getFdmaTdma(bandPlan.m_nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(bandPlan.m_nChannelType)).append(SPACE);
		}
		errorTextBuffer.append("Band Plan Element");
		String errorText = errorTextBuffer.toString();
		LOG.exit("getInvalidBandPlanTypeError", errorText);
		return errorText;
	}


	/**
	 * Returns error text message for Invalid Base Frequency.
	 * @param bandPlan
	 * @return String
	 */
	public String getInvalidBaseFrequencyError(BandPlanElement bandPlan)
	{
		LOG.enter("getInvalidBaseFrequencyError", new Object[] { bandPlan });
		StringBuffer errorTextBuffer = new StringBuffer();
		// The band plan type label leads the message, and the channel type label qualifies "Base
		// Frequency" at its end.
		if (null != getTxRx(bandPlan.m_nBandPlanType))
		{
			errorTextBuffer.append(getTxRx(bandPlan.m_nBandPlanType)).append(SPACE);
		}
		errorTextBuffer.append("Frequency is lower than the ");
		if (null != getFdmaTdma(bandPlan.m_nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(bandPlan.m_nChannelType)).append(SPACE);
		}
		errorTextBuffer.append("Base Frequency");
		String errorText = errorTextBuffer.toString();
		LOG.exit("getInvalidBaseFrequencyError");
		return errorText;
	}


	/**
	 * Returns error text message for Invalid Base Frequency Band mapping.
	 * @param bandPlan
	 * @return String
	 */
	public String getInvalidBaseFrequencyBandError(BandPlanElement bandPlan)
	{
		LOG.enter("getInvalidBaseFrequencyBandError", new Object[] { bandPlan });
		StringBuffer errorTextBuffer = new StringBuffer();
		// This follows the same layout as the base frequency message, with only the middle and
		// closing phrases changed.
		if (null != getTxRx(bandPlan.m_nBandPlanType))
		{
			errorTextBuffer.append(getTxRx(bandPlan.m_nBandPlanType)).append(SPACE);
		}
		errorTextBuffer.append("Channel Frequency and ");
		if (null != getFdmaTdma(bandPlan.m_nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(bandPlan.m_nChannelType)).append(SPACE);
		}
		errorTextBuffer.append("Base Frequency are in different frequency bands");
		String errorText = errorTextBuffer.toString();
		LOG.exit("getInvalidBaseFrequencyBandError");
		return errorText;
	}


	/**
	 * Returns error text message for Invalid Tx/Rx Offset.
	 * @param bandPlan
	 * @return String
	 */
	public String getInvalidTxRxOffsetError(BandPlanElement bandPlan)
	{
		LOG.enter("getInvalidBaseFrequencyBandError", new Object[] { bandPlan });
		// This message carries only the channel type label; no band plan type label is added.
		StringBuffer errorTextBuffer = new StringBuffer("Tx/Rx Offset value is invalid or out of range in terms of ");
		if (null != getFdmaTdma(bandPlan.m_nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(bandPlan.m_nChannelType)).append(SPACE);
		}
		errorTextBuffer.append("band plan");
		String errorText = errorTextBuffer.toString();
		LOG.exit("getInvalidBaseFrequencyBandError");
		return errorText;
	}


	/**
	 * Returns error text message for Invalid Rx Frequency vs Tx Frequency according to Tx/Rx offset.
	 * @param bandPlan
	 * @return String
	 */
	public String getInvalidRxToTxOffsetError(BandPlanElement bandPlan)
	{
		LOG.enter("getInvalidRxToTxOffsetError", new Object[] { bandPlan });
		// As with the offset message, only the channel type label goes in, placed before the
		// closing phrase.
		StringBuffer errorTextBuffer = new StringBuffer("Rx Frequency is inconsistent with the Tx Frequency and ");
		if (null != getFdmaTdma(bandPlan.m_nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(bandPlan.m_nChannelType)).append(SPACE);
		}
		errorTextBuffer.append("Tx/Rx Offset value");
		String errorText = errorTextBuffer.toString();
		LOG.exit("getInvalidRxToTxOffsetError");
		return errorText;
	}


	/**
	 * Returns error text message for Invalid OTA channel number.
	 * @param bandPlan
	 * @param nChannelType
	 * @return String
	 */
	public String getInvalidOtaError(BandPlanElement bandPlan, int nChannelType)
	{
		LOG.enter("getInvalidOtaError", new Object[] { bandPlan });
		StringBuffer errorTextBuffer = new StringBuffer();
		// The leading label comes from the nChannelType parameter rather than from
		// bandPlan.m_nChannelType, so callers choose which channel type the message names.
		if (null != getFdmaTdma(nChannelType))
		{
			errorTextBuffer.append(getFdmaTdma(nChannelType)).append(SPACE);
		}
		errorTextBuffer.append("OTA channel number cannot be calculated from the ");
		if (null != getTxRx(bandPlan.m_nBandPlanType))
		{
			errorTextBuffer.append(getTxRx(bandPlan.m_nBandPlanType)).append(SPACE);
		}
		errorTextBuffer.append("Frequency");
		String errorText = errorTextBuffer.toString();
		LOG.exit("getInvalidOtaError");
		return errorText;
	}
}
