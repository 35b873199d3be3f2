/*
 * Supplies wildcard tables for one unit type. The instance model passes its state and command sets
 * to WildCardModel and reports no default tables. Three static factories each turn a fixed array
 * of table definitions into WildCardTable objects. Each definition gives a table name, the states
 * it watches in their enum string form and the commands it issues by name, along with int and byte
 * arguments. The factories use only the static arrays, so they work without an instance of the
 * model.
 */
package css.metadata.grv.wildcard;

import css.metadata.common_br.wildcard.model.PredefinedTablesStorage;
import css.metadata.common_br.wildcard.model.WcTableData;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.StateModel;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.util.Set;

public class GRVWildCardModel extends WildCardModel {
    /**
     * Both sets go straight to the superclass; this subclass adds no state of its own.
     */
    public GRVWildCardModel(
            Set<? extends StateModel> stateModel,
            Set<? extends CommandModel> commandModel) {
        super(stateModel, commandModel);
    }

    /**
     * Returns null rather than an empty array, so code that loops over the result needs a null
     * check first.
     */
    @Override
    public WildCardTable[] getDefaultTables() {

        // default table not enabled for this type of unit
        return null;


    }

    /**
     * Two entries. Each links one watched state to a command pair, either START_PTT/STOP_PTT or
     * SET_OUTPUT/CLEAR_OUTPUT, and passes the same int 0x07 beside both commands.
     */
    private static WcTableData DEFAULT_GRV_TABLES_EANDM[] = new WcTableData[]{
            new WcTableData("External PTT",
                    new String[] { WildcardState.INPUT_5.toString() }, null, null,
                    new String[] { WildcardCommand.START_PTT.getName((byte) -1) }, new int[]{ 0x07 }, null,
                    new String[] {WildcardCommand.STOP_PTT.getName((byte) -1) }, new int[] {0x07 }, null),
            new WcTableData("RD STAT-Voted Audio",
                    new String[] { WildcardState.VOTED_AUDIO_PRESENT.toString() }, null, null,
                    new String[] { WildcardCommand.SET_OUTPUT.getName((byte) -1) }, new int[]{ 0x07 }, null,
                    new String[] { WildcardCommand.CLEAR_OUTPUT.getName((byte) -1) }, new int[] { 0x07 }, null)};

    /**
     * The keying entry lists TRC_FUNCTION_TONE three times, with the ints 0x02, 0x03 and 0x08 and
     * the bytes 1, 1, and fills only the later command slot, with START_PTT. The dekey entry
     * watches LLGT_DETECT and fills only the same later slot, with STOP_PTT.
     */
    private static WcTableData DEFAULT_GRV_TABLES_TRC[] = new WcTableData[]{

            new WcTableData("TRC Keying",
                    new String[] { WildcardState.TRC_FUNCTION_TONE.toString(),
                            WildcardState.TRC_FUNCTION_TONE.toString(),
                            WildcardState.TRC_FUNCTION_TONE.toString() },
                    new int[] { 0x02, 0x03, 0x08 }, new byte[] { 1, 1 }, null, null, null,
                    new String[] { WildcardCommand.START_PTT.getName((byte) -1) }, null, null),
            new WcTableData("Dekey LLGT",
                    new String[] { WildcardState.LLGT_DETECT.toString() }, null, null, null, null,
                    null, new String[] { WildcardCommand.STOP_PTT.getName((byte) -1) }, null, null)};

    /**
     * Force Active and Force Inactive watch the same two inputs and differ only in their byte
     * value (0 versus 2) and in the command they issue. The last two entries drive
     * SET_OUTPUT/CLEAR_OUTPUT with ints 1 and 2, so each one controls a separate value.
     */
    private static WcTableData DEFAULT_GRV_TABLES_REDUNDANCY[] = new WcTableData[]{

            new WcTableData("Force Active",
                    new String[] { WildcardState.INPUT_1.toString(),
                            WildcardState.INPUT_2.toString() },
                    null, new byte[] { 0 },
                    new String[] { WildcardCommand.MAIN_ALT_FORCE_ACTIVE.getName((byte) -1) }, null, null, null,
                    null, null),
            new WcTableData("Force Inactive",
                    new String[] { WildcardState.INPUT_1.toString(),
                            WildcardState.INPUT_2.toString() },
                    null, new byte[] { 2 },
                    new String[] { WildcardCommand.MAIN_ALT_FORCE_INACTIVE.getName((byte) -1) }, null, null,
                    null, null, null),
            new WcTableData("Force Normal",
                    new String[] { WildcardState.INPUT_1.toString() },
                    null, null,
                    null, null, null,
                    new String[] { WildcardCommand.MAIN_ALT_NORMAL.getName((byte) -1) }, null, null),
            new WcTableData("Main/Alt State",
                    new String[] { WildcardState.MAIN_ALTERNATE_ACTIVE.toString() },
                    null, null,
                    new String[] { WildcardCommand.SET_OUTPUT.getName((byte) -1) }, new int[]{
                            1 }, null,
                    new String[] { WildcardCommand.CLEAR_OUTPUT.getName((byte) -1) }, new int[]{
                            1 }, null),
            new WcTableData("CCGW Main/Alt",
                    new String[] { WildcardState.CCGW_MAIN_ALTERNATE_ACTIVE.toString() },
                    null, null,
                    new String[] { WildcardCommand.SET_OUTPUT.getName((byte) -1) }, new int[]{
                            2 }, null,
                    new String[] { WildcardCommand.CLEAR_OUTPUT.getName((byte) -1) }, new int[]{
                            2 }, null)
    };

    /**
     * Each factory pairs its array with its own WildCardTable.Type tag, so a new table set needs
     * both a new array and a matching tag.
     */
    public static WildCardTable[] getTRCTables()
    {
        return PredefinedTablesStorage.createPredefinedWildcardTables( DEFAULT_GRV_TABLES_TRC,
                WildCardTable.Type.TRC_TABLE_TYPE);
    }

    public static WildCardTable[] getEAndMTables()
    {
        return PredefinedTablesStorage.createPredefinedWildcardTables( DEFAULT_GRV_TABLES_EANDM,
                WildCardTable.Type.EXT_PTT_TABLE_TYPE);
    }

    /**
     * This returns the five redundancy entries in the order they are declared above.
     */
    public static WildCardTable[] getRedundancyTables()
    {
        return PredefinedTablesStorage.createPredefinedWildcardTables( DEFAULT_GRV_TABLES_REDUNDANCY,
                WildCardTable.Type.REDUNDANCY_TABLE_TYPE);
    }
}
