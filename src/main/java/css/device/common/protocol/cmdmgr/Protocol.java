package css.device.common.protocol.cmdmgr;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.service.Convert;
import css.core.service.DataObject;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;

import java.io.PipedInputStream;
import java.util.Arrays;
import java.util.List;

import pnm.ui.UIStatusBar;
import pnm.util.EngineUtilities;

/**
 * class Protocol
 * Handles one protocol session: it converts DataObjects into Datagrams,
 * routes them through the device ports and converts the replies back
 * into DataObjects or real time data for the application.
 */
class Protocol implements CssConstants, CssErrorCodes {

	/** Logging class */
	private static final CssLogger LOG = CssLogger.getCssLogger(Protocol.class);
	
	private static final String ERROR_DATA = "ErrorData";
	public static final String FILE = "Protocol";

	/** The DataObject reference */
	DataObject ref_DataObject;
	/** The DevicePorts object */
	DevicePorts ref_DevicePorts;

	/** The DeviceSessions object */
	DeviceSessions ref_DeviceSessions;

	/*******************************************************************
	 Member variables
	 ********************************************************************/

	/** Session ID of this session */
	private byte m_sessionID;
	/** Opcode of the last built datagram */
	private byte m_opcode          = 0;
	/** Sub-opcode of the last built datagram */
	private byte m_subcode         = 0;
	/** Type of this session */
	private byte m_sessionType;
	/** Port number of this session */
	private int  m_port;
	/** Translation table of this protocol */
	private TranslationInfo m_translationInfo;
	/** The DataObject of the current operation */
	private DataObject m_dataObject;
	/** The command manager */
	private CmdManager m_commandManager;
	/** The messenger to the application */
	private ApplicationMessenger m_applicationPipe;

	/** The time in ms to wait between checks for a reply */
	private static final int PACKET_AWAITING_TIMER = 250;
	
	/*******************************************************************
	 Constructor
	 ********************************************************************/
	Protocol(
			byte sessionType,
			int port, 
			byte sessionID, 
			Object[][] translationTable, 
			CmdManager commandManager,
			DataObject dataObject) {

		LOG.enter(FILE, new Object[]{sessionType, port, sessionID, translationTable, commandManager, dataObject});

		InPort inPort = null;
		OutPort outPort = null;
		Thread inputThread = null;
		Thread outputThread = null;
		m_sessionType = sessionType;
		m_port = port;
		m_sessionID = sessionID;
		m_commandManager = commandManager;
		m_translationInfo = new TranslationInfo(translationTable);  //This object is the translation Info table of the protocol which it uses
		ref_DevicePorts = commandManager.getDevicePorts();
		ref_DeviceSessions = commandManager.getDeviceSessions();

		//Now that all the input has been got, we now setup the in and outputs
		synchronized(ref_DevicePorts) {
			// Port 1054 is set up with false and every other port with true. A 1054 port that is
			// already open only has keep-alives switched on again.
			if(ref_DevicePorts.portExists(port) == false && port == 1054) {

				inPort = new InPort(port, false, commandManager);
				outPort = new OutPort(port, false, commandManager, inPort.getDatagramSocket());

				inputThread = new Thread(inPort);
				outputThread = new Thread(outPort);

				inputThread.start();
				outputThread.start();

			} else if(ref_DevicePorts.portExists(port) == false && port != 1054) {

				inPort = new InPort(port, true, commandManager);
				outPort = new OutPort(port, true, commandManager, inPort.getDatagramSocket());

				inputThread = new Thread(inPort);
				outputThread = new Thread(outPort);

				inputThread.start();
				outputThread.start();

			} else if(ref_DevicePorts.portExists(port) == true && port == 1054) {

				inPort = ref_DevicePorts.getInPortHandle(port);
				inPort.setKeepAlives(true);
				outPort = ref_DevicePorts.getOutPortHandle(port);
				outPort.setKeepAlives(true);

			} else if(ref_DevicePorts.portExists(port) == true && port != 1054) {
				inPort = ref_DevicePorts.getInPortHandle(port);
				outPort = ref_DevicePorts.getOutPortHandle(port);
			}

			ref_DevicePorts.addPort(port, inPort, outPort);

			ref_DeviceSessions.addEntry(sessionID, getName(sessionType, dataObject), port, this);
		}
		LOG.exit(FILE);
	}

	/**
		public DataObject doOperation(DataObject dataObject)
		Converts the DataObject into a Datagram, routes the Datagram to
		the device and, once the reply is got from the device, builds
		the DataObject of the reply.
		@return
		DataObject of the reply from Target.
	 */
	public synchronized DataObject doOperation(DataObject dataObject) {

		LOG.enter("doOperation", new Object[]{dataObject});
		
		Datagram reply = null;
		int status = 0;
		Integer nInterfaceId = new Integer(-1);

		m_dataObject = dataObject;

		Datagram outgoingDatagram = buildDatagram(dataObject, m_sessionType, m_sessionID);

		if(outgoingDatagram == null) {
			dataObject.setError(-10);
			status = -10;
		}

		else {
			// Session 0 goes out with flags 0x0001 instead of the 0x0003 that buildDatagram sets.
			if(outgoingDatagram.getSessionID() == (byte) 0) {
				outgoingDatagram.setProtocolFlags((short) 0x0001);
			}

			reply = null;
			reply = routeDatagram(outgoingDatagram);

			if(reply == null) {
				dataObject.setError(-15);
				status = -15;
			} else if(reply.getOpcode() == -1) {
				dataObject.setError(-1);
				status = -1;
				//if there is error data add it to data object
				byte[] errorData = reply.getData();
				if(errorData != null) {
					// The ErrorData parameter is added empty first, so that setParameterValue has
					// a slot to fill. An empty error array leaves it null.
					if(-1 ==  dataObject.getIndex("ErrorData")) {
						dataObject.addParameterNameArray(new String[]{"ErrorData"});
						dataObject.addParameterTypeArray(new String[]{"Integer"});
						dataObject.addParameterValueArray(new Integer[]{null});
					}
					if (errorData.length != 0) {
						dataObject.setParameterValue("ErrorData", Convert.toInteger(errorData));
					}
				}
			} else if((dataObject.getProtocolKey() >= 2001) && (dataObject.getProtocolKey() <= 2005)
					&& (reply.getData() == null || reply.getData().length < 6)) {
				LOG.error("doOperation - Session reply data is shorter than expected");
				dataObject.setError(-15);
				status = -15;
			}
		}

		if(status == 0) {
			if ((dataObject.getProtocolKey() >= 2001) && (dataObject.getProtocolKey() <= 2005)) {

				int port =0, tempInt = 0;
				byte sessionType = 0;
				byte sessionID = (byte)0;
				Protocol protocol = null;

				// The check above guarantees at least 6 bytes here. Byte 0 is the session type,
				// byte 1 the session ID, and bytes 2 to 5 the port, most significant first: 00 00
				// 04 1E gives port 1054.
				byte[] temp = reply.getData();
				sessionType = temp[0];
				sessionID = temp[1];
				tempInt = temp[2] & 0xFF;
				tempInt = tempInt << 8 | (temp[3] & 0xFF);
				tempInt = tempInt << 8 | (temp[4] & 0xFF);
				port = tempInt << 8 | (temp[5] & 0xFF);

				Object[][] translationInfo = (Object[][]) m_dataObject.getParameterValue("TranslationInfo");

				protocol = new Protocol(sessionType, port, sessionID, translationInfo, m_commandManager, m_dataObject);
				
				EngineUtilities.getMainApplicationWindow().getStatusBar().enableProtocolLabel(UIStatusBar.FSP);
				
				// A realTimeDataPipe value of Integer -1 means there is no pipe. The session just
				// created is then closed again and -7 is reported.
				if(!nInterfaceId.equals(dataObject.getParameterValue("realTimeDataPipe"))) {
					PipedInputStream pipe = (PipedInputStream)dataObject.getParameterValue("realTimeDataPipe");
					ApplicationMessenger applicationMessenger = new ApplicationMessenger(pipe);
					protocol.setApplicationPipe(applicationMessenger);
				} else {
					protocol.close();
					dataObject.setError(-7);
					status = -7;
				}

			} else if(outgoingDatagram.getOpcode() == 0x1) {
				this.close();
				EngineUtilities.getMainApplicationWindow().getStatusBar().disableProtocolLabel(UIStatusBar.FSP);
			}

			// On any nonzero status, the argument is returned with only its error set and no reply
			// fields filled in.
			dataObject = buildDataObject(reply);
		}
		
		LOG.exit("doOperation", dataObject);
		return dataObject;
	}

	public void setApplicationPipe(ApplicationMessenger applicationMessenger) {
		m_applicationPipe = applicationMessenger;
	}

	public void removeApplicationPipe() {
		if(m_applicationPipe != null) {
			m_applicationPipe.closeOutputStreams();
			m_applicationPipe = null;
		}
	}

	public int reply(Datagram reply) {
		LOG.enter("reply", new Object[]{reply});
		int status = 0;
		int sizeofDataarray = 0;
		RealTimeDataObject realTimeDataObject = null;
		String[] paramName = null;  //this paramNameArray is assigned null and will be filled later
		Object[] paramValue = null;
		short flags = reply.getSessionFlags();

		checkForError(reply);

		//This checks whether this is real time data or not
		if((flags & 0x0001) != 0) {
			try {
				if(reply.getOpcode() == -1 ) {
					realTimeDataObject = new FspRealTimeDataObject();
					((FspRealTimeDataObject)realTimeDataObject).setOpCode(reply.getOpcode());
					((FspRealTimeDataObject)realTimeDataObject).setSubOpCode(reply.getSubOpcode());
					((FspRealTimeDataObject)realTimeDataObject).setData(reply.getData());
					// Unlike checkForError, the raw sub-opcode is the error here. With the real
					// time flag set, one error packet therefore puts two objects on the pipe.
					realTimeDataObject.setError(reply.getSubOpcode());
					status = -1;
				} else {
									
					//Need to get the class name that handles the op and sub-op and create the object using that class name.
					Class className = m_translationInfo.getOpcodeReceiveMessage(reply.getOpcode(), reply.getSubOpcode());
					//We have the class name, that extends RealTimeDataObject, so now create an instance.
					byte[] replyData = reply.getData();
					if ((null != className)) {
						realTimeDataObject = (RealTimeDataObject)className.newInstance();
						((FspRealTimeDataObject)realTimeDataObject).setData(replyData);
					} else {
						realTimeDataObject = new FspRealTimeDataObject();
						((FspRealTimeDataObject)realTimeDataObject).setOpCode(reply.getOpcode());
						((FspRealTimeDataObject)realTimeDataObject).setSubOpCode(reply.getSubOpcode());
						paramName = m_translationInfo.getOpcodeReceiveParamsNameArray(reply.getOpcode(), reply.getSubOpcode());  //this is the paramNamesarray
						paramValue = m_translationInfo.getOpcodeReceiveDataFormat(reply.getOpcode(), reply.getSubOpcode()); //this contains the data sizes of the parameters
		
						int count = 0;
						if(paramName != null) {
							for(int i = 0; i < paramName.length; i++) {
								// An "X" field takes every byte left from the current offset. With
								// 10 bytes and fields of 2 and 4 before it, it gets the last 4.
								if(paramName[i].equalsIgnoreCase("X")) {
									if(replyData.length - count != 0) {
										sizeofDataarray = replyData.length - count;
										byte[] tempArray = new byte[sizeofDataarray];
										int j = 0;
										int localCount = count;
										while(j < sizeofDataarray) {
											tempArray[j++] = replyData[localCount++];
										}
										realTimeDataObject.insertValue(paramName[i], "byte[]", tempArray);
									} else {
										realTimeDataObject.insertValue(paramName[i], "byte[]", null);
									}
								} else {
									// Fixed fields read past the end of replyData throw, and the
									// whole packet is dropped in the catch below.
									sizeofDataarray = new Integer((String)paramValue[i]);
									byte[] tempArray = new byte[sizeofDataarray];
									for(int j = 0; j < sizeofDataarray; j++) {
										tempArray[j] = replyData[count++];
									}
									realTimeDataObject.insertValue(paramName[i], "byte[]", tempArray);
								}
							}
						} else {
							realTimeDataObject = null;
						}
					}
				}
				// With no receive names for this opcode, null is what gets sent to the pipe.
				m_applicationPipe.setData(realTimeDataObject);
			} catch(Exception e) {
				RealTimeDataObject realTimeDataObject1 = new RealTimeDataObject();
				realTimeDataObject1.setError(-262165);
				LOG.error("reply - Corrupted real time data", e);
			}
		}
		LOG.exit("reply", status);
		return status;
	}

	/**
		public Datagram buildDatagram(DataObject dataObject, byte protType, byte protID)
		@return
		Datagram
	 */
	public Datagram buildDatagram(DataObject dataObject, byte protType, byte protID) {

		LOG.enter("buildDatagram", new Object[]{dataObject, protType, protID});
		
		byte[] dataToSend = null, currField = null;
		String[] paramDataFormat = null;
		String[] paramName = null;

		//Computes the offset into the final data array for placing data
		//bytes from fields
		int totalOffset = 0;

		//Index of the current source byte within a field
		int currByte;

		int totalBytes = 0;

		boolean bWaitForResponse = true;   //assume that a response is always required.

		if(dataObject == null) {
			LOG.error("buildDatagram - Dataobject is null");
			return null;
		} else {
			try {
				m_dataObject = dataObject;
				int protocolKey = dataObject.getProtocolKey();

				paramName = m_translationInfo.getSendParamsNameArray(protocolKey);
				paramDataFormat = m_translationInfo.getSendDataFormat(protocolKey);
				m_opcode = (byte)m_translationInfo.getActionCode(protocolKey);
				m_subcode = (byte)m_translationInfo.getActionSubCode(protocolKey);
				String[] nameArray = m_dataObject.getParameterNamesArray();
				Object[] values = m_dataObject.getParameterValuesArray();

				Class className = null;
				className = m_translationInfo.getOpcodeReceiveMessage(m_opcode, m_subcode);
				try {
					// The receive class is instantiated only to read its wait-for-response
					// setting. If it cannot be created, a response is still expected.
					if ((null != className )) {
						RealTimeDataObject realTimeDataObject = (RealTimeDataObject)className.newInstance();
						bWaitForResponse = realTimeDataObject.getWaitForResponse();
					} 
				} catch(java.lang.InstantiationException ie) {
					LOG.error("buildDatagram - Could not create fsp packet instance", ie);
				} catch(java.lang.IllegalAccessException iae) {
					LOG.error("buildDatagram - IllegalAccessException when creating fsp packet instance", iae);
				}


				if(paramName != null) {

					// The sizes must be decimal strings, and there must be one per name in
					// paramName. An entry that does not parse is left out of the total here, but
					// it throws at the parseInt further down.
					for(int i = 0; i < paramDataFormat.length; i++) {
						try {
							totalBytes += Integer.parseInt((String)paramDataFormat[i]);
						} catch(NumberFormatException e) {
							LOG.error("buildDatagram - Cannot convert string to integer:", e);
						}
					}	//for(int i = 0; i < paramDataFormat.length; i++)

					dataToSend = new byte[totalBytes];

					// The error paths return a Datagram with a header and no data rather than
					// null. doOperation still sends it, and the error stays on the DataObject.
					if(nameArray == null) {
						LOG.error("buildDatagram - Name array received from dataobject is null");
						m_dataObject.setError(-7);
						Datagram sendPacket = new Datagram(protType, protID, m_opcode, m_subcode);
						sendPacket.setProtocolFlags((short)0x0003);
						sendPacket.setWaitForResponse(bWaitForResponse);
						return sendPacket;
					} else {
						List aList = Arrays.asList(nameArray);

						for(int j = 0; j < paramName.length; j++) {
							int index = aList.indexOf(paramName[j]);
							// a value a read asks for has none to send
							if(index >= 0 && values[index] != null) {
								int size = Integer.parseInt((String)paramDataFormat[j]);

								currField = convertToByteFormat(values[index]);

								//if converted to byte format if null
								if(null == currField) {
									LOG.error("buildDatagram - Send Name array does not match");				
									m_dataObject.setError(-8);
									Datagram sendPacket = new Datagram(protType, protID, m_opcode, m_subcode);
									sendPacket.setProtocolFlags((short)0x0003);
									sendPacket.setWaitForResponse(bWaitForResponse);
									return sendPacket;
								}

								//Make a big-endian copy of current field byte array onto
								//offset of destination byte array.
								currByte = size - 1;
								int k = 0;
								while(k < size) {
									dataToSend[totalOffset++] = (currByte < currField.length) ? currField[currByte] : 0;
									currByte--;
									k++;
								}
							}
						}
					}
				}
			} catch(NotFoundException e) {
				LOG.error("buildDatagram - Couldn't find row in translation Info", e);
				Datagram sendPacket = new Datagram(protType, protID, m_opcode, m_subcode);
				sendPacket.setProtocolFlags((short)0x0003);
				sendPacket.setWaitForResponse(bWaitForResponse);
				return sendPacket;
			}
		}	//else of if (dataobject == null)

		Datagram sendPacket = new Datagram(protType, protID, m_opcode, m_subcode);
		sendPacket.setWaitForResponse(bWaitForResponse);

		//set flags to not a reply, not real time data
		sendPacket.setProtocolFlags((short)0x0003);

		if(dataToSend != null) {
			sendPacket.setData(dataToSend);
		}
		
		LOG.exit("buildDatagram");
		return sendPacket;
	}

	/**
		This would construct the DataObject away from the Datagram which
		came to us from the routeDatagram method.
		@return
		DataObject
	 */
	public DataObject buildDataObject(Datagram reply) {

		LOG.enter("buildDataObject", new Object[]{reply});
		
		byte[] replyData = null; 
		String[] revSendName = null;
		String[] paramName = null;
		String[] paramFormat = null;
		int totalOffset = 0;

		if(reply == null) {
			m_dataObject.setError(-10);
			LOG.error("buildDataObject - Datagram is null");
		} else {
			try {
				replyData = reply.getData();
				revSendName = m_translationInfo.getOpcodeReceiveParamsNameArray(m_dataObject.getProtocolKey());
				paramFormat = m_translationInfo.getOpcodeReceiveDataFormat(m_dataObject.getProtocolKey());

				paramName = m_dataObject.getParameterNamesArray();

				if ((null != paramFormat) && (null != revSendName) && (null != paramName)) {

					// Fields are taken in the order of the receive table. The offset only advances
					// for names the DataObject also has, compared case-insensitively, and each
					// value is stored under the DataObject's own spelling.
					for(int j = 0; j < revSendName.length; j++) {
						for(int i = 0; i < paramName.length; i++) {
							if(revSendName[j].equalsIgnoreCase(paramName[i])) {
								int size = new Integer((String)paramFormat[j]);
								// If the reply runs short, the object is returned with the fields
								// read so far and error -22.
								if(replyData == null || size < 0 || size > replyData.length - totalOffset) {
									LOG.error("buildDataObject - Reply data is shorter than expected");
									m_dataObject.setError(-22);
									LOG.exit("buildDataObject", m_dataObject);
									return m_dataObject;
								}
								byte[] temp = new byte[size];
								for(int k = 0; k < size; k++) {
									temp[k] = replyData[totalOffset++];
								}
								m_dataObject.setParameterValue(paramName[i], temp);
								break;
							}
						}
					}
				} else {
					LOG.debug("buildDataObject - Given datagram packet does not contain any parameters data.");
				}
			} catch(NotFoundException e) {
				LOG.error("buildDataObject - Receive Name array does not match");				
				m_dataObject.setError(-22);
			}
		}
		LOG.exit("buildDataObject", m_dataObject);
		return m_dataObject;
	}

	/**
	 * The result is least significant byte first: Long and Double give 8 bytes, Integer and Float
	 * 4, Short and Character 2, Boolean and Byte 1. A String gives its bytes in the platform
	 * default charset. Any other type gives null, which buildDatagram reports as -8.
	 */
	public byte[] convertToByteFormat(Object objectValue) {
		LOG.enter("convertToByteFormat", new Object[]{objectValue});
		
		byte[] currField = null;
		long longVal = 0;
		int intVal = 0;
		short shortVal = 0;
		char charVal = 0;

		//masks and shifts those bits.
		int shiftAmountForLong = 8;
		int maxConOffsetForLong = 8;
		long longMask = 0xFF;


		//masks and shifts those bits.
		int shiftAmountForInteger = 8;
		int maxConOffsetForInteger = 4;
		int intMask = 0xFF;

		try {
			if(objectValue instanceof Long) {
				longVal = ((Long)objectValue).longValue();
				currField = new byte[maxConOffsetForLong];
				currField[0] = (byte)(longVal & longMask);
				for(int i = 1; i < maxConOffsetForLong; i++) {
					currField[i] = (byte)((longVal >> shiftAmountForLong * i) & longMask);
				}
			} else if(objectValue instanceof Double) {
				long temp = Double.doubleToLongBits(((Double)objectValue).doubleValue());
				currField = new byte[maxConOffsetForLong];
				currField[0] = (byte)(temp & longMask);
				for(int i = 1; i < maxConOffsetForLong; i++) {
					currField[i] = (byte)((temp >> shiftAmountForLong * i) & longMask);
				}
			} else if(objectValue instanceof Integer) {
				intVal = ((Integer)objectValue).intValue();
				currField = new byte[maxConOffsetForInteger];
				currField[0] = (byte)(intVal & intMask);
				for(int i = 1; i < maxConOffsetForInteger; i++) {
					currField[i] = (byte)((intVal >> shiftAmountForInteger * i) & intMask);
				}
			} else if(objectValue instanceof Float) {
				int temp = Float.floatToIntBits(((Float)objectValue).floatValue());
				currField = new byte[maxConOffsetForInteger];
				currField[0] = (byte)(temp & intMask);
				for(int i = 1; i < maxConOffsetForInteger; i++) {
					currField[i] = (byte)((temp >> shiftAmountForInteger * i) & intMask);
				}
			} else if(objectValue instanceof Short) {
				shortVal = ((Short)objectValue).shortValue();
				currField = new byte[2];
				currField[0] = (byte)(shortVal & 0x00FF);
				currField[1] = (byte)((shortVal >> 8) & 0x00FF);
			} else if(objectValue instanceof java.lang.String) {
				currField = ((String)objectValue).getBytes();
			} else if(objectValue instanceof java.lang.Boolean) {
				currField = new byte[1];
				if(((Boolean)objectValue).booleanValue() == false) {
					currField[0] = new Byte((byte)0);
				} else {
					currField[0] = new Byte((byte)1);
				}

			} else if(objectValue instanceof java.lang.Byte) {
				currField = new byte[1];
				currField[0] = ((Byte)objectValue).byteValue();
			} else if(objectValue instanceof java.lang.Character) {
				currField = new byte[2];
				charVal = (char)((Character)objectValue).charValue();
				currField[0] = (byte)(charVal & 0x00FF);
				currField[1] = (byte)((charVal >> 8) & 0x00FF);

			}
		}	//try
		catch(Exception e) {
			LOG.error("convertToByteFormat - Unable to convert to byte array[]", e);
		}
		
		return currField;
	}	//convertToByteFormat

	public String getName(byte sessionType, DataObject dataObject) {
		LOG.enter("getName", new Object[]{sessionType, dataObject});
		String name = null;
		// Only session type 0 uses a fixed name. Every other type needs a non-null dataObject.
		if(sessionType == (byte) 0) {
			name = "command";
		} else {
			name = dataObject.getSessionName();
		}
		LOG.exit("getName", name);
		return name;
	}

	public Datagram routeDatagram(Datagram sendPacket) {

		LOG.enter("routeDatagram", new Object[]{sendPacket});
		
		//Stores the Reply after retrieving from Replyqueue
		Datagram receievedPacket = null;
		
		//This refers to the respective outport
		OutPort outPort = ref_DevicePorts.getOutPortHandle(m_port);

		//This refers to the respective inport
		InPort inPort = ref_DevicePorts.getInPortHandle(m_port);
		// Replies left from an earlier exchange are dropped so they cannot be matched to this
		// send.
		inPort.getDatagramQueue().clearReplyQueue();

		//This variable defines number of tries
		int attemptNum = 0;
		int i;
		// There are at most 3 sends, each polled 24 times at 250 ms, about 6 s. A wait that is
		// interrupted still uses up an attempt.
		while(((attemptNum < 3) && (receievedPacket == null))) {
			//Sends the sendPacket to outport.
			outPort.sendDatagram(sendPacket);
			try{
				// wait() needs this monitor. While waiting, it lets go of the lock that
				// doOperation holds.
				synchronized(this) {
					for(i = 0; i < 24; i++) {
						//This checks whether the reply is got from inport or not
						Datagram reply = inPort.getDatagramQueue().getReplyIfAvailable(m_sessionID, m_sessionType);

						if(reply != null) {						
							//Stores the reply packet inorder to check whether it is a command or not and is assigned to receievedPacket
							receievedPacket = reply;
							//break from the for loop.
							break;
						}
						this.wait(PACKET_AWAITING_TIMER);
					}	//for(i=0;i<24;i++)
				}
				//if receievedPacket is null it implies that no packet is got from the inport
				if(receievedPacket != null) {
					//the flow will enter only if the reply is a command
					if((receievedPacket.getSessionType()) == (byte) 0) {
						//if the subopcode of the reply is same as the opcode of the send packet then it is true or else its false.
						if( receievedPacket.getSubOpcode() == sendPacket.getOpcode()) {
							attemptNum = 3;
						} else {
							receievedPacket = null;
						}
					//The reply is an acknowledgement of the send packet
					} else if((receievedPacket.getOpcode() == (byte) 1) && (receievedPacket.getSubOpcode() == sendPacket.getProtocolSequenceNumber())) {

						// Once acknowledged, the packet is not resent, even if the response below
						// never arrives.
						attemptNum = 3;

						//wait for the actual response that follows the acknowledgement
						if((sendPacket.getOpcode() != (byte)0x1) && (sendPacket.getWaitForResponse() == true)) {
							synchronized(this) {
								receievedPacket = null;
								// This waits up to 40 polls of 250 ms, about 10 s, and returns
								// null if nothing comes.
								for(i = 0; i < 40; i++) {
									Datagram reply = inPort.getDatagramQueue().getReplyIfAvailable(m_sessionID, m_sessionType);
									if(reply != null) {
										receievedPacket = reply;
										break;
									}
									this.wait(PACKET_AWAITING_TIMER);
								}	//for(i=0;i<40;i++)
							}
						}
					} else {
						//if the flow enters this class then it implies that the reply we got does not refer to the sent packet
						LOG.error("routeDatagram - InPort:routeDatagram: NO IDEA ABOUT PACKET SO IGNORE.");
					}
				} else {
					LOG.error("routeDatagram - InPort:routeDatagram: Reply Was Null");
				}
			} catch(InterruptedException e) {
				LOG.error("routeDatagram - InPort:routeDatagram: Wait Timer expired.", e);
			} catch(IllegalMonitorStateException e) {
				LOG.error("routeDatagram - InPort:routeDatagram: Illegal Monitor State.", e);
			}	//catch( IllegalMonitorStateException e)
			attemptNum++;
		}	//while(((attemptNum<3)&&(receievedPacket==null)))

		LOG.exit("routeDatagram", receievedPacket);
		return(receievedPacket);
	}	//routeDatagram

	/**
	public byte getHeaderVersion(byte opcode)
	This method constructs a special Datagram with the given opcode and
	sub-opcode 0 and calls routeDatagram to send it to the OutPort. The
	version info is taken from the first data byte of the reply.
	@return
	The header version, or 0 if no reply was got.
	@param byte opcode
	The opcode of the Datagram to be sent.
	 */
	public byte getHeaderVersion(byte opcode) {
		LOG.enter("getHeaderVersion", new Object[]{opcode});
		
		Datagram reply = null;
		byte version = 00;

		// The packet has session type and ID 0 and sub-opcode 0. The version is 0 when there is no
		// reply or the reply has no data.
		Datagram sendPacket = new Datagram((byte)0, (byte)0, opcode, (byte)0);
		sendPacket.setProtocolFlags((short)0x0001);

		reply = routeDatagram(sendPacket);

		if(reply != null) {
			byte versionData[] = reply.getData();
			if(versionData != null && versionData.length > 0) {
				version = versionData[0];
			}
		}

		LOG.exit("getHeaderVersion", version);
		return(version);
	}	//getHeaderVersion

	/**
		public void sendPipeData(byte[] replyData)
		This method would send the user packet data to the application pipe
		@return none.
		@param byte[] replyData
		The byte array from the user packet which needs to be passed back to
		the user by way of the application pipe.
	 */
	public void sendPipeData(byte[] replyData) {
		// This needs a pipe. After close() or removeApplicationPipe() the field is null.
		m_applicationPipe.setData(replyData);
	}

	public int restartDevice() {
		int status = 0;
		// This always goes out on port 1054 as a single send, without waiting for a reply. The
		// status is whatever the OutPort returns.
		Datagram sendPacket = new Datagram((byte)0,(byte)0, (byte)0x07, (byte)0);
		sendPacket.setProtocolFlags((short)0x0001);
		status = ref_DevicePorts.getOutPortHandle(1054).sendDatagram(sendPacket);
		return status;
	}	

	public void close() { 
		synchronized(ref_DevicePorts) {
			ref_DevicePorts.deletePort(m_port);
			ref_DeviceSessions.deleteEntry(m_sessionID);
			// The pipe's output streams are closed, so the application side sees the end of its
			// data.
			removeApplicationPipe();
		}
	}

	private void checkForError(Datagram actualPacket) {
		LOG.enter("checkForError", new Object[]{actualPacket});
		if ((null != actualPacket) && (null != m_applicationPipe) && (-1 == actualPacket.getOpcode()) && (0 > (int)actualPacket.getSubOpcode()))  {
			// The sub-opcode is a signed byte, so the code stays below -262144. For example, -16
			// gives -262160 and -40 gives -262184, and both turn off the FSP label.
			int packetErrorCode = (actualPacket.getSubOpcode() - 262144);
			if ((-262160 == packetErrorCode) ||
				(-262184 == packetErrorCode)) {
				EngineUtilities.getMainApplicationWindow().getStatusBar().disableProtocolLabel(UIStatusBar.FSP);
			}
			// an FSP object, as every other object of this pipe, which the screens cast to
			RealTimeDataObject realTimeDataObject = new FspRealTimeDataObject();
			realTimeDataObject.setError(packetErrorCode);
			m_applicationPipe.setData(realTimeDataObject);
		}
		LOG.exit("checkForError");
	}
}	//class Protocol
