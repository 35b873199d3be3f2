package css.metadata.common_sc.validation_ivd.site;

import css.core.appservices.metadataservices.MetadataServicesProvider;
import css.core.appservices.metadataservices.eventsources.SiteCallLoadCapacityComputationIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.metadata.common_sc.validation.channel.ScChannelConstants;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

/**
 * This class performs the calculation and validation of Site Call Load
 * Capacity. The "compute" method sets the Site Call Load Capacity from the
 * number of explicit channels when the parameter is not overridden.
 * 
 * 
 */
public class SiteCallLoadComputation implements ComputationIfc, CssConstants, SiteCallLoadCapacityComputationIfc {
    private static final CssLogger LOG = CssLogger.getCssLogger(SiteCallLoadComputation.class);
	/**
	 * Capacity strings by explicit-channel count: 0 gives "36", 1 to 5 give 24, 22, 18, 16 and 14,
	 * and 6 gives MAX_SITE_CALL_LOAD ("12").
	 */
	private static final String MIN_SITE_CALL_LOAD = "36";
	private static String MAX_SITE_CALL_LOAD = "12";
	
	/**
	 * Before initialization the worker only flags overrides. initializeSiteCallLoadCapacityParam
	 * swaps in AfterInitComputator once the channel table has been loaded.
	 */
	private static ComputationIfc m_oWorker = new BeforeInitComputator();
	/* This Map defines the link between the number of explicit channel and the maximum value of the site
	   call load capacity */
	private static final Map<Integer, String> EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING = new TreeMap<Integer, String>();
	
	 /**
	  * Keyed by 0-based channel index, with value 1 for an explicit configured channel and 0
	  * otherwise. A later update for the same channel overwrites its entry, so each channel counts
	  * once. The table is static and shared by all instances.
	  */
	 private static Map<Integer, Integer> c_tabExplicitChannels ;
	
	 static {
		EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.put(new Integer(0), MIN_SITE_CALL_LOAD);
//		Explicit Chl			SCLC
//		1						24
//		2						22
//		3						18
//		4						16
//		5						14
//		6						12
		EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.put(new Integer(1), Integer.toString(24));
		EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.put(new Integer(2), Integer.toString(22));
		EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.put(new Integer(3), Integer.toString(18));
		EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.put(new Integer(4), Integer.toString(16));
		EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.put(new Integer(5), Integer.toString(14)); 
		EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.put(new Integer(6), MAX_SITE_CALL_LOAD);
		c_tabExplicitChannels = new TreeMap<Integer, Integer>();
	}	
	

	@Override
	public Object[] compute(Vector<String> values, Object sourceWindow) {
	    LOG.enter("compute", new Object[] {values, sourceWindow});
        Object[] oReturnValues = null;
		ComputationIfc oWorker;
		// The worker reference is read under the lock and the computation runs outside it, so a
		// swap during a compute does not affect that call.
		synchronized (m_oWorker) {
			oWorker = m_oWorker;
		}
		oReturnValues = oWorker.compute(values, sourceWindow);		
	    LOG.exit("compute", oReturnValues);
		return oReturnValues;
	}
	
	/** 
	 * This method calculates the SiteCallLoadCapacity parameter value 
	 * based on the map having the instances of explicit channels
	 * @param p_tabExplicitChannels map of channel index to explicit flag (1 or 0)
	 * @return sc value
	 */
	private String calculateSiteCallLoadCapacityValue(Map p_tabExplicitChannels) {
	    LOG.enter("calculateSiteCallLoadCapacityValue");
	    String oCalculatedValue = null;
	    int nSiteCallLoad = 0;
        // The sum of the 0/1 flags is the number of explicit channels.
        for (Iterator itr = p_tabExplicitChannels.values().iterator(); itr.hasNext();){
            nSiteCallLoad += ((Integer)itr.next()).intValue();                 
        }       
               
		oCalculatedValue = (String) EXPLICIT_CHANNEL_NUMBER_TO_CALL_LOAD_MAPPING.get(new Integer(nSiteCallLoad));
        // Counts with no table entry, i.e. above 6, fall back to MAX_SITE_CALL_LOAD. For example 3
        // explicit channels give "18" and 8 give "12".
        if (null == oCalculatedValue)
        	oCalculatedValue = MAX_SITE_CALL_LOAD;
       
        LOG.exit("compute", oCalculatedValue);	    
        return oCalculatedValue;
	}
	
	/**
	 * This method updates the explicit channel map. 
	 * @param p_strChannelUsage the channel usage value
	 * @param p_strExplicitOption the explicit channel flag value
	 * @param p_nChannelRowIdx the channel index
	 */
	private void updateExplicitChannelTable (String	p_strChannelUsage,
														  String	p_strExplicitOption,
														  Integer	p_nChannelRowIdx) {
	    LOG.enter("updateChannelTable", new Object[] {p_strChannelUsage, p_strExplicitOption, p_nChannelRowIdx});
        // A channel counts as explicit only when its usage is STRING_CONFIGURED and its explicit
        // flag is "2". Any other combination stores 0 and clears an earlier 1.
        if(p_strChannelUsage.equals(ScChannelConstants.STRING_CONFIGURED)) {
        	if(p_strExplicitOption.equals("2")) {
        	    c_tabExplicitChannels.put(p_nChannelRowIdx, new Integer(1));
        	} else {
        	    c_tabExplicitChannels.put(p_nChannelRowIdx, new Integer(0));        					
        	}
        } else 
        		c_tabExplicitChannels.put(p_nChannelRowIdx, new Integer(0));  

	    LOG.exit("updateChannelTable");	        		        		        		
	}
	
	/**
	 * This method initializes the Site Call Load Capacity parameter with calculated value
	 * when the parameter is not overriden, then switches to the after-init worker and
	 * registers the services.
	 * 
	 */
	public void initializeSiteCallLoadCapacityParam() {
	    LOG.enter("initializeSiteCallLoadCapacityParam");

		CSSUtilities.waitForWindowReady("channel_window");
        XWindow oChannelWindow = CSSUtilities.getWindow("channel_window");
        XField oChannelIdxFld, oChannelUsageFld, oExplicitOptionFld;
        FieldsTable.FieldsRow oChannelRow;
        FieldsTable oChannelTable;
        if (null != oChannelWindow) {
            oChannelTable = oChannelWindow.getFieldsTable("channel_table");
            if (null != oChannelTable) {
                java.util.Iterator itr;
                String oExplicitFlag = null, oExplicitOverride, oStoredSiteCallLoadCapacity;
                String oCalculatedValue = null;
         
                for(itr = oChannelTable.getRowIterator(); itr.hasNext(); ) {
                    oChannelRow = (FieldsTable.FieldsRow) itr.next();
                    if(null != oChannelRow) {
                    	oChannelIdxFld = oChannelRow.getFieldByName("scChlConfigIndex");
                    	oChannelUsageFld = oChannelRow.getFieldByName("scChannelUsage");
		                                
		                oExplicitOptionFld = oChannelRow.getFieldByName("scChlExplicitFlag");
		                // Config indexes are 1-based and the table keys are 0-based.
		                Integer oChannelIndex = new Integer(Integer.parseInt(oChannelIdxFld.get_current_value()) - 1);
		                oExplicitFlag = oExplicitOptionFld.get_current_value();
		                updateExplicitChannelTable(oChannelUsageFld.get_current_value(), 
		                							oExplicitFlag, 
		                							oChannelIndex);         
                    }
                }  
            	XField oSiteCallLoadCapacityFld = CSSUtilities.getField("site_window", "scSiteCallLoadCapacity");
            	XField oChannelCallLoadCapacityFld = CSSUtilities.getField("channel_window", "channel_scSiteCallLoadCapacity");
                XField  oSiteExplicitOverrideFld = CSSUtilities.getField("site_window", "scSiteCallLoadCapacityOverride");
                oExplicitOverride = oSiteExplicitOverrideFld.get_current_value(); 
                oStoredSiteCallLoadCapacity = oSiteCallLoadCapacityFld.get_saved_value();
                    
                // An override value of "2" selects the calculated capacity. Any other value keeps
                // the stored one.
                if(null != oExplicitOverride && oExplicitOverride.equals("2")) {
                    oCalculatedValue = (String) calculateSiteCallLoadCapacityValue(c_tabExplicitChannels);
                    // The fields are written only when the result differs from the saved value, so
                    // an unchanged capacity is not marked as edited.
                    if(false == oCalculatedValue.equals(oStoredSiteCallLoadCapacity)) {
	                    // The site and channel windows each hold a copy of the capacity, and both
	                    // are kept equal.
	                    CSSUtilities.setFieldCurrentValue(oSiteCallLoadCapacityFld, oCalculatedValue);
	                    CSSUtilities.setFieldCurrentValue(oChannelCallLoadCapacityFld, oCalculatedValue);
                    }
                }          
				// The table is fully loaded before the swap, so the after-init worker starts from
				// complete channel counts. Listeners are registered only after the swap, so their
				// events reach the new worker.
				AfterInitComputator afterInitComp = new AfterInitComputator(); 
    			synchronized (m_oWorker) {
    				m_oWorker = afterInitComp;
    			}
		    	SiteCallLoadCapacityService.initialize(); //register ChannelStateListener
		    	MetadataServicesProvider.getInstance().registerService(this); 
            }
		}
		
	    LOG.exit("initializeSiteCallLoadCapacityParam");
	}
	
	
	/**
	 *  This method calculates the SiteCallLoadCapacity parameter value 
	 * 	based on the map having instances of explicit channels in readable format.
	 * @param p_tabExplicitChannels map of channel index to explicit flag (1 or 0)
	 * @return the calculated site call load capacity
	 */
	public String recalculateSclc(Map<Integer, Integer> p_tabExplicitChannels) {
	    // Uses only the given map and leaves the shared channel table unchanged.
	    LOG.enter("recalculateSclc", new Object[] {p_tabExplicitChannels});        
	    String oCalculatedValue = calculateSiteCallLoadCapacityValue(p_tabExplicitChannels);
	    LOG.exit("recalculateSclc", oCalculatedValue);
	    return oCalculatedValue;
	}
	
	
	/**
	 * The worker object (an object responsible for all calculation logic
	 * and validation) used before all metadata is loaded
	 */
	private static class BeforeInitComputator implements ComputationIfc {
	    private static final CssLogger LOG = CssLogger.getCssLogger(BeforeInitComputator.class);
	    /**
	     * Perform compute/validation - the current value is marked as modified
	     * only when the parameter is overridden
	     * @param values list of modified fields in pairs - field name, field new value
	     * @param sourceWindow the source window
	     */
	    @Override
	    public Object[] compute(Vector<String> values, Object sourceWindow) {
	        LOG.enter("compute", new Object[] {values, sourceWindow});
	        // Output is {modified flag, capacity, 0}. The capacity is always the current field
	        // value here, and the flag is set only when the override is anything other than "2".
	        String oFocusedSiteCallLoadCapacity = CSSUtilities.getField("site_window", "scSiteCallLoadCapacity").get_current_value();
			Object[] oOutputValues = new Object[] {Boolean.FALSE, oFocusedSiteCallLoadCapacity, new Integer(0)};
			
            String oExplicitOverride;
            XField oSiteExplicitOverrideFld;
            oSiteExplicitOverrideFld = CSSUtilities.getField("site_window", "scSiteCallLoadCapacityOverride");
            oExplicitOverride = oSiteExplicitOverrideFld.get_current_value();
            
            if(null != oExplicitOverride) {
                if(!oExplicitOverride.equals("2")){
                    oOutputValues[0] = Boolean.TRUE; 
                }
            } else {
                LOG.error("compute - SiteCallLoadOverride is null");
            }
            LOG.exit("compute", oOutputValues);
	        return oOutputValues;
	    }
	}
		
	private class AfterInitComputator implements ComputationIfc {
	    private final CssLogger LOG = CssLogger.getCssLogger(AfterInitComputator.class);
	    /**
	     * Updates the explicit channel map with the modified channel values. If the site call
	     * load capacity is not overridden, the new value is calculated from the explicit channels,
	     * otherwise the value is marked as modified and the supplied value is kept.
	     * 
	     * @param values list of modified fields in pairs - field name, field new value
	     * @param sourceWindow the source window
	     */
	    @Override
	    public Object[] compute(Vector<String> values, Object sourceWindow) {
	        // Each call applies at most one channel's change: repeated field names keep only their
	        // last value.
	        LOG.enter("compute", new Object[] {values, sourceWindow});

	        // If no new capacity is found, the current field value is returned.
	        String oFocusedSiteCallLoadCapacity = CSSUtilities.getField("site_window", "scSiteCallLoadCapacity").get_current_value();
			Object[] oOutputValues = new Object[] {Boolean.FALSE, oFocusedSiteCallLoadCapacity, new Integer(0)};
			
			String oOldSiteSCLoadCapacity = null, oExplicitOverride = null;
						
			if (null != values){
				try{				
					int nFieldsChangedCount;
					String strCurrChlState = null, strExplicitFlag = null;
					Integer oChannelIndex = null;
					for (nFieldsChangedCount=0; nFieldsChangedCount < values.size(); nFieldsChangedCount=nFieldsChangedCount+2) {
			            String fieldName = (String)values.get(nFieldsChangedCount);
            			String modifiedValue = (String)values.elementAt(nFieldsChangedCount+1);
            			if(fieldName.equals("scChannelUsage")) {
            			    strCurrChlState = modifiedValue;
            			} else if(fieldName.equals("scChlExplicitFlag")) {
            			    strExplicitFlag = modifiedValue;
            			} else if(fieldName.equals("scChlConfigIndex")) {
            			    String strConfIndex = modifiedValue;
            			    // Converts the 1-based config index to the 0-based table key.
            			    oChannelIndex = new Integer(Integer.parseInt(strConfIndex) - 1);
            			}
            			else if(fieldName.equals("scSiteCallLoadCapacity")) {
            				oOldSiteSCLoadCapacity = (String) modifiedValue;
	            		}
            			else if(fieldName.equals("scSiteCallLoadCapacityOverride")) {
            				oExplicitOverride = (String) modifiedValue;
            			}      		    
			        }
					// Any exception thrown from here on is logged, and the output keeps the
					// current or supplied capacity.
					updateExplicitChannelTable (strCurrChlState, 
			            						strExplicitFlag, 
			            						oChannelIndex);
					if(null != oExplicitOverride) { 
						// "2" replaces the capacity with the count-based value. Otherwise the
						// supplied value is kept and flagged as modified.
						if(oExplicitOverride.equals("2")){
							oOldSiteSCLoadCapacity = (String) calculateSiteCallLoadCapacityValue(c_tabExplicitChannels);
						}
						else {
							oOutputValues[0] = Boolean.TRUE;//Always return true
						}
					}
				} catch (Exception e)	{
				    LOG.error("compute - exception was thrown!", e);
				}
			}
			// The capacity returned is, in order of preference: the calculated value, the capacity
			// supplied in this batch, then the current field value.
			if (null != oOldSiteSCLoadCapacity)
				oOutputValues[1] = oOldSiteSCLoadCapacity;
			else
			{
			    LOG.warn("The new capacity value wasn't compute");
			}						
	        LOG.exit("compute", oOutputValues);
			return oOutputValues;
	    }
	}	
}
