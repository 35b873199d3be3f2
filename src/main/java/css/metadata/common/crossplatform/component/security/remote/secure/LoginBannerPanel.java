package css.metadata.common.crossplatform.component.security.remote.secure;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.core.service.RuleIfc;
import css.core.service.SessionIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIStatusBar;

/**
 * The "Login Banner Configuration" tab of the Remote Access/Login Banner screen: the twenty
 * lines of the warning banner the device shows at a login. They are the rows of the device's
 * banner table (nmaLoginWarningBannerLine, nmaLoginWarningBannerRowStatus): an active row shows
 * its line, any other row an empty line. A write sets the text of each changed line (of every
 * line when they are not the device's but an archive's), then activates the rows that have a
 * text and takes the emptied ones out of service.
 */
public class LoginBannerPanel extends JPanel implements CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(LoginBannerPanel.class);
    private static final long serialVersionUID = 1L;

    private static final int NUM_OF_LINES = 20;
    private static final int LINE_COLUMNS = 60;
    private static final String BANNER_LINE = "nmaLoginWarningBannerLine";
    private static final String BANNER_ROW_STATUS = "nmaLoginWarningBannerRowStatus";

    // RowStatus values of a banner row
    private static final String ROW_ACTIVE = "1";
    private static final String ROW_NOT_IN_SERVICE = "2";

    private static final String LOGIN_BANNER = "Login Warning Banner";
    private static final String LINE = "Line ";
    private static final String LINE_STATUS = "Text of this line of the login warning banner.";
    private static final String REFRESH_BUTTON = "Refresh";
    private static final String REFRESH_TOOLTIP = "Read the login warning banner from the device again.";
    private static final String REFRESH_STATUS = "Click this button to read the login warning banner from the device again; changes not written are discarded.";

    public JButton m_butRefresh = new JButton(REFRESH_BUTTON);

    private JTextField[] m_tfLines = new JTextField[NUM_OF_LINES];
    /** the lines last read, loaded or written; null before any */
    private String[] m_sSavedLines;
    /** the lines the running write changes */
    private List<Integer> m_listChangedLines = new ArrayList<Integer>();

    private RemoteAccessLoginBannerScreenProxy m_panParent;
    private StatusBarListener m_oStatusBarListener;

    public void buildScreen(RemoteAccessLoginBannerScreenProxy panParent, UIStatusBar uiStatusBar)
    {
        m_panParent = panParent;
        m_oStatusBarListener = new StatusBarListener(uiStatusBar);

        JPanel panLines = new JPanel(new GridBagLayout());
        panLines.setBorder(BorderFactory.createTitledBorder(LOGIN_BANNER));
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(1, 5, 1, 5);
        for (int i = 0; i < NUM_OF_LINES; i++)
        {
            JLabel label = new JLabel(LINE + (i + 1));
            m_tfLines[i] = new JTextField(LINE_COLUMNS);
            label.setLabelFor(m_tfLines[i]);
            m_oStatusBarListener.registerComponent(m_tfLines[i], LINE_STATUS);

            constraints.gridy = i;
            constraints.gridx = 0;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.fill = GridBagConstraints.NONE;
            panLines.add(label, constraints);
            constraints.gridx = 1;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            panLines.add(m_tfLines[i], constraints);
        }

        m_butRefresh.setToolTipText(REFRESH_TOOLTIP);
        m_oStatusBarListener.registerComponent(m_butRefresh, REFRESH_STATUS);

        setLayout(new GridBagLayout());
        constraints = new GridBagConstraints();
        constraints.insets = new Insets(5, 5, 5, 5);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.NORTH;
        add(panLines, constraints);
        constraints.gridy = 1;
        constraints.anchor = GridBagConstraints.WEST;
        add(m_butRefresh, constraints);
    }

    /**
     * Nothing to prepare at a new display: the lines keep their values until they are read again.
     */
    public void initialize()
    {
    }

    /**
     * Starts a refresh of the banner from the device.
     */
    public void initRefresh()
    {
        m_panParent.setScreenControlsEnabled(false);
    }

    /**
     * Shows the banner read with the other parameters of the screen.
     */
    public void handleGetLoginBanner(int errorCode, String[] lines, String[] rowStatuses)
    {
        // A failed read leaves the saved lines and the fields as they were.
        if (0 != errorCode)
        {
            m_panParent.handleReadError();
        }
        else
        {
            updateLines(lines, rowStatuses);
        }
    }

    /**
     * Shows the banner read again by the Refresh button, dropping the changes not written.
     */
    public void handleBannerRefresh(int errorCode, String[] lines, String[] rowStatuses)
    {
        if (0 != errorCode)
        {
            // On a failed refresh the fields keep their edits.
            m_panParent.popupError(-219, false);
        }
        else
        {
            updateLines(lines, rowStatuses);
        }
        // The controls are enabled again on both success and failure, undoing initRefresh.
        m_panParent.setScreenControlsEnabled(true);
    }

    private void updateLines(String[] lines, String[] rowStatuses)
    {
        String[] values = new String[NUM_OF_LINES];
        for (int i = 0; i < NUM_OF_LINES; i++)
        {
            boolean isActive = null != lines && null != rowStatuses && i < lines.length && i < rowStatuses.length
                && null != lines[i] && ROW_ACTIVE.equals(rowStatuses[i]);
            values[i] = isActive ? lines[i] : "";
        }
        // Every saved entry is non-null, which getChangedLines relies on when it calls equals on
        // each entry.
        m_sSavedLines = values;
        restoreSavedValues();
    }

    /**
     * Using setEditable rather than setEnabled keeps the lines readable while they are locked.
     */
    public void setPanelControlsEnabled(boolean i_fEnable)
    {
        for (JTextField line : m_tfLines)
        {
            line.setEditable(i_fEnable);
        }
        m_butRefresh.setEnabled(i_fEnable);
    }

    /**
     * Shows the saved lines again, when there are any.
     */
    public void restoreSavedValues()
    {
        if (null != m_sSavedLines)
        {
            for (int i = 0; i < NUM_OF_LINES; i++)
            {
                m_tfLines[i].setText(m_sSavedLines[i]);
            }
        }
    }

    public void loadSecurityParams(Properties i_oSecurityParams)
    {
        String[] values = new String[NUM_OF_LINES];
        for (int i = 0; i < NUM_OF_LINES; i++)
        {
            // Keys count from 1, like the row instances. A missing key gives an empty line, so the
            // saved entries stay non-null.
            values[i] = i_oSecurityParams.getProperty(BANNER_LINE + (i + 1), "");
        }
        m_sSavedLines = values;
        restoreSavedValues();
    }

    public Properties storeSecurityParams()
    {
        Properties oSecurityParams = new Properties();
        for (int i = 0; i < NUM_OF_LINES; i++)
        {
            oSecurityParams.setProperty(BANNER_LINE + (i + 1), m_tfLines[i].getText());
        }
        return oSecurityParams;
    }

    public boolean isLoginBannerConfigurationChanged()
    {
        return !getChangedLines().isEmpty();
    }

    public void StoreCurrentAsSave()
    {
        String[] values = new String[NUM_OF_LINES];
        for (int i = 0; i < NUM_OF_LINES; i++)
        {
            values[i] = m_tfLines[i].getText();
        }
        m_sSavedLines = values;
    }

    /**
     * @return the indexes of the lines that differ from the saved ones
     */
    private List<Integer> getChangedLines()
    {
        List<Integer> changed = new ArrayList<Integer>();
        // Before any read or load nothing counts as changed, so isLoginBannerConfigurationChanged
        // returns false.
        if (null != m_sSavedLines)
        {
            for (int i = 0; i < NUM_OF_LINES; i++)
            {
                if (!m_sSavedLines[i].equals(m_tfLines[i].getText()))
                {
                    changed.add(i);
                }
            }
        }
        return changed;
    }

    /**
     * Sets one column of one banner row.
     */
    private class SetBannerRow extends Rule
    {
        private final String m_sColumn;
        private final Class<?> m_oType;
        private final int m_nLine;
        private final String m_sValue;
        private final Runnable m_oOnError;

        SetBannerRow(String column, Class<?> type, int line, String value, Runnable onError)
        {
            m_sColumn = column;
            m_oType = type;
            m_nLine = line;
            m_sValue = value;
            m_oOnError = onError;
        }

        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            MessageIfc msg = new Message();
            msg.addParameter(m_sColumn, m_oType, m_sValue);
            // Rows are numbered from 1 on the device and indexes from 0 here, so index 0 writes
            // instance 1.
            msg.addParameter(m_sColumn + INSTANCE_ID_STRING, String.class, Integer.toString(m_nLine + 1));
            msg.setProtocolKey(DYNAMIC_SET_KEY);
            return msg;
        }

        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            if (0 != errorCode)
            {
                LOG.error("SetBannerRow - " + m_sColumn + " of line " + (m_nLine + 1) + " failed: " + errorCode);
                // On a non-zero code the handler given by the caller runs and false is returned.
                m_oOnError.run();
                return false;
            }
            return true;
        }
    }

    /**
     * Writes the text of each changed line; a failure ends the write as failed.
     */
    public class SetLoginBanner implements RuleIfc
    {
        @Override
        public boolean process(SessionIfc session)
        {
            // The list is kept in a field because SetLoginBannerApply sets the row status of these
            // same lines. It must run after this rule, or it works on the list of the previous
            // write.
            m_listChangedLines = getChangedLines();
            if (!m_panParent.getParametersFromDevice())
            {
                // the lines of an archive: the device's are not known, all are written
                m_listChangedLines = new ArrayList<Integer>();
                for (int i = 0; i < NUM_OF_LINES; i++)
                {
                    m_listChangedLines.add(i);
                }
            }
            for (int line : m_listChangedLines)
            {
                // The first failing line ends the write. Lines before it stay written, and the
                // lines after it are not sent.
                if (!new SetBannerRow(BANNER_LINE, String.class, line, m_tfLines[line].getText(),
                    m_panParent::handleWriteError).process(session))
                {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Activates the written rows that have a text and takes the emptied ones out of service; then
     * the written lines are the saved ones.
     */
    public class SetLoginBannerApply implements RuleIfc
    {
        @Override
        public boolean process(SessionIfc session)
        {
            for (int line : m_listChangedLines)
            {
                // The status follows the field as it is now: an emptied line goes out of service
                // ("2"), and any text makes the row active ("1").
                String status = m_tfLines[line].getText().isEmpty() ? ROW_NOT_IN_SERVICE : ROW_ACTIVE;
                if (!new SetBannerRow(BANNER_ROW_STATUS, Integer.class, line, status, this::handleApplyError)
                    .process(session))
                {
                    return false;
                }
            }
            // This is reached only when every row status was set. After a failure the saved lines
            // stay as before, so the written lines still count as changed.
            StoreCurrentAsSave();
            return true;
        }

        private void handleApplyError()
        {
            // The fields show the saved lines again, which are those from before this write.
            restoreSavedValues();
            m_panParent.popupError(-220, false);
        }
    }
}
