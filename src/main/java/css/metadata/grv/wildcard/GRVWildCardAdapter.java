/*
 * Keeps a channel's wildcard tables in step with the comparator mode, console keying method and
 * channel role fields. The state and command sets depend on the mode: analog drops the
 * digital-only states, digital drops the analog-only states and the PTT commands, and the full
 * sets are used whenever baseTreeItem is set. createDefaultTables builds the starting tables,
 * adding TRC or E&M tables in analog mode and redundancy tables for main or alternate roles. The
 * inner fields handler sends field changes to handlers that remove tables by type, append new ones
 * at an offset and then apply the changes.
 */
package css.metadata.grv.wildcard;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.adapter.WildCardFieldsHandler;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.WildCardTable.Type;
import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;
import css.metadata.grv.validation.attribute.ComparatorMode;

import java.util.EnumSet;
import java.util.Set;

import pnm.newgui.common.NewGuiUtilities;

public class GRVWildCardAdapter extends WildCardAdapter {
    private static final CssLogger LOG = CssLogger.getCssLogger(GRVWildCardAdapter.class);

    /**
     * Screen and field names passed to NewGuiUtilities.getFieldValue to read the current channel
     * role and console keying method.
     */
    private static final String SCREEN_GRV_CHANNEL = "grv_channel";
    private static final String SCREEN_GRV_INFRA = "grv_infrastructure";
    private static final String FIELD_GRV_CONSOLE_KEYING_METHOD = "grvConsoleKeingMethod";
    private static final String FIELD_GRV_CHANNEL_ROLE = "convCMGen2ChannelRole";

    // Possible values for FIELD_GRV_CHANNEL_ROLE
    private static final int VALUE_GRV_CHLROLE_STANDALONE = 1;
    /**
     * Main and alternate are handled the same way: both get the redundancy tables, while
     * standalone gets none.
     */
    private static final int VALUE_GRV_CHLROLE_MAIN = 2;
    private static final int VALUE_GRV_CHLROLE_ALTERNATE = 3;

    /**
     * These match the KeyingMethod codes: TRC is 1, EM is 2, DIGITAL is 3.
     */
    private static final int VALUE_GRV_CONSOLE_KEYING_METHOD_TRC = 1;
    private static final int VALUE_GRV_CONSOLE_KEYING_METHOD_EANDM = 2;
    private static final int VALUE_GRV_CONSOLE_KEYING_METHOD_DIGITAL = 3;

    /**
     * Field names that pnmFieldValueSet matches; WILDCARD_READONLY leads to the keying method
     * handler, not to a read-only switch.
     */
    private static final String WILDCARD_READONLY = "WildcardReadOnly";
    private static final String CHANNELROLE_READONLY = "convCMGen2ChannelRoleReadOnly";
    private static final String COMPARATORMODE_WILDCARDTABLES = "convCMGen2GRVMode_WildCardTables";

    private final WildCardFieldsHandler handler = new GRVWildCardsFieldsHandler();
    /**
     * Null unless set by the second constructor or by translate; when set, getStatesSet and
     * getCommandsSet return the full sets whatever the comparator mode.
     */
    private TreeItem baseTreeItem;

    /**
     * Full command set, used as-is for analog mode and whenever baseTreeItem is set.
     */
    private static final Set<WildcardCommand> COMMANDS = EnumSet.of(
        WildcardCommand.ABORT_TIMER,
        WildcardCommand.CLEAR_EVENT_FLAG,
        WildcardCommand.CLEAR_OUTPUT,
        WildcardCommand.NULL,
        WildcardCommand.RESET,
        WildcardCommand.REPEATER_KNOCKDOWN,
        WildcardCommand.REPEATER_SET_UP,
        WildcardCommand.SET_EVENT_FLAG,
        WildcardCommand.SET_OUTPUT,
        WildcardCommand.START_TIMER,
        WildcardCommand.WAIT_MSEC,
        WildcardCommand.START_PTT,
        WildcardCommand.STOP_PTT,
        WildcardCommand.VOTE_ENABLE,
        WildcardCommand.VOTE_DISABLE,
        WildcardCommand.FORCE_VOTE,
        WildcardCommand.CLEAR_FORCE_VOTE,
        WildcardCommand.MAIN_ALT_FORCE_ACTIVE,
        WildcardCommand.MAIN_ALT_FORCE_INACTIVE,
        WildcardCommand.MAIN_ALT_NORMAL,
        WildcardCommand.FORCE_TX_SUBSITE,
        WildcardCommand.CLEAR_TX_SUBSITE,
        WildcardCommand.FORCE_AUDIO_STEERING);

    /**
     * Commands that digital mode must not offer.
     */
    private static final Set<WildcardCommand> analogOnlyCommands = EnumSet.of(
        WildcardCommand.START_PTT, WildcardCommand.STOP_PTT);

    /**
     * No command is digital-only, so analog mode uses the full set object itself.
     */
    private static final Set<WildcardCommand> COMMANDS_FOR_ANALOG = COMMANDS;
    private static final Set<WildcardCommand> COMMANDS_FOR_DIGITAL = difference(COMMANDS, analogOnlyCommands);

    /**
     * Full state set, used as-is when baseTreeItem is set.
     */
    private static final Set<WildcardState> STATES = EnumSet.of(
        WildcardState.BACKUP_POWER, WildcardState.BATTERY_OVERVOLTAGE_ALARM, WildcardState.COLD_RESET,
        WildcardState.EVENT_FLAG_1, WildcardState.EVENT_FLAG_2, WildcardState.EVENT_FLAG_3, WildcardState.EVENT_FLAG_4,
        WildcardState.EVENT_FLAG_5, WildcardState.EVENT_FLAG_6, WildcardState.EVENT_FLAG_7, WildcardState.EVENT_FLAG_8,
        WildcardState.EVENT_FLAG_9, WildcardState.EVENT_FLAG_10, WildcardState.EVENT_FLAG_11, WildcardState.EVENT_FLAG_12,
        WildcardState.EVENT_FLAG_13, WildcardState.EVENT_FLAG_14, WildcardState.EVENT_FLAG_15, WildcardState.EVENT_FLAG_16,
        WildcardState.HLGT_DETECT, WildcardState.INPUT_1, WildcardState.INPUT_2, WildcardState.INPUT_3, WildcardState.INPUT_4,
        WildcardState.INPUT_5, WildcardState.INPUT_6, WildcardState.INPUT_7, WildcardState.INPUT_8, WildcardState.INPUT_9, WildcardState.INPUT_10,
        WildcardState.INPUT_11, WildcardState.INPUT_12,
        WildcardState.INFRASTR_PTT,
        WildcardState.LLGT_DETECT,
        WildcardState.OUTPUT_1, WildcardState.OUTPUT_2, WildcardState.OUTPUT_3, WildcardState.OUTPUT_4, WildcardState.OUTPUT_5,
        WildcardState.OUTPUT_6, WildcardState.OUTPUT_7, WildcardState.OUTPUT_8, WildcardState.OUTPUT_9, WildcardState.OUTPUT_10,
        WildcardState.OUTPUT_11, WildcardState.OUTPUT_12,
        WildcardState.POWER_SUPPLY_ALARM, WildcardState.REPEATER_PTT, WildcardState.REPEATER_SET_UP,
        WildcardState.TIMER_DONE_1, WildcardState.TIMER_DONE_2, WildcardState.TIMER_DONE_3, WildcardState.TIMER_DONE_4,
        WildcardState.TIMER_DONE_5, WildcardState.TIMER_DONE_6, WildcardState.TIMER_DONE_7, WildcardState.TIMER_DONE_8,
        WildcardState.TIMER_DONE_9, WildcardState.TIMER_DONE_10, WildcardState.TIMER_DONE_11, WildcardState.TIMER_DONE_12,
        WildcardState.TIMER_DONE_13, WildcardState.TIMER_DONE_14, WildcardState.TIMER_DONE_15,
        WildcardState.TRC_FUNCTION_TONE, WildcardState.WARM_RESET,
        WildcardState.ANALOG_REPEATER_PTT, WildcardState.ANALOG_WIRELINE_PTT, WildcardState.DIGITAL_LINK_ALARM, WildcardState.ANALOG_LINK_ALARM,
        WildcardState.TRNCVR_OPTION_CARD_ALARM, WildcardState.TIME_REFERENCE_ALARM, WildcardState.VOTED_AUDIO_PRESENT,
        WildcardState.VOTING_STARTED, WildcardState.SIMULCAST_INCAPABLE, WildcardState.MAIN_ALTERNATE_ACTIVE,
        WildcardState.CCGW_MAIN_ALTERNATE_ACTIVE, WildcardState.ASTRO_REPEATER_PTT, WildcardState.ASTRO_LINE_PTT,
        WildcardState.SELECT_ID
    );


    /**
     * Removed from the analog state set.
     */
    private static final Set<WildcardState> digitalOnlyStates = EnumSet.of(
        WildcardState.ASTRO_REPEATER_PTT, WildcardState.ASTRO_LINE_PTT, WildcardState.SELECT_ID);

    /**
     * Removed from the digital state set.
     */
    private static final Set<WildcardState> analogOnlyStates = EnumSet.of(
        WildcardState.HLGT_DETECT,
        WildcardState.LLGT_DETECT,
        WildcardState.TRC_FUNCTION_TONE,
        WildcardState.ANALOG_REPEATER_PTT, WildcardState.ANALOG_WIRELINE_PTT,
        WildcardState.ANALOG_LINK_ALARM
    );

    private static final Set<WildcardState> STATES_FOR_ANALOG = difference(STATES, digitalOnlyStates);
    private static final Set<WildcardState> STATES_FOR_DIGITAL = difference(STATES, analogOnlyStates);

    /**
     * Starts with an analog model whatever the current mode; its getDefaultTables returns null, so
     * the tables come from what createDefaultTables appends.
     */
    public GRVWildCardAdapter() {
        super(new WildCardModel(STATES_FOR_ANALOG, COMMANDS_FOR_ANALOG) {

            @Override
            public WildCardTable[] getDefaultTables() {
                return null;
            }
        });
    }

    /**
     * The super call runs before baseTreeItem is stored, so this first model also uses the analog
     * sets; only models built later by createWildCardModel see the full sets.
     */
    public GRVWildCardAdapter(TreeItem baseTreeItem) {
        super(new WildCardModel(STATES_FOR_ANALOG, COMMANDS_FOR_ANALOG) {

            @Override
            public WildCardTable[] getDefaultTables() {
                return null;
            }
        });
        this.baseTreeItem = baseTreeItem;
    }

    @Override
    public void handleScreensReady() {
        // Once the screens exist, pushes the current wildcard bytes through the shared
        // initialization path.
        handleWildcardFieldsInitialized(getFieldsHandler().getWildcardsBytes(), true);
    }

    @Override
    public WildCardFieldsHandler getFieldsHandler() {
        return handler;
    }

    @Override
    public void loadDefaultTables(boolean rebuildScreen) {
        // Order matters: tables are built first, then written to PNM, and the screen is rebuilt
        // from them only on request.
        createDefaultTables();

        updatePnm(true);

        if (rebuildScreen) {
            getWildCardFrame().buildScreen(true);
        }
    }

    private void createDefaultTables() {
        // Clearing first keeps a rebuild from stacking a second copy of the default tables.
        getModel().deleteAllTables();
        appendTables(getModel().getDefaultTables(), false, 0);

        // TRC and E&M tables belong only to analog mode, so digital mode skips them.
        if (ComparatorMode.getField().getCurrentValue() == ComparatorMode.ANALOG) {
            addDefaultExternalPttAndTrcTables();
        }

        String grvChannelRole = NewGuiUtilities.getFieldValue(SCREEN_GRV_CHANNEL, FIELD_GRV_CHANNEL_ROLE);

        // A null role adds nothing; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException. For example, role "3" (alternate) appends the redundancy tables,
        // while "1" does not.
        if (grvChannelRole != null && (VALUE_GRV_CHLROLE_MAIN == Integer.parseInt(grvChannelRole) || VALUE_GRV_CHLROLE_ALTERNATE == Integer.parseInt(grvChannelRole))) {
            appendTables(GRVWildCardModel.getRedundancyTables(), false, 0);
        }

        // Ensures the model always holds at least one table, even when nothing above was appended.
        if (getModel().getTablesCount() == 0) {
            getModel().createEmptyTable();
        }
    }

    /**
     * Rebuilds the redundancy tables after a role change. For main or alternate, the old ones are
     * removed first and the new ones appended at the last serialized size minus the removed count;
     * with a size of 5 and 1 removed, the offset is 4. An unknown role is logged and changes are
     * not applied.
     */
    private void handleChannelRoleChanged(int channelRole) {
        boolean update = true;

        switch (channelRole) {
        case VALUE_GRV_CHLROLE_STANDALONE:
            removeTablesByType(Type.REDUNDANCY_TABLE_TYPE);
            break;

        case VALUE_GRV_CHLROLE_MAIN:
            int removedMTbls = removeTablesByType(Type.REDUNDANCY_TABLE_TYPE);
            appendTables(GRVWildCardModel.getRedundancyTables(), true, getModel().getLastSerializedSize() - removedMTbls);
            break;

        case VALUE_GRV_CHLROLE_ALTERNATE:
            int removedATbls = removeTablesByType(Type.REDUNDANCY_TABLE_TYPE);
            appendTables(GRVWildCardModel.getRedundancyTables(), true, getModel().getLastSerializedSize() - removedATbls);
            break;

        default:
            update = false;
            LOG.error("handleChannelRoleChanged - Invalid Channel Role field value: " + channelRole);
            break;
        }

        if (update) {
            applyWildcardsChangesFromDependency();
        }
    }

    private void handleComparatorModeChanged() {
        // The model is reloaded with the sets for the new mode before the defaults are rebuilt, so
        // the new tables only use states and commands that mode allows.
        getModel().reload(getStatesSet(), getCommandsSet());

        // False leaves the screen as it is; loadDefaultTables still writes the tables to PNM.
        loadDefaultTables(false);

        applyWildcardsChangesFromDependency();
    }

    /**
     * Appends the TRC or E&amp;M default tables according to the console keying method.
     */
    private void addDefaultExternalPttAndTrcTables() {
        // A null value, or the digital code 3, adds no tables.
        String grvConsoleKeyingMethod = NewGuiUtilities.getFieldValue(SCREEN_GRV_INFRA, FIELD_GRV_CONSOLE_KEYING_METHOD);

        if (grvConsoleKeyingMethod != null) {
            if (VALUE_GRV_CONSOLE_KEYING_METHOD_TRC == Integer.parseInt(grvConsoleKeyingMethod)) {
                appendTables(GRVWildCardModel.getTRCTables(), false, 0);
            }
            else if (VALUE_GRV_CONSOLE_KEYING_METHOD_EANDM == Integer.parseInt(grvConsoleKeyingMethod)) {
                appendTables(GRVWildCardModel.getEAndMTables(), false, 0);
            }
        }
    }

    /**
     * Swaps the TRC or E&M tables when the keying method changes. Both table types are removed
     * first, so switching from TRC to E&M leaves no old tables behind. The append offset is the
     * last serialized size minus the tables removed; with a size of 6 and 2 removed, the offset is
     * 4. Digital only removes tables. An unknown value is logged and changes are not applied.
     */
    private void handleConsoleKeyingMethodChanged(int grvConsoleKeyingMethod) {
        boolean update = true;

        switch (grvConsoleKeyingMethod) {
        case VALUE_GRV_CONSOLE_KEYING_METHOD_TRC:
            int removedTbls = removeTablesByType(Type.TRC_TABLE_TYPE) +
                removeTablesByType(Type.EXT_PTT_TABLE_TYPE);
            appendTables(GRVWildCardModel.getTRCTables(), true, getModel().getLastSerializedSize() - removedTbls);
            break;

        case VALUE_GRV_CONSOLE_KEYING_METHOD_EANDM:
            removedTbls = removeTablesByType(Type.TRC_TABLE_TYPE) +
                removeTablesByType(Type.EXT_PTT_TABLE_TYPE);
            appendTables(GRVWildCardModel.getEAndMTables(), true, getModel().getLastSerializedSize() - removedTbls);
            break;

        case VALUE_GRV_CONSOLE_KEYING_METHOD_DIGITAL:
            removeTablesByType(Type.TRC_TABLE_TYPE);
            removeTablesByType(Type.EXT_PTT_TABLE_TYPE);
            break;

        default:
            update = false;
            LOG.error("handleConsoleKeyingMethodChanged - Invalid Console Keying Method field value: " + grvConsoleKeyingMethod);
            break;
        }

        if (update) {
            applyWildcardsChangesFromDependency();
        }
    }

    /**
     * Left empty: this adapter changes its tables through the change handlers and default loading
     * instead.
     */
    @Override
    protected void refreshTables(boolean reload) {
        // Tables are not refreshed here
    }

    @Override
    protected void initModelToDefault(boolean refresh) {
        // A new model is created so that the current comparator mode, or the full sets when
        // baseTreeItem is set, decide the allowed states and commands.
        setModel(createWildCardModel());
        createDefaultTables();

        // The PNM write is skipped unless a refresh is requested.
        if (refresh) {
            updatePnm(false);
        }
    }

    @Override
    protected Set<TabItem> getTabItemsSet() {
        // Only the wildcard tables tab is offered.
        return EnumSet.of(TabItem.WILDCARD_TABLES);
    }

    @Override
    protected TreeItem getBaseTreeItem() {
        return baseTreeItem;
    }

    /**
     * Stores the tree item and returns this adapter as the TreeItem; models created afterwards use
     * the full sets.
     */
    public TreeItem translate(TreeItem baseTreeItem) {
        this.baseTreeItem = baseTreeItem;
        return this;
    }

    @Override
    public WildCardModel createWildCardModel() {
        return new WildCardModel(getStatesSet(), getCommandsSet()) {

            @Override
            public WildCardTable[] getDefaultTables() {
                return null;
            }
        };
    }

    /**
     * With no tree item, a digital comparator mode gives STATES_FOR_DIGITAL, and any other mode
     * gives STATES_FOR_ANALOG.
     */
    private Set<? extends WildcardState> getStatesSet() {
        if (baseTreeItem != null) {
            return STATES;
        }
        return ComparatorMode.getField().getCurrentValue() == ComparatorMode.DIGITAL ? STATES_FOR_DIGITAL : STATES_FOR_ANALOG;
    }

    /**
     * Follows the same rule as getStatesSet, using the command sets.
     */
    private Set<? extends CommandModel> getCommandsSet() {
        if (baseTreeItem != null) {
            return COMMANDS;
        }
        return ComparatorMode.getField().getCurrentValue() == ComparatorMode.DIGITAL ? COMMANDS_FOR_DIGITAL : COMMANDS_FOR_ANALOG;
    }

    /**
     * Non-static, so it can call the outer adapter's change handlers directly.
     */
    private class GRVWildCardsFieldsHandler extends WildCardFieldsHandler {

        /**
         * Left empty, so the wildcards mode field is never changed here.
         */
        @Override
        public void setWildCardsModeField(boolean isAdvanced) {
        }

        @Override
        public void pnmFieldValueSet(String fieldName, String value, boolean isSelected, boolean readOnly, boolean erase, String scope) {
            LOG.debug("pnmFieldValueSet - field: " + fieldName);
            if (WILDCARD_READONLY.equals(fieldName)) {
                if (!isSelected) {
                    handleConsoleKeyingMethodChanged(Integer.parseInt(value));
                }
            }
            else if (CHANNELROLE_READONLY.equals(fieldName)) {
                if (!isSelected) {
                    handleChannelRoleChanged(Integer.parseInt(value));
                }
            }
            else if (COMPARATORMODE_WILDCARDTABLES.equals(fieldName)) {
                if (!isSelected) {
                    handleComparatorModeChanged();
                }
            }
        }
    }
}
