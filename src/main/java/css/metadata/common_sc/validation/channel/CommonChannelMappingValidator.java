package css.metadata.common_sc.validation.channel;

import css.core.util.CssLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class takes care of the common channel mapping validation. OTA, base Frequency, etc.
 *  
 */
 public class CommonChannelMappingValidator
 {
	private final static CssLogger LOG = CssLogger.getCssLogger( CommonChannelMappingValidator.class );
    
	/**
	 * Indicates whether the frequency band is of FDMA type (for Rx and Tx element).
	 */
	public final static int FDMA = 1;
	/**
	 * Indicates whether the frequency band is of TDMA type (for Rx and Tx element).
	 */
	public final static int TDMA = 2;
	/**
	 * Indicates whether the frequency band is used for Tx.
	 */
	public final static int TX_ELEM = 0;
	/**
	 * Indicates whether the frequency band is used for RX.
	 */
	public final static int RX_ELEM = 1;
	
	/**
	 * Indicates if a channel mapping is explicit (implicit = a channel mapping that is deduced from preset data).
	 */
	public final static String EXPLICIT = "2";
	
	
	/**
	* Class containing band plan information used during validation.
	* 
	*/
	public static class BandPlanElement
	{
		/**
		 * Defaults describe a disabled FDMA plan with zero base frequency, spacing and offset. A
		 * default element therefore fails BandPlanEnabledValidationStep.
		 */
		public int m_nEnabled = 0;
		public int m_nBaseFrequency = 0;
		public int m_nChannelSpacing = 0;	
		public int m_nOffset = 0;
		public int m_nChannelType = FDMA;
		public int m_nBandPlanType = 0;
	}
	
	
	
	/**
	 * Class containing channel mapping data components used during validation.
	 */
	public static class ChannelInfo
	{		
		/**
		 * These are index constants into m_tabOtaChannelNumbers. The array has one slot per
		 * constant, 0 to 5, so adding a constant needs a longer array.
		 */
		public static final int TX_FDMA_OTA = 0;
		public static final int TX_TDMA_SLOT1_OTA = 1;
		public static final int TX_TDMA_SLOT2_OTA = 2;
		public static final int RX_FDMA_OTA = 3;
		public static final int RX_TDMA_SLOT1_OTA = 4;
		public static final int RX_TDMA_SLOT2_OTA = 5;
		
		public int[] m_tabOtaChannelNumbers = { 0, 0, 0, 0, 0, 0 };
		public int m_nChannelType = FDMA;
		public int m_nTxFrequency = 0;
		public int m_nRxFrequency = 0;
		public boolean m_bExplicit = false;
	}
	
	
	/**
	 * Steps are inner classes and read this field when they run. A provider set after steps were
	 * added therefore still applies to them.
	 */
	protected ErrorTextProvider m_oErrorTextProvider = new CommonChannelMappingValidator.DefaultErrorTextProvider();
	/**
	 * Holds ValidationStep objects only, since validate casts each element to that type.
	 */
	protected ArrayList m_listValidationSteps = null;
	
	
	/**
	 * Constructs channel mapping validator.
	 */
	public CommonChannelMappingValidator()
	{
		m_listValidationSteps = new ArrayList();
	}
	
	
	/**
	 * The main validation method. It runs the added validation steps in order. 
	 * The validation is aborted once validation error is returned. 
	 * 
	 * @return the first validation error or null if no validation error occurs
	 */
	public final String validate()
	{
		LOG.enter( "validate" );
		
		String strValidationError = null;
		
		Iterator iter;
		
		// Steps run in insertion order, and the first non-null error ends the run. An empty list
		// yields null. The order therefore decides which error is reported when several apply.
		for ( iter = m_listValidationSteps.listIterator(); iter.hasNext(); )
		{
			if ( null != ( strValidationError = ( ( ValidationStep ) iter.next() ).validate() ) )
			{
				LOG.trace( "validate - validation error occured" );
				break;
			}
		}
		
		LOG.exit( "validate - validation result: ", strValidationError );
		return strValidationError;
	}
	
	/**
	 * Basic implementation of validation steps.
	 * 
	 */
	public static abstract class ValidationStep
	{
		private final static CssLogger LOG = CssLogger.getCssLogger( ValidationStep.class );
	    
		/**
		 * Band plan element for validation.
		 */
		protected BandPlanElement m_oBandPlan = null;
				
		/**
		 * Constructs validation step.
		 * 
		 * @param oBandPlan - band plan to validate against
		 */
		protected ValidationStep( BandPlanElement oBandPlan )
		{
			LOG.enter( "ValidationStep", new Object[] { oBandPlan } );
			
			m_oBandPlan = oBandPlan;
			
			LOG.exit( "ValidationStep" );
		}
		
		/**
		 * Performs a particular validation step.
		 * 
		 * @return validation error or null if no error occured
		 */
		public abstract String validate();
	}
	
	/**
	 * Validates band plan type - FDMA or TDMA.
	 * 
	 */
	public class BandPlanTypeValidationStep extends CommonChannelMappingValidator.ValidationStep
	{
		private final CssLogger LOG = CssLogger.getCssLogger( BandPlanTypeValidationStep.class );
		
		/**
		 * FDMA/TDMA indication.
		 */
		protected int m_nChannelType = FDMA;
				
		/**
		 * Constructs TDMA/FDMA band plan type validation step.
		 * 
		 * @param oBandPlan - band plan to validate against
		 */
		public BandPlanTypeValidationStep( int nChannelType, BandPlanElement oBandPlan )
		{
			super( oBandPlan );
			m_nChannelType = nChannelType;
		}
		

		/**
		 * @see css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ValidationStep#validate()
		 */
		public String validate()
		{
			LOG.enter( "validate" );
				
			String strError = null;
			
			// Fails when the expected channel type given to the constructor differs from the band
			// plan's type.
			if ( m_nChannelType != m_oBandPlan.m_nChannelType )
			{
				strError = m_oErrorTextProvider.getInvalidBandPlanTypeError( m_oBandPlan, m_nChannelType );
			}
			LOG.exit( "validate", strError );
			return strError;
		}
		
	}
	
	
	/**
	 * Validates whether the given band plan is enabled. 
	 * 
	 */
	public class BandPlanEnabledValidationStep extends CommonChannelMappingValidator.ValidationStep
	{
		private final CssLogger LOG = CssLogger.getCssLogger( BandPlanEnabledValidationStep.class );
		
				
		/**
		 * Constructs validation step.
		 * 
		 * @param oBandPlan - band plan to validate against
		 */
		public BandPlanEnabledValidationStep( BandPlanElement oBandPlan )
		{
			super( oBandPlan );
		}
		

		/**
		 * @see css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ValidationStep#validate()
		 */
		public String validate()
		{
			LOG.enter( "validate" );
				
			String strError = null;
			
			// Only the value 1 counts as enabled. 0 and any other value fail.
			if ( 1 != m_oBandPlan.m_nEnabled )
			{
				strError = m_oErrorTextProvider.getDisabledBandPlanError( m_oBandPlan );
			}
			
			LOG.exit( "validate", strError );
			return strError;
		}
		
	}
	
	/**
	 * Validates base frequency of the given band plan.
	 * 
	 */
	public class BaseFrequencyValidationStep extends CommonChannelMappingValidator.ValidationStep
	{
		private final CssLogger LOG = CssLogger.getCssLogger( BaseFrequencyValidationStep.class );
		
		/**
		 * OTA Frequency to be validated.
		 */
		protected int m_nFrequency = 0;
				
		/**
		 * Constructs base frequency validation step.
		 * 
		 * @param oBandPlan - band plan to validate against
		 * @param nFrequency - OTA frequency to validate
		 */
		public BaseFrequencyValidationStep( int nFrequency, BandPlanElement oBandPlan )
		{
			super( oBandPlan );
			
			LOG.enter( "BaseFrequencyValidationStep", new Object[] { Integer.toString( nFrequency ), oBandPlan } );
			
			m_nFrequency = nFrequency;
			
			LOG.exit( "BaseFrequencyValidationStep" );
		}
		

		/**
		 * @see css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ValidationStep#validate()
		 */
		public String validate()
		{
			LOG.enter( "validate" );
				
			String strError = null;
			
			// A frequency equal to the base frequency passes, e.g. base 100 accepts 100 and
			// rejects 99. No upper limit is checked here.
			if ( m_oBandPlan.m_nBaseFrequency > m_nFrequency )
			{
				strError = m_oErrorTextProvider.getInvalidBaseFrequencyError( m_oBandPlan );
			}
			LOG.exit( "validate", strError );
			return strError;
		}
		
	}
	
	/**
	 * Validates the rx to tx offset for the given frequency in respect to the given band plan.
	 * 
	 */
	public class RxToTxOffsetValidationStep extends CommonChannelMappingValidator.ValidationStep
	{
		private final CssLogger LOG = CssLogger.getCssLogger( RxToTxOffsetValidationStep.class );
		
		/**
		 * Tx OTA frequency to be validated.
		 */
		protected int m_nTxFrequency = 0;
		/**
		 * Rx OTA frequency to be validated.
		 */
		protected int m_nRxFrequency = 0;
				
		/**
		 * Constructs RX to TX OTA offset validation step.
		 * 
		 * @param oBandPlan - band plan to validate against
		 * @param nTxFrequency - Tx OTA frequency to validate
		 * @param nRxFrequency - Rx OTA frequency to validate
		 */
		public RxToTxOffsetValidationStep( int nTxFrequency, int nRxFrequency, BandPlanElement oBandPlan )
		{
			super( oBandPlan );
			
			LOG.enter( "RxToTxOffsetValidationStep", 
					   new Object[] { Integer.toString( nTxFrequency ), Integer.toString( nRxFrequency ), oBandPlan } );
			
			m_nTxFrequency = nTxFrequency;
			m_nRxFrequency = nRxFrequency;
			
			LOG.exit( "RxToTxOffsetValidationStep" );
		}
		

		/**
		 * @see css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ValidationStep#validate()
		 */
		public String validate()
		{
			LOG.enter( "validate" );
				
			String strError = null;
			
			// Rx must equal Tx plus the plan's offset exactly, e.g. Tx 100 with offset 10 needs Rx
			// 110. Any sign of offset is accepted by this check.
			if ( m_nRxFrequency != ( m_nTxFrequency + m_oBandPlan.m_nOffset ) )
			{
				strError = m_oErrorTextProvider.getInvalidRxToTxOffsetError( m_oBandPlan );
			}
			LOG.exit( "validate", strError );
			return strError;
		}
		
	}
	
	/**
	 * Validates OTA frequency mapped on a channel number. 
	 * 
	 */
	public class OtaValidationStep extends CommonChannelMappingValidator.ValidationStep
	{
		private final CssLogger LOG = CssLogger.getCssLogger( OtaValidationStep.class );
		
		/**
		 * Calculates OTA of the given frequency and validates the result.
		 */
		protected OtaCalculatorToolbox m_oCalculator = null;
		
		/**
		 * OTA Frequency for validation. According to the channel type it can Tx or Rx.
		 */
		protected int m_nFrequency = 0;
				
		/**
		 * Constructs OTA validation step.
		 * 
		 * @param oBandPlan - band plan to validate against
		 * @param oCalculator - OTA calculator which validates the whole step job
		 * @param nFrequency - OTA frequency to validate
		 */
		public OtaValidationStep( int nFrequency, BandPlanElement oBandPlan, OtaCalculatorToolbox oCalculator )
		{
			super( oBandPlan );
			
			LOG.enter( "OtaValidator", 
					   new Object[] { Integer.toString( nFrequency ), oBandPlan, oCalculator } );
			
			m_oCalculator = oCalculator;
			
			m_nFrequency = nFrequency;
			
			LOG.exit( "MatchingBaseFrequencyBandValidationStep" );
		}
		

		/**
		 * @see css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ValidationStep#validate()
		 */
		public String validate()
		{
			LOG.enter( "validate" );
				
			String strError = null;
			
			// The calculator alone decides validity. Its type is used only to choose the error
			// text.
			if ( false == m_oCalculator.calculate( m_nFrequency, m_oBandPlan ) )
			{
				strError = m_oErrorTextProvider.getInvalidOtaError( m_oBandPlan, m_oCalculator.getOtaCalculatorType() );
			}
			LOG.exit( "validate", strError );
			return strError;
		}
		
	}
	
	
	/**
	 * Validates whether frequency is matched against proper frequency band Id.
	 * 
	 */
	public class MatchingBaseFrequencyBandValidationStep extends CommonChannelMappingValidator.ValidationStep
	{
		private final CssLogger LOG = CssLogger.getCssLogger( MatchingBaseFrequencyBandValidationStep.class );
		
		/**
		 * Method used to validate OTA against Base frequency band ID.
		 */
		protected ChannelFrequencyBandMatcher m_oMatcher = null;
		
		/**
		 * OTA Frequency for validation.
		 */
		protected int m_nFrequency = 0;
				
		/**
		 * Constructs frequency to frequency band matching validation step.
		 * 
		 * @param oBandPlan - band plan to validate against
		 * @param oMatcher - matcher which validates the whole step job
		 * @param nFrequency - OTA frequency to validate
		 */
		public MatchingBaseFrequencyBandValidationStep( int nFrequency, BandPlanElement oBandPlan, ChannelFrequencyBandMatcher oMatcher )
		{
			super( oBandPlan );
			
			LOG.enter( "MatchingBaseFrequencyBandValidationStep", 
					   new Object[] { Integer.toString( nFrequency ), oBandPlan, oMatcher } );
			
			m_oMatcher = oMatcher;
			
			m_nFrequency = nFrequency;
			
			LOG.exit( "MatchingBaseFrequencyBandValidationStep" );
		}
		

		/**
		 * @see css.metadata.common_sc.validation.channel.CommonChannelMappingValidator.ValidationStep#validate()
		 */
		public String validate()
		{
			LOG.enter( "validate" );
				
			String strError = null;
			
			// The offset check runs only after the band check passes, so at most one of the two
			// errors is returned.
			if ( false == m_oMatcher.checkFrequencyAgainstBaseFrequencyBand( m_nFrequency, m_oBandPlan.m_nBaseFrequency ) )
			{
				strError = m_oErrorTextProvider.getInvalidBaseFrequencyBandError( m_oBandPlan );
				LOG.exit( "validate" );
				return strError;
			}
			
			if ( false == m_oMatcher.checkTxRxOffset( m_oBandPlan ) )
			{
				strError = m_oErrorTextProvider.getInvalidTxRxOffsetError( m_oBandPlan );
			}
			LOG.exit( "validate", strError );
			return strError;
		}
		
	}
	
	
	/**
	 * Sets new error text provider. If null is passed default implementation is used.
	 * 
	 * @param oProvider - new error text provider
	 * 
	 */
	public void setErrorTextProvider( ErrorTextProvider oProvider )
	{
		LOG.enter( "setErrorTextProvider", new Object[] { oProvider } );
		
		// Passing null installs a fresh default provider rather than leaving the field null, so
		// steps always have a provider to ask.
		if ( null == oProvider )
			m_oErrorTextProvider = new CommonChannelMappingValidator.DefaultErrorTextProvider();
		else
			m_oErrorTextProvider = oProvider; 
		
		LOG.exit( "setErrorTextProvider" );
	}
	
	/**
	 * Adds new validation step.
	 * 
	 * @param oStep - validation step to add
	 */
	public void addValidationSteps( CommonChannelMappingValidator.ValidationStep oStep )
	{
		LOG.enter( "addValidationSteps", new Object[] { oStep } );
		
		// Null is logged and then rejected with an exception. The same step added twice is kept
		// twice and runs twice.
		if ( null == oStep )
		{
			UnsupportedOperationException e = 
				new UnsupportedOperationException( "null validation step cannot be added!" ); 
			LOG.error( "addValidationSteps - invalid validation step", e );
			LOG.exit( "addValidationSteps" );
			throw e;
		}
		
		m_listValidationSteps.add( oStep );
		
		LOG.exit( "addValidationSteps" );
	}
	
	

	/**
	 * Default implementation of error text provider.
	 *  
	 */
	public static class DefaultErrorTextProvider extends ErrorTextProvider
	{
		private final static CssLogger LOG = CssLogger.getCssLogger( DefaultErrorTextProvider.class );
		
		/* (non-Javadoc)
		 * @see css.metadata.common_sc.validation.channel.ErrorTextProvider#getTxRx(int)
		 */
		protected String getTxRx( int nType )
		{
			LOG.enter( "getTxRx", new Object[] { Integer.toString( nType ) } );
			
			// Returns null for every type, so the default provider supplies no Tx/Rx label.
			String strResult = null;
			
			LOG.exit( "getTxRx", strResult );
			return strResult;
		}
		
		
		/* (non-Javadoc)
		 * @see css.metadata.common_sc.validation.channel.ErrorTextProvider#getFdmaTdma(int)
		 */
		protected String getFdmaTdma( int nType )
		{
			LOG.enter( "getFdmaTdma", new Object[] { Integer.toString( nType ) } );
			
			// Returns null for every type, so the default provider supplies no FDMA/TDMA label.
			String strResult = null;
			
			LOG.exit( "getFdmaTdma", strResult );
			return strResult;
		}
		
	}
	
	
}
