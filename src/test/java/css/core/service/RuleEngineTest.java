/*
 * Drives the session manager, command handler and data object with small rule tables in place of
 * screens. Step rules record their name and error code in m_ran when their update runs, so the
 * list shows which rules ran and in what order. The second test sends a command over a connection
 * that is expected to fail and checks that the error reaches a screen method through the updater
 * rules. The third converts the values of a reply to their declared types.
 */
package css.core.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.util.component.GenericListener;
import css.test.Gui;

/**
 * The branches of the rule engine that the screens rest on.
 */
public class RuleEngineTest
{
    /**
     * Filled by the rules' update calls; the test waits on its size instead of assuming when rules
     * run.
     */
    private final List<String> m_ran = new ArrayList<>();

    /** a rule without a protocol that records its steps */
    private class Step extends Rule
    {
        private final String m_name;
        private final boolean m_condition;
        private final boolean m_result;

        /**
         * The condition decides whether the rule runs at all; the result is what update returns,
         * and false ends its chain.
         */
        Step(String name, boolean condition, boolean result)
        {
            m_name = name;
            m_condition = condition;
            m_result = result;
        }

        @Override
        public boolean condition(SessionIfc session)
        {
            return m_condition;
        }

        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = new Message();
            // Update is still reached, with error code 0 in the expected list, even though this
            // message carries protocol key 65535.
            message.setProtocolKey(65535);
            return message;
        }

        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            m_ran.add(m_name + ":" + errorCode);
            return m_result;
        }
    }

    @Test
    public void falseConditionOrUpdateStopsTheChain() throws Exception
    {
        GenericListener trigger = new GenericListener();
        SessionManager session = new SessionManager(null, ProtocolMultiplexer.getCoreProtocolMultiplexer(), "test");
        session.addRule(trigger, new RuleIfc[] {new Step("a", true, true), new Step("b", false, true),
            new Step("never", true, true)});
        // The condition rule runs the first of its rules whose condition holds, so "off" is
        // skipped and "on" runs.
        session.addRule(trigger, new RuleIfc[] {new ConditionRule(new Rule[] {new Step("off", false, true),
            new Step("on", true, false)})});
        // The true argument marks this group as stopping, so its failure also keeps the later
        // groups from running.
        session.addRule(trigger, true, new RuleIfc[] {new ComplexRule(new RuleIfc[] {new Step("c", true, false),
            new Step("never", true, true)})});
        session.addRule(trigger, new RuleIfc[] {new Step("never", true, true)});
        session.registerAllComponents();
        trigger.notifyGuiListener();
        // Waits for three entries, then pauses so that any rule that should not run would have
        // time to add a "never" entry.
        Gui.waitFor("the rules", () -> m_ran.size() >= 3);
        Thread.sleep(200);
        // "a" ran, "b" stopped its group but not the next, the toggle took its second state,
        // the complex rule stopped after its failing first rule and, as a stopping group,
        // kept the last group from running
        assertEquals(List.of("a:0", "on:0", "c:0"), m_ran);
    }

    /** a screen whose commands fail */
    public static class FailingScreen
    {
        /**
         * Collects "method:error" strings from both error paths.
         */
        public final List<String> m_errors = new ArrayList<>();
        public final GenericListener m_getButton = new GenericListener();

        public void handleError(int error, String failedMethod)
        {
            m_errors.add(failedMethod + ":" + error);
        }

        public void updateLog(int error)
        {
            m_errors.add("updateLog:" + error);
        }
    }

    @Test
    public void errorOfACommandReachesTheErrorUpdater() throws Exception
    {
        // The command goes over this connection and is expected to fail.
        ConnectionInfoObject.setConnection(1, "ethernet", "127.0.0.9", "HPDBR");
        System.setProperty("css.ftpPort", "2999");
        FailingScreen screen = new FailingScreen();
        // Command 7 ties the rows together: the listener row sends it, and the updater row with id
        // 7 receives its error.
        CmdHandler commands = new CmdHandler(new CmdHandlerRules(new Object[][] {
            {7, new String[] {"destination", "source"}, new String[] {"String", "String"}, 7}}),
            "test", ProtocolMultiplexer.getCoreProtocolMultiplexer());
        // A notice from m_getButton sends command 7.
        GuiListener listener = new GuiListener(screen, null, commands, new GuiListenerRules(new Object[][] {
            {"m_getButton", 7, null, null, null, Boolean.TRUE}}));
        // Row 0 routes to handleError, and row 7 routes to updateLog with the argument "-2".
        commands.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(new Object[][] {
            {0, "handleError", null}, {7, "updateLog", new String[] {"-2"}}}), screen, listener));
        Gui.onEdt(() -> {
            screen.m_getButton.notifyGuiListener();
            return null;
        });
        Gui.waitFor("the error", () -> !screen.m_errors.isEmpty());
        // The failing entry itself is the message, so a mismatch shows what arrived.
        assertTrue(screen.m_errors.get(0), screen.m_errors.get(0).matches("updateLog:-655\\d\\d"));
    }

    @Test
    public void repliesAreConvertedToTheirDeclaredTypes()
    {
        DataObject reply = new DataObject();
        // Names, types and values line up by index.
        reply.addParameterNameArray(new String[] {"word", "column", "scalarColumn", "bytes", "bad"});
        reply.addParameterTypeArray(new String[] {"Integer", "Integer[]", "Integer", "[Ljava.lang.Byte;", "Integer"});
        Vector<Object> column = new Vector<>(List.of(2, "5"));
        reply.addParameterValueArray(new Object[] {new byte[] {1, 2}, column, column, new byte[] {-1}, "x"});
        reply.convertAllTypeToDefault();
        // The two bytes {1, 2} become the Integer 1 * 256 + 2 = 258, high byte first.
        assertEquals(258, reply.getParameterValue("word"));
        // Each element of the Vector becomes an Integer, the string "5" included.
        assertArrayEquals(new Integer[] {2, 5}, (Integer[]) reply.getParameterValue("column"));
        // a column asked for as a scalar stays the column
        assertTrue(reply.getParameterValue("scalarColumn") instanceof Vector);
        // "[Ljava.lang.Byte;" is the JVM name of Byte[], so the byte {-1} comes back boxed.
        assertArrayEquals(new Byte[] {-1}, (Byte[]) reply.getParameterValue("bytes"));
        // "x" cannot become an Integer; the object records a conversion error, while the other
        // values above were still converted.
        assertEquals(DataObject.CONVERSION_ERROR, reply.getError());
        // An unknown name gives null.
        assertNull(new DataObject().getParameterValue("missing"));
    }
}
