package standin;

import css.device.common.protocol.cmdmgr.CmdMgrConstants;
import css.device.common.protocol.cmdmgr.Datagram;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in of a device (not the device's code): its FSP responder. The command manager answers
 * on UDP 1054 of the stand-in's address: the version handshake (1 and 1), START_SESSION (a
 * session socket on the first free port of 1100-1127, answered [type][id][port u32]),
 * END_SESSION, SET_MODE and GET_MODE (the mode is {@code deviceMode.1} of the state, which the
 * SNMP agent serves too), the channel number (opcode 0x40, {@code channelNumber.1}) and
 * RESTART, after which it is silent for {@code fsp.restartSilenceMs} (mode 8 meanwhile). In a
 * session it acknowledges each request that asks for it and answers it with the values of the
 * state that the packet of the request carries ({@link FspPackets}; none: an empty answer),
 * except END_SESSION, which closes the session. A request may set values, which it then pushes as real-time packets, and
 * push or stream packets of values; the state may make the device refuse a request. It sends
 * keep-alives on every session every {@code fsp.keepAliveMs} and pushes real-time packets on
 * request. Packets are coded by the program's own Datagram.
 */
public final class FspResponder
{
    private static final int FIRST_SESSION_PORT = 1100;
    private static final int SESSION_PORTS = 28;
    private static final byte CHANNEL_NUMBER_OPCODE = 0x40;
    private static final int MODE_INITIALIZATION = 8;
    private static final int UNKNOWN_COMMAND = 1;
    private static final short DATA = CmdMgrConstants.PACKET_TYPE_DATA;

    private final DeviceState m_state;
    private final InetAddress m_address;
    private final DatagramSocket m_commandSocket;
    private final List<FspSession> m_sessions = new ArrayList<>();
    private final FspPackets m_packets;
    private final Timer m_timer = new Timer("FSP stand-in timer", true);
    private volatile long m_silentUntil;
    private byte m_lastSessionID;

    /**
     * Opens the command manager port and starts serving.
     */
    public FspResponder(DeviceState state, InetAddress address) throws IOException
    {
        m_state = state;
        m_address = address;
        m_packets = new FspPackets(state);
        m_commandSocket = new DatagramSocket(new InetSocketAddress(address, CmdMgrConstants.COMMAND_MANAGER_PORT));
        Thread commandThread = new Thread(this::serveCommands, "FSP stand-in 1054");
        commandThread.setDaemon(true);
        commandThread.start();
        int keepAliveMs = state.getInt("fsp.keepAliveMs", 1000);
        m_timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                sendKeepAlives();
            }
        }, keepAliveMs, keepAliveMs);
    }

    /**
     * Sends a real-time packet on the open session of the type.
     *
     * @return false when no such session has heard from the program yet
     */
    public boolean pushRealTime(byte sessionType, byte opcode, byte subOpcode, byte[] data)
    {
        for (FspSession session : sessions())
        {
            if (session.m_type == sessionType && session.m_client != null)
            {
                return session.sendRealTime(opcode, subOpcode, data);
            }
        }
        return false;
    }

    /**
     * Changes a value of the state, as the device does by itself, and pushes the packets that
     * carry it alone on the open sessions of their type.
     */
    public void setValue(String name, long value)
    {
        m_state.put("fsp.value." + name, Long.toString(value));
        pushValue(name);
    }

    private void pushValue(String name)
    {
        for (byte[] codes : m_packets.packetsOf(name))
        {
            for (FspSession session : sessions())
            {
                if (session.m_type == codes[0])
                {
                    session.push(codes[1], codes[2]);
                }
            }
        }
    }

    /**
     * Restarts the device: closes every session and is silent for fsp.restartSilenceMs.
     */
    public void restart()
    {
        for (FspSession session : sessions())
        {
            session.close();
        }
        int silenceMs = m_state.getInt("fsp.restartSilenceMs", 2000);
        String mode = m_state.get("deviceMode.1", "2");
        m_state.put("deviceMode.1", Integer.toString(MODE_INITIALIZATION));
        m_silentUntil = System.currentTimeMillis() + silenceMs;
        m_timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                m_state.put("deviceMode.1", mode);
            }
        }, silenceMs);
    }

    public void stop()
    {
        m_timer.cancel();
        m_commandSocket.close();
        for (FspSession session : sessions())
        {
            session.close();
        }
    }

    private void serveCommands()
    {
        byte[] buffer = new byte[2048];
        while (!m_commandSocket.isClosed())
        {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try
            {
                m_commandSocket.receive(packet);
            }
            catch (IOException e)
            {
                continue;
            }
            Datagram request = Datagram.fromBytes(packet.getData(), packet.getLength());
            if (!isSilent() && request != null && request.isData())
            {
                answerCommand(request, packet.getSocketAddress());
            }
        }
    }

    private void answerCommand(Datagram request, SocketAddress client)
    {
        byte opcode = request.getOpcode();
        byte[] data = request.getData();
        byte[] answer = null;
        boolean known = true;
        switch (opcode)
        {
            case CmdMgrConstants.GET_PROTOCOL_VERSION_OPCODE:
                answer = new byte[] {CmdMgrConstants.PROTOCOL_HEADER_VERSION};
                break;
            case CmdMgrConstants.GET_SESSION_VERSION_OPCODE:
                answer = new byte[] {CmdMgrConstants.SESSION_HEADER_VERSION};
                break;
            case CmdMgrConstants.START_SESSION_OPCODE:
                answer = openSession(request.getSubOpcode());
                known = answer != null;
                break;
            case CmdMgrConstants.END_SESSION_OPCODE:
                for (FspSession session : sessions())
                {
                    if (data != null && data.length > 0 && session.m_id == data[0])
                    {
                        session.close();
                    }
                }
                break;
            case CmdMgrConstants.SET_MODE_OPCODE:
                m_state.put("deviceMode.1", Integer.toString(request.getSubOpcode()));
                break;
            case CmdMgrConstants.GET_MODE_OPCODE:
                answer = new byte[] {(byte) m_state.getInt("deviceMode.1", 2)};
                break;
            case CmdMgrConstants.RESTART_OPCODE:
                restart();
                return;
            case CHANNEL_NUMBER_OPCODE:
                if (data != null && data.length > 0)
                {
                    m_state.put("channelNumber.1", Integer.toString(data[0] & 0xFF));
                }
                answer = new byte[] {(byte) m_state.getInt("channelNumber.1", 1)};
                break;
            default:
                known = false;
        }
        Datagram reply = new Datagram(CmdMgrConstants.COMMAND_MANAGER, CmdMgrConstants.COMMAND_MANAGER_SESSION_ID,
            known ? CmdMgrConstants.COMMAND_ACK_OPCODE : CmdMgrConstants.ERROR_OPCODE, opcode);
        reply.setProtocolFlags(DATA);
        reply.setData(known ? answer : ByteBuffer.allocate(4).putInt(UNKNOWN_COMMAND).array());
        send(m_commandSocket, reply, client);
    }

    /**
     * @return [type][id][port u32], null when no session port is free
     */
    private byte[] openSession(byte type)
    {
        for (int port = FIRST_SESSION_PORT; port < FIRST_SESSION_PORT + SESSION_PORTS; port++)
        {
            try
            {
                DatagramSocket socket = new DatagramSocket(new InetSocketAddress(m_address, port));
                FspSession session;
                synchronized (m_sessions)
                {
                    m_lastSessionID = (byte) ((m_lastSessionID % 127) + 1);
                    session = new FspSession(type, m_lastSessionID, socket);
                    m_sessions.add(session);
                }
                Thread thread = new Thread(session::serve, "FSP stand-in " + port);
                thread.setDaemon(true);
                thread.start();
                return ByteBuffer.allocate(6).put(type).put(session.m_id).putInt(port).array();
            }
            catch (BindException e)
            {
                // in use: try the next port
            }
            catch (IOException e)
            {
                return null;
            }
        }
        return null;
    }

    private void sendKeepAlives()
    {
        for (FspSession session : sessions())
        {
            if (session.m_client != null && !isSilent())
            {
                // a protocol packet with the keep-alive opcode
                send(session.m_socket, new Datagram(session.m_type, session.m_id,
                    CmdMgrConstants.KEEP_ALIVE_OPCODE, (byte) 0), session.m_client);
            }
        }
    }

    private List<FspSession> sessions()
    {
        synchronized (m_sessions)
        {
            return new ArrayList<>(m_sessions);
        }
    }

    private boolean isSilent()
    {
        return System.currentTimeMillis() < m_silentUntil;
    }

    private static boolean send(DatagramSocket socket, Datagram datagram, SocketAddress to)
    {
        byte[] bytes = datagram.toBytes();
        try
        {
            socket.send(new DatagramPacket(bytes, bytes.length, to));
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /** One open session: its socket and the program's address, once it has heard from it. */
    private final class FspSession
    {
        private final byte m_type;
        private final byte m_id;
        private final DatagramSocket m_socket;
        private volatile SocketAddress m_client;
        private final Map<String, TimerTask> m_streams = new HashMap<>();

        FspSession(byte type, byte id, DatagramSocket socket)
        {
            m_type = type;
            m_id = id;
            m_socket = socket;
        }

        void serve()
        {
            byte[] buffer = new byte[2048];
            while (!m_socket.isClosed())
            {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try
                {
                    m_socket.receive(packet);
                }
                catch (IOException e)
                {
                    continue;
                }
                Datagram request = Datagram.fromBytes(packet.getData(), packet.getLength());
                if (isSilent() || request == null)
                {
                    continue;
                }
                m_client = packet.getSocketAddress();
                if (request.isData())
                {
                    answer(request);
                }
            }
        }

        private void answer(Datagram request)
        {
            if ((request.getProtocolFlags() & CmdMgrConstants.ACK_BIT_ON) != 0)
            {
                send(m_socket, new Datagram(m_type, m_id, CmdMgrConstants.PROTOCOL_ACK_OPCODE,
                    request.getProtocolSequenceNumber()), m_client);
            }
            if (request.getOpcode() == CmdMgrConstants.END_SESSION_OPCODE)
            {
                close();
                return;
            }
            byte opcode = request.getOpcode();
            byte subOpcode = request.getSubOpcode();
            Integer refusal = m_packets.refusal(m_type, opcode, subOpcode);
            if (refusal != null)
            {
                Datagram error = new Datagram(m_type, m_id, CmdMgrConstants.ERROR_OPCODE, opcode);
                error.setProtocolFlags(DATA);
                error.setData(ByteBuffer.allocate(4).putInt(refusal).array());
                send(m_socket, error, m_client);
                return;
            }
            List<String> changed = m_packets.set(m_type, opcode, subOpcode, request.getData());
            byte[] data = m_packets.payload(m_type, opcode, subOpcode);
            Datagram response = new Datagram(m_type, m_id, opcode, subOpcode);
            response.setProtocolFlags(DATA);
            response.setData((data != null) ? data : new byte[0]);
            send(m_socket, response, m_client);
            for (String name : changed)
            {
                pushValue(name);
            }
            byte[] codes = m_packets.follow("push", m_type, opcode, subOpcode);
            if (codes != null)
            {
                byte[] pushed = codes;
                m_timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        push(pushed[0], pushed[1]);
                    }
                }, m_state.getInt("fsp.pushDelayMs", 0));
            }
            codes = m_packets.follow("stream", m_type, opcode, subOpcode);
            if (codes != null)
            {
                stream(codes[0], codes[1]);
            }
            codes = m_packets.follow("stop", m_type, opcode, subOpcode);
            if (codes != null)
            {
                stopStream(codes[0], codes[1]);
            }
        }

        /**
         * Sends the packet of values with the codes as real-time data.
         */
        void push(byte opcode, byte subOpcode)
        {
            byte[] data = m_packets.payload(m_type, opcode, subOpcode);
            if (m_client != null && data != null && !isSilent())
            {
                sendRealTime(opcode, subOpcode, data);
            }
        }

        /** Sends the data with the codes as a real-time packet. */
        boolean sendRealTime(byte opcode, byte subOpcode, byte[] data)
        {
            Datagram push = new Datagram(m_type, m_id, opcode, subOpcode);
            push.setProtocolFlags(DATA);
            push.setSessionFlags(CmdMgrConstants.REAL_TIME_STATUS_ON);
            push.setData(data);
            return send(m_socket, push, m_client);
        }

        private void stream(byte opcode, byte subOpcode)
        {
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    push(opcode, subOpcode);
                }
            };
            synchronized (m_streams)
            {
                TimerTask old = m_streams.put(opcode + "." + subOpcode, task);
                if (old != null)
                {
                    old.cancel();
                }
            }
            m_timer.schedule(task, 0, m_state.getInt("fsp.streamMs", 1000));
        }

        private void stopStream(byte opcode, byte subOpcode)
        {
            synchronized (m_streams)
            {
                TimerTask task = m_streams.remove(opcode + "." + subOpcode);
                if (task != null)
                {
                    task.cancel();
                }
            }
        }

        void close()
        {
            synchronized (m_streams)
            {
                for (TimerTask task : m_streams.values())
                {
                    task.cancel();
                }
                m_streams.clear();
            }
            m_socket.close();
            synchronized (m_sessions)
            {
                m_sessions.remove(this);
            }
        }
    }
}
