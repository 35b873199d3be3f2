/*
 * Prepares the site configuration windows when a site is read. It waits for site_window, commits
 * the site name, runs DST read validation, initialises call load capacity, and finally fills the
 * data configuration tabs. That last step waits for data_config and channel_window itself, refires
 * a fixed series of data_config dependencies, and locks the first packet data steering group to
 * fixed defaults.
 */
package css.metadata.common_sc.validation_ivd;

import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.metadata.common_sc.validation_ivd.site.SiteCallLoadComputation;

import java.util.ArrayList;

import pnm.config.configwindow.FieldsTable;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;

public class IvdReadValidator
{
    private static final CssLogger LOG = CssLogger.getCssLogger(IvdReadValidator.class);

    /**
     * The site window must be ready before any of its fields are read. The data configuration step
     * runs last and waits for its own windows.
     */
    public void validate()
    {
        LOG.enter("validate");

        CSSUtilities.waitForWindowReady("site_window");
        
        this.validateSiteName();
        this.validateDst();
        this.initializeSiteCallLoadCapacity();
        this.initializeDataConfigurationTabs();
        
        LOG.exit("validate");
    }
    
    protected void validateDst()
    {
        LOG.enter("validateDst");
        
        new DstValidation().validateOnRead();
        
        LOG.exit("validateDst");
    }
    
    protected void validateSiteName()
    {
        LOG.enter("validateSiteName");

        XField objSiteNameField = CSSUtilities.getField("site_window", "scSiteName");
        // A missing site name field is only logged, so the remaining steps in validate still run.
        if (null != objSiteNameField)
        {
            CSSUtilities.validateUIStringFieldCommitValue(objSiteNameField);
        }
        else
        {
            LOG.error("validateSiteName - cannot find field: scSiteName");
        }
        
        LOG.exit("validateSiteName");
    }
    
    protected void initializeSiteCallLoadCapacity()
    {
        LOG.enter("initializeSiteCallLoadCapacity");
        
        new SiteCallLoadComputation().initializeSiteCallLoadCapacityParam();
        
        LOG.exit("initializeSiteCallLoadCapacity");
    }
    
    /**
     * Default configuration of Packet Data Steering Group 1.
     *
     */
    private void initializeDataSteeringGroup1()
    {
        XWindow accessorTable = CSSUtilities.getWindow("data_config");
        FieldsTable dscGrouProfiletTable = accessorTable.getFieldsTable("data_steering_profiles_table");
        
        // Writes fixed defaults into row 0 of the steering profile table: slot size 10,
        // operational mode 0, profile list 1 and row status 1.
        dscGrouProfiletTable.getRow(0).getFieldByName("dscGroupSlotSize").Value_Change(new Object[] {"10", Boolean.TRUE});
        dscGrouProfiletTable.getRow(0).getFieldByName("dscGroupOperationalMode").Value_Change(new Object[] {"0", Boolean.TRUE});
        dscGrouProfiletTable.getRow(0).getFieldByName("binGroupProfileList").Value_Change(new Object[] {"1", Boolean.TRUE});
        dscGrouProfiletTable.getRow(0).getFieldByName("dscGroupRowStatus").Value_Change(new Object[] {"1", Boolean.TRUE});
        
        // After the defaults are written, every field of row 0 is disabled. Then
        // dscMaxUsersPerDataChannel is refired so its dependencies fire again after the row has
        // changed.
        @SuppressWarnings("unchecked")
        ArrayList<XField> arrland = ((FieldsTable.FieldsRow)(dscGrouProfiletTable.getRow(0))).getFieldsList();
        for (XField field : arrland)
        {
            CSSUtilities.disableField(field);
        }
        
        CSSUtilities.refireDependencies("data_config", "dscMaxUsersPerDataChannel");
    }
    
    /**
     * Raise the corresponding events related to IVD Site configuration wizard
     * in order to populate the initial data within the IVD Site configuration
     * wizard related to Data Configuration screens
     *
     */
    private void initializeDataConfigurationTabs()
    {
        // Both windows are awaited before any dependency in data_config is refired or any of its
        // fields is written.
        CSSUtilities.waitForWindowReady("data_config");
        CSSUtilities.waitForWindowReady("channel_window");
        
        // The order here is: data capability dependencies, then the visible enhanced utilisation
        // percentage rewrite, then the hidden tab state field, and only then the steering group 1
        // defaults.
        CSSUtilities.refireDependencies("data_config", "dscDataCapability");
        DscEnhDataUtilizationPercentageComputator.rewriteVisibleEnhUtilizationPercentage();
        
        CSSUtilities.refireDependencies("data_config", "hiddenDataConfigurationTabStateField");
        
        initializeDataSteeringGroup1();
    }
}
