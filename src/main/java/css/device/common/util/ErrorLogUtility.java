/*
 * Loads an error-log definition file into a map of error codes and can fetch such a file over FTP
 * through a command handler. isFileExist is the entry point. It checks that the file exists,
 * passes it to setErrorCode to fill a Properties map, and records the path that getPath returns.
 * getErrorCode reads from that map, so it needs an earlier isFileExist call that found the file.
 * The constructor registers the open, get and close FTP request keys with the command handler that
 * getFile uses.
 */
package css.device.common.util;

import css.core.connection.ConnectionInfo;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.Devices;
import css.core.util.VersionInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;
import java.util.StringTokenizer;

import pnm.util.Audit;

/*******************************************************************************
 *
 * 
 * 
 * Class for handling Error Log Utility 
 * 
 * 
 *******************************************************************************
 */

public class ErrorLogUtility implements CssConstants
{

	final int FTP_GET_REQUEST_KEY = 102;
	final int FTP_OPEN_SESSION_KEY = 103;
	final int FTP_CLOSE_SESSION_KEY = 104;

	private String m_errorLogFile = null;
	private Properties m_properties = null;
	private boolean m_logFileExist = false;
	private VersionInfo m_versionInfo = null;

	/**
	 * 
	 * @directed
	 * @link aggregationByValue
	 */
	protected CmdHandler cmdHandler;

	/**
	 * Command rules, one row per key. Only the get request declares parameters: source and
	 * destination, both String. getFile passes them in that order.
	 */
	private Object[][] m_cmdHandlerRulesTable =
		{
				{ new Integer(FTP_GET_REQUEST_KEY), new String[]
				{ "source", "destination" }, new String[]
				{ "String", "String" }, new Integer(3)},
				{ new Integer(FTP_OPEN_SESSION_KEY), null, null, new Integer(1)},
				{ new Integer(FTP_CLOSE_SESSION_KEY), null, null, new Integer(2)}};

	/**
	 * Constructor that sets up the command handler for the FTP requests
	 */
	public ErrorLogUtility()
	{
		Audit.audit(1009, "Enter ErrorLogUtility Constructor", "");
		// Builds the rules from the table on each construction. The handler sends its requests
		// through the core protocol multiplexer.
		CmdHandlerRules m_cmdHandlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		cmdHandler = new CmdHandler(m_cmdHandlerRules, "Status Report", ProtocolMultiplexer.getCoreProtocolMultiplexer());
		
		Audit.audit(1010, "Exit ErrorLogUtility Constructor", "");
	}

	/**
	 * Route method to return the path of errorLog
	 * @return String -path of file
	 */
	public String getPath() {
		Audit.audit(1009, toString(), "Enter getPath");
		Audit.audit(1010, toString(), "Exit getPath");
		return m_errorLogFile;
	}

	/**
	 * Checks that the log file exists and loads its error codes
	 * @param g_logFile String -file name
	 * @return int -return status
	 */
	public int isFileExist(String g_logFile)
	{
		// Returns -1 for a null name or a missing file. Otherwise it returns the parse status from
		// setErrorCode.
		int  returnStatus = 0;
		if(g_logFile!=null) {
			File logFile = new File(g_logFile);
			boolean logFileExist =  logFile.exists();

			if(!logFileExist) {
				returnStatus = -1;
			}

			if(returnStatus == 0)
			{
				returnStatus = setErrorCode(g_logFile);
				// The path is stored once the file exists, even if parsing then returned -1.
				m_errorLogFile = g_logFile;
			}
		} else {
			return -1;
		}
		return returnStatus;
	}

	/**
	 * Copies a device-specific source file to g_logFile over FTP. Only the two device families
	 * checked below have a source path; any other device type gives -1 and sends no request.
	 */
	private int getFile(String g_logFile)
	{
		int errorStatus = 0;
		String source = null;
		DataObject dataObj = null;
		Object[] params = null;
		try
		{
			String deviceType = ConnectionInfo.getDeviceType();
			if (Devices.isMsBrApplication(deviceType))
			{
				source = VersionInfo.getFilePath(16);
			}
			else if (Devices.isCmPlatform(deviceType))
			{
				source = VersionInfo.getFilePath(17);
			}
			else
			{
				errorStatus = -1;
			}
		
			if(errorStatus == 0)
			{
				dataObj = cmdHandler.processSyncRequest(FTP_OPEN_SESSION_KEY);
				if (dataObj.getError() == 0)
				{
					params = new Object[2];
					params[0] = source;
					params[1] = g_logFile;
					dataObj = cmdHandler.processSyncRequest(FTP_GET_REQUEST_KEY, params);
					// The status of the get request is the result. The close request that follows
					// is sent anyway, and its status is not checked.
					errorStatus = dataObj.getError();
					//	Sending Close Session Request To FTP
					dataObj = cmdHandler.processSyncRequest(FTP_CLOSE_SESSION_KEY);
				}
				else
				{
					Audit.audit(1002, toString(), "For opening Ftp session Data Object = "+ dataObj.getError());
					// If the session fails to open, no get or close request is sent, and the open
					// error is returned.
					errorStatus = dataObj.getError();
				}
			}
		}
		catch (NotFoundException notFoundException)
		{
			errorStatus = -1;
		}
		return errorStatus;
	}

	/**
	 * Parsing the data the error log file and storing it in the properties
	 * @param g_logFile
	 * @return int -return status
	 */
	private int setErrorCode(String g_logFile)
	{
		int errorStatus = 0;
		String line = null;
		StringTokenizer stringTokker = null;
		String tokker = null;
		String tokkerName = null;
		String tokkerValue = null;
		// Each call starts a new map, so codes from an earlier file are dropped.
		m_properties = new Properties();
		RandomAccessFile randomAccessFile  = null;
		Audit.audit(1009, toString(), "Enter the setErrorCode() method g_logFile" + g_logFile);

		try
		{
			// open file to read data
			randomAccessFile = new RandomAccessFile(g_logFile,"r");
			while((line = randomAccessFile.readLine())!=null)
			{
				// get index of entity
				if(line.indexOf("ENTITY") != -1)
				{

					stringTokker = new StringTokenizer(line);
					// The first token (the declaration keyword) is skipped. Only names written
					// with a leading 's' are stored, and that letter is removed.
					tokker = stringTokker.nextToken();

					tokker = stringTokker.nextToken();
					if(tokker.charAt(0) == 's')
					{
						tokkerName = tokker.substring(1,tokker.length());

						tokker = stringTokker.nextToken();
						// Strips the opening quote and the two closing characters. For example,
						// the line <!ENTITY sFoo "abc"> gives the token "abc"> of length 6, and
						// substring(1,4) gives abc, stored under Foo.
						tokkerValue =  tokker.substring(1,tokker.length()-2);
						m_properties.setProperty(tokkerName,tokkerValue);
					}
				}
			}
		}catch(IOException e)
		{
			Audit.audit(1002, toString(), "Unable to get file " + e);
			errorStatus = -1;
		} finally {
			try
			{
				// Any exception on close is logged and ignored, so the returned status reflects
				// only the read.
				randomAccessFile.close();
			}catch(Exception  e)
			{
				Audit.audit(1002, toString(), "Unable to close stream" + e);
			}
		}
		Audit.audit(1012, toString(), "Exit the setErrorCode() method " + errorStatus);

		return errorStatus;
	}

	/**
	 * Method which extracts the value from properties
	 * @param g_EntityName String -extracts the value of g_EntityName
	 * @return property value
	 */
	public String getErrorCode(String g_EntityName)
	{
		String string = null;
		Audit.audit(1009, toString(), "Enter the getErrorcode() method ");
		// Returns null for a name that was not in the file.
		string = m_properties.getProperty(g_EntityName);
		Audit.audit(1010, toString(), "Exit the getErrorcode() method " + string);
		return string;
	}
}
