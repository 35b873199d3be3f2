package css.core.service;

/**
 * A rule: when its condition holds, it sends its message and hands the reply to its update.
 * Each step has a default, so a rule overrides only what it needs. The update runs in the
 * Swing thread unless {@link #isRunUpdateInSwingThread()} says otherwise.
 */
public abstract class Rule implements RuleIfc
{
    /**
     * @return true when the rule applies; false stops the chain it is in
     */
    public boolean condition(SessionIfc session)
    {
        return true;
    }

    /**
     * @return the message to send, null to send none
     */
    public MessageIfc getMessage(SessionIfc session)
    {
        return null;
    }

    /**
     * @param errorCode 0 when the reply is a success, else its error code
     * @param response the message with the reply, null when none was sent
     * @return true when the following rules may run
     */
    public boolean update(SessionIfc session, int errorCode, MessageIfc response)
    {
        return true;
    }

    public boolean isRunUpdateInSwingThread()
    {
        return true;
    }

    @Override
    public boolean process(SessionIfc session)
    {
        // A false condition skips the message and the update and returns false.
        return condition(session) && run(session);
    }

    /**
     * Sends the message and runs the update, without the condition.
     */
    boolean run(SessionIfc session)
    {
        MessageIfc message = getMessage(session);
        int error = 0;
        if (message != null)
        {
            session.sendCmd(message);
            // Read after sendCmd, which writes the reply into the message.
            error = message.getError();
        }
        if (!isRunUpdateInSwingThread())
        {
            // Here the update runs in the thread that runs the rule.
            return update(session, error, message);
        }
        int errorCode = error;
        try
        {
            // Any result other than TRUE counts as a failure.
            return Boolean.TRUE.equals(GuiAccess.inSwingThread(() -> Boolean.valueOf(update(session, errorCode, message))));
        }
        catch (ReflectiveOperationException e)
        {
            // Unwrapped to an unchecked exception, since process declares none.
            throw new IllegalStateException(e.getCause());
        }
    }
}
