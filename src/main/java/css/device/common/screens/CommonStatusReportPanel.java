package css.device.common.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.util.CSSException;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.ErrorLogUtilities;
import css.core.util.GridBagAdder;
import css.core.util.component.GenericListener;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.util.ErrorLogsDataHandler;
import css.device.common.util.StatusReportTableModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.path.PathConstants;

/**
 * The Status Report screen: the date and time of the device and its error logs. A log is got
 * from the device's log agent (nmaLogFileDownLoad*): the agent builds it on request, offers
 * it for transfer, the screen fetches it over FTP and shows it, then sets the agent back to
 * idle. The log shown can be saved to a file; the device's log can be cleared. The rows of
 * {@link CommonStatusReportPanelMaker} drive these steps through the conditions, arguments and
 * updaters of this screen.
 */
public class CommonStatusReportPanel extends GenericScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(CommonStatusReportPanel.class);

    /** command key of the synchronous read of the agent state */
    private static final int GET_AGENT_STATE_KEY = 4;

    /** states of the log agent (nmaLogFileDownLoadAgentState) */
    private static final int AGENT_IDLE = 1;
    private static final int AGENT_BUILD_COMPLETE = 3;
    private static final int AGENT_TRANSFERRING = 4;
    private static final int AGENT_CLEARED = 5;

    /** commands of the log agent (nmaLogFileDownLoadFileCommand) */
    private static final int IDLE_COMMAND = 1;
    private static final int BUILD_COMMAND = 2;
    private static final int TRANSFER_COMMAND = 3;
    private static final int CLEAR_COMMAND = 4;

    /** the transfer the screen uses (nmaLogFileXferTypeProtocol / Direction) */
    private static final int FTP_PROTOCOL = 1;
    private static final int PULL_DIRECTION = 1;

    /** how often and how long the agent state is asked while waiting for it */
    private static final int AGENT_POLL_INTERVAL = 500;
    private static final int AGENT_POLL_COUNT = 20;

    private static final String NOT_AVAILABLE = "N/A";

    // buttons of the screen and the triggers of its rules
    public JButton m_refreshBtn = new JButton("Refresh");
    public JButton m_saveLogBtn = new JButton("Save Log");
    public JButton m_clearLogBtn = new JButton("Clear Log");
    public GenericListener m_saveIntLogBtn = new GenericListener();
    public GenericListener m_saveExtLogBtn = new GenericListener();
    public GenericListener m_genericListener = new GenericListener();

    private JLabel m_dateTimeValue = new JLabel(NOT_AVAILABLE);
    private JComboBox<String> m_logTypeCombo = new JComboBox<>();
    private JLabel m_headerValue = new JLabel(" ");
    private JTable m_logTable = new JTable(new StatusReportTableModel());
    private JProgressBar m_progressBar = new JProgressBar();

    private ErrorPopup m_errorPopup = new ErrorPopup();
    private SimpleDateFormat m_dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** the supported error logs: their file types (the row of the agent) and device files */
    private Integer[] m_logFileTypes = new Integer[0];
    private String[] m_logFileNames = new String[0];
    private boolean m_ftpPullSupported = false;
    /** false once a step of the running process failed: its later steps do not run */
    private boolean m_processOk = false;
    /** the file the log is saved to once it is got, null when it is only shown */
    private File m_saveFile = null;

    public CommonStatusReportPanel()
    {
        // The device time is in GMT seconds, so it is shown in GMT, not in the local zone.
        m_dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Override
    public void buildScreen(Object window, StatusBarListener listener, GenericScreenMaker screenMaker)
    {
        LOG.enter("buildScreen", new Object[] {window, listener, screenMaker});
        m_window = (UIInternalFrame) window;
        m_screenMaker = screenMaker;
        m_window.addInternalFrameListener(new InternalFrameAdapter()
        {
            @Override
            public void internalFrameClosing(InternalFrameEvent e)
            {
                ScreenManager.removeScreen(CommonStatusReportPanel.this);
                m_window.setVisible(false);
            }
        });
        setLayout(new GridBagLayout());

        GridBagAdder.add(this, new JLabel("Device Date and Time"), 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 5, 5, 0);
        GridBagAdder.add(this, m_dateTimeValue, 1, 0, 1.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 5, 0);
        GridBagAdder.add(this, new JLabel("Error Log"), 0, 1, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 5, 5, 5, 5, 0);
        GridBagAdder.add(this, m_logTypeCombo, 1, 1, 1.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 5, 0);
        GridBagAdder.add(this, m_headerValue, 0, 2, 1.0, 0.0, 1, 2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 5, 0);

        m_logTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane scrollPane = new JScrollPane(m_logTable);
        scrollPane.setPreferredSize(new Dimension(520, 380));
        GridBagAdder.add(this, scrollPane, 0, 3, 1.0, 1.0, 1, 2,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, 5, 5, 5, 5, 0);

        m_progressBar.setVisible(false);
        GridBagAdder.add(this, m_progressBar, 0, 4, 1.0, 0.0, 1, 2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 5, 5, 5, 5, 0);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(m_refreshBtn);
        buttonPanel.add(m_saveLogBtn);
        buttonPanel.add(m_clearLogBtn);
        buttonPanel.add(m_saveIntLogBtn);
        buttonPanel.add(m_saveExtLogBtn);
        buttonPanel.add(m_genericListener);
        GridBagAdder.add(this, buttonPanel, 0, 5, 1.0, 0.0, 1, 2,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

        listener.registerComponent(m_logTypeCombo, "Error log of the device to get, save or clear");
        listener.registerComponent(m_refreshBtn, "Click this button to get the date, time and error log again");
        listener.registerComponent(m_saveLogBtn, "Click this button to save the error log to a file");
        listener.registerComponent(m_clearLogBtn, "Click this button to clear the error log of the device");
        LOG.exit("buildScreen");
    }

    @Override
    public void initialize()
    {
        LOG.enter("initialize");
        m_dateTimeValue.setText(NOT_AVAILABLE);
        m_headerValue.setText(" ");
        // A fresh model drops the rows of an earlier log, so Save Log then gets the log from the
        // device first.
        m_logTable.setModel(new StatusReportTableModel());
        m_saveFile = null;
        LOG.exit("initialize");
    }

    // ---------------------------------------------------------------- date and time

    /**
     * Shows the date and time of the device (nmaDateTime, seconds since 1970, GMT).
     */
    public void updateScreenDateTime(int error, Integer dateTime)
    {
        LOG.enter("updateScreenDateTime", new Object[] {Integer.valueOf(error), dateTime});
        if (error == 0 && dateTime != null)
        {
            // nmaDateTime is read as unsigned 32 bits. For example, an int of -1 becomes
            // 4294967295 seconds, not one second before 1970.
            long seconds = 0xFFFFFFFFL & dateTime.intValue();
            // The multiplication is done in long, so the ms value does not overflow.
            m_dateTimeValue.setText(m_dateFormatter.format(new Date(seconds * 1000)));
        }
        else
        {
            LOG.warn("updateScreenDateTime - error " + error);
            m_dateTimeValue.setText(NOT_AVAILABLE);
        }
        LOG.exit("updateScreenDateTime");
    }

    // ---------------------------------------------------------------- start of a process

    /**
     * Starts getting the status report: shows the progress.
     *
     * @return true
     */
    public boolean startProcessStatus()
    {
        LOG.enter("startProcessStatus");
        startProcess(true);
        LOG.exit("startProcessStatus");
        return true;
    }

    /**
     * Starts a process on the log agent with the progress shown.
     *
     * @return the arguments of the agent state request, null when no log is selected
     */
    public Object[] startLogProcess()
    {
        LOG.enter("startLogProcess");
        // startProcess sets m_processOk first, so the failure below is shown to the user.
        startProcess(true);
        Object[] args = getAgentStateArguments();
        if (args == null)
        {
            abortProcess("No error log of the device is selected.");
        }
        LOG.exit("startLogProcess", args);
        return args;
    }

    /**
     * Goes on with the process started by {@link #startProcessStatus()}.
     *
     * @return the arguments of the agent state request, null when the process already failed
     */
    public Object[] startLogProcessNoProgressBar()
    {
        LOG.enter("startLogProcessNoProgressBar");
        // This gives null when an earlier step failed, so no request is built for a process
        // already stopped.
        Object[] args = m_processOk ? getAgentStateArguments() : null;
        LOG.exit("startLogProcessNoProgressBar", args);
        return args;
    }

    /**
     * The agent state at the start of a process: the device must answer.
     */
    public void startProcessUpdate(int error, Integer agentState)
    {
        LOG.enter("startProcessUpdate", new Object[] {Integer.valueOf(error), agentState});
        if (error != 0)
        {
            abortProcess("Unable to get the state of the error log agent of the device.");
        }
        LOG.exit("startProcessUpdate");
    }

    /**
     * The transfers the device offers: the screen needs FTP pull.
     */
    public void updateScreenDeviceXferTypeTable(int error, Integer[] index, Integer[] protocol, Integer[] direction)
    {
        LOG.enter("updateScreenDeviceXferTypeTable", new Object[] {Integer.valueOf(error), index, protocol, direction});
        // This is reset before each check, so an earlier answer never counts for this one.
        m_ftpPullSupported = false;
        if (error != 0 || protocol == null || direction == null)
        {
            abortProcess("Unable to get the status report from the device.");
        }
        else
        {
            // Only indexes present in both arrays are looked at, and one FTP pull row is enough.
            for (int i = 0; i < protocol.length && i < direction.length; i++)
            {
                if (protocol[i] != null && protocol[i].intValue() == FTP_PROTOCOL
                    && direction[i] != null && direction[i].intValue() == PULL_DIRECTION)
                {
                    m_ftpPullSupported = true;
                }
            }
            if (!m_ftpPullSupported)
            {
                abortProcess("The device does not offer its error logs over FTP.");
            }
        }
        LOG.exit("updateScreenDeviceXferTypeTable");
    }

    /**
     * @return true while the process runs and the device offers its logs over FTP
     */
    public boolean isDeviceFtpPullProtocolSupported()
    {
        return m_processOk && m_ftpPullSupported;
    }

    /**
     * The error logs the device supports: they fill the choice of logs.
     */
    public void updateDeviceSupportedErrorLogs(int error, Integer[] fileType, String[] name, Integer[] parseType,
                                               Integer[] translationFile, Integer[] compression, Integer[] xferIndex,
                                               String[] fileTypeName, Integer numOfEntries)
    {
        LOG.enter("updateDeviceSupportedErrorLogs", new Object[] {Integer.valueOf(error), fileType, name});
        // An empty list is refused because it would leave no log to select.
        if (error != 0 || fileType == null || name == null || fileTypeName == null || fileType.length == 0)
        {
            abortProcess("Unable to get the error logs supported by the device.");
        }
        else
        {
            // This keeps the chosen log across a refresh by clamping the old index to the new
            // list. For example, index 3 with two logs becomes 1, and -1 (nothing chosen) becomes
            // 0.
            int selected = Math.max(m_logTypeCombo.getSelectedIndex(), 0);
            // These are used by the same index as the combo items. A shorter array makes
            // getInstanceId or getDeviceFilePath give null for the later items.
            m_logFileTypes = fileType;
            m_logFileNames = name;
            m_logTypeCombo.removeAllItems();
            for (String typeName : fileTypeName)
            {
                m_logTypeCombo.addItem(typeName);
            }
            m_logTypeCombo.setSelectedIndex(Math.min(selected, fileTypeName.length - 1));
        }
        LOG.exit("updateDeviceSupportedErrorLogs");
    }

    // ---------------------------------------------------------------- log agent

    public boolean isAgentStateIdle()
    {
        return waitForAgentState(AGENT_IDLE);
    }

    public boolean isAgentStateBuildComplete()
    {
        return waitForAgentState(AGENT_BUILD_COMPLETE);
    }

    public boolean isAgentStateTransfering()
    {
        return waitForAgentState(AGENT_TRANSFERRING);
    }

    public boolean isAgentStateCleared()
    {
        return waitForAgentState(AGENT_CLEARED);
    }

    public Object[] getBuildCmdArguments()
    {
        return getCommandArguments(BUILD_COMMAND);
    }

    public Object[] getTransferCmdArguments()
    {
        return getCommandArguments(TRANSFER_COMMAND);
    }

    public Object[] getIdleCmdArguments()
    {
        return getCommandArguments(IDLE_COMMAND);
    }

    public Object[] getClearLogCmdArguments()
    {
        return getCommandArguments(CLEAR_COMMAND);
    }

    public void buildCmdUpdate(int error)
    {
        LOG.enter("buildCmdUpdate", Integer.valueOf(error));
        if (error != 0)
        {
            abortProcess("Unable to build the error log on the device.");
        }
        LOG.exit("buildCmdUpdate");
    }

    public void transferCmdUpdate(int error)
    {
        LOG.enter("transferCmdUpdate", Integer.valueOf(error));
        if (error != 0)
        {
            abortProcess("Unable to start the transfer of the error log on the device.");
        }
        LOG.exit("transferCmdUpdate");
    }

    /**
     * @return {local file, device file} of the FTP transfer of the selected log
     */
    public Object[] getDeviceFilePath()
    {
        LOG.enter("getDeviceFilePath");
        int selected = m_logTypeCombo.getSelectedIndex();
        Object[] args = null;
        if (selected >= 0 && selected < m_logFileNames.length)
        {
            String source = m_logFileNames[selected];
            args = new Object[] {getLocalFile(source).getPath(), source};
        }
        LOG.exit("getDeviceFilePath", args);
        return args;
    }

    /**
     * Shows the log got over FTP, translated by the device's DTD, and saves it when asked.
     */
    public void ftpGetErrorLogUpdate(int error)
    {
        LOG.enter("ftpGetErrorLogUpdate", Integer.valueOf(error));
        if (error != 0)
        {
            abortProcess("Unable to transfer the error log from the device.");
        }
        else
        {
            try
            {
                // A CSSException from getDtdFile stops the process the same way a failed display
                // does.
                ErrorLogUtilities.getDtdFile();
                showLog(getLocalFile(m_logFileNames[m_logTypeCombo.getSelectedIndex()]));
            }
            catch (CSSException e)
            {
                LOG.error("ftpGetErrorLogUpdate - " + e.getMessage());
                abortProcess("Unable to display the error log of the device.");
            }
        }
        LOG.exit("ftpGetErrorLogUpdate");
    }

    /**
     * The end of a process: the agent is idle again.
     */
    public void idleCmdUpdate(int error)
    {
        LOG.enter("idleCmdUpdate", Integer.valueOf(error));
        if (error != 0)
        {
            abortProcess("Unable to set the error log agent of the device to idle.");
        }
        // The window is unlocked on either outcome; after a failure abortProcess has already
        // unlocked it once.
        endProcess();
        LOG.exit("idleCmdUpdate");
    }

    // ---------------------------------------------------------------- clear

    /**
     * @return true when the user confirms clearing the selected log
     */
    public boolean confirmClearLogs()
    {
        ConfirmationPopup confirm = new ConfirmationPopup();
        confirm.display("Clear the " + m_logTypeCombo.getSelectedItem() + " of the device?");
        return confirm.getStatus();
    }

    public void clearCommandUpdate(int error)
    {
        LOG.enter("clearCommandUpdate", Integer.valueOf(error));
        // There is no endProcess on success, because clearing ends in clearLogIdleCmdUpdate.
        if (error != 0)
        {
            abortProcess("Unable to clear the error log of the device.");
            // back to idle
            m_genericListener.notifyGuiListener();
        }
        LOG.exit("clearCommandUpdate");
    }

    /**
     * The end of clearing: the log shown is emptied.
     */
    public void clearLogIdleCmdUpdate(int error)
    {
        LOG.enter("clearLogIdleCmdUpdate", Integer.valueOf(error));
        if (error != 0)
        {
            abortProcess("Unable to set the error log agent of the device to idle.");
        }
        else
        {
            // The table is emptied only on success; if the agent could not be set idle, the log
            // shown stays.
            m_logTable.setModel(StatusReportTableModel.clearTable((StatusReportTableModel) m_logTable.getModel()));
            m_headerValue.setText(" ");
        }
        endProcess();
        LOG.exit("clearLogIdleCmdUpdate");
    }

    // ---------------------------------------------------------------- save

    /**
     * Saves the log: the one shown when there is one (m_saveExtLogBtn), else one got from the
     * device first (m_saveIntLogBtn).
     *
     * @return false: the button sends no command itself
     */
    public boolean setSaveBtnType()
    {
        // The row count decides which rule chain runs: a log that is shown is written as it is,
        // and no rows means getting one from the device first.
        if (m_logTable.getModel().getRowCount() > 0)
        {
            m_saveExtLogBtn.notifyGuiListener();
        }
        else
        {
            m_saveIntLogBtn.notifyGuiListener();
        }
        return false;
    }

    /**
     * @return true when the user chose the file to save the log got next to
     */
    public boolean isFileNameSelected()
    {
        // This is kept until showLog writes it. abortProcess and initialize clear it, so a failed
        // get writes nothing.
        m_saveFile = chooseFile();
        return m_saveFile != null;
    }

    /**
     * Saves the log shown to a file the user chooses.
     *
     * @return false: no command follows
     */
    public boolean writeLogToFile()
    {
        File file = chooseFile();
        if (file != null)
        {
            writeLog(file);
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    private void startProcess(boolean showProgress)
    {
        // Every process starts with m_processOk true, and its steps run until abortProcess sets it
        // false.
        m_processOk = true;
        m_window.lockWindow();
        if (showProgress)
        {
            m_progressBar.setIndeterminate(true);
            m_progressBar.setVisible(true);
        }
    }

    private void endProcess()
    {
        m_progressBar.setIndeterminate(false);
        m_progressBar.setVisible(false);
        m_window.unlockWindow();
    }

    /**
     * Stops the running process: its later steps do not run. Only its first failure is shown.
     */
    private void abortProcess(String message)
    {
        LOG.warn("abortProcess - " + message);
        // Only the first failure of a process pops up. A later step that fails in the same process
        // is only logged.
        boolean wasOk = m_processOk;
        m_processOk = false;
        // This stops a failed get from leaving a file for the next successful one to write.
        m_saveFile = null;
        endProcess();
        if (wasOk)
        {
            popupError(message);
        }
    }

    /**
     * @return the instance suffix of the selected log in the agent table, null when none is
     */
    private String getInstanceId()
    {
        int selected = m_logTypeCombo.getSelectedIndex();
        // The suffix is "." and the file type, for example ".3" for type 3.
        return (selected >= 0 && selected < m_logFileTypes.length) ? "." + m_logFileTypes[selected] : null;
    }

    private Object[] getAgentStateArguments()
    {
        String instanceId = getInstanceId();
        // This has the same shape as a command's arguments, with null in place of the command.
        return (instanceId == null) ? null : new Object[] {instanceId, null};
    }

    /**
     * @return {instance, command} of a command to the log agent, null when no log is selected
     */
    private Object[] getCommandArguments(int command)
    {
        String instanceId = getInstanceId();
        // The command is passed as text, for example "2" for BUILD_COMMAND.
        return (instanceId == null) ? null : new Object[] {instanceId, Integer.toString(command)};
    }

    /**
     * Asks the agent state until it is the one waited for.
     *
     * @return true when it is; false when the process already failed or the agent does not
     *         get there (the process fails then)
     */
    private boolean waitForAgentState(int state)
    {
        LOG.enter("waitForAgentState", Integer.valueOf(state));
        boolean reached = false;
        // At most 20 asks 500 ms apart, about 9.5 s of sleeping before giving up. The loop stops
        // at once when the process fails.
        for (int i = 0; m_processOk && !reached && i < AGENT_POLL_COUNT; i++)
        {
            // There is no sleep before the first ask, so a state already reached costs no wait.
            if (i > 0)
            {
                try
                {
                    Thread.sleep(AGENT_POLL_INTERVAL);
                }
                catch (InterruptedException e)
                {
                    // The interrupt flag is set again and waiting stops, so the process then fails
                    // below as not answering.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            DataObject reply = m_screenMaker.getCmdHandler().processSyncRequest(GET_AGENT_STATE_KEY,
                getAgentStateArguments());
            // Parameter 1 is the agent state. Any failure to read it ends the process, and the
            // loop stops because m_processOk is now false.
            Object value = (reply == null) ? null : reply.getParameterValue(1);
            if (reply == null || reply.getError() != 0 || value == null)
            {
                abortProcess("Unable to get the state of the error log agent of the device.");
            }
            else
            {
                // The value's text is compared, for example "3" meets AGENT_BUILD_COMPLETE.
                reached = CSSUtilities.parseInt(value.toString(), -1) == state;
            }
        }
        // Only running out of asks reaches this, because a failed request has already shown its
        // own message.
        if (m_processOk && !reached)
        {
            abortProcess("The error log agent of the device does not answer the request.");
        }
        LOG.exit("waitForAgentState", Boolean.valueOf(reached));
        return reached;
    }

    /**
     * @return where the device file is got to: the temporary directory, where its DTD is too
     */
    private static File getLocalFile(String deviceFile)
    {
        // Only the last name of the device path is kept, and the file goes in the temporary
        // directory.
        return new File(PathConstants.CSS_TEMPDIR_CHAIN.toString(), new File(deviceFile).getName());
    }

    private void showLog(File logFile)
    {
        ErrorLogsDataHandler handler = new ErrorLogsDataHandler();
        int result = handler.parseErrorLogFile(logFile.getPath());
        // an entry the DTD does not translate is added to it once
        if (result == ErrorLogsDataHandler.RECOVERABLE_ERROR && handler.recoverDtdFile() != -2)
        {
            // Any result of recoverDtdFile except -2 leads to one more parse with a fresh handler,
            // and there is only one retry.
            handler = new ErrorLogsDataHandler();
            result = handler.parseErrorLogFile(logFile.getPath());
        }
        // Any nonzero result, first parse or retry, stops the process and leaves the table as it
        // was.
        if (result != 0)
        {
            abortProcess("Unable to display the error log of the device.");
            return;
        }
        StatusReportTableModel model = StatusReportTableModel.setTableNewValues(handler.getParsedTableData());
        model.setHeaderInfo(handler.getHeaderInfo().trim());
        m_logTable.setModel(model);
        // An empty header is shown as a space, as in initialize, so the label keeps its row
        // height.
        m_headerValue.setText(model.getHeaderInfo().isEmpty() ? " " : model.getHeaderInfo());
        if (m_saveFile != null)
        {
            // The file is forgotten once written, so a later refresh does not overwrite it.
            writeLog(m_saveFile);
            m_saveFile = null;
        }
    }

    private File chooseFile()
    {
        JFileChooser chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
        if (chooser.showSaveDialog(m_window) != JFileChooser.APPROVE_OPTION)
        {
            return null;
        }
        File file = chooser.getSelectedFile();
        // A file that isValidLogFile refuses gives null, and nothing is written.
        return CSSUtilities.isValidLogFile(file, m_errorPopup) ? file : null;
    }

    /**
     * Writes the log shown as text: its header, the column names and a line a row.
     */
    private void writeLog(File file)
    {
        StatusReportTableModel model = (StatusReportTableModel) m_logTable.getModel();
        // FileWriter replaces an existing file and uses the platform's default encoding.
        try (Writer out = new FileWriter(file))
        {
            out.write("Device Date and Time: " + m_dateTimeValue.getText() + "\n");
            out.write(m_logTypeCombo.getSelectedItem() + ": " + m_headerValue.getText().trim() + "\n");
            for (int column = 0; column < model.getColumnCount(); column++)
            {
                out.write(((column > 0) ? " | " : "") + model.getColumnName(column));
            }
            out.write("\n");
            for (int row = 0; row < model.getRowCount(); row++)
            {
                for (int column = 0; column < model.getColumnCount(); column++)
                {
                    out.write(((column > 0) ? " | " : "") + model.getValueAt(row, column));
                }
                out.write("\n");
            }
        }
        catch (IOException e)
        {
            LOG.error("writeLog - " + file, e);
            // A failed write is only shown; it does not abort a process that showLog may be
            // running in.
            popupError("Unable to write the log file " + file.getPath());
        }
    }
}
