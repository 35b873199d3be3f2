package pnm.newgui.common;

import pnm.config.configwindow.XField;

/**
 * Told by the engine of the fields (not in a table) of a configuration window with a custom view.
 */
public interface PnmFieldsListener
{
    /**
     * A field of the window, when the window is made.
     */
    void pnmFieldAdded(String screenName, String fieldName, XField field);

    /**
     * The value of a field was set.
     *
     * @param isBatch true while the configuration is read or opened
     * @param skipXref unused
     */
    void pnmFieldValueSet(String fieldName, String newValue, boolean isBatch, boolean skipXref);

    /**
     * The controls made by NewGuiUtilities take this flag through setEditable.
     */
    void pnmFieldEditableSet(String fieldName, boolean editable);

    /**
     * focus says whether the field's control should take the focus or give it up.
     */
    void pnmFieldFocusRequested(String fieldName, boolean focus);

    /**
     * @param indicator 0 unchanged, 1 modified, 2 error
     */
    void pnmFieldIndicatorSet(String fieldName, int indicator);

    /**
     * Every field of the window was added.
     */
    default void pnmAllFieldsAdded()
    {
    }
}
