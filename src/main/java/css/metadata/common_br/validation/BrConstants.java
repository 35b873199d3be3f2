package css.metadata.common_br.validation;

import css.core.util.CssLogger;

/**
 *This class is used to hold values representing the various fields used by convBR.
 *This is preferrable to redundanly defining the same value several places if it is used more than once
 *and is of the same type.
 *
 */
public class BrConstants
{
    //For logging
	private static final CssLogger LOG = CssLogger.getCssLogger(BrConstants.class);

    /************ Simulcast window on the conv-br configuration window  *************/
    public static final String SIMULCAST_OPERATION_FIELD = "convBRSimulcastOpt";

    /************ channel window on the conv-br configuration window  *************/
    public static final String AUTOCALC_FIELD = "br_autocalculate_freq_fld";
    public static final String TX_FREQ_FIELD = "br_channel_tx_freq_fld";
    public static final String RX_FREQ_FIELD = "br_channel_rx_freq_fld";

    /************ hardware  and installed options window on the conv-br configuration window  *************/
    public static final String BR_FREQ_REFERENCE_FIELD = "brFreqRefReq";

    public static final String BR_TIME_REFERENCE_FIELD = "brTimeRefReq";
    public static final String BR_TIME_REFERENCE_ACT_FIELD = "hiddenBrTimeRefAct";
    public static final String BR_TOC_ACTUAL_FIELD = "brActualTransceiverOptionCardStatus";
    public static final String BR_TOC_FIELD = "convBRSacCardOption";

    public static final int BR_FREQ_REF_INTEGRATED_REF_AB = 9;
    public static final int BR_FREQ_REF_EXT_5_BACK_PANEL = 3;

    public static final int BR_TIME_REF_COMBINED_WITH_FREQ_REF = 2;
    public static final int BR_TIME_REF_INDEPENDENT_FROM_FREQ_REF = 3;
    public static final int BR_TIME_REF_NONE = 1;

    /**
     * Detected/not detected and required/not required share the codes "1" and "2", held as strings
     * rather than ints.
     */
    public static final String BR_TOC_ACTUAL_DETECTED = "1";
    public static final String BR_TOC_ACTUAL_NOT_DETECTED = "2";

    public static final String BR_TOC_REQ = "1";
    public static final String BR_TOC_NOT_REQ = "2";

    /***** LSM **********************/
    public static final String TX_MODULATION_TYPE_LSM = "1";
    public static final String TX_POWER_LSM_VALUE = "50";
    public static final String TX_MODULATION_TYPE_LSM_WORN = "lsm_modulation_warning";

    /************ mandatory field interface  *************/

    //maximum power output
    public static final String CONVBR_HWCONFIG_TXPOWEROUT = "hwconfig_txPowerOut";
    /**
     * Same field id as CONVBR_HWCONFIG_TXPOWEROUT, but these are separate constants, so a change
     * to one does not carry over to the other.
     */
    public static final String LSS_HWCONFIG_TXPOWEROUT = "hwconfig_txPowerOut";
    public static final String ISR_HWCONFIG_TXPOWEROUT = "brPwrAmpTxPwrOutReq";

    //battery backup
    public static final String CONVBR_BATTERY_BACKUP = "convbrPwrSupplyTxPwrLvlBattBck";
    public static final String LSS_BATTERY_BACKUP = "lssPwrSupplyTxPwrLvlBattBck";
    public static final String ISR_BATTERY_BACKUP = "brPwrAmpTxPwrLvlBattBck";

    //TX modulation type
    public static final String CONVBR_TX_MODULATION_TYPE = "convbr_channel_tx_modulation_type";
    public static final String LSS_TX_MODULATION_TYPE = "lss_channel_tx_modulation_type";
    public static final String ISR_TX_MODULATION_TYPE = "isrExciterTxModType";
	
	
	
    public static final String SYSTEM_GAIN_FIELD = "system_gain";

    //RMC parameters
    public static final String BR_RMC_GAIN_FIELD = "brRMCGain";
    public static final int RMC_SYSTEM_GAIN_THRESHOLD = 128;

    // the rmc method setting field id
    public static final String BR_RMC_CONFIG_FIELD = "brRMCConfigSetting";

    public static final String BR_SITE_RMC_CONFIG_FIELD = "brSiteRMCConfigSetting";
    public static final String SITE_RMC_ATTENUATION_FIELD = "site_rmc_attenuation";

    public static final String CABINET_RMC_ATTENUATION_FIELD = "cabinet_rmc_attenuation";
    public static final String BR_SITE_RMC_ATTENUATIONN_FIELD = "brSiteRMCAttenuation";
    public static final String BR_CABINET_RMC_ATTENUATION_FIELD = "brCabinetRMCAttenuation";
    public static final String XCVR_ELEC_ATTEN_FIELD = "brXcvrElecAtten";

    // the cabinet rmc method setting field id
    public static final String BR_CABINET_RMC_CONFIG_FIELD = "brCabinetRMCConfigSetting";

    //RF threshold field
    public static final String BR_RF_THRESHOLD_FIELD = "display_RFThre";

    /**
     * RMC methods
     */
    public static final int RMC_BASE_RADIO_STANDALONE = 1;
    /**
     * Method codes start at 1 and skip 2; no constant here maps to 2.
     */
    public static final int RMC_EXPANDABLE_SITE_SUBSYSTEM = 3;
    public static final int RMC_EMULATES_STR_3000 = 4;
    public static final int RMC_EMULATES_QUANTAR = 5;

    // RMC config enumeration ids
    public static final String RMC_CONFIG_ENUM_ID_800_MHZ = "0";
    public static final String RMC_CONFIG_ENUM_ID_UHF_VHF = "1";
    public static final String RMC_CONFIG_ENUM_ID_900_MHZ = "2";
    public static final String RMC_CONFIG_ENUM_ID_700_MHZ = "3";

    /**
     * Derived from RMC_BASE_RADIO_STANDALONE, so it reads "1" and follows any change to that
     * constant. Integer.toString is not a constant expression, so this is set at class
     * initialization and not inlined into other classes, unlike the string literals here.
     */
    public static final String RMC_CONFIG_ENUM_VALUE_UHF_VHF = Integer.toString(RMC_BASE_RADIO_STANDALONE);

    /**
     * Installed-state codes are the strings "1" to "3"; NOT_INSTALLED is "2", not "0".
     */
    public static final String INSTALLED = "1";
    public static final String NOT_INSTALLED = "2";
    public static final String PASS_THRU_INSTALLED = "3";

    /**
     * Constants associated with RMC Attenuation field
     */
    public static final String RMC_ATTENUATION_NOT_APPLICABLE_VALUE = "32";
    public static final String RMC_NOT_APPLICABLE_STRING = "Not Applicable";


    /**
     *Frequency range boundaries
     */
    public static final int MIN_UHF_RANGE = 380000000;
    public static final int MAX_UHF_RANGE = 524000000;
    public static final int MIN_VHF_RANGE = 132000000;
    public static final int MAX_VHF_RANGE = 174000000;

    /**
     * R1 and R2 split the UHF range with no gap or overlap. R1 ends at 434999999 and R2 starts at
     * 435000000, so every UHF frequency is in exactly one of them.
     */
    public static final int MIN_UHF_RX_R1_RANGE = 380000000;
    public static final int MAX_UHF_RX_R1_RANGE = 434999999;
    public static final int MIN_UHF_RX_R2_RANGE = 435000000;
    public static final int MAX_UHF_RX_R2_RANGE = 524000000;

    /**
     * These deprecated TX/RX bounds hold the same values as MIN/MAX_UHF_RANGE and
     * MIN/MAX_VHF_RANGE. The deprecated checks that use them give the same answers as
     * isFreqInUHFRange and isFreqInVHFRange.
     */
    @Deprecated
	public static final int MIN_UHF_TX_RANGE = 380000000;
    @Deprecated
	public static final int MAX_UHF_TX_RANGE = 524000000;
    @Deprecated
	public static final int MIN_VHF_TX_RANGE = 132000000;
    @Deprecated
	public static final int MAX_VHF_TX_RANGE = 174000000;

    @Deprecated
	public static final int MIN_UHF_RX_RANGE = 380000000;
    @Deprecated
	public static final int MAX_UHF_RX_RANGE = 524000000;
    @Deprecated
	public static final int MIN_VHF_RX_RANGE = 132000000;
    @Deprecated
	public static final int MAX_VHF_RX_RANGE = 174000000;

    /**
     * Each bound sits 6250 Hz inside a whole-megahertz edge, e.g. 935006250 = 935000000 + 6250 and
     * 940993750 = 941000000 - 6250. For 900 and 800 the TX range lies above the RX range; for 700
     * it lies below (762 to 776 MHz TX, 792 to 806 MHz RX).
     */
    public static final int MIN_900_TX_RANGE = 935006250;
    public static final int MAX_900_TX_RANGE = 940993750;
    public static final int MIN_800_TX_RANGE = 851006250;
    public static final int MAX_800_TX_RANGE = 869993750;
    public static final int MIN_700_TX_RANGE = 762006250;
    public static final int MAX_700_TX_RANGE = 775993750;

    public static final int MIN_900_RX_RANGE = 896006250;
    public static final int MAX_900_RX_RANGE = 901993750;
    public static final int MIN_800_RX_RANGE = 806006250;
    public static final int MAX_800_RX_RANGE = 824993750;
    public static final int MIN_700_RX_RANGE = 792006250;
    public static final int MAX_700_RX_RANGE = 805993750;

    //Enabled / Disabled Frequency Strategies
    public static final int DISABLED = 2;
    public static final int ENABLED = 1;

	//Constant reflecting splinter frequencies that cannot fall in
	//other initial TX calculation frequency ranges
	private static final int [] SPLINTER_FREQUENCIES =
	{
		154371250,
		154463750,
		154471250,
		154478750,
		169172000,
		169807000,
		173203750,
		173396250,
		173435700
	};

	//Constant reflecting splinter frequencies required for MMG
	private static final int [] SPLINTER_FREQUENCIES_MMG =
	{
		148082500,
		152007500,
		153007500,
		153492500,
		154371250,
		154463750,
		154471250,
		154478750,
		154502500,
		169172000,
		169807000,
		173203750,
		173396250,
		173435700
	};

	//Array of special frequencies that need a look-up frequency in the initial TX calculation
	private static final int [] SPECIAL_TX_CALC_FREQS =
	{
		154463750,
		154478750,
		169172000,
		169807000,
		173203750,
		173435700

	};

	//Array of look-up frequencies for the special case initial TX calculations identified above
	private static final int [] SPECIAL_IDLE_CALC_FREQS =
	{
		154337500,
		154352500,
		169046875,
		169681250,
		173077500,
		173310000
	};

    /*
     *Utility methods for validating a frequency
     *
     */
    /**
     * Method used to determine if the Transmit frequency is in
     * the supported range for VHF.
     */
    @Deprecated
	public boolean isFreqInVHFTxRange( int txFreq )
    {
        LOG.enter( "isFreqInVHFTxRange", new Object[]{new Integer(txFreq)});

        // Inclusive on both ends: 132000000 and 174000000 both return true.
        boolean freqInRange = (( BrConstants.MIN_VHF_TX_RANGE <= txFreq ) &&
                               ( BrConstants.MAX_VHF_TX_RANGE >= txFreq ));

        LOG.exit( "isFreqInVHFTxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );

    }	//End isFreqInVHFTxRange

    /**
     * Method used to determine if the Receive frequency is in
     * the supported range for VHF.
     */
    @Deprecated
	public boolean isFreqInVHFRxRange( int rxFreq )
    {
        LOG.enter( "isFreqInVHFRxRange", new Object[]{new Integer(rxFreq)});

        boolean freqInRange = (( BrConstants.MIN_VHF_RX_RANGE <= rxFreq ) &&
                               ( BrConstants.MAX_VHF_RX_RANGE >= rxFreq ));

        LOG.exit( "isFreqInVHFRxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );

    }	//End isFreqInVHFRxRange

    /**
     * Method used to determine if the Transmit frequency is in
     * the supported range for UHF.
     */
    @Deprecated
	public boolean isFreqInUHFTxRange( int txFreq )
    {
        LOG.enter( "isFreqInUHFTxRange", new Object[]{new Integer(txFreq)});

        boolean freqInRange = (( BrConstants.MIN_UHF_TX_RANGE <= txFreq ) &&
                               ( BrConstants.MAX_UHF_TX_RANGE >= txFreq ));

        LOG.exit( "isFreqInUHFTxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );

    }	//End isFreqInUHFTxRange

    /**
     * Method used to determine if the Receive frequency is in
     * the supported range for UHF.
     */
    @Deprecated
	public boolean isFreqInUHFRxRange( int rxFreq )
    {
        LOG.enter( "isFreqInUHFRxRange", new Object[]{new Integer(rxFreq)});

        boolean freqInRange = (( BrConstants.MIN_UHF_RX_RANGE <= rxFreq ) &&
                               ( BrConstants.MAX_UHF_RX_RANGE >= rxFreq ));

        LOG.exit( "isFreqInUHFRxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );

    }	//End isFreqInUHFRxRange


    /**
     * Method used to determine if the given frequency is in
     * the supported range for UHF.
     */
    public boolean isFreqInUHFRange( int freq )
    {
        boolean freqInRange = (( BrConstants.MIN_UHF_RANGE <= freq ) &&
                               ( BrConstants.MAX_UHF_RANGE >= freq ));

        return( freqInRange );

    }	//End isFreqInUHFRange


    /**
     * Method used to determine if the given frequency is in
     * the supported range for VHF.
     */
    public boolean isFreqInVHFRange( int freq )
    {
        boolean freqInRange = (( BrConstants.MIN_VHF_RANGE <= freq ) &&
                               ( BrConstants.MAX_VHF_RANGE >= freq ));

        return( freqInRange );

    }	//End isFreqInVHFRange

	
    /**
     * True for 380000000 through 434999999 inclusive; together with isFreqInUHFRxR2Range it covers
     * the full UHF range.
     */
    public boolean isFreqInUHFRxR1Range( int rxFreq )
    {
        LOG.enter( "isFreqInUHFRxR1Range", new Object[]{new Integer(rxFreq)});

        boolean freqInRange = (( BrConstants.MIN_UHF_RX_R1_RANGE <= rxFreq ) &&
                               ( BrConstants.MAX_UHF_RX_R1_RANGE >= rxFreq ));

        LOG.exit( "isFreqInUHFRxR1Range", Boolean.valueOf(freqInRange));

        return( freqInRange );

    }	//End isFreqInUHFRxR1Range

    public boolean isFreqInUHFRxR2Range( int rxFreq )
    {
        LOG.enter( "isFreqInUHFRxR2Range", new Object[]{new Integer(rxFreq)});

        boolean freqInRange = (( BrConstants.MIN_UHF_RX_R2_RANGE <= rxFreq ) &&
                               ( BrConstants.MAX_UHF_RX_R2_RANGE >= rxFreq ));

        LOG.exit( "isFreqInUHFRxR2Range", Boolean.valueOf(freqInRange));

        return( freqInRange );

    }	

	/**
 	 * Method used to determine if the given frequency falls in the 
	 * 900MHz range.
 	 */
    public boolean isFreqIn900TxRange( int freq )
    {        
		LOG.enter( "isFreqIn900TxRange", new Object[]{new Integer(freq)});
        
		// The 700/800/900 checks read their bounds through the protected getters, so a subclass
		// can override these limits. The UHF/VHF checks read the constants directly and cannot be
		// changed this way.
		boolean freqInRange = (( getMin900TxRange() <= freq ) && ( getMax900TxRange() >= freq ));

        LOG.exit( "isFreqIn900TxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );
        
	}	//End isFreqIn900TxRange

	public boolean isFreqIn900RxRange( int freq )
    {        
		LOG.enter( "isFreqIn900RxRange", new Object[]{new Integer(freq)});
        
		boolean freqInRange = (( getMin900RxRange() <= freq ) && ( getMax900RxRange() >= freq ));

        LOG.exit( "isFreqIn900RxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );
        
	}	//End isFreqIn900RxRange


	public boolean isFreqIn800TxRange( int freq )
    {        
		LOG.enter( "isFreqIn800TxRange", new Object[]{new Integer(freq)});
        
		boolean freqInRange = (( getMin800TxRange() <= freq ) && ( getMax800TxRange() >= freq ));

        LOG.exit( "isFreqIn800TxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );
        
	}	//End isFreqIn800TxRange

	public boolean isFreqIn800RxRange( int freq )
    {        
		LOG.enter( "isFreqIn800RxRange", new Object[]{new Integer(freq)});
        
		boolean freqInRange = (( getMin800RxRange() <= freq ) && ( getMax800RxRange() >= freq ));

        LOG.exit( "isFreqIn800RxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );
        
	}	//End isFreqIn800RxRange

	public boolean isFreqIn700TxRange( int freq )
    {        
		LOG.enter( "isFreqIn700TxRange", new Object[]{new Integer(freq)});
        
		boolean freqInRange = (( getMin700TxRange() <= freq ) && ( getMax700TxRange() >= freq ));

        LOG.exit( "isFreqIn700TxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );
        
	}	//End isFreqIn700TxRange

	public boolean isFreqIn700RxRange( int freq )
    {        
		LOG.enter( "isFreqIn700RxRange", new Object[]{new Integer(freq)});
        
		boolean freqInRange = (( getMin700RxRange() <= freq ) && ( getMax700RxRange() >= freq ));

        LOG.exit( "isFreqIn700RxRange", Boolean.valueOf(freqInRange));

        return( freqInRange );
        
	}	//End isFreqIn700RxRange

	/**
	 *Method used to determine if the TX frequency value returned from the radio
	 *falls in the splinter frequency range.
	 */
	public boolean isSplinterFreq( int freq )
	{
		//Assume it is not a splinter frequency
		boolean splinterFreq = false;

		// Exact match only: a frequency 1 Hz away from a listed value is not a splinter frequency.
		LOG.enter( "isSplinterFreq", new Object[]{new Integer(freq)});

		//Look for the frequency in the splinter frequency list
		for ( int i = 0; i < SPLINTER_FREQUENCIES.length; i++ )
		{
			//If splinter frequency found set the boolean & exit the loop
			if ( SPLINTER_FREQUENCIES[i] == freq )
			{
				splinterFreq = true;
				break;
			}//End if(freq is a splinter frequency)
		}//End for()

		LOG.exit( "isSplinterFreq", Boolean.valueOf(splinterFreq));
		return(splinterFreq);
			
	}	//End isSplinterFreq()

	/**
	 * Method used to determine if the frequency belongs to the splinter frequency range
	 * required by the MMG radios
	 */
	public boolean isSplinterFreqMMG(int freq)
	{
		//So long as the frequency matches one of the following, it is a frequency
		//that must be placed into one of the splinter bands
		LOG.enter("isSplinterFreqMMG", new Object[]{new Integer(freq)});
		
		boolean isSplinterFrequency = false;
		
		// SPLINTER_FREQUENCIES_MMG holds every value of SPLINTER_FREQUENCIES plus more, so any
		// frequency for which isSplinterFreq is true is also true here.
		for (int i = 0; i < SPLINTER_FREQUENCIES_MMG.length; i++)
		{
			if (SPLINTER_FREQUENCIES_MMG[i] == freq)
			{
				isSplinterFrequency = true;				
				break;
			}
		}
		
		LOG.exit("isSplinterFreqMMG", Boolean.valueOf(isSplinterFrequency));
		
		return isSplinterFrequency;
	}

	/**
	 *Method used to find the special case initial TX calculation
	 *frequency (if possible), and return it for use in the calculations.
	 *This special case frequency will be used only if found in the array.
	 *If not found a value of -1 will be returned for comparison by the
	 *calling code.
	 */
	public int getSpecialIdleCalculationFreq( int txFreq )
	{
		//Assume no special case found
		int idleCalcFreq = -1;

		//Look for the specified frequency
		for ( int i = 0; i < SPECIAL_TX_CALC_FREQS.length; i++  )
		{
			// SPECIAL_TX_CALC_FREQS and SPECIAL_IDLE_CALC_FREQS are paired by index, e.g.
			// 154463750 maps to 154337500 and 173435700 to 173310000. Inserting or removing an
			// entry in one must be mirrored in the other. If the idle array were shorter, a match
			// past its end would yield -1. Each special TX frequency is also in
			// SPLINTER_FREQUENCIES.
			if ( SPECIAL_TX_CALC_FREQS[i] == txFreq )
			{
				//Set the special idle calculation frequency uniquely
				//associated with this frequency (if found in the array)
				if ( SPECIAL_IDLE_CALC_FREQS.length > i )
				{
					idleCalcFreq = SPECIAL_IDLE_CALC_FREQS[i];
					break;
				}//End if()
			}//End if (correct special case tx freq found)
		}//End for()
		// -1 cannot be mistaken for a listed frequency, since every listed value is positive. It
		// is also returned for any frequency not in the special list.
		return(idleCalcFreq);
	}//End getSpecialIdleCalculationFreq()
    /**
     * @return Returns the mAX_900_RX_RANGE.
     */
    protected int getMax900RxRange() {
        return MAX_900_RX_RANGE;
    }
    /**
     * @return Returns the mAX_800_TX_RANGE.
     */
    protected int getMax800TxRange() {
        return MAX_800_TX_RANGE;
    }
    /**
     * @return Returns the mAX_700_RX_RANGE.
     */
    protected int getMax700RxRange() {
        return MAX_700_RX_RANGE;
    }
    /**
     * @return Returns the mAX_700_TX_RANGE.
     */
    protected int getMax700TxRange() {
        return MAX_700_TX_RANGE;
    }
    /**
     * @return Returns the mAX_800_RX_RANGE.
     */
    protected int getMax800RxRange() {
        return MAX_800_RX_RANGE;
    }
    /**
     * @return Returns the mAX_900_TX_RANGE.
     */
    protected int getMax900TxRange() {
        return MAX_900_TX_RANGE;
    }
    /**
     * @return Returns the mIN_900_RX_RANGE.
     */
    protected int getMin900RxRange() {
        return MIN_900_RX_RANGE;
    }
    /**
     * @return Returns the mIN_800_TX_RANGE.
     */
    protected int getMin800TxRange() {
        return MIN_800_TX_RANGE;
    }
    /**
     * @return Returns the mIN_700_RX_RANGE.
     */
    protected int getMin700RxRange() {
        return MIN_700_RX_RANGE;
    }
    /**
     * @return Returns the mIN_700_TX_RANGE.
     */
    protected int getMin700TxRange() {
        return MIN_700_TX_RANGE;
    }
    /**
     * @return Returns the mIN_800_RX_RANGE.
     */
    protected int getMin800RxRange() {
        return MIN_800_RX_RANGE;
    }
    /**
     * @return Returns the mIN_900_TX_RANGE.
     */
    protected int getMin900TxRange() {
        return MIN_900_TX_RANGE;
    }

    public static final String BR_CHANNEL_WINDOW = "br_channel";
    public static final String BR_CONFIG_WINDOW = "br_configuration";
    public static final String BR_SYSTEM_ID = "brSystemID";
    public static final String BR_SITE_SYSTEM_ID = "site_brSystemID";

    public static final String BR_ACI_REQUESTED = "brAciRequested";
    public static final String BR_NAC = "brNAC";
    public static final String BR_TDMA_MODE = "brTdmaMode";
    public static final String BR_TDMA_MODE_TMP = "brTdmaModeTmp";

    // for the tdma error popup
	public static final String X2_TDMA = "1";
	public static final String Phase_2_TDMA = "2";
	public static final String TDMA_ERR_POPUP = "Frequency is in 900 Mhz range. It is not allowed for Site in X2 Mode.";

}//End BrConstants()
