package css.metadata.convbr.wildcard.model;

import css.core.util.CssLogger;
import css.metadata.convbr.wildcard.adapter.DescriptionItem;
import css.metadata.convbr.wildcard.adapter.binarygrp.BinaryGroupItem;
import css.metadata.convbr.wildcard.adapter.binarygrp.InputGroupItem;
import css.metadata.convbr.wildcard.adapter.binarygrp.OutputGroupItem;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads wildcards binary data buffer containing a copy of the compiled wildcards codeplug and
 * uses the data to create an representation of the old wildcards object model.
 * In the current implementation the class doesn't operate directly on the model, but returns
 * a new model object.
 * Also can read a wildcards codeplug file, which contains custom fields and their wildcards.
 *
 */
public class  WildCardBytesParser {
	
	private static final CssLogger LOG = CssLogger.getCssLogger(WildCardBytesParser.class);

	private boolean m_isWinRssInput = false;
	private InputStream m_input = null;
	
	public WildCardBytesParser()
	{
		this(null, false);
	}
	
	public WildCardBytesParser(InputStream input, boolean isWinRssFormat)
	{
		m_input = input;
		m_isWinRssInput = isWinRssFormat;
	}
	
	/**
	 * Sets the wildcards input stream and its format.
	 * @param input Wildcards binary data either from device's codeplug or from WinRSS codeplug.
	 * @param isWinRssFormat true if the input comes from a WinRSS codeplug
	 */
	public void setWildCardInput(InputStream input, boolean isWinRssFormat)
	{
		LOG.enter("setWildCardInput", new Object[]{input});
		
		m_input = input;
		m_isWinRssInput = isWinRssFormat;
	}
	
	public void setWildCardInputFromFile(File wildCardsFile) throws FileNotFoundException, IOException, CodePlugParseError
	{
		InputStream input = null;
		// Files are always parsed as WinRSS codeplugs, so the format flag is forced to true.
		input = WinRssCodeplugParser.getWildCardInput(new FileReader(wildCardsFile));
		m_input = input;
		m_isWinRssInput = true;
	}
		
	/**
	 * Sets the wildcards input from the binary data of the device codeplug.
	 * @param serializedData Wildcards binary data from device's codeplug.
	 */
	public void setWildCardInput(byte[] serializedData)
	{
		LOG.enter("setWildCardInput", new Object[]{serializedData});
		
		ByteArrayInputStream inStream = null;
		try {
			// A null array makes this constructor throw. The stream is then left null, and
			// createModel returns an empty model.
			inStream = new ByteArrayInputStream(serializedData);
		} catch( Exception e ) {
			LOG.error("handleWildcardFieldsInitializedEvent - exception occured while creating InputStream" +
					"from wildcards bytes.");
		}
		
		m_input = inStream;
		m_isWinRssInput = false;
	}
		
	/**
	 * Reads integer from the inStream using the format expected by the wildcards codeplug
	 * @param inStream
	 * @return integer
	 * @throws IOException
	 */
	public static int readInteger(InputStream inStream) throws IOException
	{
		int nResult = 0;
		// Big-endian: bytes 00 00 01 2C give 300. End of stream before four bytes returns -1, the
		// same result that bytes FF FF FF FF decode to.
		int[] nReadBuffer = new int[4];  // read 4 consecutive bytes, MSByte comes first
		
		for ( int nByteCount = 0; nByteCount < 4; nByteCount++ ) {				
			
			int ch = inStream.read();
			if ( ch == -1 ) return -1;
			nReadBuffer[nByteCount] = ch;
		}
		
		nResult = (0xFF000000 & (nReadBuffer[0] << 24)) | 
					(0x00FF0000 & (nReadBuffer[1] << 16)) |
					(0x0000FF00 & (nReadBuffer[2] << 8)) | 
					(0x000000FF & nReadBuffer[3]);
		
		return nResult;
	}
	
	public static int readWord(InputStream inStream) throws IOException
	{
		int nResult = 0;
		// Big-endian: bytes 01 01 give 257. A full word lies between 0 and 65535, so -1 only ever
		// means end of stream.
		int[] nReadBuffer = new int[2];  // read 2 consecutive bytes, MSByte comes first
		
		for ( int nByteCount = 0; nByteCount < 2; nByteCount++ ) {				
			int ch = inStream.read();
			if ( ch == -1 ) return -1;
			nReadBuffer[nByteCount] = ch;
		}
		
		nResult = (0x0000FF00 & (nReadBuffer[0] << 8)) | (0x000000FF & nReadBuffer[1]);
		
		return nResult;		
	}
	
	public static String readString(InputStream inStream, int length) throws IOException
	{
		StringBuffer buff = new StringBuffer();
		
		// Consumes exactly length bytes unless the stream ends first. Zero bytes are dropped, so
		// the string may be shorter than the field.
		for ( int nCount = 0; nCount < length; nCount++ ) {
			int ch = inStream.read();
			if ( ch == -1 ) break;
			if ( ch != 0 ) buff.append( (char)ch );   // NOTE: zero chars are skipped
		}
		return buff.toString();
	}
	
	/**
	 * Creates a wildcard model object according to the binary data provided by the input stream
	 * @return created model
	 * @throws IOException if exception occurs while reading from the stream 
	 */
	public WildCardModel createModel() throws IOException
	{
		LOG.enter("createModel");
		
		WildCardModel resModel = new WildCardModel();
		
		// With no input set, an empty model is returned rather than an exception.
		if ( null != m_input ) {		
			// Read the checksum and length
			int checkSum = readWord(m_input);
			if ( 0 == checkSum ) {
				LOG.error("WildCardBytesParser: createModel - checksum is zero.");
				throw new IOException("checksum is zero");
			}

			int codeplugLength = readInteger(m_input);
			// The length counts the 6 bytes of checksum and length field, so 6 or less means there
			// is no payload.
			if( 6 >= codeplugLength )
                        {
				LOG.error("WildCardBytesParser: createModel - codeplug length field is invalid.");
				throw new IOException("codeplug length field is invalid");
			}
			
			// The revision is read only to advance the stream; its value is not checked.
			readWord(m_input);  // read revision field
									
			// read binary input group table
			parseBinaryGroupTable(m_input, resModel, true);  // input type group

			//read binary output group table
			parseBinaryGroupTable(m_input, resModel, false);  // output type group

			//read in wildcard table data
			int nTableIndex = 0;
			boolean isEndOfAllTables = false;  // flag that end of all tables is reached
			
			// Runs at least once. The table carrying the end flag is added too, so the model holds
			// every table up to and including it.
			do {
				WildCardTable table = new WildCardTable();
				isEndOfAllTables = parseWildCardTable(m_input, table);				
				resModel.addTable(table);				
				table.setReferenceValuesFromTable(table);
				++nTableIndex;
				
			} while ( false == isEndOfAllTables );
					
		} else {
			LOG.error("createModel - the wildcards input has not been set.");
		}
		return resModel;
	}
	
	/**
	 * Parses a single wildcard table and populates it's fields
	 * @param inStream the stream, from which to read the data
	 * @param table the table to be initialized
	 * @return endtables flag value from the table's data read from stream
	 * @throws IOException if errors occur during reading.
	 */
	private boolean parseWildCardTable(InputStream inStream, WildCardTable table) throws IOException
	{
		LOG.enter("parseWildCardTable", new Object[]{inStream});
		
		//read the table description
		{
			// The description field always takes 16 bytes of the stream.
			String description = readString(inStream, 16);
			
			if ( false == m_isWinRssInput ) {
				// Device codeplugs store the table type code as the first character, with the
				// description after it.
				if ( description.length() >= 1 ) {  // extract the table type code
					table.setTableType(description.substring(0, 1));
				}
				
				if ( description.length() > 1  ) {  // extract the table description string
					table.setDescription(description.substring(1));
				} 
			}
			else {
				// NOTE: for long WinRSS descriptions the first blank is removed,
				// then the description is trimmed from blanks
				if ( description.length() > 14 )
					description = description.replaceFirst(" ", "");
				// For WinRSS input no type code is taken. A description of 15 or 16 characters
				// loses its first blank before trimming.
				table.setDescription(DescriptionItem.trimDescription(description));

					}
		}
				
		//read in the three fields of type word for the state types indeces
		{
			// Three state slots of two words each, code then value. Both words are always read, so
			// the stream stays aligned even when the code is invalid.
			for ( int nStateCodeNum = 0; nStateCodeNum < 3; nStateCodeNum++ ) {
				
				int stateCodeRead = readWord(inStream); 
				int stateValueRead = readWord(inStream);
				if ( true == StateType.isValidStateCode(stateCodeRead) ) {
					table.setStateCode(nStateCodeNum, stateCodeRead);
					table.setStateValue(nStateCodeNum, StateType.createType(stateCodeRead).getDisplayValue(stateValueRead));
				} else {
					// An invalid code is marked as 65535 and its value is left unset. The
					// condition parsing below tests for this marker.
					table.setStateCode(nStateCodeNum, 65535);
                                        LOG.error("parseWildCardTable - invalid state code: " + stateCodeRead);
				}
			}
		}
		
		//read state condition indeces
		{
			for ( int nCondNum = 0; nCondNum < 2; nCondNum++ ) {
				
				// One byte per condition. Condition n is kept only when state slot n+1 holds a
				// valid code; otherwise 4 is stored in its place.
				byte condCodeRead = (byte)inStream.read();
				
				if ( true == ConditionType.isValidConditionCodeForCpl( condCodeRead )) {
					if ( table.getStateCode(nCondNum + 1) != 65535 ) {
						table.setCondition( nCondNum, condCodeRead );
					} else {
						table.setCondition( nCondNum, (byte) 4 );
					}
				} else {
					table.setCondition( nCondNum, (byte) 4 );
			        LOG.error("parseWildCardTable - invalid condition code: " + condCodeRead);
				}
			}
		}
		
		//read in the action/inaction data
		{
			boolean moreActsInactsExpected = false;
			int nActChainIndex = 0;
			int nInactChainIndex = 0;
			
			do {
				// Each item is a flag byte and a command code byte, then an operand byte if 0x10
				// is set, then a value of 2 bytes if 0x08 is set or 1 byte if 0x04 is set. Bit
				// 0x80 marks an action, 0x40 the last item of the table and 0x20 the end of all
				// tables. For example, flags 0xD8 mean the last action, with an operand and a
				// two-byte value, five bytes in all.
				int nFlagAndCode1 = inStream.read();  // flags byte
				int nCode2 = inStream.read();  // command code
				
				boolean isAction = false;  //true for action, false for inaction
				if ( 0 != (nFlagAndCode1 & 0x80) ) 
				{
					isAction = true;
				}

				// At end of stream read returns -1, which has every flag bit set. It therefore
				// counts as the last item and the end of all tables, and parsing stops.
				if ( 0 != (nFlagAndCode1 & 0x40) ) // "last item" flag
				{ 
					moreActsInactsExpected = false;
				} else {
					moreActsInactsExpected = true;
				}
				
				boolean endOfAllTables = false; 
				if ( 0 != (nFlagAndCode1 & 0x20) ) 
				{
					endOfAllTables = true;
				}
				
				int nUseOperandFlag = 0;
				if ( 0 != (nFlagAndCode1 & 0x10) )  
				{
					nUseOperandFlag = 1;
				}
								
				int nOperand = 0;
				if ( 1 == nUseOperandFlag ) {
					nOperand = inStream.read();
				}

				int nValue = 0;
				int nValueSize = extractValueSize(nFlagAndCode1);  
				
				if ( 1 == nValueSize ) {
                                	nValue = inStream.read();
				} else if ( 2 == nValueSize ) {
					nValue = readWord(inStream);
				}
				
				//create command according to it's code, already read from input
				Command command = Command.makeCommand((byte)nCode2);
				
				if ( null != command ) {
                                	if ( 1 == nUseOperandFlag ) {
						command.setOperand(nOperand);
					}
                                	// A size mismatch is only logged; the value as read is still
                                	// applied.
                                	if ( nValueSize != command.getValueSize() ) {
                                		LOG.error("parseWildCardTable - read value size: " + nValueSize + 
                                				" differs from expected size: " + command.getValueSize());
                                	}
                                	if (nValueSize > 0) {
                                		command.setValue(command.getType().getDisplayValue(nValue));
					}
					
					if ( true == isAction ) {
						table.setAction(nActChainIndex, command);
						++nActChainIndex;
					} else {
						table.setInaction(nInactChainIndex, command);
						++nInactChainIndex;
					}
				} else {
                                	LOG.error("parseWildCardTable - couldn't create command! code: " + nCode2 + " isAction: " + isAction);
                                }
				
				// The end-of-all-tables flag takes effect only on an item that also carries the
				// last-item flag.
				if ( false == moreActsInactsExpected ) {
					return endOfAllTables;  // it was the last item of this table
				}
				
			} while ( true == moreActsInactsExpected );
		}
		return false;  // should never reach here
	}
	
	private int extractValueSize(int nFlag1)
	{
		LOG.enter("extractValueSize", new Object[]{Integer.valueOf(nFlag1)});
		
		int valueSize = 0;
		// 0x08 wins when both size bits are set.
		if ( 0 != (nFlag1 & 0x08) ) 
		{
			valueSize = 2;
		} 
		else if ( 0 != (nFlag1 & 0x04) )
		{
			valueSize = 1; 
		}
		
		LOG.exit("extractValueSize", Integer.valueOf(valueSize));
		return valueSize;
	}

	/**
	 *  Reads a binary group table from the inStream and populates field slots of a corresponding
	 *  item from the internal binary table
	 * @param inStream the stream to read data from
	 * @param model which the table belongs to
	 * @param isInputGroupTable true for input binary group type, false for output type
	 * @throws IOException in case of a zero length field or other errors during data reading
	 */
	private void parseBinaryGroupTable(InputStream inStream, WildCardModel model, boolean isInputGroupTable) throws IOException	{

		int nLength = readWord(inStream);
		// Zero is rejected, so each group table must hold at least one slot word.
		if ( 0 == nLength ) {
			LOG.error("WildCardBytesParser: parseBinaryGroupTable - length field is zero.");
			throw new IOException("Binary group table length field is zero");
		}

		int FieldSlot = 0;
		Set<Integer> slots = new HashSet<Integer>();
		for ( int nCount = 0; nCount < nLength; nCount++ ) {

			FieldSlot = readWord( inStream );

			// WinRSS slots are still read so the stream advances, but no groups are set from them.
			if( false == m_isWinRssInput ) {
				// The first occurrence of a slot wins. A slot whose item is null is still marked
				// as seen.
				if ( true == slots.contains(Integer.valueOf(FieldSlot))) {
					continue;  // duplicate slots are skipped
				}

				BinaryGroupItem groupItem;
				if ( true == isInputGroupTable ) {  // input field group
					groupItem = InputGroupItem.createItemFromSerializedSlot(FieldSlot);
				} else {  // output field group
					groupItem = OutputGroupItem.createItemFromSerializedSlot(FieldSlot);
				}

				if ( null != groupItem ) {
					model.setBinaryGroup(groupItem);
				}
				slots.add(FieldSlot);
			}  // else, existence of field slots is not used by WinRss
		}
	}

	private void parseInputTable(InputStream inStream, WildCardModel cardModel) throws IOException {
		int nLength = readWord(inStream);
		
		int FieldSlot = 0;
		Set<Integer> slots = new HashSet<Integer>();
		for ( int nCount = 0; nCount < nLength; nCount++ ) {
			FieldSlot = readWord( inStream );
			if ( true == slots.contains(Integer.valueOf(FieldSlot))) continue;  // duplicate slots are skipped
			InputGroupItem groupItem = InputGroupItem.createItemFromSerializedSlot(FieldSlot);
			
			if ( null != groupItem ) {
				cardModel.setBinaryGroup(groupItem);
			}
			slots.add(FieldSlot);
		}		
	}
	
	/**
	 * Tells if the wildcards mode stored in the given WinRSS codeplug file is expanded.
	 * @param wildCardsFile
	 * @return true if the expanded mode is set
	 * @throws IOException 
	 */
	public boolean getExpandedModeFromFile(File wildCardsFile) throws IOException
	{
		return WinRssCodeplugParser.isWildcardsModeExpanded(
						new FileReader(wildCardsFile));
	}
}
