package css.device.common.protocol.cmdmgr;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.device.common.service.ScreenManager;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;

import java.util.Vector;

/**
 * Follows the restart of a site controller, as {@link CmdManager#handleRestart()} does for the
 * devices with an FSP command manager: it gives the device time to go down, then asks its
 * state over SNMP (the first object of its OID table, e.g. scState) until it answers again or
 * the reset timeout has passed, and tells the {@link ScreenManager}.
 */
public class ScCmdManager implements CssConstants, Alarmable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(ScCmdManager.class);

    /** the time the device takes to go down after the restart is asked, in ms */
    private static final int RESTART_DELAY = 15000;
    /** the time between two state requests, in ms */
    private static final int POLL_INTERVAL = 5000;
    private static final int GET_STATE_KEY = 1;

    private final CmdHandler m_cmdHandler;
    private final String m_stateName;
    private long m_startResetTime;

    /**
     * @param oidTable the OID table of the site controller: rows {name, ".oid", Byte type}, the
     *        first the state asked for
     */
    public ScCmdManager(Object[][] oidTable)
    {
        LOG.enter("ScCmdManager", new Object[] {oidTable});
        CSSUtilities.addOID(oidTable, "Site controller restart");
        // The table needs at least one row. Its first name is both the object asked for and the
        // parameter read back from the reply.
        m_stateName = (String) oidTable[0][0];
        Object[][] rules = {
            {Integer.valueOf(GET_STATE_KEY), new String[] {m_stateName}, new String[] {"Integer[]"},
                Integer.valueOf(GETNEXT_KEY)}};
        m_cmdHandler = new CmdHandler(new CmdHandlerRules(rules), "ScRestart",
            ProtocolMultiplexer.getCoreProtocolMultiplexer());
        LOG.exit("ScCmdManager");
    }

    /**
     * Starts following the restart of the device.
     */
    public void handleRestart()
    {
        LOG.enter("handleRestart");
        // The reset timeout is counted from here, so the first 15 s wait before any poll is part
        // of it.
        m_startResetTime = System.currentTimeMillis();
        new Alarm(RESTART_DELAY, this).start();
        LOG.exit("handleRestart");
    }

    /**
     * Asks the state of the device: it is back when it answers one.
     */
    @Override
    public void alarmCall(Object data)
    {
        LOG.enter("alarmCall", new Object[] {data});
        // This is a synchronous request: the alarm's call waits here until the request returns.
        DataObject reply = m_cmdHandler.processSyncRequest(GET_STATE_KEY);
        Object state = reply.getParameterValue(m_stateName);
        // An error, a missing value or an empty vector all count as the device still being down.
        if (reply.getError() == 0 && state instanceof Vector && !((Vector<?>) state).isEmpty())
        {
            LOG.trace("alarmCall - the device is back in the state " + ((Vector<?>) state).firstElement());
            ScreenManager.update(true);
        }
        else if (System.currentTimeMillis() - m_startResetTime
            < CSSUtilities.parseInt(ConnectionInfoObject.getResetTimeout(), 0))
        {
            // A new alarm is armed only while waiting goes on; the other two branches end the
            // polling.
            new Alarm(POLL_INTERVAL, this).start();
        }
        else
        {
            LOG.warn("alarmCall - the device did not come back");
            ScreenManager.update(false);
        }
        LOG.exit("alarmCall");
    }
}
