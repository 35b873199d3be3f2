package css.device.common.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger
{
    File logFile = null;
    FileWriter writer = null;
    private String statusMessage = null;

    private static final String ERR_UNABLE_TO_SAVE = "Unable to save log file.";
    private static final String ERR_CANNOT_WRITE = "Unable to write to log file.";
    private static final String ERR_CANNOT_START = "Unable to start log file.";
    private static final String ERR_CANNOT_STOP = "Unable to close log file.";
    private static final String ERR_CANNOT_SAVE_HIDDEN = "Unable to write to hidden file.";

    public FileLogger( File logFile )
    {
        this.logFile = logFile;
    }

    /**
     * Returns false and sets a status message when the file is null, read-only or hidden. A file
     * that does not exist yet skips these checks and is created by the writer.
     */
    public boolean startLogging()
    {
        boolean ret = true;

        // first check to make sure they selected a file to save to...
        if ( null == logFile )
        {
            // they didn't select a file to save the log to...
            statusMessage = ERR_UNABLE_TO_SAVE;
            ret = false;
        }
        else if( logFile.exists() )
        {
            if ( ! logFile.canWrite())
            {
                // this file won't allow writing...
                statusMessage = ERR_CANNOT_WRITE;
                ret = false;
            }
            else if( logFile.isHidden())
            {
                // this is a hidden file.
                statusMessage = ERR_CANNOT_SAVE_HIDDEN;
                ret = false;
            }
        }

        if ( true == ret )
        {
            // start the logging...
            try
            {
                // get the file writer...
                writer = new FileWriter( logFile );

                // An empty message marks success; before any call getStatusMessage returns null.
                statusMessage = "";
            }
            catch ( IOException ioEx )
            {
                // couldn't write to this file at all...
                ret = false;
                statusMessage = ERR_CANNOT_START;
            }
        }

        return ret;
    }

    /**
     * Needs a successful startLogging first; only IOException is caught here.
     */
    public boolean stopLogging()
    {
        boolean ret = true;

        try
        {
            // stop the logging...
            writer.close();

            statusMessage = "";
        }
        catch( IOException e )
        {
            // couldn't close the file...
            ret = false;
            statusMessage = ERR_CANNOT_STOP;
        }

        return ret;
    }


    public boolean appendString( String toAppend )
    {
        // try to write the input string to the file...
        boolean ret = true;

        // Any exception, including a missing writer, returns false. A success leaves the previous
        // status message in place.
        try
        {
            writer.write( toAppend );
            // Flushing after every write puts each string on disk before stopLogging.
            writer.flush();
        }
        catch( Exception e )
        {
            // couldn't write to this file at all...
            ret = false;
            statusMessage = ERR_CANNOT_WRITE;
        }

        return ret;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

}
