package css.core.protocol.ascii;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import com.fazecast.jSerialComm.SerialPort;

/**
 * The open serial service port: a serial port (jSerialComm, 9600 8N1) or, for a name
 * "tcp://host:port", a socket to a device stand-in.
 */
final class AsciiPort
{
    private static final String TCP_PREFIX = "tcp://";

    private final SerialPort m_serialPort;
    private final Socket m_socket;
    private final InputStream m_in;
    private final OutputStream m_out;

    /**
     * Opens the port.
     *
     * @param name a serial port name or "tcp://host:port"
     * @throws IOException when it cannot be opened
     */
    AsciiPort(String name) throws IOException
    {
        if (name.startsWith(TCP_PREFIX))
        {
            String hostPort = name.substring(TCP_PREFIX.length());
            int colon = hostPort.lastIndexOf(':');
            m_serialPort = null;
            m_socket = new Socket(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)));
            m_in = m_socket.getInputStream();
            m_out = m_socket.getOutputStream();
        }
        else
        {
            m_socket = null;
            try
            {
                // getCommPort reports an unknown name with a runtime exception; it is wrapped so
                // that callers only ever handle IOException.
                m_serialPort = SerialPort.getCommPort(name);
            }
            catch (RuntimeException e)
            {
                throw new IOException("No serial port " + name, e);
            }
            // The line settings are applied before openPort.
            m_serialPort.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
            if (!m_serialPort.openPort())
            {
                throw new IOException("Cannot open the serial port " + name);
            }
            m_in = m_serialPort.getInputStream();
            m_out = m_serialPort.getOutputStream();
        }
    }

    /**
     * @param timeout how long a read may wait, in ms; it then throws an InterruptedIOException
     */
    void setTimeout(int timeout) throws IOException
    {
        if (m_socket != null)
        {
            m_socket.setSoTimeout(timeout);
        }
        else
        {
            // Semi-blocking: a read returns as soon as any byte is there, else waits up to the
            // timeout. On both kinds of port, 0 means wait without limit.
            m_serialPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, timeout, 0);
        }
    }

    InputStream getInputStream()
    {
        return m_in;
    }

    OutputStream getOutputStream()
    {
        return m_out;
    }

    /**
     * Errors while closing a socket are dropped; the streams are unusable afterwards either way.
     */
    void close()
    {
        if (m_socket != null)
        {
            try
            {
                m_socket.close();
            }
            catch (IOException e)
            {
                // closing anyway
            }
        }
        else
        {
            m_serialPort.closePort();
        }
    }
}
