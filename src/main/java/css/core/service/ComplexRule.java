package css.core.service;

/**
 * Runs its rules in order and stops at the first that fails.
 */
public class ComplexRule implements RuleIfc
{
    private final RuleIfc[] m_rules;

    public ComplexRule(RuleIfc[] rules)
    {
        m_rules = rules;
    }

    @Override
    public boolean process(SessionIfc session)
    {
        // An empty array passes. No rule runs after the first failure.
        for (RuleIfc rule : m_rules)
        {
            if (!rule.process(session))
            {
                return false;
            }
        }
        return true;
    }
}
