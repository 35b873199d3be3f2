/*
 * Holds the byte, short, int and String constants shared by the command manager classes; of these,
 * CmdManager itself refers only to COMMAND_MANAGER_PORT.
 */
package css.device.common.protocol.cmdmgr;

/**
 * This class defines the constants used in the CmdMgr classes.
 *
 */
public class CmdMgrConstants
{
    public final static byte PROTOCOL_HEADER_VERSION = 1;
    public final static short PROTOCOL_HEADER_SIZE = 7;
    public final static byte SESSION_HEADER_VERSION = 1;
    public final static short SESSION_HEADER_SIZE = 8;
    public final static short DATA_HEADER_SIZE = 5;
    
    public final static byte COMMAND_MANAGER_SESSION_ID = 0;
    /**
     * CmdManager builds its own Protocol on this port. closeSessionsOnPort never deletes this
     * port's last entry. After a command manager operation reports an error, the port is deleted
     * and re-added with fresh InPort and OutPort threads.
     */
    public final static int COMMAND_MANAGER_PORT = 1054;
    public final static int OUTPORT_KEEP_ALIVE_TIME = 5000;
    
    public final static byte KEEP_ALIVE_OPCODE = 0x00;
    public final static byte PROTOCOL_ACK_OPCODE = 0x01;
    /**
     * 0xff is 255, which is out of byte range, so the cast stores -1. That is the same opcode
     * value that destroy and handleRestart pass to closeSessionsOnPort.
     */
    public final static byte ERROR_OPCODE = (byte) 0xff;
    public final static short PACKET_TYPE_PROTOCOL = 0x00;
    public final static short PACKET_TYPE_DATA = 0x01;
    public final static short ACK_BIT_ON = 0x02;
    public final static short REAL_TIME_STATUS_OFF = 0x00;
    public final static short REAL_TIME_STATUS_ON = 0x01;

    public final static byte COMMAND_ACK_OPCODE = 0x00;
    public final static byte END_SESSION_OPCODE = 0x01;
    public final static byte START_SESSION_OPCODE = 0x02;
    public final static byte SET_MODE_OPCODE = 0x03;
    public final static byte GET_MODE_OPCODE = 0x04;
    public final static byte GET_PROTOCOL_VERSION_OPCODE = 0x05;
    public final static byte GET_SESSION_VERSION_OPCODE = 0x06;
    public final static byte RESTART_OPCODE = 0x07;
    
    public final static byte COMMAND_MANAGER = 0x00;
    public final static byte REAL_TIME_STATUS_SESSION = 0x01;
    public final static byte MEASUREMENT_SESSION = 0x02;
    public final static byte ALIGNMENT_SESSION = 0x03;
    public final static byte MISCELLANEOUS_SESSION = 0x04;

    // Session Name used to access the DeviceSession hash table of
    // DeviceSessions. 
    public final static String SESSION_NAME           = "SessionName";
    public final static String PORT_NUMBER_NAME       = "PortNumber";
    public final static String SESSION_ID_NAME        = "SessionID";
    public final static String SESSION_TYPE_NAME      = "SessionType";
    public final static String TRANSLATION_INFO_NAME  = "TranslationInfo";
} // CmdMgrConstants class
