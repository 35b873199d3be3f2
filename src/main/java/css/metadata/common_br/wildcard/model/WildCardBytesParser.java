package css.metadata.common_br.wildcard.model;

import css.metadata.convbr.wildcard.model.ConditionType;
import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.adapter.binarygrp.BinaryGroupItem;
import css.metadata.common_br.wildcard.adapter.binarygrp.InputGroupItem;
import css.metadata.common_br.wildcard.adapter.binarygrp.OutputGroupItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Parses the wildcard bytes into a wild card model.
 */
public class WildCardBytesParser {

	private static final CssLogger LOG = CssLogger.getCssLogger(WildCardBytesParser.class);
	
	/*
	 * The inputstream of the written data in the file.
	 */
	private InputStream inputStream;
	
	/**
	 * Instantiates a new wild card bytes parser.
	 */
	public WildCardBytesParser() {
		 this(null);
	}
	
	/**
	 * Instantiates a new wild card bytes parser.
	 *
	 * @param inputStream the input stream
	 */
	public WildCardBytesParser(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	/**
	 * Gets the input stream.
	 *
	 * @return the input stream
	 */
	public InputStream getInputStream() {
		return inputStream;
	}
	
	/**
	 * Sets the input stream.
	 *
	 * @param is the new input stream
	 */
	public void setInputStream(InputStream is) {
		this.inputStream = is;
	}
	
	/**
	 * Sets the wild card input stream.
	 *
	 * @param inputStream the input stream
	 */
	public void setWildCardInput(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	/**
	 * Sets the wild card input stream.
	 *
	 * @param bytes the new wild card input stream from data in the file.
	 */
	public void setWildCardInput(byte[] bytes) {
		InputStream is = null;
    	try {
    		is = new ByteArrayInputStream(bytes);
    	} catch (Exception e) {
    		LOG.error("handleWildcardFieldsInitializedEvent - exception occured while creating InputStream" +
    				"from wildcards bytes.");
    	}
    	this.inputStream = is;
	}
	
	/**
	 * Read integer.
	 *
	 * @param is the input stream
	 * @return the integer, or -1 at the end of the stream
	 * @throws IOException the IO exception
	 */
	private static int readInteger(InputStream is) throws IOException {
		// Reads a big-endian 32-bit value; e.g. bytes 00 00 01 02 give 258. The -1 end-of-stream
		// result cannot be told apart from bytes FF FF FF FF, and bytes read before the end are
		// consumed.
		int b1, b2, b3, b4;
		int byteArray[] = new int[4];
		int result = 0x00000000;

		for (int i = 0; i < 4; i++) {
			int next = is.read();
			if (next == -1) {
				return -1;
			}
			byteArray[i] = next;
		}

		b1 = byteArray[0];
		b2 = byteArray[1];
		b3 = byteArray[2];
		b4 = byteArray[3];
		
		result |= 0xFF000000 & (b1 << 24);
		result |= 0x00FF0000 & (b2 << 16);
		result |= 0x0000FF00 & (b3 << 8);
		result |= 0x000000FF & b4;

		return result;
	}
	
	/**
	 * Read word .
	 *
	 * @param is the input stream
	 * @return the integer, or -1 at the end of the stream
	 * @throws IOException the IO exception
	 */
	public static int readWord(InputStream is) throws IOException {

		// Reads a big-endian unsigned 16-bit value in the range 0 to 65535, so -1 means only end
		// of stream; e.g. bytes 01 02 give 258.
		int b1, b2;
		int byteArray[] = new int[2];
		int result = 0x00000000;

		for (int i = 0; i < 2; i++) {
			int next = is.read();
			if (next == -1) {
				return -1;
			}
			byteArray[i] = next;
		}

		b1 = byteArray[0];
		b2 = byteArray[1];
		
		result |= 0xFF00 & (b1 << 8);
		result |= 0x00FF & b2;

		return result;
	}
	
	/**
	 * Reads up to the given number of bytes as characters, skipping zero bytes.
	 *
	 * @param is the input stream
	 * @param maxChars the max chars
	 * @return the string
	 * @throws IOException the IO exception
	 */
	public static String readString(InputStream is, int maxChars) throws IOException {

		// Consumes all maxChars bytes unless the stream ends, so fixed-width fields stay aligned.
		// Zero bytes are dropped wherever they occur, and each byte maps to a char from 0 to 255.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < maxChars; i++) {
			int next = is.read();
			if (next == -1) {
				return sb.toString();
			}
			if (next != 0) {
				sb.append((char) next);
			}
		}
		return sb.toString();
	}

	/**
	 * Parses the model.
	 *
	 * @param resultModel the result model
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void parseModel(WildCardModel resultModel) throws IOException {
		// The steps follow the byte layout: header, input groups, output groups, then wildcard
		// tables until one carries the last-table flag.
		if (null != inputStream) {
			// 0. check codeplug
			checkCodeplug();
			// 1. parse input tables
			parseBinaryGroupTable(inputStream, resultModel, true);
			// 2. parse output tables
			parseBinaryGroupTable(inputStream, resultModel, false);

			boolean isLastTable = false;
			do {
				WildCardTable table = new WildCardTable();
				// 3. parse wild card table
				isLastTable = parseWildCardTable(inputStream, table);
				resultModel.addTable(table);
				table.setReferenceValuesFromTable(table);
			} while (!isLastTable);
		} else {
			LOG.error("parseModel - the wildcards input has not been set.");
		}
	}
	
	/**
	 * Check codeplug.
	 *
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public void checkCodeplug() throws IOException {
		// 1. read 16-bit  - checksum
		int checkSum = readWord(inputStream);
		// Only a zero checksum is rejected; its value is not otherwise used.
		if (checkSum == 0) {
			LOG.error("WildCardBytesParser: parseModel - checksum is zero.");
			throw new IOException("checksum is zero");
		}
		
		// 2. read 32-bit  - Codeplug length
		int codeplugLength = readInteger(inputStream);
		// Lengths of 6 or less are rejected, including the -1 returned for a truncated stream.
		if(codeplugLength <= 6)
		{
			LOG.error("WildCardBytesParser: parseModel - codeplug length field is invalid.");
			throw new IOException("codeplug length field is invalid");
		}
		
		// 3. skip the next 16-bit word
		readWord(inputStream);
	}
	
	/**
	 * Parses the WildCard table. The first of the 16 header bytes holds the type of the WildCard table,
	 * the rest holds its description.
	 *
	 * @param inputStream the input stream
	 * @param table the table
	 * @return true, if is the last table to parse.
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private boolean parseWildCardTable(InputStream inputStream, WildCardTable table)
			throws IOException {
		// The 16-byte header is always consumed. The first character is the type and the rest is
		// the description; an all-zero header sets neither.
		String sTableType = readString(inputStream, 16);
		if(sTableType.length() >= 1)
		{
			String sType = sTableType.substring(0, 1);
			WildCardTable.Type type = WildCardTable.Type.getByCode(sType);
			table.setTableType(type);
		}
		
		if(sTableType.length() > 1)
		{
			String sName = sTableType.substring(1);
			table.setDescription(sName);
		}
		
		return checkIfLastTableParsed(inputStream, table);
	}

	/**
	 * Parses the states, conditions and commands of a table.
	 *
	 * @param inputStream the input stream
	 * @param table the table
	 * @return true, if the parsed table is the last one
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public boolean checkIfLastTableParsed(InputStream inputStream, WildCardTable table) throws IOException {
		// Action and inaction commands are numbered separately, in the order they are read.
		int actionIndex = 0;
		int inactionIndex = 0;
		
		// 1. parse states and its values
		parseStatesAndValues(inputStream, table);
		
		// 2. parse conditions
		parseConditions(inputStream, table);
		
		int nextCondition = 0;
		boolean isAction = false;
		boolean isLastCommand = false;
		boolean isLastTable = false;
		int commandCode = 0;
		// Each command ends only on the last-command flag. At end of stream read() returns -1,
		// which has every flag bit set, so both this loop and the table loop stop.
		do {
			// 3. read one command
			nextCondition = inputStream.read();
			commandCode = inputStream.read();

			isAction = (0x80 & nextCondition) != 0;
			isLastCommand = (0x40 & nextCondition) != 0;
			isLastTable = (0x20 & nextCondition) != 0;

			boolean isOperandExist = (0x10 & nextCondition) != 0;
			int operandCode = 0;

			// The optional operand and value bytes are read before the code is checked, so an
			// unknown command still consumes them and the next command stays aligned.
			if (isOperandExist) {
				operandCode = inputStream.read();
			}

			int valueSize = extractValueSize(nextCondition);		
			int commandValue = 0;

			if (valueSize != 0) {
				if(1 == valueSize) {
					commandValue = inputStream.read();
				} else if(2 == valueSize) {
					commandValue = readWord(inputStream);
				}
			}

			Command command = Command.makeCommand((byte) commandCode);
			if (null != command) {
				if (isOperandExist) {
					command.setOperand(operandCode);
				}
				// A size mismatch is only logged; the value is still decoded from the bytes
				// actually read.
				if (valueSize != command.getValueSize()) {
					LOG.error("parseWildCardTable - read value size: " + valueSize + 
								" differs from expected size: " + command.getValueSize());
				}
				if (valueSize == 1 || valueSize == 2) {
					command.setValue(command.getType().getDisplayValue(commandValue));
				}
				if (isAction) {
					table.setAction(actionIndex, command);
					actionIndex++;
				} else {
					table.setInaction(inactionIndex, command);
					inactionIndex++;
				}
			} else {
				LOG.error("parseWildCardTable - couldn't create command! " + 
						"code: " + commandCode + " isAction: " + isAction);
			}
		} while (!isLastCommand);
	
		return isLastTable;
	}


	/**
	 * Parses the two condition bytes. A condition is kept only if it is valid and the following state
	 * is not empty, otherwise it is set to 4 (not applicable).
	 *
	 * @param inputStream the input stream
	 * @param table the table
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void parseConditions(InputStream inputStream, WildCardTable table) throws IOException {
		byte nextCondition;
		for (int i = 0; i < 2; i++) {
			// Casting to byte makes codes 0x80 and above negative before the validity check.
			nextCondition = (byte)inputStream.read();
			if(ConditionType.isValidConditionCodeForCpl(nextCondition)){
				// Condition i links state i to state i+1, so it is kept only when state i+1 is not
				// empty; otherwise it is set to 4.
				if (table.getStateCode(i + 1) != StateType.EMPTY_STATE_CODE) {
					table.setCondition(i, nextCondition);
				}
				else{
					// 4 - NA (Not Applicable)
					table.setCondition(i, (byte) 4);
				}
			}
			else{
				// 4 - NA (Not Applicable)
				table.setCondition(i, (byte) 4);
				LOG.error("parseWildCardTable - invalid condition code: " + nextCondition);
			}
		}
	}

	/**
	 * Parses the three states, each stored as a 16-bit state code followed by a 16-bit state value.
	 *
	 * @param inputStream the input stream
	 * @param table the table
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void parseStatesAndValues(InputStream inputStream, WildCardTable table) throws IOException {
		int nextState;
		int value;

		// All three 4-byte state entries are always consumed. For an invalid code the empty state
		// code is stored and the state value is left unset.
		for (int i = 0; i < 3; i++) {
			nextState = readWord(inputStream);
			value = readWord(inputStream);
			StateType stateType = StateType.createType(nextState);
			if(null != stateType)
			{
				table.setStateCode(i, nextState);
				table.setStateValue(i, stateType.getDisplayValue(value));
			}
			else
			{
				table.setStateCode(i, StateType.EMPTY_STATE_CODE);
				LOG.error("parseWildCardTable - invalid state code: " + nextState);
			}
		}
	}
	
	/**
	 * Extract value size.
	 *
	 * @param flagBit the flag bit
	 * @return the value size in bytes: 0, 1 or 2
	 */
	private int extractValueSize(int flagBit) {
		int size = 0;
		// When both bits are set, 0x08 takes precedence, giving a size of 2.
		if (0 != (flagBit & 0x08)) {
			size = 2;
		} else if (0 != (flagBit & 0x04)) {
			size = 1;
		}
		return size;
	}
	
	/**
	 * Parses the binary group table: a 16-bit entry count followed by that many 16-bit serialized slots.
	 * Each slot is added to the model once.
	 *
	 * @param is the input stream
	 * @param list the list
	 * @param isInputBinaryGroup set to input-binary-group if it is true, otherwise output-binary-group
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	private void parseBinaryGroupTable(InputStream is, WildCardModel list, boolean isInputBinaryGroup) throws IOException {
		// number of entries in the table
		int size = readWord(is);
		// A zero count is rejected. The -1 returned at end of stream passes this check, and the
		// loop then runs zero times.
		if (size == 0) {
			LOG.error("WildCardBytesParser: parseBinaryGroupTable - length field is zero.");
			throw new IOException("Binary group table length field is zero");
		}
		Set<Integer> uniqueGroups = new HashSet<>();

		int inputId;
		for (int i = 0; i < size; i++) 
		{
			inputId = readWord(is);
			// Duplicate slots still consume their 2 bytes but are added only once. Slots that the
			// factory rejects are still recorded as seen.
			if (!uniqueGroups.contains(inputId)) 
			{
				BinaryGroupItem inputGroup = null;
				if(isInputBinaryGroup)
				{
					inputGroup = InputGroupItem.createItemFromSerializedSlot(inputId);
				}
				else
				{
					inputGroup = OutputGroupItem.createItemFromSerializedSlot(inputId);
				}
				if (null != inputGroup) {
					list.setBinaryGroup(inputGroup);
				}
				uniqueGroups.add(inputId);
			}
		}
	}
	
	/**
	 * Parses the input table: a 16-bit entry count followed by that many 16-bit serialized slots.
	 * Each slot is added to the model once.
	 *
	 * @param is input stream for reading data
	 * @param list list with input model
	 * @throws IOException in case of IO exception
	 */
	private void parseInputTable(InputStream is, WildCardModel list) throws IOException {
		// number of entries in the table
		int size = readWord(is);
		// Same layout as parseBinaryGroupTable, but only for input groups, and a zero count simply
		// yields no entries.
		Set<Integer> uniqueGroups = new HashSet<>();

		int inputId;
		for (int i = 0; i < size; i++) {
			inputId = readWord(is);
			
			if (!uniqueGroups.contains(inputId)) {
				InputGroupItem inputGroup = InputGroupItem.createItemFromSerializedSlot(inputId);
				if (null != inputGroup) {
					list.setBinaryGroup(inputGroup);
				}
				uniqueGroups.add(inputId);
			}
		}
	}
}
