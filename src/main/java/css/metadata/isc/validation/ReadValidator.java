package css.metadata.isc.validation;

import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.metadata.common_sc.validation.channel.ChannelUsageMapper;
import css.metadata.common_sc.validation.obt.BandPlanComputator;
import css.metadata.common_sc.validation.obt.TxRxOffsetMapper;
import css.metadata.common_sc.validation_ivd.DscAliasValidator;
import css.metadata.common_sc.validation_ivd.DscProfileListValidator;
import css.metadata.common_sc.validation_ivd.IvdReadValidator;
import css.metadata.common_sc.validation_ivd.SubbandComputator;
import css.metadata.ssc.validation.TableDataStructure;

import java.util.Enumeration;

import pnm.config.configwindow.Window;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.ui.PnmField;

/**
* Validation run when the configuration is read.
*/

public class ReadValidator implements ObjectValidatorIfc, CssConstants {

    private static final CssLogger LOG = CssLogger.getCssLogger(ReadValidator.class);

    /**
     * Returns the result of validation.
     *
     * @param nvpairs
     * @return boolean
     */
    public boolean validate(Object[] nvpairs) {

    	LOG.enter( "validate", new Object[]{nvpairs} );
    	// Never changes, so a read always reports valid; failures are only logged.
    	boolean isValid = true;
    	/**
    	 * Initialize the Isc Switch Table upon read.
    	 * This table contains the Xhubs Port and Expansion Port
    	 * information.
    	 */
    	IscSwitchTable.initialize();
    	/*
    	 * Change the invalid Hardware Platform and Site Type value upon read.
    	 */
		CSSUtilities.waitForWindowReady("isc_config");
		// Both windows must be ready before their fields are read and corrected.
		CSSUtilities.waitForWindowReady("sub_band");
		validateHwSiteType();
		SubbandComputator.validateOnRead();
    	TableDataStructure.initialize();	
    	TxRxOffsetMapper.mapSnmpFieldToScreenField();
    	ChannelUsageMapper.mapSnmpFieldToScreenField();
    	
    	/*
    	 * Refresh the BandPlanComputator at the READ button click
    	 */
    	(new BandPlanComputator ()).validateOnRead();
    	
    	/*
    	 * Enable the Channel form view button when the Read button
    	 * is click
    	 */
    	enableFormViewButton();
    	
    	/*
    	 * Look into the port presence and set accordingly the enum lists
    	 * related to the Ethernet ports and Xport security types.
    	 */
    	IscSwitchEnumLists.setXHubPortSecurityEnumLists();
    	IscSwitchEnumLists.setExpPortSecurityEnumLists();
    	
    	/*
    	 * Initialize the XHub tab state.
    	 * i.e Enable and Disable.
    	 */
    	initializeXHubTabStates();    	
        /*
         * When the Voice and Mobility capability is disabled,
         * disable the DSR Data Capability.
         */
        CSSUtilities.waitForWindowReady("data_config");
        CSSUtilities.waitForWindowReady("zone");
        try {
            XField oVoiceAndMobility = CSSUtilities.getField("zone",
            		"scSiteDSRVoiceAndMobilityCapability");
            XField dataCapable = CSSUtilities.getField("data_config",
            		"dscDataCapable");
    		XField oDSRDataCapability = CSSUtilities.getField("data_config",
            		"dscDSRDataCapability");
    		XField oDSRVoiceAndMobilitySink = CSSUtilities.getField("data_config",
            		"DSRVoiceAndMobilitySink");
        	if ((null != oVoiceAndMobility) && (null != dataCapable) 
        			&&(null != oDSRDataCapability) && (null != oDSRVoiceAndMobilitySink)) {
    	        // 1 means enabled; any other number is treated as disabled. A non-numeric value
    	        // throws and is caught below, leaving all three data fields untouched.
    	        int nrVoiceAndMobility = Integer.parseInt(oVoiceAndMobility.get_current_value());
    	        // If Voice and Mobility capability is enabled. 
            	if (1 == nrVoiceAndMobility) {   
            		// Check if data capability is 
            		// disabled or not.
            		int nrDataCapability = Integer.parseInt(dataCapable.get_current_value());
            		// If data capability is enabled, let's enabled it.
            		if (1 == nrDataCapability) {
            			CSSUtilities.enableField(oDSRDataCapability);
            		}
            		else { // else disabled it.
            			CSSUtilities.disableField(oDSRDataCapability);
            		}
        			// The sink is set to "1" when voice and mobility is enabled and to "2"
        			// otherwise.
        			CSSUtilities.setFieldValue(oDSRVoiceAndMobilitySink, "1");
    	        }
    	        else {	
    	        	CSSUtilities.setFieldValue(oDSRVoiceAndMobilitySink, "2");
    	        	CSSUtilities.disableField(oDSRDataCapability);
    	        }	
        	}
        	else {
        		LOG.error("oVoiceAndMobility is null!");
        	}
        } catch (Exception exce) {
        	LOG.error("Something is wrong", exce);
        }
        /* Init the alias columns in profile tables and group tables
         * of the Data Radio Configuration data IVD.
         */
        DscAliasValidator.initAliasColumn("data_config", "dscProfileAlias");
        DscAliasValidator.initAliasColumn("data_config", "dscGroupAlias");
        
        /*
         * Initialize any profile or group list that has been selected.
         */
        DscProfileListValidator oBscValidator = new DscProfileListValidator();
        XWindow xwindow = CSSUtilities.getWindow("data_config");
        oBscValidator.validateAllProfileLists(xwindow); 
        oBscValidator.initProfilesTable(xwindow);
        
        /*
         * Init information on the IVD table upon read.
         */
        IvdReadValidator ivdReadVal = new IvdReadValidator();
        ivdReadVal.validate();

        /*
         * Enable the broadcast range link IP Address when broadcast data selectivity is set.
         */
        initializeBroadcastRngLinkIpAddress();

    	LOG.exit("Exit validate(): result = ", Boolean.valueOf(isValid));

		return isValid;
	}

    /**
     * Enable the channel form view button when the
     * Read is click.
     */
	private void enableFormViewButton() {
		LOG.enter("enableFormViewButton");
		XWindow rfWindow = null;
		// Scans every window instance for a case-insensitive name match; the first match wins.
		Enumeration windows = Window.getInstances();
		// Getting the channel window.
		while (windows.hasMoreElements()) {
			XWindow win = (XWindow)windows.nextElement();
			if (win.get_window_name().equalsIgnoreCase("channel_window")) {
				rfWindow = win;
				break;
			}
		}
		
		if (rfWindow != null) {
			Enumeration xfields = rfWindow.getFieldsInWindow();
			while (xfields.hasMoreElements()) {
				XField xField = (XField)xfields.nextElement();
				if (xField.get_field_name().equalsIgnoreCase("channel_formview")) {
					// Field state, UI editability and the dependency flag are all set, and only
					// the first matching field is touched.
					xField.set_field_state(1);
					PnmField.setEditable(xField.get_field_id(), true);
					xField.setDisabledByDependency(false);
					break;
				}
			}
		}
		LOG.exit("enableFormViewButton");
	}

	/**
	 * Initialize the tab state of each XHub from the
	 * state of its expansion device.
	 */
	private void initializeXHubTabStates() {
		LOG.enter("initializeXHubTabStates");
    	CSSUtilities.waitForWindowReady("isc_switch");
		// Device numbers run from 1 up to the row count, so a device numbered above that count is
		// not visited.
		for (int i = 1; i <= IscSwitchTable.getExpDevTableSize(); i++) {
			XField expActState = IscSwitchTable.getExpDevField(i, 2);
			if (null != expActState ) {
				// Uses the saved value, not the current value, of the slot at index 2.
				IscSwitchTabComputation.setXHubTabStates(expActState.get_saved_value(), Integer.toString(i));
			}
			else {
				LOG.error("initializeXHubTabStates - Field was not found");
			}

		}
		LOG.exit("initializeXHubTabStates");
	}

	/**
	 * Enable the broadcast range link Ip address field upon read
	 * when broadcast data selectivity is set.
	 */
	private void initializeBroadcastRngLinkIpAddress () {
		LOG.enter("initializeBroadcastRngLinkIpAddress");
		CSSUtilities.waitForWindowReady("data_config");
		XField dscBroadcastDataSelectivity = CSSUtilities.getField("data_config", "dscBroadcastDataSelectivity");
		XField dscBcstRngLinkIpAddr = CSSUtilities.getField("data_config", "dscBcstRngLinkIpAddr");
		if (null != dscBroadcastDataSelectivity && null != dscBcstRngLinkIpAddr) {
			String ipAddr = dscBroadcastDataSelectivity.get_current_value();
			// Only enables the field; any value other than "1" leaves its state as it was.
			if ("1".equals(ipAddr)) {	
				CSSUtilities.enableField(dscBcstRngLinkIpAddr);
			}
		}
		else {
			LOG.warn("Field was not found: " + (dscBroadcastDataSelectivity == null ? "dscBroadcastDataSelectivity" : "dscBcstRngLinkIpAddr"));
		}
		
		LOG.exit("initializeBroadcastRngLinkIpAddress");
	}
    
    /**
     * Change the invalid value for Hardware Platform and Site Type
     * upon read to be a default fields accepted values.
     */
    private void validateHwSiteType() {
        LOG.enter("validateHwSiteType");
		// Only 3 for hardware and 2 for site type are accepted; any other read value is replaced.
		int validHwPlatForm = 3;
		int validSitePlatForm = 2;
		int validHwPlatValue = 0;
		int validSitePlatValue = 0;
		boolean hwPlatformPopup = false;
		boolean sitePlatPopup = false;
		ErrorPopup popup = new ErrorPopup();
    	try {
    		XField hwPlatformField = CSSUtilities.getField("isc_config", "scHardwarePlat");
    		XField sitePlatTypeField = CSSUtilities.getField("isc_config", "scSitePlatType");
    		
    		// A missing field or non-numeric value throws before either check, so both corrections
    		// and all popups are skipped.
    		validHwPlatValue = Integer.parseInt(hwPlatformField.get_current_value());
    		validSitePlatValue = Integer.parseInt(sitePlatTypeField.get_current_value());
    		
    		if (validHwPlatValue != validHwPlatForm) {
    			XField oField = CSSUtilities.getField("isc_config", "scHardwarePlat");
    			// The value read is kept as the saved value, while the current value is forced to
    			// the accepted one.
    			oField.set_saved_value(Integer.toString(validHwPlatValue));
    			CSSUtilities.setFieldCurrentValue(oField, Integer.toString(validHwPlatForm));
    			hwPlatformPopup = true;
    		}
    	
    		if (validSitePlatValue != validSitePlatForm) {
    			XField oField = CSSUtilities.getField("isc_config", "scSitePlatType");
    			oField.set_saved_value(Integer.toString(validSitePlatValue));
    			CSSUtilities.setFieldCurrentValue(oField, Integer.toString(validSitePlatForm));
    			sitePlatPopup = true;
    		}
    		
    		// Only one popup is shown, a combined one when both fields were corrected.
    		if (true == hwPlatformPopup && true == sitePlatPopup) {
    			popup.display("invalid_hw_type_site_platform_value");
    		}
    		else if (true == hwPlatformPopup) {
    			popup.display("invalid_hw_type_value");
    		}
    		else if (true == sitePlatPopup) {
    			popup.display("invalid_site_platform_value");
    		}
    	} catch (Exception exc) {
    		LOG.error("validateHwSiteType: Exit validateHwSiteType() because exception was catch", exc);
    	}
    	LOG.exit("validateHwSiteType");
    }
}
