package css.metadata.common_br.wildcard.model;

import css.metadata.convbr.wildcard.model.WildcardUtility;
import css.metadata.convbr.wildcard.model.ConditionType;
import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.adapter.DescriptionItem;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.WildCardTreeItem;
import css.metadata.convbr.wildcard.adapter.IListItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a wildcard table. Contains serialization functionality, and the
 * management of the entries inside the table.
 * 
 */
public class WildCardTable {

	/**
	 * The type of a table: the first character of its header, and how it is shown.
	 */
	public enum Type {
		/**
		 * Each code is one character (TABLE_TYPE_LENGTH) and is written as the first byte of the
		 * serialized header.
		 */
		USER_TABLE_TYPE("U", "User Table"),
		DEFAULT_TABLE_TYPE("D", "Default Table"),
		MAIN_TABLE_TYPE("M", "Main Table"),
		STANDBY_TABLE_TYPE("S", "Standby Table"),
		PHONEPATCH_TABLE_TYPE("P", "Phone Patch Table"),
		TRC_TABLE_TYPE("T", "TRC Table"),
		EXT_PTT_TABLE_TYPE("E", "External PTT Table"),
		REDUNDANCY_TABLE_TYPE("R", "Redundancy Table");

		private final String code;
		private final String guiName;

		Type(String code, String guiName) {
			this.code = code;
			this.guiName = guiName;
		}

		/**
		 * @return the type of the code, null when the code names none
		 */
		public static Type getByCode(String code) {
			for (Type type : values()) {
				if (type.code.equals(code)) {
					return type;
				}
			}
			// setTableType ignores null, so an unknown code passed on from here leaves the table's
			// type unchanged.
			return null;
		}

		public String getCode() {
			return code;
		}

		public String getGuiName() {
			return guiName;
		}
	}

	private static final String LABEL = "Table";

	private static final CssLogger LOG = CssLogger.getCssLogger(WildCardTable.class);

	/**
	 * The maximum length, in characters, of a User Table, <b>not including</b> the type indicator
	 */
	public static final int MAX_USER_DESCRIPTION_LENGTH = 14;

	/**
	 * The maximum length, in characters, of the table type
	 */
	public static final int TABLE_TYPE_LENGTH = 1;

	/**
	 * The maximum length, in characters, of a CPL table name.<br>
	 * <i><b>Note:</b> This is an absolute length, including the type indicator. </i>
	 */
	public static final int MAX_CPL_DESCRIPTION_LENGTH = 15;

	/**
	 * The length of the states section of the table
	 */
	public static final int MAX_STATES_COUNT = 3;

	/**
	 * The length of the conditions section of the table
	 */
	public static final int MAX_CONDITIONS_COUNT = 2;

	private WildCardTable refTable = null;

	private ArrayList<Command> m_Actions; // List of commands
	private ArrayList<Command> m_Inactions;

	// state codes and their values
	private int[] states = new int[MAX_STATES_COUNT];
	/**
	 * Stays 0 until set; WcTableData never writes a zero value, so 0 also means "no value given".
	 */
	private int[] stateValues = new int[MAX_STATES_COUNT];

	private byte[] conditions = new byte[MAX_CONDITIONS_COUNT];

	private String description;

	private Type tableType;

	/**
	 * Creates a new {@link WildCardTable}
	 */
	public WildCardTable() {
		// Initialize field variables
		m_Actions = new ArrayList<Command>();
		m_Inactions = new ArrayList<Command>();

		// Initialize values
		for (int index = 0; index < MAX_STATES_COUNT; index++)
			this.states[index] = 0xFFFF;

		for (int index = 0; index < MAX_CONDITIONS_COUNT; index++)
			this.conditions[index] = 4;

		// Every table starts with one empty action and one empty inaction
		this.m_Inactions.add(Command.makeNullCommand());
		// Each list starts with one entry, and setCommand never removes the last one, so serialize
		// always finds at least one action and one inaction.
		this.m_Actions.add(Command.makeNullCommand());
		this.description = "";
		this.tableType = Type.USER_TABLE_TYPE;
	}

	/**
	 * Sets the type for this table
	 * 
	 * @param tableType
	 *            The type to associate with the table
	 */
	public void setTableType(Type tableType) {
		// A null type is ignored and the previous type is kept.
		if (null != tableType)
			this.tableType = tableType;
	}

	/**
	 * Gets the type that is associated with the table
	 * 
	 * @return The type associated with the table
	 */
	public Type getTableType() {
		return tableType;
	}

	/**
	 * Sets the values from a WildCardTable onto the current reference table.<br>
	 * Basically, this copies the values from the parameter into the current reference table.
	 * 
	 * @param table
	 *            The wildcard table with the values which will be copied
	 */
	public void setReferenceValuesFromTable(WildCardTable table) {
		// getRefTable creates the reference table when none exists yet, so this copy always has a
		// target.
		WildCardTable refTable = this.getRefTable();

		if ((null != table) && (null != refTable)) {
			// The description is assigned directly, bypassing the length check in setDescription.
			refTable.description = table.getDescription();

			for (int index = 0; index < MAX_STATES_COUNT; index++) {
				refTable.states[index] = table.getStateCode(index);
				refTable.stateValues[index] = table.getStateValue(index);
			}

			for (int index = 0; index < MAX_CONDITIONS_COUNT; index++)
				refTable.conditions[index] = table.getCondition(index);

			refTable.m_Actions.clear();
			// getActions returns a new list holding the same Command objects, so both tables share
			// those command instances.
			refTable.m_Actions.addAll(table.getActions());

			refTable.m_Inactions.clear();
			refTable.m_Inactions.addAll(table.getInactions());
		}
	}

	/**
	 * Gets the reference table associated with this table<br>
	 * This method will always retrieve a table. If one does not exists, an empty table will be created and
	 * returned<br>
	 * The reference table is only created when the reference table is retrieved.<br>
	 * 
	 * @return The reference table associated with this table
	 */
	public WildCardTable getRefTable() {
		if (refTable == null)
			refTable = new WildCardTable();

		return refTable;
	}

	/**
	 * Gets the current description of the table
	 * 
	 * @return The current description of the table
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the current description of the table
	 * 
	 * @param description
	 *            The new description of the table<br>
	 *            <i><b>Note:</b> The description must be at most
	 *            {@link #MAX_USER_DESCRIPTION_LENGTH} characters</i>
	 */
	public void setDescription(String description) {
		// With the one-character type code in front, the header text is at most 15 characters. A
		// rejected description leaves the old one in place.
		if ((description != null) && (description.length() <= MAX_USER_DESCRIPTION_LENGTH))
			this.description = description;
		else
			LOG.error("setDescription - description string is invalid: " + description);
	}

	/**
	 * Retrieve the list of currently loaded actions<br>
	 * <i><b>Note:</b> This is the list of actions as stored in this table. Any changes made to the list returned
	 * from this method will not be reflected in the actual table object.</i>
	 * 
	 * @return List of actions stored in the table
	 */
	public ArrayList<Command> getActions() {
		// Only the list is new. The Command objects are the ones the table holds, so changing a
		// command changes the table too.
		return new ArrayList<Command>(m_Actions);
	}

	/**
	 * Retrieve the list of currently loaded inactions<br>
	 * <i><b>Note:</b> This is the list of inactions as stored in this table. Any changes made to the list
	 * returned from this method will not be reflected in the actual table object</i>
	 * 
	 * @return List of inactions stored in the table
	 */
	public ArrayList<Command> getInactions() {
		return new ArrayList<Command>(m_Inactions);
	}

	/**
	 * Sets the action at a specific index<br>
	 * An empty command removes the entry at the index, unless it is the only one
	 * 
	 * @param index
	 *            Index of command
	 * @param command
	 *            {@link Command} representation of the command
	 */
	public void setAction(int index, Command command) {
		LOG.enter("setAction", index, command);

		setCommand(true, index, command);
	}

	/**
	 * Sets the inaction at a specific index<br>
	 * An empty command removes the entry at the index, unless it is the only one
	 * 
	 * @param index
	 *            Index of command
	 * @param command
	 *            {@link Command} representation of the command
	 */
	public void setInaction(int index, Command command) {
		LOG.enter("setInaction", index, command);

		setCommand(false, index, command);
	}

	private void setCommand(boolean isAction, int index, Command command) {
		LOG.enter("setCommand", isAction, index, command);

		// This local shadows the field and stands for whichever list, actions or inactions, is
		// being edited.
		ArrayList<Command> m_Actions = null;

		if (isAction)
			m_Actions = this.m_Actions;
		else
			m_Actions = this.m_Inactions;

		// A non-empty command replaces the entry at an existing index. An empty one removes it,
		// shifting later entries down one place, but the last remaining entry is never removed.
		if (m_Actions.size() > index) {
			if (false == command.getType().isEmptyCommand())
				m_Actions.set(index, command);
			else {
				// Remove the command unless it is the only one
				if (m_Actions.size() > 1)
					m_Actions.remove(index);
			}
		} else if (m_Actions.size() == index) {
			// Only index == size appends, so the list never has gaps. An empty command at the end
			// is ignored, and an index beyond the size is only logged.
			if (false == command.getType().isEmptyCommand())
				m_Actions.add(command);
		} else
			LOG.error("setCommand - index out of bounds");

	}

	/**
	 * Serialize the current table to the output stream
	 * 
	 * @param stream
	 *            Stream where the table will be written
	 * @param includeTerminator
	 *            Passed to the serialization of the last inaction
	 * @throws IOException
	 *             Thrown if there is any sort of I/O error in code
	 */
	public OutputStream serialize(OutputStream stream, boolean includeTerminator) throws IOException {
		LOG.enter("serialize", includeTerminator);

		// Write out the title header and description
		String headerInfo = this.tableType.getCode() + this.description;
		// Each char is written as its low eight bits, one byte per character.
		char[] headerText = headerInfo.toCharArray();

		for (char ch : headerText)
			stream.write((byte) ch);

		// Add in the padding bytes as appropriate to ensure space is
		// filled to the specified length
		int paddingNeeded = (MAX_CPL_DESCRIPTION_LENGTH + TABLE_TYPE_LENGTH) - headerText.length;

		for (int index = 0; index < paddingNeeded; index++)
			stream.write(0);

		// Iterate through the various states and see what type it is
		for (int index = 0; index < MAX_STATES_COUNT; index++) {
			int stateCode = this.states[index];

			// Every state slot writes two words, with a placeholder pair for invalid codes, so the
			// byte layout of the table stays fixed.
			if (true == StateType.isValidStateCode(stateCode)) {
				StateType stateType = StateType.createType(stateCode);

				WildcardUtility.serializeWord(stream, stateType.getCode());
				WildcardUtility.serializeWord(stream, stateType.getSerializableValue(this.stateValues[index]));
			} else {
				// Write out default values for this state entry
				WildcardUtility.serializeWord(stream, 0xFFFF);
				WildcardUtility.serializeWord(stream, 1);
				LOG.error("serialize - invalid state code: " + stateCode + ", pos: " + index);
			}
		}

		// Write out the various condition types
		for (int index = 0; index < MAX_CONDITIONS_COUNT; index++) {
			byte condition = this.conditions[index];

			// One byte per condition; anything not valid for the codeplug is written as 0x00.
			if (ConditionType.isValidConditionCodeForCpl(condition))
				stream.write(condition);
			else {
				stream.write(0x00);

				// Condition code 4 marks an unused slot and is not reported
				if (condition != 4)
					LOG.error("serialize - invalid condition code: " + condition + ", pos: " + index);
			}
		}

		// Write the various action types
		int actionCount = this.m_Actions.size();

		if (0 < actionCount) {
			for (int index = 0; index < actionCount; index++) {
				Command command = this.m_Actions.get(index);

				command.serialize(stream, true, false, false);
			}
		} else
			LOG.error("serialize - there should be at least one action specified!");

		// Write the various inaction types
		int inactionCount = this.m_Inactions.size();

		if (inactionCount > 0) {
			// All inactions except the last are written here. The last one is written separately,
			// because only it receives includeTerminator.
			for (int index = 0; index < (inactionCount - 1); index++) {
				Command command = this.m_Inactions.get(index);

				command.serialize(stream, false, false, false);
			}

			// The last inaction is serialized as the final entry of the table
			Command command = this.m_Inactions.get(inactionCount - 1);
			command.serialize(stream, false, true, includeTerminator);
		} else
			LOG.error("serialize - there should be at least one inaction specified!");

		return stream;
	}

	public void setStateCode(int index, int code) {
		LOG.enter("setStateCode", index, code);

		if (isIndexInBounds(index, MAX_STATES_COUNT)) {
			if (StateType.isValidStateCode(code))
				this.states[index] = code;
			else
				LOG.error("setStateValue - invalid state code: " + code);
		} else
			LOG.error("setStateValue - index out of bounds: " + index);
	}

	public int getStateCode(int index) {
		int code = 0xFFFF;

		if (isIndexInBounds(index, MAX_STATES_COUNT)) {
			code = this.states[index];
		} else
			LOG.error("getState - index out of bounds: " + index);

		return code;
	}

	public void setStateValue(int index, int value) {
		LOG.enter("setStateValue", index, value);

		if (isIndexInBounds(index, MAX_STATES_COUNT)) {
			this.stateValues[index] = value;
		} else
			LOG.error("setStateValue - index out of bounds: " + index);
	}

	public int getStateValue(int index) {
		int value = -1;

		if (isIndexInBounds(index, MAX_STATES_COUNT)) {
			value = this.stateValues[index];
		} else
			LOG.error("getStateValue - index out of bounds: " + index);

		return value;
	}

	public void setCondition(int index, byte condition) {
		LOG.enter("setCondition", index, condition);

		if (isIndexInBounds(index, MAX_CONDITIONS_COUNT)) {
			this.conditions[index] = condition;
		} else
			LOG.error("setCondition - index out of bounds: " + index);
	}

	public byte getCondition(int index) {
		byte condition = (byte) -1;

		if (isIndexInBounds(index, MAX_CONDITIONS_COUNT)) {
			condition = this.conditions[index];
		} else
			LOG.error("setCondition - index out of bounds: " + index);

		return condition;
	}

	private boolean isIndexInBounds(int index, int length) {
		boolean inBounds = false;

		if ((0 <= index) && (index < length))
			inBounds = true;

		return inBounds;
	}

	public boolean areAnyExpandedItemsDefined() {
		boolean found = false;

		for (int i = 0; i < MAX_STATES_COUNT; i++) {
			// createType may give null for a code such as the unset marker, hence the null check.
			StateType type = StateType.createType(this.states[i]);

			if ((null != type) && type.isExpandedState()) {
				found = true;
				break;
			}
		}

		// States are checked first, then actions, then inactions; the search stops at the first
		// expanded item.
		if (false == found) {
			int actionCount = this.m_Actions.size();

			for (int index = 0; index < actionCount; index++) {
				Command command = this.m_Actions.get(index);

				if (command.isExpanded()) {
					found = true;
					break;
				}
			}
		}

		if (false == found) {
			int inactionCount = this.m_Inactions.size();

			for (int index = 0; index < inactionCount; index++) {
				Command command = this.m_Inactions.get(index);

				if (command.isExpanded()) {
					found = true;
					break;
				}
			}
		}

		return found;
	}

	/**
	 * Get the specified table size, in bytes.
	 * 
	 * @return Table size in bytes
	 */
	public int getTableSize() {
		int size = 0;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try {
			// The size is measured without the terminator and falls back to 0 if serialization
			// throws.
			this.serialize(stream, false);
			size = stream.size();
		} catch (IOException e) {
			LOG.enter("getTableSize", "exception thrown while computing table size: " + e);
		}

		return size;
	}

	/**
	 * Makes the item of the table in the codeplug tree: its type, states, conditions, actions and
	 * inactions as named and shown by the wildcard window.
	 *
	 * @param parent the item of the wildcard window
	 * @param context the wildcard adapter whose model holds the table
	 * @return the item of the table
	 */
	public TreeItem convert(TreeItem parent, WildCardAdapter context) {
		WildCardTreeItem item = new WildCardTreeItem();
		int index = context.getWildCardModel().getIndexOfTable(this);
		// Tree names are one-based: the table at model index 0 is "Table 1".
		item.setInternalName(LABEL + (index + 1));
		item.setLabel(LABEL);
		item.setName(LABEL + " " + (index + 1));
		item.setValue(this.description);
		// LinkedHashMap keeps the order children are added in. A repeated name would replace the
		// earlier leaf.
		Map<String, TreeItem> children = new LinkedHashMap<>();
		addLeaf(children, "Type", DescriptionItem.getTableTypeGuiString(this));
		List<IListItem> states = context.getSelectedStates(index);
		List<IListItem> conditions = context.getSelectedConditions(index);
		// Each condition is placed after the state with the same number: State 1, Condition 1,
		// State 2, Condition 2, State 3. Conditions beyond the number of states are not shown.
		for (int i = 0; i < states.size(); i++) {
			addLeaf(children, "State " + (i + 1), states.get(i) + (states.get(i).hasValue() ? " " + states.get(i).getValue() : ""));
			if (i < conditions.size()) {
				addLeaf(children, "Condition " + (i + 1), conditions.get(i).toString());
			}
		}
		// The trailing space in the prefix gives leaf names such as "Action 1".
		addCommands(children, "Action ", context.getSelectedActionCommands(index));
		addCommands(children, "Inaction ", context.getSelectedInactionCommands(index));
		item.setChilds(children);
		return item;
	}

	private static void addCommands(Map<String, TreeItem> children, String name,
			List<IListItem> commands) {
		for (int i = 0; i < commands.size(); i++) {
			addLeaf(children, name + (i + 1), commands.get(i) + (commands.get(i).hasValue() ? " " + commands.get(i).getValue() : ""));
		}
	}

	private static void addLeaf(Map<String, TreeItem> children, String name, String value) {
		WildCardTreeItem leaf = new WildCardTreeItem();
		leaf.setInternalName(name);
		leaf.setName(name);
		leaf.setValue(value);
		children.put(name, leaf);
	}
}
