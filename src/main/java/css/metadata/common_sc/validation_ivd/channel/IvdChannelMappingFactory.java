/*
 * Builds CommonChannelMappingValidator objects that check a channel's Tx and Rx frequencies
 * against band plan elements for IVD sites. The two FDMA methods delegate to
 * FdmaChannelMappingFactory and hand it an IvdChannelFrequencyBandMatcher. The two TDMA methods
 * assemble their step lists here in a fixed order: band plan enabled, band plan type, base
 * frequency, matching band, Rx-to-Tx offset for the implicit case only, and OTA calculation. Each
 * method finishes by installing IvdErrorTextProvider. TdmaOtaCalculator turns a frequency into two
 * consecutive OTA channel numbers, one per slot, and records them in the table it inherits.
 */
package css.metadata.common_sc.validation_ivd.channel;

import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.CommonChannelMappingValidator;
import css.metadata.common_sc.validation.channel.ErrorTextProvider;
import css.metadata.common_sc.validation.channel.FdmaChannelMappingFactory;
import css.metadata.common_sc.validation.channel.OtaCalculatorToolbox;

import java.util.HashMap;

/**
 * Every member is static, so the class is used without an instance.
 */
public class IvdChannelMappingFactory
{
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdChannelMappingFactory.class);
    
    /**
     * Creates validator for FDMA implicit mapping channel configuration set for IVD sites.
     * 
     * @param channelInfo channel information
     * @param bandPlanElement band plan information
     * @return object of helper which triggers validation process of channel mapping configuration
     */
    public static CommonChannelMappingValidator createFdmaImplicitMappingValidation(CommonChannelMappingValidator.ChannelInfo channelInfo, CommonChannelMappingValidator.BandPlanElement bandPlanElement)
    {
        LOG.enter("createFdmaImplicitMappingValidation", new Object[]{channelInfo, bandPlanElement});
        
        CommonChannelMappingValidator validator = FdmaChannelMappingFactory.createFdmaImplicitMappingValidation(channelInfo, bandPlanElement, new IvdChannelFrequencyBandMatcher()); 
        // Sets the IVD message source on the validator returned by the common factory, so error
        // text takes its FDMA/TDMA and Tx/Rx labels from the lookup tables below.
        validator.setErrorTextProvider(new IvdErrorTextProvider());
        
        LOG.exit("createFdmaImplicitMappingValidation", validator);
        return validator;
    }
    
    /**
     * Creates validator for FDMA explicit mapping channel configuration for IVD sites.
     * 
     * @param channelInfo channel information
     * @param txBandPlanElement TX band plan information
     * @param rxBandPlanElement RX band plan information
     * 
     * @return object of helper which triggers validation process of channel mapping configuration
     */
    public static CommonChannelMappingValidator createFdmaExplicitMappingValidation(CommonChannelMappingValidator.ChannelInfo channelInfo, CommonChannelMappingValidator.BandPlanElement txBandPlanElement, CommonChannelMappingValidator.BandPlanElement rxBandPlanElement)
    {
        LOG.enter("createFdmaImplicitMappingValidation", new Object[]{channelInfo, txBandPlanElement});
        
        CommonChannelMappingValidator validator = FdmaChannelMappingFactory.createFdmaExplicitMappingValidation(channelInfo, txBandPlanElement, rxBandPlanElement, new IvdChannelFrequencyBandMatcher());
        // Follows the same pattern as the implicit FDMA case, with separate Tx and Rx elements
        // passed through.
        validator.setErrorTextProvider(new IvdErrorTextProvider());
        
        LOG.exit("createFdmaExplicitMappingValidation", validator);
        return validator;
    }
    
    /**
     * Creates validator for TDMA implicit mapping channel configuration for IVD sites.
     * 
     * @param channelInfo channel information
     * @param fdmaBandPlanElement FDMA band plan information
     * @param tdmaBandPlanElement TDMA band plan information
     * 
     * @return object of helper which triggers validation process of channel mapping configuration
     */
    public static CommonChannelMappingValidator createTdmaImplicitMappingValidation(CommonChannelMappingValidator.ChannelInfo channelInfo, CommonChannelMappingValidator.BandPlanElement fdmaBandPlanElement, CommonChannelMappingValidator.BandPlanElement tdmaBandPlanElement)
    {
        LOG.enter("createTdmaImplicitMappingValidation", new Object[]{channelInfo, fdmaBandPlanElement, tdmaBandPlanElement});
        
        // Steps are added in pairs, FDMA element first and TDMA element second, so the order below
        // fixes the order in which the validator holds them.
        CommonChannelMappingValidator validator = new CommonChannelMappingValidator();

        // band plan enabled validation
        validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(fdmaBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(tdmaBandPlanElement));
        
        // band plan type validation (1 = FDMA, 2 = TDMA)
        validator.addValidationSteps(validator.new BandPlanTypeValidationStep(1, fdmaBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanTypeValidationStep(2, tdmaBandPlanElement));
        
        // base frequency is within range validation
        validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nTxFrequency, fdmaBandPlanElement));
        // In implicit mapping, both elements are checked against the channel's Tx frequency only;
        // the Rx frequency enters through the offset steps below.
        validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nTxFrequency, tdmaBandPlanElement));
        
        // band plan base frequency matching frequency validation
        IvdChannelFrequencyBandMatcher matcher = new IvdChannelFrequencyBandMatcher();
        // One matcher instance serves both band matching steps.
        validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nTxFrequency, fdmaBandPlanElement, matcher));
        validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nTxFrequency, tdmaBandPlanElement, matcher));
        
        // Offset Validation Step
        validator.addValidationSteps(validator.new RxToTxOffsetValidationStep(channelInfo.m_nTxFrequency, channelInfo.m_nRxFrequency, fdmaBandPlanElement));
        // Each element gets its own offset step, fed with both the Tx and Rx frequencies of the
        // channel.
        validator.addValidationSteps(validator.new RxToTxOffsetValidationStep(channelInfo.m_nTxFrequency, channelInfo.m_nRxFrequency, tdmaBandPlanElement));

        // OTA Calculator Validation Step
        FdmaChannelMappingFactory.FdmaOtaCalculator calculator = new FdmaChannelMappingFactory.FdmaOtaCalculator(channelInfo);
        // Both calculators are built from the same channelInfo. The FDMA one comes from the common
        // factory, and the TDMA one is defined in this class.
        validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nTxFrequency, fdmaBandPlanElement, calculator));
        TdmaOtaCalculator tdmaCalculator = new TdmaOtaCalculator(channelInfo);
        validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nTxFrequency, tdmaBandPlanElement, tdmaCalculator));
        
        validator.setErrorTextProvider(new IvdErrorTextProvider());

        LOG.exit("createTdmaImplicitMappingValidation", validator);
        return validator;
    }

    /**
     * Creates validator for TDMA explicit mapping channel configuration for IVD sites.
     * 
     * @param channelInfo channel information
     * @param fdmaTxBandPlanElement FDMA TX band plan information
     * @param tdmaTxBandPlanElement TDMA TX band plan information
     * @param fdmaRxBandPlanElement FDMA RX band plan information
     * @param tdmaRxBandPlanElement TDMA RX band plan information
     * 
     * @return object of helper which triggers validation process of channel mapping configuration
     */
    public static CommonChannelMappingValidator createTdmaExplicitMappingValidation(CommonChannelMappingValidator.ChannelInfo channelInfo, CommonChannelMappingValidator.BandPlanElement fdmaTxBandPlanElement, CommonChannelMappingValidator.BandPlanElement tdmaTxBandPlanElement, CommonChannelMappingValidator.BandPlanElement fdmaRxBandPlanElement, CommonChannelMappingValidator.BandPlanElement tdmaRxBandPlanElement)
    {
        LOG.enter("createTdmaExplicitMappingValidation", new Object[]{channelInfo, fdmaTxBandPlanElement, tdmaTxBandPlanElement, fdmaRxBandPlanElement, tdmaRxBandPlanElement});
        
        // The explicit TDMA variant takes four elements: the Tx pair is checked against
        // m_nTxFrequency and the Rx pair against m_nRxFrequency. No Rx-to-Tx offset step is added.
        CommonChannelMappingValidator validator = new CommonChannelMappingValidator();

        // band plan enabled validation
        validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(fdmaTxBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(tdmaTxBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(fdmaRxBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanEnabledValidationStep(tdmaRxBandPlanElement));
        
        // band plan type validation (1 = FDMA, 2 = TDMA)
        validator.addValidationSteps(validator.new BandPlanTypeValidationStep(1, fdmaTxBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanTypeValidationStep(2, tdmaTxBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanTypeValidationStep(1, fdmaRxBandPlanElement));
        validator.addValidationSteps(validator.new BandPlanTypeValidationStep(2, tdmaRxBandPlanElement));
        
        // base frequency is within range validation
        validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nTxFrequency, fdmaTxBandPlanElement));
        validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nTxFrequency, tdmaTxBandPlanElement));
        // Rx elements use the channel's Rx frequency here, unlike the implicit case, where every
        // base frequency check uses Tx.
        validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nRxFrequency, fdmaRxBandPlanElement));
        validator.addValidationSteps(validator.new BaseFrequencyValidationStep(channelInfo.m_nRxFrequency, tdmaRxBandPlanElement));

        // band plan base frequency matching frequency validation
        IvdChannelFrequencyBandMatcher matcher = new IvdChannelFrequencyBandMatcher();
        validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nTxFrequency, fdmaTxBandPlanElement, matcher));
        validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nTxFrequency, tdmaTxBandPlanElement, matcher));
        validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nRxFrequency, fdmaRxBandPlanElement, matcher));
        validator.addValidationSteps(validator.new MatchingBaseFrequencyBandValidationStep(channelInfo.m_nRxFrequency, tdmaRxBandPlanElement, matcher));
        
        // the same calculators are shared by the Tx and Rx steps
        FdmaChannelMappingFactory.FdmaOtaCalculator calculator = new FdmaChannelMappingFactory.FdmaOtaCalculator(channelInfo);
        validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nTxFrequency, fdmaTxBandPlanElement, calculator));
        TdmaOtaCalculator tdmaCalculator = new TdmaOtaCalculator(channelInfo);
        validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nTxFrequency, tdmaTxBandPlanElement, tdmaCalculator));
        // In TdmaOtaCalculator, the slot pair that is written depends on the element's
        // m_nBandPlanType, not on whether a Tx or Rx frequency is passed. An element with type 0
        // fills entries 1 and 2, and any other type fills entries 4 and 5.
        validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nRxFrequency, fdmaRxBandPlanElement, calculator));
        validator.addValidationSteps(validator.new OtaValidationStep(channelInfo.m_nRxFrequency, tdmaRxBandPlanElement, tdmaCalculator));
        
        validator.setErrorTextProvider(new IvdErrorTextProvider());

        LOG.exit("createTdmaExplicitMappingValidation", validator);
        return validator;
    }

    /**
     * Provides specific error messages for IVD channel mapping configurations
     */
    protected static class IvdErrorTextProvider extends ErrorTextProvider
    {
        /**
         * Supplies the IVD labels that the base provider asks for through getFdmaTdma and getTxRx.
         * They are looked up in two static maps keyed by the decimal string of the code.
         */
        private static final CssLogger LOG = CssLogger.getCssLogger(IvdErrorTextProvider.class);

        /**
         * Filled once in the static block: code 1 maps to FDMA and code 2 to TDMA, the same codes
         * the factory passes to BandPlanTypeValidationStep.
         */
        protected static HashMap<String, String> c_listChannelTypes = new HashMap<String, String>();
        static {
            c_listChannelTypes.put(Integer.toString(1), "FDMA");
            c_listChannelTypes.put(Integer.toString(2), "TDMA");
        }
        
        protected static HashMap<String, String> c_listFrequencyTypes = new HashMap<String,String>();
        static {
            c_listFrequencyTypes.put(Integer.toString(0), "Tx");
            c_listFrequencyTypes.put(Integer.toString(1), "Rx");
        }
        
        @Override
        protected String getFdmaTdma(int nChannelType)
        {
            LOG.enter("getFdmaTdma", new Object[]{Integer.toString(nChannelType)});
            
            // Converts the code to its decimal string before the lookup; an unknown code such as 3
            // yields null from HashMap.get.
            String sResult = (String)c_listChannelTypes.get(Integer.toString(nChannelType));
            
            LOG.exit("getFdmaTdma", sResult);
            return sResult;
        }
        
        @Override
        protected String getTxRx(int nTxRxType)
        {
            LOG.enter("getTxRx", new Object[]{Integer.toString(nTxRxType)});
            
            // Code 0 gives Tx and code 1 gives Rx; any other code yields null.
            String sTxRx = (String)c_listFrequencyTypes.get(Integer.toString(nTxRxType));
            
            LOG.exit("getTxRx", sTxRx);
            return sTxRx;
        }
    }

    /**
     * TDMA implementation of the OTA channel number calculation
     */
    public static class TdmaOtaCalculator extends OtaCalculatorToolbox
    {
        private static final CssLogger LOG = CssLogger.getCssLogger(TdmaOtaCalculator.class);
        
        /**
         * Number of slots per TDMA channel: each channel spacing step away from the base frequency
         * yields this many OTA channel numbers. The field is static and not final, so changing it
         * affects every instance.
         */
        protected static int NUMBER_OF_SLOTS = 2;
        
        /**
         * Constructor
         * 
         * @param channelInfo channel information
         */
        public TdmaOtaCalculator(CommonChannelMappingValidator.ChannelInfo channelInfo)
        {
            // The superclass constructor must run first. The calculator type is then set to 2, the
            // code this factory uses for TDMA in BandPlanTypeValidationStep.
            super(channelInfo);
            
            LOG.enter("TdmaOtaCalculator", new Object[]{channelInfo});
            
            m_nOtaCalculatorType = 2;
            
            LOG.exit("TdmaOtaCalculator");
        }
        
        @Override
        public boolean calculate(int nFrequency, CommonChannelMappingValidator.BandPlanElement bandPlanElement)
        {
            LOG.enter("calculate", new Object[]{Integer.toString(nFrequency), bandPlanElement});
            
            boolean bResult = false;
                
            // Worked example: base 851006250 Hz, spacing 12500 Hz and frequency 851031250 Hz give
            // a difference of 25000, a remainder of 0 and a step index of 2, hence OTA numbers 4
            // and 5. A channel spacing of zero throws ArithmeticException here.
            int nModulo = (nFrequency - bandPlanElement.m_nBaseFrequency) % bandPlanElement.m_nChannelSpacing;
            int nMyOtaBase = ((nFrequency - bandPlanElement.m_nBaseFrequency) / bandPlanElement.m_nChannelSpacing);
            int nOtaChannelNumber1 = 0 + NUMBER_OF_SLOTS * nMyOtaBase;
            int nOtaChannelNumber2 = 1 + NUMBER_OF_SLOTS * nMyOtaBase;
                    
            // The frequency must lie exactly on the spacing raster, and both numbers must be at
            // most 4094. Since the second number is 1 plus 2 times the index, the largest accepted
            // index is 2046, which gives 4092 and 4093.
            if( (nModulo == 0) && (nOtaChannelNumber1 <= 4094) && (nModulo == 0) && (nOtaChannelNumber2 <= 4094) )
            {
                // Only a passing check writes to the table; when the check fails, this call writes
                // nothing and returns false.
                if( 0 == bandPlanElement.m_nBandPlanType)
                {
                    // 0 means TX 
                    m_tabOtaChannelNumbers[1] = nOtaChannelNumber1;
                    m_tabOtaChannelNumbers[2] = nOtaChannelNumber2;
                }
                else
                {
                    // Rx Traffic
                    m_tabOtaChannelNumbers[4] = nOtaChannelNumber1;
                    m_tabOtaChannelNumbers[5] = nOtaChannelNumber2;
                }
                
                bResult = true;
            }

            // Returns true exactly when the raster and range check passed and the slot pair was
            // stored.
            LOG.exit("calculate", Boolean.toString(bResult));
            return bResult;
        }
    }
}
