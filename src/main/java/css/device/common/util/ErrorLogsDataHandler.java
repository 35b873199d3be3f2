package css.device.common.util;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.ErrorLogUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/*******************************************************************************
 *
 * 
 *
 * Class for the Error Logs Data Handler 
 * 
 *
 *******************************************************************************
 */

@SuppressWarnings("serial")
public class ErrorLogsDataHandler extends DefaultHandler implements
CssConstants {
	private static final CssLogger LOG = CssLogger.getCssLogger(ErrorLogsDataHandler.class);

	/*
	 * Constants for some return code
	 */
	public static final int RECOVERABLE_ERROR = -1;

		/**
	 * Define Error Logs Table Tags 
	 */
	private static final String LOG_DELIM_ATTR = "delim";
	/**
	 * Each character of the delimiter string is a separator. DELIM is reset to this before every
	 * parse, and a delim attribute on the Log tag replaces it.
	 */
	private static final String DEFAULT_DELIM = "|";

	private static final String COL_TAG = "Col";
	private static final String ELEMENT_TAG = "E";
	private static final String LOG_TAG = "Log";
	private static final String COL_ATTR_1 = "type";
	private static final String COL_ATTR_2 = "name";
	private static final String HEAD_TAG = "Head";

	private String DELIM;

	/**
	 * Add special tags constants
	 */
	private static final String DOCTYPE_TAG = "!DOCTYPE";

	/**
	 * Matches the parser's message for an undeclared entity and captures the entity name. If the
	 * wording differs, the error is not treated as recoverable.
	 */
	private static final Pattern NOT_TRANSLATED = Pattern.compile(
			"The entity \"(\\w+)\" was referenced, but not declared\\.");

	/**
	 * Holds one entry per Col tag, in document order. Each E row's values are appended to the
	 * columns in this same order.
	 */
	Vector<ErrorLogsColInfo> m_errorLogsData = null;
	private boolean m_ElementHeaderTagStart = false;
	private boolean m_ElementTagStart = false;
	private StringBuffer strBuf = null;
	private StringBuffer m_strHeaderBuf = new StringBuffer();
	private Locator m_oLocator = null;
	private String m_sUndefinedEntity = null;
	Writer out;

	/**
	 * @see org.xml.sax.helpers.DefaultHandler#setDocumentLocator(org.xml.sax.
	 *  Locator)
	 */
	public void setDocumentLocator(Locator locator)
	{
		// Kept so RecoverableDtdException can carry the position where the undeclared entity was
		// reported.
		this.m_oLocator = locator;
	}

	/**
	 * Parse the XML file containing error logs table data
	 * 
	 * @param g_fileName
	 * @return int 0 on success, RECOVERABLE_ERROR for an undeclared entity, -2 otherwise
	 */
	public int parseErrorLogFile(String g_fileName)
	{
		int nResult = 0;

		LOG.enter("parseErrorLogFile", new Object[]
				{ g_fileName});

		try
		{
			/*
			 * Define a new Vector to hold the column information
			 */
			m_errorLogsData = new Vector<ErrorLogsColInfo>();

			DELIM = DEFAULT_DELIM;

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Validity errors are reported through error() below, which rethrows each one, so any
			// of them ends the parse.
			factory.setValidating(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			SAXParser parser = factory.newSAXParser();
			File xmlFile = new File(g_fileName);
			// Cleared before parsing so that recoverDtdFile only acts on an entity from this
			// parse.
			m_sUndefinedEntity = null;
			parser.parse(xmlFile, this);
		}
		catch (RecoverableDtdException e)
		{
			// The exception message is the bare entity name, which recoverDtdFile later writes
			// into the DTD.
			m_sUndefinedEntity = e.getMessage();

			nResult = RECOVERABLE_ERROR;
		}
		catch (Throwable e)
		{
			// Every other failure, including a bad row thrown from endElement, ends as -2.
			nResult = -2;
		}

		LOG.exit("parseErrorLogFile", Integer.valueOf(nResult));
		return nResult;
	}

	/**
	 * Recover the missed translation entition messege to avoid failure in parsing.
	 * e.g 
	 * Error found during parsing of XML file!
	 * The entity "trFIRSTDPALLbtnlabel2" was referenced, but not declared.
	 * In the DTD file, we will recover the missed translation message by adding the following
	 * line:
	 * <!ENTITY trFIRSTDPALLbtnlabel2 "Warning! Entry not found in DTD file: trFIRSTDPALLbtnlabel2" >
	 * 
	 * @return int -100 when the DTD file was amended, -2 otherwise
	 */
	public int recoverDtdFile()
	{
		int nResult = -2;

		LOG.enter("recoverDtdFile");

		// Only acts after a parse failed with RECOVERABLE_ERROR. Each call appends one
		// declaration, and the caller can then parse again.
		if (null != m_sUndefinedEntity)
		{
			// Try to recover it.
			String sDtdFile = ErrorLogUtilities.getDtdFileName();

			if (null != sDtdFile)
			{
				try
				{
					// Append mode keeps the existing declarations, and the new one is written at
					// the end of the file.
					FileWriter dtdFilehandler = new FileWriter(sDtdFile, true);
					dtdFilehandler.write("<!ENTITY " + m_sUndefinedEntity + " \"Warning! Entry not found in DTD file: " +
							m_sUndefinedEntity + "\" >");
					dtdFilehandler.close();
				}
				catch (Exception e)
				{
					LOG.error("recoverDtdFile - Unable to recover dtd file.");
				}

				nResult = -100;
			}
		}

		LOG.exit("recoverDtdFile", Integer.valueOf(nResult));
		return nResult;
	}

	/**
	 * Returns parsed Error Logs table Vector For Each Column.
	 * 
	 * @return Vector m_errorLogsData
	 */
	public Vector<ErrorLogsColInfo> getParsedTableData()
	{
		LOG.enter("getParsedTableData");

		LOG.exit("getParsedTableData", m_errorLogsData);
		return m_errorLogsData;
	}

	/**
	 * Get the file name specified in the DOCTYPE tag 
	 * 
	 * @param g_strErrorLogFile
	 * @return String DTD filename
	 */
	public String getDtdFileNameFromErrorLog(String g_strErrorLogFile)
	{
		// Takes the text between the first and last double quote of the first line containing
		// !DOCTYPE. For <!DOCTYPE Log SYSTEM "errlog.dtd"> it returns errlog.dtd. A file with no
		// such line, or a DOCTYPE line without quotes, returns null.
		String strDtdFileName = null;
		BufferedReader inputReader = null;

		LOG.enter("getDtdFileNameFromErrorLog", new Object[]
				{ g_strErrorLogFile});

		try
		{
			File readFile = new File(g_strErrorLogFile);
			FileInputStream iStream = new FileInputStream(readFile);
			InputStreamReader isReader = new InputStreamReader(iStream);
			inputReader = new BufferedReader(isReader);

			String strPattern;
			while ((strPattern = inputReader.readLine()) != null)
			{
				if (strPattern.indexOf(DOCTYPE_TAG) >= 0)
				{
					strDtdFileName = strPattern.substring(strPattern.indexOf("\"") + 1, strPattern.lastIndexOf("\""));
					break;
				}
			}

			inputReader.close();
			isReader.close();
			iStream.close();
		}
		catch (Exception errorLogsPreparer)
		{
			LOG.error("Unable to get dtd file name.");
		}

		LOG.exit("getDtdFileNameFromErrorLog", strDtdFileName);
		return strDtdFileName;
	}

	/**
	 * Get the ErrorLogs header information.
	 * 
	 * @return String textual information from header part of error log.
	 */
	public String getHeaderInfo()
	{
		LOG.enter("getHeaderInfo");

		String strResult = m_strHeaderBuf.toString();

		LOG.exit("getHeaderInfo", strResult);
		return strResult;
	}

	/**
	 * Overriding this method for customized implementation: <li>Creating new
	 * ErrorLogColInfo element for each < Col> tag encountered and adding the
	 * same to vector.
	 * 
	 * @param uri
	 * @param localName
	 * @param qName
	 * @param attributes
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException
	{
		LOG.enter("startElement", new Object[]
				{ uri, localName, qName, attributes});

			if (qName.equalsIgnoreCase(LOG_TAG))
			{
				for (int index = 0; index < attributes.getLength(); index++)
				{
					if (attributes.getLocalName(index).equalsIgnoreCase(LOG_DELIM_ATTR))
					{
						// DELIM applies to every E row parsed after this point.
						DELIM = attributes.getValue(index);
					}
				}
			}
			if (qName.equalsIgnoreCase(COL_TAG))
			{
				/*
				 * Data element for Col and add to /* the Vector
				 */
				ErrorLogsColInfo oColumnInfo = new ErrorLogsColInfo();

				// A missing type or name attribute leaves an empty string, never null.
				String strColXmlType = "";
				String strColType = "";
				String strColName = "";

				for (int index = 0; index < attributes.getLength(); index++)
				{
					String strAttrName = attributes.getLocalName(index);

					/**
					 * Get attributes type and name from <Col> start tug.
					 */
					if (strAttrName.equalsIgnoreCase(COL_ATTR_1))
					{
						// getType gives the attribute type declared in the DTD, such as CDATA or
						// NMTOKEN; getValue gives the text.
						strColXmlType = attributes.getType(index);
						strColType = attributes.getValue(index);
					}
					else if (strAttrName.equalsIgnoreCase(COL_ATTR_2))
					{
						strColName = attributes.getValue(index);
					}
				}

				//Store the column information in to ErrorLogsColInfo object
				oColumnInfo.setColInfo(strColName, strColType, strColXmlType);

				/*
				 * Add Col Info in to the vector so that this information can be accessable outside
				 */
				m_errorLogsData.addElement(oColumnInfo);
			}
			else if (qName.equalsIgnoreCase(ELEMENT_TAG))
			{
				/*
				 * Element tag start <E> is found we need to set flag to indicate that
				 * textual data parsing can be done from application
				 */
				m_ElementTagStart = true;
				// A fresh buffer is created for each E tag, so each row's text is split on its
				// own.
				strBuf = new StringBuffer();
			}
			else if (qName.equalsIgnoreCase(HEAD_TAG))
			{
				m_ElementHeaderTagStart = true;
			}

			LOG.exit("startElement");
	}

	public void endElement(String uri, String localName, String qName)
	throws SAXException
	{
		LOG.enter("endElement", new Object[]
				{ uri, localName, qName});

			if (qName.equalsIgnoreCase(ELEMENT_TAG))
			{
				m_ElementTagStart = false;
				/*
				 * Store parsed Error Logs Table data
				 */
				int nEntryIndexAfterParsing = parseErrorLogsTableData();

				// Any nonzero result aborts the whole parse, and parseErrorLogFile then returns
				// -2.
				if (nEntryIndexAfterParsing != 0)
					throw new SAXException("Error Parsing: Invalid Row Data, Row# " + nEntryIndexAfterParsing);
			}
			else if (qName.equalsIgnoreCase(HEAD_TAG))
			{
				m_ElementHeaderTagStart = false;
			}
			LOG.exit("endElement");
	}

	/**
	 * Parse Table Data, and Append each value to its column's information.
	 * @return int 0 on success, -1 on failure
	 */
	public int parseErrorLogsTableData()
	{
		int nResult = 0;

		LOG.enter("parseErrorLogsTableData");

		try
		{
			// returnDelims is true, so separators come back as tokens. With DELIM | and three
			// columns, a||c yields a, an empty value and c. A leading separator is skipped, and
			// tokens beyond the last column are ignored.
			StringTokenizer tokenizer = new StringTokenizer(strBuf.toString(), DELIM, true);
			boolean bPrevDelim = false;

			for (int nRow = 0; nRow < m_errorLogsData.size(); nRow++)
			{
				String strValue = null;
				while (strValue == null && tokenizer.hasMoreTokens())
				{
					String strToken = tokenizer.nextToken();
					if (strToken.length() == 1 && DELIM.indexOf(strToken) >= 0)
					{
						// Two delimiters in a row denote an empty column value
						if (bPrevDelim)
							strValue = "";
						bPrevDelim = true;
					}
					else
					{
						strValue = strToken;
						bPrevDelim = false;
					}
				}

				// Running out of tokens fails the row, as with a trailing empty column such as a|
				// for two columns. Later columns then get no value, while values already appended
				// stay.
				if (strValue != null)
					m_errorLogsData.elementAt(nRow).addColValue(strValue);
				else
				{
					LOG.error("parseErrorLogsTableData - error in storing error log data");
                    nResult = -1;
				}

			}

		}
		catch (Exception e)
		{
			LOG.error("parseErrorLogsTableData - generic Exception", e);
			nResult = -1;
		}

		LOG.exit("parseErrorLogsTableData", Integer.valueOf(nResult));
		return nResult;
	}

	/**
	 * Text can arrive split across several calls. It goes to the row buffer inside E, otherwise to
	 * the header buffer inside Head, and is dropped anywhere else.
	 */
	public void characters(char[] ch, int start, int length)
	throws SAXException
	{
		LOG.enter("characters", new Object[]
				{ ch, Integer.valueOf(start), Integer.valueOf(length)});

			for (int i = 0; i < length; i++)
			{
				if (m_ElementTagStart)
				{
					strBuf.append(ch[start + i]);
				}
				else if (m_ElementHeaderTagStart)
				{
					m_strHeaderBuf.append(ch[start + i]);
				}
			}
			LOG.exit("characters");
	}

	/**
	 * @see
	 * org.xml.sax.helpers.DefaultHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException error) throws SAXParseException
	{
		LOG.enter("error", new Object[]
				{ error});

		LOG.warn("error - message: " + error.getMessage());

		SAXParseException theError = error;

		String sMessage = error.getMessage();

		Matcher oMatcher = NOT_TRANSLATED.matcher(sMessage);

		// Every error is rethrown. Only an undeclared entity is converted, so that
		// parseErrorLogFile can tell it apart.
		if (oMatcher.find())
		{
			String sUnfoundEntity = oMatcher.group(1);

			theError = new RecoverableDtdException(sUnfoundEntity);
		}

		LOG.exit("error", theError);
		throw theError;
	}

	/**
	 * @see org.xml.sax.helpers.DefaultHandler#warning(org.xml.sax.SAXParseException)
	 */
	public void warning(SAXParseException error) throws SAXParseException
	{
		LOG.enter("warning", new Object[]
				{ error});

		// Warnings are only logged, and the parse continues.
		LOG.error("warning - message, line " + error.getLineNumber() +
				", uri " +
				error.getSystemId() +
				"   ", error);

		LOG.exit("warning");
	}

	/**
	 * This class is inner rather than static so it can read the handler's m_oLocator. Its message
	 * is only the entity name.
	 */
	private class RecoverableDtdException extends SAXParseException
	{
		private static final long serialVersionUID = 1L;
		private final CssLogger LOG = CssLogger.getCssLogger(RecoverableDtdException.class);

		public RecoverableDtdException(String sUndefinedEntity)
		{
			super(sUndefinedEntity, ErrorLogsDataHandler.this.m_oLocator);

			LOG.enter("RecoverableDtdException", new Object[]
					{ sUndefinedEntity});

			LOG.exit("RecoverableDtdException");
		}

	}
}
