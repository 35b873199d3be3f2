package css.core.service;

import java.awt.event.ActionEvent;

/**
 * The session that rules send their messages through.
 */
public interface SessionIfc
{
    /**
     * Sends a message and waits for the reply, which is written into the message.
     */
    void sendCmd(MessageIfc message);

    /**
     * @return the event that started the rules, null when none did
     */
    ActionEvent getActionEvent();
}
