/*
 * Builds an editor for one table from the adapter's list items. It has a description row, three
 * state rows each with a value field, a condition row after each of the first two states, and
 * titled Actions and Inactions panels. Every user choice goes through the adapter's update
 * methods, and then the row's indicator label shows the item's indicator. m_initMode stops the
 * combo listeners while combos are built and preselected, so only user choices reach the adapter.
 * Any command change rebuilds every row of its list from the adapter. Value fields are committed
 * on Enter, or on leaving the field with changed text.
 */
package css.metadata.convbr.wildcard.view;

import css.metadata.convbr.wildcard.adapter.DescriptionItem;
import css.metadata.convbr.wildcard.adapter.IListItem;
import css.metadata.convbr.wildcard.adapter.WildCardAdapter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.newgui.common.NewGuiUtilities;
import pnm.ui.UIConstants;
import pnm.ui.UILabel;

/**
 * The editor of one wildcard table: its description, its three states (with their values) and
 * the two conditions between them, its actions and inactions (each a command with its value; the
 * last row adds one). Every choice goes to the adapter, which keeps the table and its bytes; a
 * text typed goes to it on Enter or when the field is left.
 */
public class WildcardTablePanel extends JPanel
{
    private static final long serialVersionUID = 1L;
    /**
     * There is one condition between each pair of consecutive states, so there are always one
     * fewer conditions than states.
     */
    private static final int STATES = 3;
    private static final int CONDITIONS = 2;
    private static final int VALUE_COLUMNS = 6;

    private final WildCardAdapter m_adapter;
    private final int m_tableId;
    /**
     * Made in a field initializer, so it exists before the constructor's builds use it.
     */
    private final JLabel m_descInd = indicator();
    private final JLabel[] m_stateInds = new JLabel[STATES];
    private final JLabel[] m_stateValueInds = new JLabel[STATES];
    private final JLabel[] m_conditionInds = new JLabel[CONDITIONS];
    private final List<JLabel> m_actionInds = new ArrayList<>();
    private final List<JLabel> m_inactionInds = new ArrayList<>();
    private final JPanel m_actions = new JPanel(new GridBagLayout());
    private final JPanel m_inactions = new JPanel(new GridBagLayout());
    /**
     * True while combos are filled and preselected, so their listeners skip the selection events
     * this fires.
     */
    private boolean m_initMode;

    /**
     * @param adapter the wildcard adapter
     * @param tableId the table, from 0
     */
    public WildcardTablePanel(WildCardAdapter adapter, int tableId)
    {
        super(new GridBagLayout());
        m_adapter = adapter;
        m_tableId = tableId;
        // WildCardFrame uses this name as the card key. For example, table 0 is "Table1".
        setName("Table" + (tableId + 1));
        m_initMode = true;
        int row = addDescription();
        row = addStatesAndConditions(row);
        m_actions.setBorder(BorderFactory.createTitledBorder("Actions"));
        m_inactions.setBorder(BorderFactory.createTitledBorder("Inactions"));
        // The command panels span the four grid columns: label, indicator, combo and value.
        add(m_actions, at(0, row, 4));
        add(m_inactions, at(0, row + 1, 4));
        // buildCommands saves and restores m_initMode, so init mode stays on through both calls
        // and is turned off only after.
        buildCommands(true);
        buildCommands(false);
        m_initMode = false;
    }

    public void setTableDescIndicator(int indicator)
    {
        m_descInd.setIcon(icon(indicator));
    }

    public void setConditionIndicator(int index, int indicator)
    {
        m_conditionInds[index].setIcon(icon(indicator));
    }

    public void setStateIndicator(int index, int indicator)
    {
        m_stateInds[index].setIcon(icon(indicator));
    }

    public void setStateValueIndicator(int index, int indicator)
    {
        m_stateValueInds[index].setIcon(icon(indicator));
    }

    /**
     * @param isAction true for an action, false for an inaction
     * @param commandInd the indicator of the command
     * @param valueInd the indicator of its value
     * @param index the position of the command
     */
    public void setCommandIndicator(boolean isAction, int commandInd, int valueInd, int index)
    {
        List<JLabel> indicators = isAction ? m_actionInds : m_inactionInds;
        if (index < indicators.size())
        {
            // Each row's single label shows the larger of the two indicator numbers. An index with
            // no row, such as one past the last row, is ignored.
            indicators.get(index).setIcon(icon(Math.max(commandInd, valueInd)));
        }
    }

    private int addDescription()
    {
        DescriptionItem item = m_adapter.getDescriptionItem(m_tableId);
        JTextField description = new JTextField(item.getDescription(), 14);
        description.setName("Description");
        // The item is fetched fresh from the adapter. The text setDescription returns is written
        // back, so the field shows the description as the item keeps it.
        description.addActionListener(e -> {
            DescriptionItem changed = m_adapter.getDescriptionItem(m_tableId);
            description.setText(changed.setDescription(description.getText()));
            m_adapter.performDescriptionItemUpdate(changed);
            setTableDescIndicator(changed.getIndicator());
        });
        // Leaving the field commits only when its text differs from the description the adapter
        // keeps.
        keepOnLeave(description, () -> m_adapter.getDescriptionItem(m_tableId).getDescription());
        add(new UILabel("Description"), at(0, 0, 1));
        add(m_descInd, at(1, 0, 1));
        add(description, at(2, 0, 1));
        add(new UILabel("Table Type: " + item.getTableTypeGuiString()), at(3, 0, 1));
        // The description takes row 0, so the states start at row 1.
        return 1;
    }

    private int addStatesAndConditions(int firstRow)
    {
        // These lists hold one selected item per state and per condition, read by the loop index
        // s.
        List<IListItem> selectedStates = m_adapter.getSelectedStates(m_tableId);
        List<IListItem> selectedConditions = m_adapter.getSelectedConditions(m_tableId);
        int row = firstRow;
        for (int s = 0; s < STATES; s++)
        {
            m_stateInds[s] = indicator();
            m_stateValueInds[s] = indicator();
            List<IListItem> states = m_adapter.getAllStateListItems(m_tableId, s);
            // Sorting uses the items' own compareTo, so the combos list them in that order.
            Collections.sort(states);
            JComboBox<IListItem> combo = combo("State" + (s + 1), states, selectedStates.get(s));
            JTextField value = new JTextField(VALUE_COLUMNS);
            value.setName("Value" + (s + 1));
            showValue(value, selectedStates.get(s));
            // A final copy of the loop index for the listeners to capture.
            int index = s;
            combo.addItemListener(e -> {
                if (!m_initMode && e.getStateChange() == ItemEvent.SELECTED)
                {
                    IListItem item = (IListItem) e.getItem();
                    m_adapter.performListItemUpdate(item);
                    // A newly chosen state may or may not take a value, so the value field is
                    // refreshed, with its text and whether it is enabled.
                    showValue(value, item);
                    setStateIndicator(index, item.getItemIndicator());
                    setStateValueIndicator(index, item.getValueIndicator());
                }
            });
            value.addActionListener(e -> changeStateValue(index, (IListItem) combo.getSelectedItem(), value));
            // Leaving commits only if the text differs from the value of the state selected at
            // that moment.
            keepOnLeave(value, () -> valueText((IListItem) combo.getSelectedItem()));
            add(new UILabel("State"), at(0, row, 1));
            add(m_stateInds[s], at(1, row, 1));
            add(combo, at(2, row, 1));
            JPanel valuePanel = new JPanel();
            valuePanel.add(new UILabel("Value"));
            valuePanel.add(m_stateValueInds[s]);
            valuePanel.add(value);
            // row++ gives each state and condition its own row. Starting at row 1: state 1 is on
            // row 1, condition 1 on 2, state 2 on 3, condition 2 on 4, state 3 on 5, and 6 is
            // returned.
            add(valuePanel, at(3, row++, 1));
            if (s < CONDITIONS)
            {
                m_conditionInds[s] = indicator();
                JComboBox<IListItem> condition = combo("Condition" + (s + 1), m_adapter.getAllConditionListItems(s, m_tableId),
                    selectedConditions.get(s));
                int conditionIndex = s;
                condition.addItemListener(e -> {
                    if (!m_initMode && e.getStateChange() == ItemEvent.SELECTED)
                    {
                        IListItem item = (IListItem) e.getItem();
                        m_adapter.performListItemUpdate(item);
                        setConditionIndicator(conditionIndex, item.getItemIndicator());
                    }
                });
                add(new UILabel("Condition"), at(0, row, 1));
                add(m_conditionInds[s], at(1, row, 1));
                add(condition, at(2, row++, 1));
            }
        }
        return row;
    }

    private void changeStateValue(int index, IListItem item, JTextField text)
    {
        // A state without a value ignores typed text.
        if (item == null || !item.hasValue())
        {
            return;
        }
        Integer value = parse(text.getText(), item.isHexValue() ? 16 : 10);
        // Text is read in hex for hex items, so "FF" is 255. With a maximum of 255, "300" shows
        // the range warning and the field goes back to the kept value.
        if (value == null || value < item.getMinValue() || value > item.getMaxValue())
        {
            // Text that does not parse gets the format message, and a number out of range gets the
            // range message with its limits.
            NewGuiUtilities.showWarningMsgBox((value == null) ? "Invalid value format."
                : "Entered value is outside of allowed range.\nMinimum: " + item.getMinValue() + ", Maximum: " + item.getMaxValue(),
                m_adapter.getWindowId());
            showValue(text, item);
            return;
        }
        // The value goes on the selected item first and then to the adapter with it.
        item.setValue(value);
        m_adapter.performListItemUpdate(item);
        setStateValueIndicator(index, item.getValueIndicator());
    }

    /**
     * (Re)makes the rows of the actions or inactions: one a command with its indicator, and an
     * empty one to add.
     */
    private void buildCommands(boolean isAction)
    {
        JPanel panel = isAction ? m_actions : m_inactions;
        List<JLabel> indicators = isAction ? m_actionInds : m_inactionInds;
        String prefix = isAction ? "Action" : "Inaction";
        // Every row and indicator is dropped before being remade, so indicator positions match row
        // positions.
        panel.removeAll();
        indicators.clear();
        List<IListItem> selected = m_adapter.getSelectedCommands(isAction, m_tableId);
        List<IListItem> all = m_adapter.getAllCommandListItems(isAction, m_tableId);
        Collections.sort(all);
        // The previous mode is restored afterwards. Init mode therefore stays on during the
        // constructor, and later rebuilds turn it back off.
        boolean wasInit = m_initMode;
        m_initMode = true;
        // There is one row more than the commands. For example, two commands give rows 0 and 1
        // plus an empty row 2 that starts on the first item in sorted order.
        for (int i = 0; i <= selected.size(); i++)
        {
            IListItem current = (i < selected.size()) ? selected.get(i) : all.get(0);
            JLabel indicator = indicator();
            indicators.add(indicator);
            // Only existing commands get an indicator, so the extra row's indicator stays clear.
            if (i < selected.size())
            {
                // The indicators are first recomputed against the reference table, so a rebuild
                // shows current marks.
                current.refreshIndicators();
                indicator.setIcon(icon(Math.max(current.getItemIndicator(), current.getValueIndicator())));
            }
            JComboBox<IListItem> combo = combo(prefix + (i + 1), all, current);
            JTextField value = new JTextField(VALUE_COLUMNS);
            value.setName(prefix + "Value" + (i + 1));
            showValue(value, current);
            int position = i;
            combo.addItemListener(e -> {
                if (!m_initMode && e.getStateChange() == ItemEvent.SELECTED)
                {
                    // The item shown when the row was built is passed along, so the adapter can
                    // check the change from it.
                    changeCommand(isAction, position, current, (IListItem) e.getItem(), null);
                }
            });
            value.addActionListener(e -> {
                IListItem item = (IListItem) combo.getSelectedItem();
                // The number stays null when the item takes no value or the text does not parse.
                // Both cases get the same range message.
                Integer number = (item == null || !item.hasValue()) ? null : parse(value.getText(), item.isHexValue() ? 16 : 10);
                if (number == null || number < item.getMinValue() || number > item.getMaxValue())
                {
                    NewGuiUtilities.showWarningMsgBox("Entered value is outside of allowed range.", m_adapter.getWindowId());
                    // The field goes back to the value of the row's command as built, not to the
                    // combo's current choice.
                    showValue(value, current);
                    return;
                }
                // A typed value is passed, so changeCommand skips the change check.
                changeCommand(isAction, position, current, item, number);
            });
            keepOnLeave(value, () -> valueText(current));
            // Each row has three columns: indicator, command combo, value.
            panel.add(indicator, at(0, i, 1));
            panel.add(combo, at(1, i, 1));
            panel.add(value, at(2, i, 1));
        }
        m_initMode = wasInit;
        // The rows are replaced after the panel may already be on screen, so layout and painting
        // are redone.
        panel.revalidate();
        panel.repaint();
    }

    private void changeCommand(boolean isAction, int position, IListItem current, IListItem chosen, Integer value)
    {
        // Every row's combo shares the same items, so a copy takes this row's position and value
        // without changing the shared one.
        IListItem item = chosen.copyOfItem();
        item.setPositionIndex(position);
        if (value != null)
        {
            item.setValue(value);
        }
        // Only a type choice (no value) is checked. A refused change rebuilds the rows, which puts
        // back the command the adapter keeps.
        if (value == null && !m_adapter.isCommandChangeAllowed(current, item))
        {
            buildCommands(isAction);
            return;
        }
        m_adapter.performListItemUpdate(item);
        // The rebuild makes the rows, including the empty one, match the adapter's commands.
        buildCommands(isAction);
    }

    private static JComboBox<IListItem> combo(String name, List<IListItem> items, IListItem selected)
    {
        JComboBox<IListItem> combo = new JComboBox<>(items.toArray(new IListItem[0]));
        combo.setName(name);
        for (IListItem item : items)
        {
            // Matched by display text rather than equals, so a selected item that is a different
            // object still selects its list entry. When several match, the last one wins.
            if (selected != null && item.toString().equals(selected.toString()))
            {
                combo.setSelectedItem(item);
            }
        }
        return combo;
    }

    private static void showValue(JTextField text, IListItem item)
    {
        // The field is disabled for an item without a value and then shows empty text.
        text.setEnabled(item != null && item.hasValue());
        text.setText(valueText(item));
    }

    private static String valueText(IListItem item)
    {
        // Hex values are shown in upper case without a prefix, for example 255 as "FF".
        return (item == null || !item.hasValue()) ? ""
            : item.isHexValue() ? Integer.toHexString(item.getValue()).toUpperCase() : Integer.toString(item.getValue());
    }

    /**
     * Hands a text changed to the field's action, as Enter does, when the field is left for good
     * (not for a message box); a field the panel has dropped is left alone.
     *
     * @param shown the text of the value the adapter keeps
     */
    private static void keepOnLeave(JTextField field, Supplier<String> shown)
    {
        field.addFocusListener(new FocusAdapter()
        {
            @Override
            public void focusLost(FocusEvent e)
            {
                // A temporary loss, such as focus moving to a message box, is ignored. So is a
                // field with no parent, which a rebuild has removed. Unchanged text is also
                // ignored. Otherwise postActionEvent runs the field's action listeners just as
                // Enter does.
                if (!e.isTemporary() && field.getParent() != null && !field.getText().equals(shown.get()))
                {
                    field.postActionEvent();
                }
            }
        });
    }

    private static Integer parse(String text, int radix)
    {
        try
        {
            // Surrounding spaces are ignored and a leading sign is accepted, for example " -5 "
            // parses as -5 in base 10.
            return Integer.valueOf(text.trim(), radix);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    private static JLabel indicator()
    {
        return new JLabel(UIConstants.CLEAR_ICON);
    }

    private static Icon icon(int indicator)
    {
        // The error indicator shows the error icon and the OK indicator shows the modified icon.
        // Any other number shows the clear icon.
        return (indicator == IListItem.INDICATOR_ERR) ? UIConstants.ERROR_ICON
            : (indicator == IListItem.INDICATOR_OK) ? UIConstants.MODIFIED_ICON : UIConstants.CLEAR_ICON;
    }

    private static GridBagConstraints at(int x, int y, int width)
    {
        // Every cell is anchored west with its natural size, 2-pixel vertical and 4-pixel
        // horizontal margins, and the given column span.
        return new GridBagConstraints(x, y, width, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(2, 4, 2, 4), 0, 0);
    }
}
