/*
 * Exercises the FTP and serial ASCII protocol keys of the core ProtocolMultiplexer. Each test
 * starts its own device from a properties file and points the program at its ports through system
 * properties and ConnectionInfoObject. It then sends DataObject requests built by send. The device
 * is stopped in a finally block, so a failed assertion does not leave it running. The tests check
 * each reply's error code, 0 on the success paths, along with its parameters or the files written.
 */
package css.core.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.PasswordAuthentication;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import standin.DeviceStandIn;
import standin.DeviceState;

/**
 * The FTP and serial ASCII jobs of the device link, against the device stand-in.
 */
public class DeviceFtpAsciiTest
{
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /** status report / status panel: the error log and its DTD from a base radio */
    @Test
    public void getsTheErrorLogOverFtp() throws Exception
    {
        DeviceStandIn device = new DeviceStandIn("stubs/standin/gtr8000.properties");
        try
        {
            DeviceState state = device.getState();
            // The FTP port comes from the device's state and is set before any request.
            System.setProperty("css.ftpPort", state.get("ftp.port"));
            ConnectionInfoObject.setConnection(1, "ethernet", state.get("address"), "HPDBR");
            // Credentials are given before the first get.
            ConnectionInfoObject.setFtpCredentials(new PasswordAuthentication("css", "standin".toCharArray()));

            File log = new File(m_folder.getRoot(), "errorlog.xml");
            // Key 7 is a one-shot get; the named pairs may come in either order, as the call with
            // source first shows.
            assertEquals(0, send(7, "destination", log.getPath(), "source", "/log/errorlog.xml").getError());
            assertTrue(Files.readString(log.toPath()).contains("<Head>HPD BR error log</Head>"));

            // the session form (open, get, close) of the error log utility
            File dtd = new File(m_folder.getRoot(), "errorlog.dtd");
            // The session form: key 1 opens, key 3 gets within that session, key 2 closes.
            assertEquals(0, send(1).getError());
            assertEquals(0, send(3, "source", "/log/errorlog.dtd", "destination", dtd.getPath()).getError());
            assertEquals(0, send(2).getError());
            assertTrue(Files.readString(dtd.toPath()).contains("<!ENTITY sTxFail \"Transmitter_failure\">"));

            File missing = new File(m_folder.getRoot(), "missing.xml");
            // A get of a path the device lacks returns this error code and writes no local file.
            assertEquals(-65536 - 3, send(7, "destination", missing.getPath(), "source", "/log/none.xml").getError());
            assertFalse(missing.exists());
        }
        finally
        {
            device.stop();
        }
    }

    /** reference oscillator and battery equalization of a site controller over the service port */
    @Test
    public void setsAndReadsBackOverTheServicePort() throws Exception
    {
        DeviceStandIn device = new DeviceStandIn("stubs/standin/gcp8000.properties");
        try
        {
            DeviceState state = device.getState();
            // The serial port is given as a tcp URL built from the device address and its ascii
            // port.
            System.setProperty("css.serialPort", "tcp://" + state.get("address") + ":" + state.get("ascii.port"));

            // The port is opened first; the reads and writes below go over it.
            assertEquals(0, send(21000, "openport", null).getError());
            assertEquals("1250", send(22000, "refOscValue", null).getParameterValue("refOscValue"));
            // send declares every value as String.class, while this one is an Integer.
            DataObject set = send(22001, "refOscValue", Integer.valueOf(1300));
            assertEquals(0, set.getError());
            assertEquals("1300", send(22000, "refOscValue", null).getParameterValue("refOscValue"));

            assertEquals(0, send(22301).getError());
            // Key 22301 takes no parameters; the status read afterwards reports ON.
            assertEquals("ON", send(22302, "status", null).getParameterValue("status"));

            // the device refuses a value out of range
            assertEquals(-131072 - 2, send(22001, "refOscValue", Integer.valueOf(40000)).getError());
        }
        finally
        {
            device.stop();
        }
    }

    private static DataObject send(int protocolKey, Object... namesAndValues)
    {
        DataObject request = new DataObject();
        request.setProtocolKey(protocolKey);
        // Reads the varargs in name/value pairs; for example, send(3, "source", a, "destination",
        // b) adds two parameters and send(1) adds none. An odd count would run past the array end.
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            request.addParameter((String) namesAndValues[i], String.class, namesAndValues[i + 1]);
        }
        // Every call goes through the same core multiplexer.
        return ProtocolMultiplexer.getCoreProtocolMultiplexer().process(request);
    }
}
