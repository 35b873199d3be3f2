package css.core.util;

import java.awt.Frame;

import javax.swing.JButton;

/**
 * A {@link TimeDialog} the user may cancel while the operation runs. A screen gives it a post
 * action for each way it ends: Cancel pressed, OK pressed, time up.
 */
public class TimeDialogWithCancel extends TimeDialog
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(TimeDialogWithCancel.class);

    private final JButton m_cancelBtn = new JButton("Cancel");
    private PostAction m_postCancelAction;
    private PostAction m_postOkAction;
    private PostAction m_postTimeoutAction;

    /**
     * @param owner the main window
     * @param settings what the box shows
     */
    public TimeDialogWithCancel(Frame owner, WindowSettings settings)
    {
        super(owner, settings);
        m_cancelBtn.addActionListener(e -> cancelPressed());
        m_buttonPanel.add(m_cancelBtn);
        // Packs again after the Cancel button joins the button panel, so that the dialog's size
        // takes the button in.
        pack();
    }

    public void setPostCancelActionPerformer(PostAction postAction)
    {
        m_postCancelAction = postAction;
    }

    public void setPostOkActionPerformer(PostAction postAction)
    {
        m_postOkAction = postAction;
    }

    public void setPostTimoutActionPerformer(PostAction postAction)
    {
        m_postTimeoutAction = postAction;
    }

    /**
     * Ends the operation with its result.
     *
     * @param message the text that tells the result
     * @param success 1 when the operation succeeded, 0 when it failed
     */
    public void stop(String message, int success)
    {
        LOG.enter("stop", message, success);
        // Only 1 counts as success; 0 and any other number end the operation as a failure.
        end(message, success == 1);
        LOG.exit("stop");
    }

    /**
     * Once ended the operation can no longer be cancelled.
     */
    @Override
    protected void ended()
    {
        m_cancelBtn.setEnabled(false);
    }

    @Override
    protected void timedOut()
    {
        // The base handling of the time-out runs first, then the screen's action.
        super.timedOut();
        if (m_postTimeoutAction != null)
        {
            m_postTimeoutAction.PerformPostAction();
        }
    }

    @Override
    protected void okPressed()
    {
        // The screen's action runs before the base handling of OK.
        if (m_postOkAction != null)
        {
            m_postOkAction.PerformPostAction();
        }
        super.okPressed();
    }

    private void cancelPressed()
    {
        LOG.enter("cancelPressed");
        // Pressing Cancel does not end the dialog here. Only the screen's action reacts, so with
        // no action set the press does nothing.
        if (m_postCancelAction != null)
        {
            m_postCancelAction.PerformPostAction();
        }
        LOG.exit("cancelPressed");
    }
}
