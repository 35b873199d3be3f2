package css.core.protocol.snmp;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import css.core.service.RealTimeDataObject;
import css.core.util.CssLogger;

/**
 * Listens for the device's traps on the local trap port and writes each to the pipe of a
 * screen as a {@link RealTimeDataObject}: one String value a variable, named by the OID
 * registry (the numeric OID when no name holds it). One thread writes the pipe for the whole
 * session, since a reader takes a finished writer thread for a broken pipe.
 */
final class SnmpTrapSession implements CommandResponder
{
    private static final CssLogger LOG = CssLogger.getCssLogger(SnmpTrapSession.class);

    private final Snmp m_snmp;
    /**
     * A single thread keeps the traps in arrival order and is the only writer of the pipe. It is a
     * daemon so it never holds the JVM open.
     */
    private final ExecutorService m_writer = Executors.newSingleThreadExecutor(r ->
    {
        Thread thread = new Thread(r, "SNMP trap pipe");
        thread.setDaemon(true);
        return thread;
    });
    private ObjectOutputStream m_out;

    /**
     * @param pipe the pipe of the screen
     * @param port the local trap port
     * @throws IOException when the port cannot be bound
     */
    SnmpTrapSession(PipedInputStream pipe, int port) throws IOException
    {
        // Binds all local interfaces. Without address reuse, a port already taken fails here with
        // IOException.
        m_snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port), false));
        m_snmp.addCommandResponder(this);
        // connected at once, so that the screen can read the pipe when the session is open
        PipedOutputStream out = new PipedOutputStream(pipe);
        // The ObjectOutputStream header is written by the writer thread, so that thread owns the
        // pipe from the start.
        m_writer.execute(() -> open(out));
        // Listening starts only after the responder is added, so no trap arrives unhandled.
        m_snmp.listen();
    }

    @Override
    public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event)
    {
        PDU pdu = event.getPDU();
        if (pdu == null)
        {
            return;
        }
        RealTimeDataObject data = new RealTimeDataObject();
        for (VariableBinding binding : pdu.getVariableBindings())
        {
            String name = SnmpHandler.getInstance().getName(binding.getOid());
            Object value = SnmpHandler.toValue(binding.getVariable());
            data.insertValue((name == null) ? "." + binding.getOid().toDottedString() : name, "String",
                (value == null) ? null : value.toString());
        }
        // Marks the trap handled so later responders skip it.
        event.setProcessed(true);
        // The object is built on the SNMP thread and only written on the writer thread.
        m_writer.execute(() -> write(data));
    }

    /**
     * Stops listening and closes the pipe.
     */
    void close()
    {
        try
        {
            m_snmp.close();
        }
        catch (IOException e)
        {
            LOG.warn("close - " + e);
        }
        // The pipe is closed after any writes already queued. shutdown lets those tasks finish and
        // accepts no more.
        m_writer.execute(this::closePipe);
        m_writer.shutdown();
    }

    private void open(PipedOutputStream out)
    {
        try
        {
            m_out = new ObjectOutputStream(out);
        }
        catch (IOException e)
        {
            LOG.error("open - cannot open the pipe", e);
        }
    }

    private void write(RealTimeDataObject data)
    {
        // If the pipe could not be opened, traps are dropped.
        if (m_out == null)
        {
            return;
        }
        try
        {
            m_out.writeObject(data);
            m_out.flush();
            // reset clears the stream's table of written objects. Without it every trap would stay
            // referenced, and a later write of the same object would go out as a back-reference.
            m_out.reset();
        }
        catch (IOException e)
        {
            LOG.warn("write - cannot write the trap to the pipe: " + e);
        }
    }

    private void closePipe()
    {
        try
        {
            if (m_out != null)
            {
                m_out.close();
            }
        }
        catch (IOException e)
        {
            LOG.warn("closePipe - " + e);
        }
    }
}
