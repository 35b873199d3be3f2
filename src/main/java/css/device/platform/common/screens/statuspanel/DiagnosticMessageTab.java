package css.device.platform.common.screens.statuspanel;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.service.Rule;
import css.core.service.SessionIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.component.GenericListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.FileLogger;
import css.device.common.util.LogFileClosable;
import css.device.common.util.LoggerClosingHandler;
import css.device.platform.common.tables.BrCommonTranslationInfoRules;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.table.DefaultTableModel;

import pnm.util.path.PathConstants;

/**
 * Decoder Messages tab of the status panel (conventional base radios): chooses the type of
 * the decoder messages the device reports, lists them as they come and captures them to a
 * file on request.
 */
public class DiagnosticMessageTab extends DiagnosticMessagePanel implements LogFileClosable
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(DiagnosticMessageTab.class);

    /** the decoder message types, in the order of their values */
    private static final String[] TYPES = {"Disabled", "Enabled"};
    private static final int TYPE_DISABLED = 0;
    /** the sub-opcode of a decoder message among the real-time status items */
    private static final byte DECODER_MESSAGE = 52;
    /** the name of the text of a decoder message: the rest of the payload */
    private static final String DECODER_MESSAGE_TEXT = "X";

    /** runs the rule that disables the decoder messages */
    public GenericListener m_oGenericListener = new GenericListener();

    private final BrStatusPanelScreen m_screen;
    private final LoggerClosingHandler m_loggerClosingHandler = new LoggerClosingHandler("log_close_confirmation");
    private final SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    private FileLogger m_captureFile = null;

    /**
     * @param screen the status panel screen
     */
    public DiagnosticMessageTab(BrStatusPanelScreen screen)
    {
        m_screen = screen;
    }

    @Override
    public ComboBoxModel getTypesModel()
    {
        return new DefaultComboBoxModel<String>(TYPES);
    }

    /**
     * Clears the messages and shows the type as disabled.
     */
    public void initialize()
    {
        LOG.enter("initialize");
        ((DefaultTableModel) m_table.getModel()).setRowCount(0);
        // Selecting TYPE_DISABLED here only changes the combo box. Nothing is sent to the device.
        m_cmbTypes.setSelectedIndex(TYPE_DISABLED);
        LOG.exit("initialize");
    }

    /**
     * In service mode the device sends no decoder messages: the type is set to disabled and
     * cannot be changed.
     */
    public void setDecoderMessageTypeDisabledInServiceMode()
    {
        LOG.enter("setDecoderMessageTypeDisabledInServiceMode");
        boolean serviceMode = m_screen.isServiceMode();
        m_cmbTypes.setEnabled(!serviceMode);
        // The rule is run only when the selection actually changes. Repeated calls in service mode
        // send nothing more.
        if (serviceMode && m_cmbTypes.getSelectedIndex() != TYPE_DISABLED)
        {
            m_cmbTypes.setSelectedIndex(TYPE_DISABLED);
            m_oGenericListener.notifyGuiListener();
        }
        LOG.exit("setDecoderMessageTypeDisabledInServiceMode");
    }

    /**
     * Lists a decoder message of a real-time packet, and captures it when capturing.
     *
     * @return true when the packet is a decoder message
     */
    public boolean updateRealTimeData(Object data)
    {
        // Only a packet with the real-time status opcode and sub-opcode 52 is a decoder message.
        // Both must match row 5404 of BrCommonRealTimeStatusRules, or no message is ever listed.
        // Returning false leaves the packet to the caller.
        if (!(data instanceof FspRealTimeDataObject)
            || ((FspRealTimeDataObject) data).getOpCode() != BrCommonTranslationInfoRules.REAL_TIME_STATUS_OPCODE
            || ((FspRealTimeDataObject) data).getSubOpCode() != DECODER_MESSAGE)
        {
            return false;
        }
        try
        {
            // "X" names the whole rest of the payload as a byte array. A missing value is listed
            // as an empty message.
            byte[] text = (byte[]) ((RealTimeDataObject) data).getValue(DECODER_MESSAGE_TEXT);
            String message = (text == null) ? "" : new String(text).trim();
            String now = m_formatter.format(new Date());
            ((DefaultTableModel) m_table.getModel()).addRow(new Object[] {now, message});
            // The row is listed before the capture is tried, so a failed write still shows the
            // message.
            if (m_captureFile != null && !m_captureFile.appendString(now + " : " + message + "\n"))
            {
                // The status message is read before closeLogging, which sets m_captureFile to
                // null.
                LOG.warn("updateRealTimeData - " + m_captureFile.getStatusMessage());
                closeLogging();
                m_screen.popupError(-327859);
            }
        }
        catch (NotFoundException e)
        {
            LOG.error("updateRealTimeData - no message text", e);
        }
        // A decoder message without text is still reported as handled, so the packet is consumed.
        return true;
    }

    /**
     * Closes the capture file, after asking the user, when capturing.
     *
     * @return true when no capture is left open
     */
    public boolean closeLogIfCan()
    {
        return m_loggerClosingHandler.isLogClosed(this);
    }

    /**
     * Closes the capture file without asking.
     */
    public void closeLogging()
    {
        LOG.enter("closeLogging");
        if (m_captureFile != null)
        {
            if (!m_captureFile.stopLogging())
            {
                LOG.warn("closeLogging - " + m_captureFile.getStatusMessage());
            }
            // The file is dropped even when stopping fails, so isFileOpen turns false and no
            // further writes go to it.
            m_captureFile = null;
        }
        // The capture button is reset even when no file was open.
        setStartCapturing();
        LOG.exit("closeLogging");
    }

    @Override
    public boolean isFileOpen()
    {
        return (m_captureFile != null);
    }

    @Override
    public void closeFile()
    {
        closeLogging();
    }

    /**
     * Disables the decoder messages (5405 with type 0).
     */
    public class SetDiagnosticTypeToDisabled_Rule extends Rule
    {
        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = new Message();
            message.addParameter("sDiagnosticType", Byte.class, Byte.valueOf((byte) TYPE_DISABLED));
            message.setProtocolKey(5405);
            return message;
        }
    }

    /**
     * Sets the decoder message type chosen (5405).
     */
    public class SetDiagnosticType_Rule extends Rule
    {
        @Override
        public MessageIfc getMessage(SessionIfc session)
        {
            Message message = new Message();
            // The selected index is the type value sent, so the order of TYPES must follow the
            // device values: 0 disabled, 1 enabled.
            message.addParameter("sDiagnosticType", Byte.class, Byte.valueOf((byte) m_cmbTypes.getSelectedIndex()));
            message.setProtocolKey(5405);
            return message;
        }

        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            if (errorCode != 0)
            {
                LOG.warn("SetDiagnosticType_Rule - error " + errorCode);
                m_screen.popupError("Unable to set the decoder message type.");
            }
            // A non-zero error code shows a popup and reports the rule as failed.
            return (errorCode == 0);
        }
    }

    /**
     * Starts capturing the messages to a file the user chooses, or stops capturing.
     */
    public class Capture_Rule extends Rule
    {
        @Override
        public boolean update(SessionIfc session, int errorCode, MessageIfc response)
        {
            // The same rule toggles: while capturing, it stops and opens no chooser.
            if (m_captureFile != null)
            {
                closeLogging();
                return true;
            }
            JFileChooser chooser = new JFileChooser(PathConstants.CSS_LOGS_CHAIN.toString());
            if (chooser.showSaveDialog(m_window) != JFileChooser.APPROVE_OPTION)
            {
                // A cancelled dialog leaves capturing off.
                return false;
            }
            File file = chooser.getSelectedFile();
            if (!CSSUtilities.isValidLogFile(file, new ErrorPopup()))
            {
                return false;
            }
            FileLogger capture = new FileLogger(file);
            // The file is kept only when both the start and the header line succeed.
            if (!capture.startLogging()
                || !capture.appendString("  START CAPTURE TIME  : " + m_formatter.format(new Date()) + "\n"))
            {
                LOG.warn("Capture_Rule - " + capture.getStatusMessage());
                m_screen.popupError(-327859);
                return false;
            }
            // The file is assigned only after a successful start, so updateRealTimeData never
            // writes to a half-started capture.
            m_captureFile = capture;
            setStopCapturing();
            return true;
        }
    }
}
