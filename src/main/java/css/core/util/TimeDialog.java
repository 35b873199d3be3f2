package css.core.util;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import css.core.util.popup.Popup;

/**
 * A modal box that counts down the time a device operation may take (a test, an automatic
 * alignment). The operation ends when the screen stops the box with its result, or when the
 * time is up (the box then shows the operation summary); the post action runs at the end and
 * the user closes the box with OK.
 */
public class TimeDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(TimeDialog.class);
    private static final String DEFAULT_PROGRESS = "Time remaining: %d s";

    /**
     * What the box shows: its title, the operation, its summary when the time is up, the text
     * of the remaining time (with %d for the seconds, default "Time remaining: %d s") and the
     * time in seconds.
     */
    public static class WindowSettings
    {
        public String m_sProgressIndicator;
        public String m_sWindowName;
        public String m_sOperationName;
        public String m_sOperationSummary;
        public int m_nCounter;
    }

    /**
     * What a screen does when the box ends.
     */
    public interface PostAction
    {
        void PerformPostAction();
    }

    private final WindowSettings m_settings;
    private final Timer m_timer;
    private final JLabel m_messageLbl = new JLabel();
    private final JProgressBar m_progressBar;
    protected final JButton m_okBtn = new JButton("OK");
    protected final JPanel m_buttonPanel = new JPanel(new FlowLayout());
    private PostAction m_postAction;
    private int m_nRemaining;
    private boolean m_bEnded;

    /**
     * @param owner the main window
     * @param settings what the box shows
     */
    public TimeDialog(Frame owner, WindowSettings settings)
    {
        // Showing the application-modal box blocks the caller until it closes, so start() must be
        // called before setVisible(true) or from the event thread while it shows.
        super(owner, settings.m_sWindowName, Dialog.ModalityType.APPLICATION_MODAL);
        LOG.enter("TimeDialog", settings.m_sWindowName, settings.m_nCounter);
        m_settings = settings;
        m_nRemaining = settings.m_nCounter;
        // A maximum of at least 1 keeps the bar's range from being empty for a counter of 0.
        m_progressBar = new JProgressBar(0, Math.max(settings.m_nCounter, 1));
        m_progressBar.setStringPainted(true);
        m_progressBar.setString(progressText());
        m_messageLbl.setText(settings.m_sOperationName);
        m_messageLbl.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
        // A Swing Timer fires on the event thread, so tick updates the components directly, once a
        // second.
        m_timer = new Timer(1000, e -> tick());

        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(m_messageLbl, BorderLayout.NORTH);
        panel.add(m_progressBar, BorderLayout.CENTER);
        // OK is disabled until the operation ends, and the window's close button does nothing, so
        // the box cannot close before the end.
        m_okBtn.setEnabled(false);
        m_okBtn.addActionListener(e -> okPressed());
        m_buttonPanel.add(m_okBtn);
        panel.add(m_buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(panel);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        pack();
        setLocationRelativeTo(owner);
        LOG.exit("TimeDialog");
    }

    public void setPostActionPerformer(PostAction postAction)
    {
        m_postAction = postAction;
    }

    /**
     * Starts the count down.
     */
    public void start()
    {
        LOG.enter("start");
        m_timer.start();
        LOG.exit("start");
    }

    /**
     * Ends the operation with its result.
     *
     * @param messageCode the code of the message that tells the result
     * @param success 1 when the operation succeeded, 0 when it failed
     */
    public void stop(int messageCode, int success)
    {
        LOG.enter("stop", messageCode, success);
        // Any success value other than 1 shows the error icon.
        end(Popup.getMessageString(messageCode), success == 1);
        LOG.exit("stop");
    }

    /**
     * Stops the count down and shows the result; the first end runs the post action.
     */
    protected void end(String message, boolean success)
    {
        // The timer stops first, so a stop is not followed by a time out.
        m_timer.stop();
        m_messageLbl.setText(message);
        m_messageLbl.setIcon(UIManager.getIcon(success ? "OptionPane.informationIcon" : "OptionPane.errorIcon"));
        m_okBtn.setEnabled(true);
        pack();
        // The post action runs once, even when stop comes after a time out or twice. The message
        // and icon still show the latest end.
        if (!m_bEnded)
        {
            m_bEnded = true;
            ended();
        }
    }

    /**
     * Runs when the operation ends: the post action.
     */
    protected void ended()
    {
        if (m_postAction != null)
        {
            m_postAction.PerformPostAction();
        }
    }

    /**
     * Runs when the time is up: shows the operation summary.
     */
    protected void timedOut()
    {
        LOG.warn("timedOut - " + m_settings.m_sWindowName);
        end(m_settings.m_sOperationSummary, false);
    }

    /**
     * Stops the count down with the box.
     */
    @Override
    public void dispose()
    {
        // Stops the timer so a disposed box neither keeps ticking nor times out.
        m_timer.stop();
        super.dispose();
    }

    /**
     * Closes the ended box.
     */
    protected void okPressed()
    {
        setVisible(false);
        dispose();
    }

    private void tick()
    {
        m_nRemaining--;
        // The bar shows elapsed seconds: counter 60, after 15 ticks remaining is 45, value 15.
        m_progressBar.setValue(m_settings.m_nCounter - m_nRemaining);
        m_progressBar.setString(progressText());
        // "<=" makes a counter of 0 or less time out on the first tick.
        if (m_nRemaining <= 0)
        {
            timedOut();
        }
    }

    private String progressText()
    {
        String text = (m_settings.m_sProgressIndicator != null) ? m_settings.m_sProgressIndicator : DEFAULT_PROGRESS;
        // Never shows a negative count. A custom indicator needs an integer conversion such as %d
        // or none; %f throws IllegalFormatConversionException.
        return String.format(text, Math.max(m_nRemaining, 0));
    }
}
