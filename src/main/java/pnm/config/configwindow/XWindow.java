package pnm.config.configwindow;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.newgui.common.NewGuiWindow;
import pnm.newgui.common.PnmTablesListener;
import pnm.ui.UIConfigTable;
import pnm.util.EngineUtilities;
import pnm.util.PnmLogger;

/**
 * A configuration window defined by the metadata ({@code objects/<window>.xml}): its fields and
 * tables, the dependencies between them and the validators of the whole configuration that it
 * names. Shown in the workspace by its {@link ConfigWindowFrame}.
 */
public class XWindow extends Window
{
    /**
     * Every registered Window is taken for an XWindow; a Window of another class among the
     * instances would throw ClassCastException here, in runDependencies and in Dependency.run.
     */
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(XWindow.class);
    /** how far each window is shown from the one before */
    private static final int CASCADE = 30;

    private final String m_windowName;
    private final String m_label;
    private final String m_readValidator;
    private final String m_writeValidator;
    private final List<XField> m_fields = new ArrayList<>();
    private final Map<String, FieldsTable> m_tables = new LinkedHashMap<>();
    private final List<Dependency> m_dependencies = new ArrayList<>();
    /** the dependencies fired while a rule runs, run after it returns, in their order */
    private static final Deque<Runnable> QUEUED = new ArrayDeque<>();
    /** the rule classes of the dependency running and of those that fired it; null when none runs */
    private static Set<Class<?>> s_running;
    /**
     * These states are kept even when there is no frame yet, so the states set before the frame
     * exists can still be read through getTabStates.
     */
    private final Map<String, Boolean> m_tabStates = new LinkedHashMap<>();
    /**
     * This is volatile so that a value set on one thread is seen on another. A 1 here makes
     * newGuiValueSet report values to the custom view as a batch.
     */
    private volatile int m_populating;
    private int m_windowHasError;
    private ConfigWindowFrame m_frame;
    private NewGuiWindow m_newGui;

    /**
     * @param readValidator the class name of the read validator, or null
     * @param writeValidator the class name of the write validator, or null
     */
    XWindow(String windowName, String label, String readValidator, String writeValidator)
    {
        m_windowName = windowName;
        m_label = label;
        m_readValidator = readValidator;
        m_writeValidator = writeValidator;
    }

    /**
     * @param windowName the metadata name of a window
     * @return the open window of that name, null when none is open
     */
    public static XWindow getWindow(String windowName)
    {
        for (Enumeration<Window> e = getInstances(); e.hasMoreElements();)
        {
            XWindow window = (XWindow) e.nextElement();
            if (window.m_windowName.equals(windowName))
            {
                return window;
            }
        }
        return null;
    }

    void addField(XField field)
    {
        m_fields.add(field);
    }

    void addTable(FieldsTable table)
    {
        m_tables.put(table.getName(), table);
    }

    void addDependency(ComputationIfc rule, List<String> inputs, String target)
    {
        m_dependencies.add(new Dependency(rule, inputs, target));
    }

    /**
     * @return 1 while the window is filled from the device or an archive, else 0
     */
    public int get_populating_window()
    {
        return m_populating;
    }

    public void set_populating_window(int populating)
    {
        m_populating = populating;
    }

    public String get_window_name()
    {
        return m_windowName;
    }

    public String getLabel()
    {
        return m_label;
    }

    public FieldsTable getFieldsTable(String tableName)
    {
        return m_tables.get(tableName);
    }

    public List<FieldsTable> getFieldsTables()
    {
        // This is a copy, in the order the tables were added, so changing it leaves the window's
        // tables as they are.
        return new ArrayList<>(m_tables.values());
    }

    /**
     * @return every field of the window, the cells of its tables too
     */
    public Enumeration<XField> getFieldsInWindow()
    {
        return Collections.enumeration(m_fields);
    }

    /**
     * @return the cells of the window's tables
     */
    public Enumeration<XField> getTableFieldsInWindow()
    {
        List<XField> cells = new ArrayList<>();
        for (XField field : m_fields)
        {
            if (field.get_is_in_a_table() == 1)
            {
                cells.add(field);
            }
        }
        return Collections.enumeration(cells);
    }

    /**
     * @return the field of that name (of a table: its first row), null when the window has none
     */
    public XField getField(String fieldName)
    {
        XField cell = null;
        for (XField field : m_fields)
        {
            if (field.get_field_name().equals(fieldName))
            {
                // A field outside a table wins over a cell of the same name, wherever it stands in
                // the list.
                if (field.get_is_in_a_table() == 0)
                {
                    return field;
                }
                // Otherwise the first cell met is kept.
                cell = (cell == null) ? field : cell;
            }
        }
        return cell;
    }

    /**
     * @return the fields of that name: the cells of its column, in row order
     */
    public Vector<XField> getFields(String fieldName)
    {
        Vector<XField> fields = new Vector<>();
        for (XField field : m_fields)
        {
            if (field.get_field_name().equals(fieldName))
            {
                fields.add(field);
            }
        }
        return fields;
    }

    public void set_window_has_error(int hasError)
    {
        m_windowHasError = hasError;
    }

    /**
     * @return the frame that shows the window, null before it is shown
     */
    public ConfigWindowFrame getFrame()
    {
        return m_frame;
    }

    /**
     * Enables or disables a tab of the window, now or when its frame is made.
     */
    public void setTabEnabled(String tab, boolean enabled)
    {
        // The state is stored before the frame check, so a state set while no frame exists is not
        // lost.
        m_tabStates.put(tab, Boolean.valueOf(enabled));
        if (m_frame != null)
        {
            m_frame.setTabEnabled(tab, enabled);
        }
    }

    Map<String, Boolean> getTabStates()
    {
        return m_tabStates;
    }

    /**
     * Shows the window in the workspace, each window a little below the one before.
     */
    public void show()
    {
        // With a custom view no frame is ever made; the view's internal frame is shown in its
        // place.
        if (m_newGui != null)
        {
            m_newGui.setWindowId(m_newGui.getJInternalFrame());
            EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_newGui.getJInternalFrame(), m_newGui.getWindowName());
            return;
        }
        if (m_frame == null)
        {
            // The frame is made only once; later calls bring the same frame back into the
            // workspace, keeping its place.
            m_frame = new ConfigWindowFrame(this);
            // The place follows the window's position among the open windows: the third window
            // (index 2) is put at 60, 60.
            int index = Collections.list(getInstances()).indexOf(this);
            m_frame.setLocation(index * CASCADE, index * CASCADE);
        }
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_frame, m_frame.getTitle());
    }

    /**
     * Closes the window and removes it and its fields from the engine.
     */
    public void close()
    {
        remove();
        for (XField field : m_fields)
        {
            field.dispose();
        }
        for (FieldsTable table : m_tables.values())
        {
            for (FieldsTable.FieldsRow row : table.asList())
            {
                TableRow.getByKeys(Integer.valueOf(row.getRowKey())).dispose();
            }
        }
        if (m_frame != null)
        {
            m_frame.dispose();
        }
        if (m_newGui != null)
        {
            m_newGui.closeWindow();
            m_newGui.getJInternalFrame().dispose();
        }
    }

    /**
     * Takes the current values as the saved ones.
     */
    public void applyChanges()
    {
        for (XField field : m_fields)
        {
            field.applyChanges();
        }
        // Saved values count as checked, so the error mark is cleared along with them.
        m_windowHasError = 0;
        if (m_newGui != null)
        {
            m_newGui.applyChanges();
        }
    }

    /**
     * Runs the read validator of the window (after a read or an open) or its write validator
     * (before a write or a save).
     *
     * @param operation the File operation, given to the validator as args[0]
     * @param read true for the read validator
     * @return false when the validator stops the operation
     */
    public boolean validate(String operation, boolean read)
    {
        String className = read ? m_readValidator : m_writeValidator;
        if (className == null)
        {
            // Without a validator, a read always passes, and a write passes only if the custom
            // view, when there is one, accepts it.
            return read || m_newGui == null || m_newGui.validateOnWrite(new Object[] {operation});
        }
        try
        {
            // The custom view's check runs only after the named validator passes.
            return ((ObjectValidatorIfc) WindowLoader.newRule(className)).validate(new Object[] {operation})
                && (read || m_newGui == null || m_newGui.validateOnWrite(new Object[] {operation}));
        }
        catch (ReflectiveOperationException e)
        {
            // A validator class that cannot be loaded or made stops the operation instead of
            // letting it through.
            LOG.error("validate - " + className + ": " + e);
            return false;
        }
    }

    /**
     * Runs the dependencies of every open window whose input is the changed field (a window's own
     * field of that name, else the field of another window). Those fired while a rule runs are
     * queued and run after it returns; a rule is not fired by what it or the rules that fired it
     * change.
     */
    public void runDependencies(XField changed)
    {
        String name = changed.get_field_name();
        for (Enumeration<Window> e = getInstances(); e.hasMoreElements();)
        {
            XWindow window = (XWindow) e.nextElement();
            // A window with its own field of this name only listens to that field, so a change to
            // a same-named field of another window does not fire its dependencies.
            List<Dependency> dependencies = (window == this || window.getField(name) == null) ? window.m_dependencies : List.of();
            for (Dependency dependency : dependencies)
            {
                Class<?> rule = dependency.m_rule.getClass();
                // Cycles are cut by rule class: a dependency is skipped while its class is in the
                // firing chain. For example, A sets X, X fires B, B sets Y, and Y would fire A
                // again, so A is skipped. Two dependencies sharing a rule class block each other
                // the same way.
                if (dependency.m_inputs.contains(name) && (s_running == null || !s_running.contains(rule)))
                {
                    // Each queued run gets its own copy of the chain plus its own rule, so sibling
                    // dependencies do not see each other's classes.
                    Set<Class<?>> running = (s_running == null) ? new HashSet<>() : new HashSet<>(s_running);
                    running.add(rule);
                    QUEUED.add(() -> window.run(dependency, changed, running));
                }
            }
        }
        // Only the outermost call drains the queue. Calls made from inside a rule only add to it,
        // so fired rules run one after another, never nested, in the order they were queued.
        while (s_running == null && !QUEUED.isEmpty())
        {
            QUEUED.poll().run();
        }
    }

    private void run(Dependency dependency, XField changed, Set<Class<?>> running)
    {
        // The chain is set for the time the rule runs, so a runDependencies call from inside the
        // rule only queues and knows which classes to skip.
        s_running = running;
        try
        {
            dependency.run(changed);
        }
        catch (RuntimeException e)
        {
            // A failing rule is logged and not passed on, so the rest of the queue still runs. A
            // result of the wrong type that throws ClassCastException ends up here too.
            LOG.error("runDependencies - " + dependency.m_rule.getClass().getName() + ": " + e);
        }
        finally
        {
            // This is reset to null and not to an earlier chain, because runs only start from the
            // outermost drain, where no chain is set.
            s_running = null;
        }
    }

    /**
     * Runs the dependencies whose input is the named field.
     */
    public void refireDependencies(String fieldName)
    {
        // Nothing happens when the window has no field of that name.
        XField field = getField(fieldName);
        if (field != null)
        {
            runDependencies(field);
        }
    }

    /**
     * @return the field of that name in the row of the given cell, else the window's field of that name
     */
    private XField getField(String fieldName, XField near)
    {
        // For a cell of this window, the name is looked up in the same row first, so a dependency
        // fired by one row reads and writes that row's cells. Any other field falls back to the
        // plain lookup.
        if (near.get_is_in_a_table() == 1 && near.getWindow() == this)
        {
            FieldsTable table = getFieldsTable(near.get_group_name());
            for (FieldsTable.FieldsRow row : table.asList())
            {
                if (row.getRowKey() == near.get_row_id().intValue() && row.getFieldByName(fieldName) != null)
                {
                    return row.getFieldByName(fieldName);
                }
            }
        }
        return getField(fieldName);
    }

    @Override
    public String toString()
    {
        return m_windowName;
    }

    /**
     * A dependency: its rule, its input fields and the field its result goes to (none when the rule
     * works by itself).
     */
    private final class Dependency
    {
        private final ComputationIfc m_rule;
        private final List<String> m_inputs;
        private final String m_target;

        Dependency(ComputationIfc rule, List<String> inputs, String target)
        {
            m_rule = rule;
            m_inputs = inputs;
            m_target = target;
        }

        void run(XField changed)
        {
            // Values are name and value pairs in input order: inputs freq and mode give [freq,
            // 851.0, mode, 2]. An input found in no open window is left out, so the rule may get
            // fewer pairs.
            Vector<String> values = new Vector<>();
            for (String input : m_inputs)
            {
                XField field = getField(input, changed);
                // As a fallback, the first open window that has a field of that name is used,
                // walking the instances in order.
                for (Enumeration<Window> e = getInstances(); field == null && e.hasMoreElements();)
                {
                    field = ((XWindow) e.nextElement()).getField(input);
                }
                if (field != null)
                {
                    values.add(input);
                    values.add(field.get_current_value());
                }
            }
            Object[] result = m_rule.compute(values, XWindow.this);
            // The target is found near the changed field, so for a table it is the target of the
            // changed cell's row.
            XField target = (m_target == null) ? null : getField(m_target, changed);
            // The result holds: [0] a Boolean, editable when TRUE; [1] a value or a list id; [2]
            // the kind, where 0 is a value, 1 a list of values, 2 a range list, and -2 leaves the
            // target untouched. A null result, or one shorter than 3, also leaves the target
            // untouched.
            if (target == null || result == null || result.length < 3 || ((Number) result[2]).intValue() == -2)
            {
                return;
            }
            int type = ((Number) result[2]).intValue();
            if (type == 1 && target instanceof EnumXField)
            {
                ((EnumXField) target).switchEnumList(Integer.valueOf(String.valueOf(result[1])));
            }
            else if (type == 2 && target instanceof RangeXField)
            {
                ((RangeXField) target).set_range_list_id(Integer.valueOf(String.valueOf(result[1])));
            }
            else if (type == 0 && result[1] != null && !result[1].equals(target.get_current_value()))
            {
                // Only a non-null value that differs from the current one is set.
                target.Set_Value(new Object[] {result[1], Boolean.FALSE});
            }
            // This is reached for every kind except -2, even when the kind does not match the
            // target's class, so the enabled state is always set; anything other than Boolean.TRUE
            // disables the target.
            boolean configurable = Boolean.TRUE.equals(result[0]);
            target.setEnabled(configurable);
            target.setDisabledByDependency(!configurable);
        }
    }

    /**
     * @return the custom ("new GUI") view of the window, null when it has none
     */
    public NewGuiWindow getNewGui()
    {
        return m_newGui;
    }

    /**
     * Shows the window in its custom view (named by the metadata) instead of its frame: the view
     * is given the window's fields and tables, then told as they change.
     */
    void setNewGui(NewGuiWindow newGui)
    {
        m_newGui = newGui;
        // Only fields outside a table go to the fields listener; cells reach the view through
        // their tables.
        for (XField field : m_fields)
        {
            if (field.get_is_in_a_table() == 0)
            {
                newGui.getPnmFieldsListener().pnmFieldAdded(m_windowName, field.get_field_name(), field);
            }
        }
        // The view is told once all fields are in, before any table is added.
        newGui.getPnmFieldsListener().pnmAllFieldsAdded();
        for (FieldsTable table : m_tables.values())
        {
            newGui.getPnmTablesListener().pnmTableAdded(m_windowName, table);
        }
        newGui.getPnmTablesListener().pnmAllTablesAdded();
    }

    /**
     * Tells the custom view that a field's value was set (while the configuration is read or
     * opened: a batch).
     */
    void newGuiValueSet(XField field)
    {
        if (m_newGui != null)
        {
            // Values set while the window is being filled, or while a read operation runs, are
            // reported to the view as a batch.
            boolean batch = m_populating == 1 || EngineUtilities.isReadOperation();
            if (field.get_is_in_a_table() == 1)
            {
                m_newGui.getPnmTablesListener().pnmCellValueSet(new UIConfigTable(field.get_group_name()), field.get_row_id(),
                    ((Integer) field.get_column_id()).intValue(), field.get_current_value(), batch);
            }
            else
            {
                m_newGui.getPnmFieldsListener().pnmFieldValueSet(field.get_field_name(), field.get_current_value(), batch, false);
            }
        }
    }

    /**
     * Tells the custom view that a field's indicator was set, or that it was made editable or
     * read-only.
     */
    void newGuiStateSet(XField field, boolean indicator)
    {
        // Cells are reported to the tables listener by table, row and column, and other fields to
        // the fields listener by name. A field state of 1 counts as editable.
        if (m_newGui != null && field.get_is_in_a_table() == 1)
        {
            PnmTablesListener tables = m_newGui.getPnmTablesListener();
            UIConfigTable table = new UIConfigTable(field.get_group_name());
            int column = ((Integer) field.get_column_id()).intValue();
            if (indicator)
            {
                tables.pnmCellIndicatorSet(table, field.get_row_id(), column, field.get_change_indicator());
            }
            else
            {
                tables.pnmCellEditableSet(table, field.get_row_id(), column, field.get_field_state() == 1);
            }
        }
        else if (m_newGui != null && indicator)
        {
            m_newGui.getPnmFieldsListener().pnmFieldIndicatorSet(field.get_field_name(), field.get_change_indicator());
        }
        else if (m_newGui != null)
        {
            m_newGui.getPnmFieldsListener().pnmFieldEditableSet(field.get_field_name(), field.get_field_state() == 1);
        }
    }
}
