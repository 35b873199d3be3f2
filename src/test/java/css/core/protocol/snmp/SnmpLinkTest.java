/*
 * Sends SNMP requests, built as DataObjects, through the core ProtocolMultiplexer to a device
 * started once for the class. startDevice registers the device's OID table with ADD_DEVICE_OID
 * before any get or set. The tests then cover plain get and set, instance-addressed dynamic get
 * and set, a column walk, traps delivered to a session's pipe, and the error when no agent
 * answers. The connection is a shared static setting, so the test that points it elsewhere
 * restores it in finally.
 */
package css.core.protocol.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PipedInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.device.common.util.DeviceErrorCodes;
import css.device.platform.common.tables.BrCommonOidTable;
import css.test.Program;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The SNMP side of the device link against the device stand-in, through the core multiplexer.
 */
public class SnmpLinkTest implements CssConstants
{
    private static DeviceStandIn s_device;

    @BeforeClass
    public static void startDevice() throws IOException
    {
        s_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        DeviceState state = s_device.getState();
        Program.useStandIn(state);
        connectTo(state.get("address"));
        // Registration takes one Object[][] parameter, which is the table itself.
        DataObject reply = process(request(ADD_DEVICE_OID, new String[] {DEVICE_OID_PARAM_NAME},
            new String[] {"Object[][]"}, new Object[] {BrCommonOidTable.BRCOMMON_OID_TABLE}));
        assertEquals(0, reply.getError());
    }

    @AfterClass
    public static void stopDevice()
    {
        s_device.stop();
    }

    @Test
    public void getAndSetAreReadBack()
    {
        String[] names = {"nmaLoginSessionlIdleTimeout", "nmaSecureShellServerPort"};
        // Replies keep the request's parameter order, so values are read by index 0 and 1.
        DataObject reply = process(request(GET_KEY, names, new String[] {"Integer", "Integer"}));
        assertEquals(0, reply.getError());
        assertEquals(Integer.valueOf(1800), reply.getParameterValue(0));
        assertEquals(Integer.valueOf(22), reply.getParameterValue(1));

        // Sets 45, then the get below reads it back to show that it reached the device.
        assertEquals(0, process(request(SET_KEY, new String[] {"nmaLoginSessionlIdleTimeout"}, new String[] {"Integer"}, 45)).getError());
        assertEquals(Integer.valueOf(45),
            process(request(GET_KEY, new String[] {"nmaLoginSessionlIdleTimeout"}, new String[] {"Integer"})).getParameterValue(0));

        String[] dynamic = {"normalMode", "normalMode.instanceId"};
        // Dynamic requests address the instance through the companion parameter
        // normalMode.instanceId (".1"). The set gives "5" for an int type, and the get below
        // returns Integer 5.
        assertEquals(0, process(request(DYNAMIC_SET_KEY, dynamic, new String[] {"int", "String"}, "5", ".1")).getError());
        // In the get, the normalMode value slot is null and only the instance is filled in.
        assertEquals(Integer.valueOf(5), process(request(DYNAMIC_GET_KEY, dynamic, new String[] {"Integer", "String"}, null, ".1"))
            .getParameterValue("normalMode"));
    }

    @Test
    public void columnWalkGivesValuesAndInstances()
    {
        // Array types make GETNEXT walk whole columns; instanceId gives each row's index, and here
        // there is one row.
        DataObject reply = process(request(GETNEXT_KEY, new String[] {"deviceMode", "StationName", "instanceId"},
            new String[] {"Integer[]", "String[]", "Integer[]"}));
        assertEquals(0, reply.getError());
        // Called before the values are read and cast to Integer[] and String[].
        reply.convertAllTypeToDefault();
        // The expected mode comes from the device state as a string and is parsed to compare.
        assertArrayEquals(new Integer[] {Integer.valueOf(s_device.getState().get("deviceMode.1"))},
            (Integer[]) reply.getParameterValue("deviceMode"));
        assertArrayEquals(new String[] {"HPDBR-1"}, (String[]) reply.getParameterValue("StationName"));
        assertArrayEquals(new Integer[] {1}, (Integer[]) reply.getParameterValue("instanceId"));
    }

    /**
     * The timeout bounds readObject below, which blocks until a trap arrives.
     */
    @Test(timeout = 10000)
    public void trapsReachThePipeOfTheSession() throws Exception
    {
        PipedInputStream pipe = new PipedInputStream();
        // The session's pipe carries serialized RealTimeDataObjects, which the test reads back
        // with an ObjectInputStream.
        assertEquals(0, process(request(STARTSESSION_KEY, new String[] {MESSAGE_PIPE}, new String[] {"Object"}, pipe)).getError());
        try
        {
            // The trap carries two values with instance suffixes, and the test reads them back by
            // bare name.
            s_device.getSnmp().sendTrap("deviceMode.1", "nmaDateTime.0");
            RealTimeDataObject trap = (RealTimeDataObject) new ObjectInputStream(pipe).readObject();
            assertEquals(s_device.getState().get("deviceMode.1"), trap.getValue("deviceMode"));
            assertEquals("1704190500", trap.getValue("nmaDateTime"));
        }
        finally
        {
            // The session is stopped even when the trap read fails.
            assertEquals(0, process(request(STOPSESSION_KEY, new String[0], new String[0])).getError());
        }
    }

    @Test
    public void noAgentGivesNoResponse()
    {
        // No agent answers at this address; the finally block points the connection back at the
        // device.
        connectTo("127.0.0.9");
        try
        {
            DataObject reply = process(request(GET_KEY, new String[] {"nmaDateTime"}, new String[] {"Integer"}));
            assertEquals(DeviceErrorCodes.NO_RESPONSE_FROM_DEVICE, reply.getError());
        }
        finally
        {
            connectTo(s_device.getState().get("address"));
        }
    }

    private static void connectTo(String address)
    {
        ConnectionInfoObject.setConnection(CONNECTED_STATE, ETHERNET_CONNECTION_STRING, address, "HPDBR");
    }

    private static DataObject request(int protocolKey, String[] names, String[] types, Object... values)
    {
        DataObject request = new DataObject();
        request.setProtocolKey(protocolKey);
        request.addParameterNameArray(names);
        request.addParameterTypeArray(types);
        // Values are used only when their count matches the names; otherwise each name gets a null
        // slot. For example, two names with no values give new Object[2], while one name with 45
        // uses 45.
        request.addParameterValueArray((values.length == names.length) ? values : new Object[names.length]);
        return request;
    }

    private static DataObject process(DataObject request)
    {
        return ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request);
    }
}
