package css.metadata.common.validation;

import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.AbstractConfigButtonAppln;
import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * The "form view" of a configuration table: one row at a time, its fields laid out as a form. The
 * button of the configuration window that the metadata names with the subclass opens it; the
 * subclass lays out the form in {@link #initialize()} with {@link #m_gui}.
 */
public abstract class FormViewMaker extends AbstractConfigButtonAppln
{
    private static final CssLogger LOG = CssLogger.getCssLogger(FormViewMaker.class);

    /** the title of the form */
    protected String m_title;
    /** the frame of the form */
    protected JInternalFrame m_window;
    /** the configuration window of the table */
    protected XWindow m_xwindow;
    /** lays out the form */
    protected Form m_gui;

    /**
     * Lays out the form: its title and size, its fields ({@link Form#addComboBox},
     * {@link Form#addTextfield}), then {@link Form#buildScreen}.
     */
    public abstract void initialize();

    @Override
    public void configButtonPressed(Object window)
    {
        LOG.enter("configButtonPressed", window);
        // The window passed in must be the XWindow of the table, or this cast fails.
        m_xwindow = (XWindow) window;
        run();
        LOG.exit("configButtonPressed");
    }

    /**
     * Makes the form and shows it in the workspace.
     */
    @Override
    public void run()
    {
        // A new frame and Form on every press, so the fields that initialize() adds never pile up
        // from an earlier opening.
        m_window = new UIInternalFrame("");
        m_gui = new Form();
        initialize();
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, m_title);
    }

    /**
     * A check of a value entered in the form, before the field's own checks.
     */
    public interface ValueCheck
    {
        /**
         * @return null when the value is valid, else the message
         */
        String check(String value);
    }

    /**
     * The form: a row selector, then each field of the row, in the groups given.
     */
    public static class Form
    {
        private final List<Control> m_controls = new ArrayList<>();
        private final JComboBox<Integer> m_rowSelector = new JComboBox<>();
        private JInternalFrame m_frame;
        private XWindow m_xwindow;
        private FormFieldAccessor m_accessor;
        /**
         * True while showRow() writes values into the controls, so that the listeners those writes
         * fire do not commit them back to the fields.
         */
        private boolean m_updating;

        /**
         * Adds a list of values.
         *
         * @param group the title of the group of the field, null for none
         * @param fieldIdx the index of the field in the row
         * @param labelsAndValues {labels, values}
         */
        public void addComboBox(String group, int fieldIdx, String[][] labelsAndValues)
        {
            JComboBox<String> combo = new JComboBox<>(labelsAndValues[0]);
            Control control = new Control(group, fieldIdx, combo, labelsAndValues[1], null, null);
            combo.addActionListener(e -> {
                // The index is -1 when showRow() found no entry matching the row's value; there is
                // then nothing to commit.
                if (!m_updating && combo.getSelectedIndex() >= 0)
                {
                    commit(control, labelsAndValues[1][combo.getSelectedIndex()]);
                }
            });
            m_controls.add(control);
        }

        /**
         * Adds a text field.
         *
         * @param group the title of the group of the field, null for none
         * @param fieldIdx the index of the field in the row
         * @param check the check of the value entered ({@link NumericField}, {@link StringField})
         * @param validator a further check, null for none
         */
        public void addTextfield(String group, int fieldIdx, ValueCheck check, FieldValidatorIfc validator)
        {
            addTextfield(group, fieldIdx, check, validator, null);
        }

        /**
         * Adds a text field whose document filters what is typed.
         *
         * @param document the document of the text, null for a plain one
         */
        public void addTextfield(String group, int fieldIdx, ValueCheck check, FieldValidatorIfc validator,
            Document document)
        {
            JTextField text = (document == null) ? new JTextField(12) : new JTextField(document, null, 12);
            Control control = new Control(group, fieldIdx, text, null, check, validator);
            // A value is committed both on Enter and on leaving the field; commit() ignores an
            // unchanged value, so the second one does nothing.
            text.addActionListener(e -> commit(control, text.getText()));
            text.addFocusListener(new FocusAdapter()
            {
                @Override
                public void focusLost(FocusEvent e)
                {
                    commit(control, text.getText());
                }
            });
            m_controls.add(control);
        }

        /**
         * Lays out the form in its frame and shows the first row.
         *
         * @param window the frame
         * @param xwindow the configuration window of the table
         * @param title the name of a row, e.g. "Channel"
         * @param accessor the rows' fields
         */
        public void buildScreen(JInternalFrame window, XWindow xwindow, String title, FormFieldAccessor accessor)
        {
            m_frame = window;
            m_xwindow = xwindow;
            m_accessor = accessor;
            // Rows run from 1 to getNumRows(); with no rows the selector stays empty and getRow()
            // gives 1.
            for (int row = 1; row <= accessor.getNumRows(); row++)
            {
                m_rowSelector.addItem(Integer.valueOf(row));
            }
            // Added after the rows are filled, so selecting the first item does not show a row
            // before the layout exists; showRow() is called at the end instead.
            m_rowSelector.addActionListener(e -> showRow());
            JPanel form = new JPanel(new GridBagLayout());
            form.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            addRow(form, new JLabel(Translator.defaultTranslate(3, title)), m_rowSelector);
            // Keeps the groups in the order of their first field; every group box goes below all
            // the fields that have no group.
            Map<String, JPanel> groups = new LinkedHashMap<>();
            for (Control control : m_controls)
            {
                JPanel panel = form;
                if (control.m_group != null)
                {
                    panel = groups.computeIfAbsent(control.m_group, group -> {
                        JPanel box = new JPanel(new GridBagLayout());
                        box.setBorder(BorderFactory.createTitledBorder(Translator.defaultTranslate(3, group)));
                        return box;
                    });
                }
                addRow(panel, control.m_label, control.m_component);
            }
            for (JPanel group : groups.values())
            {
                // The component count only has to grow row by row; GridBagLayout gives no height
                // to grid rows left empty.
                GridBagConstraints c = constraints(0, form.getComponentCount());
                c.gridwidth = 2;
                c.fill = GridBagConstraints.HORIZONTAL;
                form.add(group, c);
            }
            window.getContentPane().add(new JScrollPane(form), BorderLayout.CENTER);
            showRow();
        }

        /**
         * @return the row shown, from 1
         */
        public int getRow()
        {
            Object row = m_rowSelector.getSelectedItem();
            // With nothing selected (no rows) row 1 is used.
            return (row == null) ? 1 : ((Integer) row).intValue();
        }

        /**
         * Shows the fields of the row selected: their labels, values and whether they are editable.
         */
        public void showRow()
        {
            m_updating = true;
            try
            {
                for (Control control : m_controls)
                {
                    XField field = field(control);
                    // Where the table has no field, the control shows empty text and is disabled
                    // below.
                    String value = (field == null) ? "" : field.get_current_value();
                    if (field != null)
                    {
                        control.m_label.setText(Translator.defaultTranslate(3, field.get_field_label_code()));
                    }
                    if (control.m_component instanceof JComboBox)
                    {
                        int index = -1;
                        // The last entry equal to the value wins; with none, -1 clears the
                        // selection.
                        for (int i = 0; i < control.m_values.length; i++)
                        {
                            index = control.m_values[i].equals(value) ? i : index;
                        }
                        ((JComboBox<?>) control.m_component).setSelectedIndex(index);
                    }
                    else
                    {
                        ((JTextField) control.m_component).setText(value);
                    }
                    // Editable only when the row has the field and its state is 1.
                    control.m_component.setEnabled(field != null && field.get_field_state() == 1);
                }
            }
            finally
            {
                m_updating = false;
            }
        }

        private XField field(Control control)
        {
            // Null until buildScreen() has set the accessor.
            return (m_accessor == null) ? null : (XField) m_accessor.getField(getRow(), control.m_fieldIdx);
        }

        /**
         * Gives a value entered to the field of the row: the form's checks, then the field's.
         */
        private void commit(Control control, String value)
        {
            XField field = field(control);
            // Skips the commits fired while showRow() updates, a missing field, and a value the
            // field already holds.
            if (m_updating || field == null || value.equals(field.get_current_value()))
            {
                return;
            }
            LOG.enter("commit", field.get_field_name(), value);
            // The form's own check runs first; the field validator runs only when it passes.
            String message = (control.m_check == null) ? null : control.m_check.check(value);
            if (message == null && control.m_validator != null)
            {
                Object[] result = control.m_validator.validate(m_xwindow, field, value);
                // A null result, or anything but FALSE first, counts as valid.
                if (result != null && Boolean.FALSE.equals(result[0]))
                {
                    message = (result[1] == null) ? "Invalid value." : (String) result[1];
                }
            }
            if (message != null)
            {
                // Puts the field's current value back into the control before showing the error,
                // so the refused text does not stay.
                showRow();
                PnmDialog.error(m_frame, message);
            }
            else
            {
                // showRow() then re-reads every field of the row, so the controls show what the
                // fields now hold, with their labels and states.
                field.Value_Change(new Object[] {value, Boolean.TRUE});
                showRow();
            }
            LOG.exit("commit");
        }

        private static void addRow(JPanel panel, JComponent label, JComponent component)
        {
            // Each row adds two components, so y grows by 2 per row; the unused grid rows take no
            // space.
            GridBagConstraints c = constraints(0, panel.getComponentCount());
            panel.add(label, c);
            c.gridx = 1;
            c.weightx = 1.0d;
            c.fill = GridBagConstraints.HORIZONTAL;
            panel.add(component, c);
        }

        private static GridBagConstraints constraints(int x, int y)
        {
            return new GridBagConstraints(x, y, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(2, 4, 2, 4), 0, 0);
        }
    }

    /**
     * A field of the form: its control, and its list of values or its checks.
     */
    private static final class Control
    {
        private final String m_group;
        private final int m_fieldIdx;
        /**
         * Empty until showRow() sets the text from the field's label code.
         */
        private final JLabel m_label = new JLabel();
        private final JComponent m_component;
        private final String[] m_values;
        private final ValueCheck m_check;
        private final FieldValidatorIfc m_validator;

        Control(String group, int fieldIdx, JComponent component, String[] values, ValueCheck check,
            FieldValidatorIfc validator)
        {
            m_group = group;
            m_fieldIdx = fieldIdx;
            m_component = component;
            m_values = values;
            m_check = check;
            m_validator = validator;
        }
    }
}
