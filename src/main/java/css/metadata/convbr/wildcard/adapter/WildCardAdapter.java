package css.metadata.convbr.wildcard.adapter;

import com.adventnet.snmp.snmp2.SnmpString;

import css.core.appservices.das.SnmpData;
import css.core.util.CssLogger;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroupEntities;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroupItem;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroups;
import css.metadata.convbr.wildcard.model.CodePlugParseError;
import css.metadata.convbr.wildcard.model.Command;
import css.metadata.convbr.wildcard.model.CommandIndicatorHandler;
import css.metadata.convbr.wildcard.model.CommandItem;
import css.metadata.convbr.wildcard.model.CommandType;
import css.metadata.convbr.wildcard.model.ConditionItem;
import css.metadata.convbr.wildcard.model.ConditionType;
import css.metadata.convbr.wildcard.model.PredefinedTablesStorage;
import css.metadata.convbr.wildcard.model.StateIndicatorHandler;
import css.metadata.convbr.wildcard.model.StateItem;
import css.metadata.convbr.wildcard.model.StateType;
import css.metadata.convbr.wildcard.model.WildCardBytesParser;
import css.metadata.convbr.wildcard.model.WildCardModel;
import css.metadata.convbr.wildcard.model.WildCardTable;
import css.metadata.convbr.wildcard.view.WildCardFrame;
import css.metadata.convbr.wildcard.view.WildcardTablePanel;

import java.awt.Cursor;
import java.beans.PropertyVetoException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JInternalFrame;

import pnm.config.configwindow.XField;
import pnm.newgui.common.NewGuiDataEventsListener;
import pnm.newgui.common.NewGuiTablesManager;
import pnm.newgui.common.NewGuiUtilities;
import pnm.newgui.common.NewGuiWindow;
import pnm.newgui.common.PnmFieldsListener;
import pnm.newgui.common.PnmTablesListener;

public class WildCardAdapter implements NewGuiWindow {

	/** Class logger */
	private static final CssLogger LOG = CssLogger.getCssLogger(WildCardAdapter.class); 

	private static final int DUMMY_INDEX = 0;
	private static final int DUMMY_OPERAND = 0;
	
	protected WildCardModel m_oModel = null;

    protected WildCardFrame m_voFrame = null;
	
    protected WildcardFieldsHandler m_oWildcardFieldsHandler = new WildcardFieldsHandler();
    
    protected WildCardBytesParser m_oWildCardsParser = null;
    
    protected boolean m_bIsExpanded = false;
    
    protected boolean m_bIsSacCardEnabled = false;
        
    private Object m_WindowId;
    
    private boolean m_bIsMemoryCheckOn = false;
    
	/**
	 * Constructor 
	 */
	public WildCardAdapter()
	{
		// The model stays null until handleWildcardFieldsInitialized or loadFromWinRSSCodeplug
		// sets it.
		this(null);
	}
	
	public WildCardAdapter(WildCardModel model)
	{
		LOG.enter("WildCardAdapter");
		m_oModel = model ;
		
        m_voFrame = new WildCardFrame(this);
		
		//Create the WildCard Parser
		m_oWildCardsParser = new WildCardBytesParser();
		
		LOG.exit("WildCardAdapter");
	}

	protected void handleWildcardModeChange(boolean  expandedMode ){
		LOG.enter("handleWildcardModeChange", new Object[]{Boolean.valueOf(expandedMode)});
		if (false == expandedMode)
		{
			/*
			 * Switching wildcard mode to Basic
			 * Reloading the default tables
			 */
			loadDefaultTables(false);
		}
		m_bIsExpanded = expandedMode;	 
		m_oModel.setExpandedMode(m_bIsExpanded);
		m_voFrame.buildScreen(true);
		// Indicators are refreshed only in expanded mode, after the screen rebuild has created the
		// panels they are drawn on.
		if(true == expandedMode ){
			refreshIndicators();
		}
		LOG.exit("handleWildcardModeChange");
	}
	
	public void handleBinaryGroupsDependencies(boolean isInEditMode, boolean isExpanded, boolean isSacCardEnabled)
	{
		// Does nothing until the frame has created its binary group manager.
		if(null != m_voFrame.getBinGrpManager())
		{
			m_voFrame.getBinGrpManager().refreshDependencies(isExpanded, isSacCardEnabled, isInEditMode);
		}
	}
	
	public void handleStationTypeChanged(int newStationTypeIndex)
	{
		LOG.enter("handleStationTypeChanged", new Object[]{Integer.valueOf(newStationTypeIndex)});

		// T tables are always removed, so leaving station type 2 drops the TRC tables and
		// returning to it re-adds them. Removing first lets the append size check count the freed
		// bytes.
		int removedTablesTotalSize = removeTablesByType("T");

		// station type 2 gets the TRC tables
		if (2 == newStationTypeIndex)
		{
        	// get all TRC tables
        	WildCardTable[] trcTable = PredefinedTablesStorage.getTRCTables();
        	
        	// add to model
            // Need to take into count what was already removed.
        	appendTables(trcTable, true, m_oModel.getLastSerializedSize()-removedTablesTotalSize);
		}
		
        // The model never stays at zero tables; an empty table is created when removals leave
        // nothing.
        if (m_oModel.getTablesCount() == 0) {
            m_oModel.createEmptyTable();
        }
        // PNM is updated before the screen rebuild, and the indicators are refreshed after it,
        // because they need the new panels.
        updatePnm(true);
		m_voFrame.buildScreen(true);
		refreshIndicators();
		
		LOG.exit("handleStationTypeChanged");
	}

	private void refreshIndicators() {
		LOG.enter("refreshIndicators");
		CommandIndicatorHandler commandIndHandler = new CommandIndicatorHandler();
		StateIndicatorHandler stateIndHandler = new StateIndicatorHandler();		
        for (int i = 0; i < m_oModel.getTablesCount(); ++i) {
            WildCardTable table = m_oModel.getTable(i);
            WildCardTable refTable = table.getRefTable();
			WildcardTablePanel panelForTable = m_voFrame.getWildCardTablesTab().getPanelForTableIdx(i);
			// A table without a panel is logged and skipped; indicators on the remaining panels
			// are still updated.
			if (null == panelForTable) {
				LOG.error("clearIndicators - couldn't fetch table panel for idx: "+ i);
				continue;
			}
			
			// Indicators compare each table with its reference table: 1 marks a difference and 0
			// marks equality. Conditions are compared by value, two per table, and states three
			// per table.
			if(false == refTable.getDescription().equals(table.getDescription()))
				panelForTable.setTableDescIndicator(1);
			else
				panelForTable.setTableDescIndicator(0);
			
			// indicators for preexisting modifications
			for(int x=0; x<2;++x)
			{
				if(refTable.getCondition(x) != table.getCondition(x)) panelForTable.setConditionIndicator(x, 1);
				else panelForTable.setConditionIndicator(x, 0);
			}
			
			for(int x=0; x<3;++x)
			{
				// check state indicators
				stateIndHandler.calculateIndicators(table, x);
				panelForTable.setStateIndicator(x, stateIndHandler.getStateInd());
				panelForTable.setStateValueIndicator(x, stateIndHandler.getValueInd());	
			}
			
			for(int x=0; x<table.getActions().size();++x)
			{
				// check action indicators	
				commandIndHandler.calculateIndicators((Command)table.getActions().get(x),refTable.getActions(), x);
				panelForTable.setCommandIndicator(true, commandIndHandler.getCommandInd(), commandIndHandler.getValueInd(), x);
			}

			for(int x=0; x<table.getInactions().size();++x)
			{
				// check inaction indicators
				commandIndHandler.calculateIndicators((Command)table.getInactions().get(x),refTable.getInactions(), x);
				panelForTable.setCommandIndicator(false, commandIndHandler.getCommandInd(), commandIndHandler.getValueInd(), x);
			}
		}		
		
		LOG.exit("refreshIndicators");
	}

	public void handlePhonePatchChanged(int phonePatchSetting){
	    LOG.enter("handlePhonePatchChanged", new Object[]{Integer.valueOf(phonePatchSetting)});
	    if (m_bIsExpanded) {
		boolean phonePatchStatusChanged = false;

		int removedTablesTotalSize = 0;

	        switch (phonePatchSetting) {
	        case WildcardFieldsHandler.PNM_PHPTCH_DISABLED_VALUE:
	            removedTablesTotalSize = removeTablesByType("P");
	            phonePatchStatusChanged = true;
	            break;
	        case WildcardFieldsHandler.PNM_PHPTCH_ENABLED_VALUE:
	            /*
	             * Appending Phone Patch Tables to the Model
	             */

                // Remove first as we know how much space to allocate.
                removedTablesTotalSize = removeTablesByType("P");

		WildCardTable[] phonePatchTables = 
				PredefinedTablesStorage.getPhonePatchTables();
		
		// Need to take into count what was already removed.
	            appendTables(phonePatchTables, true, m_oModel.getLastSerializedSize()-removedTablesTotalSize);
			
	            phonePatchStatusChanged = true;
	            break;
	        /*
	         * invalid pnm value
	         */
	        default:
	            LOG.error("handlePhonePatchChanged - Invalid Phone patch field value: " + phonePatchSetting);
	            break;
	        }

		if (phonePatchStatusChanged) {
		    if (m_oModel.getTablesCount() == 0) {
			m_oModel.createEmptyTable();
            }
                updatePnm(true);
		    m_voFrame.buildScreen(true);
		    refreshIndicators();
	        }
        }
        else {
            LOG.error("handleMainStandbyModeChanged - Wildcard mode is basic, cannot add Phone patch tables.");
			}
	    LOG.exit("handlePhonePatchChanged");
		}
	
	protected void handleMainStandbyModeChanged(int mainStandbySetting) {
		LOG.enter("handleMainStandbyModeChanged", new Object[]{Integer.valueOf(mainStandbySetting)});
		if (m_bIsExpanded) {
			boolean mainStandbyTablesChanged = false;
			int removedTablesTotalSize = 0;

			switch (mainStandbySetting) {
			case WildcardFieldsHandler.PNM_MAINSTB_DISABLED_VALUE:
				removedTablesTotalSize += removeTablesByType("S");
				removedTablesTotalSize += removeTablesByType("M");
				mainStandbyTablesChanged = true;
				break;
			case WildcardFieldsHandler.PNM_MAINSTB_MAIN_VALUE:

				// Remove first as we know how much space to allocate.
				removedTablesTotalSize += removeTablesByType("S");
				removedTablesTotalSize += removeTablesByType("M");

				/*
				 * Appending Main Tables to the Model
				 */
				WildCardTable[] mainTables =
						PredefinedTablesStorage.getMainTables();

				// Need to take into count what was already removed.
				appendTables(mainTables, true, m_oModel.getLastSerializedSize()-removedTablesTotalSize);
					
				mainStandbyTablesChanged = true; 
				break;
			case WildcardFieldsHandler.PNM_MAINSTB_STANDBY_VALUE:
				/*
				 * Appending Standby Tables to the Model
				 */
				
				// Remove first as we know how much space to allocate.
				removedTablesTotalSize += removeTablesByType("S");
				removedTablesTotalSize += removeTablesByType("M");
				
				WildCardTable[] standbyTables =
						PredefinedTablesStorage.getStandbyTables();
				
				// Need to take into count what was already removed.
				appendTables(standbyTables, true, m_oModel.getLastSerializedSize()-removedTablesTotalSize);
					
				mainStandbyTablesChanged = true;
				break;
				
				/*
				 * invalid pnm value
				 */
			default:
				LOG.error("handleMainStandbyModeChanged - Invalid Main standby field value: " + mainStandbySetting);
				break;
			}

			if (mainStandbyTablesChanged) {
				if (m_oModel.getTablesCount() == 0) {
					m_oModel.createEmptyTable();
				}
				updatePnm(true);
				m_voFrame.buildScreen(true);
				refreshIndicators();
			}
		}
		else {
			LOG.error("handleMainStandbyModeChanged - Wildcard mode is basic, cannot add any main/standby tables.");
		}
		LOG.exit("handleMainStandbyModeChanged");
	}

    /**
     * Remove all tables that match a certain type.
     * @param type the type of tables to remove.
     * @return total amount of bytes allocated for removed table.
     */
    private int removeTablesByType(String type) {
        LOG.enter("removeTablesByType", new Object[]{type});
        int removedTablesTotalSize = 0;
        // start loop on the end so deleting does not shift the remaining indexes
        for (int i=getTableCount()-1; i >= 0; --i) {
            WildCardTable table = getTableFromModel(i);
            if ((null != table) && (table.getTableType().equals(type))) {
                removedTablesTotalSize += table.getTableSize();
                m_oModel.deleteTable(i);
            }
        }
        LOG.exit("removeTablesByType");
        return removedTablesTotalSize;
    }
    
    private void appendTables(WildCardTable[] tables, boolean calculateTotalSize, int baseSize) {
    	int totalSerializedSize = 0;
    	// calculate size if necessary
    	if(calculateTotalSize)
    	{
    		int deltaTableSize = 0;
    		for (int i = 0; i < tables.length; i++) {
    			deltaTableSize += tables[i].getTableSize();
    		}
    		// baseSize is the last serialized size minus the bytes of the tables just removed. For
    		// example, 1800 last, 300 removed and 400 new gives 1500 + 400 = 1900, which is below
    		// 2048.
    		totalSerializedSize = baseSize + deltaTableSize; 
    	}
    	
    	// The size check only applies when calculateTotalSize is true; otherwise
    	// totalSerializedSize stays 0 and the tables are always appended. The 2048 limit equals
    	// WILDCARDS_BUFFER_LEN, four segments of 512 bytes. For example, a base of 1900 after
    	// removals plus 350 bytes of new tables gives 2250, so nothing is added. Tables the caller
    	// already removed stay removed when the warning is shown.
    	if(totalSerializedSize < 2048) // section can be added
    	{
		if (tables != null && tables.length > 0 && m_oModel != null) {
			for (int i = 0; i < tables.length; i++) {
				m_oModel.addTable(tables[i]);
			}
		}
		else {
			LOG.error("appendTables - error. Model is null or invalid tables array");
		}
    	}
    	else // could not add section!
    	{
    		NewGuiUtilities.showWarningMsgBox("Wildcard tables not created. Allowed memory size would be exceeded.", getWindowId());
    		
    	}
    }

	/**
	 * Handle to the event that the GUI is ready to be initialized
	 * This init wildcards data 
	 * depends if data been initialized
	 * screen be built 
	 */
	public void handleScreensReady() {
		if(m_oWildcardFieldsHandler.isDataInitialized()){
			// The mode is read from the screen field before the model is built, so a basic setting
			// can still be overridden by expanded items in the data.
			m_bIsExpanded = NewGuiUtilities.getFieldValue(
					WildcardFieldsHandler.PNM_WC_MODE_SCREEN, WildcardFieldsHandler.WILDCARDS_MODE_FLD_NAME).equals(
					WildcardFieldsHandler.PNM_WC_EXPANDED_VALUE) ? true : false;
			
			handleWildcardFieldsInitialized();
		}else{
			LOG.error("handleScreensReady - error. Wildcards not initialized.");
		}
	}
	
	/**
	 * Handler to the event that the wildcards GUI data has been initialized
	 */
	protected void handleWildcardFieldsInitialized()
	{
		LOG.enter("handleWildcardFieldsInitialized");
		byte[] wildCardsBytes = m_oWildcardFieldsHandler.getWildcardsBytes();
		if (wildCardsBytes != null && wildCardsBytes.length > 0) {
			/*
			 * writing to the parser's input stream the non zero byte array.
			 * to be able to parse into model. in case of wrong structure or some other error in parsing
			 * restoring default properties (default model)
			 */
			m_oWildCardsParser.setWildCardInput(wildCardsBytes);
			// Cleared before parsing so a model from an earlier load never survives a failed
			// parse; if createModel throws anything other than IOException, the null branch below
			// is taken.
			m_oModel = null;
			try {
				m_oModel = m_oWildCardsParser.createModel();
				
				/*
				 * Parsing was succeded , must update overall wildcard 
				 *  windows with PNM 
				 */
				updatePnm(false);
			}
			catch (IOException e) {
				LOG.error("handleWildcardFieldsInitialized - exception occured while parsing wildcards bytes: "+wildCardsBytes+ ", Exception: " + e + ". Creating default model." );
				NewGuiUtilities.showWarningMsgBox(
						"The wildcards data is corrupted.\nNo tables have been retrieved. Defaulting to one empty table.", getWindowId());

				m_oModel = new WildCardModel();
				m_oModel.createEmptyTable();
				updatePnm(true);
			}
		}
		else {
			LOG.info("handleWildcardFieldsInitialized: We do not have a proper wildcard string to parse, create new model and init gui");
			/*
			 * Basic  Mode is by default
			 */
			m_oModel = new WildCardModel();
			m_oModel.createEmptyTable();
			updatePnm(false);
		}
			
		if(null != m_oModel){
			boolean modelStateChanged = false;

			// A basic mode setting is overridden when the parsed tables use expanded items, and
			// the mode field is rewritten to match.
			if (	(m_bIsExpanded == false)
				&&  (true == m_oModel.areAnyExpandedItemsDefined())	) {
				/*
				 * expand mode is "Basic" but there are expanded items in the
				 * model. Switching overall mode to expanded.
				 */
				NewGuiUtilities.showWarningMsgBox(
						"The Wildcard mode is set to Basic, but there are Expanded items defined in the tables.\n" +
						"The Wildcard mode has been switched to Expanded.", getWindowId());
				m_oWildcardFieldsHandler.setWildCardsModeField(true);
				
				m_bIsExpanded = true;
				m_oModel.setExpandedMode(m_bIsExpanded);
				modelStateChanged = true;
				LOG.warn("handleWildcardFieldsInitialized - Mode is Basic and there are expandeditems defined in model. Switching to expanded");
			}
			
			if (false == modelStateChanged){
				m_oModel.setExpandedMode(m_bIsExpanded); // update the overall mode for wildcards model
			}
			
			//Draw the frame
			m_voFrame.buildScreen(false);
		}else{
			LOG.error("handleWildcardFieldsInitialized - error during building of wildcards model");	
		}

		LOG.exit("handleWildcardFieldsInitialized");
	}
	

	/**
	 * Resets all modification indicators of the tables and binary groups.
	 */
	private void clearIndicators(){
		LOG.enter("clearIndicators");
                for (int i = 0; i < m_oModel.getTablesCount(); ++i) {
                WildcardTablePanel tablePanel = m_voFrame.getWildCardTablesTab().getPanelForTableIdx(i);
			if (null == tablePanel) {
				LOG.error("clearIndicators - couldn't fetch table panel for idx: "+ i);
				continue;
			}
                WildCardTable table = m_oModel.getTable(i);
			
			// clear table description
			tablePanel.setTableDescIndicator(0);
			
			// clear conditions
			for(int x=0; x<2;++x)
				tablePanel.setConditionIndicator(x, 0);

			// clear states
			for(int x=0; x<3;++x){
				tablePanel.setStateIndicator(x, 0);
				tablePanel.setStateValueIndicator(x, 0);
			}
			
			// clear actions
			for(int x=0; x<table.getActions().size();++x)
				tablePanel.setCommandIndicator(true, 
							0,
							0,
							x);
			
			// clear inactions also			
			for(int x=0; x<table.getInactions().size();++x)
                        tablePanel.setCommandIndicator(false,
						0,
						0,
						x);
		}
		m_voFrame.clearBinaryGroupsIndicators();
		LOG.exit("clearIndicators");
	}
	
    public int getTableCount(){
    	int nCount = 0;
		if(m_oModel != null)
			nCount = m_oModel.getTablesCount();
		return nCount;
	}

    public List<IListItem> getSelectedCommands(boolean bActions, int nTableId)
    {
    	LOG.enter("getSelectedCommands", new Object[]{Boolean.valueOf(bActions), Integer.valueOf(nTableId)});
		// Returns null, not an empty list, for an unknown table; getSelectedStates and
		// getSelectedConditions do the same.
		List<IListItem> oList = null;
		
		WildCardTable curTable = getTableFromModel(nTableId);
	
		if(null != curTable) {
			oList = new ArrayList<IListItem>();
			List<Command> listToIterate = null;
			if (bActions) {
				listToIterate = curTable.getActions();
			}
			else {
				listToIterate = curTable.getInactions();
			}

			Command selectedCmd = null;
			for (int i = 0; i < listToIterate.size(); ++i) {
				selectedCmd = (Command) listToIterate.get(i);
				oList.add(createListItemForCommand(curTable, selectedCmd
						.getType(), bActions, selectedCmd.getOperand(),
						i, // idx
						selectedCmd.getValue()));
			}
        }
        else {
        	LOG.error("getSelectedCommands - unknown table id");
        }
                
		LOG.exit("getSelectedCommands");
		return oList;
    }
    
    /**
     * Convenience method for getting the selected action commands
     */
    public List<IListItem> getSelectedActionCommands(int nTableId)
    {
    	return getSelectedCommands(true, nTableId);
    }

    /**
     * Convenience method for getting the selected in-action commands
     */
    public List<IListItem> getSelectedInactionCommands(int nTableId)
    {
    	return getSelectedCommands(false, nTableId);
    }
    
    public List<IListItem> getSelectedStates(int nTableId)
    {
    	LOG.enter("getSelectedStates", new Object[]{Integer.valueOf(nTableId)});
                
		List<IListItem> oList = null;
    	
		WildCardTable curTable = getTableFromModel(nTableId);
		
        if (null != curTable) {
            oList = new ArrayList<IListItem>();
			
			StateType stateType;
			for(int i = 0; i < 3 ; ++i)
            {
				// Exactly three state slots are read; a slot whose code has no StateType is logged
				// and left out, so the list can be shorter than three.
				int byState = curTable.getStateCode(i);
                int byValue = curTable.getStateValue(i);
				stateType = StateType.createType(byState);
				if(stateType != null) {
					oList.add( createListItemForState(stateType, curTable, i, byValue) );
				}
				else{
					LOG.error("getSelectedStates - couldn't create state type for code: "+byState);
				}
            }
        }
        else {
    	    LOG.error("getSelectedStates - invalid table id");
        }

		return oList;
    }
    
    public DescriptionItem getDescriptionItem(int nTableId)
    {
    	LOG.enter("getDescriptionItem", new Object[]{Integer.valueOf(nTableId)});
                
		DescriptionItem oListItem = null;
    	
		WildCardTable curTable = getTableFromModel(nTableId);
	
		if(null != curTable) 
					oListItem = new DescriptionItem(curTable);
				else
					LOG.error("getDescriptionItem - invalid table id");
		
		LOG.exit("getDescriptionItem");
		
		return oListItem;
    	}
    
    public List<IListItem> getSelectedConditions(int nTableId) {
    	LOG.enter("getSelectedConditions", new Object[]{Integer.valueOf(nTableId)});
		List<IListItem> conditions = null;

		WildCardTable curTable = getTableFromModel(nTableId);
		
		if (null != curTable) {
			conditions = new  ArrayList<IListItem> ();
            byte conditionCode;
            
        	for (int i = 0 ; i < 2 ; ++i) {
        		conditionCode = curTable.getCondition(i);
                conditions.add(new ConditionItem(ConditionType
                                .createType(conditionCode), curTable, i));
            }			
    	}
                else {
    		LOG.error("getSelectedConditions - invalid table id");
    	}
	
		LOG.exit("getSelectedConditions");
	
		return conditions;
					}
	
    public ArrayList<IListItem> getAllStateListItems(int tableIndex, int index) {
    	LOG.enter("getAllStateListItems", new Object[]{Integer.valueOf(tableIndex), Integer.valueOf(index)});
	
    	ArrayList<IListItem> listItems = new ArrayList<IListItem>();
	
    	WildCardTable curTable = getTableFromModel(tableIndex);
					
        if (null != curTable) {
        	// Add empty state.
        	listItems.add(createListItemForState(StateType.createEmptyType(), curTable, index, 0));

			// should appear expanded states on list
        	boolean appendExpandedStates = m_oModel.isInExpandedMode();
            for (Integer code : StateType.getValidStateCodes()) {
                StateType newState = StateType.createType(code);
				if(newState != null && (false == newState.isExpandedState() || true == appendExpandedStates) ){
					listItems.add(createListItemForState(newState, curTable, index, newState.getDefaultValue()));
				}
			}
        }
        else {
        	LOG.error("getAllStateListItems - invalid table id");
        }
		
		LOG.exit("getAllStateListItems");
		return listItems;
    }

    private IListItem createListItemForState(StateType newState, WildCardTable curTable, int index, int value)
    {
    	StateItem stateListItem = null;
    	if(newState != null){
			stateListItem = new  StateItem(curTable, newState, index);
			if(newState.hasValue()){
				stateListItem.setValue(value);
			}
		}
		return stateListItem;
	}
	
	public void performListItemUpdate(IListItem listItem)
	{
		LOG.enter("performListItemUpdate", new Object[]{listItem});
		
		listItem.processItemSelection();
		updatePnm(true);
		
		LOG.exit("performListItemUpdate");
	}
	
	public void performDescriptionItemUpdate(DescriptionItem descItem)
	{
		LOG.enter("performDescriptionItemUpdate", new Object[]{descItem.getDescription()});
		
		descItem.processDescriptionUpdate();
		updatePnm(true);
		
		LOG.exit("performDescriptionItemUpdate");
	}
	
	private void updatePnm(boolean allSaved)
	{
		LOG.enter("updatePnm", new Object[]{Boolean.valueOf(allSaved)});
		// read model into array of bytes
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] modelsData = null;
		try
		{
			// If serialization fails the error is logged and the PNM fields keep their previous
			// contents.
			m_oModel.serialize(os);
			modelsData = os.toByteArray();
		}
		catch(Exception e)
		{
			LOG.error("performListItemUpdate - error while serializing model.");
		}
		
		// update PNM string 
		if(null != modelsData)
			m_oWildcardFieldsHandler.setPnmWildcardFields(modelsData, allSaved);
			
		LOG.exit("updatePnm");
		}
		    
    public ArrayList<IListItem> getAllCommandListItems(boolean isAction, int nTableId)
    {
    	LOG.enter("getAllCommandListItems", new Object[]{Boolean.valueOf(isAction), Integer.valueOf(nTableId)});
        
		ArrayList<IListItem> listItems = new ArrayList<IListItem>();
		
		WildCardTable curTable = getTableFromModel(nTableId);
        
        if (curTable != null) {
        	// Add empty command.
        	listItems.add(createListItemForCommand(curTable, CommandType.createEmptyType(), isAction, DUMMY_OPERAND, DUMMY_INDEX, DUMMY_OPERAND));
        	
            List<Integer> listCodes = CommandType.getValidCommandCodes();
			
			CommandType curCommand = null;
			// should appear expanded commands on list
        	boolean appendExpandedCommands = m_oModel.isInExpandedMode();
			
            for (Integer intEnum : listCodes) {
                curCommand = CommandType.createType(intEnum.byteValue());
				// Expanded commands are listed only in expanded mode.
				if(null != curCommand && ( (false == curCommand.isExpanded()) || (true == appendExpandedCommands) )){
                    if (curCommand.hasOperand()) {
						// Audio routing commands list one entry for each valid audio routing
						// operand; other commands with an operand list one entry for each operand
						// from 1 to 15.
						if(true == curCommand.isAudioRoutingCommand())
						{
                            for (Integer intOp : CommandType
                                    .getValidAudioRoutingOperands()) {
                        		listItems.add(createListItemForCommand(curTable, curCommand, isAction, intOp, DUMMY_INDEX, curCommand.getDefaultValue()));
                            }
						}
						else // regular 1-15 operands
						{
							for(int i=0; i<15; ++i)
							{
                                listItems.add(createListItemForCommand(
                                        curTable, curCommand, isAction, i + 1,
                                        DUMMY_INDEX, curCommand
                                                .getDefaultValue()));
							}
						}
					}// if has operands
					else{
                        listItems.add(createListItemForCommand(curTable,
                                curCommand, isAction, DUMMY_OPERAND,
                                DUMMY_INDEX, curCommand.getDefaultValue()));
						}
					}
            }// for commands
		}// if table found
		else {
			LOG.error("getAllCommandListItems - invalid table id");
		}

		LOG.exit("getAllCommandListItems");
		return listItems;		
	}

    private IListItem createListItemForCommand(WildCardTable curTable,
            CommandType selectedCommandType, boolean isAction, int operand,
            int idx, int value) {
        CommandItem cmdListItem = null;
        cmdListItem = new CommandItem(curTable, selectedCommandType, isAction,
                idx);
        // Operand and value are set only when the type has them, so items for other types keep
        // whatever CommandItem defaults to.
        if (null != selectedCommandType) {
            if (selectedCommandType.hasOperand()) {
                cmdListItem.setOperand(operand);
            }
            if (selectedCommandType.hasValue()) {
                cmdListItem.setValue(value);
            }
        } else {
            LOG.error("createListItemForCommand - type is null. ");
        }
        return cmdListItem;
    }

	public ArrayList<IListItem> getAllConditionListItems(int index, int tableIndex)
	{
		LOG.enter("getAllConditionListItems", new Object[]{Integer.valueOf(index), Integer.valueOf(tableIndex)});
		
		ArrayList<IListItem> listItems = new ArrayList<IListItem>();
	
		WildCardTable curTable = getTableFromModel(tableIndex);
		
		if(curTable != null){
			List<Integer> listCodes = ConditionType.getAllConditionCodes();
            for (Integer intEnum : listCodes) {
				byte byConditionCode = intEnum.byteValue();
                listItems.add(new ConditionItem(ConditionType
                        .createType(byConditionCode), curTable, index));
			}
		}
		else{
			LOG.error("createConditionListItems - invalid table id");
		}
		
		LOG.exit("getAllConditionListItems");
		return listItems;		
	}
	
	/**
	 * Tries to add a new table to the model.
	 * If the memory check is on and the memory limit would be exceeded - creates a warning and doesnt add the table to the model;
	 * @return index of the table, negative value in case table wasnt added
	 */
	public int addTable() {
		LOG.enter("addTable");
		int tableIndex = -1;
		
		if (null != m_oModel) {
			tableIndex = m_oModel.createEmptyTable();
			if (isMemoryCheckOn()) {
				int SerializedSize = m_oModel.getLastSerializedSize();
				// The table is created first so its size can be measured, then deleted again if it
				// would push the total over 2048. When the last serialized size is 0, the check is
				// skipped and the table stays.
				if ((SerializedSize > 0)
						&& ((SerializedSize + m_oModel.getTableSize(tableIndex)) > 2048)) {
					NewGuiUtilities
							.showWarningMsgBox(
									"Cannot add a new table - memory limit would be exceeded.",
									getWindowId());
					m_oModel.deleteTable(tableIndex);
					tableIndex = -1;
				}
			}
			if (tableIndex >= 0)
				updatePnm(true);
		}
		else
			LOG.error("addTable - model not initialized");
		
		LOG.exit("addTable", tableIndex);
		return tableIndex;
	}
	
	public boolean deleteTable(int tableIndex) {
		LOG.enter("deleteTable", new Object[]{Integer.valueOf(tableIndex)});
		
		boolean bTableDeleted = false;
		if (null != m_oModel) {
			bTableDeleted = m_oModel.deleteTable(tableIndex);
			// PNM is rewritten even when the model reports that nothing was deleted.
			updatePnm(true);
		}
		else
			LOG.error("deleteTable - model not initialized");
		
		LOG.exit("deleteTable", bTableDeleted);
		return bTableDeleted;
	}
	
	private WildCardTable getTableFromModel(int index)
	{
		WildCardTable table = null;
		
		// Returns null when there is no model or the index is not below the table count.
		if(null != m_oModel  && index < m_oModel.getTablesCount())
			table =m_oModel.getTable(index); 
		
		return table;
	}
	
	public void closeWindow() {
		LOG.enter("closeWindow");
        m_voFrame.hide();
    }
	
	public void applyChanges() {
		LOG.enter("Wildcards: applyChanges");
                for (int i = 0; i < m_oModel.getTablesCount(); ++i) {
        		WildCardTable table = m_oModel.getTable(i);
        		// reset reference values from current values
        		table.setReferenceValuesFromTable(table);
        	}
					clearIndicators();
        		LOG.exit("Wildcards: applyChanges");

			}

    public JInternalFrame getJInternalFrame() {
		return m_voFrame;
	}

    public PnmFieldsListener getPnmFieldsListener() {
		return m_oWildcardFieldsHandler;
	}
    
    public PnmTablesListener getPnmTablesListener() {
		return m_oWildcardFieldsHandler.getTablesListener();
	}
		
    public String getWindowName() {
		return m_voFrame.getTitle();
	}
	
    public void showWindow() {
		LOG.enter("WildCardAdapter:showWindow");
        if(null != m_voFrame) {
            try {
                // The frame is restored from its icon before it is shown, because setSelected may
                // be vetoed on a frame that is still iconified.
                if (m_voFrame.isIcon()) {
                    m_voFrame.setIcon(false);
                }
                m_voFrame.show();
                m_voFrame.setSelected(true);
            } catch (PropertyVetoException e) {
                LOG.error("WildCardAdapter:showWindow - UIInternalFrame.setSelected(true) vetoed");
            }
        }
		LOG.exit("WildCardAdapter:showWindow");
	}
	
	/**
	 * This method allows one to load Wildcard tables from a WinRSS codeplug file.
	 * 
	 * @param codeplugFile The File object for the WinRSS codeplug to load
	 *                     the Wildcard tables from.
	 */
	public void loadFromWinRSSCodeplug(File codeplugFile) {
		LOG.enter("loadFromWinRSSCodeplug", new Object[]{codeplugFile});
		// If the file cannot be read or parsed, the previous model and screen are left unchanged
		// and only a log entry is written.
		try {
        m_oWildCardsParser.setWildCardInputFromFile(codeplugFile);
        
        WildCardModel loadedModel = null;
        loadedModel = m_oWildCardsParser.createModel();
        
        if (null != loadedModel) {
        	m_oModel = loadedModel;
            
            // get expanded mode from file and check for expanded commands - if those
            // exist ensure expanded mode
            boolean isExpandedFromFile = m_oWildCardsParser.getExpandedModeFromFile(codeplugFile);
            // Expanded items in the file force expanded mode. A file in basic mode never switches
            // an expanded window back to basic, because only the switch to expanded is applied.
            if (false == isExpandedFromFile && true == m_oModel.areAnyExpandedItemsDefined()) {
    			isExpandedFromFile = true;
            }
            if (m_bIsExpanded != isExpandedFromFile) {
                if (isExpandedFromFile) {
                	m_oWildcardFieldsHandler.setWildCardsModeField(isExpandedFromFile);
                	m_bIsExpanded = isExpandedFromFile;
                }
    		}
    		m_oModel.setExpandedMode(m_bIsExpanded); // update the overall mode for wildcards model
   			updatePnm(true);
    		m_voFrame.buildScreen(true);
        }
        else {
        	LOG.error("handleLoadWinRSSCodeplug - couldn't create model.");
		}
		}
        catch (IOException e) {
        	LOG.error("handleLoadWinRSSCodeplug - error while parsing win rss codeplug: "+e);
		}
        catch(CodePlugParseError e) {
        	LOG.error("handleLoadWinRSSCodeplug - error while parsing win rss codeplug: "+e);
		}
		LOG.exit("loadFromWinRSSCodeplug");
	}
	
	public ArrayList<BinaryGroupItem> getAllBinGroupsItemsForEntity(BinaryGroupEntities entityToFill)
	{
		LOG.enter("getAllBinGroupsItemsForEntity", new Object[]{entityToFill});
		
		ArrayList<BinaryGroupItem> items = new ArrayList<BinaryGroupItem>();
		for (BinaryGroups group : BinaryGroups.values())
		{
			// Output groups are offered for output entities and input groups for input entities,
			// and the null group is offered for both.
			if ((group.isOutputGroup() == entityToFill.isOutputEntity())
					|| group.isNullGroup())  // null group always displayed.
			{
				items.add(BinaryGroupItem.createItem(group, entityToFill));
			}
		}
		
		LOG.exit("getAllBinGroupsItemsForEntity");
		return items;
	}
	
	public BinaryGroupItem getSelectedBinaryGroupItemForEntity(BinaryGroupEntities entity)
	{
		LOG.enter("getSelectedBinaryGroupItemForEntity", new Object[]{entity});
		
		BinaryGroupItem selectedItem = m_oModel.getBinaryGroupForEntity(entity);
		// An entity with no group assigned is shown as the null group.
		if(null == selectedItem)
		{
			selectedItem = BinaryGroupItem.createItem(BinaryGroups.NULL_GRP, entity);
		}
		
		LOG.exit("getSelectedBinaryGroupItemForEntity", selectedItem);
		
		return selectedItem;
	}
		
	public void performBinaryGroupItemUpdate(BinaryGroupItem item)
	{
		LOG.enter("performBinaryGroupItemUpdate", new Object[]{item});
		m_oModel.setBinaryGroup(item);
		updatePnm(true);
		LOG.exit("performBinaryGroupItemUpdate");
	}
	
	public Object getWindowId() {
		return m_WindowId;
	}
	
	public void setWindowId(Object windowId) {
		m_WindowId = windowId;
	}
	
	/**
	 * Replaces the model's tables with the predefined tables matching
	 * the current configuration fields.
	 * @param rebuildScreen - also adds the expanded mode tables and rebuilds the screen
	 */
	public void loadDefaultTables(boolean rebuildScreen)
	{
		LOG.enter("loadDefaultTables", new Object[]{Boolean.valueOf(rebuildScreen)});
		
		// The wait cursor stays until the previous cursor is restored at the end of the method.
		Cursor previousCursor = m_voFrame.getCursor();
		Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
		m_voFrame.setCursor(waitCursor);
		
		m_oModel.deleteAllTables();
		
		String simulcastValue = NewGuiUtilities.getFieldValue(WildcardFieldsHandler.PNM_WC_MODE_SCREEN, "convBRSimulcastOpt");
		// A null simulcast value is only logged and is still passed on to getDefaultTables.
		if (null == simulcastValue) {
			LOG.error("loadDefaultTables - cannot get Simulcast field value! screen or field name might have been changed");
		}
		appendTables(PredefinedTablesStorage.getDefaultTables(simulcastValue), false, 0);
		
		// Main/standby and phone patch tables are added only when the screen is rebuilt in
		// expanded mode. None of the appends here are size-checked, because calculateTotalSize is
		// false.
		if (rebuildScreen && m_bIsExpanded) {
			String mainStandbyValue = NewGuiUtilities.getFieldValue(WildcardFieldsHandler.PNM_WC_MODE_SCREEN, "convBRMainStandby");
			if (mainStandbyValue != null) {
				switch (Integer.parseInt(mainStandbyValue)) {
				case WildcardFieldsHandler.PNM_MAINSTB_MAIN_VALUE:
					appendTables(PredefinedTablesStorage.getMainTables(), false, 0);
					break;
				case WildcardFieldsHandler.PNM_MAINSTB_STANDBY_VALUE:
					appendTables(PredefinedTablesStorage.getStandbyTables(), false, 0);
					break;
				default:
					break;
				}
			}
			else {
				LOG.error("loadDefaultTables - cannot get Main/Standby field value! screen or field name might have been changed");
			}
			
			String phonePatchValue = NewGuiUtilities.getFieldValue(WildcardFieldsHandler.PNM_WC_MODE_SCREEN, "convBRPhonePatch");
			if (phonePatchValue != null) {
				if (WildcardFieldsHandler.PNM_PHPTCH_ENABLED_VALUE == Integer.parseInt(phonePatchValue)) {
					appendTables(PredefinedTablesStorage.getPhonePatchTables(), false, 0);
				}
			}
			else {
				LOG.error("loadDefaultTables - cannot get Phone Patch field value! screen or field name might have been changed");
			}
		}
		
		String stationTypeValue = NewGuiUtilities.getFieldValue("convbr_hardware", "brStationType");
		if (stationTypeValue != null) {
			// station type 2 gets the TRC tables
			if (2 == Integer.parseInt(stationTypeValue)) {
				appendTables(PredefinedTablesStorage.getTRCTables(), false, 0);
			}
		}
		else {
			LOG.error("loadDefaultTables - cannot get Station Type field value! screen or field name might have been changed");
		}
		
		// Ensures at least one table after the reload, even if no predefined tables matched.
		if (m_oModel.getTablesCount() == 0) {
			m_oModel.createEmptyTable();
		}
		updatePnm(true);
		if (rebuildScreen) {
			m_voFrame.buildScreen(true);
		}
		
		m_voFrame.setCursor(previousCursor);
		LOG.exit("loadDefaultTables");
	}

	/**
	 * Listens to the PNM field and table notifications of the wildcards data.
	 */
	protected class WildcardFieldsHandler implements PnmFieldsListener, NewGuiDataEventsListener{
		
		// Field name, this field stores the actual wildcard mode(simple or expanded) after user selects it.
		private static final String FIELD_NAME_WC_MODE_LOCAL = "convBRWildcardReadOnly";
		
		// Field name, this field stores the initial mode(simple or expanded) of the wildcards gui.
		private static final String FIELD_NAME_WC_MODE_INIT = "convBRWildcardReadOnly_init";
		
		// Field name, this field stores the actual Main/Standby mode after user selects it.
		private static final String FIELD_MAIN_STBY_LOCAL = "convBRMainStandbyReadOnly";
		
		// Field name, this field stores the actual Main Phone patch setting after user changes it.
		private static final String FIELD_PHONEPATCH_LOCAL = "convBRPhonePatch_hidden2";
		
		// Field name, this field stores the actual Station Type setting after user changes it.
		private static final String FIELD_STATION_TYPE_LOCAL = "brStationType_hidden4";
		
		// Field name, this field stores the actual SAC Card Option setting after user changes it.
		private static final String FIELD_SAC_LOCAL = "convBRSacCardOption_hidden3";
		
		/**
		 * 4 segments of 512 bytes make the 2048-byte buffer, which is also the size limit used
		 * throughout the adapter.
		 */
		private static final int WILDCARD_SEGMENT_LEN = 512; //segment is 512 bytes
		private static final int WILDCARD_SEGMENT_COUNT = 4; //4 segments
		private static final int WILDCARDS_BUFFER_LEN = 2048; //will hold the whole wildcards string (4 segments)
		
		// Field value indicating that wildcard mode is EXPANDED
		public static final String PNM_WC_EXPANDED_VALUE = "2";
		// Field value indicating that wildcard mode is BASIC
		private static final String PNM_WC_BASIC_VALUE = "1";
		 //Field Value indicating that Main Standby mode should be DISABLED
		private static final int PNM_MAINSTB_DISABLED_VALUE = 1;
		 //Field Value indicating that Main Standby mode should be MAIN
		private static final int PNM_MAINSTB_MAIN_VALUE = 2;
		 //Field Value indicating that Main Standby mode should be STANDBY
		private static final int PNM_MAINSTB_STANDBY_VALUE = 3;
		
		// Field Value indicating that Phone Patch is disabled
		private static final int PNM_PHPTCH_DISABLED_VALUE = 2;
		// Field Value indicating that Phone Patch is enabled
		private static final int PNM_PHPTCH_ENABLED_VALUE = 1;

		// Field Value indicating that Station Type is set to analog only
		private static final int PNM_STATION_ANLG_ONLY_VALUE = 2;
		
		private static final String PNM_WC_MODE_SCREEN = "br_options"; 
		
		//Wildcards table name
		private static final String WILDCARDS_TABLE_NAME = "wildcards_table";
		//Wildcards segment field name
		private static final String WILDCARDS_SEGMENT_FLD_NAME = "convBRWildCardTableStorageSegment";
		//Wildcards segment number field name
		private static final String WILDCARDS_NUMBER_FLD_NAME = "convBRWildCardStorageElementNumber";
		//Wildcards mode field name
		private static final String WILDCARDS_MODE_FLD_NAME = "convBRWildcard";
		
		/*
		 * Set when the wildcard mode field is changed from here,
		 * to ignore the resulting notification of the mode change.
		 */
		private boolean bIgnoreNextWcModeChange = false;
		
		/*
		 * Buffer will store the whole wildcard string (2048 bytes)
		 */
		byte wildcardsBuffer[] = new byte [WILDCARDS_BUFFER_LEN];

		// Tables manager that will handle the wildcards string.
		protected NewGuiTablesManager m_oTablesManager = new NewGuiTablesManager(this, 1);
		
		// flag indicating that the wildcards table was initialized
		private boolean bWildcardsInitialized = false;
		
		private WildcardFieldsHandler(){
		}
		
		/*
		 * wildcards data handler is the listener to get notifications of tables
		 */
		private PnmTablesListener getTablesListener() {
			return m_oTablesManager.getPnmTablesListener();
		}

		public boolean isDataInitialized() {
			return bWildcardsInitialized;
		}
		
		
		/**
		 * Sets the wildcard mode field on the PNM screen.
		 * 
		 * @param isExpanded - whether the mode is expanded or basic
		 */
		private void setWildCardsModeField(boolean isExpanded)
		{
			LOG.enter("setWildCardsModeField", new Object[]{Boolean.valueOf(isExpanded)});
			
			String stringERxValue = PNM_WC_BASIC_VALUE;
			
			// According to expanded mode choose proper text value for EModelXlator
			if(true == isExpanded)
			{
				stringERxValue = PNM_WC_EXPANDED_VALUE;
			}
			// Set before the field update so the local mode notification caused by this write does
			// not run handleWildcardModeChange a second time.
			bIgnoreNextWcModeChange = true;
			NewGuiUtilities.updatePnmFieldValue(PNM_WC_MODE_SCREEN, WILDCARDS_MODE_FLD_NAME, stringERxValue, true);
			
			LOG.exit("setWildCardsModeField");
		}
		
		public byte[] getWildcardsBytes()
		{
			LOG.enter("getWildcardsBytes");
                	byte[] wildcardsBytes = null;
			StringBuilder wildcardsStrBuilder = new StringBuilder();
                // Segments 1 to 4 are joined in order with single spaces between them, so the
                // result decodes as one continuous octet string.
                for (int segment = 1; segment<=WILDCARD_SEGMENT_COUNT; ++segment) {
					// Converting the segment wildcard number to row id
					int rowId = getRowIdForWildcardsSegmentId(segment);
					
					// Using the row id to retrieve the segment data
					String currentSegmentStr = m_oTablesManager.getFieldValueInRow(
							WILDCARDS_TABLE_NAME, 
							WILDCARDS_SEGMENT_FLD_NAME, 
							rowId);
					
					// Extending to the buffer
					wildcardsStrBuilder.append(currentSegmentStr);
					// Adding a space between two segments except for the last one
					if(segment != WILDCARD_SEGMENT_COUNT)
						wildcardsStrBuilder.append(" ");
				}
			
				byte[] wildcardsBytesConverted =
						SnmpData.convertPnmOctetStringToBytes(wildcardsStrBuilder.toString());
				
				// valid if wildcard array lenght is == WILDCARDS_BUFFER_LEN
				if(wildcardsBytesConverted.length == WILDCARDS_BUFFER_LEN) 
    		wildcardsBytes = wildcardsBytesConverted;

			LOG.exit("getWildcardsBytes");
    		return wildcardsBytes;
    	}

		/**
		 * Getting the row id of the wildcards segment
		 * @param wildCardsSegmentNum - wildcards segment number 
		 * @return row id of the wildcards segment
		 */
		private int getRowIdForWildcardsSegmentId(int wildCardsSegmentNum)
		{
			// Segment numbers are looked up through the element number field, so the row order in
			// the table does not matter.
			return m_oTablesManager.getFirstRowIdxMatchingFieldValue(
					WILDCARDS_TABLE_NAME, 
					WILDCARDS_NUMBER_FLD_NAME, 
					String.valueOf(wildCardsSegmentNum));
		}

		/**
		 * Sends the wildcards bytes, segment by segment, to the pnm table.
		 * @param bytesArray - the whole serialized wildcards data
		 * @param allSaved - passed on to the pnm table update
		 */
		boolean setPnmWildcardFields(byte[] bytesArray, boolean allSaved){
			LOG.enter("setPnmWildcardFields");
			boolean bIntialized = true;
	
			// Best effort: process only if the buffer is within range
			if(bytesArray.length <= WILDCARDS_BUFFER_LEN){
				
				// Initializing the "local" byte buffer to zeroes
				Arrays.fill(wildcardsBuffer, (byte)0);
				
				// Copying the wildcards into the buffer
				System.arraycopy(bytesArray, 0, wildcardsBuffer, 0, bytesArray.length);

				NewGuiTablesManager.TableInfo tInfo = m_oTablesManager.getTableInfo(WILDCARDS_TABLE_NAME);
				if(null != tInfo){

				// Extract the wildcards data for every segment
					for (int currentWildcardsSegment = 1; currentWildcardsSegment<=WILDCARD_SEGMENT_COUNT; ++currentWildcardsSegment){
						// We will extract the current segment wildcards, then send the extracted string to the pnm
						byte[] segmentBytes = Arrays.copyOfRange(wildcardsBuffer, 
								((currentWildcardsSegment-1)* WILDCARD_SEGMENT_LEN), // 0, 512, 1024, 1536
								(currentWildcardsSegment*WILDCARD_SEGMENT_LEN));     // 512, 1024, 1536, 2048
                			String wcSegment = toOctetString(segmentBytes); // Converting to string 
			
						// Currently updating the current segment wildcards string
						int rowId = getRowIdForWildcardsSegmentId(currentWildcardsSegment);
						// A segment without a matching row is logged and skipped; the other
						// segments are still written.
						if( 0 <= rowId && rowId < tInfo.getNumberOfRows())
						{
						m_oTablesManager.setFieldValueInRow(
							WILDCARDS_TABLE_NAME, 
							WILDCARDS_SEGMENT_FLD_NAME, 
								rowId, wcSegment, allSaved);
					}
					else
					{
							LOG.error("setPnmWildcardFields - couldnt get row id for segment num " + currentWildcardsSegment);
					}
			}
				}
			}
			else {
				bIntialized = false;
				LOG.warn("setWildcardFields - wildcards array is too long.");
			}
			LOG.exit("setWildcardFields", bIntialized);
			return bIntialized;
		}
		
 		public void pnmFieldAdded( String screenName, String fieldName, XField aField )
		{
		}
 		
		private String toOctetString(byte[] bytes)
		{
			return(new SnmpString(bytes).toByteString());
		}
		
		
		
		public void pnmFieldValueSet(String fieldName, String newValue, boolean isBatch, boolean skipXref) {
			LOG.enter("pnmFieldValueSet", new Object[]{fieldName, newValue, Boolean.valueOf(isBatch)});
			if (FIELD_NAME_WC_MODE_INIT.equals(fieldName))
			{
				// Initializing the basic/expanded mode - valid only from init value on screen
				// later can be changed only from local mode field using notification 
				if(true == isBatch )
				{
					// The initial mode is taken only from batch notifications of the init field;
					// later changes arrive on the local mode field as non-batch notifications.
					m_bIsExpanded = newValue.equals(PNM_WC_EXPANDED_VALUE) ? true : false;
					handleBinaryGroupsDependencies(isBatch, m_bIsExpanded, m_bIsSacCardEnabled);
				}
			}
			else if(FIELD_NAME_WC_MODE_LOCAL.equals(fieldName))
			{
				// Active screen wildcard mode field changed
				if (false == isBatch) {
					boolean newExpandedValue = newValue.equals(PNM_WC_EXPANDED_VALUE) ? true : false;
					
 					// The mode change is handled if this notification did not come from
 					// setWildCardsModeField, or if the new value still differs from the current
 					// mode. The ignore flag is cleared after any non-batch notification, so it
 					// only ever skips one.
 					if((false == bIgnoreNextWcModeChange) || (m_bIsExpanded != newExpandedValue )) // differs from current expanded model value or not in UI changes
					{
					handleWildcardModeChange(newExpandedValue);
					}
					bIgnoreNextWcModeChange = false;
					
					handleBinaryGroupsDependencies(isBatch, newExpandedValue, m_bIsSacCardEnabled);
				}
				
			}else if(FIELD_SAC_LOCAL.equals(fieldName)){
				// Handled for both batch and non-batch notifications; only the value "1" enables
				// the SAC card.
				m_bIsSacCardEnabled = newValue.equals("1") ? true : false;
				handleBinaryGroupsDependencies(isBatch, m_bIsExpanded, m_bIsSacCardEnabled);
			}else if(FIELD_MAIN_STBY_LOCAL.equals(fieldName)){
				if(false == isBatch){
					// Integer.parseInt throws NumberFormatException for a non-numeric value, and
					// that exception propagates out of the listener.
					int stbySetting = Integer.parseInt(newValue);
					handleMainStandbyModeChanged(stbySetting);
				}
			}else if(FIELD_PHONEPATCH_LOCAL.equals(fieldName)){
				if(false == isBatch){
					int phonePatchSetting = Integer.parseInt(newValue);
					handlePhonePatchChanged(phonePatchSetting);
				}
			}else if(FIELD_STATION_TYPE_LOCAL.equals(fieldName)){
				if(false == isBatch){
					int stationType = Integer.parseInt(newValue);
					handleStationTypeChanged(stationType);
				}		
			}else { // just an unknown field
				LOG.error("pnmFieldValueSet - unknown field " + fieldName);
			}
			
			LOG.exit("pnmFieldValueSet");
		}

		public void pnmFieldEditableSet(String fieldName, boolean isEditEnabled) {
		}
		public void pnmFieldFocusRequested(String fieldName, boolean isEditEnabled) {
		}
		public void pnmFieldIndicatorSet(String fieldName, int indicStatus) {
		}
		
		public boolean isFieldChangeNotificationOn() {
			return false;
		}
		public void allFieldsAdded() {
		}
		
		public void allTablesAdded() {
			LOG.enter("allTablesAdded");
			NewGuiTablesManager.TableInfo tInfo = m_oTablesManager.getTableInfo(WILDCARDS_TABLE_NAME);
			if(null != tInfo) {
				// The data counts as initialized only with exactly four segment rows; any other
				// count leaves isDataInitialized false, and handleScreensReady then builds no
				// model.
				if(tInfo.getNumberOfRows() == WILDCARD_SEGMENT_COUNT)
					bWildcardsInitialized = true;
				else
					LOG.error("allTablesAdded - wildcard table initialized, but row count is invalid: "+tInfo.getNumberOfRows() );
			}
			LOG.exit("allTablesAdded");
		}
		
		public void dynamicTableRowAdded(String tableName, String cssChar) {
		}
		public void dynamicTableRowRemoved(String tableName, String cssChar) {
		}
		public void fieldAdded(String fieldName) {
		}
		public void tableAdded(String tableName) {
		}
		public void tableFieldValueSet(String tableName, String rowId, int rowIdx, String fieldName, boolean isEditableField, boolean isBatch) {
		}
		public void nontableFieldValueSet(String fieldName, String newValue, boolean isEditEnabled, boolean isBatch) {
		}
	}
	public boolean validateOnWrite(Object[] values) {
        //never validate on write
        return(true);
    }
                
	public boolean isCommandChangeAllowed(IListItem originalCommand, IListItem newCommand) {
		boolean returnValue = true;
		
		if (isMemoryCheckOn()) {
			
			// Cant update empty commands
			if(false == newCommand.toString().isEmpty()) {				
				int newCommandSize = ((CommandItem)newCommand).createCommandObject().getSerializedSize();
				int originalCommandSize = ((CommandItem)originalCommand).createCommandObject().getSerializedSize();
				// The limit is checked against the last serialized size with the old command
				// swapped for the new one. For example, 2000 - 6 + 10 = 2004 is allowed, while
				// 2000 - 6 + 60 = 2054 is refused.
				int postModificationSize = m_oModel.getLastSerializedSize() 
						- originalCommandSize + newCommandSize; 
				
				if (postModificationSize > 2048) {
					NewGuiUtilities.showWarningMsgBox(
							"Cannot update command, memory limit would be exceeded.", getWindowId());
					returnValue = false;
				}
			}
        }
		return returnValue;
    }
    
    public boolean isMemoryCheckOn() {
    	return m_bIsMemoryCheckOn;
    }
    
    
    /**
	 * Sets the memory limit checks state.
	 * If memory limit is on - the wildcards are only changed in the model
	 * as long as they do not exceed allowed size.
	 */
    public void setMemoryCheckStatus(boolean isCheckOn) {
    	m_bIsMemoryCheckOn = isCheckOn;
    }
	    
    public boolean showYesNoMessageBox(String displayString) {
        return NewGuiUtilities.showYesNoBox(displayString, "WildCard Tables",
                getWindowId());
    }

	public boolean hasCustomReport() {
		return true;
	}

	public void printCustomReport(FileWriter fileOutputWriter) {
		
		// An IOException ends the report at the point where it occurred, and nothing is logged.
		try {
			// tab wildcard USER INPUTS
			reportPrintTabName("WildCard Inputs [R]", fileOutputWriter);
			m_voFrame.getBinGrpManager().printBinaryGroups(fileOutputWriter, true);
			// tab wildcard CONTROL OUTPUTS
			reportPrintTabName("WildCard Outputs [R]", fileOutputWriter);
			m_voFrame.getBinGrpManager().printBinaryGroups(fileOutputWriter, false);
			// tab WILDCARD TABLES
			reportPrintTabName("WildCard Tables [R]", fileOutputWriter);
			reportPrintTables(fileOutputWriter);

		} catch (IOException e) {
			
		}
		
	}
	
	private void reportPrintTables(FileWriter fWriter) throws IOException {
		WildCardTable table;
        for (int i = 0; i < m_oModel.getTablesCount(); ++i) {
			table = m_oModel.getTable(i);
			
			reportPrintLine(fWriter, "<B>" + "Table " + (i + 1) + " of "
                    + m_oModel.getTablesCount() + "</B>");
			reportPrintLine(fWriter, "Description = " + table.getDescription());
			reportPrintLine(fWriter, "Table Type = "	+ DescriptionItem.getTableTypeGuiString(table));
			reportPrintLine(fWriter, "States and Conditions = " + reportCreateStateCondString(i));
			reportPrintLine(fWriter, "Actions = " + reportCreateCmdsString(i, true));
			reportPrintLine(fWriter, "Inactions = " + reportCreateCmdsString(i, false));
		}
        
	}
	
	private String reportCreateCmdsString(int tableIndex, boolean isActions) {
		String suffix = "";
		List<IListItem> listActions = getSelectedCommands(isActions, tableIndex);
		IListItem currCommand = null;
		
        for (int i = 0; i < listActions.size(); ++i) {
			
        	// add commands indentation
			suffix += "<br /> &nbsp &nbsp";
        	currCommand = (IListItem) listActions.get(i);
			// add the action at current index
			suffix += currCommand;
        	
			// should the command contain a value print it too
        	if (true == currCommand.hasValue()) {
        		// add value to the end of the line
        		suffix += "  ";
        		suffix += currCommand.getValue();
        	}
        }
		return suffix;
	}
	
	private String reportCreateStateCondString(int tableIndex) {
		String finalString = "";
		List<IListItem> stateList = getSelectedStates(tableIndex);
		List<IListItem> condList = getSelectedConditions(tableIndex);
                for (int i = 0; i < stateList.size(); ++i) {
        	IListItem currState = (IListItem) stateList.get(i);

        	// print the state first
        	finalString += currState;
        	if (currState.hasValue()) {
        		// add value to the end of the line
        		finalString += " ";
        		finalString += currState.getValue();
        	}
        	// add state indentation
        	finalString += "&nbsp &nbsp";
            // The states and conditions are interleaved, three states and at most two conditions,
            // so the third state has no condition after it.
            if (i < condList.size()) {
				// print condition
				finalString += "<i>";
				finalString += condList.get(i);
				finalString += "</i>";
				// add condition indentation
				finalString += "&nbsp &nbsp";
        	}
        }
		return finalString;
	}
	
	private void reportPrintLine(FileWriter fWriter, String strLine) throws IOException {
		fWriter.write("<p>" + strLine + "</p>\n");
	}
	
	private void reportPrintTabName(String tabName, FileWriter fWriter) throws IOException {

		fWriter.write("\n\n<p>-------------------------------------------</p>\n");
		fWriter.write("<p><strong><font color=\"#0000A0\"><em>TAB NAME = " + tabName + "</em></font></strong></p>\n");
		fWriter.write("<p>-------------------------------------------</p>\n");
	}
	

}
