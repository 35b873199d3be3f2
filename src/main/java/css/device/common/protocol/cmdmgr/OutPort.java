package css.device.common.protocol.cmdmgr;

import css.core.connection.ConnectionInfo;
import css.core.util.CssLogger;
import css.device.common.util.DeviceErrorCodes;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The sending side of one device port: it numbers, codes and sends the datagrams through the
 * socket of its InPort and, with keep-alives on, sends a keep-alive at once and then every
 * {@link CmdMgrConstants#OUTPORT_KEEP_ALIVE_TIME} ms.
 */
public class OutPort implements Runnable
{
    private static final CssLogger LOG = CssLogger.getCssLogger(OutPort.class);

    private final int m_port;
    /**
     * This is the InPort's socket. OutPort never closes it, and InPort.terminate does.
     */
    private final DatagramSocket m_socket;
    private InetAddress m_deviceAddress;
    private volatile boolean m_keepAlives;
    private volatile boolean m_running = true;
    /**
     * The number is preincremented, so the first datagram carries 1. After 0xFF it wraps to 0.
     */
    private byte m_sequenceNumber;

    public OutPort(int port, boolean keepAlives, CmdManager commandManager, DatagramSocket socket)
    {
        m_port = port;
        m_keepAlives = keepAlives;
        m_socket = socket;
        try
        {
            m_deviceAddress = InetAddress.getByName(ConnectionInfo.getDeviceIpAddress());
        }
        catch (IOException e)
        {
            LOG.error("OutPort - unknown device address", e);
        }
    }

    /**
     * Gives the datagram the next sequence number and sends it.
     *
     * @return 0 when sent, else a {@link DeviceErrorCodes} value
     */
    public synchronized int sendDatagram(Datagram datagram)
    {
        if (datagram == null)
        {
            return DeviceErrorCodes.DATAGRAM_IS_NULL;
        }
        if (m_socket == null || m_deviceAddress == null)
        {
            return DeviceErrorCodes.SOCKET_CREATION_ERROR;
        }
        // Numbering and sending share the lock, so datagrams leave in sequence order.
        datagram.setProtocolSequenceNumber(++m_sequenceNumber);
        byte[] bytes = datagram.toBytes();
        try
        {
            m_socket.send(new DatagramPacket(bytes, bytes.length, m_deviceAddress, m_port));
            return 0;
        }
        catch (IOException e)
        {
            LOG.error("sendDatagram - cannot send to device port " + m_port, e);
            // A failed send returns the same code as a missing socket.
            return DeviceErrorCodes.SOCKET_CREATION_ERROR;
        }
    }

    public void setKeepAlives(boolean keepAlives)
    {
        m_keepAlives = keepAlives;
    }

    public synchronized void terminate()
    {
        m_running = false;
        // This wakes run out of its wait, so the thread ends at once.
        notifyAll();
    }

    @Override
    public void run()
    {
        while (m_running)
        {
            // A keep-alive goes out at once and then after each wait. Turning keep-alives on does
            // not cut the current wait short.
            if (m_keepAlives)
            {
                // a protocol packet with opcode KEEP_ALIVE_OPCODE
                sendDatagram(new Datagram());
            }
            synchronized (this)
            {
                try
                {
                    // The check is made under the lock, so a terminate just before the wait is not
                    // missed.
                    if (m_running)
                    {
                        wait(CmdMgrConstants.OUTPORT_KEEP_ALIVE_TIME);
                    }
                }
                catch (InterruptedException e)
                {
                    m_running = false;
                }
            }
        }
    }
}
