package css.core.service;


import css.core.util.CssConstants;
import css.core.util.CssLogger;

/**
 * Sends the commands of a command table through a protocol multiplexer and hands the replies
 * to the screen's updater.
 */
public class CmdHandler implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(CmdHandler.class);

    private final CmdHandlerRules m_rules;
    private final String m_sessionName;
    private final ProtocolMultiplexer m_multiplexer;
    private GuiUpdater m_guiUpdater;

    public CmdHandler(CmdHandlerRules rules, String sessionName, ProtocolMultiplexer multiplexer)
    {
        m_rules = rules;
        m_sessionName = sessionName;
        m_multiplexer = multiplexer;
    }

    public void setGuiUpdater(GuiUpdater guiUpdater)
    {
        m_guiUpdater = guiUpdater;
    }

    public DataObject processSyncRequest(int key)
    {
        // With no values, every parameter stays null as the table created it.
        return processSyncRequest(key, new Object[0]);
    }

    /**
     * Sends the command of a key and waits for the reply.
     *
     * @param key the key of the command table
     * @param values the values of its parameters, in table order (fewer leave the rest empty)
     * @return the reply as the protocol left it, null when the table has no such command
     */
    public DataObject processSyncRequest(int key, Object[] values)
    {
        DataObject request = m_rules.createRequest(key);
        if (request == null)
        {
            return null;
        }
        String[] names = request.getParameterNamesArray();
        // Values beyond the parameter names are ignored. A null array leaves every parameter
        // empty.
        for (int i = 0; i < names.length && values != null && i < values.length; i++)
        {
            request.setParameterValue(names[i], values[i]);
        }
        request.setSessionName(m_sessionName);
        // A real-time pipe is offered only when an updater is set.
        DataObject reply = GuiAccess.process(m_multiplexer, request, (m_guiUpdater == null) ? null : m_guiUpdater::realTimeUpdate);
        // A null reply is logged as error 0.
        LOG.debug("processSyncRequest - key " + key + " error " + ((reply == null) ? 0 : reply.getError()));
        // When the multiplexer gives no reply, the sent request comes back, so a known key never
        // yields null.
        return (reply == null) ? request : reply;
    }

    /**
     * Sends the command of a key and hands the reply to the updater.
     *
     * @return false when the table has no command for the key
     */
    boolean processRequest(int key, Object[] values)
    {
        DataObject reply = processSyncRequest(key, values);
        if (reply != null && m_guiUpdater != null)
        {
            // A fresh request is built only to count the parameters. The key is known to exist
            // because the reply is not null.
            m_guiUpdater.update(key, reply, m_rules.createRequest(key).getTotalNumOfParameters());
        }
        // False only when the table has no command for the key.
        return reply != null;
    }
}
