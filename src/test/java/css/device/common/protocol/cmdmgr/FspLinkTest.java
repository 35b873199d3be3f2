/*
 * Drives the ServiceProtocolMultiplexer's FSP path against a DeviceStandIn built from a properties
 * file. Each test builds DataObject requests with a protocol key and the session name "alignment",
 * passes them to process, and expects error 0 before checking values against the device's state.
 * Messages the device pushes arrive as serialized objects on a PipedInputStream that is handed
 * over when the session opens. The main window is started once per class. Each test then gets the
 * multiplexer, a fresh device, the connection info and a new pipe, and teardown closes the open
 * FSP ports before the device stops.
 */
package css.device.common.protocol.cmdmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Program.fspSession;

import java.io.ObjectInputStream;
import java.io.PipedInputStream;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import css.core.CssMain;
import css.core.appservices.cs.ConnectionInfoObject;
import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.service.DataObject;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.platform.summit.tables.SummitTranslationInfoRules;
import css.test.Gui;
import pnm.util.EngineUtilities;
import standin.DeviceStandIn;

/**
 * The FSP link through the service multiplexer against the device stand-in.
 */
public class FspLinkTest
{
    private static final String SESSION = "alignment";
    /**
     * Added to the raw code to give the error the multiplexer reports when keep-alives are lost:
     * -16 + -262144 = -262160.
     */
    private static final int FSP_OFFSET = -262144;

    private DeviceStandIn m_device;
    private ServiceProtocolMultiplexer m_multiplexer;
    /**
     * Read by the tests through an ObjectInputStream after openAlignmentSession passes it to the
     * multiplexer as the realTimeDataPipe parameter.
     */
    private PipedInputStream m_pipe;

    @BeforeClass
    public static void startWindow() throws Exception
    {
        // Protocol shows open sessions on the main window's status bar
        if (EngineUtilities.getMainApplicationWindow() == null)
        {
            // invokeAndWait blocks until CssMain.start has run on the event thread, so the window
            // exists before any test runs; if a window is already there, the start is skipped.
            SwingUtilities.invokeAndWait(CssMain::start);
        }
    }

    @Before
    public void startDevice() throws Exception
    {
        // Comes from the static accessor, not a constructor, so stopDevice closes its open FSP
        // ports to keep one test's sessions from reaching the next.
        m_multiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
        m_device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        // Registers the device's own address and name, read from its state, as the current
        // connected ethernet connection.
        ConnectionInfoObject.setConnection(CssConstants.CONNECTED_STATE, "ethernet",
            m_device.getState().get("address"), m_device.getState().get("device.name"));
        m_pipe = new PipedInputStream();
    }

    @After
    public void stopDevice()
    {
        // Runs after every test, whether it passed or failed, and before the device stops.
        m_multiplexer.closeOpenFSPPorts();
        // m_device stays null when the DeviceStandIn constructor throws in startDevice.
        if (m_device != null)
        {
            m_device.stop();
        }
    }

    @Test(timeout = 30000)
    public void alignmentSessionAnswersPushesAndCloses() throws Exception
    {
        openAlignmentSession();
        assertTrue(Gui.onEdt(() -> fspSession()));

        // Protocol key 5000 with one Integer parameter named "bateq" and no value; process fills
        // it from the device.
        DataObject bateq = request(5000, "bateq", Integer.class);
        assertEquals(0, m_multiplexer.process(bateq).getError());
        // Converted before the comparison, which is against the Integer parsed from the device's
        // stored string.
        bateq.convertAllTypeToDefault();
        assertEquals(Integer.valueOf(m_device.getState().get("fsp.value.alignBatteryEqualization")), bateq.getParameterValue("bateq"));

        // The device pushes opcode 50 with the one-byte payload {3} on the alignment session; the
        // push must report success.
        assertTrue(m_device.getFsp().pushRealTime(CmdMgrConstants.ALIGNMENT_SESSION, (byte) 50, (byte) 0,
            new byte[] {3}));
        // Constructing the ObjectInputStream reads the stream header, so this blocks until the
        // writing side has produced it; the 30 s timeout bounds the wait.
        FspRealTimeDataObject status = (FspRealTimeDataObject) new ObjectInputStream(m_pipe).readObject();
        assertEquals(50, status.getOpCode());
        // The payload is found under the field name given by the translation rules passed at open.
        assertArrayEquals(new byte[] {3}, (byte[]) status.getValue("SacFrequencyReferenceOscillatorStatus"));

        // Key 2109 with no parameters ends the session, as the following fspSession check shows.
        assertEquals(0, m_multiplexer.process(request(2109, null, null)).getError());
        assertFalse(Gui.onEdt(() -> fspSession()));
    }

    @Test(timeout = 30000)
    public void getModeReadsTheDeviceMode() throws Exception
    {
        // Set before the request so the read returns 5. This test needs no open alignment session.
        m_device.getState().put("deviceMode.1", "5");
        DataObject mode = request(2012, "deviceMode", Integer.class);
        assertEquals(0, m_multiplexer.process(mode).getError());
        mode.convertAllTypeToDefault();
        assertEquals(Integer.valueOf(5), mode.getParameterValue("deviceMode"));
    }

    @Test(timeout = 30000)
    public void lostKeepAlivesCloseTheSession() throws Exception
    {
        openAlignmentSession();
        ObjectInputStream pipe = new ObjectInputStream(m_pipe);
        // Restarting the device's FSP side stops the keep-alives, so the multiplexer writes an
        // error object to the pipe and closes the session.
        m_device.getFsp().restart();
        RealTimeDataObject error = (RealTimeDataObject) pipe.readObject();
        assertEquals(-16 + FSP_OFFSET, error.getError());
        assertFalse(Gui.onEdt(() -> fspSession()));
    }

    /** Opens the session as the alignment screen does (its rule 10001). */
    private void openAlignmentSession()
    {
        DataObject open = request(2003, null, null);
        open.addParameter("ProtocolConnectionType", Byte.class, (byte) 0);
        open.addParameter("TransmissionType", Byte.class, (byte) 0);
        // These rules name the fields of pushed messages, e.g. the oscillator status read in the
        // first test.
        open.addParameter("TranslationInfo", Object[][].class, SummitTranslationInfoRules.SummitAlignmentRules);
        open.addParameter("realTimeDataPipe", Object.class, m_pipe);
        assertEquals(0, m_multiplexer.process(open).getError());
    }

    /**
     * With a null name no parameter is added, which is the form used by the open and close
     * requests.
     */
    private static DataObject request(int protocolKey, String name, Class<?> type)
    {
        DataObject request = new DataObject();
        request.setProtocolKey(protocolKey);
        request.setSessionName(SESSION);
        if (name != null)
        {
            request.addParameter(name, type);
        }
        return request;
    }
}
