package css.core.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The log file a user starts from a screen (status history, test and measurement): text
 * written to the chosen file, appended to what it holds, until it is closed.
 */
public class Logger
{
    private static final CssLogger LOG = CssLogger.getCssLogger(Logger.class);

    private final Writer m_writer;
    private boolean m_logEnabled;

    /**
     * Opens the log file.
     *
     * @param file the file chosen by the user
     * @throws IOException when it cannot be opened for writing
     */
    public Logger(File file) throws IOException
    {
        LOG.enter("Logger", file);
        // True appends to what the file holds. Text is buffered and reaches the file only on flush
        // or close.
        m_writer = new BufferedWriter(new FileWriter(file, true));
        m_logEnabled = true;
        LOG.exit("Logger");
    }

    public void write(String text) throws IOException
    {
        // After close, writing throws IOException.
        m_writer.write(text);
    }

    public void flush() throws IOException
    {
        m_writer.flush();
    }

    /**
     * Closes the file; the log is then no longer enabled.
     */
    public void close() throws IOException
    {
        LOG.enter("close");
        // Cleared before closing, so the log reads as disabled even when close throws.
        m_logEnabled = false;
        m_writer.close();
        LOG.exit("close");
    }

    /**
     * @return true while the file is open
     */
    public boolean isLogEnabled()
    {
        return m_logEnabled;
    }
}
