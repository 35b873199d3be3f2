/*
 * A modeless wait box whose progress bar creeps on its own. display shows it and starts a
 * one-second Swing timer, while the owner may set the progress at any time and must call dispose
 * to close it, which also stops the timer.
 */
package css.core.util.component;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import pnm.util.EngineUtilities;

/**
 * A "please wait" box with a progress bar that moves on slowly until its owner completes it.
 */
public class WaitPopup extends JDialog
{
    private static final long serialVersionUID = 1L;
    private final JLabel m_message = new JLabel();
    private final JProgressBar m_progress = new JProgressBar(0, 100);
    /**
     * Adds one percent per second but never passes 90, e.g. from 0 it reaches 90 after about 90
     * ticks and stays there until the owner sets the value.
     */
    private final Timer m_timer = new Timer(1000, e -> {
        if (getProgress() < 90)
        {
            setProgress(getProgress() + 1);
        }
    });

    /**
     * @param owner the owner, null for the main window
     */
    public WaitPopup(Frame owner)
    {
        // false makes the box modeless, so display returns at once and the caller goes on with its
        // work.
        super((owner != null) ? owner : EngineUtilities.getMainApplicationWindow(), "Please Wait", false);
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(m_message, BorderLayout.NORTH);
        m_progress.setStringPainted(true);
        panel.add(m_progress, BorderLayout.CENTER);
        getContentPane().add(panel);
        // The window's close button does nothing; only dispose closes the box.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /**
     * Shows the box with a message.
     */
    public void display(String message)
    {
        m_message.setText(message);
        // pack sizes the box to the message first, so the centring on the owner uses its real
        // size.
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
        m_timer.start();
    }

    public int getProgress()
    {
        return m_progress.getValue();
    }

    public void setProgress(int progress)
    {
        m_progress.setValue(progress);
    }

    @Override
    public void dispose()
    {
        // Stopping the timer first keeps it from firing on a box that is gone.
        m_timer.stop();
        super.dispose();
    }
}
