package css.core.service;

/**
 * Runs the first of its rules whose condition holds, e.g. the two states of a toggle button.
 */
public class ConditionRule implements RuleIfc
{
    private final Rule[] m_rules;

    public ConditionRule(Rule[] rules)
    {
        m_rules = rules;
    }

    /**
     * @return the result of the rule that ran, false when no condition holds
     */
    @Override
    public boolean process(SessionIfc session)
    {
        for (Rule rule : m_rules)
        {
            // Order matters: only the first matching rule runs, and later conditions are not
            // evaluated.
            if (rule.condition(session))
            {
                return rule.run(session);
            }
        }
        return false;
    }
}
