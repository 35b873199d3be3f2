package css.core.util.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.IntegerRange;

/**
 * Entry fields that keep, beside the value they show (the current value), the value last read
 * from or written to the device (the saved value), so that a screen can tell what the user
 * changed, restore it and check the entries against their valid values. A field with no saved
 * value yet counts as unchanged. A field marks its label when its entry is not valid.
 */
@SuppressWarnings("rawtypes")
public final class CSSExtendedUIFields
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CSSExtendedUIFields.class);

    /** the icon of a field's label: a blank placeholder */
    public static final Icon ICON_DEFAULT = new ImageIcon(new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB));

    /** the mark of a field whose entry is not valid: its label turns red */
    public static final int MARK_INVALID = 1;
    /** no mark: the label shows as built */
    public static final int MARK_NONE = 2;

    /**
     * Holds only static members and types, so it is never instantiated.
     */
    private CSSExtendedUIFields()
    {
    }

    /**
     * A field with a current and a saved value.
     *
     * @param <T> the type of its value
     */
    public interface UIExtendable<T>
    {
        /**
         * @return the component that shows the field
         */
        JComponent getJComponent();

        T getCurrentValue();

        void setCurrentValue(T value);

        /**
         * Null clears the saved value: the field then counts as unchanged again, and restoring
         * leaves it as it is.
         */
        void setSavedValue(T value);

        T getDefaultValue();

        /**
         * @return true when it has a saved value and the current value differs from it
         */
        boolean isChanged();

        /**
         * @return true when the current value is a valid entry
         */
        boolean isValueValid();

        /**
         * Shows the saved value again, when there is one.
         */
        void restoreSavedValue();

        /**
         * When the current value is null (a text field holding no integer), the field is left with
         * no saved value.
         */
        void storeCurrentValueAsSaved();

        /**
         * @param label the label of the field, which shows its mark
         */
        void setLabelForComponent(JLabel label);

        /**
         * @param mark {@link CSSExtendedUIFields#MARK_INVALID} or {@link CSSExtendedUIFields#MARK_NONE}
         */
        void mark(int mark);

        void setEnabled(boolean enabled);
    }

    /**
     * A choice of a list of numbered items.
     */
    public interface UIExtendableComboBoxType extends UIExtendable<Integer>
    {
    }

    /**
     * An integer entry within a minimum and a maximum.
     */
    public interface UIExtendableIntegerTextFieldType extends UIExtendable<Integer>
    {
        @Override
        JTextField getJComponent();

        void setEditable(boolean editable);
    }

    /**
     * An integer entry within one of several ranges.
     */
    public interface UIExtendableRangeTextFieldType extends UIExtendable<Integer>
    {
        @Override
        JTextField getJComponent();

        void setEditable(boolean editable);
    }

    /**
     * A choice of numbered radio buttons.
     */
    public interface UIExtendableButtonPanelType extends UIExtendable<Integer>
    {
        @Override
        JPanel getJComponent();

        void registerComponentsInStatusBarListener(StatusBarListener listener, String message);

        void addActionListenerToComponents(ActionListener listener);
    }

    /**
     * A set of check boxes whose value is the sum of the codes of the checked boxes.
     */
    public interface UIExtendableCheckBoxesPanelType extends UIExtendable<Integer>
    {
        /**
         * @param showError true to mark the panel as not valid
         */
        void validateExtendedCheckBoxesPanel(boolean showError);
    }

    /**
     * A read-only text, coloured by its value.
     */
    public interface UIExtendableLabelType extends UIExtendable<String>
    {
        /**
         * Interface fields are implicitly public static final. ExtendedLabel shows a value that
         * has no colour in COLOR_BLACK.
         */
        Color COLOR_GREEN = new Color(0x00A600);
        Color COLOR_RED = Color.RED;
        Color COLOR_BLACK = Color.BLACK;

        @Override
        JLabel getJComponent();

        void setToolTipText(String text);
    }

    /**
     * The saved value, the default value and the label of a field.
     */
    private static final class FieldState<T>
    {
        private final T m_oDefault;
        private T m_oSaved;
        private JLabel m_label;
        /**
         * The label's colour when it was attached; MARK_NONE sets the label back to it.
         */
        private Color m_labelColor;

        private FieldState(T defaultValue)
        {
            m_oDefault = defaultValue;
        }

        private boolean isChanged(T current)
        {
            // With no saved value the field is unchanged, whatever it shows. A current null set
            // against a saved value counts as changed, because equals(null) is false.
            return m_oSaved != null && !m_oSaved.equals(current);
        }

        private void setLabel(JLabel label, Component field)
        {
            m_label = label;
            // Read before the label is marked. A label attached while red would keep red as its
            // normal colour.
            m_labelColor = label.getForeground();
            label.setLabelFor(field);
        }

        private void mark(int mark)
        {
            // With no label attached, marking does nothing.
            if (m_label != null)
            {
                // Any mark other than MARK_INVALID restores the label's colour, not only
                // MARK_NONE.
                m_label.setForeground((mark == MARK_INVALID) ? Color.RED : m_labelColor);
            }
        }
    }

    /**
     * A field that keeps its saved value, default value and label in a {@link FieldState}.
     */
    private interface StatefulField<T> extends UIExtendable<T>
    {
        /**
         * The only member an implementation supplies; every default below works through it.
         */
        FieldState<T> state();

        @Override
        default void setSavedValue(T value)
        {
            state().m_oSaved = value;
        }

        @Override
        default T getDefaultValue()
        {
            return state().m_oDefault;
        }

        @Override
        default boolean isChanged()
        {
            return state().isChanged(getCurrentValue());
        }

        @Override
        default void restoreSavedValue()
        {
            // Null means no saved value, so the entry is left as it is.
            if (state().m_oSaved != null)
            {
                setCurrentValue(state().m_oSaved);
            }
        }

        @Override
        default void storeCurrentValueAsSaved()
        {
            state().m_oSaved = getCurrentValue();
        }

        @Override
        default void setLabelForComponent(JLabel label)
        {
            state().setLabel(label, getJComponent());
        }

        @Override
        default void mark(int mark)
        {
            state().mark(mark);
        }
    }

    /**
     * A combo box of numbered items; its value is the number of the chosen item.
     */
    public static class ExtendedComboBox extends JComboBox<String> implements StatefulField<Integer>, UIExtendableComboBoxType
    {
        private static final long serialVersionUID = 1L;
        /**
         * Entry i holds the number of combo item i. Items and keys must be added in the same
         * order.
         */
        private final List<Integer> m_listKeys = new ArrayList<Integer>();
        /**
         * Transient because FieldState is not Serializable.
         */
        private final transient FieldState<Integer> m_state;

        /**
         * @param items the numbers of the items and their texts, in list order
         * @param defaultValue the number of the item chosen at first
         */
        public ExtendedComboBox(LinkedHashMap<Integer, String> items, int defaultValue)
        {
            for (Map.Entry<Integer, String> item : items.entrySet())
            {
                m_listKeys.add(item.getKey());
                addItem(item.getValue());
            }
            m_state = new FieldState<Integer>(defaultValue);
            // A default value that is not among the items leaves nothing selected, and the field
            // is then not valid.
            setCurrentValue(defaultValue);
        }

        @Override
        public FieldState<Integer> state()
        {
            return m_state;
        }

        @Override
        public JComponent getJComponent()
        {
            return this;
        }

        @Override
        public Integer getCurrentValue()
        {
            int index = getSelectedIndex();
            // The index is -1 when nothing is selected. The null returned then makes the field not
            // valid.
            return (index < 0) ? null : m_listKeys.get(index);
        }

        @Override
        public void setCurrentValue(Integer value)
        {
            // indexOf gives -1 for null or for a number that is not in the list, and index -1
            // clears the selection.
            setSelectedIndex(m_listKeys.indexOf(value));
        }

        @Override
        public boolean isValueValid()
        {
            return getCurrentValue() != null;
        }

    }

    /**
     * An integer text field; an entry is valid when it is an integer the field accepts.
     */
    abstract static class ExtendedTextField extends JTextField implements StatefulField<Integer>
    {
        private static final long serialVersionUID = 1L;
        private final transient FieldState<Integer> m_state;

        ExtendedTextField(int defaultValue)
        {
            m_state = new FieldState<Integer>(defaultValue);
            setCurrentValue(defaultValue);
        }

        /**
         * @return true when the field accepts the value
         */
        abstract boolean accepts(int value);

        @Override
        public FieldState<Integer> state()
        {
            return m_state;
        }

        @Override
        public JTextField getJComponent()
        {
            return this;
        }

        /**
         * @return the entry, null when it is no integer
         */
        @Override
        public Integer getCurrentValue()
        {
            try
            {
                // Blanks around the number are ignored, and "+5" gives 5. Text outside the int
                // range, e.g. "3000000000", throws and so gives null.
                return Integer.valueOf(getText().trim());
            }
            catch (NumberFormatException e)
            {
                return null;
            }
        }

        @Override
        public void setCurrentValue(Integer value)
        {
            // Null shows as empty text, which reads back as null.
            setText((value == null) ? "" : value.toString());
        }

        @Override
        public boolean isValueValid()
        {
            Integer value = getCurrentValue();
            // accepts only ever sees an integer; an entry that is no integer is not valid before
            // the range is checked.
            return value != null && accepts(value.intValue());
        }

    }

    /**
     * An integer entry from a minimum to a maximum.
     */
    public static class ExtendedIntegerTextField extends ExtendedTextField implements UIExtendableIntegerTextFieldType
    {
        private static final long serialVersionUID = 1L;
        private final int m_nMin;
        private final int m_nMax;

        public ExtendedIntegerTextField(int defaultValue, int min, int max)
        {
            super(defaultValue);
            m_nMin = min;
            m_nMax = max;
        }

        @Override
        boolean accepts(int value)
        {
            // Both bounds are inclusive: with min 1 and max 10, both 1 and 10 are valid and 0 is
            // not. If min is greater than max, no value is valid.
            return value >= m_nMin && value <= m_nMax;
        }
    }

    /**
     * An integer entry within one of its valid ranges.
     */
    public static class ExtendedRangeTextField extends ExtendedTextField implements UIExtendableRangeTextFieldType
    {
        private static final long serialVersionUID = 1L;
        private final Vector<IntegerRange> m_listRanges;

        public ExtendedRangeTextField(int defaultValue, Vector<IntegerRange> ranges)
        {
            super(defaultValue);
            // The caller's vector is kept as given, not copied, so a later change to it changes
            // what is accepted.
            m_listRanges = ranges;
        }

        @Override
        boolean accepts(int value)
        {
            // One matching range is enough. An empty vector accepts nothing.
            for (IntegerRange range : m_listRanges)
            {
                if (range.contains(value))
                {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A row of radio buttons, one per number; its value is the number of the selected button.
     */
    public static class ExtendedButtonPanel extends JPanel implements StatefulField<Integer>, UIExtendableButtonPanelType
    {
        private static final long serialVersionUID = 1L;
        private final ButtonGroup m_group = new ButtonGroup();
        private final Map<Integer, JRadioButton> m_mapButtons = new LinkedHashMap<Integer, JRadioButton>();
        private final transient FieldState<Integer> m_state;

        /**
         * @param buttons the numbers of the buttons and their texts, in display order
         * @param defaultValue the number of the button selected at first
         */
        public ExtendedButtonPanel(LinkedHashMap<Integer, String> buttons, int defaultValue)
        {
            for (Map.Entry<Integer, String> entry : buttons.entrySet())
            {
                JRadioButton button = new JRadioButton(entry.getValue());
                // The group keeps at most one button selected.
                m_group.add(button);
                // Insertion order matches the display order, so getCurrentValue checks the buttons
                // in the order they are shown.
                m_mapButtons.put(entry.getKey(), button);
                add(button);
            }
            m_state = new FieldState<Integer>(defaultValue);
            setCurrentValue(defaultValue);
        }

        @Override
        public FieldState<Integer> state()
        {
            return m_state;
        }

        @Override
        public JPanel getJComponent()
        {
            return this;
        }

        @Override
        public Integer getCurrentValue()
        {
            for (Map.Entry<Integer, JRadioButton> entry : m_mapButtons.entrySet())
            {
                if (entry.getValue().isSelected())
                {
                    return entry.getKey();
                }
            }
            // No button is selected, so the field is not valid.
            return null;
        }

        @Override
        public void setCurrentValue(Integer value)
        {
            JRadioButton button = m_mapButtons.get(value);
            if (button != null)
            {
                button.setSelected(true);
            }
            else
            {
                // Null or an unknown number clears the selection, and the field is then not valid.
                m_group.clearSelection();
            }
        }

        @Override
        public boolean isValueValid()
        {
            return getCurrentValue() != null;
        }

        @Override
        public void setEnabled(boolean enabled)
        {
            // Enabling a JPanel does not pass on to its children, so each button is set as well.
            super.setEnabled(enabled);
            for (JRadioButton button : m_mapButtons.values())
            {
                button.setEnabled(enabled);
            }
        }

        @Override
        public void registerComponentsInStatusBarListener(StatusBarListener listener, String message)
        {
            for (JRadioButton button : m_mapButtons.values())
            {
                // The user points at the buttons, not at the panel, so each button is registered.
                listener.registerComponent(button, message);
            }
        }

        @Override
        public void addActionListenerToComponents(ActionListener listener)
        {
            for (JRadioButton button : m_mapButtons.values())
            {
                button.addActionListener(listener);
            }
        }
    }

    /**
     * A read-only value of the device, such as an actual state, in the colour of its value. It
     * is never the user's entry, so it has no saved value and never counts as changed.
     */
    public static class ExtendedLabel extends JLabel implements StatefulField<String>, UIExtendableLabelType
    {
        private static final long serialVersionUID = 1L;
        private final HashMap<String, Color> m_mapColors;
        private final transient FieldState<String> m_state;

        /**
         * @param colors the colour of each value; other values show in black
         * @param defaultValue the value shown at first
         */
        public ExtendedLabel(HashMap<String, Color> colors, String defaultValue)
        {
            m_mapColors = colors;
            m_state = new FieldState<String>(defaultValue);
            setCurrentValue(defaultValue);
        }

        @Override
        public FieldState<String> state()
        {
            return m_state;
        }

        @Override
        public JLabel getJComponent()
        {
            return this;
        }

        @Override
        public String getCurrentValue()
        {
            return getText();
        }

        @Override
        public void setCurrentValue(String value)
        {
            setText(value);
            Color color = m_mapColors.get(value);
            setForeground((color != null) ? color : COLOR_BLACK);
        }

        /**
         * These overrides replace the defaults of StatefulField. The label keeps no saved value,
         * so the shared helpers below leave it alone.
         */
        @Override
        public void setSavedValue(String value)
        {
            // a value of the device is not saved
        }

        @Override
        public boolean isChanged()
        {
            return false;
        }

        @Override
        public boolean isValueValid()
        {
            // Always valid, so ValidateFields never marks the label.
            return true;
        }

        @Override
        public void restoreSavedValue()
        {
            // a value of the device is not restored
        }

        @Override
        public void storeCurrentValueAsSaved()
        {
            // a value of the device is not saved
        }

    }

    /**
     * Checks the entries of the fields and marks the labels of those that are not valid.
     *
     * @return true when every entry is valid
     */
    public static boolean ValidateFields(Vector<UIExtendable> fields)
    {
        // An empty list is valid.
        boolean isValid = true;
        for (UIExtendable field : fields)
        {
            boolean isFieldValid = field.isValueValid();
            // Valid fields get MARK_NONE, which clears a mark left by an earlier check.
            field.mark(isFieldValid ? MARK_NONE : MARK_INVALID);
            // The loop does not stop at the first failure, so every field that is not valid gets
            // marked.
            if (!isFieldValid)
            {
                LOG.debug("ValidateFields - not valid: " + field.getCurrentValue());
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * Adds the fields shown in a container, at any depth, to a list.
     */
    public static void getExtendedFieldsFromContainer(Container container, Vector<UIExtendable> fields)
    {
        for (Component component : container.getComponents())
        {
            // This check must come before the Container one, because every Swing component is a
            // Container. A field such as ExtendedButtonPanel is added once, and its radio buttons
            // are not searched.
            if (component instanceof UIExtendable)
            {
                // The list is not cleared first. A second call on the same container adds the same
                // fields again.
                fields.add((UIExtendable) component);
            }
            else if (component instanceof Container)
            {
                getExtendedFieldsFromContainer((Container) component, fields);
            }
        }
    }

    /**
     * @return true when one of the fields is changed
     */
    public static boolean isAnyFieldChanged(Vector<UIExtendable> fields)
    {
        // An empty list has no changed field.
        for (UIExtendable field : fields)
        {
            if (field.isChanged())
            {
                return true;
            }
        }
        return false;
    }

    public static void markAllFields(Vector<UIExtendable> fields, int mark)
    {
        for (UIExtendable field : fields)
        {
            field.mark(mark);
        }
    }

    public static void restoreSavedValues(Vector<UIExtendable> fields)
    {
        for (UIExtendable field : fields)
        {
            // A field with no saved value keeps its current entry.
            field.restoreSavedValue();
        }
    }

    public static void storeCurrentValuesAsSaved(Vector<UIExtendable> fields)
    {
        for (UIExtendable field : fields)
        {
            field.storeCurrentValueAsSaved();
        }
    }
}
