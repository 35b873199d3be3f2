/*
 * Builds and runs a Swing editor panel for one wildcard table, chosen by a table id, whose data
 * comes from a WildCardAdapter and goes back to it. The constructor lays out a description strip,
 * a row of three state combos with value editors and two condition combos between them, and two
 * command tables for actions and inactions. It then fills these from the adapter while initMode
 * keeps the listeners silent. After that, each user edit to a state, value, condition, command row
 * or the description is written onto its list item and pushed through the adapter's update method.
 * The item's indicators are then read back to set an icon beside the control. Indicator integers
 * map to an empty, OK or error icon, and the public setters let outside code refresh those icons.
 */
package css.metadata.common_br.wildcard.view;

import css.metadata.common_br.wildcard.adapter.DescriptionItem;
import css.metadata.convbr.wildcard.adapter.IListItem;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.common_br.wildcard.model.StateType;
import css.metadata.common_br.wildcard.model.state.DefinedValue;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

import pnm.newgui.common.NewGuiUtilities;
import pnm.ui.UIConstants;
import pnm.ui.UILabel;
import pnm.ui.contexthelp.ContextHelp;
import pnm.util.Translator;

/**
 * Each instance edits one table only: tableId is fixed at construction and passed to every adapter
 * query, and each edit is pushed back through the same adapter.
 */
public class WildcardTablePanel extends JPanel {

    private static final long serialVersionUID = -8713087335495219929L;

    /**
     * Supplies the item lists and current selections and receives every edit through
     * performListItemUpdate or performDescriptionItemUpdate. It must not be null, because the
     * constructor calls isStateValuesNeeded on it before any null check.
     */
    private final WildCardAdapter wildCardAdapter;

    /**
     * Shown for indicator value 1 by getIconForIndicator and getIconForCommandIndicators.
     */
    static final ImageIcon ICON_OK = UIConstants.MODIFIED_ICON;

    /**
     * Shown for indicator value 2; in the combined command icon it takes precedence over the OK
     * icon.
     */
    private static final ImageIcon ICON_ERROR = UIConstants.ERROR_ICON;

    /**
     * Shown for indicator value 0, and also set directly on a value indicator when the chosen
     * state carries no value.
     */
    static final ImageIcon ICON_EMPTY = UIConstants.CLEAR_ICON;

    /**
     * Identifies the table this panel edits; it is passed to every adapter query that loads lists
     * and selections.
     */
    private final int tableId;

    /**
     * Models of the two command tables, created in initCommandsTable. setCommandIndicator picks
     * between them, so both are null until initWildcardsData has run.
     */
    private CommandsTableModel actionsTableModel;
    private CommandsTableModel inactionTableModel;

    /**
     * Value pickers for states whose type supports named values. They are built in initValueCombos
     * rather than initComponents, and one is swapped into its value panel in place of the text
     * field only when such a state is selected.
     */
    private JComboBox<DefinedValue> valueComboBox1;
    private JComboBox<DefinedValue> valueComboBox2;
    private JComboBox<DefinedValue> valueComboBox3;

    /**
     * True only while the constructor fills the controls; the state, value and condition handlers
     * check it so that programmatic selections do not push updates to the adapter.
     */
    private boolean initMode;

    /**
     * Description item for this table from the adapter, or null if it returned none;
     * handleDescriptionChanged edits it in place.
     */
    private DescriptionItem descItem;

    /**
     * Three state combos with two condition combos placed between them: stateComboBox2 pairs with
     * conditionComboBox1 and stateComboBox3 with conditionComboBox2, as handleStateChanged maps
     * them.
     */
    private JComboBox<IListItem> conditionComboBox1;
    private JComboBox<IListItem> conditionComboBox2;
    private JComboBox<IListItem> stateComboBox1;
    private JComboBox<IListItem> stateComboBox2;
    private JComboBox<IListItem> stateComboBox3;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    /**
     * Indicator labels beside each control; their icons come from getIconForIndicator, through the
     * handlers or the public setters.
     */
    private JLabel firstConditionIndLabel;
    private JLabel firstStateIndLabel;
    private JLabel firstValueIndLabel;
    private JLabel secondConditionIndLabel;
    private JLabel secondStateIndLabel;
    private JLabel secondValueIndLabel;
    private JLabel tableDescriptionIndLabel;
    private JLabel thirdStateIndLabel;
    private JLabel thirdValueIndLabel;
    private JPanel jPanel1;
    private JTextField valueTextField1;
    private JTextField valueTextField2;
    private JTextField valueTextField3;
    /**
     * Each holds a single child, either the slot's value text field or its value combo, and
     * setComponentInValuePanel swaps that child.
     */
    private JPanel valuePanel1;
    private JPanel valuePanel2;
    private JPanel valuePanel3;
    /**
     * Host panels for the action and inaction tables; their one-cell GridLayout lets the scroll
     * pane fill the whole bordered area.
     */
    private JPanel voActionsPanel;

    private JTextField descTextField;
    private JPanel inactionsPanel;
    private JLabel tableTypeDynamicLabel;

    /**
     * Order matters: initComponents creates the widgets everything else touches. initValueCombos
     * must come before initListeners, which attaches listeners to the value combos.
     * initWildcardsData then loads data while initMode is still true.
     */
    WildcardTablePanel(final int tableId, final WildCardAdapter wildCardAdapter) {
        super();
        this.wildCardAdapter = wildCardAdapter;
        this.tableId = tableId;
        initMode = true;
        initComponents();
        // When the adapter says states carry no values, the value row is hidden; this runs before
        // initWildcardsData, so loaded values still go into the hidden fields.
        if (!this.wildCardAdapter.isStateValuesNeeded()) {
            hideStateValuesControls();
        }
        initValueCombos();
        initListeners();
        // Listeners are already attached here, so every addItem and setSelectedItem in the data
        // load fires item events; with initMode true those handlers return without adapter
        // updates.
        initWildcardsData();
        // From here on, user changes reach the adapter.
        initMode = false;
    }

    /**
     * Hides the three Value labels, value indicators and text fields. Turning honorsVisibility off
     * makes the group layout keep placing the hidden components as if shown, so the state and
     * condition columns keep their widths and positions.
     */
    private void hideStateValuesControls() {
        this.jLabel6.setVisible(false);
        this.firstValueIndLabel.setVisible(false);
        this.valueTextField1.setVisible(false);

        this.jLabel8.setVisible(false);
        this.secondValueIndLabel.setVisible(false);
        this.valueTextField2.setVisible(false);

        this.jLabel7.setVisible(false);
        this.thirdValueIndLabel.setVisible(false);
        this.valueTextField3.setVisible(false);

        ((GroupLayout) this.jPanel1.getLayout()).setHonorsVisibility(false);

        // The panel's height drops from the 105 set in initComponents to 80, while the wide width
        // limits still let it stretch horizontally.
        this.jPanel1.setMaximumSize(new java.awt.Dimension(7000, 80));
        this.jPanel1.setMinimumSize(new java.awt.Dimension(100, 80));
        this.jPanel1.setPreferredSize(new java.awt.Dimension(165, 80));

        // Revalidate lets the panel be laid out again at its new size; the repaints redraw the
        // area the hidden row used.
        this.jPanel1.revalidate();
        this.jPanel1.repaint();
        this.repaint();
    }

    /**
     * Sets the icon beside the description field: 0, 1 and 2 give the empty, OK and error icons,
     * and any other value leaves the label with no icon.
     */
    public void setTableDescIndicator(final int indicator) {
        final ImageIcon icon = getIconForIndicator(indicator);
        this.tableDescriptionIndLabel.setIcon(icon);
    }

    /**
     * Index 0 is the condition between states 1 and 2, index 1 the one between states 2 and 3;
     * other indexes are ignored. Indicator mapping is the same as for setTableDescIndicator.
     */
    public void setConditionIndicator(final int index, final int indicator) {
        final ImageIcon icon = getIconForIndicator(indicator);
        switch (index) {
            case 0:
                this.firstConditionIndLabel.setIcon(icon);
                break;

            case 1:
                this.secondConditionIndLabel.setIcon(icon);
                break;

            default:
                break;
        }
    }

    /**
     * Index 0 to 2 selects the first to third state indicator; any other index does nothing.
     */
    public void setStateIndicator(final int index, final int indicator) {
        final ImageIcon icon = getIconForIndicator(indicator);
        switch (index) {
            case 0:
                this.firstStateIndLabel.setIcon(icon);
                break;

            case 1:
                this.secondStateIndLabel.setIcon(icon);
                break;

            case 2:
                this.thirdStateIndLabel.setIcon(icon);
                break;

            default:
                break;
        }
    }

    /**
     * Same index rule as setStateIndicator, for the value indicators; when hideStateValuesControls
     * has run these labels are hidden, so the call has no visible effect.
     */
    public void setStateValueIndicator(final int index, final int indicator) {
        final ImageIcon icon = getIconForIndicator(indicator);
        switch (index) {
            case 0:
                this.firstValueIndLabel.setIcon(icon);
                break;

            case 1:
                this.secondValueIndLabel.setIcon(icon);
                break;

            case 2:
                this.thirdValueIndLabel.setIcon(icon);
                break;

            default:
                break;
        }
    }

    /**
     * Writes the combined icon into column 0 of the given row, in the actions table when isAction
     * is true, else in the inactions table. Example: itemIndicator 1 with valueIndicator 2 gives
     * the error icon, since error wins over OK.
     */
    public void setCommandIndicator(final boolean isAction, final int itemIndicator, final int valueIndicator,
            final int row) {
        CommandsTableModel model = this.inactionTableModel;
        if (isAction) {
            model = this.actionsTableModel;
        }
        model.setValueAt(getIconForCommandIndicators(itemIndicator, valueIndicator), row, 0);
    }

    /**
     * Loads everything from the adapter into the controls: description, three states with their
     * values, two conditions, then both command tables. Every addItem and setSelectedItem here
     * fires the listeners attached earlier, which is why this must run with initMode true.
     */
    private void initWildcardsData() {
        if (null != this.wildCardAdapter) {
            IListItem selectedStateItem = null;

            // Description and table type
            this.descItem = this.wildCardAdapter.getDescriptionItem(this.tableId);
            // Without a description item the field is blanked and the table type label keeps its
            // placeholder text from initComponents.
            if (null != this.descItem) {
                this.descTextField.setText(this.descItem.getDescription());
                this.tableTypeDynamicLabel.setText(this.descItem.getTableTypeGuiString());
            }
            else {
                this.descTextField.setText("");
            }

            // States, values and conditions
            final JComboBox<?>[] stateComboBoxes = { this.stateComboBox1, this.stateComboBox2, this.stateComboBox3 };
            // Parallel arrays indexed 0 to 2, so one loop can handle each state slot with its text
            // field, value combo and value panel.
            final JTextField[] stateValueControls = { this.valueTextField1, this.valueTextField2, this.valueTextField3 };
            final JComboBox<DefinedValue>[] stateValueComboBoxes = new JComboBox[] { this.valueComboBox1, this.valueComboBox2,
                    this.valueComboBox3 };
            final JPanel[] stateValuePanels = new JPanel[] { this.valuePanel1, this.valuePanel2, this.valuePanel3 };

            // One selection per state slot; when not null, it must hold an entry at the index of
            // every slot whose item list is non-empty, since get(index) is called for those.
            final List<IListItem> selectedStates = this.wildCardAdapter.getSelectedStates(this.tableId);

            for (int index = 0; index < stateComboBoxes.length; index++) {
                final List<IListItem> stateItems = this.wildCardAdapter.getAllStateListItems(this.tableId, index);
                // Sorts the returned list in place by the items' natural order, so each state
                // combo lists its states sorted.
                Collections.sort(stateItems);

                // The first addItem on an empty combo also selects that item and fires a SELECTED
                // event, which initMode suppresses.
                final JComboBox<IListItem> stateCombo = (JComboBox<IListItem>) stateComboBoxes[index];
                for (final IListItem listItem : stateItems) {
                    stateCombo.addItem(listItem);
                }

                if (selectedStates != null && !stateItems.isEmpty()) {
                    selectedStateItem = selectedStates.get(index);
                }

                // setSelectedItem picks the combo element equal to selectedStateItem, so the combo
                // may now hold a different instance than the one the adapter returned.
                if (selectedStateItem != null) {
                    stateCombo.setSelectedItem(selectedStateItem);
                    // The text field is enabled only for states that carry a value.
                    stateValueControls[index].setEnabled(selectedStateItem.hasValue());
                    if (selectedStateItem.hasValue()) {
                        // States whose type allows named values get a value combo in the panel;
                        // other valued states show the number in the text field, in hex or decimal
                        // as the item says.
                        if (!StateType.isStringValuesSupported(selectedStateItem.toString())) {
                            setValueTextFromItem(stateValueControls[index], selectedStateItem);
                        }
                        else {
                            setComponentInValuePanel(reloadValueComboBox(selectedStateItem, stateValueComboBoxes[index]),
                                    stateValuePanels[index]);
                        }
                        // The value is copied onto the combo's own instance so that later reads
                        // through getSelectedItem, as in handleStateValueChanged, see the loaded
                        // value.
                        final IListItem currentStateItem = (IListItem) stateCombo.getSelectedItem();
                        if (currentStateItem != null) {
                            currentStateItem.setValue(selectedStateItem.getValue());
                        }
                    }
                }
                else {
                    // With no stored selection the first sorted item is chosen; this needs at
                    // least one item, because selecting index 0 of an empty combo throws.
                    stateCombo.setSelectedIndex(0);
                }
            }

            // Conditions are loaded the same way but unsorted and without values.
            final JComboBox<?>[] conditionComboBoxes = { this.conditionComboBox1, this.conditionComboBox2 };

            final List<IListItem> selectedConditions = this.wildCardAdapter.getSelectedConditions(this.tableId);
            IListItem selectedConditionItem = null;

            for (int index = 0; index < conditionComboBoxes.length; index++) {
                // The argument order here is index first, then tableId, unlike
                // getAllStateListItems.
                final List<IListItem> conditionItems = this.wildCardAdapter.getAllConditionListItems(index, this.tableId);

                final JComboBox<IListItem> conditionCombo = (JComboBox<IListItem>) conditionComboBoxes[index];
                for (final IListItem listItem : conditionItems) {
                    conditionCombo.addItem(listItem);
                }

                // Reset on each pass, so a null entry or a null selection list falls back to the
                // first condition.
                selectedConditionItem = null;
                if (selectedConditions != null) {
                    // When not null, the list must hold entries at indexes 0 and 1.
                    selectedConditionItem = selectedConditions.get(index);
                }

                if (selectedConditionItem != null) {
                    conditionCombo.setSelectedItem(selectedConditionItem);
                }
                else {
                    // The combo must hold at least one item here, since index 0 is selected.
                    conditionCombo.setSelectedIndex(0);
                }

            }

            // Actions and inactions
            initCommandsTable(true);

            // Each call builds a table with its own model: true builds the actions table into
            // voActionsPanel, false the inactions table into inactionsPanel.
            initCommandsTable(false);

        }
    }

    /**
     * Rebuilds the combo's model from the values defined for the state type parsed from the item's
     * text, and selects the value whose code equals the item's stored value, or nothing if none
     * matches. Example: if the type defines codes 0, 1 and 2 and the item holds 1, the entry with
     * code 1 is selected. Outside initMode that selection fires a SELECTED event, but
     * applyStateValue then sees an equal value and skips it. Returns the same combo so the caller
     * can place it.
     */
    private JComboBox<DefinedValue> reloadValueComboBox(IListItem selectedItem, JComboBox<DefinedValue> comboBox) {
        final List<DefinedValue> values = WildcardState.fromString(selectedItem.toString()).getValues();
        comboBox.setModel(new DefaultComboBoxModel<>(values.toArray(new DefinedValue[0])));
        comboBox.setSelectedItem(values.stream().filter(v -> v.getCode().equals(selectedItem.getValue())).findFirst().orElse(null));
        return comboBox;
    }

    /**
     * Creates the three value combos without placing them in any panel. The renderer shows each
     * DefinedValue by name, and each combo gets a fixed component name.
     */
    private void initValueCombos() {
        this.valueComboBox1 = new JComboBox<>();
        this.valueComboBox2 = new JComboBox<>();
        this.valueComboBox3 = new JComboBox<>();

        this.valueComboBox1.setRenderer(this::getRenderer);
        this.valueComboBox2.setRenderer(this::getRenderer);
        this.valueComboBox3.setRenderer(this::getRenderer);

        this.valueComboBox1.setName("StateValueCombo1");
        this.valueComboBox2.setName("StateValueCombo2");
        this.valueComboBox3.setName("StateValueCombo3");
    }

    /**
     * Renders a DefinedValue by its name rather than its toString while keeping the default look
     * for selection and focus. A null value, as for an empty combo or no selection, renders as an
     * empty label. A new default renderer is built on every call.
     */
    private Component getRenderer(JList<? extends DefinedValue> list, DefinedValue value, int index,
                                  boolean isSelected, boolean cellHasFocus) {
        final DefaultListCellRenderer listCellRenderer = new DefaultListCellRenderer();
        final JLabel component = (JLabel) listCellRenderer.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
        component.setText(value == null ? "" : value.getName());
        return component;
    }

    /**
     * Builds one command table from the adapter. Stored commands become rows with the command text
     * in column 1 and, if present, the value in column 2, followed by one blank row for adding a
     * command. Columns are 0 indicator icon, 1 command picked from a combo of all command texts, 2
     * value typed into a CmdValueEditor and 3 a clear cell.
     */
    private void initCommandsTable(final boolean isAction) {
        CommandsTableModel tableModel = null;
        JTable table = null;
        JPanel panel = null;
        final List<IListItem> commandItems = this.wildCardAdapter.getAllCommandListItems(isAction, this.tableId);
        // Sorting fixes the order of the command combo entries and of the list handed to the
        // model.
        Collections.sort(commandItems);
        IListItem selectedCommandItem;

        final List<IListItem> selectedCommands = this.wildCardAdapter.getSelectedCommands(isAction, this.tableId);

        if (isAction) {
            this.actionsTableModel = new CommandsTableModel(commandItems, this.wildCardAdapter);
            table = new JTable(this.actionsTableModel);
            table.setName("Actions");
            tableModel = this.actionsTableModel;
            panel = this.voActionsPanel;
        }
        else {
            this.inactionTableModel = new CommandsTableModel(commandItems, this.wildCardAdapter);
            table = new JTable(this.inactionTableModel);
            table.setName("Inactions");
            tableModel = this.inactionTableModel;
            panel = this.inactionsPanel;
        }
        final JTable currentTable = table;
        final CommandsTableModel currentModel = tableModel;

        // Rows are added one at a time and filled at the same index, so row i holds the i-th
        // stored command.
        if (selectedCommands != null) {
            for (int index = 0; index < selectedCommands.size(); index++) {
                selectedCommandItem = selectedCommands.get(index);
                tableModel.addNewRow();
                tableModel.setValueAt(selectedCommandItem.toString(), index, 1);
                if (selectedCommandItem.hasValue()) {
                    tableModel.setValueAt(selectedCommandItem.getValue(), index, 2);
                }
            }
        }
        // This trailing blank row is where a new command is picked; handleCommandsTableChanged
        // appends another whenever it is filled.
        tableModel.addNewRow();

        final JComboBox<String> commandsCombo = new JComboBox<>();
        commandsCombo.setMaximumRowCount(10);
        for (final IListItem listItem : commandItems) {
            commandsCombo.addItem(listItem.toString());
        }
        // Column 1 therefore holds command text, the same strings as the items' toString, not the
        // items themselves.
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(commandsCombo));
        final CmdValueEditor cmdValueEditor = new CmdValueEditor();

        // Commits the value being typed when focus leaves the editor for good, so the entry is not
        // lost when the user clicks elsewhere; temporary losses such as switching windows keep the
        // editor open.
        cmdValueEditor.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(final FocusEvent event) {
                // not used
            }

            @Override
            public void focusLost(final FocusEvent event) {
                // Commit the pending edit when the focus leaves the editor permanently.
                if (currentTable.isEditing() && !event.isTemporary()) {
                    currentTable.getCellEditor().stopCellEditing();
                }
            }
        });

        table.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(cmdValueEditor));

        // A left click in column 3 blanks the command of that row; the resulting table change goes
        // to handleCommandsTableChanged, which decides from the event whether the row is removed.
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(final MouseEvent event) {
                if (event.getButton() == MouseEvent.BUTTON1) {
                    if (currentTable.columnAtPoint(event.getPoint()) == 3) {
                        final int row = currentTable.rowAtPoint(event.getPoint());
                        currentModel.setValueAt("", row, 1);
                    }
                }
            }
        });
        // Both tables report to the same handler, which takes its model from the event source.
        tableModel.addTableModelListener(this::handleCommandsTableChanged);

        // One renderer class serves the icon, integer and string column classes.
        table.setDefaultRenderer(Integer.class, new CommandsTableCellRenderer());
        table.setDefaultRenderer(String.class, new CommandsTableCellRenderer());
        table.setDefaultRenderer(ImageIcon.class, new CommandsTableCellRenderer());

        // Columns 0, 2 and 3 get fixed widths of 19, 50 and 22 pixels; column 1 has only a minimum
        // of 180, so it takes all spare width.
        TableColumn tableColumn = table.getColumnModel().getColumn(0);
        tableColumn.setMinWidth(19);
        tableColumn.setMaxWidth(19);
        tableColumn.setPreferredWidth(19);

        tableColumn = table.getColumnModel().getColumn(1);
        tableColumn.setMinWidth(180);
        tableColumn.setPreferredWidth(250);

        tableColumn = table.getColumnModel().getColumn(2);
        tableColumn.setMinWidth(50);
        tableColumn.setMaxWidth(50);
        tableColumn.setPreferredWidth(50);

        tableColumn = table.getColumnModel().getColumn(3);
        tableColumn.setMinWidth(22);
        tableColumn.setMaxWidth(22);
        tableColumn.setPreferredWidth(22);

        // Row height equals the width of the icon column, giving square icon cells.
        table.setRowHeight(19);

        table.setFillsViewportHeight(true);
        // Selection is off in both directions, so clicks only start edits or, in column 3, clear a
        // row.
        table.setRowSelectionAllowed(false);
        table.setColumnSelectionAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);

        // The scroll pane fills the host panel through its one-cell GridLayout.
        panel.add(new JScrollPane(table));
        panel.setSize(panel.getWidth(), 150);
    }

    /**
     * Creates all widgets except the value combos and lays them out. The panel uses a two-column
     * GridBagLayout: row 0 holds the description strip, row 1 the States and Conditions panel, and
     * row 2 the Actions and Inactions panels side by side. Each UILabel also gets a context help
     * name and a translated help text.
     */
    private void initComponents() {

        JPanel jPanel2;
        JLabel jLabel1;
        JLabel jLabel10;
        JLabel jLabel2;
        JLabel jLabel3;
        JLabel jLabel4;
        JLabel jLabel5;
        JLabel jLabel9;

        jPanel2 = new JPanel();
        this.descTextField = new JTextField();
        jLabel1 = new UILabel("Description");

        // Help text is looked up by the label's text and reused for later labels with the same
        // text, so each distinct text is translated once.
        String helpString = Translator.translateContextHelpText(jLabel1.getText());
        ((ContextHelp) jLabel1).setComponentName(jLabel1.getText());
        ((ContextHelp) jLabel1).setContextHelpText(helpString);

        this.tableDescriptionIndLabel = new JLabel();
        this.tableTypeDynamicLabel = new JLabel();
        // The help key for Table Type drops the colon shown on the label.
        jLabel10 = new UILabel("Table Type:");
        helpString = Translator.translateContextHelpText("Table Type");
        ((ContextHelp) jLabel10).setComponentName("Table Type");
        ((ContextHelp) jLabel10).setContextHelpText(helpString);

        this.jPanel1 = new JPanel();
        this.stateComboBox1 = new JComboBox<>();
        this.conditionComboBox1 = new JComboBox<>();
        this.conditionComboBox2 = new JComboBox<>();
        this.stateComboBox2 = new JComboBox<>();
        this.stateComboBox3 = new JComboBox<>();
        jLabel2 = new UILabel("State");
        // Kept in its own variable because helpString is reassigned for Condition before the
        // second and third State labels are set up.
        final String stateHelpString = Translator.translateContextHelpText(jLabel2.getText());
        ((ContextHelp) jLabel2).setComponentName(jLabel2.getText());
        ((ContextHelp) jLabel2).setContextHelpText(stateHelpString);

        jLabel3 = new UILabel("Condition");
        helpString = Translator.translateContextHelpText(jLabel3.getText());
        ((ContextHelp) jLabel3).setComponentName(jLabel3.getText());
        ((ContextHelp) jLabel3).setContextHelpText(helpString);

        jLabel4 = new UILabel("Condition");
        ((ContextHelp) jLabel4).setComponentName(jLabel4.getText());
        ((ContextHelp) jLabel4).setContextHelpText(helpString);

        jLabel5 = new UILabel("State");
        ((ContextHelp) jLabel5).setComponentName(jLabel5.getText());
        ((ContextHelp) jLabel5).setContextHelpText(stateHelpString);

        jLabel9 = new UILabel("State");
        ((ContextHelp) jLabel9).setComponentName(jLabel9.getText());
        ((ContextHelp) jLabel9).setContextHelpText(stateHelpString);

        this.firstStateIndLabel = new JLabel();
        this.firstValueIndLabel = new JLabel();
        this.jLabel6 = new UILabel("Value");
        helpString = Translator.translateContextHelpText(this.jLabel6.getText());
        ((ContextHelp) this.jLabel6).setComponentName(this.jLabel6.getText());
        ((ContextHelp) this.jLabel6).setContextHelpText(helpString);

        this.firstConditionIndLabel = new JLabel();
        this.secondStateIndLabel = new JLabel();
        this.jLabel7 = new UILabel("Value");
        ((ContextHelp) this.jLabel7).setComponentName(this.jLabel7.getText());
        ((ContextHelp) this.jLabel7).setContextHelpText(helpString);

        this.secondValueIndLabel = new JLabel();
        this.jLabel8 = new UILabel("Value");
        ((ContextHelp) this.jLabel8).setComponentName(this.jLabel8.getText());
        ((ContextHelp) this.jLabel8).setContextHelpText(helpString);

        this.secondConditionIndLabel = new JLabel();
        this.thirdStateIndLabel = new JLabel();
        this.thirdValueIndLabel = new JLabel();
        this.valuePanel1 = new JPanel();
        this.valueTextField1 = new JTextField();
        this.valuePanel2 = new JPanel();
        this.valueTextField2 = new JTextField();
        this.valuePanel3 = new JPanel();
        this.valueTextField3 = new JTextField();

        this.voActionsPanel = new JPanel();

        this.inactionsPanel = new JPanel();

        // Minimum and maximum height are both 300, while the width may range from 828 to 1000.
        setBorder(BorderFactory.createTitledBorder("Wildcard Table View"));
        setMaximumSize(new java.awt.Dimension(1000, 300));
        setMinimumSize(new java.awt.Dimension(828, 300));
        setLayout(new GridBagLayout());

        jPanel2.setMaximumSize(new java.awt.Dimension(32767, 36));
        jPanel2.setMinimumSize(new java.awt.Dimension(0, 28));

        this.descTextField.setName("Description");

        jLabel1.setText("Description");
        this.tableDescriptionIndLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.tableDescriptionIndLabel.setAlignmentY(Component.LEFT_ALIGNMENT);
        this.tableDescriptionIndLabel.setMaximumSize(new java.awt.Dimension(20, 14));
        this.tableDescriptionIndLabel.setMinimumSize(new java.awt.Dimension(20, 14));
        this.tableDescriptionIndLabel.setPreferredSize(new java.awt.Dimension(14, 20));

        this.tableTypeDynamicLabel.setText("[tabletype]");
        jLabel10.setText("Table Type:");

        // Description strip: label, indicator, stretching text field, then the Table Type caption
        // and its value label, with the trailing container gap absorbing extra width.
        final GroupLayout gl_jPanel2 = new GroupLayout(jPanel2);
        jPanel2.setLayout(gl_jPanel2);
        gl_jPanel2.setHorizontalGroup(
                gl_jPanel2.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_jPanel2.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(this.tableDescriptionIndLabel,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(this.descTextField, GroupLayout.DEFAULT_SIZE,
                                        252, Short.MAX_VALUE)
                                .addGap(86, 86, 86)
                                .addComponent(jLabel10)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(this.tableTypeDynamicLabel)
                                .addContainerGap(256, Short.MAX_VALUE)));
        gl_jPanel2.setVerticalGroup(
                gl_jPanel2.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_jPanel2.createSequentialGroup()
                                .addGap(4)
                                .addGroup(gl_jPanel2.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.tableDescriptionIndLabel,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel1,
                                                GroupLayout.PREFERRED_SIZE,
                                                20,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGroup(gl_jPanel2
                                                .createParallelGroup(Alignment.BASELINE)
                                                .addComponent(this.descTextField, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 20,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.tableTypeDynamicLabel, GroupLayout.PREFERRED_SIZE, 20,
                                                        GroupLayout.PREFERRED_SIZE)))
                                .addGap(11)));
        // Row 0 spans both grid columns and fills in both directions.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        add(jPanel2, gridBagConstraints);

        // Preferred and minimum height 105 fit the three rows of labels, combos and values;
        // hideStateValuesControls lowers them to 80.
        this.jPanel1.setBorder(BorderFactory.createTitledBorder("States and Conditions"));
        this.jPanel1.setAlignmentX(0.0F);
        this.jPanel1.setAlignmentY(0.0F);
        this.jPanel1.setDoubleBuffered(false);
        this.jPanel1.setMaximumSize(new java.awt.Dimension(7000, Integer.MAX_VALUE));
        this.jPanel1.setMinimumSize(new java.awt.Dimension(165, 105));
        this.jPanel1.setOpaque(false);
        this.jPanel1.setPreferredSize(new java.awt.Dimension(165, 105));

        // The focus chain runs state 1, condition 1, state 2, condition 2, state 3, the order the
        // controls appear from left to right.
        this.stateComboBox1.setMaximumRowCount(10);
        this.stateComboBox1.setMinimumSize(new java.awt.Dimension(182, 22));
        this.stateComboBox1.setName("State_1");
        this.stateComboBox1.setNextFocusableComponent(this.conditionComboBox1);

        this.conditionComboBox1.setName("Condition_1");
        this.conditionComboBox1.setNextFocusableComponent(this.stateComboBox2);

        this.conditionComboBox2.setName("Condition_2");
        this.conditionComboBox2.setNextFocusableComponent(this.stateComboBox3);

        this.stateComboBox2.setMaximumRowCount(10);
        this.stateComboBox2.setMinimumSize(new java.awt.Dimension(182, 22));
        this.stateComboBox2.setName("State_2");
        this.stateComboBox2.setNextFocusableComponent(this.conditionComboBox2);

        this.stateComboBox3.setMaximumRowCount(10);
        this.stateComboBox3.setMinimumSize(new java.awt.Dimension(182, 22));
        this.stateComboBox3.setName("State_3");

        jLabel2.setText("State");

        jLabel3.setText("Condition");

        jLabel4.setText("Condition");

        jLabel5.setText("State");

        jLabel9.setText("State");

        this.firstStateIndLabel.setAlignmentY(Component.LEFT_ALIGNMENT);
        adjustIndLabel(this.firstStateIndLabel);

        this.firstValueIndLabel.setAlignmentY(Component.LEFT_ALIGNMENT);
        adjustIndLabel(this.firstValueIndLabel);

        this.jLabel6.setText("Value");

        adjustIndLabel(this.firstConditionIndLabel);

        adjustIndLabel(this.secondStateIndLabel);

        this.jLabel7.setText("Value");

        adjustIndLabel(this.secondValueIndLabel);

        this.jLabel8.setText("Value");

        adjustIndLabel(this.secondConditionIndLabel);

        adjustIndLabel(this.thirdStateIndLabel);

        // Same fixed 14 by 22 size as adjustIndLabel gives, but without its centered alignment.
        this.thirdValueIndLabel.setMaximumSize(new java.awt.Dimension(14, 22));
        this.thirdValueIndLabel.setMinimumSize(new java.awt.Dimension(14, 22));
        this.thirdValueIndLabel.setPreferredSize(new java.awt.Dimension(14, 22));

        // The value text fields start disabled; initWildcardsData and handleStateChanged enable
        // them only for states that carry a value.
        this.valueTextField1.setColumns(4);
        this.valueTextField1.setEnabled(false);
        this.valueTextField1.setMaximumSize(new java.awt.Dimension(6, 20));
        this.valueTextField1.setName("Value_1");

        // Each value panel gets its own GroupLayout here; setComponentInValuePanel later replaces
        // its groups with whichever component is shown.
        final GroupLayout gl_valuePanel1 = new GroupLayout(this.valuePanel1);
        this.valuePanel1.setLayout(gl_valuePanel1);
        gl_valuePanel1.setHorizontalGroup(
                gl_valuePanel1.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.valueTextField1, GroupLayout.DEFAULT_SIZE,
                                110, Short.MAX_VALUE));
        gl_valuePanel1.setVerticalGroup(
                gl_valuePanel1.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.valueTextField1, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

        this.valueTextField2.setColumns(4);
        this.valueTextField2.setEnabled(false);
        this.valueTextField2.setMaximumSize(new java.awt.Dimension(6, 20));
        this.valueTextField2.setName("Value_2");

        final GroupLayout gl_valuePanel2 = new GroupLayout(this.valuePanel2);
        this.valuePanel2.setLayout(gl_valuePanel2);
        gl_valuePanel2.setHorizontalGroup(
                gl_valuePanel2.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.valueTextField2, GroupLayout.DEFAULT_SIZE,
                                110, Short.MAX_VALUE));
        gl_valuePanel2.setVerticalGroup(
                gl_valuePanel2.createParallelGroup(Alignment.LEADING)
                        .addGroup(Alignment.TRAILING, gl_valuePanel2.createSequentialGroup()
                                .addComponent(this.valueTextField2, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)));

        this.valueTextField3.setColumns(4);
        this.valueTextField3.setEnabled(false);
        this.valueTextField3.setMaximumSize(new java.awt.Dimension(6, 20));
        this.valueTextField3.setName("Value_3");

        final GroupLayout gl_valuePanel3 = new GroupLayout(this.valuePanel3);
        this.valuePanel3.setLayout(gl_valuePanel3);
        gl_valuePanel3.setHorizontalGroup(
                gl_valuePanel3.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.valueTextField3, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE,
                                110, GroupLayout.PREFERRED_SIZE));
        gl_valuePanel3.setVerticalGroup(
                gl_valuePanel3.createParallelGroup(Alignment.LEADING)
                        .addComponent(this.valueTextField3, GroupLayout.PREFERRED_SIZE, 20,
                                GroupLayout.PREFERRED_SIZE));

        // Five columns from left to right: state 1 with its value row, condition 1, state 2 with
        // its value row, condition 2, state 3 with its value row. Conditions appear only in the
        // label and combo rows, so the value row leaves gaps under them.
        final GroupLayout gl_jPanel1 = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(gl_jPanel1);
        gl_jPanel1.setHorizontalGroup(
                gl_jPanel1.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_jPanel1.createSequentialGroup()
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_jPanel1.createSequentialGroup()
                                                .addComponent(this.jLabel6, GroupLayout.PREFERRED_SIZE,
                                                        42, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(this.firstValueIndLabel,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(this.valuePanel1,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(gl_jPanel1.createSequentialGroup()
                                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 41,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(this.firstStateIndLabel,
                                                        GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.stateComboBox1, 0, 209, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING, false)
                                        .addComponent(this.conditionComboBox1, GroupLayout.PREFERRED_SIZE,
                                                75, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(Alignment.TRAILING, gl_jPanel1.createSequentialGroup()
                                                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(this.firstConditionIndLabel,
                                                        GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_jPanel1.createSequentialGroup()
                                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 41,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(this.secondStateIndLabel,
                                                        GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.stateComboBox2, 0, 207, Short.MAX_VALUE)
                                        .addGroup(gl_jPanel1.createSequentialGroup()
                                                .addComponent(this.jLabel8, GroupLayout.PREFERRED_SIZE,
                                                        42, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(this.secondValueIndLabel,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(
                                                        this.valuePanel2,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING, false)
                                        .addGroup(Alignment.TRAILING, gl_jPanel1.createSequentialGroup()
                                                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(this.secondConditionIndLabel,
                                                        GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.conditionComboBox2, GroupLayout.PREFERRED_SIZE,
                                                75, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_jPanel1.createSequentialGroup()
                                                .addComponent(this.jLabel7, GroupLayout.PREFERRED_SIZE,
                                                        42, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(this.thirdValueIndLabel,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(this.valuePanel3,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(gl_jPanel1.createSequentialGroup()
                                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE,
                                                        41, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                .addComponent(this.thirdStateIndLabel,
                                                        GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.stateComboBox3, 0, 208, Short.MAX_VALUE))
                                .addGap(6, 6, 6)));
        // Linking makes both condition combos, and all three value panels, share one width.
        gl_jPanel1.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] { this.conditionComboBox1,
                this.conditionComboBox2 });
        gl_jPanel1.linkSize(SwingConstants.HORIZONTAL, new java.awt.Component[] { this.valuePanel1,
                this.valuePanel2, this.valuePanel3 });

        // Three rows from top to bottom: labels with indicators, the combos, then the Value
        // labels, indicators and panels.
        gl_jPanel1.setVerticalGroup(
                gl_jPanel1.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_jPanel1.createSequentialGroup()
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE,
                                                18, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(gl_jPanel1.createParallelGroup(Alignment.BASELINE)
                                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE,
                                                        18, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.firstConditionIndLabel,
                                                        GroupLayout.PREFERRED_SIZE, 19, Short.MAX_VALUE))
                                        .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 18,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addGroup(gl_jPanel1.createParallelGroup(Alignment.BASELINE).addComponent(jLabel4,
                                                GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.secondConditionIndLabel,
                                                        GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.firstStateIndLabel, GroupLayout.PREFERRED_SIZE, 19, Short.MAX_VALUE)
                                        .addComponent(this.secondStateIndLabel, 0, 19, Short.MAX_VALUE)
                                        .addComponent(this.thirdStateIndLabel, GroupLayout.PREFERRED_SIZE, 18,
                                                GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                        .addComponent(this.stateComboBox1, Alignment.TRAILING,
                                                GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(Alignment.TRAILING,
                                                gl_jPanel1.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(this.stateComboBox2, GroupLayout.PREFERRED_SIZE, 22,
                                                                GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(this.conditionComboBox1, GroupLayout.PREFERRED_SIZE,
                                                                22, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.conditionComboBox2, Alignment.TRAILING,
                                                GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(this.stateComboBox3, Alignment.TRAILING,
                                                GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_jPanel1.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_jPanel1.createParallelGroup(Alignment.CENTER)
                                                .addComponent(this.jLabel6, GroupLayout.PREFERRED_SIZE,
                                                        18, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.jLabel8, GroupLayout.PREFERRED_SIZE,
                                                        18, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.jLabel7, GroupLayout.PREFERRED_SIZE,
                                                        18, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.firstValueIndLabel, GroupLayout.PREFERRED_SIZE,
                                                        22, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.thirdValueIndLabel, GroupLayout.PREFERRED_SIZE,
                                                        20, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.secondValueIndLabel, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.valuePanel1, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(this.valuePanel2, GroupLayout.PREFERRED_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(this.valuePanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));
        // Gives each group of combos, and the value panels, equal heights whatever their own
        // preferred sizes.
        gl_jPanel1.linkSize(SwingConstants.VERTICAL,
                new java.awt.Component[] { this.stateComboBox1, this.stateComboBox2, this.stateComboBox3 });
        gl_jPanel1.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] { this.conditionComboBox1,
                this.conditionComboBox2 });
        gl_jPanel1.linkSize(SwingConstants.VERTICAL, new java.awt.Component[] { this.valuePanel1,
                this.valuePanel2, this.valuePanel3 });

        // Row 1 spans both columns and stretches only horizontally, taking all extra width through
        // weightx 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        add(this.jPanel1, gridBagConstraints);

        // Actions and Inactions share row 2 with horizontal weight 0.5 each, so they split the
        // width evenly, and take all extra height through weighty 1; ipadx 375 and ipady 31 add to
        // their minimum size.
        this.voActionsPanel.setBorder(BorderFactory.createTitledBorder("Actions"));
        this.voActionsPanel.setLayout(new GridLayout(1, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 375;
        gridBagConstraints.ipady = 31;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        add(this.voActionsPanel, gridBagConstraints);

        this.inactionsPanel.setBorder(BorderFactory.createTitledBorder("Inactions"));
        this.inactionsPanel.setLayout(new GridLayout(1, 1));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 375;
        gridBagConstraints.ipady = 31;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1.0;
        add(this.inactionsPanel, gridBagConstraints);
    }

    /**
     * Gives an indicator label a fixed 14 by 22 pixel size with a centered icon, so setting or
     * clearing the icon does not shift the layout.
     */
    private void adjustIndLabel(JLabel indLable) {
        indLable.setHorizontalAlignment(SwingConstants.CENTER);
        indLable.setMaximumSize(new java.awt.Dimension(14, 22));
        indLable.setMinimumSize(new java.awt.Dimension(14, 22));
        indLable.setPreferredSize(new java.awt.Dimension(14, 22));
    }

    /**
     * Wires every control to its handler. State, value and condition combos react to item events;
     * the value text fields and the description field react both to Enter and to focus loss.
     */
    private void initListeners() {
        this.stateComboBox1.addItemListener(this::handleStateChanged);

        this.stateComboBox2.addItemListener(this::handleStateChanged);

        this.stateComboBox3.addItemListener(this::handleStateChanged);

        this.valueTextField1.addActionListener(this::handleStateValueChanged);
        this.valueTextField2.addActionListener(this::handleStateValueChanged);
        this.valueTextField3.addActionListener(this::handleStateValueChanged);

        // Each value combo gets its own handler, which fixes the state combo and value indicator
        // that combo writes to.
        this.valueComboBox1.addItemListener(this::handleFirstValueComboBoxChanged);
        this.valueComboBox2.addItemListener(this::handleSecondValueComboBoxChanged);
        this.valueComboBox3.addItemListener(this::handleThridValueComboBoxChanged);

        // Passes every focus loss on; handleStateValueChanged itself decides whether a temporary
        // loss counts.
        final FocusListener fl = new FocusListener() {
            @Override
            public void focusGained(final FocusEvent event) {
                // not used
            }

            @Override
            public void focusLost(final FocusEvent event) {
                handleStateValueChanged(event);
            }
        };

        this.valueTextField1.addFocusListener(fl);
        this.valueTextField2.addFocusListener(fl);
        this.valueTextField3.addFocusListener(fl);

        this.conditionComboBox1.addItemListener(this::handleConditionChanged);
        this.conditionComboBox2.addItemListener(this::handleConditionChanged);

        this.descTextField.addActionListener(event -> handleDescriptionChanged());

        // Only a permanent focus loss commits the description; a temporary one, such as a window
        // switch, does not.
        final FocusListener focusListener = new FocusListener() {
            @Override
            public void focusGained(final FocusEvent event) {
                // not used
            }

            @Override
            public void focusLost(final FocusEvent event) {
                if (!event.isTemporary()) {
                    handleDescriptionChanged();
                }
            }
        };
        this.descTextField.addFocusListener(focusListener);
    }

    /**
     * Handles a new choice in any of the three state combos; 1 is ItemEvent.SELECTED, so the
     * DESELECTED event for the old item is ignored. The item is sent to the adapter, both
     * indicators are refreshed, the value panel shows a value combo or a text field depending on
     * the state type, and a blank condition before this state gets filled in.
     */
    private void handleStateChanged(final ItemEvent event) {
        if (!this.initMode && (1 == event.getStateChange())) {
            final IListItem item = (IListItem) event.getItem();
            // Defaults are the first slot's controls; state 1 has no condition before it, so
            // conditionCombo stays null for it.
            JTextField stateValueControl = this.valueTextField1;
            JComboBox<DefinedValue> valueComboBox = this.valueComboBox1;
            JComboBox<?> conditionCombo = null;
            JLabel stateInd = this.firstStateIndLabel;
            JLabel stateValueInd = this.firstValueIndLabel;
            JPanel valuePanel = this.valuePanel1;

            if (event.getSource() == this.stateComboBox2) {
                stateValueControl = this.valueTextField2;
                valueComboBox = this.valueComboBox2;
                conditionCombo = this.conditionComboBox1;
                stateInd = this.secondStateIndLabel;
                stateValueInd = this.secondValueIndLabel;
                valuePanel = this.valuePanel2;
            }
            else if (event.getSource() == this.stateComboBox3) {
                stateValueControl = this.valueTextField3;
                valueComboBox = this.valueComboBox3;
                conditionCombo = this.conditionComboBox2;
                stateInd = this.thirdStateIndLabel;
                stateValueInd = this.thirdValueIndLabel;
                valuePanel = this.valuePanel3;
            }

            if (null != this.wildCardAdapter && null != item) {
                this.wildCardAdapter.performListItemUpdate(item);
                // Indicators are read after the adapter update, so any indicator the update sets
                // on the item is shown.
                stateInd.setIcon(getIconForIndicator(item.getItemIndicator()));
                stateValueInd.setIcon(getIconForIndicator(item.getValueIndicator()));
                // A valued state whose type has named values gets the value combo reloaded for
                // that type; other valued states get the text field shown, enabled and filled with
                // the item's current value.
                if (item.hasValue()) {
                    if (StateType.isStringValuesSupported(item.toString())) {
                        setComponentInValuePanel(reloadValueComboBox(item, valueComboBox), valuePanel);
                    } else {
                        setComponentInValuePanel(stateValueControl, valuePanel);
                        stateValueControl.setEnabled(true);
                        setValueTextFromItem(stateValueControl, item);
                    }
                }
                else {
                    // A state without a value shows the disabled, empty text field and the empty
                    // icon, replacing whatever value indicator was just set from the item.
                    setComponentInValuePanel(stateValueControl, valuePanel);
                    stateValueControl.setEnabled(false);
                    stateValueControl.setText("");
                    stateValueInd.setIcon(ICON_EMPTY);
                }

                // Picking a non-empty state in slot 2 or 3 while the condition before it is blank
                // selects the condition at index 1, so that combo needs at least two items. The
                // selection fires handleConditionChanged, so the condition also reaches the
                // adapter.
                if (conditionCombo != null && !item.toString().isEmpty()) {
                    // A null selection is treated like an empty condition text.
                    String currentCondition = Optional.ofNullable(conditionCombo.getSelectedItem()).map(Object::toString).orElse("");
                    if (currentCondition.isEmpty()) {
                        conditionCombo.setSelectedIndex(1);
                    }
                }
            }
        }
    }

    /**
     * Makes the component the panel's only child by rebuilding the panel's GroupLayout groups
     * around it; GroupLayout adds a component to its host when it is placed in a group. Returns
     * early when the component is already the sole child, so selecting a state of the same kind
     * again does not rebuild the layout.
     */
    private void setComponentInValuePanel(JComponent component, JPanel panel) {
        if (panel.getComponentCount() == 1 && panel.getComponent(0) == component) {
            return;
        }
        // Dropping the previous child first keeps only one value control visible in the panel.
        panel.removeAll();

        final GroupLayout gl_panel = (GroupLayout) panel.getLayout();
        gl_panel.setHorizontalGroup(
                gl_panel.createParallelGroup(Alignment.LEADING)
                        .addComponent(component, GroupLayout.DEFAULT_SIZE,
                                110, Short.MAX_VALUE));
        gl_panel.setVerticalGroup(
                gl_panel.createParallelGroup(Alignment.LEADING)
                        .addComponent(component, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
    }

    /**
     * Maps 0 to the empty icon, 1 to OK and 2 to error; any other number returns null, which
     * clears a label's icon.
     */
    private static ImageIcon getIconForIndicator(final int indicator) {
        ImageIcon icon = null;
        switch (indicator) {
            case 0:
                icon = ICON_EMPTY;
                break;

            case 1:
                icon = ICON_OK;
                break;

            case 2:
                icon = ICON_ERROR;
                break;

            default:
                break;
        }
        return icon;
    }

    /**
     * Combines a command row's item and value indicators: a 2 in either gives error, else a 1 in
     * either gives OK, else the empty icon. Example: (1, 0) gives OK, (0, 2) gives error, and (3,
     * 3) gives the empty icon because unknown numbers count as neither.
     */
    static ImageIcon getIconForCommandIndicators(final int itemIndicator, final int valueIndicator) {
        ImageIcon icon = ICON_EMPTY;
        if ((itemIndicator == 2) || (valueIndicator == 2)) {
            icon = ICON_ERROR;
        }
        else if ((itemIndicator == 1) || (valueIndicator == 1)) {
            icon = ICON_OK;
        }
        return icon;
    }

    /**
     * Reacts to edits in either command table.
     */
    private void handleCommandsTableChanged(final TableModelEvent event) {

        if (event.getSource() instanceof CommandsTableModel) {
            final CommandsTableModel tableModel = (CommandsTableModel) event.getSource();
            final int changedColumn = event.getColumn();

            // Only single-row updates outside column 0 count as edits: column 0 holds just the
            // indicator icon, which this handler writes itself, and inserts and deletes are
            // ignored.
            if ((event.getType() == TableModelEvent.UPDATE) && (event.getFirstRow() == event.getLastRow())
                    && (changedColumn != 0)) {
                final int row = event.getFirstRow();
                // The model resolves the row's list item, and its position index is set to the row
                // before the item is sent to the adapter.
                final IListItem item = tableModel.getSelectedListItem(row);

                item.setPositionIndex(row);
                this.wildCardAdapter.performListItemUpdate(item);
                tableModel.setValueAt(getIconForCommandIndicators(item.getItemIndicator(), item.getValueIndicator()), row, 0);

                // -1 is TableModelEvent.ALL_COLUMNS, a whole-row update, and only then are rows
                // added or removed. Filling the blank last row appends a new blank row; blanking
                // any other row removes it unless it is the only row. Example: with rows A, B and
                // a blank row, clearing A removes row 0, leaving B and the blank row; choosing C
                // in that blank row 1 then appends a new blank row.
                if (changedColumn == -1) {
                    final String newCommand = (String) tableModel.getValueAt(row, 1);
                    if (row == (tableModel.getRowCount() - 1)) {
                        if (!"".equals(newCommand)) {
                            tableModel.addNewRow();
                        }
                    }
                    else if (("".equals(newCommand)) && (tableModel.getRowCount() != 1)) {
                        tableModel.removeRow(row);
                    }
                }
            }
        }
    }

    /**
     * Validates and applies a typed state value. It runs on Enter or on focus loss of a value text
     * field; a temporary focus loss counts only while the main menu is open. The text is parsed as
     * hex or decimal as the item says and checked against the item's inclusive minimum and
     * maximum. If it passes it is applied; otherwise a warning is shown and the field is reset to
     * the item's stored value.
     */
    private void handleStateValueChanged(final Object evt) {

        JTextField stateValueControl = null;

        if (evt instanceof ActionEvent) {
            stateValueControl = (JTextField) ((ActionEvent) evt).getSource();
        }
        else if (evt instanceof FocusEvent) {
            final FocusEvent focusEvent = (FocusEvent) evt;
            if (!focusEvent.isTemporary()) {
                stateValueControl = (JTextField) focusEvent.getSource();
            }
            else if (NewGuiUtilities.isMainMenuOpened()) {
                stateValueControl = (JTextField) focusEvent.getSource();
            }
        }

        // Ignored during the constructor, and also when the event was of another kind or a
        // temporary focus loss with the main menu closed.
        if (!this.initMode && (null != stateValueControl)) {
            // Maps the text field to its state combo and value indicator; any field other than the
            // second or third maps to slot 1.
            JComboBox<IListItem> stateCombo = this.stateComboBox1;
            JLabel stateValueInd = this.firstValueIndLabel;

            if (stateValueControl == this.valueTextField2) {
                stateCombo = this.stateComboBox2;
                stateValueInd = this.secondValueIndLabel;
            }
            else if (stateValueControl == this.valueTextField3) {
                stateCombo = this.stateComboBox3;
                stateValueInd = this.thirdValueIndLabel;
            }

            final IListItem item = (IListItem) stateCombo.getSelectedItem();

            // Enter and the focus loss that follows may both run this for the same text; the
            // second run finds the value unchanged, and applyStateValue skips it.
            if (null != this.wildCardAdapter && null != item && item.hasValue()) {

                int value = 0;
                boolean continueOp = true;
                final int maxValue = item.getMaxValue();
                final int minValue = item.getMinValue();

                // An empty field or text with stray characters fails to parse. Example: for a hex
                // item "1F" gives 31, while "0x1F" is rejected as an invalid format.
                try {
                    if (item.isHexValue()) {
                        value = Integer.parseInt(stateValueControl.getText(), 16);
                    }
                    else {
                        value = Integer.parseInt(stateValueControl.getText(), 10);
                    }
                }
                catch (final Exception e) {
                    // The warning is shown against the adapter's window id.
                    NewGuiUtilities.showWarningMsgBox("Invalid value format.", this.wildCardAdapter.getWindowId());
                    continueOp = false;
                }

                // The range is inclusive at both ends. Example: for a hex item with minimum 0 and
                // maximum 255, the text "1ff" gives 511 and fails, and the message shows the
                // bounds as 0 and ff.
                if (continueOp && ((value < minValue) || (value > maxValue))) {

                    if (!item.isHexValue()) {
                        NewGuiUtilities.showWarningMsgBox("Entered value is outside of allowed range.\nMinimum: "
                                + minValue + ", Maximum: " + maxValue, this.wildCardAdapter.getWindowId());
                    }
                    else {
                        NewGuiUtilities.showWarningMsgBox("Entered value is outside of allowed range.\nMinimum: "
                                + Integer.toHexString(minValue) + ", Maximum: " + Integer.toHexString(maxValue), this.wildCardAdapter.getWindowId());
                    }
                    continueOp = false;
                }

                if (continueOp) {
                    applyStateValue(stateValueInd, item, value);
                }
                else {
                    // A rejected entry is replaced by the value the item already holds, so the
                    // field never keeps text that was not applied.
                    setValueTextFromItem(stateValueControl, item);
                }
            }
        }
    }

    /**
     * Stores a new value on the item, sends the item through the adapter and refreshes the value
     * indicator. It does nothing for a null item or an unchanged value, so repeated events send no
     * duplicate updates.
     */
    private void applyStateValue(JLabel stateValueInd, IListItem item, int toValue) {
        if (null != item && item.getValue() != toValue) {
            item.setValue(toValue);
            this.wildCardAdapter.performListItemUpdate(item);
            stateValueInd.setIcon(getIconForIndicator(item.getValueIndicator()));
        }
    }

    /**
     * Writes the value picked in the first value combo to the item currently selected in state
     * combo 1; the next two handlers do the same for slots 2 and 3.
     */
    private void handleFirstValueComboBoxChanged(final ItemEvent e) {
        checkAndApplyStateValue(firstValueIndLabel, (IListItem) stateComboBox1.getSelectedItem(), e);
    }

    private void handleSecondValueComboBoxChanged(final ItemEvent e) {
        checkAndApplyStateValue(secondValueIndLabel, (IListItem) stateComboBox2.getSelectedItem(), e);
    }

    private void handleThridValueComboBoxChanged(final ItemEvent e) {
        checkAndApplyStateValue(thirdValueIndLabel, (IListItem) stateComboBox3.getSelectedItem(), e);
    }

    /**
     * Only SELECTED events outside initMode apply, and the DefinedValue's code becomes the new
     * value; a null state item is passed on because applyStateValue checks for it.
     */
    private void checkAndApplyStateValue(JLabel stateValueInd, IListItem item, ItemEvent evt) {
        if (!this.initMode && (evt.getStateChange() == ItemEvent.SELECTED)) {
            DefinedValue definedValue = (DefinedValue) evt.getItem();
            applyStateValue(stateValueInd, item, definedValue.getCode());
        }
    }

    /**
     * Shows the item's value as lower-case hex without a prefix or as decimal, so 255 becomes "ff"
     * or "255"; a null field, null item or item without a value leaves the text unchanged.
     */
    private void setValueTextFromItem(final JTextField textField, final IListItem item) {
        if (null != textField && null != item && item.hasValue()) {
            if (item.isHexValue()) {
                textField.setText(Integer.toHexString(item.getValue()));
            }
            else {
                textField.setText(String.valueOf(item.getValue()));
            }
        }
    }

    /**
     * The indicator is chosen from the event source: conditionComboBox2 uses the second label and
     * any other source the first. Only new selections outside initMode reach the adapter.
     */
    private void handleConditionChanged(final ItemEvent event) {
        JLabel conditionInd = this.firstConditionIndLabel;
        if (event.getSource() == this.conditionComboBox2) {
            conditionInd = this.secondConditionIndLabel;
        }
        if (!this.initMode && (1 == event.getStateChange())) {
            final IListItem item = (IListItem) event.getItem();
            if (null != this.wildCardAdapter && null != item) {
                this.wildCardAdapter.performListItemUpdate(item);
                conditionInd.setIcon(getIconForIndicator(item.getItemIndicator()));
            }
        }
    }

    /**
     * Commits the description on Enter or on a permanent focus loss. The item applies the new text
     * and returns the text it kept, which is written back into the field, and the indicator is
     * then read from the item. The check against the current description means the second trigger
     * after an Enter sends nothing. It needs descItem to be set, since it is dereferenced without
     * a check.
     */
    private void handleDescriptionChanged() {
        if (null != this.wildCardAdapter) {
            final String newDesc = this.descTextField.getText();
            if (!newDesc.equals(this.descItem.getDescription())) {
                final String appliedDescription = this.descItem.setDescription(newDesc);
                this.wildCardAdapter.performDescriptionItemUpdate(this.descItem);
                this.descTextField.setText(appliedDescription);
                final int indicator = this.descItem.getIndicator();
                this.tableDescriptionIndLabel.setIcon(getIconForIndicator(indicator));
            }
        }
    }
}
