package css.metadata.convbr.multichnl.adapter;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.metadata.convbr.multichnl.view.MultichannelFrame;

import java.beans.PropertyVetoException;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import pnm.config.configwindow.EnumXField;
import pnm.config.configwindow.XField;
import pnm.newgui.common.NewGuiDataEventsListener;
import pnm.newgui.common.NewGuiFieldsManager;
import pnm.newgui.common.NewGuiTablesManager;
import pnm.newgui.common.NewGuiUtilities;
import pnm.newgui.common.NewGuiWindow;
import pnm.newgui.common.PnmFieldsListener;
import pnm.newgui.common.PnmTablesListener;
import pnm.ui.UIConfigField;
import pnm.ui.UIConfigTable;
import pnm.ui.UIDisabledComboField;
import pnm.ui.UIEnumField;
import pnm.ui.UITextField;
import pnm.util.PnmLogger;

/**
 * This is the class that will drive all interaction with the
 * PNM client for the ConvencionalBR MultichannelAdapter window
 * 
 */
public class MultichannelAdapter extends NewGuiTablesManager
							  implements NewGuiWindow
{
	//Number of non-table fields and of tables managed by this adapter.
	private static final int TOTAL_NONTABLE_FIELD_COUNT = 10;
	/**
	 * Must equal the number of table names handled below, currently four.
	 */
	private static final int TOTAL_TABLES_COUNT = 4;

	// Field and table names. These must match the names
	// in the configuration file.
	public static final String ENHANCED_PRIORITY_FIELD   = "ENHANCED_PRIORITY_FIELD";
	public static final String AUTOCALC_FIELD            = "autocalc_freq";
	public static final String TABLE_NAME_MC_PERS_DIGITAL= "channel_pers_table";
	public static final String TABLE_NAME_MC_PERS_ANALOG = "channel_pers_table_analog";
	public static final String TABLE_NAME_PL_DPL         = "config_pll_list_table";
	public static final String TABLE_NAME_MULTINAC       = "multi_nac_table";

	public static final String FIELD_NAME_MC_DIGITAL_NUMBER     = "convBRMCPersonalityNumber";
	public static final String FIELD_NAME_MC_ANALOG_NUMBER      = "convBRMCPersonalityNumberAnalog";
	public static final String FIELD_NAME_MC_DIGITAL_ROW_STATUS = "convBRMCRowStatus";
	public static final String FIELD_NAME_MC_ANALOG_ROW_STATUS  = "convBRMCRowStatusAnalog";
	public static final String FIELD_NAME_PL_DPL_ROW_STATUS     = "convBRPLRowStatus";
	public static final String FIELD_NAME_PL_DPL_TX_TYPE        = "convBRMCTxSquelchType";
	public static final String FIELD_NAME_PL_DPL_TX_CODE        = "convBRMCTxSquelchCode";
	public static final String FIELD_NAME_PL_DPL_RX_TYPE        = "convBRMCRxSquelchType";
	public static final String FIELD_NAME_PL_DPL_RX_CODE        = "convBRMCRxSquelchCode";
	public static final String FIELD_NAME_PL_DPL_USER_ACCESS    = "convBRMCUserAccess";
	public static final String FIELD_NAME_MULTINAC_ROW_STATUS   = "convBRMCNACRowStatus";
	public static final String FIELD_NAME_PL_DPL_NUMBER         = "convBRMCPLNumber";
	public static final String FIELD_NAME_MULTINAC_NUMBER       = "convBRMCNACNumber";

	public static final int COMBO_IDX_CHANNEL_DISABLED   = 1;

	/** used to define the default display channel */
	public static final int DEFAULT_DISPLAY_CHANNEL_NUM  = 1;

	/** "Row Status" field values  */
	public static final String FIELD_VALUE_ROW_DISABLED = "2";
	public static final String FIELD_VALUE_ROW_ENABLED  = "1";

	/** Squelch Type Field values  */
	public static final String FIELD_VALUE_SQUELCH_TYPE_PL = "2";
	public static final String FIELD_VALUE_SQUELCH_TYPE_CSQ = "1";

	/** the number of PL/DPL entry rows in the PL/DPL table per multichannel entry */
	public static final int PL_DPL_TABLE_ROWS_FOR_CHANNEL = 14;

	/** the number of Multinac entry rows in the Multinac table per multichannel entry */
	public static final int MULTINAC_TABLE_ROWS_FOR_CHANNEL = 8;

	/**
	 * Both sentinels are below 1, so getChannelIdx maps them to -1.
	 */
	public static final int USE_ONLY_CODE_TABLE_NUM       = -1;
	public static final int PARAM_NOT_APPL                = -2;

	/** map of retrieved Multi PL/DPL numbers to PnmRowId values */
	private Map<Integer,Integer> PlDplNumToRowId = null;

	/** map of retrieved Multinac entry numbers to PnmRowId values */
	private Map<Integer,Integer> MultinacNumToRowId = null;

	/** map of digital personality ids to analog personality ids */
	private Map<Integer,Integer> m_digitalToAnalogRowId = null;
	
	private static final PnmLogger LOG = PnmLogger.getPnmLogger( MultichannelAdapter.class );

	private final NewGuiFieldsManager m_NonTableFieldsManager;

	/**The Multichannel window that is being managed by this object */
	protected MultichannelFrame m_voFrame                         = null;
	protected MultichnlDependencyMgr   m_oDependencyMgr      = null;
	protected DependencyManagerRunner  m_oDepmanagerRunner   = null;
	private Object m_oWindowId;
	private DataEventsHandler   m_eventsHandler;
	private boolean 		    bShowDataCompletnessMsgBox = true;

	/** Used for control retrieval when using the single channel panel API */
	public static final   int GUI_CONTROLS_CHANNEL_IDX = 0;
	
	/** Enhanced priority fields for the one channel panel GUI... only one data handler needed */
	PriorityFieldsHandler m_oPriorityField             = null;

	/** Autocalculate fields for the one channel panel GUI... only one data handler needed */
	AutocalcFieldHandler  m_oAutocalcField             = null;

	/** for Multichannel panel, list of individual channel field manager instances */
	private List<PriorityFieldsHandler> listPriorityFields = null;

	/** for Multichannel panel, list of individual channel field manager instances */
	private List<AutocalcFieldHandler> listAutocalcFields = null;

	public MultichannelAdapter()
	{
		super( null, TOTAL_TABLES_COUNT );
		LOG.enter( "MultichannelAdapter" );

		//allow some resources to be garbage collected before creating the GUI
		System.gc();
		// System.gc and runFinalization are only requests to the JVM. Alternating them lets
		// objects released by finalizers be collected on the next pass.
		System.runFinalization();
		System.gc();
		System.runFinalization();
		System.gc();

		//create the frame first
		m_voFrame = new MultichannelFrame( this, true );

		// The per-channel handler lists exist only in the multichannel GUI. The one-panel GUI uses
		// the single m_oPriorityField and m_oAutocalcField created in handleScreensReady, and
		// every use of the lists is guarded by isOnePanelGui.
		if(!m_voFrame.isOnePanelGui())
		{
			listPriorityFields = new ArrayList<PriorityFieldsHandler>();
			listAutocalcFields = new ArrayList<AutocalcFieldHandler>();
		}

		// The events handler is created before the fields manager, which takes it as its listener.
		m_oDependencyMgr = new MultichnlDependencyMgr( this );
		m_oDepmanagerRunner = new DependencyManagerRunner( m_oDependencyMgr );
		m_eventsHandler = new DataEventsHandler();
		setEventsListener( m_eventsHandler );

		//create the field manager
		m_NonTableFieldsManager = new NewGuiFieldsManager( m_eventsHandler, TOTAL_NONTABLE_FIELD_COUNT );

		//assign the one panel mode table event listener in the parent class
		if( true == m_voFrame.isOnePanelGui())
		{
			// Replaces the parent's table event handler, so indicator changes are routed to the
			// shared one-panel controls.
			m_oPnmTablesEventHandler = new OnePanelModePnmTableEventsHandler();
		}

		LOG.exit( "MultichannelAdapter" );
	}


	/**
	 * Show the managed window.
	 */
	public void  showWindow()
	{
		LOG.enter( "MultichannelAdapter:showWindow" );
		if (null != m_voFrame )
		{
			try
			{
				// The frame is deiconified before it is shown. A veto from setIcon skips show and
				// setSelected, and the veto is only logged.
				if ( m_voFrame.isIcon() )
				{
					m_voFrame.setIcon( false );
				}
				m_voFrame.show();
				m_voFrame.setSelected( true );
			}
			catch ( PropertyVetoException pve )
			{
				LOG.error( "MultichannelAdapter:showWindow - "
						 + "UIInternalFrame.setSelected(true) vetoed" );
			}
		}
		LOG.exit( "MultichannelAdapter:showWindow" );
	}


	/**
	 * Enforces the default value for the Multinac table and PL/DPL table row disabled fields based
	 * on the Channel table selectable personality operations for each channel entry.
	 */
	private void enforceDefaultFieldValues()
	{
		String sDefVal    = null;
		int nChannelIdx   = 0;

		//find and initialize the first multichannel row rowstatus
		//to enabled and its digital/analog personality mapping
		nChannelIdx = getChannelIdx( DEFAULT_DISPLAY_CHANNEL_NUM );
		// Channel display number 1 is always enabled in both the digital and the analog table. The
		// analog row id is unboxed from the digital-to-analog map, so that channel must have an
		// analog mapping.
		setTableCellSavedValue( TABLE_NAME_MC_PERS_DIGITAL, FIELD_NAME_MC_DIGITAL_ROW_STATUS, 
				                     nChannelIdx, FIELD_VALUE_ROW_ENABLED );
		setTableCellSavedValue( TABLE_NAME_MC_PERS_ANALOG, FIELD_NAME_MC_ANALOG_ROW_STATUS, 
				                     m_digitalToAnalogRowId.get(nChannelIdx), FIELD_VALUE_ROW_ENABLED );

		//default the first row for each multichannel entry in
		//the multinac table based on the channel's personality operation
		int nRowCount = 0;
		TableInfo oTable = getTableInfo(TABLE_NAME_MULTINAC);
		if ( null != oTable)
		{
			nRowCount = oTable.getNumberOfRows();
		}
		// nIdx walks the first multinac number of each channel (1, 9, 17, ...).
		// nDefStatusRowSkipped counts the matching channel display number (1, 2, 3, ...). A block
		// with no row is skipped but still counted, so the two stay in step.
		for ( int nIdx = 1, nDefStatusRowSkipped = 1; nIdx <= nRowCount ; nIdx += MULTINAC_TABLE_ROWS_FOR_CHANNEL, nDefStatusRowSkipped++ )
		{
			if ( true == MultinacNumToRowId.containsKey(nIdx) )
			{
				String sOpField = getFieldValueInRow( TABLE_NAME_MC_PERS_DIGITAL, 
						"convBRMCPersonalityOperation", getChannelIdx( nDefStatusRowSkipped ));
				sDefVal = FIELD_VALUE_ROW_ENABLED;
				// A personality operation of "1" disables the first multinac row. Any other value,
				// including null, enables it.
				if ( "1".equals( sOpField ))
				{
					sDefVal = FIELD_VALUE_ROW_DISABLED;
				}
				setTableCellSavedValue( TABLE_NAME_MULTINAC, FIELD_NAME_MULTINAC_ROW_STATUS, 
						                     MultinacNumToRowId.get(nIdx), sDefVal );
			}
		}
		
		//default the first row for each MultiPL/DPL table multichannel entry 
		//based on the channel's personality operation
		nRowCount = 0;
		oTable = getTableInfo(TABLE_NAME_PL_DPL);
		if ( null != oTable)
		{
			nRowCount = oTable.getNumberOfRows();
		}
		for ( int nIdx = 1, nDefStatusRowSkipped = 1; nIdx <= nRowCount; nIdx++ )
		{
			// Only the first PL/DPL number of each channel (1, 15, 29, ...) is defaulted.
			// nDefStatusRowSkipped advances only there, so it always equals that channel's display
			// number.
			if( 0 == (nIdx-1) % PL_DPL_TABLE_ROWS_FOR_CHANNEL )
			{
				Integer nPlDplRowId = PlDplNumToRowId.get(nIdx );
				if (  true == PlDplNumToRowId.containsKey( nIdx ) )
				{
					String sOpField = getFieldValueInRow( TABLE_NAME_MC_PERS_DIGITAL, 
							"convBRMCPersonalityOperation", getChannelIdx( nDefStatusRowSkipped ));
					sDefVal = FIELD_VALUE_ROW_DISABLED;
					// Here "1" or "3" enables the first PL/DPL row and any other operation
					// disables it. For "1" this is the opposite of the multinac rule above.
					if ( "1".equals( sOpField )
						     || "3".equals( sOpField ) )
					{
						sDefVal = FIELD_VALUE_ROW_ENABLED;
					}
					setTableCellSavedValue( TABLE_NAME_PL_DPL, FIELD_NAME_PL_DPL_ROW_STATUS, 
							                             nPlDplRowId, sDefVal);
				}
				nDefStatusRowSkipped++;
			}
		}
		// Runs after the row-status defaults have been written.
		enforceDefaultSquelchTypeValues();
	}

	/**
	 * For the first PL/DPL row of each multichannel entry, sets the TX/RX Squelch Type
	 * to CSQ when the read code is "0". For the other rows, sets the TX/RX code to "670"
	 * when the Squelch Type is PL and the read code is "0".
	 */
	private void enforceDefaultSquelchTypeValues()
	{
		//set multichannel PL/DPL table defaults
		int nRowCount = 0;
		TableInfo oTable = getTableInfo(TABLE_NAME_PL_DPL);
		if ( null != oTable)
		{
			nRowCount = oTable.getNumberOfRows();
		}
		for ( int nIdx = 1; nIdx <= nRowCount; nIdx++ )
		{
			// nRowId is null when the number has no row. The first-row branch checks containsKey,
			// but the other branch passes it to int parameters, so every number from 1 to the row
			// count must be in the map.
			Integer nRowId = PlDplNumToRowId.get(nIdx );
			if( 0 == (nIdx-1) % PL_DPL_TABLE_ROWS_FOR_CHANNEL )
			{
				if (  true == PlDplNumToRowId.containsKey( nIdx ) )
				{
					// On a channel's first entry, a read code of "0" switches the type to CSQ. The
					// code itself is left as read.
					String sCurVal = getReadSquelchCode(true, nRowId);				
					if ( null != sCurVal && sCurVal.equals("0"))
					{
						setTableCellSavedValue( TABLE_NAME_PL_DPL, FIELD_NAME_PL_DPL_TX_TYPE, nRowId, 
							                            FIELD_VALUE_SQUELCH_TYPE_CSQ );	
					}
					
					sCurVal = getReadSquelchCode(false, nRowId);				
					if ( null != sCurVal && sCurVal.equals("0"))
					{
						setTableCellSavedValue( TABLE_NAME_PL_DPL, FIELD_NAME_PL_DPL_RX_TYPE, nRowId, 
                                FIELD_VALUE_SQUELCH_TYPE_CSQ );	
					}
				}
			}
			else
			{
				boolean bUpdate = false;

				//see if this is a row with a "PL" type and a "0" code
				String sCode = "";
				XField  ctrl = getCallbackObjForCell( TABLE_NAME_PL_DPL,
						FIELD_NAME_PL_DPL_RX_TYPE, nRowId);

				if ( ctrl != null)
				{
					// On the other entries, only a PL type with a read code of "0" is changed.
					// Rows of any other type keep their code.
					if (FIELD_VALUE_SQUELCH_TYPE_PL.equals(ctrl.get_current_value())) 
					{
						sCode = getReadSquelchCode( false, nRowId);
						if ( null != sCode && sCode.equals("0"))
						{
							bUpdate = true;
						}
					}
				}
				if (bUpdate)
				{ 
					setTableCellSavedValue( TABLE_NAME_PL_DPL, FIELD_NAME_PL_DPL_RX_CODE, nRowId, 
				                "670" );
				}

				//see if this is a row with a "PL" type and a "0" code
				bUpdate = false;
				ctrl = getCallbackObjForCell( TABLE_NAME_PL_DPL,
						FIELD_NAME_PL_DPL_TX_TYPE, nRowId);
				if ( ctrl != null)
				{
					if (FIELD_VALUE_SQUELCH_TYPE_PL.equals(ctrl.get_current_value())) 
					{
						sCode = getReadSquelchCode( true, nRowId);
						if ( null != sCode && sCode.equals("0"))
						{
							bUpdate = true;
						}
					}
				}
				if (bUpdate)
				{
					setTableCellSavedValue( TABLE_NAME_PL_DPL, FIELD_NAME_PL_DPL_TX_CODE, nRowId, 
				                "670" );		
				}
			}
		}										
	}

	/**
	 * Gets the PL code read from the device for the requested row id.  If
	 * the field holds an out-of-enum value from population, that value is returned.
	 * 
	 * @param bTx - if true, retrieves the tx access code value.
	 * @param nRowId - the row id to read.
	 * @return String code value
	 */
	private String getReadSquelchCode( boolean bTx, int nRowId )
	{
		XField ctrl = null;
		if (bTx)
		{
			ctrl = getCallbackObjForCell( TABLE_NAME_PL_DPL,
					FIELD_NAME_PL_DPL_TX_CODE, nRowId);
		}
		else
		{
			ctrl = getCallbackObjForCell( TABLE_NAME_PL_DPL,
					FIELD_NAME_PL_DPL_RX_CODE, nRowId);
		}
		
		String sVal = null;
		if (ctrl != null)
		{
			sVal = ctrl.get_current_value();
			// The out-of-enum value kept from population takes precedence over the current value.
			// A device value outside the enum list is therefore still the one compared.
			if (ctrl.hasOutOfEnumValFromPopulation())
			{
				sVal = ctrl.getOutOfEnumValFromPopulation();
			}
		}
		return sVal;
	}

	/**
	 * 
	 * convenience method to avoid multiple lines of code
	 * @param tableName
	 * @param fieldName
	 * @param nRowId
	 * @param value
	 */
	private void setTableCellSavedValue( String tableName,
			String fieldName, int nRowId, String value)
	{
		XField  ctrl = getCallbackObjForCell( tableName,
				fieldName, nRowId);
		
		if ( ctrl != null)
		{
			// Saved, commit and current value are set to the same value, so the cell carries no
			// difference between them. A cell without an XField is left alone.
			ctrl.set_saved_value(value);
			ctrl.set_commit_value(value);
			ctrl.set_current_value(value);
		}
	}	

	/**
	 * This method is used by the PNM GUI application to retrieve the name by which this
	 * window is referred to within the application.
	 */
	public String getWindowName()
	{
		return m_voFrame.getTitle();
	}


	public PnmFieldsListener getPnmFieldsListener() {
		return m_NonTableFieldsManager.getPnmFieldsListener();
	}


	@Override
	public PnmTablesListener getPnmTablesListener() {
		return super.getPnmTablesListener();
	}


	/**
	 * This method is used by the PNM GUI application to retrieve a reference to the Java
	 * Swing JInternalFrame object for this window.
	 */
	public JInternalFrame getJInternalFrame()
	{
		return (JInternalFrame)m_voFrame;
	}




	/**
	 * This method is used by the PNM GUI application to close the managed window.
	 */
	public void closeWindow()
	{
		LOG.enter( "closeWindow" );

		m_voFrame.dispose();

		LOG.exit( "closeWindow" );
	}


	/**
	 * Initialize the appearance of a GUI control field based on information
	 * in a data field object.
	 * <p> </p>
	 * @param oField the data field to be displayed
	 * @param control the GUI control used to display and edit the data field's value
	 */
	protected void initializeControl( XField oField, UIConfigField control, RowInfo rowInfo )
	{
		if ( ( oField != null ) && ( control != null ) )
		{
			// Set the field in UI... for getting field handle when user clicks on table cell or field
			control.setCallbackObject(oField, null);

			// field is read-only for field states 0 and 2
			boolean bfEditable = true;
			// Field states 0 and 2 make the control read-only. Every other state leaves it
			// editable.
			if ((0 == oField.get_field_state()) ||
				(2    == oField.get_field_state())) {
				bfEditable = false;
			}
			control.setEditable( bfEditable );

			// Initialize the list of items appropriate for this enumeration
			if( oField instanceof EnumXField && null != oField.getEnumLabels() && null != oField.getEnumValues() )
			{
				if( control instanceof UIDisabledComboField )
				{
					EnumXField oEnumField = (EnumXField)oField;
					UIDisabledComboField oEnhancedControl = (UIDisabledComboField)control;

					oEnhancedControl.setItems(oEnumField.getEnumLabels(),
										      oEnumField.getEnumValues(),
										      oEnumField.getInitialValue(),
										      oEnumField.getDisableLastItem());

				}
				else if( control instanceof UIEnumField )
				{
					// The row id must be an Integer. It is turned into a friendly row id before
					// the always-enabled check.
					initEnumControlAppearance(oField, control,
			    	                          getFriendlyRowId( oField.get_group_name(),
			    	                    		                   (Integer)oField.get_row_id() ));
				}
			}

			// Set the field value
			control.setValue(oField.get_current_value());

			// Set the field indicator
			control.setIndicator(oField.get_change_indicator());
		}
		else
		{
			LOG.error( "initializeControl - error initializing control" );
		}
	}


	/**
	 * Wrapper to method value updates for enumerated cells.
	 * 
	 * Upper call must ensure non-null items.
	 * @param oField
	 * @param control
	 * @param nRowIdx
	 */
	private void initEnumControlAppearance(XField oField,
			                               UIConfigField control,
			                               int nRowIdx)
	{
		EnumXField oEnumField = (EnumXField)oField;
		if( null != oEnumField.getEnumLabels() && null != oEnumField.getEnumValues() )
		{

			// Items are replaced before the always-enabled check, which may then disable the
			// control.
			control.setItems(oEnumField.getEnumLabels(),
				             oEnumField.getEnumValues(),
				             oEnumField.getInitialValue());	

			//disable channel "1" row enabled fields since they cannot be
			//edited!
			if ( true == isAlwaysEnabledField( nRowIdx, oField.get_field_name() ) )
			{
				NewGuiUtilities.disableField(oField, control, true);
			}
		}
	}



	/**
	 * Gets the GUI control for the given field.
	 */
	public UIConfigField getControlForField(String sFieldName, int nChannel )
	{
		// GUI_CONTROLS_CHANNEL_IDX is passed as the row. In this form, code-table controls belong
		// to the channel in digital row 0, and nChannel is the entry index.
		return getControlForField(sFieldName, GUI_CONTROLS_CHANNEL_IDX, nChannel);
	}


	/**
	 * Gets the GUI control for the given field.
	 */
	public UIConfigField getControlForField(String sFieldName, int nRowId, int nChannel )
	{
		int nTableRowId         = -1;
		UIConfigField ret	   = null;

		//handle special case when the retrieval is for a non-table row from the one-channel panel GUI
		if	(   ( false == ENHANCED_PRIORITY_FIELD.equals( sFieldName ))
				 && ( false == AUTOCALC_FIELD.equals( sFieldName ) ) )
	    {
			//field represents a table cell
	    	String sTableName = getTableContainingFieldName( sFieldName );
		    if ( null != sTableName )
		    {
		    	if ( sTableName.equals(TABLE_NAME_PL_DPL) )
		    	{
		    		//map the passed row ID to the TableRowId.  The table
		    		//might not currently have a row for this friendly id
		    	    nTableRowId = getPlDplTableRowId(nRowId, nChannel );
		    	    // A negative row id means no row exists for that entry. The method then
		    	    // returns null.
		    	    if ( nTableRowId >= 0 )
		    	    {
				    	ret = getControlForTableCell( sTableName,
				    			 						   nTableRowId,
				    						               sFieldName, true );
				    	// The channel number is appended to the component name, so controls for
				    	// different channels get distinct names.
				    	setNameParameter(ret, new String( "" + nChannel ));
		    	    }
		    	    else
		    	    {
		    	    	LOG.error( "getControlForField - cannot find PLDPL row" );
		    	    }
		    	}
		    	else if ( sTableName.equals(TABLE_NAME_MULTINAC) )
		    	{
		    		//map the passed row ID to the TableRowId.  The table
		    		//might not currently have a row for this friendly id
		    	    nTableRowId = getMultinacTableRowId( nRowId, nChannel );
		    	    if ( nTableRowId >= 0 )
		    	    {
				    	ret = getControlForTableCell( sTableName,
				    			 						   nTableRowId,
				    						               sFieldName, true );
				    	setNameParameter(ret, new String( "" + nChannel ));
		    	    }
		    	    else
		    	    {
		    	    	LOG.error( "getControlForField - cannot find Multinac row" );
		    	    }
		    	}
		    	else if ( sTableName.equals(TABLE_NAME_MC_PERS_ANALOG) )
		    	{
		    		//map the passed row ID to the TableRowId.  The table
		    		//might not currently have a row for this friendly id
		    	    if ( m_digitalToAnalogRowId.containsKey( nRowId ))
		    	    {
                        // containsKey is checked first because the Integer is unboxed.
                        int nAnalogRowId = m_digitalToAnalogRowId.get( nRowId);
				    	ret = getControlForTableCell( sTableName,
				    			 						   nAnalogRowId,
				    						               sFieldName, true );
				    	setNameParameter(ret, new String( "" ));
		    	    }
		    	    else
		    	    {
		    	    	LOG.error( "getControlForField - no analog table row for channel id: " + nRowId );
		    	    }
		    	}
		    	else
		    	{
		    		ret = getControlForTableCell( sTableName, nRowId, sFieldName, true);
		    		setNameParameter(ret, new String( "" ));
		    	}
		    }
		    //not a table field... so get the manager object
		    else
		    {
		    	if ( m_NonTableFieldsManager.getFields().contains( sFieldName ) )
		    	{
					ret = m_NonTableFieldsManager.createNewGuiManagedDefaultControl( sFieldName );
					setNameParameter(ret, new String( "" ));
		    	}
		    	else
		    	{
		    		// An unknown field name yields a placeholder text control carrying
		    		// "FIELDNOTFOUND" rather than null.
		    		ret = new UITextField(sFieldName, false, false, true, "FIELDNOTFOUND", 4);
		    	}
		    }
	    }
	    else if ( ENHANCED_PRIORITY_FIELD.equals( sFieldName ) )
	    {
	    	ret = getEnhancedPriorityControl( nChannel );
			setNameParameter(ret, new String( "" ));
	    }
	    else
	    {
			// The autocalc control is named when it is created, so no name is set here.
			ret = getAutocalcControl( nChannel );
	    }
		
		return ret;
	}


	/**
	 * gets the existing autocalc control or creates a new one
	 * @param nRowId - data model row id (not friendly row id)
	 * @return UIConfigField - the autocalc control
	 */
	private UIConfigField getAutocalcControl( int nRowId )
	{
		UIConfigField ret = null;

		if ( false == m_voFrame.isOnePanelGui() )
		{
			// There is one handler per channel row, and it is reused. The first request for a row
			// creates and keeps it.
			for (AutocalcFieldHandler handler: listAutocalcFields)
			{
				if (handler.getChannelIdx() != nRowId)
				{
					continue;
				}
				UIConfigField ctrl = handler.getGuiControl();
				if ( null != ctrl )
				{
					ret = ctrl;
					break;
				}
			}
			if ( null == ret)
			{
				AutocalcFieldHandler autoCalcFieldHandler = null;
				autoCalcFieldHandler = createAutocalcField(nRowId);
				ret = autoCalcFieldHandler.getGuiControl();
				listAutocalcFields.add(autoCalcFieldHandler);
			}
		}
		else
		{
			// In one-panel mode this stays null until handleScreensReady creates the handler.
			if ( m_oAutocalcField != null)
			{
				ret = m_oAutocalcField.getGuiControl();
			}
		}

		return ret;

	}


	/**
	 * @param nRowId
	 * @return the new autocalc field handler
	 */
	private AutocalcFieldHandler createAutocalcField( int nRowId )
	{
		AutocalcFieldHandler autoCalcFieldHandler;
		// getNumberOfChannels must be valid here, so the digital table has to exist before any
		// handler is created.
		autoCalcFieldHandler = new AutocalcFieldHandler(getNumberOfChannels(), nRowId);
		setNameParameter(autoCalcFieldHandler.getGuiControl(), new String( "autocalc" + nRowId ));
		return autoCalcFieldHandler;
	}
	
	
	/**
	 * gets the existing enhanced priority control or creates a new one
	 * @param nRowId
	 * @return UIConfigField - the enhanced priority control
	 */
	private UIConfigField getEnhancedPriorityControl( int nRowId )
	{
		UIConfigField ret = null;
		if ( false == m_voFrame.isOnePanelGui() )
		{
			for ( PriorityFieldsHandler handler: listPriorityFields )
			{
				if ( handler.getChannelIdx() != nRowId )
				{
					continue;
				}
				UIConfigField ctrl = handler.getGuiControl();
				if ( null != ctrl )
				{
					ret = ctrl;
					break;
				}
				
			}
			if ( null == ret)
			{
				PriorityFieldsHandler priorityFieldHandler = null;
				priorityFieldHandler = createEnhancedPriorityField(nRowId);
				ret = priorityFieldHandler.getGuiControl();
				listPriorityFields.add(priorityFieldHandler);
			}
		}
		else
		{
			if( m_oPriorityField != null)
			{
				ret = m_oPriorityField.getGuiControl();
			}
		}

		return ret;
	}


	/**
	 * @param nRowId
	 * @return the new enhanced priority field handler
	 */
	private PriorityFieldsHandler createEnhancedPriorityField( int nRowId )
	{
		PriorityFieldsHandler priorityFieldHandler;
		XField wlPriority = null;
		XField rptrPriority = null;
		XField phonePriority = null;
		XField localPriority = null;
		
		wlPriority    = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
				                          "convBRMCWlPriority", nRowId);
    	rptrPriority  = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
				                          "convBRMCRptrPriority", nRowId);
		phonePriority = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
				                           "convBRMCPhonePriority", nRowId);
		localPriority = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
				                          "convBRMCLocalPriority", nRowId);

		priorityFieldHandler = new PriorityFieldsHandler(wlPriority, rptrPriority, phonePriority, localPriority);
		// The row index is stored so getEnhancedPriorityControl can find this handler again.
		priorityFieldHandler.setChannelIdx(nRowId);
		
		setNameParameter(priorityFieldHandler.getGuiControl(), new String( "priorities" + nRowId ));
		
		return priorityFieldHandler;
	}


	/**
	 * Set name parameter for controls for which this parameter is useful.
	 * 
	 * @param control - control to set name
	 * @param str - adds string to label
	 */
	private void setNameParameter( UIConfigField control, String str )
	{
		if ( control != null &&
			 control.getLabel() != null)
		{
			// The label must be a JLabel. The component name becomes the label text plus str, for
			// example the label followed by "priorities3".
			control.getComponent().setName( (( JLabel )control.getLabel()).getText() + str);
		}
	}

	/**
	 * Determine if a field is one of the fields that is to enabled always,
	 * regardless if the channel is enabled, such as fields that can be
	 * opted in or out of the multichannel entry.
	 * 
	 * @param  nRowId - the row id of the field, used for identifying table fields
	 * @param sField - the field name to test for inclusion.
	 * @return boolean, true if field is an enable field.
	 */
	private boolean isAlwaysEnabledField( int nRowId, String sField )
	{
		boolean bAlwaysEnabledField = false;

		//Forces first pl/dpl agreement fields to always have enabled state
		if (  FIELD_NAME_PL_DPL_ROW_STATUS.equals( sField )
		    || FIELD_NAME_PL_DPL_USER_ACCESS.equals( sField ) )
		{

			// The first entry of each channel is always enabled: PL/DPL numbers 1, 15, 29, ... and
			// multinac numbers 1, 9, 17, .... For the channel tables only display number 1
			// qualifies. The number field must parse as an int, or NumberFormatException is
			// thrown.
			int nIdx = Integer.parseInt( getFieldValueInRow( TABLE_NAME_PL_DPL,
					                                         FIELD_NAME_PL_DPL_NUMBER,
					                                         nRowId ));
			if ( 0 == (nIdx - 1 ) % PL_DPL_TABLE_ROWS_FOR_CHANNEL )
			{
				bAlwaysEnabledField = true;
			}
		}
		else if ( FIELD_NAME_MULTINAC_ROW_STATUS.equals( sField ) )
		{
			//forces first multinac agreement field to have enabled state
			int nIdx = Integer.parseInt(getFieldValueInRow( TABLE_NAME_MULTINAC, FIELD_NAME_MULTINAC_NUMBER, nRowId ));
			if ( 0 == (nIdx - 1 ) % MULTINAC_TABLE_ROWS_FOR_CHANNEL )
			{
				bAlwaysEnabledField = true;
			}
		}
		else if ( FIELD_NAME_MC_DIGITAL_ROW_STATUS.equals( sField ) )
		{
			//forces first multichannel agreement fields to have enabled state
			int nIdx = getChannelDisplayNumber(nRowId);
			if ( 1 == nIdx )
			{
				bAlwaysEnabledField = true;
			}
		}
		else if ( FIELD_NAME_MC_ANALOG_ROW_STATUS.equals( sField ) )
		{
			//forces first multichannel agreement fields to have enabled state
			int nIdx = Integer.parseInt( getFieldValueInRow( TABLE_NAME_MC_PERS_ANALOG, FIELD_NAME_MC_ANALOG_NUMBER, nRowId));
			
			if ( 1 == nIdx)
			{
				bAlwaysEnabledField = true;
			}
		}
		return bAlwaysEnabledField;
	}


	/**
	 * Gets the personality number (channel display number) stored
	 * in the digital channel table row with the passed index.
	 * 
	 * @param nChannelIdx - table row index
	 * @return channel display number
	 */
	public int getChannelDisplayNumber( int nChannelIdx )
	{
		LOG.enter( "getChannelDisplayNumber", nChannelIdx );

		// The personality number must parse as an int, or NumberFormatException is thrown.
		int nChannelNum = Integer.parseInt( getFieldValueInRow( 
				TABLE_NAME_MC_PERS_DIGITAL, FIELD_NAME_MC_DIGITAL_NUMBER, nChannelIdx ));
		
		LOG.exit( "getChannelDisplayNumber", nChannelNum );
		return nChannelNum;
	}


	/**
	 * Gets the table row id for the passed channel display number
	 * 
	 * @param channelDisplayNumber - integer channel ordinal number
	 * @return table row index, or -1 if not found
	 */
	public int getChannelIdx( int channelDisplayNumber )
	{
		LOG.enter( "getChannelIdx", channelDisplayNumber );
		int nRowIdx = -1;
		
		// Display numbers are 1-based. Anything below 1, including USE_ONLY_CODE_TABLE_NUM and
		// PARAM_NOT_APPL, gives -1 without a search.
		if ( 1 <= channelDisplayNumber) 
		{
			nRowIdx = getFirstRowIdxMatchingFieldValue( TABLE_NAME_MC_PERS_DIGITAL,
					    FIELD_NAME_MC_DIGITAL_NUMBER, String.valueOf( channelDisplayNumber ));
		}
		
		LOG.exit( "getChannelIdx", nRowIdx );
		
		return nRowIdx;
	}

	/**
	 * Determines if the row is enabled for use by checking
	 * the "ROW ENABLED" state field for the passed row id.
	 * 
	 * @param nRowIndex
	 * @return boolean true if row is enabled
	 */
	public boolean isChannelEnabled( int nRowIndex )
	{
		LOG.enter( "isChannelEnabled", nRowIndex );
		boolean bEnabled    = true;

		String sStatus = getFieldValueInRow( TABLE_NAME_MC_PERS_DIGITAL, 
				FIELD_NAME_MC_DIGITAL_ROW_STATUS, nRowIndex );

		// Any status other than "2", including null, counts as enabled.
		if ( FIELD_VALUE_ROW_DISABLED.equals( sStatus ) )
		{
			bEnabled    = false;
		}

		LOG.exit( "isChannelEnabled", bEnabled );
		return bEnabled;

	}


	/**
	 * Gets the row enabled state for the passed row in
	 * the Multinac table.  Used during filtering of disabled
	 * multichannel entries from the GUI.
	 * 
	 * @param nChannelIdx - int - multichannel entry row id
	 * @param nMultinacIdx - int - the row index for the MultiNAC entry
	 * @return boolean - true if enabled
	 */
	public boolean isMultiNacRowEnabled( int nChannelIdx, int nMultinacIdx)
	{
		boolean ret = true;
		int nRowId = getMultinacTableRowId( nChannelIdx, nMultinacIdx );
		
		// A missing row reports the entry as disabled.
		if ( nRowId >= 0)
		{
			String sStatus = getFieldValueInRow( TABLE_NAME_MULTINAC, 
			                       FIELD_NAME_MULTINAC_ROW_STATUS, nRowId );

		    if ( FIELD_VALUE_ROW_DISABLED.equals( sStatus ))
		    {
			    ret = false;
		    }
		}
		else
		{
			LOG.error("isMultiNacRowEnabled - couldn't find row id");
			ret = false;
		}
		return ret;
	}


	/**
	 * Gets the row enabled state for the passed row in
	 * the PL/DPL table.  Used during filtering of disabled
	 * multichannel entries from the GUI.
	 * 
	 * @param nChannelIdx - int - multichannel entry row id
	 * @param nPlDplIdx - int - the row index for the PL/DPL entry
	 * @return boolean - true if enabled
	 */
	public boolean isPlDplRowEnabled( int nChannelIdx, int nPlDplIdx)
	{
		boolean ret = true;
		int nRowId = getPlDplTableRowId( nChannelIdx, nPlDplIdx );
		
		// A missing row reports the entry as disabled.
		if ( nRowId >= 0)
		{
			String sStatus = getFieldValueInRow( TABLE_NAME_PL_DPL, 
			                          FIELD_NAME_PL_DPL_ROW_STATUS, nRowId );

		    if ( FIELD_VALUE_ROW_DISABLED.equals( sStatus ))
		    {
			    ret = false;
		    }
		}
		else
		{
			LOG.error("isPlDplRowEnabled - couldn't find row id");
			ret = false;
		}
		return ret;
	}


	/**
	 * Retrieves the MultiNac  table row identifier for the
	 * given multichannel entry row and Multinac entry row indexes
	 * 
	 * @param nChannelIdx - int - the row idx for the multichannel entry
	 * @param nMultinacIdx - int - the row index for the MultiNAC entry
	 * @return int - the table row identifier, or -1 if not found
	 */
	private int getMultinacTableRowId( int nChannelIdx, int nMultinacIdx)
	{
		int nRowId = getChannelDisplayNumber( nChannelIdx );
		// Multinac numbers are 1-based and laid out in blocks of MULTINAC_TABLE_ROWS_FOR_CHANNEL
		// per channel display number; nMultinacIdx is 0-based. Example: display number 3 with
		// index 2 gives (3-1)*8 + 2 + 1 = 19. Only map membership is checked, so an index of 8 or
		// more lands in the next channel's block.
		nRowId = ((nRowId - 1) * MULTINAC_TABLE_ROWS_FOR_CHANNEL ) + nMultinacIdx + 1;
		int nMultiNacRowId = -1;
		
		if ( true == MultinacNumToRowId.containsKey(nRowId) )
		{
			nMultiNacRowId = MultinacNumToRowId.get(nRowId);
		}
		return nMultiNacRowId;
	}

    /**
     * Builds a map of Multinac Number/Table row id
     */
	private void createMultinacToRowIdSearchMap()
	{
		MultinacNumToRowId = new TreeMap<Integer,Integer>();

		//create search map mapping of multinac number to index
		TableInfo oTable = getTableInfo(TABLE_NAME_MULTINAC);
		if ( null != oTable)
		{
			// Maps the number stored in each row to that row's index. A non-numeric number throws
			// NumberFormatException, and a duplicate number keeps the later row. Without the table
			// the map stays empty and every lookup misses.
			for(int nIdx = 0; nIdx < oTable.getNumberOfRows(); nIdx++)
			{
				Integer iNacRowNum = Integer.parseInt(getFieldValueInRow( 
						TABLE_NAME_MULTINAC, FIELD_NAME_MULTINAC_NUMBER, nIdx));
				MultinacNumToRowId.put(iNacRowNum, nIdx);
			}
		}
	}

    /**
     * builds map of mappings of digital personalities to analog
     * personalities.
     */
	private void createDigitalToAnalogRowIdSearchMap()
	{
		m_digitalToAnalogRowId = new TreeMap<Integer,Integer>();

		// getNumberOfChannels returns -1 when the digital table is missing, so the loop does not
		// run.
		for (int nIdx =0; nIdx < this.getNumberOfChannels(); nIdx ++)
		{
			String sField = getFieldValueInRow( TABLE_NAME_MC_PERS_DIGITAL,
					                             FIELD_NAME_MC_DIGITAL_NUMBER, nIdx);
 
			int analogRowId = getFirstRowIdxMatchingFieldValue( TABLE_NAME_MC_PERS_ANALOG,
                                          FIELD_NAME_MC_ANALOG_NUMBER, sField );
			
			// Channels whose personality number has no analog row are left out of the map. Callers
			// that check containsKey then skip them.
			if ( 0 <= analogRowId )
			{
				m_digitalToAnalogRowId.put( nIdx, analogRowId );
			}
			else
			{
				LOG.error( "createDigitalToAnalogRowIdSearchMap - couldnt find analog row id for pers num: " + sField );
			}
		}
	}
	
	
	/**
	 * Retrieves the PL + DPL table row identifier for the
	 * given multichannel entry row and Muli-PL/DPL entry row indexes
	 * 
	 * @param nChannelIdx - int - the row idx for the multichannel entry
	 * @param nPlDplIdx - int - the row index for the PL/DPL entry
	 * @return int - the table row identifier, or -1 if not found
	 */
	private int getPlDplTableRowId( int nChannelIdx, int nPlDplIdx)
	{
		int nRowId = getChannelDisplayNumber( nChannelIdx );
		// Same layout with blocks of PL_DPL_TABLE_ROWS_FOR_CHANNEL. Example: display number 2 with
		// index 0 gives (2-1)*14 + 0 + 1 = 15, the first PL/DPL entry of channel 2.
		nRowId = ((nRowId - 1) * PL_DPL_TABLE_ROWS_FOR_CHANNEL ) + nPlDplIdx + 1;
		int nPlDplRowId = -1;
		
		if ( true == PlDplNumToRowId.containsKey(nRowId) )
		{
			nPlDplRowId = PlDplNumToRowId.get( nRowId );
		}
		
		return nPlDplRowId;
	}

	
	/**
     * Builds a map of MultiPl/DPL Number/Table row id
     */
	private void createPlDplToRowIdSearchMap()
	{
		PlDplNumToRowId = new TreeMap<Integer,Integer>();

		//create search map mapping of multi pl/dpl number to index
		TableInfo oTable = getTableInfo(TABLE_NAME_PL_DPL);
		if ( null != oTable)
		{
			// Same rules as the multinac map.
			for(int nIdx = 0; nIdx < oTable.getNumberOfRows(); nIdx++)
			{
				Integer iNacRowNum = Integer.parseInt(getFieldValueInRow( 
						TABLE_NAME_PL_DPL, FIELD_NAME_PL_DPL_NUMBER, nIdx));
				PlDplNumToRowId.put(iNacRowNum,nIdx);
			}
		}
		
	}


	public int getNumberOfChannels()
	{
		LOG.enter( "getNumberOfChannels" );
		// Stays -1, not 0, when the table is missing.
		int nNumChannels = -1;
		
		TableInfo oTable = getTableInfo(TABLE_NAME_MC_PERS_DIGITAL);
		if ( null != oTable)
		{
			nNumChannels = oTable.getNumberOfRows();
		}
		LOG.exit( "getNumberOfChannels", nNumChannels);
		return nNumChannels;
	}


	/**
	 * Handle setting or clearing the analog multichannel personality's
	 * enabled state
	 * 
	 * @param nRowIdx - table row index
	 * @param bEnable - boolean, true sets full enabled status
	 */
	public void handlePersonalityEnabledStateChange(int nRowIdx,
			boolean bEnable)
	{
		// Mirrors the digital enabled state onto the mapped analog row. A channel without an
		// analog mapping is ignored.
		if (m_digitalToAnalogRowId.containsKey( nRowIdx))
		{
			setFieldValueInRow( TABLE_NAME_MC_PERS_ANALOG, FIELD_NAME_MC_ANALOG_ROW_STATUS,
					m_digitalToAnalogRowId.get( nRowIdx ),
					bEnable ? FIELD_VALUE_ROW_ENABLED : FIELD_VALUE_ROW_DISABLED, true);
		}
	}


	/**
	 * Clears the indicators of the enhanced priority controls.
	 */
	public void applyChanges()
	{
		if ( false == m_voFrame.isOnePanelGui() )
		{
			for ( PriorityFieldsHandler handler : listPriorityFields)
			{
				// Every listed handler is assumed to have a control.
				handler.getGuiControl().setIndicator(0);
			}
		}
		else
		{
			// In one-panel mode only the single shared priority control is reset.
			if( m_oPriorityField != null
				&& m_oPriorityField.getGuiControl() != null )
			{
				m_oPriorityField.getGuiControl().setIndicator(0);
			}
		}
	}


	/**
	 * Gets the value of a table field, the autocalculate field or a non-table field.
	 *
	 * @param fieldName - the field name
	 * @param nDisplayNumber - the channel display number
	 * @param nChannelNumber - the entry number within the channel, used for access code tables
	 * @return the field value
	 */
	public String getFieldValue(String fieldName, int nDisplayNumber, int nChannelNumber)
	{
		String sTable = null;
		String sField = null;
		
		//test if this is a table field
		sTable = getTableContainingFieldName(fieldName);
		if ( null != sTable)
		{
			sField = getFieldValueInRow(sTable, fieldName, getTableRowId(
					nDisplayNumber, nChannelNumber, sTable));
		}
		else if( AUTOCALC_FIELD.equals( fieldName ))
		{
			sField = getAutocalculateValue( nDisplayNumber );
        }
		//test for non-table field
		else
		{
			sField = m_NonTableFieldsManager.getFieldValue(fieldName);
		}
		
		return sField;
	}


	/**
	 * Get a table field's enabled status.
	 * 
	 * Redirects the call to the appropriate table method or safe-redirects to the
	 * parent method pending it as a non-table field.
	 * 
	 * @param sFieldName - the field name
	 * @param nRowId - the channel display number
	 * @param nChannelId - the entry number within the channel
	 * @return - if true, returns the enabled status of the field
	 */
	public boolean getFieldEnabledState(String sFieldName, int nRowId, int nChannelId)
	{
		boolean bRet = true;

		String sTable = null;
		
		//test if this is a table field
		sTable = getTableContainingFieldName(sFieldName);
		
		if ( null != sTable)
		{
			bRet = super.getFieldEnabledStateInRow( sTable, sFieldName, getTableRowId(
					nRowId, nChannelId, sTable ));
		}
		//handle non-table fields; the autocalculate field is
		//always reported as enabled
		else if ( false == AUTOCALC_FIELD.equals( sFieldName ))
		{
			bRet = m_NonTableFieldsManager.getFieldEnabledState(sFieldName);
		}
		
		return bRet;
	}


	/**
	 * Retrieves the autocalculate value for the channel with the given display number.
	 * @param channelIdx - the channel display number
	 * @return "1" or "0" as a string
	 */
	private String getAutocalculateValue(int channelIdx)
	{
		String sAutoCalcValue = null;

		// The display number is converted to a row index before the lookups. The result stays null
		// when no control or handler exists.
		int    selectedChannelDisplayNumber = getChannelIdx( channelIdx );
		if ( false == m_voFrame.isOnePanelGui() )
		{
			UIConfigField control = getAutocalcControl( selectedChannelDisplayNumber );

			if (null != control)
			{
				// The autocalc control's component is cast to JCheckBox.
				JCheckBox checkbox = (JCheckBox) control.getComponent();

				if (checkbox.isSelected())
				{
					sAutoCalcValue = "1";
				}
				else
				{
					sAutoCalcValue = "0";
				}
			}
		}
		else
		{
			if ( m_oAutocalcField != null )
			{
				sAutoCalcValue = m_oAutocalcField.getValueForChannel( selectedChannelDisplayNumber );
			}
 		}

		return sAutoCalcValue;
	}


	/**
	 * Determines if the passed field is in an access code table
	 * or not.
	 * 
	 * @param  sFieldName - the field name
	 * @return boolean
	 */
	boolean isAccessCodeTableField( String sFieldName)   
    {
    	boolean bRet = false;
		String sTable = getTableContainingFieldName(sFieldName);
		if ( null != sTable)
		{
			if ( sTable.equals(TABLE_NAME_PL_DPL) 
				 || sTable.equals(TABLE_NAME_MULTINAC))
			{
				bRet = true;
			}
		}
		return bRet;
    }

	
	/**
	 * Retrieves the correct table row id for the given 
	 * parameters.  If nDisplayPersId is not
	 * -1, uses that field to find the correct row index, 
	 * otherwise uses nEntryId.
	 * 
	 * Meant to be used with access code tables.  The 
	 * nEntryId field is always the PL/DPL table row number
	 * within the current personality.
	 *  
	 * @param nDisplayPersId - int - the display number of the desired parent multichannel entry
	 * @param nEntryId - int - the display number of the desired child entry
	 * @param sTable - String - the table name
	 * @return int - the PNM row index
	 */
	private int getTableRowId(int nDisplayPersId, int nEntryId, String sTable)   
    {
        int nRet = -1;
        int nChannelIdx = getChannelIdx(nDisplayPersId);

        if ( sTable.equals(TABLE_NAME_PL_DPL))
        {
        	//if user passes in a display personality, uses the passed parent and child ids
        	if ( nDisplayPersId != USE_ONLY_CODE_TABLE_NUM )
        	{
				// nEntryId is 1-based and is converted to the 0-based index getPlDplTableRowId
				// expects. Example: display number 2, entry 1 gives PL/DPL number 15.
				nRet = getPlDplTableRowId( nChannelIdx, 
						               ( nEntryId - 1 ));
        	}
        	//if user passes in the pl/dpl number only, use that field to find the row
        	else if ( true == PlDplNumToRowId.containsKey(nEntryId))
        	{
				// With USE_ONLY_CODE_TABLE_NUM, nEntryId is the PL/DPL number itself, for example
				// 15 for the first entry of channel 2.
				nRet = PlDplNumToRowId.get(nEntryId);
        	}
        }
		else if ( sTable.equals(TABLE_NAME_MULTINAC))
		{
        	//if user passes in a display personality, uses the passed parent and child ids
        	if ( nDisplayPersId != USE_ONLY_CODE_TABLE_NUM )
        	{
				nRet = getMultinacTableRowId( nChannelIdx, (nEntryId - 1 ));
        	}
        	//if user passes in the multinac number only, use that field to find the row
        	else if ( true == MultinacNumToRowId.containsKey(nEntryId))
        	{
				// Likewise, nEntryId is the multinac number itself, for example 9 for the first
				// entry of channel 2.
				nRet = MultinacNumToRowId.get(nEntryId);
        	}
		}
        else if ( sTable.equals( TABLE_NAME_MC_PERS_ANALOG ))
        {
        	//map given display personality id to a table row id
        	if ( m_digitalToAnalogRowId.containsKey( nChannelIdx ))
        	{
        		// Analog rows are reached through the digital row index. The result is -1 when
        		// there is no analog mapping.
        		nRet = m_digitalToAnalogRowId.get( nChannelIdx );
        	}
        }
        else	
        {
        	// For the digital table nEntryId is ignored and the channel row index is returned.
        	// That is -1 if the display number is unknown.
        	nRet= nChannelIdx;
        }
        
        return nRet;
     }
	
	
	/**
	 * Update a GUI field value.
	 */
	public void setFieldValue(String fieldName, String value, int nDisplayChannelField, int nChannelIdx )
	{
		String sTable = getTableContainingFieldName(fieldName);
		
		// This only logs. The write below still runs.
		if ( "convBRMCMultiPL".equals( fieldName ) && nDisplayChannelField == 1)
		{
			LOG.info( "setFieldValue - field: " + fieldName + 
		              " is not defined for the multichannel screen" );
		}
		
		// Lookup order: table field first, then non-table field, then the autocalc pseudo field.
		if ( null != sTable)
		{
			super.setFieldValueInRow( sTable, fieldName, getTableRowId(
					nDisplayChannelField, nChannelIdx, sTable ), value, true);
		}
        //handle non-table field
		else if ( true == m_NonTableFieldsManager.getFields().contains( fieldName ) )
		{
			m_NonTableFieldsManager.setFieldValue(fieldName, value, true );
		}
		else if ( true == AUTOCALC_FIELD.equals( fieldName ) )
		{
			setAutocalculateValue( value, nDisplayChannelField );
		}
		else
		{
			LOG.error( "setFieldValue - field: " + fieldName + 
			           " is not defined for the multichannel screen" );			
		}
	}


	/**
	 * This method updates the value field of the autocalculate control.
	 * 
	 * When operating in Multi-channel GUI mode, it uses the position in the Channel Personality number
	 * field, in the Channel Personality table, to update its State value.
	 * In the One-Channel mode, it output its State based on the selected channel's Personality.
	 * 
	 * @param value - value to set for the control
	 * @param channelDisplayNumber - 1 based number
	 */
	private void setAutocalculateValue(String value, int channelDisplayNumber)
	{
		int channelIdx = getChannelIdx( channelDisplayNumber );
		// In the multichannel GUI this creates the channel's autocalc handler if none exists yet.
		final UIConfigField control = getAutocalcControl( channelIdx );
		
		//for Multichannel GUI
		if (false == m_voFrame.isOnePanelGui() ) 
		{
			if (null != control)
			{
				// The autocalc control's component is cast to JCheckBox. Any value other than "1",
				// including null, clears it.
				JCheckBox checkbox = (JCheckBox)control.getComponent();

				if ("1".equals( value))
				{
					checkbox.setSelected( true );
				}
				else
				{
					checkbox.setSelected( false );
				}		
			}
		}
		else if( m_oAutocalcField != null)
        {
    		// In one-panel mode the value is kept per channel in the single handler. The shared
    		// checkbox follows only when this channel is the one displayed.
    		m_oAutocalcField.setValueForChannel( channelIdx, value );
    		
    		//One Channel GUI
			if ( m_voFrame.getSelectedChannelPersonalityNum() == channelDisplayNumber )
			{
				if (null != control)
				{
					JCheckBox checkbox = (JCheckBox)control.getComponent();

					if ("1".equals( value))
					{
						checkbox.setSelected( true );
					}
					else
					{
						checkbox.setSelected( false );
					}		
				}
			}
        }
	}
	
	
	/**
	 * Used for non-table fields only.
	 * 
	 * Calls the Field Manager's method of the same name,
	 * which in turn only changes the value, leaving the handling
	 * of dependencies to the caller.
	 * 
	 * @param fieldName
	 * @param value
	 */
    void setNonTableFieldValueNoChangeProcessing(String fieldName, String value )
    {
    	// Check if the field is a table or standalone
		String sTable = getTableContainingFieldName(fieldName);
		
		if ( null != sTable)
		{
			LOG.error( "setFieldValueNoProcessing - table fields not supported! " + fieldName );
		}
        //handle non-table field
		else if ( true == m_NonTableFieldsManager.getFields().contains( fieldName ) )
		{
			m_NonTableFieldsManager.setFieldValueNoProcessing(fieldName, value );
		}
		else
		{
			LOG.error( "setFieldValueNoProcessing - field: " + fieldName + 
			           " is not defined for the multichannel screen" );			
		}
    }
	
	/**
	 * Sets the enumeration values for table fields only.
	 * 
	 * @param fieldName - the name of the target field
	 * @param labels - the list of labels to set
	 * @param values - the matching list of values
	 * @param selectedIndex - the index of the selected item.
	 * @param bTranslateXrssDataFormat - passed on to the table cell update
	 * @param nChannelNumber - the channel number only used for table fields.
	 */
	void setTableFieldEnumValues(String fieldName, List<String> labels, List<Integer> values, int selectedIndex, boolean bTranslateXrssDataFormat , int nChannelNumber )
	{
		String sTable = getTableContainingFieldName(fieldName);
		
		if ( null != sTable)
		{
			// The entry id is passed as PARAM_NOT_APPL. Only the channel part of getTableRowId
			// resolves the row here.
			setCellEnumValues( sTable, fieldName, getTableRowId(nChannelNumber, PARAM_NOT_APPL, sTable), labels, values, selectedIndex, bTranslateXrssDataFormat );
		}
		else
		{
			LOG.error( "setFieldEnumValues - field: " + fieldName + 
			           " is not supported in this method." );			
		}	
	}
	
	
	/**
	 * Sets the value of fields not contained in this class, by calling
	 * the NewGuiUtilities method.
	 */
	void setOtherScreenFieldValue(String sFieldName, String sValue, String sScreenName )
	{
		NewGuiUtilities.updatePnmFieldValue( sScreenName, sFieldName, sValue, true);
	}
	
	
	/**
	 * Sets the Int field value for table fields.
	 * 
	 * @param sFieldName - the name of the target field
	 * @param nValue - the int value to write to the data value
	 * @param nChannelNumber - the channel number only used for table fields.
	 * @param nParentChannelNum - the entry number within the channel
	 */
	void setIntFieldValue(String sFieldName, int nValue, int nChannelNumber, int nParentChannelNum )
	{
		String sTable = getTableContainingFieldName(sFieldName);
		
		if ( null != sTable)
		{
			super.setIntFieldValueInRow( sTable, sFieldName, getTableRowId(
					nChannelNumber, nParentChannelNum, sTable ), nValue, true);
		}
		else if ( ! m_NonTableFieldsManager.getFields().contains( sFieldName ) )
		{
			LOG.error( "setFieldValue - field: " + sFieldName + 
			           " is not defined for the multichannel screen" );			
		}
	}
	

	/**
	 * Sets the enabled state for a field.
	 * 
	 * @param sFieldName
	 * @param bEnable
	 * @param nDisplayNumber
	 * @param nChannelNumber
	 */
	void setFieldEnabledStatus(String sFieldName, boolean bEnable, int nDisplayNumber, int nChannelNumber )
	{
		String sTable = getTableContainingFieldName(sFieldName);
		
		if ( null != sTable)
		{
			super.setCellEnabledStatus( sTable, 
					getTableRowId(nDisplayNumber, nChannelNumber, sTable), sFieldName, bEnable);
		}
		else if ( m_NonTableFieldsManager.getFields().contains( sFieldName ) )
		{
			m_NonTableFieldsManager.setFieldEnabledState( sFieldName, bEnable);
		}
		else if ( ENHANCED_PRIORITY_FIELD.equals( sFieldName ) )
		{
			// A display number that is not found gives row index -1, which is passed on unchanged.
			int channelIdx = getChannelIdx( nDisplayNumber);

			if ( false == m_voFrame.isOnePanelGui() )
			{
				final UIConfigField control = getEnhancedPriorityControl(channelIdx);
				if (null != control)
				{
					NewGuiUtilities.changeFieldEnabledStatusFromDependency(null, control, bEnable);
				}
								
			}
			else
			{
				// In one-panel mode the state goes to the four priority cells of that channel. The
				// shared control changes only when the same channel is displayed.
				String[] priorityFields = { "convBRMCWlPriority",
										    "convBRMCRptrPriority",
										    "convBRMCPhonePriority",
										    "convBRMCLocalPriority" };
				
				for (String priority: priorityFields)
				{
					XField ctrl = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
							priority, channelIdx);

					NewGuiUtilities.changeFieldEnabledStatusFromDependency(ctrl, null, bEnable);
				}
				if( m_oPriorityField != null
						&& m_voFrame.getSelectedChannelPersonalityNum() == nDisplayNumber )
				{
					if ( m_oPriorityField.getGuiControl() != null)
					{
						NewGuiUtilities.changeFieldEnabledStatusFromDependency(null, m_oPriorityField.getGuiControl(), bEnable);
					}
				}
			}
		}
		else if ( AUTOCALC_FIELD.equals( sFieldName ))
		{
			int channelIdx = getChannelIdx( nDisplayNumber);
			final UIConfigField control = getAutocalcControl(channelIdx);

			if ( false == m_voFrame.isOnePanelGui() )
			{
				if (null != control)
				{
					NewGuiUtilities.changeFieldEnabledStatusFromDependency(null, control, bEnable);
				}
			}
			else
			{
				if ( m_oAutocalcField != null )
				{
					// The state is kept per channel in the handler. The shared control changes
					// only when this channel is displayed.
					m_oAutocalcField.setEnabledStatusForChannel(channelIdx, bEnable);
						
					if ( m_voFrame.getSelectedChannelPersonalityNum() == nDisplayNumber )
					{
						if (null != control)
						{
							NewGuiUtilities.changeFieldEnabledStatusFromDependency(null, control, bEnable);
						}
					}
				}				
			}
		}
		else
		{
			LOG.error( "setFieldValue - field: " + sFieldName + 
			           " is not defined for the multichannel screen" );			
		}
	}

	/**
	 * Clears the Disabled by Dependency flag for a field.
	 * 
	 * Redirects the call to the appropriate table method or safe-redirects to the
	 * parent method pending it as a non-table field.
	 * 
	 * @param sFieldName - the field name
	 * @param nDisplayNumber - the channel display number
	 * @param nChannelNumber - the entry number within the channel
	 */
	void clearFieldDsblByDependencyFlag( String sFieldName, int nDisplayNumber, int nChannelNumber )
	{
		String sTable = getTableContainingFieldName(sFieldName);
		
		if ( null != sTable)
		{
			super.clearCellDsblByDependencyFlag( sTable, 
					getTableRowId(nDisplayNumber, nChannelNumber, sTable), sFieldName);
		}
		else if ( m_NonTableFieldsManager.getFields().contains( sFieldName ) )
		{
			m_NonTableFieldsManager.clearFieldDsblByDependencyFlag( sFieldName);
		}
		else
		{
			LOG.error( "setFieldValue - field: " + sFieldName + 
			           " is not defined for the multichannel screen" );			
		}
	}


	/**
	 * Handles setting the enumerated ID for a field.
	 * 
	 * Sets the field and then explicitly refreshes its indicator.
	 */
	void setFieldEnumId( String fieldName, int enumId , int nDisplayNumber, int nChannelNumber, boolean sync, boolean pending)
	{
		String sTable = getTableContainingFieldName(fieldName);

		if ( null != sTable)
		{
			int nRowId = getTableRowId(nDisplayNumber, nChannelNumber, sTable);
			super.setCellEnumId(  sTable, fieldName , nRowId , enumId, sync, pending);
			super.refreshCellIndicator( sTable, fieldName, nRowId );
		}
		else if ( m_NonTableFieldsManager.getFields().contains( fieldName ) )
		{
			m_NonTableFieldsManager.setFieldEnumId( fieldName , enumId , sync, pending);
			m_NonTableFieldsManager.refreshFieldIndicator(fieldName);
		}
		else
		{
			LOG.error( "setFieldValue - field: " + fieldName + 
			           " is not defined for the multichannel screen" );			
		}
	}


	/**
	 * Takes two text values and sets the min and max range values
	 * for table fields only.
	 * 
	 * @param fieldName
	 * @param strMinValue
	 * @param strMaxValue
	 * @param nDisplayNum
	 * @param nChannelNumber
	 */
	void setFieldMinAndMaxValues( String fieldName, String strMinValue, String strMaxValue, int nDisplayNum, int nChannelNumber )
	{
		String sTable = getTableContainingFieldName(fieldName);

		if ( null != sTable)
		{
			super.setCellMinAndMaxValues( sTable, fieldName , 
					getTableRowId(nDisplayNum, nChannelNumber, sTable), strMinValue, strMaxValue );
		}
		else if ( ! m_NonTableFieldsManager.getFields().contains( fieldName ) )
		{
			LOG.error( "setFieldValue - field: " + fieldName + 
			           " is not defined for the multichannel screen" );			
		}

	}

	
	/**
	 * Set the enum values for non-table fields only.
	 *	 
     * @param labels		list of strings associated with this object's enumerated values
     * @param values		list of values associated with this object's enumerated values
     * @param selectedIndex	index (integer) of initially selected enumeration
     * @param nDisplayNumber	not used
     * @param nChannelNumber	not used
     */
    void setFieldEnumValues(String fieldName, List<String> labels, 
    		List<Integer> values, int selectedIndex, int nDisplayNumber, int nChannelNumber)
    {
    	String sTable = getTableContainingFieldName(fieldName);
		
    	if ( null == sTable)
    	{
    		if ( true == m_NonTableFieldsManager.getFields().contains( fieldName ))
    		{
    			m_NonTableFieldsManager.setFieldEnumValues(fieldName, labels, values, selectedIndex );
    		}
    		else
    		{
    			LOG.error( "setFieldValue - field: " + fieldName + 
    					   " is not defined for the multichannel screen" );	    			
    		}
    	}
	}
	

	public void setWindowId(Object oValue)
	{
		m_oWindowId = oValue;
	}

	public Object getWindowId()
	{
		return m_oWindowId;
	}


	/**
	 * Sets an error condition for a field in either the Multicannel
	 * table or a non-table field.
	 * 
	 * @param strFieldName - name of field
	 * @param bHasError - condition
	 * @param nDisplayNumber - channel display number
	 * @param nChannelNumber - the entry number within the channel
	 */
	public void setErrorStateForField(String strFieldName, boolean bHasError, int nDisplayNumber, int nChannelNumber )
	{
		LOG.enter("setErrorStateForField", strFieldName, bHasError, nDisplayNumber, nChannelNumber );
		String sTable = getTableContainingFieldName(strFieldName);

		if ( sTable != null )
		{
			super.setErrorStateForCell(sTable, strFieldName, getTableRowId(
					nDisplayNumber, nChannelNumber, sTable ), bHasError);
		}
		else if ( false == m_NonTableFieldsManager.getFields().contains( strFieldName ) )
		{
			LOG.error( "setFieldValue - field: " + strFieldName + 
			           " is not defined for the multichannel screen" );			
		}
	}
	
	
   /**
	 * Retrieve the GUI control for a table cell. In one panel mode, non-combo
	 * requests are redirected to the control of the selected channel.
	 *
	 * <p> </p>
	 * @param sTableGrp the table pnm group name
	 * @param friendlyRowIdObj the row id
	 * @param nColumnId the column id
	 * @param bIsCombo combo flag
	 * @return the control
	 */
	@Override
	protected UIConfigField getControlForTableCellFromPnmRowId( String sTableGrp, Integer friendlyRowIdObj, int nColumnId, boolean bIsCombo )
	{
		UIConfigField oRetControl = null;


		// In one-panel mode, non-combo requests go through getOneGuiModeControl and may return
		// null. Combo requests always use the parent lookup.
		if ( false != m_voFrame.isOnePanelGui() && false == bIsCombo) 
		{
			oRetControl = getOneGuiModeControl(sTableGrp, friendlyRowIdObj, nColumnId );

		}
		else
		{
			oRetControl = super.getControlForTableCellFromPnmRowId( sTableGrp, friendlyRowIdObj, nColumnId, bIsCombo);
		}
		
		return oRetControl;
	}


	/**
     * Returns appropriate edit control for the channel personality currently selected 
     * in the single window GUI.
     * 
     * <p>This method does not synchronize the returned object to the EDT!
     * 
	 * @param sTableGrp - name of Table
	 * @param friendlyRowIdObj - Friendly Row Id
	 * @param nColumnId - column number
	 * @return UIConfigField - the control, or null
	 */
	private UIConfigField getOneGuiModeControl( String sTableGrp, Integer friendlyRowIdObj, Integer nColumnId )
	{
		UIConfigField oRetControl = null;

		//test if the object is correctly initialized and is not shutting down.
		if ( true == m_voFrame.isOnePanelGui() 
			 && m_oEventsListener.isFieldChangeNotificationOn() )
		{
			
			int nwSelectedPerId        = getChannelIdx(m_voFrame.getSelectedChannelPersonalityNum());
			
			int nwFriendlyRowId = getFriendlyRowId(sTableGrp, friendlyRowIdObj);
			
			int nwDigitalTableRowId = -1;
			int nwDottedTableRowId = -1;
			
			if(sTableGrp.equals(TABLE_NAME_PL_DPL))
			{
				int nwPlDplNum =  Integer.parseInt(getFieldValueInRow( 
						                        TABLE_NAME_PL_DPL, 
						                        FIELD_NAME_PL_DPL_NUMBER,
						                        nwFriendlyRowId)); 
				// This is the inverse of getPlDplTableRowId. Example: PL/DPL number 30 gives
				// channel (29/14)+1 = 3 and 0-based row 29%14 = 1.
				int nwChannelNum = ((nwPlDplNum-1) /PL_DPL_TABLE_ROWS_FOR_CHANNEL )+1;
				int nwRowNum = ((nwPlDplNum-1)%PL_DPL_TABLE_ROWS_FOR_CHANNEL );
				

				nwDigitalTableRowId = getChannelIdx( nwChannelNum );
				// The channel argument 0 is a row index. The row returned therefore belongs to the
				// channel stored in digital row 0 (GUI_CONTROLS_CHANNEL_IDX), which is where the
				// shared one-panel controls are bound.
				nwDottedTableRowId = getPlDplTableRowId( 0, nwRowNum );

			}
			else if( sTableGrp.equals(TABLE_NAME_MULTINAC))
			{
				int nwMultinacNum = 	Integer.parseInt(getFieldValueInRow( 
						                         TABLE_NAME_MULTINAC,
						                         FIELD_NAME_MULTINAC_NUMBER, 
						                         nwFriendlyRowId));
				
				// Example: multinac number 19 gives channel (18/8)+1 = 3 and 0-based row 18%8 = 2.
				int nwChannelNum = ((nwMultinacNum-1) /MULTINAC_TABLE_ROWS_FOR_CHANNEL )+1;
				int nwRowNum = ((nwMultinacNum-1)%MULTINAC_TABLE_ROWS_FOR_CHANNEL );


				nwDigitalTableRowId = getChannelIdx( nwChannelNum );
				nwDottedTableRowId = getMultinacTableRowId( 0, nwRowNum );
				
			}
			else if ( sTableGrp.equals(TABLE_NAME_MC_PERS_DIGITAL))
			{
				nwDigitalTableRowId = nwFriendlyRowId;
				// The shared controls for the digital table sit on row 0.
				nwDottedTableRowId = 0;
			}
			else if ( sTableGrp.equals(TABLE_NAME_MC_PERS_ANALOG))
			{
				int nwAnalogPersNum = Integer.parseInt( 
						getFieldValueInRow( TABLE_NAME_MC_PERS_ANALOG , 
						                     FIELD_NAME_MC_ANALOG_NUMBER, 
						                     nwFriendlyRowId ));
				
				nwDigitalTableRowId = getChannelIdx( nwAnalogPersNum );	
				// Row 0 must have an analog mapping, because the Integer from get is unboxed.
				nwDottedTableRowId = m_digitalToAnalogRowId.get( 0 );
			}

			//test that the selected row matches this one!
			if(nwSelectedPerId == nwDigitalTableRowId)
			{
				//make sure the row id was found
				TableInfo oTable = getTableInfo( sTableGrp );
				if ( null != oTable)
				{
					oRetControl = null;
					Integer oPnmRowId = oTable.getPnmRowId(nwDottedTableRowId);

					//test that the column id exists
					if ( 0 <= nColumnId)
					{
						oRetControl = super.getControlForTableCellFromPnmRowId(
								sTableGrp, oPnmRowId, nColumnId, false );
					}
					else
					{
						LOG.error("getOneGuiModeControl - Column is less than zero");
					}
				}
			}
		}
		
		return oRetControl;
	}


	public void setScreenControlsDisplayedChannel(int nDisplayPersNum)
	{				
        // All four tables are refreshed so every shared control shows the newly selected channel.
        setScreenControlsDisplayedChannelForTable(nDisplayPersNum, TABLE_NAME_MC_PERS_DIGITAL );
        setScreenControlsDisplayedChannelForTable(nDisplayPersNum, TABLE_NAME_MC_PERS_ANALOG );
        setScreenControlsDisplayedChannelForTable(nDisplayPersNum, TABLE_NAME_PL_DPL );
        setScreenControlsDisplayedChannelForTable(nDisplayPersNum, TABLE_NAME_MULTINAC );
        
        
        //update the enhanced priority field object
        if( m_oPriorityField != null )
        {
        	
    		XField wlPriority = null;
    		XField rptrPriority = null;
    		XField phonePriority = null;
    		XField localPriority = null;
    		
    		// nDisplayPersNum is used as the digital row index, as in
    		// setScreenControlsDisplayedChannelForTable.
    		wlPriority    = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
    				                          "convBRMCWlPriority", nDisplayPersNum);
        	rptrPriority  = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
    				                          "convBRMCRptrPriority", nDisplayPersNum);
    		phonePriority = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
    				                           "convBRMCPhonePriority", nDisplayPersNum);
    		localPriority = getCallbackObjForCell(TABLE_NAME_MC_PERS_DIGITAL, 
    				                          "convBRMCLocalPriority", nDisplayPersNum);
        	
        	m_oPriorityField.changeChannel( nDisplayPersNum, 
        			wlPriority, rptrPriority, phonePriority, localPriority);
        }
        else
        {
        	LOG.error( "m_oPriorityField is null!" );
        }

        
        //update the autocalculate field
        if( m_oAutocalcField != null )
        {        	
        	m_oAutocalcField.changeChannel( nDisplayPersNum );
        	
        }
        else
        {
        	LOG.error( "m_oAutocalcField is null!" );
        }
	}


	/**
	 * Updates the controls of the given table to display the given channel.
	 * 
	 * @param nDisplayPersNum
	 * @param sTableGrp
	 */
	private void setScreenControlsDisplayedChannelForTable( int nDisplayPersNum, String sTableGrp ) 
	{
		// The table must exist, because the TableInfo is dereferenced directly.
		int nCols           = getTableInfo(sTableGrp).getNumberOfColumns();
		
		//update controls for each personality in the selected table
		if ( sTableGrp.equals(TABLE_NAME_PL_DPL))
		{
			for ( int i = 0; i < PL_DPL_TABLE_ROWS_FOR_CHANNEL; i++ )
			{
				for ( int j = 0; j < nCols; j++ )
				{
					// An entry with no row gives -1, which updateControlToDisplayTableCell logs
					// and skips.
					updateControlToDisplayTableCell( sTableGrp, j, 
							getPlDplTableRowId( nDisplayPersNum, i ) ); 	
				}
			}
		}
		else if ( sTableGrp.equals(TABLE_NAME_MULTINAC))
		{
			for ( int i = 0; i < MULTINAC_TABLE_ROWS_FOR_CHANNEL; i++ )
			{
				for ( int j = 0; j < nCols; j++ )
				{
					updateControlToDisplayTableCell( sTableGrp, j,
							getMultinacTableRowId( nDisplayPersNum, i ) ); 	
				}
			}
		}
		else
		{
			int nRowId = nDisplayPersNum;
			if ( sTableGrp.equals( TABLE_NAME_MC_PERS_ANALOG ))
			{
				// The channel row must have an analog mapping, because the value is unboxed.
				nRowId = m_digitalToAnalogRowId.get( nDisplayPersNum );
			}
			
			for ( int j = 0; j < nCols; j++ )
			{
				updateControlToDisplayTableCell( sTableGrp, j, nRowId ); 	
			}
		}
	}


	/**
	 * @param sTableGrp
	 * @param nCol
	 * @param nRow
	 */
	private void updateControlToDisplayTableCell( String sTableGrp, int nCol, int nRow) 
	{
		
		if ( nCol >= 0 && nRow >= 0)
		{ 
		UIConfigField oControl = getControlForTableCell( sTableGrp, nRow, nCol, false );
		
			if ( null != oControl)
			{
				XField oField = getCallbackObjForCell(nCol, nRow, sTableGrp);
				if ( null != oField )
				{
					initializeControl(oField, oControl, null);
				}
				else
				{
					LOG.error("updateControlToDisplayTableCell - cannot find XField. col: "
							+ nCol + ", row:" + nRow + ", table: " + sTableGrp);
				}
			}
		}
		else
		{
			LOG.error("updateControlToDisplayTableCell - invalid table data. col: "
					+ nCol + ", row:" + nRow + ", table: " + sTableGrp);
		}
	}

	/**
	 * Clears an error condition for a field in either the Multicannel
	 * table or a non-table field.
	 * 
	 * @param strFieldName - String
	 */
	public void clearErrorStateForField(String strFieldName,
			int nDisplayNumber, int nChannelNumber)
	{
		LOG.enter( "clearErrorStateForField", strFieldName, nDisplayNumber, nChannelNumber );
		String sTable = getTableContainingFieldName(strFieldName);

		if ( sTable != null )
		{
			super.clearErrorStateForCell(sTable, strFieldName, getTableRowId(
					nDisplayNumber, nChannelNumber, sTable ));
		}
		else if ( ! m_NonTableFieldsManager.getFields().contains( strFieldName ) )
		{
			LOG.error( "setFieldValue - field: " + strFieldName + 
			           " is not defined for the multichannel screen" );			
		}
	}
	
	
	public boolean validateOnWrite(Object[] rawData)
	{
		boolean bSaveFlag = false;
		
		// rawData must hold at least one element. Only its first element decides the flag.
		if ("save".equals( rawData[0] ) 
			|| "save as".equals(rawData[0]))
		{
			bSaveFlag = true;
		}
		
		// The flag is inverted before the call. isWriteOk receives false for "save" and "save as",
		// and true for any other first element.
		bSaveFlag = ! bSaveFlag; 
		
		return m_oDependencyMgr.isWriteOk(bSaveFlag);
	}

	/**
	 * Displays a Warning Message Box
	 * @param sMsg
	 */
	public void showWarningMsgBox(final String sMsg)
	{	
		NewGuiUtilities.showWarningMsgBox( sMsg, getWindowId() );
	}

	
	
	public Map<String,String> getFieldValuesFromDevice( String[] asFieldNames )
	{
		String sIPAddress = ConnectionService.getIPAddress();
		Map<String,String> ret = new HashMap<String,String>();
		if (   ( sIPAddress != null ) && ( !"".equals( sIPAddress ) ) )
		{
			// Values are used only when exactly one comes back per name. Otherwise, or when no IP
			// address is set, the map is empty.
			String[] asValues = SnmpEngineUtilities.getDeviceFieldValues( sIPAddress, asFieldNames );

			if ( ( asValues != null ) && ( asValues.length == asFieldNames.length ) )
			{
				for (int i = 0; i < asValues.length; i++)
				{
					ret.put( asFieldNames[i], asValues[i] );
				}
			}
		}
		return ret;
	}


	private class DataEventsHandler implements NewGuiDataEventsListener
	{
		/** "true" if the "allFieldsAdded" indicator has already been received */
		private boolean m_bAllFieldsAdded  = false;

		/** "true" if the "allTablesAdded" indicator has already been received */
		private boolean m_bAllTablesAdded  = false;

		/** Set to true when all tables or fields have been populated with data from the device */
		private boolean notifyOfFieldChanges  = false;

		public void setNotifyOfFieldChanges( boolean bFlag )
		{
			// Stays false until handleScreensReady sets it.
			notifyOfFieldChanges = bFlag;
		}

		public void allFieldsAdded()
		{
			// Only the flag is recorded. Nothing else reacts to it here.
			m_bAllFieldsAdded = true;
			if (true == m_bAllTablesAdded)
			{
			}
		}

		public void allTablesAdded()
		{
			m_bAllTablesAdded = true;
			if (true == m_bAllFieldsAdded)
			{
			}
		}

		public void dynamicTableRowAdded(String arg0, String arg1)
		{
			// Not used in this Adapter.
		}

		public void dynamicTableRowRemoved(String arg0, String arg1)
		{
			// Not used in this Adapter.
		}

		public void fieldAdded(String arg0)
		{
			// Not used in this Adapter.
		}

		public void tableAdded(String arg0)
		{
			// Not used in this Adapter.
		}


		@Override
		public boolean isFieldChangeNotificationOn()
		{
			return notifyOfFieldChanges;
		}


		public void nontableFieldValueSet(String sName, String sVal,
				boolean dependencyDone, boolean deviceInSync)
		{
            // Non-table fields carry no channel or entry, so both are PARAM_NOT_APPL.
            m_oDepmanagerRunner.handleDependenciesInAwtThread(sName, sVal, PARAM_NOT_APPL, PARAM_NOT_APPL, dependencyDone, deviceInSync);
		}


		/**
		 * Forwards a table field change to the dependency manager.
		 */
		public void tableFieldValueSet(String sName,
                                       String tableGroupName, 
                                       int tableRowId,
                                       String sVal, 
                                       boolean dependencyDone, 
                                       boolean deviceInSync)
		{
			//for all enable fields, use the Personality ID, so the dependency mgr can
			//correctly call all dependencies
			if ( null != tableGroupName)
			{
				if ( tableGroupName.equals(TABLE_NAME_PL_DPL))
				{
					//get mc display Id for this field
					int nwPlDplNum =  Integer.parseInt(getFieldValueInRow( TABLE_NAME_PL_DPL, 
							                        FIELD_NAME_PL_DPL_NUMBER, tableRowId)); 
					
					// Same split as getOneGuiModeControl, but the entry number is 1-based, which
					// is what getTableRowId expects. Example: number 30 gives channel 3, entry 2.
					int nwChannelNum = ((nwPlDplNum-1) /PL_DPL_TABLE_ROWS_FOR_CHANNEL )+1;
					int nwRowNum = (((nwPlDplNum-1)%PL_DPL_TABLE_ROWS_FOR_CHANNEL )+1);
					m_oDepmanagerRunner.handleDependenciesInAwtThread( sName, sVal, nwChannelNum , nwRowNum, dependencyDone, deviceInSync);
				}
				else if ( tableGroupName.equals(TABLE_NAME_MULTINAC))
				{
					//get mc display Id for this field
					int nwMultinacNum = 	Integer.parseInt(getFieldValueInRow( TABLE_NAME_MULTINAC, 
							                         						FIELD_NAME_MULTINAC_NUMBER, tableRowId));
					
					// Example: multinac number 19 gives channel 3, entry 3.
					int nwChannelNum = ((nwMultinacNum-1) /MULTINAC_TABLE_ROWS_FOR_CHANNEL )+1;
					int nwRowNum = (((nwMultinacNum-1)%MULTINAC_TABLE_ROWS_FOR_CHANNEL )+1);

					m_oDepmanagerRunner.handleDependenciesInAwtThread( sName, sVal, nwChannelNum , nwRowNum, dependencyDone, deviceInSync);
				}
				else if ( tableGroupName.equals(TABLE_NAME_MC_PERS_DIGITAL))
				{
					// Digital and analog channel fields are reported with their personality number
					// and no entry number.
					int nwPersNum          = getChannelDisplayNumber(tableRowId);
					m_oDepmanagerRunner.handleDependenciesInAwtThread( sName, sVal, nwPersNum , PARAM_NOT_APPL, dependencyDone, deviceInSync);
				}
				else if ( tableGroupName.equals(TABLE_NAME_MC_PERS_ANALOG))
				{
					int nwPersNum = Integer.parseInt( 
							getFieldValueInRow( TABLE_NAME_MC_PERS_ANALOG ,
							                     FIELD_NAME_MC_ANALOG_NUMBER, tableRowId ));
					m_oDepmanagerRunner.handleDependenciesInAwtThread( sName, sVal, nwPersNum , PARAM_NOT_APPL, dependencyDone, deviceInSync);
				}
			}
		}
	}
	
	
	
	/**
	 * Creates the special listener for notification of changes to the PNM
	 * data model when controls are on a One Channel Display panel that is
	 * changing data models.
	 * 
	 * Allows us to re-route notification to the appropriate field property
	 * instance.
	 */
	protected class OnePanelModePnmTableEventsHandler extends NewGuiTablesManager.PnmTableEventsHandler
	{
		protected OnePanelModePnmTableEventsHandler()
		{
			super(MultichannelAdapter.this);
		}


		/**
		 * Called by Pnm model when a range of cells changes it's indicator value.
		 *
		 * @param pnmTable - the grid on which the edit occurred
		 * @param nPnmRowId - the associated PNM row Id
		 * @param nColumn - the column number of the edited cell
		 * @param nIndicator - the new indicator value
		 */
		public void pnmCellIndicatorSet( final UIConfigTable pnmTable, 
										 final Integer nPnmRowId, 
				                         final int nColumn,
				                         final int nIndicator)
		{
			// A negative column stands for every column of the row. Each column goes through
			// getOneGuiModeControl, so only cells of the displayed channel update a control.
			if ( nColumn >= 0 )
			{
				
				UIConfigField oControl = getOneGuiModeControl( 
						getTableGroupName( pnmTable ), nPnmRowId, nColumn );
				if ( null != oControl)
				{
				   oControl.setIndicator(nIndicator);
				}
			}
			//process request for all columns in a PNM row
			else
			{
				TableInfo oTable = getTableInfo( getTableGroupName( pnmTable ));
				if ( null != oTable)
				{
					int nCols = oTable.getNumberOfColumns();
					for ( int i = 0; i < nCols; i++)
					{
						UIConfigField oControl = getOneGuiModeControl( 
									getTableGroupName( pnmTable ), nPnmRowId, i );
							if ( null != oControl)
							{
							   oControl.setIndicator(nIndicator);
							}
					}
				}
			}		
		}
	}
	

	public void handleScreensReady()
	{
		LOG.enter( "handleScreensReady" );

		// Order matters here. validateDataCompleteness only warns and flags; it does not stop the
		// rest. The three search maps must exist before enforceDefaultFieldValues and before any
		// row lookup. The one-panel handlers are created before the startup dependencies run,
		// because the one-panel autocalc and priority paths skip silently while they are null.
		validateDataCompleteness();
		createDigitalToAnalogRowIdSearchMap();
		createMultinacToRowIdSearchMap();
		createPlDplToRowIdSearchMap();
		
		if (m_voFrame.isOnePanelGui())
		{
			// The one-panel handlers start on row GUI_CONTROLS_CHANNEL_IDX (0).
			// setScreenControlsDisplayedChannel rebinds them to other channels.
			m_oPriorityField   = createEnhancedPriorityField( GUI_CONTROLS_CHANNEL_IDX);
			m_oAutocalcField   = createAutocalcField( GUI_CONTROLS_CHANNEL_IDX);
		}

		enforceDefaultFieldValues();
		m_oDependencyMgr.verifyInitializationOfDependencyFields();
		m_oDependencyMgr.runStartupDependencies_BeforeGUI();

		// Change notification is switched on only after the defaults and startup dependencies are
		// applied. Until then isFieldChangeNotificationOn is false and getOneGuiModeControl
		// returns null.
		m_eventsHandler.setNotifyOfFieldChanges( true );
		launchGuiInNewThread();
		
	}
	
	/**
	 * Sets the flag that affects if the {@link #validateDataCompleteness()}
	 * method shows the "data was not read properly" error message box.  
	 * 
	 * @param bShowDataCompletnessMsgBox - boolean, default is "true".
	 */
	public void setShowDataCompletenessMsgBox(
			boolean bShowDataCompletnessMsgBox)
	{
		this.bShowDataCompletnessMsgBox = bShowDataCompletnessMsgBox;
	}


	private void validateDataCompleteness()
	{
		// Each personality table is expected to have 16 rows. The code tables follow from the
		// block sizes: 16 * 14 = 224 PL/DPL rows and 16 * 8 = 128 multinac rows.
		validateDataCompletnessForTable(
				"Digital Channel Parameters",16, 34,TABLE_NAME_MC_PERS_DIGITAL);
		
		validateDataCompletnessForTable(
				"Analog Channel Parameters", 16, 26, TABLE_NAME_MC_PERS_ANALOG);
		
		validateDataCompletnessForTable(
				"Multi-PL/DPL", 224, 7, TABLE_NAME_PL_DPL);
		
		validateDataCompletnessForTable(
				"Multi-NAC", 128, 4, TABLE_NAME_MULTINAC);
		
		LOG.exit("validateDataCompleteness");
	}

	/**
	 * Checks that the table exists, has the expected size and that all its cells
	 * are initialized. Otherwise warns the user and marks the data as incomplete.
	 * 
	 * @param sPrettyTabName
	 * @param nTabRows
	 * @param nTabCols
	 * @param sTableName
	 */
	private void validateDataCompletnessForTable( String sPrettyTabName,
			int nTabRows, int nTabCols, String sTableName) 
			
	{
		// An empty sMsg at the end means the table passed.
		String sMsg = "";
		
		TableInfo oTable = getTableInfo(sTableName);
		if ( null != oTable)
		{
			if ( nTabRows == oTable.getNumberOfRows())
			{
				if ( nTabCols == oTable.getNumberOfColumns())
				{
					XField oControl = null;
					// Every null cell is logged, but sMsg keeps only one text. At most one message
					// box is shown per table.
					for (int i = 0; i < nTabRows; i++)
					{
						for (int j = 0; j < nTabCols; j++ )
						{
							 oControl    = getCallbackObjForCell(j, i, sTableName);
							 if ( null == oControl)
							 {
								sMsg = "Some fields haven't been initialized in the " + sPrettyTabName + 
                                       " table.";
								LOG.error( "validateDataCompleteness - " + sPrettyTabName
										   + " callback object is null for row: " + i + ", col: " + j);
							 }
						}
					}
				}
				else
				{
					sMsg = sPrettyTabName + " table has an unexpected number of fields.";
					LOG.error( "validateDataCompleteness - " + sPrettyTabName
							   + " table has an unexpected number of columns: " + 
							   oTable.getNumberOfColumns());
				}
			}
			else
			{
				sMsg = sPrettyTabName + " table has an unexpected number of records: " +
				       oTable.getNumberOfRows() + ".";
				LOG.error( "validateDataCompleteness - " + sPrettyTabName
						   + " table has an unexpected number of rows: " + 
						   oTable.getNumberOfRows());
			}
		}
		else
		{
			sMsg = sPrettyTabName + " table has not been created.";
			LOG.error( "validateDataCompleteness - " + sPrettyTabName 
					+ " TableInfo is null.");
		}
		
		//display a message to user and sets flag indicating read failed
		//data is NOT usable
		if ( false == "".equals(sMsg) )
		{
			if(true == bShowDataCompletnessMsgBox)
			{
				String sMsgOut = "Channel configuration data has not been read properly."
					+ "\n" + sMsg + "\n" +
					"The read data is not complete and not usable."
					+ "\n" + "To correct this problem, re-read the configuration."
					+ "\n\n" + "Note: This error is often caused by lost network packets."
					+ "\n" + "If the problem persists, make sure the connection to the device is properly configured.";

				NewGuiUtilities.showWarningMsgBox(sMsgOut, getWindowId()); 
			}
			
			// The data is marked incomplete even when the message box is suppressed.
			NewGuiUtilities.setDataCompletenessStatus( false );

		}
	}

	protected void launchGuiInNewThread()
	{
		// Screen building runs on its own thread, so handleScreensReady returns before the screen
		// is built.
		ScreenBuilderThread fThread = new ScreenBuilderThread( m_voFrame, m_oDependencyMgr );
		fThread.start();
	}
	
	/**
     * This method displays a confirm message box with the given message text.
     *
     * @param   sMsgText 		- Message text to be displayed in the box.
     *
     * @return  boolean			- true if OK is pressed, false if Cancel is pressed.
     *
     */
    public boolean showConfirmMessageBox(String sMsgText)
    {
    	return NewGuiUtilities.showConfirmBox(sMsgText, getWindowId());
    }
    
    /**
     * This method displays a Yes/No message box with the given message text.
     *
     * @param   sMsgText 		- Message text to be displayed in the box.
     *
     * @return  boolean			- true if Yes is pressed, false if No is pressed.
     *
     */
	public boolean showYesNoMessageBox(String sMsgText)
	{
		return NewGuiUtilities.showYesNoBox(sMsgText, "Channel Configuration", getWindowId());
	}

	/**
     * has a custom report
     *
     * @return boolean
     */
	public boolean hasCustomReport()
	{		
		return false; 
	}
	
	/**
	 * custom report
	 * 
	 * @param writer
	 */
	public void printCustomReport(FileWriter writer)
	{

	}

}
