package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status bar: a message on the left, the connection and the protocol indicators on the right.
 */
public class UIStatusBar extends JPanel
{
    private static final long serialVersionUID = 1L;
    /** the indicator of an open FSP session */
    public static final int FSP = 0;
    /**
     * The index of a name here is its protocol constant, as FSP is 0.
     */
    private static final String[] PROTOCOL_NAMES = {"FSP"};

    /**
     * A single space rather than an empty text keeps the label's height, so the bar does not
     * collapse.
     */
    private final JLabel m_message = new JLabel(" ");
    private final JLabel m_connection = new JLabel(" ");
    private final JLabel[] m_protocolLabels = new JLabel[PROTOCOL_NAMES.length];

    public UIStatusBar()
    {
        super(new BorderLayout());
        setBorder(BorderFactory.createLoweredBevelBorder());
        add(m_message, BorderLayout.CENTER);
        JPanel protocols = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        m_connection.setName("connection");
        protocols.add(m_connection);
        for (int i = 0; i < PROTOCOL_NAMES.length; i++)
        {
            m_protocolLabels[i] = new JLabel(PROTOCOL_NAMES[i]);
            m_protocolLabels[i].setEnabled(false);
            protocols.add(m_protocolLabels[i]);
        }
        add(protocols, BorderLayout.EAST);
    }

    /**
     * Shows a message.
     *
     * @param message the text
     */
    public void update(String message)
    {
        // Null and empty both show the placeholder space; getMessage then gives "".
        m_message.setText((message == null || message.isEmpty()) ? " " : message);
    }

    /**
     * @return the message shown
     */
    public String getMessage()
    {
        // Trimming turns the placeholder space back into "".
        return m_message.getText().trim();
    }

    /**
     * Shows the state of the connection to the device.
     *
     * @param connection the text, null or empty when there is none
     */
    public void setConnectionStatus(String connection)
    {
        m_connection.setText((connection == null || connection.isEmpty()) ? " " : connection);
    }

    /**
     * @return the state of the connection shown, "" when none
     */
    public String getConnectionStatus()
    {
        return m_connection.getText().trim();
    }

    /**
     * The protocol must be an index of PROTOCOL_NAMES, or the array access throws.
     */
    public void enableProtocolLabel(int protocol)
    {
        m_protocolLabels[protocol].setEnabled(true);
        m_protocolLabels[protocol].setForeground(new Color(0, 128, 0));
    }

    public void disableProtocolLabel(int protocol)
    {
        // Only the enabled state is reset; the green foreground set on enabling stays.
        m_protocolLabels[protocol].setEnabled(false);
    }
}
