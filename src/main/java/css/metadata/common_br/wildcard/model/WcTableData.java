package css.metadata.common_br.wildcard.model;

import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.adapter.DescriptionItem;

/**
 * 
 * Represents wildcard table population data
 * in a storage convenient form.
 * The constructors use arrays to populate table's data.
 *
 */
public class WcTableData {

	private final String description;
	private final String[] states;
	private final int[] stateValues;
	private final byte[] conditions;
	private final String[] actionNames;
	private final int[] actionValues;
	private final int[] actionOperands;
	private final String[] inactionNames;
	private final int[] inactionValues;
	private final int[] inactionOperands;
	
	private static final CssLogger LOG = CssLogger.getCssLogger(WcTableData.class);

	/**
	 * Constructor for the wildcard tables, which don't have state values, conditions or command values in their definition.
	 * @param description description for the table
	 * @param states state names for the table
	 * @param actionNames an array of action commands for the table
	 * @param inactionNames an array of inaction commands
	 */
	public WcTableData(String description, String[] states, String[] actionNames, String[] inactionNames)
	{
		// Leaving values, conditions and operands null makes fillWildCardTable skip them, so the
		// table keeps its own defaults for those parts.
		this(description, 
				states, null, null,
				actionNames, null, null,
				inactionNames, null, null);
	}
	
	/**
	 * Full constructor
	 * @param description
	 * @param states can be null
	 * @param stateValues can be null
	 * @param conditions can be null
	 * @param actionNames can be null
	 * @param actionValues can be null 
	 * @param actionOperands can be null 
	 * @param inactionNames can be null 
	 * @param inactionValues can be null 
	 * @param inactionOperands can be null 
	 */
	public WcTableData(String description, 
					String[] states, int[] stateValues, byte[] conditions, 
					String[] actionNames, int[] actionValues, int[] actionOperands, 
					String[] inactionNames, int[] inactionValues, int[] inactionOperands)
	{
		this.description = description;
		this.states = states;
		this.stateValues = stateValues;
		this.conditions = conditions;
		this.actionNames = actionNames;
		this.actionValues = actionValues;
		this.actionOperands = actionOperands;
		this.inactionNames = inactionNames;
		this.inactionValues = inactionValues;
		this.inactionOperands = inactionOperands;
	}
	
	/**
	 * Populates wildcard table's model data from class's data members. Creation of the 
	 * table occurs in memory. 
	 * Values and operands are taken from the same positions as the command names.
	 * @param table the table to be populated
	 * @param tableType the type code to be set for the table
	 */
	void fillWildCardTable(WildCardTable table, WildCardTable.Type tableType)
	{
		table.setDescription(DescriptionItem.trimDescription(description));
		table.setTableType(tableType);
		
		// fill state type items of this table
		if ( null != states ) {
			// Only the first three states are used, matching MAX_STATES_COUNT; any further entries
			// are ignored.
			for ( int iState = 0; iState < 3 && iState < states.length; iState++ ) {
				table.setStateCode(iState, StateType.getCodeFromName(states[iState]));
			}
		}
		
		// fill state values of this table
		if ( null != stateValues ) {
			for ( int iState = 0; iState < 3 && iState < stateValues.length; iState++ ) {
				// A zero counts as "no value" and is skipped, so the table keeps the value it
				// already holds (0 in a new table).
				if ( 0 != stateValues[iState] ) {
					table.setStateValue(iState, stateValues[iState] );
				}
			}
		}
		
		// fill condition items of this table
		if ( null != conditions) {
			// Only the first two conditions are used, matching MAX_CONDITIONS_COUNT.
			for ( int iCondition = 0; iCondition < 2 && iCondition < conditions.length; iCondition++ ) {
				table.setCondition(iCondition, conditions[iCondition]);
			}
		}
		
		// fill action items of this table
		if ( null != actionNames ) {
			for ( int iAction = 0; iAction < actionNames.length; iAction++ ) {
				
                                // Value and operand are read from the same position as the name,
                                // so the three arrays must stay aligned entry by entry.
                                Command actCommand = createCommandFromStorageData(iAction, actionNames, actionValues, actionOperands);
				
                                if ( null != actCommand ) {
                                        table.setAction(iAction, actCommand );
                                } else {
                                	LOG.error("fillWildCardTable - error creating an action command in table " + this.description 
                                			+ ". skipping other commands");
                                	// Stopping here keeps the list without gaps. setAction only
                                	// appends at index == size, so every later index would be out
                                	// of bounds anyway.
                                	break;
                                }
			}
		}
			
		// fill inaction items of this table
		if (  null != inactionNames ) {
			for ( int iInaction = 0; iInaction < inactionNames.length; iInaction++ ) {
				
                                Command inactCommand = createCommandFromStorageData(iInaction, inactionNames, inactionValues, inactionOperands);
				
                                if ( null != inactCommand ) {
                                	table.setInaction(iInaction, inactCommand );
                                } else {
                                	LOG.error("fillWildCardTable - error creating an inaction command in table " + this.description 
                                			+ ". skipping other commands");
                                	// Stopping at the first failure keeps the inaction list
                                	// without gaps, for the same reason as the action loop.
                                	break;
                                }
                        }
		}
	}
	
	/**
	 * Returns null when no command can be made for the name at this index; the callers stop
	 * filling on null.
	 */
	private Command createCommandFromStorageData( int index, String[] names, int[] values, int[] operands )
	{
		Command cmd = Command.makeCommand(CommandType.getCodeFromName((names[index])));
		
        if ( null != cmd ) {
            // A value is set only when the command type takes one, the array reaches this index
            // and the entry is not zero. Otherwise the command keeps its own default.
            if ( cmd.getType().hasValue() && null != values  && values.length > index && values[index] != 0 ) {
                    cmd.setValue(values[index]);
            }
                            
            // Operands follow the same rule as values: zero or a missing entry leaves the
            // command's default.
            if ( cmd.getType().hasOperand() && null != operands && operands.length > index  && operands[index] != 0 ) {
            	cmd.setOperand(operands[index]);
            }
        } else {
        	LOG.error("createCommandFromStorageData - cannot create command for name: " + names[index]);
        }
        return cmd;
}
	
}
