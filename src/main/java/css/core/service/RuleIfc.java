package css.core.service;

/**
 * A step that a user action or a screen start runs through its session.
 */
public interface RuleIfc
{
    /**
     * @param session the session the step runs in
     * @return true when it succeeded and the following steps may run
     */
    boolean process(SessionIfc session);
}
