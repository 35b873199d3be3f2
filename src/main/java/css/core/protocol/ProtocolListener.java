package css.core.protocol;

/**
 * What the user chose in the last connection dialog: whether its Cancel button was pressed, so
 * that a failed device operation is not reported as a failed login when the user gave up.
 */
public class ProtocolListener
{
    /**
     * A Boolean rather than a boolean, so that null can mean no dialog has been answered yet;
     * callers must handle null.
     */
    private Boolean m_cancelButtonPressed;

    /**
     * @return true when Cancel was pressed, false when the dialog was confirmed, null before any
     */
    public synchronized Boolean isCancelButtonPressed()
    {
        return m_cancelButtonPressed;
    }

    public synchronized void setCancelButtonStatus(Boolean pressed)
    {
        m_cancelButtonPressed = pressed;
    }
}
