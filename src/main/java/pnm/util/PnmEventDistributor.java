package pnm.util;

import pnm.config.configwindow.XField;

/**
 * Delivers the events of configuration fields.
 */
public final class PnmEventDistributor
{
    private PnmEventDistributor()
    {
    }

    /**
     * @param event the event
     * @param target the field ({@link XField}) it is for
     */
    public static void generateEvent(PnmEvent event, Object target)
    {
        // A target that is not an XField throws ClassCastException.
        XField field = (XField) target;
        if (PnmEvent.VALUE_CHANGE.equals(event.getEventName()))
        {
            field.Value_Change(event.getArgs());
        }
        else
        {
            // Every name other than VALUE_CHANGE ends here, SET_VALUE or not.
            field.Set_Value(event.getArgs());
        }
    }
}
