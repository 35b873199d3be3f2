package css.device.common.protocol.cmdmgr;

import css.core.connection.ConnectionInfo;
import css.core.util.CssLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * The receiving side of one device port: it owns the UDP socket (on a local ephemeral port)
 * that talks to the device port, decodes what arrives, acknowledges packets that ask for it,
 * hands real-time packets to their session's Protocol and queues the rest as replies. With
 * keep-alives on, hearing nothing from the device for {@link #KEEP_ALIVE_TIMEOUT} closes the
 * sessions of the port with the "no keep alive" error.
 */
public class InPort implements Runnable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(InPort.class);

    /** how long a port with keep-alives may hear nothing from the device, in ms */
    private static final int KEEP_ALIVE_TIMEOUT = 2 * CmdMgrConstants.OUTPORT_KEEP_ALIVE_TIME;
    /** the sub-opcode of the error that closes the sessions when keep-alives stop */
    private static final byte NO_KEEP_ALIVE = (byte) 0xF0;
    /**
     * The loop wakes every 250 ms to recheck m_running and the keep-alive deadline, so silence is
     * noticed up to 250 ms late.
     */
    private static final int RECEIVE_TIMEOUT = 250;
    /**
     * Longer datagrams are cut to 2048 bytes, and fromBytes caps the payload to what was kept.
     */
    private static final int MAX_PACKET_SIZE = 2048;

    private final int m_port;
    private final CmdManager m_commandManager;
    private final DatagramQueue m_queue = new DatagramQueue();
    private DatagramSocket m_socket;
    private InetAddress m_deviceAddress;
    private volatile boolean m_keepAlives;
    private volatile boolean m_running = true;
    private volatile long m_lastHeard = System.currentTimeMillis();

    /**
     * Opens the socket towards the port of the device of {@link ConnectionInfo}.
     */
    public InPort(int port, boolean keepAlives, CmdManager commandManager)
    {
        m_port = port;
        m_keepAlives = keepAlives;
        m_commandManager = commandManager;
        try
        {
            m_deviceAddress = InetAddress.getByName(ConnectionInfo.getDeviceIpAddress());
            // The socket takes a free local port. OutPort sends through it, so the device's
            // answers come back here.
            m_socket = new DatagramSocket();
            m_socket.setSoTimeout(RECEIVE_TIMEOUT);
        }
        catch (IOException e)
        {
            LOG.error("InPort - cannot open the socket for device port " + port, e);
            // Once this is false, run returns at once, and terminate skips the null socket.
            m_running = false;
        }
    }

    public DatagramSocket getDatagramSocket()
    {
        return m_socket;
    }

    public InetAddress getDeviceAddress()
    {
        return m_deviceAddress;
    }

    DatagramQueue getDatagramQueue()
    {
        return m_queue;
    }

    public void setKeepAlives(boolean keepAlives)
    {
        if (keepAlives && !m_keepAlives)
        {
            // Restarting the clock keeps silence from the time keep-alives were off from counting.
            m_lastHeard = System.currentTimeMillis();
        }
        m_keepAlives = keepAlives;
    }

    /**
     * Stops the thread and closes the socket.
     */
    public void terminate()
    {
        // m_running is set before the close, so the exception receive then throws is not logged.
        m_running = false;
        if (m_socket != null)
        {
            m_socket.close();
        }
    }

    @Override
    public void run()
    {
        byte[] buffer = new byte[MAX_PACKET_SIZE];
        while (m_running)
        {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try
            {
                m_socket.receive(packet);
                // Any packet counts as heard, even a keep-alive or one too short to decode.
                m_lastHeard = System.currentTimeMillis();
                handle(Datagram.fromBytes(packet.getData(), packet.getLength()));
            }
            catch (SocketTimeoutException e)
            {
                // nothing arrived: look at the keep-alives
            }
            catch (IOException e)
            {
                if (m_running)
                {
                    LOG.error("run - receive failed on device port " + m_port, e);
                }
            }
            // The timeout is twice the sending period, so one lost keep-alive alone does not close
            // the sessions.
            if (m_running && m_keepAlives && System.currentTimeMillis() - m_lastHeard > KEEP_ALIVE_TIMEOUT)
            {
                LOG.error("run - no keep-alive from device port " + m_port);
                // Keep-alives are switched off first, so the sessions are closed once rather than
                // on every pass.
                m_keepAlives = false;
                m_commandManager.closeSessionsOnPort(m_port, CmdMgrConstants.ERROR_OPCODE, NO_KEEP_ALIVE);
            }
        }
    }

    private void handle(Datagram datagram) throws IOException
    {
        if (datagram == null
            || (!datagram.isData() && datagram.getOpcode() == CmdMgrConstants.KEEP_ALIVE_OPCODE))
        {
            return;
        }
        // Only DATA packets that ask for it are acknowledged, before they are passed on. The ack
        // carries the sequence number as sub-opcode and goes straight out, without using an
        // OutPort number.
        if (datagram.isData() && (datagram.getProtocolFlags() & CmdMgrConstants.ACK_BIT_ON) != 0)
        {
            Datagram ack = new Datagram(datagram.getSessionType(), datagram.getSessionID(),
                CmdMgrConstants.PROTOCOL_ACK_OPCODE, datagram.getProtocolSequenceNumber());
            byte[] bytes = ack.toBytes();
            m_socket.send(new DatagramPacket(bytes, bytes.length, m_deviceAddress, m_port));
        }
        // Real-time packets go to their Protocol on this thread. Everything else, errors and acks
        // included, waits in the queue.
        if ((datagram.getSessionFlags() & CmdMgrConstants.REAL_TIME_STATUS_ON) != 0)
        {
            Protocol protocol = m_commandManager.getDeviceSessions().getProtocolHandleFromID(datagram.getSessionID());
            if (protocol != null)
            {
                protocol.reply(datagram);
            }
            else
            {
                LOG.warn("handle - real-time data of no open session: " + datagram);
            }
        }
        else
        {
            m_queue.addReply(datagram);
        }
    }
}
