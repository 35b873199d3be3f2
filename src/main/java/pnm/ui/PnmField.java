package pnm.ui;

import java.util.Enumeration;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

import pnm.config.configwindow.XField;

/**
 * Updates the widget that shows a configuration field, addressed by the field's id. A field not
 * shown has no widget: the calls then do nothing, but its editability is kept for its widget.
 * Widgets are changed in the Swing thread.
 */
public final class PnmField
{
    /**
     * Keys are field ids. A ConcurrentHashMap rejects null keys, so every lookup checks for null
     * first.
     */
    private static final Map<Object, UIConfigField> WIDGETS = new ConcurrentHashMap<>();
    /** the editability set while a field has no widget yet (e.g. by a read validator), for its widget */
    private static final Map<Object, Boolean> EDITABLE = new ConcurrentHashMap<>();

    private PnmField()
    {
    }

    /**
     * @param fieldId the id of the field ({@link XField#get_field_id()})
     * @param widget its widget, made editable as it was last set
     */
    public static void register(Object fieldId, UIConfigField widget)
    {
        WIDGETS.put(fieldId, widget);
        // A pending editability is applied once and then dropped.
        Boolean editable = EDITABLE.remove(fieldId);
        if (editable != null)
        {
            widget.setEditable(editable.booleanValue());
        }
    }

    public static void unregister(Object fieldId)
    {
        WIDGETS.remove(fieldId);
        // Also drops an editability set while the field was hidden, so a later widget starts with
        // its own.
        EDITABLE.remove(fieldId);
    }

    /**
     * @return the widget of the field, null when it is not shown
     */
    public static UIConfigField getWidget(Object fieldId)
    {
        return (fieldId == null) ? null : WIDGETS.get(fieldId);
    }

    /**
     * Makes the widget of a field editable or not; a field not shown yet gets it when its frame is made.
     */
    public static void setEditable(Object fieldId, boolean editable)
    {
        // Kept only while the field has no widget. A null id is ignored.
        if (getWidget(fieldId) == null && fieldId != null)
        {
            EDITABLE.put(fieldId, Boolean.valueOf(editable));
        }
        onWidget(fieldId, widget -> widget.setEditable(editable));
    }

    public static void setValue(Object fieldId, String value)
    {
        onWidget(fieldId, widget -> widget.setValue(value));
    }

    /**
     * @param indicator 0 unchanged, 1 modified, 2 error
     */
    public static void setIndicator(Object fieldId, int indicator)
    {
        onWidget(fieldId, widget -> widget.setIndicator(indicator));
    }

    public static void requestFocus(Object fieldId, boolean focus)
    {
        onWidget(fieldId, widget -> widget.getComponent().requestFocusInWindow());
    }

    /**
     * Shows a value in a table cell.
     *
     * @param tableId the id of the table
     * @param rowId the id of the row
     * @param columnId the column
     * @param value the value
     */
    public static void setTableCellValue(Object tableId, Object rowId, Object columnId, String value)
    {
        // Every field matching the table, row and column gets the value. When none matches,
        // nothing happens.
        for (Enumeration<XField> e = XField.getInstances(); e.hasMoreElements();)
        {
            XField field = e.nextElement();
            if (Objects.equals(field.get_table_id(), tableId) && Objects.equals(field.get_row_id(), rowId)
                && Objects.equals(field.get_column_id(), columnId))
            {
                setValue(field.get_field_id(), value);
            }
        }
    }

    /**
     * Shows another list of values of an enumerated field.
     */
    public static void setEnumFieldItems(Object fieldId, Vector<String> labels, Vector<String> values, Integer selected)
    {
        onWidget(fieldId, widget -> widget.setItems(labels, values, selected));
    }

    private static void onWidget(Object fieldId, java.util.function.Consumer<UIConfigField> change)
    {
        // The widget is looked up now, so a change queued for the Swing thread still goes to it
        // even if the field is unregistered in the meantime.
        UIConfigField widget = getWidget(fieldId);
        if (widget != null)
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                change.accept(widget);
            }
            else
            {
                // Changes made from one thread reach the widget in the order they were made,
                // because invokeLater runs its tasks in order.
                SwingUtilities.invokeLater(() -> change.accept(widget));
            }
        }
    }
}
