package standin;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of a device (not the device's code): a TCP server of its responders, which serves
 * each connection on a thread of its own until the connection or the server is closed.
 */
abstract class TcpResponder
{
    private final Set<Socket> m_sessions = ConcurrentHashMap.newKeySet();
    private ServerSocket m_server;

    /**
     * Answers one connection until it closes.
     */
    abstract void serve(Socket socket) throws IOException;

    /**
     * Opens the port and starts serving; a responder calls it once it is ready to serve.
     */
    final void listen(int port, InetAddress address, String name) throws IOException
    {
        m_server = new ServerSocket(port, 5, address);
        Thread acceptor = new Thread(() -> accept(name), name);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept(String name)
    {
        while (!m_server.isClosed())
        {
            try
            {
                Socket socket = m_server.accept();
                m_sessions.add(socket);
                Thread session = new Thread(() -> session(socket), name + " session");
                session.setDaemon(true);
                session.start();
            }
            catch (IOException e)
            {
                // stopped
            }
        }
    }

    private void session(Socket socket)
    {
        try (Socket s = socket)
        {
            serve(s);
        }
        catch (IOException e)
        {
            // the client went away
        }
        finally
        {
            m_sessions.remove(socket);
        }
    }

    public void stop()
    {
        close(m_server);
        m_sessions.forEach(TcpResponder::close);
    }

    static void close(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException e)
            {
                // closing anyway
            }
        }
    }
}
