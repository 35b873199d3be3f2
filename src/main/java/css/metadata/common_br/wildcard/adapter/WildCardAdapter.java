/*
 * Keeps a wildcard table model in step with its serialized bytes in the PNM fields, an internal
 * Swing frame and a tree-item view, leaving the model factory, default tables, tab set, fields
 * handler and base tree item to subclasses. Bytes from the fields handler go through the parser
 * into the model; each edit made through list items, descriptions, binary groups or table
 * add/delete changes the model and is then written back by updatePnm, which serializes it. Change
 * indicators compare each table with its reference table. A 2048-byte wildcard space limit is
 * checked when tables are appended or added and when a command is changed.
 */
package css.metadata.common_br.wildcard.adapter;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.cplconverter.cpl.model.FindItemListener;
import css.core.cplconverter.cpl.model.TreeItem;
import css.core.cplconverter.cpl.model.TreeItemTranslator;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.core.util.popup.ErrorPopup;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupEntities;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupItem;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroups;
import css.metadata.common_br.wildcard.model.Command;
import css.metadata.common_br.wildcard.model.CommandIndicatorHandler;
import css.metadata.common_br.wildcard.model.CommandItem;
import css.metadata.common_br.wildcard.model.CommandType;
import css.metadata.common_br.wildcard.model.ConditionItem;
import css.metadata.convbr.wildcard.model.ConditionType;
import css.metadata.common_br.wildcard.model.StateIndicatorHandler;
import css.metadata.common_br.wildcard.model.StateItem;
import css.metadata.common_br.wildcard.model.StateType;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardBytesParser;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.command.AudioRoutingOperand;
import css.metadata.common_br.wildcard.view.BinaryGroupsGuiManager;
import css.metadata.common_br.wildcard.view.GenericTablesTab;
import css.metadata.common_br.wildcard.view.TablesTab;
import css.metadata.common_br.wildcard.view.WildCardFrame;
import css.metadata.common_br.wildcard.view.WildcardTablePanel;
import css.metadata.convbr.wildcard.adapter.IListItem;

import java.beans.PropertyVetoException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JInternalFrame;

import pnm.newgui.common.NewGuiUtilities;
import pnm.newgui.common.NewGuiWindow;
import pnm.newgui.common.PnmFieldsListener;
import pnm.newgui.common.PnmTablesListener;

/**
 * Class is responsible for wrapping wildcard functionality.
 * It serializes any tables data that needs to be written to binary wildcard data
 * on pnm field listener.
 */

public abstract class WildCardAdapter implements NewGuiWindow, TreeItem, TreeItemTranslator{

	/**
	 * ========================================================================
	 * Constants Definitions
	 * ========================================================================
	 */
    private static final CssLogger LOG = CssLogger.getCssLogger(WildCardAdapter.class);
	
	/**
	 * Placeholder slot index given to command list items built as choices, before any is placed at
	 * a real position in a table.
	 */
	private static final int DUMMY_INDEX = 0;
	/**
	 * Placeholder operand for command choices whose type takes no operand, and for the empty
	 * command.
	 */
	private static final int DUMMY_OPERAND = 0;

	/**
	 * ========================================================================
	 * Class Attributes
	 * ========================================================================
	 */
    private WildCardBytesParser wildCardsParser;
	/**
	 * Current model; it is replaced each time wildcard bytes are loaded, so callers should not
	 * hold on to an old instance.
	 */
	private WildCardModel model;
	/**
	 * Created lazily by getWildCardFrame; never access this field directly.
	 */
	private WildCardFrame wildcardFrame = null;
    /**
     * Display strings for these two audio routing operands; isWriteOk compares each command's
     * operand display string against them.
     */
    private static final String CMD_WB_AUXTX_TX_OFF = AudioRoutingOperand.WB_AUXTX_TX_OFF.toString();
    private static final String CMD_WB_AUXTX_TX_ON = AudioRoutingOperand.WB_AUXTX_TX_ON.toString();
    private Object windowId;
    /**
     * When true, addTable and isCommandChangeAllowed refuse changes that would push the serialized
     * size past 2048; it is off until setMemoryCheckStatus turns it on.
     */
    private boolean isMemoryCheckOn;

    /**
     * Last flag stored by setSacCardEnabled; handleBinaryGroupsDependencies passes it as the
     * previous value next to the new one, and does not update it itself.
     */
    private boolean isSacCardEnabled = false;

    /**
	 * ========================================================================
	 * Instance Initializers
	 * ========================================================================
	 */

	{
		isMemoryCheckOn = false;
	}

	/**
	 * ========================================================================
	 * Constructors
	 * ========================================================================
	 */
	
	public WildCardAdapter(WildCardModel model){
		// Uses a fresh parser; the two-argument form lets a caller supply its own parser.
		this(new WildCardBytesParser(), model);
	}

	public WildCardAdapter(WildCardBytesParser parser, WildCardModel model){
		this.model = model;
		wildCardsParser = parser;
	}

	/**
	 * ========================================================================
	 * Public Methods
	 * ========================================================================
	 */

    public abstract WildCardModel createWildCardModel();

	public abstract void loadDefaultTables(boolean updateFields);

	abstract protected void refreshTables(boolean reload);
	
	/**
	 * Loads the model from the given bytes, or builds the subclass default when they are null or
	 * empty. updateFields controls two steps: whether a parsed model is written back to the PNM
	 * fields, and whether the screen is rebuilt afterwards. getChildItems passes false so that
	 * building the tree view neither writes fields nor touches the frame.
	 */
	protected void handleWildcardFieldsInitialized(byte[] bytes, boolean updateFields){

		if (bytes != null && bytes.length > 0) {
            initModelFromWildcardBytes(bytes, updateFields);
		}
		else {
            initModelToDefault(updateFields);
		}

		if (updateFields) {
			if (null != model) {
				// Rebuilt only when a model exists; parsing failures still leave a model with one
				// empty table, so the else branch is reached only if model creation left it null.
				getWildCardFrame().buildScreen(false);
			}
			else {
				LOG.error("handleWildcardFieldsInitialized - error during building of wildcards model");
			}
		}
	}

    abstract protected void initModelToDefault(boolean updateFields);

    /**
     * The method is responsible for clearing all the indicators on Wildcards Tables and changing the
     * state of the Wildcards tables to 'Normal'.
     */
    public void applyChanges(){
        int tablesCount = model.getTablesCount();

        for (int tableIndex = 0; tableIndex < tablesCount; tableIndex++) {
            WildCardTable table = model.getTable(tableIndex);
            table.setReferenceValuesFromTable(table);
        }

        clearIndicators();
    }

    public boolean hasCustomReport() {
        return true;
    }

    /**
     * Writes an HTML fragment. The input and output binary group sections appear only when the
     * frame has a binary group manager; the tables section is always written. An IOException is
     * logged, and whatever was not yet written is skipped.
     */
    public void printCustomReport(FileWriter writer) {
        try {
            BinaryGroupsGuiManager binGrpManager = getWildCardFrame().getBinGrpManager();
            if (binGrpManager != null) {
                reportPrintTabName(
                		TabItem.WILDCARD_INPUTS.getName(), writer);
                binGrpManager.printBinaryGroups(writer, true);
                reportPrintTabName(
                		TabItem.WILDCARD_OUTPUTS.getName(), writer);
                binGrpManager.printBinaryGroups(writer, false);
            }

            reportPrintTabName(TabItem.WILDCARD_TABLES.getName(), writer);
            reportPrintTables(writer);

        } catch (IOException e) {
            LOG.warn("Cannot print report - IOException occured");
        }
    }

    public abstract WildCardFieldsHandler getFieldsHandler();

    /**
     * Makes sure at least one table exists, writes the model to the fields flagged as corrupted,
     * and rebuilds the screen. refreshIndicators runs last because it looks up table panels by
     * index, and those must match the model after the rebuild.
     */
    protected void applyWildcardsChangesFromDependency() {
        if(model.getTablesCount() == 0) {
            model.createEmptyTable();
        }
        updatePnm(true);
        getWildCardFrame().buildScreen(true);
        refreshIndicators();
	}

    /**
     * The new SAC flag and the stored previous one are both passed to the manager; callers who
     * want the stored value updated must also call setSacCardEnabled.
     */
    protected void handleBinaryGroupsDependencies(boolean isUserControllerSelected, boolean isSacCardEnabled) {
    	
    	BinaryGroupsGuiManager binGrpManager = getWildCardFrame().getBinGrpManager();
        if(binGrpManager != null) {
        	binGrpManager.refreshDependencies(isSacCardEnabled, this.isSacCardEnabled, isUserControllerSelected);
        }
        
	}

	/**
	 * For each table, compares the model table with its reference table and sets panel indicators:
	 * 1 where the description or one of the two conditions differs, 0 where it matches. State and
	 * command indicators come from the handler objects, which are reused across tables and read
	 * right after each calculateIndicators call. Tables that have no panel are logged and skipped.
	 */
	protected void refreshIndicators() {
    	
        CommandIndicatorHandler handler = new CommandIndicatorHandler();
        StateIndicatorHandler stateHandler = new StateIndicatorHandler();

        for (int i = 0; i < model.getTablesCount(); i++) {

            WildCardTable model_table = model.getTable(i);
            WildCardTable frame_table = model_table.getRefTable();

            WildcardTablePanel tablePanel = getWildCardFrame().getWildCardTablesTab().getPanelForTableIdx(i);

            if(null == tablePanel) {
                LOG.error("clearIndicators - couldn't fetch table panel for idx: " + i);
                continue;
            }

            if (!frame_table.getDescription().equals(model_table.getDescription())) {
                tablePanel.setTableDescIndicator(1);
            }
            else {
                tablePanel.setTableDescIndicator(0);
            }

            for (int c = 0; c < 2; c++) {
                if (frame_table.getCondition(c) != model_table.getCondition(c)) {
                    tablePanel.setConditionIndicator(c, 1);
                }
                else {
                    tablePanel.setConditionIndicator(c, 0);
                }
            }
            

            // Every table has three state slots; each slot's state and value indicators are
            // computed by the state handler.
            for (int s = 0; s < 3; s++) {
            	stateHandler.calculateIndicators(model_table, s); 
                tablePanel.setStateIndicator(s,  stateHandler.getStateInd());
                tablePanel.setStateValueIndicator(s,  stateHandler.getValueInd());
            }

            // a and c count positions in the action and inaction lists, so each command's
            // indicator lands on its own row.
            int a=0;
            for (Command command : model_table.getActions()) {
                 handler.calculateIndicators(command, frame_table.getActions(), a);
                 tablePanel.setCommandIndicator(true, handler.getCommandInd(), handler.getValueInd(), a++);
            }
            
            int c=0;
            for (Command command : model_table.getInactions()) {
                handler.calculateIndicators(command, frame_table.getInactions(), c);
                tablePanel.setCommandIndicator(false,  handler.getCommandInd(), handler.getValueInd(), c++);
            }
        }
    }

    /**
     * Walks from the last index down so that deleting table i does not shift the indices of the
     * tables still to be visited. Example: types [A, B, A] with sizes 10, 20, 30, removing A,
     * deletes index 2 and then index 0 and returns 40.
     */
    protected int removeTablesByType(WildCardTable.Type type) {
        int freedSpace = 0;
        for (int i = getTableCount() - 1; i >= 0; i--) {
            WildCardTable table = getTableFromModel(i);
            if(null != table && table.getTableType() == type) {
                freedSpace += table.getTableSize();
                model.deleteTable(i);
            }
        }
        return freedSpace;
    }

	/**
	 * With memProtcontrl true, the tables are added only if additionalSize plus their summed sizes
	 * stays below 2048. Example: 1500 + 300 + 300 = 2100, so a warning is shown and nothing is
	 * added. With memProtcontrl false the total stays 0 and the check always passes. A null array
	 * returns silently; an empty array or a null model only logs an error.
	 */
	protected void appendTables(WildCardTable[] tables, boolean memProtcontrl, int additionalSize) {

        if(tables == null) {
            return;
        }

        int totalSize = 0;
        
        if(memProtcontrl) {
        	int commandsSize = 0;
	        for(WildCardTable table : tables) {
	            commandsSize += table.getTableSize(); 
	        }
	        
	        totalSize = additionalSize + commandsSize;
        }
        
        if(totalSize < 2048) {
            if (tables.length > 0 && model != null) {
                for(WildCardTable table : tables) {
                    model.addTable(table);
                }
                
            } else {
                LOG.error("appendTables - error. Model is null or invalid tables array");
            }
        }
        else {
        	String msg = "Wildcard tables not created. Maximum Wildcard space would be exceeded.";
        	NewGuiUtilities.showWarningMsgBox (msg, getWindowId());
        }

	}

	@Override
	public abstract void handleScreensReady();
	

    /**
     * ========================================================================
	 * Private Methods
     * ========================================================================
     */

    /**
     * Builds the model from the serialized wildcard bytes, falling back to one empty table
     * when the bytes cannot be parsed.
     */
    private void initModelFromWildcardBytes(byte[] wildcards, boolean updateFields){

        getWildCardsParser().setWildCardInput(wildcards);
        // Cleared first, so if model creation throws, no stale model from an earlier load stays in
        // place.
        model = null;

        boolean isCorrupted = false;
        try {
            model = createWildCardModel();
            getWildCardsParser().parseModel(model);
        }
        catch (IOException e) {
            LOG.error("handleWildcardFieldsInitialized - exception occured while parsing wildcards bytes: "
            		+ Arrays.toString(wildcards) + ", Exception: " + e + ". Creating default model.");
            
            String msg = "The wildcards data is corrupted.\nNo tables have been retrieved. Defaulting to one empty table.";
            NewGuiUtilities.showWarningMsgBox (msg, getWindowId());

            model = createWildCardModel();
            model.createEmptyTable();
            isCorrupted = true;
        }
        
        if(updateFields) {
            updatePnm(isCorrupted);
        }

    }
    

	/**
	 * Sets every description, condition (2), state (3) and command indicator of each table panel
	 * to 0, then clears the binary group indicators in the frame. Tables without a panel are
	 * skipped.
	 */
	private void clearIndicators() {

		for (int i = 0; i < model.getTablesCount(); i++) {
            WildcardTablePanel tablePanel = getWildCardFrame().getWildCardTablesTab().getPanelForTableIdx(i);

            if(null == tablePanel) {
                LOG.error("clearIndicators - couldn't fetch table panel for idx: " + i);
                continue;
            }

			WildCardTable table = model.getTable(i);

			tablePanel.setTableDescIndicator(0);
			for (int c = 0; c < 2; c++) {
                tablePanel.setConditionIndicator(c, 0);
            }
			for (int s = 0; s < 3; s++) {
                tablePanel.setStateIndicator(s, 0);
				tablePanel.setStateValueIndicator(s,  0);
            }
			for (int a = 0; a < table.getActions().size(); a++) {
                tablePanel.setCommandIndicator(true, 0, 0, a);
				}
			for (int c = 0; c < table.getInactions().size(); c++) {
                tablePanel.setCommandIndicator(false, 0, 0, c);
            }
		}
        getWildCardFrame().clearBinaryGroupsIndicators();
	}

	/**
	 * Returns 0 while no model is loaded instead of failing.
	 */
	public int getTableCount() {
    	if(model != null) {
    		return model.getTablesCount();
    	}
    	return 0;
	}
	
    /**
     * Builds one CommandItem per command in the chosen list, keeping each command's position,
     * operand and value so the item maps back to its place in the table. Returns null, not an
     * empty list, when the table index is not found.
     */
    public List<IListItem> getSelectedCommands(boolean isAction, int tableIndex) {
    	
        List<IListItem> items = null;
        WildCardTable table = getTableFromModel(tableIndex);
        if(null != table) {
            items = new ArrayList<>();
            List<Command> commandList = isAction ? table.getActions() : table.getInactions();
            for (int a = 0; a < commandList.size(); a++) {
                Command command = commandList.get(a);
            	items.add(createListItemForCommand(table, command.getType(), isAction, command.getOperand(), a, command.getValue()));
            }
        }
        else {
            LOG.error("getSelectedCommands - unknown table id");
        }

        return items;
    }

    public List<IListItem> getSelectedActionCommands(int tableIndex) {
    	return getSelectedCommands(true, tableIndex);
    }

    public List<IListItem> getSelectedInactionCommands(int tableIndex) {
    	return getSelectedCommands(false, tableIndex);
    }

    /**
     * Covers the three state slots. A slot whose code gives no StateType is logged and left out,
     * so the list can hold fewer than three items. Returns null when the table index is not found.
     */
    public List<IListItem> getSelectedStates(int tableIndex) {
        
    	List<IListItem> stateItems = null;
        WildCardTable table = getTableFromModel(tableIndex);
        
        if (null != table) {
            stateItems = new ArrayList<>();

            for (int s = 0; s < 3; s++) {
            	int code = table.getStateCode(s);
            	int value = table.getStateValue(s);
            	StateType type = StateType.createType(code);
            	
            	if(type != null) {
            		stateItems.add(createListItemForState(type, table, s, value));
            	}
            	else {
                    LOG.error("getSelectedStates - couldn't create state type for code: " + code);
            	}
            }
        }
        else {
            LOG.error("getSelectedStates - invalid table id");
        }

        return stateItems;
    }

    /**
     * Returns null, after logging, when the table index is not found.
     */
    public DescriptionItem getDescriptionItem(int tableIndex) {

        WildCardTable wildCardTable = getTableFromModel(tableIndex);
        if(null != wildCardTable) {
            return new DescriptionItem(wildCardTable);
        }

        LOG.error("getDescriptionItem - invalid table id");
        return null;
    }

    /**
     * Always holds exactly two items, one per condition slot, in slot order, for a table that is
     * found; null otherwise.
     */
    public List<IListItem> getSelectedConditions(int tableIndex) {

        List<IListItem> condList = null;
        WildCardTable wildCardTable = getTableFromModel(tableIndex);
        if(null != wildCardTable) {
            condList = new ArrayList<>();

            for (int c = 0; c < 2; c++) {
                ConditionType cond = ConditionType.createType(wildCardTable.getCondition(c));
                ConditionItem newItem = new ConditionItem(cond, wildCardTable, c);
                condList.add(newItem);
            }
        }
        else {
            LOG.error("getSelectedConditions - invalid table id");
        }

        return condList;
    }

    /**
     * Returns all state choices for one slot: the empty type first, then every valid type with its
     * default value. toCollection is given a supplier that returns the existing list, so the
     * stream appends to items after the empty entry instead of building a new list.
     */
    public ArrayList<IListItem> getAllStateListItems(int tableIdx, int stateIndex) {

        ArrayList<IListItem> items = new ArrayList<>();
    	WildCardTable table = getTableFromModel(tableIdx);

        if(table != null) {
            items.add(createListItemForState(StateType.createEmptyType(), table, stateIndex));
            StateType.getValidStateTypes().stream()
                    .map(type -> createListItemForState(type, table, stateIndex))
                    .collect(Collectors.toCollection(() -> items));
        }
        else {
            LOG.error("getAllStateListItems - invalid table id");
        }

        return items;
    }

    private IListItem createListItemForState(StateType stateType, WildCardTable table, int stateIndex) {
        return createListItemForState(stateType, table, stateIndex, stateType.getDefaultValue());
    }

    /**
     * Returns null for a null type. The value is set only for types that carry one; otherwise
     * defaultValue is ignored.
     */
    private IListItem createListItemForState(StateType stateType, WildCardTable table, int stateIndex, int defaultValue) {
        StateItem newItem = null;

        if(stateType != null) {
            newItem = new StateItem(table, stateType, stateIndex);
            if (stateType.hasValue()) {
                newItem.setValue(defaultValue);
            }
        }

        return newItem;
    }

    /**
	 * Applies the selection of a list item and writes the model to the pnm fields.
	 * @param listItem
	 */
    public void performListItemUpdate(IListItem listItem) {
        // The item writes its selection into the model first; only then is the updated model
        // serialized to the fields.
        listItem.processItemSelection();
        updatePnm(true);
    }

    public void performDescriptionItemUpdate(DescriptionItem descListItem) {
        descListItem.processDescriptionUpdate();
        updatePnm(true);
    }

    /**
     * isCorrupted is passed through to the fields handler together with the bytes. If
     * serialization fails, the error is logged and the fields keep their previous content.
     */
    protected void updatePnm(boolean isCorrupted){
        try {
            byte[] bytes = model.serialize();
            getFieldsHandler().setPnmWildcardFields(bytes, isCorrupted);
        } catch (IOException e) {
        	LOG.error("performListItemUpdate - error while serializing model.");
        }
    }

    /**
     * Choice list for one command slot: the empty command, then for each non-null valid type
     * either one item per allowed audio routing operand, one item per operand 1 to 15 (15 items),
     * or a single item for types without an operand. Every item uses DUMMY_INDEX as its position.
     */
    public ArrayList<IListItem> getAllCommandListItems(boolean isActionTab, int tableIdx) {

        ArrayList<IListItem> items = new ArrayList<>();
    	WildCardTable table = getTableFromModel(tableIdx);

    	if(table != null) {
    		
    		// Add empty command
    		items.add(createListItemForCommand(table, CommandType.createEmptyType(), isActionTab, DUMMY_OPERAND, DUMMY_INDEX, 0));
    		
    		List<CommandType> listOfCommands = CommandType.getValidCommandTypes().stream()
                .filter(Objects::nonNull).collect(Collectors.toList());

            for (CommandType commandType : listOfCommands) {

                if (commandType.hasOperand()) {

                    if (commandType.isAudioRoutingCommand()) {

                        List<Integer> audioRoutingOperands = CommandType.getValidAudioRoutingOperands();

                        if (Devices.isConvBrGen1Application(ConnectionInfoObject.getDeviceType())) {
                            // Integer.valueOf makes List.remove match by value instead of by
                            // index, so operands 47 and 46 are taken out of the list and not
                            // positions 47 and 46. This happens only for the Gen 1 device type.
                            audioRoutingOperands.remove(Integer.valueOf(47));
                            audioRoutingOperands.remove(Integer.valueOf(46));
                        }

                        for(Integer operand : audioRoutingOperands) {
                            items.add(createListItemForCommand(table, commandType, isActionTab, operand, DUMMY_INDEX, commandType.getDefaultValue()));
                        }

                    } else {
                        for (int operand = 1; operand <= 15; operand++) {
                            items.add(createListItemForCommand(table, commandType, isActionTab, operand, DUMMY_INDEX, commandType.getDefaultValue()));
                        }

                    }
                } else {
                    items.add(createListItemForCommand(table, commandType, isActionTab, DUMMY_OPERAND, DUMMY_INDEX, commandType.getDefaultValue()));
                }
            }
    	}
    	else {
            LOG.error("getAllCommandListItems - invalid table id");
        }
        return items;
    }
    
    /**
     * A null type still yields a CommandItem, with only an error logged. Operand and value are set
     * only when the type reports that it uses them.
     */
    private IListItem createListItemForCommand(WildCardTable table, CommandType commandType, boolean isActionTab, int operand, int commandIndex, int defaultValue) {
        CommandItem newItem = new CommandItem(table, commandType, isActionTab, commandIndex);
        if (null != commandType) {
            if(commandType.hasOperand()) {
            	newItem.setOperand(operand);
            }

            if(commandType.hasValue()) {
                newItem.setValue(defaultValue);
            }
        }
        else {
            LOG.error("createListItemForCommand - type is null. ");
        }
        
        return newItem;
    }

    /**
     * index is the condition slot the items will fill and tableId is the table. Each code is
     * narrowed to a byte before createType, giving one ConditionItem per code.
     */
    public ArrayList<IListItem> getAllConditionListItems(int index, int tableId) {
    	
        ArrayList<IListItem> items = new ArrayList<>();
    	WildCardTable table = getTableFromModel(tableId);

    	if(table != null) {
            
    		for (Integer code : ConditionType.getAllConditionCodes()) {
    			ConditionType type = ConditionType.createType(code.byteValue());
    			ConditionItem condItem = new ConditionItem(type, table, index);
                items.add(condItem);
    		}
    		
    	}
    	else {
            LOG.error("createConditionListItems - invalid table id");
        }
        
        return items;
    }

    /**
     * Creates the empty table first, then, when the memory check is on and a previous serialized
     * size is known (greater than 0), deletes it again if its size plus that size exceeds 2048.
     * Exactly 2048 is still allowed. Returns the new index, or -1 if the table was rejected or
     * there is no model. The fields are written only when a table was kept.
     */
    public int addTable() {

    	int newTableIdx = -1;
    	
        if(null != model) {
			newTableIdx = model.createEmptyTable();

            if (isMemoryCheckOn()) {
                int lastSerializedSize = model.getLastSerializedSize();
                if (lastSerializedSize > 0) {
                    if (model.getTableSize(newTableIdx) + lastSerializedSize > 2048) {
                        String warnMsg = "Cannot add a new table. Maximum Wildcard space would be exceeded.";
                        NewGuiUtilities.showWarningMsgBox(warnMsg, getWindowId());

                        model.deleteTable(newTableIdx);
                        newTableIdx = -1;
                    }
                }
            }

            if (newTableIdx >= 0) {
                updatePnm(true);
            }
       }
        else {
            LOG.error("addTable - model not initialized");
        }
        
        return newTableIdx;
    }

    /**
     * The model is written to the fields even when deleteTable reports false.
     */
    public boolean deleteTable(int tableIndex) {
        boolean result = false;
        if (null != model) {
            result = model.deleteTable(tableIndex);
            updatePnm(true);
        } else {
            LOG.error("deleteTable - model not initialized");
        }

        return result;
    }

	/**
	 * Returns null when there is no model or the index is not below the table count.
	 */
	private WildCardTable getTableFromModel(int tableId) {
        WildCardTable result = null;
        if(null != model) {
            if (tableId < model.getTablesCount()) {
                result = model.getTable(tableId);
            }
        }
		return result;
	}

    public void closeWindow() {
        getWildCardFrame().hide();
    }

/**
* ========================================================================
* NewGuiWindow Interface Overrides
* ========================================================================
*/
    
    public PnmFieldsListener getPnmFieldsListener() {
        return getFieldsHandler();
    }

    public PnmTablesListener getPnmTablesListener() {
        return getFieldsHandler().getTablesListener();
    }

    public String getWindowName() {
        return getWildCardFrame().getTitle();
    }

    public JInternalFrame getJInternalFrame() {
        return getWildCardFrame();
    }

    /**
     * A minimized frame is restored before it is shown and selected. If the selection is vetoed,
     * this is logged and the frame stays shown.
     */
    public void showWindow() {
        WildCardFrame frame = getWildCardFrame();
        if (frame != null) {
            try {
                if (frame.isIcon()) {
                    frame.setIcon(false);
                }
                frame.show();
                frame.setSelected(true);
            } catch (PropertyVetoException e) {
                LOG.error("WildCardAdapter:showWindow - UIInternalFrame.setSelected(true) vetoed");
            }
        }
    }

    /**
     * One item per binary group that matches whether the entity is an output; each group becomes
     * an item bound to that entity.
     */
    public ArrayList<BinaryGroupItem> getAllBinGroupsItemsForEntity(BinaryGroupEntities type) {
        ArrayList<BinaryGroupItem> binGrpItems = new ArrayList<>();

        BinaryGroups.getGroups(type.isOutputEntity())
                .forEach(groupType -> binGrpItems.add(BinaryGroupItem.createItem(groupType, type)));

        return binGrpItems;
    }

    /**
     * Returns binary group based on specific field from wildcard fields model
     * @param entity based on which binary group is retrieved
     * @return found binary group item
     */
    public BinaryGroupItem getSelectedBinaryGroupItemForEntity(BinaryGroupEntities entity) {
        // Falls back to an EMPTY_GRP item, so the caller always gets a usable item for the entity.
        BinaryGroupItem result = model.getBinaryGroupForEntity(entity);
        if(result == null){
            result = BinaryGroupItem.createItem(BinaryGroups.EMPTY_GRP, entity);
        }
        return result;
    }

    public void performBinaryGroupItemUpdate(BinaryGroupItem groupItem) {
        model.setBinaryGroup(groupItem);
        updatePnm(true);
    }

    public Object getWindowId() {
		return windowId;
	}

	public void setWindowId(Object windowId) {
		this.windowId = windowId;
	}

	/**
	 * args[0] is the operation name. Command checks are skipped for "save" and "save as" and run
	 * for any other value. The string literal is the receiver of equals, so a null args[0] simply
	 * counts as "other".
	 */
	public boolean validateOnWrite (Object[] args) {
		boolean checkCommands =
				(!("save".equals(args[0])) &&
				 !("save as".equals(args[0])));

		return isWriteOk(checkCommands);
	}

	/**
	 * Only the Gen 1 device type is checked. Every action and inaction whose operand display
	 * string matches one of the two unsupported routing strings gets command indicator 2 and one
	 * message line; the table number is 1-based, so table index 0 is reported as "WildCard Table
	 * 1". All lines are shown in a single popup, and the method returns false if any were found.
	 */
	public boolean isWriteOk(boolean checkCommands) {
		boolean result = true;
		if(checkCommands){
			ErrorPopup popup = new ErrorPopup();
			StringBuilder sb = new StringBuilder();

			if (Devices.isConvBrGen1Application(ConnectionInfoObject.getDeviceType())) {
				int tableCount = model.getTablesCount();
				for(int t = 0; t < tableCount; t++) {
					// Looking for WB_AUXTX_TX_ON or WB_AUXTX_TX_OFF command and it's markup it in GUI
					WildcardTablePanel tablePanel = getWildCardFrame().getWildCardTablesTab().getPanelForTableIdx(t);
					WildCardTable table = model.getTable(t);

					int actionsSize = table.getActions().size();
					for (int actionIdx = 0; actionIdx < actionsSize; actionIdx++) {
						Command action = table.getActions().get(actionIdx);
                        String displayOperand = action.getType().getDisplayStringForOperand(action.getOperand());
						if (displayOperand.equals(CMD_WB_AUXTX_TX_ON) || displayOperand.equals(CMD_WB_AUXTX_TX_OFF)) {
							tablePanel.setCommandIndicator(true, 2, 0, actionIdx);
							sb.append("WildCard Table ").append(t + 1).append(": Actions Command unsupported for XCVR Gen 1 device.\n");
							result = false;
						}
					}

					int inactionsSize = table.getInactions().size();
					for (int inactionIdx = 0; inactionIdx < inactionsSize; inactionIdx++) {
						Command inaction = table.getInactions().get(inactionIdx);
                        String displayOperand = inaction.getType().getDisplayStringForOperand(inaction.getOperand());
						if (displayOperand.equals(CMD_WB_AUXTX_TX_ON) || displayOperand.equals(CMD_WB_AUXTX_TX_OFF)) {
							tablePanel.setCommandIndicator(false, 2, 0, inactionIdx);
							sb.append("WildCard Table ").append(t + 1).append(": Inactions Command unsupported for XCVR Gen 1 device.\n");
							result = false;
						}
					}
				}
			}

			if(!result){
				popup.display(sb.toString());
			}
		}

		return result;
	}

    public boolean runPreWriteProcessing(boolean isWriteToCSS) {
        return true;
    }


	/**
	 * =========================================================================
	 * Custom reporting
	 * =========================================================================
	 */
	
	private void reportPrintTables(FileWriter writer) throws IOException {

        // Written as HTML paragraphs, one block per table, with the table number starting at 1.
        int tableCount = model.getTablesCount();
		for (int t = 0; t < tableCount; t++) {
            WildCardTable table = model.getTable(t);
            reportPrintLine(writer, "<B>Table " +  (t + 1) + " of " + model.getTablesCount() + "</B>");
            reportPrintLine(writer, "Description = " + table.getDescription());
            reportPrintLine(writer, "Table Type = "+ DescriptionItem.getTableTypeGuiString(table));
            reportPrintLine(writer, "States and Conditions = " + reportCreateStateCondString(t));
            reportPrintLine(writer, "Actions = " + reportCreateCmdsString(t, true));
            reportPrintLine(writer, "Inactions = " + reportCreateCmdsString(t, false));
		} 
	}
	
	/**
	 * The first argument is used as the table index for getSelectedCommands. A command that has a
	 * value gets that value appended after its text.
	 */
	private String reportCreateCmdsString(int cmdType, boolean isActions) {
		StringBuilder sb = new StringBuilder();
        List<IListItem> items = getSelectedCommands(isActions, cmdType);
        for (IListItem item : items) {
            sb.append("<br /> &nbsp &nbsp").append(item);
            if(item.hasValue()){
                sb.append("  ").append(item.getValue());
            }
        }
		return sb.toString();
	}

	/**
	 * Interleaves states and conditions: each state is followed by the condition with the same
	 * position while any remain. With three states and two conditions the output is state1, cond1,
	 * state2, cond2, state3, and the last state has no condition after it.
	 */
	private String reportCreateStateCondString(int tableId) {
		StringBuilder sb = new StringBuilder();
        List<IListItem> conditions = getSelectedConditions(tableId);
        int condSize = conditions.size();
        int i = 0;

        List<IListItem> states = getSelectedStates(tableId);
        for (IListItem state : states) {
            sb.append(state);
            if(state.hasValue()){
                sb.append(" ").append(state.getValue());
            }
            sb.append("&nbsp &nbsp");
			if(i < condSize){
                sb.append("<i>").append(conditions.get(i++)).append("</i>").append("&nbsp &nbsp");
			}
		}
		return sb.toString();
	}

	private void reportPrintLine(FileWriter writer, String toPrint) throws IOException {
		writer.write("<p>"+toPrint+"</p>\n");
	}
	
	/**
	 * Writes a heading for one report section, framed by separator lines above and below.
	 */
	private void reportPrintTabName(String tabName, FileWriter writer) throws IOException {
		writer.write("\n\n<p>-------------------------------------------</p>\n");
		writer.write("<p><strong><font color=\"#0000A0\"><em>TAB NAME = " + tabName + "</em></font></strong></p>\n");
		writer.write("<p>-------------------------------------------</p>\n");
	}

    public boolean showYesNoMessageBox(String message) {
        return NewGuiUtilities.showYesNoBox(message, "WildCard Tables", getWindowId());
    }

    /**
     * Only checked when the memory check is on and the new item's text is not empty. Both items
     * must be CommandItems because they are cast. The new size is the last serialized size minus
     * old plus new. Example: 2000 - (10 - 70) = 2060, which is above 2048, so a warning is shown
     * and the change is refused.
     */
    public boolean isCommandChangeAllowed(IListItem oldItem, IListItem newItem) {

    	boolean result = true;
    	
        if(isMemoryCheckOn() && !newItem.toString().isEmpty()) {

            int lastSerializedSize = model.getLastSerializedSize();
			int spaceDiff = ((CommandItem)oldItem).createCommandObject().getSerializedSize()
					- ((CommandItem)newItem).createCommandObject().getSerializedSize();
            int spaceAfterChange= lastSerializedSize - spaceDiff;

            if(spaceAfterChange > 2048) {
	            String msg = "Cannot update command. Maximum Wildcard space would be exceeded.";
	            NewGuiUtilities.showWarningMsgBox(msg, getWindowId());
	            result = false;
            }
        }

        return result;
    }
    
    private boolean isMemoryCheckOn(){
    	return isMemoryCheckOn;
    }

    public void setMemoryCheckStatus(boolean status){
    	isMemoryCheckOn = status;
    }

    public boolean isStateValuesNeeded(){
        return StateType.isStateWithValuePresent();
    }

	public TablesTab createTableTab() {
		return new GenericTablesTab(this);
	}

    /**
     * Returns full set of tabs items
     */
    abstract protected Set<TabItem> getTabItemsSet();

    /**
     * Built on first use with the subclass's tab set, so getTabItemsSet must already work when
     * anything first needs the frame.
     */
    protected WildCardFrame getWildCardFrame(){
        
    	if(wildcardFrame == null) {
    		wildcardFrame = new WildCardFrame(this, getTabItemsSet());
    	}
    	return wildcardFrame;
	}

    public WildCardModel getWildCardModel() {
        return model;
    }

    /***************************************************************************************************
	 ************************************************************************** TREEITEM IMPLEMENTATION 
	 ***************************************************************************************************/

	private Map<String, TreeItem> convertedChilds;

    protected abstract TreeItem getBaseTreeItem();

    @Override
    public String getInternalName() {
        return getBaseTreeItem().getInternalName();
    }

    /**
     * Built once and then cached. The first call reads the wildcard bytes for the base tree item
     * and reloads the model without writing fields or building the screen, which replaces the
     * current model. Each tab item is then converted into a child keyed by its internal name; the
     * LinkedHashMap keeps the order in which the tab set is iterated.
     */
    @Override
    public Map<String, ? extends TreeItem> getChildItems() {
        if (convertedChilds == null) {
            convertedChilds = new LinkedHashMap<>();
            byte[] bytes = getFieldsHandler().getWildcardsBytes(getBaseTreeItem());

            handleWildcardFieldsInitialized(bytes, false);

            for (TabItem item : getTabItemsSet()){
                TreeItem converted = item.convert(getBaseTreeItem(), this);
                convertedChilds.put(converted.getInternalName(), converted);
            }

        }
        return convertedChilds;
    }

    @Override
       public String getLabel() {
           return getBaseTreeItem().getLabel(); 
       }

    @Override
    public String getName() {
        return getBaseTreeItem().getName(); 
    }

    @Override
    public String getValue() {
        return getBaseTreeItem().getValue(); 
    }

    /**
     * Equal when both internal names and values match (null equal only to null) and every child
     * matches the child with the same key in the other item, recursively. getChildItems is called
     * on both sides, which can load the model on its first call.
     */
    @Override
    public boolean isTheSameAs(TreeItem other) {

        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (getInternalName() == null) {
            if (other.getInternalName() != null) {
                return false;
            }
        } else if (!getInternalName().equals(other.getInternalName())) {
            return false;
        }
        
        if (getValue() == null) {
            if (other.getValue() != null) {
                return false;
            }
        } else if (!getValue().equals(other.getValue())) {
            return false;
        }

        Map<String, ? extends TreeItem> myChilds = getChildItems();
        Map<String, ? extends TreeItem> otherChilds = other.getChildItems();

       if (myChilds == null) {
            return otherChilds == null;
        }

       if (otherChilds == null) {
           return false;
       }
       
       if (myChilds.size() != otherChilds.size()) {
            return false;
       }

       for (Map.Entry<String, ? extends TreeItem> entry : myChilds.entrySet()) {
           if (!entry.getValue().isTheSameAs(otherChilds.get(entry.getKey()))) {
               return false;
           }
       }

       return true;
    }

    @Override
    public TreeItem find(String itemId) {
		return null; 
	}

	public TreeItem find(String itemId, FindItemListener listener) {
		return null;
	}

	public WildCardModel getModel() {
		return model;
	}

	public void setModel(WildCardModel model) {
		this.model = model;
	}

	/**
	 * Copies s1 into a new HashSet and removes all elements of s2, leaving both inputs unchanged.
	 * Example: {1, 2, 3} minus {2} gives {1, 3}.
	 */
	public static <E> Set<E> difference(Set<? extends E> s1, Set<? extends E> s2)
	{
		Set<E> result = new HashSet<>(s1);
		result.removeAll(s2);
		return result;
	}

    protected WildCardBytesParser getWildCardsParser() {
        return wildCardsParser;
    }

    protected void setSacCardEnabled(boolean sacCardEnabled) {
        isSacCardEnabled = sacCardEnabled;
    }
}
