package pnm.config.configwindow;

/**
 * A check of a field named by the metadata: run before a value entered in the field is accepted.
 */
public interface FieldValidatorIfc
{
    /**
     * @param window the configuration window ({@link XWindow}) of the field
     * @param field the field ({@link XField})
     * @param value the value entered, not yet accepted
     * @return {Boolean valid, String message}: the message (a translation key or a text) when not valid
     */
    Object[] validate(Object window, Object field, String value);
}
