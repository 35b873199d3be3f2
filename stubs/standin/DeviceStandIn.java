package standin;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in of a device (not the device's code): one simulated radio site device on a loopback
 * address, answering the program from its own state ({@link DeviceState}, read from a fixture
 * file). It runs the FSP command manager on UDP 1054, an SNMP agent, an FTP server for the
 * error log and the ASCII responder of the serial service port (over TCP).
 * <p>
 * Start: {@code mvn -q exec:java -Dexec.mainClass=standin.DeviceStandIn -Dexec.args=FIXTURE}
 */
public final class DeviceStandIn
{
    private final DeviceState m_state;
    private final InetAddress m_address;
    private final FspResponder m_fsp;
    private final SnmpResponder m_snmp;
    private final FtpResponder m_ftp;
    private final AsciiResponder m_ascii;

    /**
     * Starts every responder of the device described by the fixture.
     *
     * @param fixtureFile the fixture file
     * @throws IOException when a port cannot be opened
     */
    public DeviceStandIn(String fixtureFile) throws IOException
    {
        m_state = new DeviceState(fixtureFile);
        m_address = InetAddress.getByName(m_state.get("address", "127.0.0.2"));
        m_fsp = new FspResponder(m_state, m_address);
        m_snmp = new SnmpResponder(m_state, m_address);
        m_ftp = new FtpResponder(m_state, m_address);
        m_ascii = new AsciiResponder(m_state, m_address);
    }

    public DeviceState getState()
    {
        return m_state;
    }

    public FspResponder getFsp()
    {
        return m_fsp;
    }

    public SnmpResponder getSnmp()
    {
        return m_snmp;
    }

    /**
     * Stops every responder and frees its ports.
     */
    public void stop()
    {
        m_fsp.stop();
        m_snmp.stop();
        m_ftp.stop();
        m_ascii.stop();
    }

    public static void main(String[] args) throws IOException, InterruptedException
    {
        DeviceStandIn device = new DeviceStandIn(args.length > 0 ? args[0] : "stubs/standin/gtr8000.properties");
        System.out.println("Device stand-in " + device.m_state.get("device.name") + " on " + device.m_address.getHostAddress());
        // serves until the process is stopped
        Thread.currentThread().join();
    }
}
