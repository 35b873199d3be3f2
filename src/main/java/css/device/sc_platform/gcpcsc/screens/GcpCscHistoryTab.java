/*
 * Shows a four-column history table (time, object name, state, cause) for the GCP/CSC status
 * screen and can mirror each entry to a user-chosen log file. The owning status panel supplies
 * entries through updateGcpCscHistoryTable, which formats the time, fills the table and, when
 * logging is active, writes a tab-separated line to the file. The Start/Stop button's own text
 * decides what the next click does, and m_log holds the open Logger shared by the write and close
 * paths. The constructor must be followed by buildScreen before any other method, because the
 * table, buttons and window are only created there.
 */
package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.LogFileClosable;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.path.PathConstants;

public class GcpCscHistoryTab extends JPanel implements ActionListener, CssConstants, LogFileClosable
{
    private static final long serialVersionUID = 1L;
    /**
     * Button captions; actionPerformed compares the start/stop button's current text with
     * START_LOG to decide whether the next click opens or closes the log, so the caption is also
     * the logging state.
     */
    private final String START_LOG = "Start Log";
    private final String STOP_LOG = "Stop Log";
    private final String CLEAR_LOG = "Clear Log";

    //Logger for this class
    private static final CssLogger LOG = CssLogger.getCssLogger(GcpCscHistoryTab.class);

    private JTable m_table;
    private DefaultTableModel m_model;

    private JButton m_startStopLogBtn;
    private JButton m_clearLogBtn;
    /**
     * Set in buildScreen; popupError reads its visibility, so error paths need buildScreen to have
     * run first.
     */
    private UIInternalFrame m_window;
    private ErrorPopup m_errPopup = new ErrorPopup();
    /**
     * Open log file, or null until logging is first started; closeFile does not reset it to null,
     * so later checks also go through isLogEnabled.
     */
    private Logger m_log;

    /**
     * Two formatters with the same pattern: the device one is switched to GMT in the constructor
     * for times sent by the device, while the host one keeps the default zone for local
     * timestamps.
     */
    private SimpleDateFormat m_oDeviceDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    private SimpleDateFormat m_oHostDateFormatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");

    private GcpCscStatusPanel m_mainPanel;

    public GcpCscHistoryTab(final GcpCscStatusPanel gcpCscStatusPanel)
    {
        LOG.enter("GcpCscHistoryTab", new Object[]{gcpCscStatusPanel});
        m_mainPanel = gcpCscStatusPanel;

        // device times are formatted in GMT
        m_oDeviceDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        setLayout(new GridBagLayout());
        LOG.exit("GcpCscHistoryTab");
    }

    /**
     * Builds the panel: an empty top row, the scrolling table, then the button row, and registers
     * status-bar help for both buttons.
     */
    public void buildScreen(final UIInternalFrame i_window, final StatusBarListener statusBar)
    {
        LOG.enter("buildScreen", new Object[]{i_window, statusBar});
        m_window = i_window;
        int row = 0;
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1, 3));
        panel.add(new JLabel());

        GridBagAdder.add(this,
                         panel,
                         0,
                         row,
                         0.0,
                         0.0,
                         1,
                         1,
                         17,
                         1,
                         0,
                         0,
                         0,
                         0,
                         0);
        row++;

        JLabel filler = new JLabel();
        filler.setPreferredSize(new Dimension(50, 15));
        JLabel filler2 = new JLabel();
        filler2.setPreferredSize(new Dimension(50, 15));

        // The table starts with one all-empty row; updateGcpCscHistoryTable treats an empty first
        // cell as "this row is free" and fills it before appending new rows.
        Object[][] data =
        {
            {
                "", "", "", ""
            }
        };
        String[] headers =
        {
            "Date/Time", "Object Name", "State", "Cause"
        };

        m_model = new DefaultTableModel(data, headers);

        m_table = new JTable(m_model);

        // With auto-resize off the column widths set below add to 125+85+85+140 = 435 pixels,
        // wider than the 400-pixel scroller, so the table scrolls horizontally rather than
        // squeezing columns.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.getTableHeader().setReorderingAllowed(false);

        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);

        JScrollPane scroller = new JScrollPane(m_table);
        scroller.setPreferredSize(new Dimension(400, 250));
        GridBagAdder.add(this,
                         scroller,
                         0,
                         row,
                         1.0,
                         1.0,
                         4,
                         4,
                         17,
                         1,
                         0,
                         0,
                         0,
                         0,
                         0);
        ((JTextField) m_table.getCellEditor(0, 0)
                             .getTableCellEditorComponent(m_table, null, true, 0, 0))
            .setEnabled(false);
        ((JTextField) m_table.getCellEditor(0, 0)
                             .getTableCellEditorComponent(m_table, null, true, 0, 1))
            .setEnabled(false);
        ((JTextField) m_table.getCellEditor(0, 0)
                             .getTableCellEditorComponent(m_table, null, true, 0, 2))
            .setEnabled(false);
        ((JTextField) m_table.getCellEditor(0, 0)
                             .getTableCellEditorComponent(m_table, null, true, 0, 3))
            .setEnabled(false);

        // Disables the text field that the cell editor hands out for each of the four columns, so
        // the shown history cannot be typed over.
        TableColumn vin = m_table.getColumnModel().getColumn(0);
        // Set the tooltip for the column header
        setTableTooltips(vin);

        // Applies the fixed widths per column index; clearGcpCscHistoryTable repeats this because
        // installing a new model rebuilds the columns and drops these settings.
        for (int i = 0; i < headers.length; i++)
        {
            if (i == 0)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(125);
                column.setPreferredWidth(125);
                column.setMinWidth(125);
            }
            else if (i == 1)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            }
            else if (i == 2)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            }
            else if (i == 3)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(140);
                column.setPreferredWidth(140);
                column.setMinWidth(140);
            }
        }

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridLayout(1, 4));
        buttonPanel.add(filler);

        m_startStopLogBtn = new JButton(START_LOG);
        m_startStopLogBtn.addActionListener(this);
        m_startStopLogBtn.setToolTipText("Starts/Stops the storing of event logs.");
        buttonPanel.add(m_startStopLogBtn);

        buttonPanel.add(filler2);

        m_clearLogBtn = new JButton(CLEAR_LOG);
        m_clearLogBtn.addActionListener(this);
        m_clearLogBtn.setToolTipText("Clears the entries in the displayed table.");
        buttonPanel.add(m_clearLogBtn);
        statusBar.registerComponent(m_clearLogBtn, "Click this button to clear the entries in the displayed table.");
        statusBar.registerComponent(m_startStopLogBtn, "Click this button to start/stop the storing of event logs.");

        // The button panel is placed at row 7, below the rows taken by the scroller.
        GridBagAdder.add(this,
                         buttonPanel,
                         0,
                         7,
                         0.0,
                         0.0,
                         1,
                         1,
                         17,
                         1,
                         0,
                         0,
                         0,
                         0,
                         0);
        LOG.exit("buildScreen");
    }

    /**
    * initializes the screen
    */
    public void initialize()
    {
        LOG.enter("initialize");
        // clear the table
        clearGcpCscHistoryTable();
        LOG.exit("initialize");
    }

    /**
     * Clears the table by swapping in a fresh model with a single blank row rather than deleting
     * rows, then reapplies header tooltips and column widths to the columns JTable rebuilds for
     * the new model. The log file is left untouched.
     */
    public void clearGcpCscHistoryTable()
    {
        LOG.enter("clearGcpCscHistoryTable");
        Object[][] data =
        {
            {
                "", "", "", ""
            }
        };
        String[] headers =
        {
            "Date/Time", "Object Name", "State", "Cause"
        };

        m_model = new DefaultTableModel(data, headers);

        m_table.setModel(m_model);

        TableColumn vin = m_table.getColumnModel().getColumn(0);

        // Set the tooltip for the column header
        setTableTooltips(vin);

        for (int i = 0; i < headers.length; i++)
        {
            if (i == 0)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(125);
                column.setPreferredWidth(125);
                column.setMinWidth(125);
            }
            else if (i == 1)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            }
            else if (i == 2)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(85);
                column.setPreferredWidth(85);
                column.setMinWidth(85);
            }
            else if (i == 3)
            {
                TableColumn column = m_table.getColumnModel().getColumn(i);

                column.setMinWidth(140);
                column.setPreferredWidth(140);
                column.setMinWidth(140);
            }
        }
        LOG.exit("clearGcpCscHistoryTable");
    }

    /** process actions from screen buttons */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        LOG.enter("actionPerformed", new Object[]{event});
        // Any event not from the clear button is taken as a click on the start/stop button.
        if (event.getSource() == m_clearLogBtn)
        {
            // clearButton was pressed - clear the history table
            clearGcpCscHistoryTable();
        }
        else if (START_LOG.equals(m_startStopLogBtn.getText()))
        {
            // The save dialog opens in the CSS logs folder; cancelling, or a file rejected by
            // isValidLogFile, leaves logging off and the caption unchanged.
            JFileChooser dlg = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
            if (dlg.showSaveDialog(m_window) == JFileChooser.APPROVE_OPTION)
            {
                File file = dlg.getSelectedFile();
                if (CSSUtilities.isValidLogFile(file, m_errPopup))
                {
                    try
                    {
                        // The caption changes to STOP_LOG and the main panel is told to start
                        // writing only after the Logger opens and the header line is written.
                        m_log = new Logger(file);
                        Date date = new Date();
                        String timeStamp = m_oHostDateFormatter.format(date);
                        m_log.write("Start Log Time is: " + timeStamp + "\n");
                        m_startStopLogBtn.setText(STOP_LOG);
                        m_mainPanel.startWriteToFile();
                    }
                    catch (IOException eIO)
                    {
                        // unable to create file for writing -> popup message box
                        LOG.info("Unable to create file for writing", eIO);
                        m_errPopup.display(-327859);
                        // closeFile(false) shows the error popup if the window is visible and
                        // resets the caption to START_LOG; if the Logger constructor threw, m_log
                        // still holds whatever it held before this click.
                        closeFile(false);
                    }
                    catch (Exception e)
                    {
                        // unable to create file -> popup message box
                        LOG.info("Unable to create file", e);
                        m_errPopup.display(-327860);
                        closeFile(false);
                    }
                }
            }
        }
        else
        {
            closeFile(true);
        }
        LOG.exit("actionPerformed");
    }

    /**
     * Ends logging. With writeFooter true it appends a "Stop Log Time" line before closing; with
     * false it shows the error popup and closes quietly, logging any close failure. Both paths
     * leave the caption at START_LOG, and with no log open only the caption is reset.
     */
    public void closeFile(final boolean writeFooter)
    {
        LOG.enter("closeFile", new Object[]{Boolean.toString(writeFooter)});
        if (m_log != null)
        {
            if (writeFooter)
            {
                try
                {
                    Date date = new Date();
                    String timeStamp = m_oHostDateFormatter.format(date);
                    m_log.write("Stop Log Time is: " + timeStamp + "\n");
                    m_log.close();
                }
                catch (IOException e)
                {
                    popupError(-327859);
                    LOG.info("Unable to close file for writing", e);
                }
            }
            else
            {
                popupError(-327859);
                try
                {
                    m_log.close();
                }
                catch (IOException e)
                {
                    LOG.info("Unable to close file for writing", e);
                }
            }
        }
        m_startStopLogBtn.setText(START_LOG);
        LOG.exit("closeFile");
    }

    /**
     *
     * @see css.device.common.util.LogFileClosable#closeFile()
     **/
    @Override
    public void closeFile()
    {
        LOG.enter("closeFile");
        closeFile(true);
        LOG.exit("closeFile");
    }

    /** add an entry to the history table and the log file */
    public void updateGcpCscHistoryTable(final String time,
                                         final String objectName,
                                         final String state,
                                         final String cause)
    {
        // Adds one history entry to the table and, when logging, to the file.
        LOG.enter("updateGcpCscHistoryTable", new Object[]{time, objectName, state, cause});
        String currentTime = "";
        // The device time is taken as whole seconds; appending "000" turns it into milliseconds,
        // so "90" becomes 90000 ms, 90 seconds past the epoch, printed in GMT. An empty string
        // becomes "000" and parses as zero, while null or any non-numeric text throws and falls
        // back to the host clock.
        String orig = time + "000";

        try
        {
            Long longVal = new Long(orig);
            Date date = new Date(longVal);
            currentTime = m_oDeviceDateFormatter.format(date);
        }
        catch (NumberFormatException e1)
        {
            //No valid time provided, grab the host time
            LOG.info("Couldn't get time. Using current time", e1);
            Date date = new Date();
            currentTime = m_oHostDateFormatter.format(date);
        }

        if (m_log != null && m_log.isLogEnabled())
        {
            try
            {
                // File line format: time, object name, state and cause separated by tabs, flushed
                // at once so each entry reaches the file as it arrives.
                String str = currentTime + "\t" + objectName + "\t" + state + "\t" + cause + "\n";
                m_log.write(str);
                m_log.flush();
            }
            catch (IOException e)
            {
                popupError(-327859);
                // A write failure only resets the caption to START_LOG; the Logger is not closed
                // here.
                m_startStopLogBtn.setText(START_LOG);
                LOG.info("Unable to write to File", e);
            }
        }

        // Does m_table have a row which is empty, so use it? Otherwise add another row.
        if (((String) m_table.getValueAt(0, 0)).equals("")) //we are at 1st row
        {
            m_table.setValueAt(currentTime, 0, 0);
            m_table.setValueAt(objectName, 0, 1);
            m_table.setValueAt(state, 0, 2);
            m_table.setValueAt(cause, 0, 3);
        }
        else
        {
            m_model.addRow(new Object[]
            {
                currentTime, objectName, state, cause
            });
            m_table.setModel(m_model);
        }
        LOG.exit("updateGcpCscHistoryTable");
    }

    /**
     * Dumps the whole table to the open log file: a title line, a header line, then one line per
     * row with a tab after every cell. For example a row A, B, C, D writes "A\tB\tC\tD\t\n", and a
     * freshly cleared table writes one line of four tabs. Nothing is written when logging is off.
     */
    public void writeToFile()
    {
        LOG.enter("writeToFile");
        String returnString = "Object Name: History Screen\n";

        returnString += "Time/Date\tObject Name\tState\tCause\n";

        for (int i = 0; i < m_table.getRowCount(); i++)
        {
            for (int x = 0; x < m_table.getColumnCount(); x++)
            {
                returnString += (m_table.getValueAt(i, x)) + "\t";
            }

            returnString += "\n";
        }
        appendString(returnString);
        LOG.exit("writeToFile");
    }

    /**
     * Writes and flushes the text only when a log is open and enabled; a write failure closes the
     * file without a footer and shows the error popup.
     */
    public void appendString(final String str)
    {
        LOG.enter("appendString", new Object[]{str});
        if (m_log != null && m_log.isLogEnabled())
        {
            try
            {
                m_log.write(str);
                m_log.flush();
            }
            catch (IOException e)
            {
                LOG.info("Unable to write to File", e);
                closeFile(false);
            }
        }
        LOG.exit("appendString");
    }

    /**
     * True only when m_log exists and reports logging enabled, so a Logger that was closed still
     * counts as closed when its isLogEnabled reports false.
     */
    @Override
    public boolean isFileOpen()
    {
        LOG.enter("isFileOpen");
        boolean open = false;
        if (m_log != null && m_log.isLogEnabled())
        {
            open = true;
        }
        else
        {
            open = false;
        }
        LOG.exit("isFileOpen", Boolean.toString(open));
        return open;
    }

    /**
     * Shows the numbered error only when the owning window is visible, so background writes with
     * the window hidden fail silently except for the debug log.
     */
    private void popupError(final int popupCases)
    {
        if ((m_window.isVisible()))
        {
            m_errPopup.display(popupCases);
        }
    }

    /**
     * Set a tooltip for each column header
     * @param vin the first column of the table
     */
    private void setTableTooltips(final TableColumn vin)
    {
        LOG.enter("setTableTooltips", new Object[]{vin});
        TableCellRenderer renderer = vin.getHeaderRenderer();

        if (renderer instanceof DefaultTableCellRenderer)
        {
            ((DefaultTableCellRenderer) renderer).setToolTipText("Date/Time");
        }

        renderer = m_table.getColumnModel().getColumn(1).getHeaderRenderer();

        if (renderer instanceof DefaultTableCellRenderer)
        {
            ((DefaultTableCellRenderer) renderer).setToolTipText("Object Name");
        }

        renderer = m_table.getColumnModel().getColumn(2).getHeaderRenderer();

        if (renderer instanceof DefaultTableCellRenderer)
        {
            ((DefaultTableCellRenderer) renderer).setToolTipText("State");
        }

        renderer = m_table.getColumnModel().getColumn(3).getHeaderRenderer();

        if (renderer instanceof DefaultTableCellRenderer)
        {
            ((DefaultTableCellRenderer) renderer).setToolTipText("Cause");
        }

        m_table.repaint();
        LOG.exit("setTableTooltips");
    }
}
