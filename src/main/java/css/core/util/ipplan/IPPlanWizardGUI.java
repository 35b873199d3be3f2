/*
 * Swing panel, shown modally through showDialog, in which the user edits a device's subnet and
 * numeric ids (zone, physical site, subsite, conventional subsystem, device ID and Tsub ID), all
 * held in an IPPlanBean. Each constructor builds the components, adds digit-only length-limited
 * filters, status-bar hints, error texts and field-to-label links, then calls update() to fill the
 * subnet combo and fields. Which fields are editable or show N/A comes from the bean's
 * IpPlanConstraints in checkFields, then from device and metadata version in greyedOut. Edits are
 * range-checked as typed. OK copies the fields into the bean and returns 0 only if every enabled
 * field passes.
 */
package css.core.util.ipplan;

import css.core.appservices.mas.MetadataAcquisitionService;
import css.core.appservices.mas.VersionObj;
import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.Devices;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import pnm.config.configwindow.XField;
import pnm.ui.UIConstants;
import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

public class IPPlanWizardGUI extends JPanel 
{
	private static final CssLogger LOG = CssLogger.getCssLogger(IPPlanWizardGUI.class);

    private static final long serialVersionUID = 1L;
    
    /**
     * Static, so shared by every panel in the JVM: update() sets init, and one of hasPrime or
     * hasTsub, when it loads the Tsub subnet list, and the next checkFields call reads and clears
     * them.
     */
    private static boolean init = false;
    private static boolean hasPrime;
    private static boolean hasTsub;
    /**
     * Threshold for the major metadata version; greyedOut applies its device rules only at or
     * above it.
     */
    public static final int VERSION_717 = 28;
    private static final String site_window   = "site_window";
    private static final String tsubCap = "scSiteTsubCapable";
    /**
     * The Tsub-capable field counts as enabled only when its current value is exactly this string.
     */
    private static final String tsubEnabled = "1";
    /**
     * Looked up once per panel, when the panel is built; null when the site window has no such
     * field, and then update() never offers the Tsub subnet list.
     */
    XField tsubc = (XField)CSSUtilities.getField(site_window, tsubCap);
    String deviceName;
    String tsubCapable;
    
    /**
     * Shown in fields that do not apply, and accepted by TextDocumentFilter as the only non-digit
     * text.
     */
    private static final String N_A = "N/A";
    
    /**
     * Stays 2 until an accepted OK sets 0, and Cancel sets 2 again; showDialog returns this value.
     */
    private int m_nSelectedOption = 2;
    /**
     * Set only while showDialog has the dialog visible, so the buttons can hide it.
     */
    private JDialog m_voWindow = null;
    
    IPPlanBean m_oIpPlanBean;
    
    private static Subnets eLastUsedSubnet = null;
    private static final String SUBNET_TOOLTIP = "Select the subnet type the device is in.";
    /**
     * Created in registerStatusBarListeners and null before that.
     */
    StatusBarListener statusBarListener = null;
    

    

    public IPPlanWizardGUI() 
    {
    	
    	// Delegates to the device constructor with Devices.CONVBR, so a default panel starts from
    	// that device's plan with ids of 1; the enter and exit logs run only after that
    	// constructor has finished.
    	this( Devices.CONVBR );
    	LOG.enter( "IPPlanWizardGUI" );
    	
    	LOG.exit( "IPPlanWizardGUI" );
    	
    }

    /**
     * Wraps the caller's bean as given. The setup order matters: initComponents creates every
     * component the later steps use, registerStatusBarListeners needs the status bar it built, and
     * labelsMap must be filled before update(), or the range checks update() triggers would find
     * no labels and set no icons.
     */
    public IPPlanWizardGUI( IPPlanBean oIpPlanBean ) 
    {
    	LOG.enter( "IPPlanWizardGUI", oIpPlanBean );
    	
        m_oIpPlanBean = oIpPlanBean;
                
        initComponents();
        postInitComponents();
        registerStatusBarListeners();
        registerErrorMessages();
        bindLabelsToComponents();
        
        update();
        
        LOG.exit( "IPPlanWizardGUI" );
    } 
    
    /**
     * Constructor creates IPPlanBean
     * @param oIpPlan
     */
    public IPPlanWizardGUI( IpPlan oIpPlan ) 
    {
    	LOG.enter( "IPPlanWizardGUI", oIpPlan );
    	
        // Unlike the device constructor, the plan's ids and subnet are used as they are; only the
        // bean wrapper is new.
        m_oIpPlanBean = new IPPlanBean( oIpPlan );
                
        initComponents();
        postInitComponents();
        registerStatusBarListeners();
        registerErrorMessages();        
        bindLabelsToComponents();
        
        update();
        
        LOG.exit( "IPPlanWizardGUI" );
    	
    }
    
    /**
     * Constructor creates IPPlanBean
     * @param device
     */
    public IPPlanWizardGUI( Devices device ) 
    {
    	LOG.enter( "IPPlanWizardGUI", device );
    	
        // A fresh plan from IpPlanFactory gets site, subsite, device and Tsub ids of 1 and the
        // bean's first subnet before any component reads it.
        IpPlan oIpPlan = IpPlanFactory.getIpPlan( device );
        oIpPlan.setSiteId( 1 );
        oIpPlan.setSubsiteId( 1 );
        oIpPlan.setDeviceId( 1 );
        oIpPlan.setTsubId( 1 );
        
        m_oIpPlanBean = new IPPlanBean( oIpPlan );
        m_oIpPlanBean.setFirstSubnet();
                
        initComponents();
        postInitComponents();
        registerStatusBarListeners();
        registerErrorMessages();        
        bindLabelsToComponents();
        
        update();
        
        LOG.exit( "IPPlanWizardGUI" );
    	
    }
    
    /**
     * Runs right after initComponents so each editable numeric field gets a TextDocumentFilter
     * sized from the constraints as they stand now; later subnet changes resize these filters
     * through updateMaxLength instead of replacing them. The logical site field gets no filter.
     */
    private void postInitComponents()
    {
    	LOG.enter( "postInitComponents" );
    	
    	setDocumentFilter( m_txtZone );
    	setDocumentFilter( m_txtPhysicalSite );
    	setDocumentFilter( m_txtSubsite );
    	setDocumentFilter( m_txtConvSubsystem );
    	setDocumentFilter( m_txtDeviceID );
    	setDocumentFilter( m_txtTsubID );
    	LOG.exit( "setDocumentFilter" );
    	
    }
    
    private void setDocumentFilter( JTextField field )
    {
    	LOG.enter( "setDocumentFilter", field );
    	
    	// A JTextField's default document is a PlainDocument, which is an AbstractDocument, so the
    	// filter is normally installed; any other document type is left unfiltered.
    	Document doc = field.getDocument();
        
        if ( doc instanceof AbstractDocument )
        {
        	AbstractDocument  adoc =  (AbstractDocument)(doc);
        	adoc.setDocumentFilter( new TextDocumentFilter( getMaxFieldInputLenght( field ) ) );
        }
        
        LOG.exit( "setDocumentFilter" );
    }
    
    /**
     * Called by every constructor, and public so callers can refresh the panel after changing the
     * bean. It ends with the placeholder subnet selected and the OK button and all text fields
     * greyed out until the user picks a real subnet.
     */
    public void update()
    {
    	LOG.enter( "update" );
    	
    	m_labDeviceValue.setText( m_oIpPlanBean.getDeviceName() );
        
        m_labDevice.setIcon( UIConstants.CLEAR_ICON );
        
        // Both candidate lists start with Subnets.MOCKSUBNET, so the combo always has the
        // placeholder at index 0; the Tsub list is shown only when the Tsub-capable field exists
        // and holds "1".
        List<Subnets> subnetList = new ArrayList<Subnets>();
        subnetList.add(Subnets.MOCKSUBNET);
        subnetList.addAll( m_oIpPlanBean.getTsubSubnetsList() );
        List<Subnets> nontsubList = new ArrayList<Subnets>();
        nontsubList.add(Subnets.MOCKSUBNET);
        nontsubList.addAll( m_oIpPlanBean.getAvailableSubnetsList() );
		/*
    	 *  check if tsub is enabled/disabled on load
    	 */
        if (tsubc != null){
        tsubCapable = tsubc.get_current_value();
        if (tsubCapable.equals(tsubEnabled)) {
        	m_cmbSubnet.setModel( new DefaultComboBoxModel<Subnets>( subnetList.toArray( new Subnets[0] ) ) );
        	// init stays true until the next checkFields call, which then handles the Tsub ID
        	// field once in a special way. The first real entry (index 1) of the Tsub list decides
        	// whether hasPrime or hasTsub is set for that call; index 1 is read without a size
        	// check, so the bean's Tsub list must not be empty here.
        	init = true;
        	// the first real entry of the tsub list tells whether the site is a prime site
        	if (!subnetList.get(1).toString().equals("Tsub Prime") && !subnetList.get(1).toString()
        			.equals("Simulcast Prime, Voting Prime, Tsub Prime (Tsub only)"))
        		hasTsub = true;
        	else
        		hasPrime = true;
        }
        else
			m_cmbSubnet.setModel( new DefaultComboBoxModel<Subnets>( nontsubList.toArray( new Subnets[0] ) ) );
        }else{
    	// A site window with no Tsub-capable field is treated like a site with Tsub disabled.
    	m_cmbSubnet.setModel( new DefaultComboBoxModel<Subnets>( nontsubList.toArray( new Subnets[0] ) ) );
        }
        
        // Holds the placeholder that the last step reselects, whatever the loop below picks.
        Subnets modelSubnet =  Subnets.MOCKSUBNET;
        
        // A DefaultComboBoxModel built from an array selects its first element, the placeholder,
        // so this runs after each rebuild. It tries the first non-placeholder subnet from the
        // bean's available list; a subnet that is not in the combo's model leaves the selection
        // unchanged.
        if ( m_cmbSubnet.getSelectedItem() == Subnets.MOCKSUBNET )
        {
        	List<Subnets> list = m_oIpPlanBean.getAvailableSubnetsList();
        	boolean found = false;
        	for ( Iterator<Subnets> iter = list.iterator(); found == false && iter.hasNext(); )
        	{
        		Subnets type = iter.next();
        		
        		if ( type != Subnets.MOCKSUBNET )
        		{
        			m_cmbSubnet.setSelectedItem(  type );
        			found = true;
        		}
        	}
        }
        
        m_labSubnet.setIcon( UIConstants.CLEAR_ICON );
		
		// Fields are filled and checked first, then the hints are refreshed; the filter lengths
		// are recomputed only when a real subnet is selected.
		updateFieldsStatus();
        updateStatusBarListeners();
        if ( m_cmbSubnet.getSelectedItem() != Subnets.MOCKSUBNET )
        {
        	updateFieldsMaxLength();
        }
        // Greys out OK and all seven text fields. Reselecting the placeholder then notifies the
        // combo's action listener, whose handler refreshes the fields again and, seeing the
        // placeholder, greys them out once more.
        greyedOutOkButton();
        m_cmbSubnet.setSelectedItem( modelSubnet );
        LOG.exit( "updateFieldsStatus" );
        
    }
    
    

    /**
     * Disables OK and makes each of the seven text fields disabled and read-only; used whenever
     * the placeholder subnet is selected, so nothing can be entered until a real subnet is chosen.
     */
    private void greyedOutOkButton() {
    	m_butOK.setEnabled(false);
        m_txtZone.setEnabled(false);
        m_txtZone.setEditable(false);
        m_txtLogicalSite.setEnabled(false);
        m_txtLogicalSite.setEditable(false);
        m_txtPhysicalSite.setEnabled(false);
        m_txtPhysicalSite.setEditable(false);
        m_txtSubsite.setEnabled(false);
        m_txtSubsite.setEditable(false);
        m_txtConvSubsystem.setEnabled(false);
        m_txtConvSubsystem.setEditable(false);
        m_txtDeviceID.setEnabled(false);
        m_txtDeviceID.setEditable(false);
        m_txtTsubID.setEnabled(false);
        m_txtTsubID.setEditable(false);
    }

	/**
	 * Copies bean values into the fields and enables them all, then narrows that state twice:
	 * checkFields applies the constraints, then greyedOut applies the device and version rules.
	 * Each step only overrides what the one before it set, so running greyedOut earlier would have
	 * its locks undone.
	 */
	protected void updateFieldsStatus()
    {
    	LOG.enter( "updateFieldsStatus" );
    	
        // convertToStr raises values below 1 to 1, so a zone of 0 or -2 is shown as "1".
        m_txtZone.setText( convertToStr( m_oIpPlanBean.getZone(), 1 ) );
        m_txtZone.setEnabled( true );
        m_txtZone.setEditable( true );
        m_labZone.setIcon( UIConstants.CLEAR_ICON );
        
        // The logical site is enabled here but never made editable; initComponents made it
        // read-only and unfocusable, so it only displays the bean's value.
        m_txtLogicalSite.setText( m_oIpPlanBean.getLogicalSiteIdAsString() );
        m_txtLogicalSite.setEnabled( true );
        m_labLogicalSite.setIcon( UIConstants.CLEAR_ICON );
        
        m_txtPhysicalSite.setText( m_oIpPlanBean.getPhysicalSiteIdAsString() );
        m_txtPhysicalSite.setEnabled( true );
        m_txtPhysicalSite.setEditable( true );
        m_labPhysicalSite.setIcon( UIConstants.CLEAR_ICON );
        
        m_txtSubsite.setText( convertToStr( m_oIpPlanBean.getSubsite(), 1 ) );
        m_txtSubsite.setEnabled( true );
        m_txtSubsite.setEditable( true );
        m_txtPhysicalSite.setEditable( true );
        m_labSubsite.setIcon( UIConstants.CLEAR_ICON );
        
        m_txtConvSubsystem.setText( convertToStr( m_oIpPlanBean.getConvSubsystem(), 1 ) );
        m_txtConvSubsystem.setEnabled( true );
        m_txtConvSubsystem.setEditable( true );
        m_labConvSubsystem.setIcon( UIConstants.CLEAR_ICON );
        
        m_txtDeviceID.setText( convertToStr( m_oIpPlanBean.getDeviceId(), 1 ) );
        m_txtDeviceID.setEnabled( true );
        m_txtDeviceID.setEditable( true );
        m_labDeviceID.setIcon( UIConstants.CLEAR_ICON );
        
        m_txtTsubID.setText( m_oIpPlanBean.getTsubIdAsString() );
        m_txtTsubID.setEnabled( true );
        m_txtTsubID.setEditable( true );
        m_labTsubId.setIcon( UIConstants.CLEAR_ICON );
        
        checkFields( m_oIpPlanBean.getConstraints() );
        greyedOut();
    }
        
    /**
     * Greys out the fields that can't be edited for the current device and subnet.
     */
    private void greyedOut() {
    	// Get the metadata version
        if (MetadataAcquisitionService.getMetadataVersion() !=  null){
        	// The version is fetched twice; the outer test only guards against a null version,
        	// which skips all the rules below.
        	String RelId = MetadataAcquisitionService.getMetadataVersion();
        	    try {
					VersionObj versionObj = new VersionObj(RelId);
					Integer majorVersion = Integer.valueOf(Integer.parseInt(versionObj.getMajorVersion()));
					// Example: a major version of 28 or more applies the device rules, while 27
					// leaves every field as checkFields set it. A major part that is not an
					// integer throws NumberFormatException, which the catch below does not handle.
					if (majorVersion >= VERSION_717){
						Devices dev = m_oIpPlanBean.getDevice();
						Subnets subnet = m_oIpPlanBean.getSubnet();
						// Selects by device, then by subnet, which of Tsub ID and Physical Site
						// become read-only; a field that no case touches keeps the state
						// checkFields gave it, enabled or not.
						switch(dev) {
						case CM:{
							// Grey out Tsub ID and Physical Site
							m_txtTsubID.setEnabled(false);
							m_txtPhysicalSite.setEnabled(false);
							m_txtPhysicalSite.setEditable(false);
							m_txtTsubID.setEditable(false);
							break;
						}
						case LSS:
						case SSC:
						case RDM:
						case ISC:
						// Physical Site is locked for this whole device group before the subnet
						// switch, so the subnet cases below only add the Tsub ID lock or, for
						// SYSSUBNET, unlock Physical Site again.
						case ISR:{
							m_txtPhysicalSite.setEnabled(false);
							m_txtPhysicalSite.setEditable(false);
							switch(subnet){
							// Grey out TSUB ID and Physical Site for Tsub subnet
							case SIMULCAST_SUBSITE_TSUB:
							case INTELLI_SITE_CM_TSUB:{ 
								m_txtTsubID.setEnabled(false);
								m_txtTsubID.setEditable(false);
								m_txtPhysicalSite.setEnabled(false);
								m_txtPhysicalSite.setEditable(false);
								break;
							}
							case SIMULCAST_SUBSITE:{
								// Grey out Physical Site for Simulcast subnet
								m_txtPhysicalSite.setEnabled(false);
								m_txtPhysicalSite.setEditable(false);
								break;
							}
							case SYSSUBNET:{
								m_txtPhysicalSite.setEnabled(true);
								m_txtPhysicalSite.setEditable(true);
								break;
							}
								default:
									break;
							}
							break;
						}
						// Tsub subnets lock the Tsub ID and the two HPD site subnets lock Physical
						// Site; other subnets change nothing in this inner switch.
						case HPDBR:
						case HPDSC:{
							switch(subnet){
							case SIMULCAST_SUBSITE_TSUB:
							case INTELLI_SITE_CM_TSUB:{
								m_txtTsubID.setEnabled(false);
								m_txtTsubID.setEditable(false);
								break;
							}
							case HPD_SITE_SUBNET_NON_TSUB:
							case HPD_SITE_SUBNET_TSUB:{
								m_txtPhysicalSite.setEnabled(false);
								m_txtPhysicalSite.setEditable(false);
								break;
							}
								default:
									break;
							}
							// falls through to the Tsub ID check below
						}
						case CONVBR:{
							switch(subnet){
							case INTELLI_SITE_CM_TSUB:{
								m_txtTsubID.setEnabled(false);
								m_txtTsubID.setEditable(false);
								break;
							}
								default:
									break;
							}
							break;
						}
						// Devices with no rule keep their field state and are only repainted.
						default:
							m_txtLogicalSite.repaint();
							m_txtPhysicalSite.repaint();
							m_txtSubsite.repaint();
							m_txtConvSubsystem.repaint();
							m_txtDeviceID.repaint();
							m_txtTsubID.repaint();
							break;
						}
						
						// Regardless of subnet, the zone is locked for these five devices.
						switch(dev) {
						case SSC:
						case ISC:
						case HPDSC:
						case GCPCSC:
						case TMG:
							m_txtZone.setEnabled(false);
							m_txtZone.setEditable(false);
							break;
						default:
							break;
						}
						m_txtZone.repaint();
					}
    	
				} catch (CSSException e) {
					// A version string that VersionObj rejects is logged, and the fields keep the
					// state checkFields left.
					LOG.error("IpPlanWizardGUI - unable to greyed out",e);
					
				}
        }
        
    }
    /**
     * Applies the plan constraints in one of four cases, tried in order: a conventional subsite
     * (unless it is both Tsub-designated and prime), Tsub-designated, prime, or an ordinary
     * subsite. Zone, Physical Site and Device ID are handled first in every case. Null constraints
     * leave the fields as updateFieldsStatus set them and leave init set.
     */
    private void checkFields( IpPlanConstraints constraints )
    {
    	if ( null != constraints )
    	{
        	boolean isConvSubsite    = constraints.isConventionalSubsite();
        	boolean isTsubDesignated = constraints.isTsubDesignated();
        	boolean isPrimeSite 	 = constraints.isPrimeSite();
    	
	        updateSingleFieldStatus( m_txtZone,     constraints.getMinZoneId(), constraints.getMaxZoneId() );
	        // Physical Site has no min/max pair; it counts as applicable whenever site id
	        // constraints exist.
	        updateSingleFieldStatus( m_txtPhysicalSite,   null != constraints.getSiteIdConstraints() );
	        updateSingleFieldStatus( m_txtDeviceID, constraints.getMinDeviceId(), constraints.getMaxDeviceId() );
	        // Example: a conventional subsite that is Tsub-designated but not prime takes this
	        // branch, so Subsite and Tsub ID show N/A and the conventional subsystem is checked
	        // against the subsite range.
	        if (isConvSubsite && (!isTsubDesignated || !isPrimeSite)) {
	        	m_txtSubsite.setText( N_A);
	        	m_txtSubsite.setEnabled( false );
	        	updateSingleFieldStatus( m_txtConvSubsystem, constraints.getMinSubsiteId(), constraints.getMaxSubsiteId() );
	        	m_txtTsubID.setText( N_A );
	        	m_txtTsubID.setEnabled( false );
	        }
	        else if (isTsubDesignated && !init) {
        		m_txtSubsite.setEnabled( true );
            	m_txtSubsite.setEditable( true );
            	m_txtConvSubsystem.setText( N_A  );
        		m_txtConvSubsystem.setEnabled( false );
            	m_txtTsubID.setEnabled( true );
            }
	        else if (isPrimeSite && !init) {
	        	m_txtSubsite.setText( N_A);
	        	m_txtSubsite.setEnabled( false );
	        	m_txtConvSubsystem.setText( N_A  );
        		m_txtConvSubsystem.setEnabled( false );
	        	m_txtTsubID.setEnabled( true );
	        }
	        else 
	        {
	            // In the ordinary case the subsite uses the subsite range and the conventional
	            // subsystem never applies.
	            updateSingleFieldStatus( m_txtSubsite,        constraints.getMinSubsiteId(), constraints.getMaxSubsiteId() );
	            m_txtConvSubsystem.setText( N_A  );
        		m_txtConvSubsystem.setEnabled( false );
	            // init is true only for the first checkFields after update() loaded the Tsub list.
	            // A prime first entry shows N/A for Subsite and, for SSC, copies the logical site
	            // into a locked Tsub ID; a Tsub first entry sets Subsite to 1; with neither flag
	            // set, Subsite is disabled. Each flag is cleared once used.
	            if (init) {
	            	m_txtTsubID.setEnabled( true );
	            	if (hasPrime) {
	            		m_txtSubsite.setText( N_A );
	            		m_txtSubsite.setEnabled( false );
	            		if (m_oIpPlanBean.getDevice() == Devices.SSC) {
	            			m_txtTsubID.setText(m_txtLogicalSite.getText());
	            			m_txtTsubID.setEnabled(false);
	            		}
	            		hasPrime = false;
	            	}
	            	else if (hasTsub) {
	            		m_txtSubsite.setEnabled( true );
	            		m_txtSubsite.setText("1");
	            		hasTsub = false;
	            	}
	            	else
	            		m_txtSubsite.setEnabled(false);
	            }
	            else {
	            	m_txtTsubID.setText( N_A  );            	
	            	m_txtTsubID.setEnabled( false );
	            }
	        }
	        // Clearing init here limits the special Tsub handling to one call; later subnet
	        // changes take the ordinary branches.
	        init = false;
    	}
    }
    
    /**
     * Treats a constraint pair of -1 and -1 as not applicable. Example: min -1 and max -1 show N/A
     * and disable the field, while min 1 and max 8 enable it and range-check its text without a
     * dialog.
     */
    private void updateSingleFieldStatus( JTextField field, int minSubsite, int maxSubsite )
    {
    	LOG.enter( "updateSingleFieldStatus", field, minSubsite, maxSubsite );
    	
        updateSingleFieldStatus( field,  ! ( minSubsite == -1 && maxSubsite == -1 ) );
        
        LOG.exit( "updateFieldsMaxLength" );
    }
    
    private void updateSingleFieldStatus( JTextField field, boolean status )
    {
    	LOG.enter( "updateSingleFieldStatus", field, status );
    	// When the field does not apply it shows N/A, is disabled and its label icon is cleared;
    	// when it applies it is enabled and processField sets the icon. Editability is left
    	// unchanged in both cases.
    	if ( false == status )    	    
        {
    	   field.setText( N_A );
    	   field.setEnabled( false );
    	   JLabel label = labelsMap.get( field );
    	   if (null != label)
    	   {
    		   label.setIcon( UIConstants.CLEAR_ICON );
    	   }
        }
        else
        {
        	field.setEnabled( true );
        	processField( field, false );
        }
        
        
        
        LOG.exit( "updateFieldsMaxLength" );
    }
    
    /**
     * Resizes each existing filter to the digit count of the current maximum; text already in a
     * field is not trimmed when the limit shrinks.
     */
    protected void updateFieldsMaxLength()
    {
    	LOG.enter( "updateFieldsMaxLength" );
    	
    	updateMaxLength( m_txtZone );
    	updateMaxLength( m_txtPhysicalSite );
    	updateMaxLength( m_txtSubsite );
    	updateMaxLength( m_txtConvSubsystem );
    	updateMaxLength( m_txtDeviceID );
    	updateMaxLength( m_txtTsubID );
    	
    	LOG.exit( "updateFieldsMaxLength" );
    	
    }
    
    private void updateMaxLength( JTextField field )
    {
    	LOG.enter( "updateMaxLength", field );
    	
    	Document doc = field.getDocument();
        
        if ( doc instanceof AbstractDocument )
        {
        	AbstractDocument  adoc =  (AbstractDocument)(doc);
        	DocumentFilter docFilter = adoc.getDocumentFilter();
        	
        	// Only a filter installed by setDocumentFilter is resized; a field without one is left
        	// alone.
        	if ( docFilter instanceof TextDocumentFilter )
        	{
        		( (TextDocumentFilter)(docFilter) ).setMaxLength ( getMaxFieldInputLenght( field ) );
        	}
        }
        
        LOG.exit( "getFieldMaxRange" );
        
    }
    
    /**
     * Returns the number of decimal digits in the field's maximum id, capped at 10, or 1 when
     * there are no constraints or the field is not one of those listed here, such as the logical
     * site.
     */
    private int getMaxFieldInputLenght( JTextField field )
    {
    	LOG.enter( "getFieldMaxRange", field );
    	
    	int range = 1;
    	int value = 1;
    	IpPlanConstraints constraints = m_oIpPlanBean.getConstraints();
    	
    	if ( null != constraints )
    	{
    		if ( field == m_txtZone )
    		{
    			value = constraints.getMaxZoneId();
    			
    		}    		
    		else if ( field == m_txtPhysicalSite )
    		{
    			value = constraints.getSiteIdGlobalMax();
    		}
    		else if ( field == m_txtSubsite || field == m_txtConvSubsystem )
    		{
    			value = constraints.getMaxSubsiteId();
    		}
    		else if ( field == m_txtDeviceID )
    		{
    			value = constraints.getMaxDeviceId();
    		}
    		else if ( field == m_txtTsubID )
    		{
    			value = constraints.getMaxTsubId();
    		}
    	}
    	
    	// Example: for a maximum of 999, 999 >= 10 gives 2, 999 >= 100 gives 3, and 999 < 1000
    	// stops at 3; a maximum of 1000 gives 4, and -1 or any value from 0 to 9 gives 1.
    	while ( value >= Math.pow( 10, range ) && range < 10 )
    	{
    		++range;
    	}
    	
    	LOG.exit( "getFieldMaxRange", range );
		
		return range;
    }
        
    /**
     * Clamps to min before formatting: convertToStr(0, 1) and convertToStr(-2, 1) both give "1",
     * and convertToStr(12, 1) gives "12".
     */
    private String convertToStr( int value, int min )
    {
    	LOG.enter( "convertToStr", value, min );
    	
		if ( value < min )
		{
			value = min;
		}
		
		String str = value + "";
		
		LOG.exit( "convertToStr", str );
		
		return str;
    }
    
    
    private void registerStatusBarListeners()
    {
    	LOG.enter( "registerStatusBarListeners" );
		
        // Needs the status bar created in initComponents; this single listener is reused by every
        // later updateStatusBarListeners call. The hints for the numeric fields come from the bean
        // and follow its subnet.
        statusBarListener = new StatusBarListener ( uiStatusBar );
        statusBarListener.registerComponent( m_cmbSubnet, SUBNET_TOOLTIP );
        statusBarListener.registerComponent( m_txtZone, m_oIpPlanBean.getZoneToolTip() );
        statusBarListener.registerComponent( m_txtPhysicalSite, m_oIpPlanBean.getSiteToolTip() );
        statusBarListener.registerComponent( m_txtSubsite, m_oIpPlanBean.getSubsiteToolTip() );
        statusBarListener.registerComponent( m_txtConvSubsystem, m_oIpPlanBean.getConvSubsystemToolTip() );
        statusBarListener.registerComponent( m_txtDeviceID, m_oIpPlanBean.getDeviceIdToolTip() );
        statusBarListener.registerComponent( m_txtTsubID, m_oIpPlanBean.getTSubIdToolTip() );
                
        statusBarListener.registerComponent( m_butOK, "Calculate DNS Domain Name, Host name and System Name for the device." );
        statusBarListener.registerComponent( m_butCancel, "Return to previous settings and close the window" );
        
        LOG.exit( "updateStatusBarListeners" );
        
    }
    
    /**
     * Runs after each subnet change and from update(); it needs the listener made by
     * registerStatusBarListeners. The OK and Cancel hints are fixed and not refreshed here.
     */
    protected void updateStatusBarListeners()
    {
    	LOG.enter( "updateStatusBarListeners" );
		
        
        statusBarListener.updateComponent( m_txtZone, m_oIpPlanBean.getZoneToolTip() );
                
        statusBarListener.updateComponent( m_txtPhysicalSite, m_oIpPlanBean.getSiteToolTip() );
        statusBarListener.updateComponent( m_txtSubsite, m_oIpPlanBean.getSubsiteToolTip() );
        statusBarListener.updateComponent( m_txtConvSubsystem, m_oIpPlanBean.getConvSubsystemToolTip() );
        statusBarListener.updateComponent( m_txtDeviceID, m_oIpPlanBean.getDeviceIdToolTip() );
        statusBarListener.updateComponent( m_txtTsubID, m_oIpPlanBean.getTSubIdToolTip() );
        statusBarListener.updateComponent( m_cmbSubnet, SUBNET_TOOLTIP );

        LOG.exit( "updateStatusBarListeners" );
    }
    
    
    
    
    /**
     * Shows the panel in a modal dialog and blocks until the dialog is hidden by OK, Cancel or
     * Escape, or closed. Returns 0 after an accepted OK and otherwise the option the panel already
     * held, which starts at 2.
     */
    public static int showDialog( Window parent, IPPlanWizardGUI panel )
    {
    	LOG.enter( "showDialog", parent, panel );
        
        JDialog dialog = new JDialog ( parent, "DNS Service Wizard" );
        dialog.setModal ( true );
        dialog.setDefaultCloseOperation ( JDialog.DISPOSE_ON_CLOSE );
        
        dialog.add ( panel );
        
        final String escapeAction = "escAction";
        KeyStroke escapeKey = KeyStroke.getKeyStroke ( KeyEvent.VK_ESCAPE, 0 );
        
        // Bound on the panel for any focused descendant, so Escape works from every field; it
        // hides the dialog without changing the selected option.
        panel.getInputMap ( WHEN_ANCESTOR_OF_FOCUSED_COMPONENT ).put ( escapeKey, escapeAction );
        panel.getActionMap ().put ( escapeAction, new EscapeAction ( dialog ) );
        
        dialog.getRootPane().setDefaultButton( panel.m_butOK );
        
        dialog.pack();
        
      	EngineUtilities.centerWindow ( dialog );
      	
      	// Saved after packing but before showing, so these texts are the baseline for modified
      	// icons; setSavedValues calls toString on the combo's selection, so a subnet must be
      	// selected.
      	panel.setSavedValues();
      
        // The panel holds the dialog only while it is visible; with m_voWindow null the buttons
        // still set the option but hide nothing.
        panel.setParent ( dialog );
        dialog.setVisible ( true );
        panel.setParent ( null );

        dialog.dispose();
        
        // The dialog is already disposed when the option is read; the panel and its bean keep the
        // edited values for the caller.
        int selection = panel.getSelectedOption ();
        LOG.exit( "showDialog", selection );
        return selection;
    }
    
    public int getSelectedOption()
    {
    	LOG.enter( "getSelectedOption" );
    	
    	LOG.exit( "getSelectedOption", m_nSelectedOption );
    	
    	return m_nSelectedOption;
    }
    
    public void setParent( JDialog window )
    {
    	LOG.enter( "setParent", window );
    	
    	m_voWindow = window;
    	
    	LOG.exit( "setParent" );
    }
    
    /**
     * Hides the given dialog, which ends the modal wait in showDialog, and leaves
     * m_nSelectedOption as it is.
     */
    static final class EscapeAction extends AbstractAction
    {
        private JDialog wizardScreen;
        
        public EscapeAction ( JDialog wizardScreen )
        {
        	LOG.enter( "IPPlanWizardGUI.EscapeAction", wizardScreen );
            this.wizardScreen = wizardScreen;
            LOG.exit( "IPPlanWizardGUI.EscapeAction" );
        }
        
        public void actionPerformed ( ActionEvent e )
        {
        	LOG.enter( "actionPerformed", e );
            wizardScreen.setVisible ( false );
            LOG.exit( "actionPerformed" );
        }
    }
    
    public IPPlanBean getIpPlanBean()
    {
    	LOG.enter( "getIpPlanBean" );
    	LOG.exit( "getIpPlanBean", m_oIpPlanBean );
    	return m_oIpPlanBean;
    }
    
    /**
     * Limits a text field to digits, up to maxLength characters. N_A is accepted whole, in any
     * letter case and without a length check, so setText(N_A) can show it even in a one-digit
     * field.
     */
    public static class TextDocumentFilter extends DocumentFilter 
    {
    	  int maxLength;
    	  /**
    	   * Matches only text made entirely of the ten decimal digits; an empty string also
    	   * matches.
    	   */
    	  private final String allowCharsRegExp = "^["+"0123456789"+"]*$";
    	  private String allowSequence = N_A;
    	  
    	  public TextDocumentFilter(int maxLength) 
    	  {
    		  LOG.enter( "IPPlanWizardGUI.TextDocumentFilter", maxLength );
    		  this.maxLength = maxLength;
    		  LOG.exit( "IPPlanWizardGUI.TextDocumentFilter" );
    	  }
    	  
    	  /**
    	   * Example with maxLength 3: inserting "45" into "1" gives 1 + 2 = 3 and is accepted,
    	   * while "456" would give 4 and is dropped, and "4a" is dropped for a non-digit. A
    	   * rejected insert is discarded silently.
    	   */
    	  public void insertString(DocumentFilter.FilterBypass fp,int offset, 
    	  String string, AttributeSet attr) throws BadLocationException 
    	  {
    		  LOG.enter( "insertString", fp, offset, string, attr );
    		  
    	    if (null != string) 
    	    {
    	    	if ( string.equalsIgnoreCase( allowSequence ) )
    	    	{
    	    		super.insertString(fp, offset, string, attr);
    	    	}
    	    	else
    	    	{ 
    	    		if ( ( fp.getDocument().getLength() + string.length() <= maxLength ) 
		                   	&& 
		                ( string.matches( allowCharsRegExp ) || string.equalsIgnoreCase( allowSequence ) ) ) 
		    	    {
		    	    	super.insertString(fp, offset, string, attr);
		    	    }
    	    	}
    	    }
    	    
    	    LOG.exit( "insertString" );
    	   
    	  }
    	  
    	  /**
    	   * Replaced characters are subtracted from the new length: with maxLength 3, replacing
    	   * one character of "123" with "9" gives 3 + 1 - 1 = 3 and is accepted.
    	   * JTextField.setText replaces the whole document, so a value with more digits than
    	   * maxLength leaves the old text in place.
    	   */
    	  public void replace(DocumentFilter.FilterBypass fp, int offset, int length, 
    	  String string, AttributeSet attrs) throws BadLocationException 
    	  {
    		  LOG.enter( "replace", fp, offset, length, string, attrs );
    		  if (null != string) 
    		  {
    			  if ( string.equalsIgnoreCase( allowSequence ) )
    		    	{
    		    		super.replace(fp, offset, length, string, attrs );
    		    	}
    		  		else 
    		  		{
							if ((fp.getDocument().getLength() + string.length() - length) <= maxLength && 
								(string.matches(allowCharsRegExp))) 
							{
								super.replace(fp, offset, length, string, attrs);
							}
    		  		}
    		  }
    		  LOG.exit( "replace" );
    	  }
    	  
    	  /**
    	   * Changes only the limit for later edits; existing text longer than the new limit stays.
    	   */
    	  public void setMaxLength( int value )
    	  {
    		  LOG.enter( "setFieldMaxRange", value );
    		  
    		  maxLength = value;
    		  
    		  LOG.exit( "setFieldMaxRange" );
    	  }
    }

    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    protected void initComponents() {
        // Must run before anything else in the constructors touches a component. Each editable
        // numeric field reacts to Enter (check with an error dialog, then write to the bean),
        // focus loss (silent check, then write) and key release (silent check).
        m_voDataPanel = new javax.swing.JPanel();
        m_labDeviceValue = new javax.swing.JLabel();
        m_labSubnet = new javax.swing.JLabel();
        m_labDevice = new javax.swing.JLabel();
        m_txtZone = new javax.swing.JTextField();
        m_cmbSubnet = new javax.swing.JComboBox<Subnets>();
        m_labConvSubsystem = new javax.swing.JLabel();
        m_txtConvSubsystem = new javax.swing.JTextField();
        m_labLogicalSite = new javax.swing.JLabel();
        m_labSubsite = new javax.swing.JLabel();
        m_labZone = new javax.swing.JLabel();
        m_txtDeviceID = new javax.swing.JTextField();
        m_labPhysicalSite = new javax.swing.JLabel();
        m_labTsubId = new javax.swing.JLabel();
        m_txtSubsite = new javax.swing.JTextField();
        m_labDeviceID = new javax.swing.JLabel();
        m_txtPhysicalSite = new javax.swing.JTextField();
        m_txtLogicalSite = new javax.swing.JTextField();
        m_txtTsubID = new javax.swing.JTextField();
        m_voButtonsPanel = new javax.swing.JPanel();
        m_voButtonsPanel2 = new javax.swing.JPanel();
        m_butOK = new javax.swing.JButton();
        m_butCancel = new javax.swing.JButton();
        uiStatusBar = new UIStatusBar();

        m_labDeviceValue.setToolTipText("Device type currently being configured.");

        m_labSubnet.setText("Subnet");
        m_labSubnet.setToolTipText("Type of the subnet the device resides in.");

        m_labDevice.setText("Device");
        m_labDevice.setToolTipText("Device type currently being configured.");

        m_txtZone.setToolTipText("Identification number of the zone.");
        m_txtZone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_txtZoneActionPerformed(evt);
            }
        });
        m_txtZone.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                m_txtZoneFocusLost(evt);
            }
        });
        m_txtZone.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        m_cmbSubnet.setToolTipText("Type of the subnet the device resides in.");
        // Every selection change, whether by the user or by setSelectedItem in update(), runs the
        // subnet handler.
        m_cmbSubnet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_cmbSubnetActionPerformed(evt);
            }
        });

        m_labConvSubsystem.setText("Conventional Subsystem");
        m_labConvSubsystem.setToolTipText("Identification number of the conventional subsystem.");

        m_txtConvSubsystem.setToolTipText("Identification number of the conventional subsystem.");
        m_txtConvSubsystem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_txtConvSubsystemActionPerformed(evt);
            }
        });
        m_txtConvSubsystem.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                m_txtConvSubsystemFocusLost(evt);
            }
        });
        m_txtConvSubsystem.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        m_labTsubId.setText("Tsub ID");
        m_labTsubId.setToolTipText("Identification number of the Tsub");

        // The Tsub ID field gets no tooltip here; its status-bar hint comes from
        // registerStatusBarListeners.
        m_txtTsubID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_txtTsubIDActionPerformed(evt);
            }
        });
        m_txtTsubID.addKeyListener( new KeyAdapter()
    	{
    		public void keyReleased (KeyEvent e)
    		{
    			m_txtKeyReleased( e );
    		}
    	});	
        m_txtTsubID.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                m_txtTsubIDFocusLost(evt);
            }
        });


        m_labLogicalSite.setText("Logical Site");
        m_labLogicalSite.setToolTipText("Identification number of the logical site.");

        m_labSubsite.setText("Subsite");
        m_labSubsite.setToolTipText("Identification number of the subsite.");

        m_labZone.setText("Zone");
        m_labZone.setToolTipText("Identification number of the zone.");

        m_txtDeviceID.setToolTipText("Identification number of the device.");
        m_txtDeviceID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_txtDeviceIDActionPerformed(evt);
            }
        });
        m_txtDeviceID.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                m_txtDeviceIDFocusLost(evt);
            }
        });
        m_txtDeviceID.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                m_txtKeyReleased(evt);
           }
        });

        m_labPhysicalSite.setText("Physical Site");
        m_labPhysicalSite.setToolTipText("Identification number of the physical site.");

        m_txtSubsite.setToolTipText("Identification number of the subsite.");
        m_txtSubsite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_txtSubsiteActionPerformed(evt);
            }
        });
        m_txtSubsite.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                m_txtSubsiteFocusLost(evt);
            }
        });
        m_txtSubsite.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        m_labDeviceID.setText("Device ID");
        m_labDeviceID.setToolTipText("Identification number of the device.");

        m_txtPhysicalSite.setToolTipText("Identification number of the physical site.");
        m_txtPhysicalSite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_txtPhysicalSiteActionPerformed(evt);
            }
        });
        m_txtPhysicalSite.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                m_txtPhysicalSiteFocusLost(evt);
            }
        });
        m_txtPhysicalSite.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                m_txtKeyReleased(evt);
            }
        });

        // Display-only: read-only, disabled, unfocusable and without listeners.
        m_txtLogicalSite.setEditable(false);
        m_txtLogicalSite.setEnabled(false);
	m_txtLogicalSite.repaint();
	m_txtLogicalSite.setToolTipText("Identification number of the logical site.");
	m_txtLogicalSite.setFocusable( false );

        // Two columns: the labels on the left, and on the right the device value, subnet combo and
        // text fields, each at a preferred width of 386 that can stretch; rows follow the same
        // order from top to bottom.
        GroupLayout m_voDataPanelLayout = new GroupLayout(m_voDataPanel);
        m_voDataPanel.setLayout(m_voDataPanelLayout);
        m_voDataPanelLayout.setHorizontalGroup(
            m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(m_voDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(m_labDevice)
                    .addComponent(m_labSubnet)
                    .addComponent(m_labZone)
                    .addComponent(m_labLogicalSite)
                    .addComponent(m_labPhysicalSite)
                    .addComponent(m_labSubsite)
                    .addComponent(m_labConvSubsystem)
                    .addComponent(m_labDeviceID)
                    .addComponent(m_labTsubId))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(m_txtConvSubsystem, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                    .addComponent(m_txtSubsite, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                    .addComponent(m_labDeviceValue, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                    .addComponent(m_txtDeviceID, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                    .addComponent(m_txtTsubID, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                    .addComponent(m_cmbSubnet, 0, 386, Short.MAX_VALUE)
                    .addComponent(m_txtZone, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                    .addComponent(m_txtPhysicalSite, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE)
                    .addComponent(m_txtLogicalSite, GroupLayout.DEFAULT_SIZE, 386, Short.MAX_VALUE))
                .addContainerGap())
       );
        m_voDataPanelLayout.setVerticalGroup(
            m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(m_voDataPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labDevice)
                    .addComponent(m_labDeviceValue, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labSubnet)
                    .addComponent(m_cmbSubnet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labZone)
                    .addComponent(m_txtZone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labLogicalSite)
                    .addComponent(m_txtLogicalSite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labPhysicalSite)
                    .addComponent(m_txtPhysicalSite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labSubsite)
                    .addComponent(m_txtSubsite, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labConvSubsystem)
                    .addComponent(m_txtConvSubsystem, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labDeviceID)
                    .addComponent(m_txtDeviceID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(m_voDataPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(m_labTsubId)
                    .addComponent(m_txtTsubID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // One row of equal-width buttons with 25 pixels between them.
        m_voButtonsPanel2.setLayout(new java.awt.GridLayout(1, 0, 25, 0));

        m_butOK.setText(" OK ");
        m_butOK.setToolTipText("Calculate DNS Domain Name, Host name and System Name of the device based on the information present in each field.");
        m_butOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        m_voButtonsPanel2.add(m_butOK);

        m_butCancel.setText("Cancel");
        m_butCancel.setToolTipText("Return to previous settings and close the window.");
        m_butCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                m_butCancelActionPerformed(evt);
            }
        });

        m_voButtonsPanel2.add(m_butCancel);

        m_voButtonsPanel.add(m_voButtonsPanel2);

        // Stacks the data panel, the button row and, after a stretchable gap, the full-width
        // status bar.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(m_voDataPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(m_voButtonsPanel, GroupLayout.DEFAULT_SIZE, 530, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(uiStatusBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(m_voDataPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(m_voButtonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(uiStatusBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Sets 2, the value showDialog reports for anything but an accepted OK, and hides the dialog;
     * the bean keeps whatever the focus-loss and Enter handlers already wrote into it.
     */
    protected void m_butCancelActionPerformed(java.awt.event.ActionEvent evt) {
        LOG.enter( "m_butCancelActionPerformed", evt );
        
        m_nSelectedOption = 2;
        if ( null != m_voWindow )
        {
        	m_voWindow.setVisible( false );
        }       
                
        LOG.exit( "m_butCancelActionPerformed" );
    }

    protected void okButtonActionPerformed(ActionEvent e) {
    	// Only the OK choice proceeds; cancelling or closing this question leaves the wizard open
    	// and unchanged.
    	int result = JOptionPane.showConfirmDialog(this, "Are you sure to perfom changes?", "Confirmation", JOptionPane.OK_CANCEL_OPTION);
		if (result == JOptionPane.OK_OPTION) {

			setIpPlanParameters();

		}

	}


    /**
     * Writes every field into the bean before validating, so the bean holds the entered values
     * even when a field is rejected and the dialog stays open; each text goes through
     * CSSUtilities.parseInt with -2 as the fallback.
     */
    protected void setIpPlanParameters() {
		Subnets type = (Subnets)m_cmbSubnet.getSelectedItem();
        m_oIpPlanBean.setSubnet( type );
        eLastUsedSubnet = type;
        
        m_oIpPlanBean.setZone( CSSUtilities.parseInt( m_txtZone.getText(), -2 ) );
        m_oIpPlanBean.setSite( CSSUtilities.parseInt( m_txtPhysicalSite.getText(), -2 ) );
        
        m_oIpPlanBean.setDeviceId( CSSUtilities.parseInt( m_txtDeviceID.getText(), -2 ) );
        m_oIpPlanBean.setSubsite( CSSUtilities.parseInt( m_txtSubsite.getText(), -2 ) );
        
        // Tsub ID is copied only for Tsub or prime plans, and the conventional subsystem only for
        // conventional subsites; otherwise the bean keeps the values the field handlers may
        // already have set.
        if (m_oIpPlanBean.isTsub() || m_oIpPlanBean.isPrime()) {
        	m_oIpPlanBean.setTsubId( CSSUtilities.parseInt( m_txtTsubID.getText(), -2 ) );
        }
        else if ( m_oIpPlanBean.isConventionalSubsite() )
        {
        	m_oIpPlanBean.setConvSubsystem( CSSUtilities.parseInt( m_txtConvSubsystem.getText(), -2 ) );
        }
        
        // A null result means every enabled field passed its range check, so the option becomes 0
        // before the dialog is hidden.
        JTextField invalidField = findInvalidParameter();
        
        if ( null == invalidField )
        {
        	m_nSelectedOption = 0;
        	
        	if ( null != m_voWindow )
            {
            	m_voWindow.setVisible( false );
            }
        }
        else
        {
        	// The message appears over the main application window and the wizard stays open for
        	// correction.
        	displayErrorDialog( invalidField );
        }
	}
    
    // variables declaration
    protected javax.swing.JButton m_butCancel;
    /**
     * Reached directly by showDialog to make it the default button; it is disabled while the
     * placeholder subnet is selected.
     */
    protected javax.swing.JButton m_butOK;
    private javax.swing.JLabel m_labDeviceValue;
    protected javax.swing.JComboBox<Subnets> m_cmbSubnet;
    protected javax.swing.JLabel m_labConvSubsystem;
    protected javax.swing.JLabel m_labDevice;
    protected javax.swing.JLabel m_labDeviceID;
    protected javax.swing.JLabel m_labTsubId;
    protected javax.swing.JLabel m_labLogicalSite;
    protected javax.swing.JLabel m_labPhysicalSite;
    protected javax.swing.JLabel m_labSubnet;
    protected javax.swing.JLabel m_labSubsite;
    protected javax.swing.JLabel m_labZone;
    protected javax.swing.JTextField m_txtConvSubsystem;
    protected javax.swing.JTextField m_txtDeviceID;
    protected javax.swing.JTextField m_txtTsubID;
    protected javax.swing.JTextField m_txtLogicalSite;
    protected javax.swing.JTextField m_txtPhysicalSite;
    protected javax.swing.JTextField m_txtSubsite;
    protected javax.swing.JTextField m_txtZone;
    protected javax.swing.JPanel m_voButtonsPanel;
    protected javax.swing.JPanel m_voButtonsPanel2;
    protected javax.swing.JPanel m_voDataPanel;
    protected UIStatusBar uiStatusBar;
    // End of variables declaration
    
    protected void m_cmbSubnetActionPerformed(java.awt.event.ActionEvent evt) {
    	LOG.enter( "m_cmbSubnetActionPerformed", evt );
    	
    	// The bean's subnet is set first so the calls that follow read the bean with the new
    	// subnet.
    	m_oIpPlanBean.setSubnet( (Subnets)m_cmbSubnet.getSelectedItem() );
    	
    	boolean changed = false;
    	// Compared by name, ignoring case, with the subnet saved when the dialog opened; before
    	// setSavedValues there is no saved name, so the label never shows as modified.
    	String originalName = savedValues.get( m_cmbSubnet );
    	Object selected = m_cmbSubnet.getSelectedItem();
    	
    	if ( null != originalName && null != selected )
    	{
    		changed =  ! originalName.equalsIgnoreCase( selected.toString() );
    	}
    	setUpChangeBits( m_labSubnet, false, changed );    	
        updateFieldsStatus();
        updateStatusBarListeners();
        // For the placeholder, OK and every text field are greyed out right after
        // updateFieldsStatus enabled them; a real subnet resizes the filters and enables OK.
        if ( m_cmbSubnet.getSelectedItem() ==  Subnets.MOCKSUBNET )
        {
        	greyedOutOkButton();
        }
        else
        {
        	updateFieldsMaxLength();
        	m_butOK.setEnabled( true );
        }
        
        LOG.exit( "m_cmbSubnetActionPerformed" );
    }

    protected void m_txtZoneActionPerformed(java.awt.event.ActionEvent evt) {
        LOG.enter( "m_txtZoneActionPerformed", evt );
        
        // Enter shows the error dialog for an out-of-range value, but the text is written to the
        // bean either way; OK validates again before accepting.
        processField( m_txtZone, true );     
        m_oIpPlanBean.setZone( CSSUtilities.parseInt( m_txtZone.getText(), -2 ) );
       
        LOG.exit( "m_txtZoneActionPerformed" );
    }

    protected void m_txtPhysicalSiteActionPerformed(java.awt.event.ActionEvent evt) {
        LOG.enter( "m_txtPhysicalSiteActionPerformed", evt );
        
        processField( m_txtPhysicalSite, true );
        m_oIpPlanBean.setSite( CSSUtilities.parseInt( m_txtPhysicalSite.getText(), -2 ) ); 
                
        LOG.exit( "m_txtPhysicalSiteActionPerformed" );
    }

    protected void m_txtSubsiteActionPerformed(java.awt.event.ActionEvent evt) {
        LOG.enter( "m_txtSubsiteActionPerformed", evt );
        
        processField( m_txtSubsite, true );
        m_oIpPlanBean.setSubsite( CSSUtilities.parseInt( m_txtSubsite.getText(), -2 ) );
        
        LOG.exit( "m_txtSubsiteActionPerformed" );
    }

    protected void m_txtConvSubsystemActionPerformed(java.awt.event.ActionEvent evt) {
        LOG.enter( "m_txtConvSubsystemActionPerformed", evt );
        
        processField( m_txtConvSubsystem, true );
        m_oIpPlanBean.setConvSubsystem( CSSUtilities.parseInt( m_txtConvSubsystem.getText(), -2 ) );
        
        LOG.exit( "m_txtConvSubsystemActionPerformed" );
    }

    protected void m_txtDeviceIDActionPerformed(java.awt.event.ActionEvent evt) {
        LOG.enter( "m_txtDeviceIDActionPerformed", evt );
        
        processField( m_txtDeviceID, true );
        m_oIpPlanBean.setDeviceId( CSSUtilities.parseInt( m_txtDeviceID.getText(), -2 ) );
        
        LOG.exit( "m_txtDeviceIDActionPerformed" );
    }
    
    /**
     * Same steps as the other Enter handlers, without the log calls.
     */
    protected void m_txtTsubIDActionPerformed(java.awt.event.ActionEvent evt) {
    	processField( m_txtTsubID, true );
    	m_oIpPlanBean.setTsubId( CSSUtilities.parseInt( m_txtTsubID.getText(), -2 ) );
    }
    protected void m_txtZoneFocusLost(java.awt.event.FocusEvent evt)
    {
    	LOG.enter( "m_txtZoneFocusLost", evt );
    	// Focus loss checks silently, setting only the label icon, then writes the parsed text to
    	// the bean; the focus handlers below do the same for their own fields.
    	processField( m_txtZone, false );  
    	m_oIpPlanBean.setZone( CSSUtilities.parseInt( m_txtZone.getText(), -2 ) );
    	LOG.exit( "m_txtZoneFocusLost" );
    }
    
    protected void m_txtPhysicalSiteFocusLost(java.awt.event.FocusEvent evt)
    {
    	LOG.enter( "m_txtPhysicalSiteFocusLost", evt );
    	processField( m_txtPhysicalSite, false );
    	m_oIpPlanBean.setSite( CSSUtilities.parseInt( m_txtPhysicalSite.getText(), -2 ) );
    	
    	LOG.exit( "m_txtPhysicalSiteFocusLost" );
    }
    
    protected void m_txtSubsiteFocusLost(java.awt.event.FocusEvent evt)
    {
    	LOG.enter( "m_txtSubsiteFocusLost", evt );
    	processField( m_txtSubsite, false );
    	m_oIpPlanBean.setSubsite( CSSUtilities.parseInt( m_txtSubsite.getText(), -2 ) );
    	
    	LOG.exit( "m_txtSubsiteFocusLost" );
    }
    
    protected void m_txtConvSubsystemFocusLost(java.awt.event.FocusEvent evt)
    {
    	LOG.enter( "m_txtConvSubsystemFocusLost", evt );
    	processField( m_txtConvSubsystem, false );
    	m_oIpPlanBean.setConvSubsystem( CSSUtilities.parseInt( m_txtConvSubsystem.getText(), -2 ) );
    	
    	LOG.exit( "m_txtConvSubsystemFocusLost" );
    	
    }
    
    protected void m_txtDeviceIDFocusLost(java.awt.event.FocusEvent evt)
    {
    	LOG.enter( "m_txtDeviceIDFocusLost", evt );
    	processField( m_txtDeviceID, false );
    	m_oIpPlanBean.setDeviceId( CSSUtilities.parseInt( m_txtDeviceID.getText(), -2 ) );
    	
    	LOG.exit( "m_txtDeviceIDFocusLost" );
    }
    
    protected void m_txtTsubIDFocusLost(java.awt.event.FocusEvent evt)
    {
    	processField( m_txtTsubID, false );
    	m_oIpPlanBean.setTsubId( CSSUtilities.parseInt( m_txtTsubID.getText(), -2 ) );
    	
    	LOG.exit( "m_txtDeviceIDFocusLost" );
    }
    /**
     * Shared by every editable numeric field, so label icons follow typing in whichever field
     * raised the event.
     */
    protected void m_txtKeyReleased ( java.awt.event.KeyEvent evt )
    {
    	LOG.enter( "m_txtKeyReleased", evt );    	
    	
    	processField( (JTextField)( evt.getSource() ), false );
    	
    	// When the bean says Tsub ID copies the physical site, the Tsub ID field and bean value
    	// are set from the Physical Site text and the field is locked, whichever field was typed
    	// in.
    	if ( m_oIpPlanBean.copyValueFromPhysicalSite() )
    	{
    		m_oIpPlanBean.setTsubId( CSSUtilities.parseInt( m_txtPhysicalSite.getText(), -2 ) );
    		m_txtTsubID.setEnabled( false );
    		m_txtTsubID.setText( m_txtPhysicalSite.getText() );
    		m_txtTsubID.repaint();
    	}
    	
    	LOG.exit( "m_txtKeyReleased" );
    	
    }
    
    /**
     * Returns true when there are no constraints or the field is none of the five checked here,
     * such as the logical site; N/A in a checked field fails the numeric parse and counts as out
     * of range.
     */
    private boolean checkRange( JTextField field )
    {
    	LOG.enter( "checkRange", field );
    	
    	boolean isRanged = true;
    	IpPlanConstraints constraints = m_oIpPlanBean.getConstraints();
    	if ( null != constraints )
    	{
	    	if ( field == m_txtZone)
	        {
	    		isRanged =  checkRange( field.getText(), constraints.getMinZoneId(), constraints.getMaxZoneId() );
	    		
	        }
	         
	        else if ( field == m_txtPhysicalSite )
	        {
	        	// Physical site validity is decided by the constraints object, which gets the raw
	        	// text.
	        	isRanged = constraints.verifySiteId( field.getText());
	        }
	        else if ( field == m_txtSubsite || field == m_txtConvSubsystem )
	        {
	        	isRanged =  checkRange( field.getText(), constraints.getMinSubsiteId(), constraints.getMaxSubsiteId() );
	        }
	        else if ( field == m_txtDeviceID )
	        {
	        	isRanged =  checkRange( field.getText(), constraints.getMinDeviceId(), constraints.getMaxDeviceId() );
	        }
	        else if ( field == m_txtTsubID )
	        {
	        	isRanged =  checkRange( field.getText(), constraints.getMinTsubId(), constraints.getMaxTsubId() );
	        }
    	}
        
        LOG.exit( "checkRange", isRanged );
        
        return isRanged;
    }
    
    /**
     * Inclusive range check on a decimal integer. Example with 1..10: "5" and "10" pass, "11"
     * fails, and "", "N/A" or " 5" throw NumberFormatException inside and give false.
     */
    private boolean checkRange( String value, int min, int max )
    {
    	LOG.enter( "checkRange", value, min, max );
    	
    	boolean isInRange = false;
    	if ( null != value )
    	{
    		try
    		{
    			int nValue = Integer.parseInt( value );
    			if ( min <= nValue && nValue <= max )
    			{
    				isInRange = true;
    			}
    		}
    		catch( NumberFormatException ex )
    		{
    			LOG.info( "Not integer", ex );
    		}
    		
    	}
    	LOG.exit( "checkRange", isInRange );
    	return isInRange;
    }
    
    /**
     * Insertion order is the order findInvalidParameter searches, so the first enabled failing
     * field in this order is the one reported.
     */
    private Map<JTextField,String> errorMap = new LinkedHashMap<JTextField,String>();
    
    /**
     * Keyed by the field objects themselves, so this must run after initComponents; a field not
     * registered here gets the "Unknown error" message.
     */
    private void registerErrorMessages()
    {
    	LOG.enter( "registerErrorMessages" );
    	
    	errorMap.put( m_txtZone,       "The Zone Has Been Incorrectly Entered. Please Correct And Try Again." );
    	errorMap.put( m_txtPhysicalSite,     "The Physical Site Has Been Incorrectly Entered.  Please Correct And Try Again." );
    	errorMap.put( m_txtSubsite,    "The Subsite Has Been Incorrectly Entered. Please Correct And Try Again." );
    	errorMap.put( m_txtConvSubsystem, "The Conventional Subsystem Has Been Incorrectly Entered.  Please Correct And Try Again." );
    	errorMap.put( m_txtDeviceID,   "The Device ID Has Been Incorrectly Entered.  Please Correct And Try Again." ); 
    	errorMap.put( m_txtTsubID,   "The Tsub ID Has Been Incorrectly Entered.  Please Correct And Try Again." );       

    	LOG.exit( "registerErrorMessages" );
    	
    }
    
    private void displayErrorDialog( JTextField invalidParameterField )
    {
        LOG.enter( "displayErrorDialog", invalidParameterField );
    	    	
    	String message = null;
    	
    	if ( null != invalidParameterField )
    	{
    		message = errorMap.get( invalidParameterField );
    	}
        
        if ( null == message )
        {
        	message = "Unknown error";
        	LOG.error( message );
        }
        
        // Shown as a plain message over the main application window, not over the wizard dialog.
        JOptionPane.showMessageDialog ( EngineUtilities.getMainApplicationWindow(), message, "Error",
                JOptionPane.PLAIN_MESSAGE );
        
        LOG.exit( "displayErrorDialog" );
    }
    
    /**
     * Links each editable numeric field to its label for status icons; the logical site has no
     * entry, so it never gets an icon.
     */
    private Map<JTextField,JLabel> labelsMap = new LinkedHashMap<JTextField,JLabel>();

    private void bindLabelsToComponents()
    {
    	LOG.enter( "registerErrorMessages" );
    	labelsMap.put( m_txtZone,       m_labZone );
    	labelsMap.put( m_txtPhysicalSite,     m_labPhysicalSite );
    	labelsMap.put( m_txtSubsite,    m_labSubsite );
    	labelsMap.put( m_txtConvSubsystem, m_labConvSubsystem );
    	labelsMap.put( m_txtDeviceID,   m_labDeviceID );
    	labelsMap.put( m_txtTsubID, m_labTsubId );
    	LOG.exit( "registerErrorMessages" );    	
    }
    
    /**
     * Example: saved text "3" and current "4" within range give the modified icon; "40" out of
     * range gives the error icon and, with failOnError, the error dialog too.
     */
    private void processField( JTextField textField, boolean failOnError )
    {
    	LOG.enter( "processField", textField, failOnError );
    	
    	boolean hasError = false;
    	boolean isModified = false;
    	JLabel label = labelsMap.get( textField );
    	
    	String originalName = savedValues.get( textField );
    	
    	// N/A text, and fields with no saved value, never count as modified.
    	if ( ! N_A.equalsIgnoreCase( textField.getText() ) && null != originalName && ! originalName.equals( textField.getText() ) )
    	{
    		isModified = true;
    	}
    	
    	hasError = ! checkRange( textField );
    	
    	setUpChangeBits( label, hasError, isModified );
    	
    	if ( hasError && failOnError )
    	{
    		displayErrorDialog( textField );
    	
    	}
    	
    	LOG.exit( "processField" );
    }
    
    /**
     * An error beats modified, which beats clear; a null label is ignored.
     */
    protected void setUpChangeBits( JLabel label, boolean hasError, boolean modified )
    {
    	LOG.enter( "setUpChangeBits", label, hasError, modified );
    	if ( null != label )
    	{
    	   if ( hasError )
    	   {
    		   label.setIcon( UIConstants.ERROR_ICON );
    	   }
    	   else if ( modified )
    	   {
    		   label.setIcon( UIConstants.MODIFIED_ICON );
    	   }
    	   else
    	   {
    		   label.setIcon( UIConstants.CLEAR_ICON );
    	   }
    	}
    	LOG.exit( "setUpChangeBits" );
    	
    }
    
    protected void setSavedValues()
    {
    	LOG.enter( "registerErrorMessages" );
    	// Captures the current subnet name and field texts as the baseline for modified icons; a
    	// null selection would make toString throw.
    	savedValues.put( m_cmbSubnet,        m_cmbSubnet.getSelectedItem().toString() );
    	savedValues.put( m_txtZone,          m_txtZone.getText() );
    	savedValues.put( m_txtPhysicalSite,        m_txtPhysicalSite.getText() );
    	savedValues.put( m_txtSubsite,       m_txtSubsite.getText() );
    	savedValues.put( m_txtConvSubsystem, m_txtConvSubsystem.getText() );    	
    	savedValues.put( m_txtDeviceID,      m_txtDeviceID.getText() );
    	savedValues.put( m_txtTsubID,      m_txtTsubID.getText() );
    	LOG.exit( "registerErrorMessages" );
    	
    }
    
    /**
     * Keyed by component and empty until setSavedValues runs, so before that no field or subnet is
     * ever marked modified.
     */
    private Map<JComponent,String> savedValues = new HashMap<JComponent,String>();
    
    /**
     * Returns the first field, in errorMap order, that is enabled and fails checkRange, or null
     * when all pass or the bean has no constraints.
     */
    private JTextField findInvalidParameter()
    {
    	LOG.enter( "findInvalidParameters" );

    	boolean error = false;
        JTextField foundField = null;
        
        if ( null != m_oIpPlanBean.getConstraints() )
        {
        	boolean isConvSubsite = m_oIpPlanBean.isConventionalSubsite();
        
	    	// The loop stops at the first error that is kept; resetting error for a disabled field
	    	// lets it continue.
	    	for ( Iterator<JTextField> iter = errorMap.keySet().iterator(); ! error && iter.hasNext(); )
	    	{
	    		JTextField field = iter.next();
	    		error = ! checkRange( field );
	    		
	    		if ( error )
	    		{
	    			// Disabled fields, such as those showing N/A, are skipped even when their text
	    			// is out of range.
	    			if ( ! field.isEnabled() )
	    			{
	    				error = false;
	    			}
	    			else if ( ! isConvSubsite && m_txtSubsite == field )
	    			{
	    				// Each branch records the same field, so the conventional-subsite tests do
	    				// not change which field is returned.
	    				foundField = field;
	    			}
	    			else if ( isConvSubsite && m_txtConvSubsystem == field )
		    		{
	    				foundField = field;
		    		}
	    			else
	    			{
	    				foundField = field;
	    			}
	    		}
	    	}
        }
    	
    	LOG.exit( "findInvalidParameters", foundField );
    	
    	
    	return foundField;
    }
}
