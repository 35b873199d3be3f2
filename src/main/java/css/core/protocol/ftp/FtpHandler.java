package css.core.protocol.ftp;

import java.awt.GridLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.PasswordAuthentication;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.appservices.cs.ConnectionService;
import css.core.service.DataObject;
import css.core.service.ProtocolHandlerIfc;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import pnm.util.EngineUtilities;

/**
 * The FTP protocol of the device link: the protocol key is the FTP operation of
 * {@link CssConstants}. Open (1), get (3) and close (2) work on one session; get (7) opens,
 * gets and closes at once. A get copies the device file "source" to the local file
 * "destination". The device is {@link ConnectionInfoObject#getIpAddress()} on the port of the
 * setting css.ftpPort (default 21); the login is {@link ConnectionInfoObject#getFtpCredentials()},
 * anonymous when there is none; when the device refuses it, the user is asked for one.
 */
public final class FtpHandler implements ProtocolHandlerIfc, CssConstants
{
    private static final CssLogger LOG = CssLogger.getCssLogger(FtpHandler.class);
    private static final FtpHandler INSTANCE = new FtpHandler();

    /** the device cannot be reached */
    private static final int CONNECT_ERROR = -1;
    /** the device refused the login */
    private static final int LOGIN_ERROR = -2;
    /** the file could not be copied (e.g. no such file on the device) */
    private static final int TRANSFER_ERROR = -3;
    /** no session is open */
    private static final int NO_SESSION_ERROR = -4;
    /** an operation this handler does not carry out */
    private static final int UNSUPPORTED_ERROR = -5;

    private FTPClient m_client;

    private FtpHandler()
    {
    }

    public static FtpHandler getInstance()
    {
        return INSTANCE;
    }

    /**
     * Synchronized because the single instance shares one FTPClient, so only one session and one
     * operation run at a time.
     */
    @Override
    public synchronized DataObject doOperation(DataObject dataObject)
    {
        int error;
        switch (dataObject.getProtocolKey())
        {
            case FTP_OPEN_SESSION_OPERATION:
                error = open();
                break;
            case FTP_GET_SESSION_OPERATION:
                // A session get (3) without an earlier open (1) does no transfer and reports -4.
                error = (m_client == null) ? NO_SESSION_ERROR : get(dataObject);
                break;
            case FTP_CLOSE_SESSION_OPERATION:
                close();
                error = 0;
                break;
            case FTP_GET_OPERATION:
                error = open();
                if (error == 0)
                {
                    error = get(dataObject);
                    // The one-shot get closes its session whether or not the copy worked.
                    close();
                }
                break;
            default:
                LOG.error("doOperation - unsupported FTP operation " + dataObject.getProtocolKey());
                error = UNSUPPORTED_ERROR;
        }
        dataObject.setError(error);
        return dataObject;
    }

    private int open()
    {
        // Opening drops any session still open, so the session of an earlier open (1) ends here.
        close();
        String address = ConnectionInfoObject.getIpAddress();
        if (address == null)
        {
            LOG.error("open - no device address");
            return CONNECT_ERROR;
        }
        PasswordAuthentication login = ConnectionInfoObject.getFtpCredentials();
        FTPClient client = new FTPClient();
        try
        {
            // A missing or non-numeric css.ftpPort setting gives 21.
            client.connect(address, Integer.getInteger("css.ftpPort", 21).intValue());
            // The TCP connection can succeed while the server's greeting is not a 2xx reply; that
            // counts as unreachable.
            if (!FTPReply.isPositiveCompletion(client.getReplyCode()))
            {
                client.disconnect();
                return CONNECT_ERROR;
            }
            boolean loggedIn = (login == null) ? client.login("anonymous", "css@")
                : client.login(login.getUserName(), new String(login.getPassword()));
            // The user is asked only once per open. A login accepted from the dialog is kept for
            // later opens. A refused one clears the stored login, so the next open tries anonymous
            // first.
            if (!loggedIn && (login = askLogin(address)) != null)
            {
                loggedIn = client.login(login.getUserName(), new String(login.getPassword()));
                ConnectionInfoObject.setFtpCredentials(loggedIn ? login : null);
            }
            if (!loggedIn)
            {
                LOG.warn("open - the device " + address + " refused the login");
                client.disconnect();
                return LOGIN_ERROR;
            }
            // Passive mode has the client open the data connections. Binary type copies the file's
            // bytes unchanged.
            client.enterLocalPassiveMode();
            client.setFileType(FTP.BINARY_FILE_TYPE);
        }
        catch (IOException e)
        {
            LOG.error("open - cannot reach the device " + address, e);
            return CONNECT_ERROR;
        }
        // The session is kept only after connect, login and setup all succeeded; a failed open
        // leaves none, since the close above already cleared it.
        m_client = client;
        return 0;
    }

    private int get(DataObject dataObject)
    {
        Object source = dataObject.getParameterValue(FTP_SOURCE_ARG);
        Object destination = dataObject.getParameterValue(FTP_DESTINATION_ARG);
        if (source == null || destination == null)
        {
            return TRANSFER_ERROR;
        }
        File file = new File(destination.toString());
        boolean copied;
        // Creating the stream creates or truncates the destination before any byte arrives.
        try (OutputStream out = new FileOutputStream(file))
        {
            copied = m_client.retrieveFile(source.toString(), out);
        }
        catch (IOException e)
        {
            LOG.error("get - cannot copy " + source + " to " + file, e);
            copied = false;
        }
        if (!copied)
        {
            LOG.warn("get - " + source + " not copied: " + m_client.getReplyString());
            // A failed copy removes the destination, so no partial file is left behind.
            file.delete();
            return TRANSFER_ERROR;
        }
        return 0;
    }

    private void close()
    {
        if (m_client == null)
        {
            return;
        }
        try
        {
            m_client.logout();
            m_client.disconnect();
        }
        catch (IOException e)
        {
            LOG.warn("close - " + e);
        }
        // The session is forgotten even when logout or disconnect failed.
        m_client = null;
    }

    /**
     * Asks the user for the device's FTP login; the connection's protocol listener records
     * whether the user cancelled.
     *
     * @return the login, null when the user cancelled
     */
    private static PasswordAuthentication askLogin(String address)
    {
        JTextField user = new JTextField(12);
        JPasswordField password = new JPasswordField(12);
        JPanel panel = new JPanel(new GridLayout(2, 2, 4, 4));
        panel.add(new JLabel("User"));
        panel.add(user);
        panel.add(new JLabel("Password"));
        panel.add(password);
        boolean confirmed = JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(
            EngineUtilities.getMainApplicationWindow(), panel, "Login to " + address, JOptionPane.OK_CANCEL_OPTION);
        // The listener learns of a cancel before the login is retried or refused.
        ConnectionService.getProtocolListener().setCancelButtonStatus(Boolean.valueOf(!confirmed));
        return confirmed ? new PasswordAuthentication(user.getText(), password.getPassword()) : null;
    }
}
