package css.device.common.protocol.cmdmgr;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The replies an InPort has received and not yet handed out, oldest first.
 */
class DatagramQueue
{
    private final LinkedList<Datagram> m_replies = new LinkedList<>();

    synchronized void addReply(Datagram reply)
    {
        m_replies.add(reply);
    }

    synchronized void clearReplyQueue()
    {
        m_replies.clear();
    }

    /**
     * Takes the oldest reply of a session out of the queue.
     *
     * @return the reply, null when there is none
     */
    synchronized Datagram getReplyIfAvailable(byte sessionID, byte sessionType)
    {
        // Replies of other sessions stay queued in their order.
        for (Iterator<Datagram> it = m_replies.iterator(); it.hasNext();)
        {
            Datagram reply = it.next();
            if (reply.getSessionID() == sessionID && reply.getSessionType() == sessionType)
            {
                // A reply is removed as it is returned, so it is handed out only once.
                it.remove();
                return reply;
            }
        }
        return null;
    }
}
