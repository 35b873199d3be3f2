package css.device.common.protocol.cmdmgr;

import css.core.appservices.cs.ConnectionInfoObject;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.DataObject;
import css.core.service.Destroyable;
import css.core.service.NotFoundException;
import css.core.service.ProtocolMultiplexer;
import css.device.common.service.ScreenManager;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.Devices;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;

import java.util.Vector;

/**
 * The CmdManager is used to manage each prot number(s) that are
 * assigned to a port. The CmdManager has a finite amount of inputPorts
 * and outputPorts that can be allocated. The CmdManager also assigns
 * IP addresses, prot Numbers, and Session Ids to Applications.
 *
 * @see Protocol
 */
public class CmdManager implements Destroyable, CssConstants, Alarmable {
    private static final CssLogger LOG = CssLogger.getCssLogger(CmdManager.class);

    /** The hash table of sessions. */
    DeviceSessions ref_DeviceSessions;
    DevicePorts ref_DevicePorts;
    private Protocol m_protocol;
    private Alarm m_alarm; 
    /**
     * Start of the wait begun by handleRestart; alarmCall measures the reset timeout from this
     * time.
     */
    private long m_startResetTime;
    /**
     * Set when a command-manager operation fails; the next handleCmdMgrPortReset rebuilds the
     * command manager port and clears it.
     */
    private boolean m_resetCmdPort = false;
    
    /**
    * Creates the session and port tables and the protocol object
    * of the command manager session.
    */
    public CmdManager(Object[][] debug_parms) {
        LOG.enter("CmdManager", new Object[] {debug_parms});

        ref_DeviceSessions = new DeviceSessions();
        ref_DevicePorts = new DevicePorts();

        // The command manager's own Protocol, bound to COMMAND_MANAGER_PORT; closeSessionsOnPort
        // replies to it but never closes it.
        m_protocol = new Protocol((byte) 0, CmdMgrConstants.COMMAND_MANAGER_PORT,
                (byte) 0, debug_parms, this, new DataObject());
        
        LOG.exit("CmdManager");
    }

    /**
     * The doOperation method is used to send commands to the CmdManager
     * protocolHandle to create ,delete, and start sessions.
     * @return the data object with its error set
     *   (0) - successful completion
     *   (-14) - missing session name
     *   (-12), (-13) - invalid header version
     * @see Protocol
     */
    public synchronized DataObject doOperation(DataObject data) {
        LOG.enter("doOperation", new Object[] {data});
        
        int status = -1;
        int returnStatus = 0;
        int operationKey = data.getProtocolKey();

        // Key 2016 is the only key handled without a session name.
        if (operationKey == 2016) {
            destroy();
        }
        else if(null == data.getSessionName()) {
            returnStatus = -14;
            data.setError(returnStatus);
        }
        else {
            String sessionName = data.getSessionName();
            // The restart result is stored in data so the reply still reaches the host; a nonzero
            // result marks the command port for rebuild.
            if (operationKey == 2015) {
                handleCmdMgrPortReset();
                returnStatus = m_protocol.restartDevice();
                // Let this thru until the response is sent back to host
                // Initiate device restart if error condition was indicated.
                data.setError(returnStatus);
                if (0 != returnStatus) {
                    m_resetCmdPort = true;
                }
            }
            else if(operationKey >= 2000 && operationKey <= 2049) {
                handleCmdMgrPortReset();
                // Keys 2001 to 2005 need version 1 for both arguments 5 and 6; otherwise the error
                // is -12 or -13 and the protocol is not called.
                if ((operationKey >= 2001) &&
                    (operationKey <= 2005)) {
                    if (m_protocol.getHeaderVersion((byte) 5) != 1) {
                        returnStatus = -12;
                        data.setError(returnStatus);
                    }
                    else if (m_protocol.getHeaderVersion((byte) 6) != 1) {
                        returnStatus = -13;
                        data.setError(returnStatus);
                    }
                }

                if (0 == returnStatus) {
                    data = m_protocol.doOperation(data);
                }
                
                // Any failure here, local or from the protocol, marks the command port for
                // rebuild.
                if (0 != returnStatus ||
                    data.getError() != 0) {
                    m_resetCmdPort = true;
                } // if
            }
            else {
                try {
                    // All other keys go to the named session's protocol. An unknown name only logs
                    // a warning, and returnStatus stays 0.
                    data = ref_DeviceSessions.getProtocolHandleFromName(sessionName).doOperation(data);
                    returnStatus = data.getError();
                } // try
                catch (NotFoundException nfe)
                {
                    // Handle the error
                    LOG.warn("doOperation - Can't find protocol handle from session name = " +
                            sessionName, nfe);
                } // catch
            } // else
            
            // Only these keys, with returnStatus 0, start the restart wait.
            if (0 == returnStatus &&
               (operationKey == 2015 ||
                operationKey == 2010 || 
                operationKey == 2011 ||
                operationKey == 5464)) {
                handleRestart();
            }
        } // else
        
        LOG.exit("doOperation - status = " + returnStatus, data);
        
        return data;
    } // doOperation()

    /**
     * The getDeviceSessions method is used to retrieve the sessions
     * that are registered with the CmdManager.
     * @return DeviceSessions
    */
    public DeviceSessions getDeviceSessions() {
        LOG.enter("getDeviceSessions");
        
        LOG.exit("getDeviceSessions - " + ref_DeviceSessions.dumpDeviceSessions());
        
        return ref_DeviceSessions;
        
    } // getDeviceSessions()

    /**
     * The getDevicePorts method is used to retrieve the ports
     * that are registered with the CmdManager.
     * @return DevicePorts
    */
    public DevicePorts getDevicePorts() {
        LOG.enter("getDevicePorts");
        
        LOG.exit("getDevicePorts - " + ref_DevicePorts.dumpDevicePorts());
        
        return ref_DevicePorts;
        
    } // getDevicePorts()

    
    /**
     * The closeSessionsOnPort methods deletes/cleans up all of the currently
     * associated Applications on a port Number & deletes the port.
     * @param portNumber the port whose sessions are closed
     * @param opcode the opcode of the reply sent to each session
     * @param subOpcode the sub opcode of the reply sent to each session
     */
    public synchronized void closeSessionsOnPort(int portNumber, byte opcode,
                                                 byte subOpcode) {
        LOG.enter("closeSessionsOnPort", new Object[] { Integer.toString(portNumber),
                Byte.toString(opcode),
                Byte.toString(subOpcode)});

        Datagram datagram = new Datagram();

        // When shutting down, opcode defaults to -1 and sub opcode to 0xD8.
        datagram.setOpcode(opcode);
        datagram.setSubOpcode(subOpcode);

        
        Vector protocolHandles = ref_DeviceSessions.getProtocolHandlesFromPort(portNumber);
        for(int i = 0;i < protocolHandles.size();i++)
        {
            Protocol protocol = (Protocol) protocolHandles.elementAt(i);
            // Each handle gets the reply before it is closed.
            protocol.reply(datagram);
            
            // The command manager's own protocol is not closed here.
            if (protocol.equals(m_protocol) == false)
            {
                protocol.close();
                
            } // if
        } // for
        // Locks are taken in the order this object, then ref_DevicePorts; callers must not hold
        // ref_DevicePorts when calling this method.
        synchronized (ref_DevicePorts)
        {
            // Delete all the AppMgrs on a Port.
            ref_DeviceSessions.deletePort(portNumber);
    
            // Delete the Port in the Hashtable
            if (ref_DevicePorts.portExists(portNumber))
            {
                // Relies on each deletePort lowering the count, and stops at 1. For example, with
                // count 3 the loop deletes twice, and the last entry is deleted below.
                while(ref_DevicePorts.getPort(portNumber).getCount() > 1)
                {
                    ref_DevicePorts.deletePort(portNumber);
                    
                } // while
                
                // The CommandManager port is not deleted.
                if (portNumber != CmdMgrConstants.COMMAND_MANAGER_PORT)
                {
                    // COMMAND_MANAGER_PORT keeps its last entry, which destroy reads afterwards to
                    // terminate its in and out ports.
                    ref_DevicePorts.deletePort(portNumber);
                }
            }
        } // synchronized
        
        LOG.exit("closeSessionsOnPort");
        
    } // closeSessionsOnPort()

    /**
     * Closes the sessions on every port with opcode -1 and sub opcode 0xD8, then stops the command
     * manager port's in and out handles.
     */
    public void destroy()
    {
        LOG.enter("destroy");
        Vector portsVector;
        
        synchronized (ref_DevicePorts)
        {
            portsVector = ref_DevicePorts.getPorts();
        } // synchronized

        // closeSessionsOnPort is called after ref_DevicePorts is released because it takes this
        // object's lock before ref_DevicePorts.
        for(int count=0;count < portsVector.size(); count++)
        {
            closeSessionsOnPort(((PortInfo) portsVector.elementAt(count)).getPortNumber(), (byte) -1, (byte) 0xd8);
            
        } // for

        synchronized (ref_DevicePorts)
        {
            // Relies on closeSessionsOnPort leaving the command manager port registered.
            PortInfo portInfo = ref_DevicePorts.getPort(CmdMgrConstants.COMMAND_MANAGER_PORT);
            portInfo.getInPortHandle().terminate();
            portInfo.getOutPortHandle().terminate();
        
        } // synchronized

        LOG.exit("destroy");
    } // destroy()


    /**
     * Closes all sessions as destroy does but keeps the command manager port running. The device
     * is first checked after 15000 ms, then by alarmCall.
     */
    public void handleRestart() {
        LOG.enter("handleRestart");
        Vector portsVector;

        synchronized (ref_DevicePorts) {
            portsVector = ref_DevicePorts.getPorts();
        }
        
        for(int count=0;count < portsVector.size(); count++) {
            closeSessionsOnPort(((PortInfo) portsVector.elementAt(count)).getPortNumber(), (byte) -1, (byte) 0xd8);
        }

        m_alarm = new Alarm(15000, this);

        m_alarm.start();
        m_startResetTime = System.currentTimeMillis();
        LOG.exit("handleRestart");
    }

    /**
     * Runs only when m_resetCmdPort is set, and clears it first. The OutPort sends over the new
     * InPort's DatagramSocket.
     */
    private void handleCmdMgrPortReset() {
        LOG.enter("handleCmdMgrPortReset");
        if (m_resetCmdPort) {
           m_resetCmdPort = false;
           synchronized (ref_DevicePorts) {
               ref_DevicePorts.deletePort(CmdMgrConstants.COMMAND_MANAGER_PORT);
               InPort inport = new InPort(CmdMgrConstants.COMMAND_MANAGER_PORT, 
                                          false, this);
               OutPort outport = new OutPort(CmdMgrConstants.COMMAND_MANAGER_PORT, 
                                             false, this, 
                                             inport.getDatagramSocket());
               Thread t1 = new Thread(inport);
               Thread t2 = new Thread(outport);
               t1.start();
               t2.start();
               ref_DevicePorts.addPort(CmdMgrConstants.COMMAND_MANAGER_PORT, inport, 
                  outport);
           }
        }
        LOG.exit("handleCmdMgrPortReset");
    }

    ////////////////////////////////////////////////////////////////////
    // Implement Alarmable
    ////////////////////////////////////////////////////////////////////

    /**
     * Called when the m_alarm expires.
     * Checks whether the device has come back after a restart.
     */
    @Override
    public void alarmCall(Object data) {
        LOG.enter("alarmCall", new Object[] {data});

        int isModeChanged = 0;
        handleCmdMgrPortReset();
        // The device mode is queried only with version 1. Otherwise isModeChanged stays 0 and the
        // wait goes on.
        if (1 == m_protocol.getHeaderVersion((byte) 5)) {
            // create a cmd handler and process the sync request
            Object[][] rules =
                {{new Integer(1), new String[] {"deviceMode"},
                  new String[] {"Integer[]"}, new Integer(1006)},
                 {new Integer(2), new String[] {"cmState"},
                  new String[] {"Integer[]"}, new Integer(1006)},
                };
            ProtocolMultiplexer mux = ProtocolMultiplexer.getCoreProtocolMultiplexer();
            CmdHandlerRules modeRules = new CmdHandlerRules(rules);
            CmdHandler  dmCh = new CmdHandler(modeRules, "DeviceModeRequest", mux);
            int opKey = -1;
            int mode = -1;
            String paramName = null;
            DataObject dOut = null;
            String deviceType = ConnectionInfoObject.getDeviceType();
            if (null != deviceType) {
                if(Devices.isBaseRadio(deviceType)) {
                   // Base radios answer request 1 with "deviceMode" and CM and GCM 8000 platforms
                   // answer request 2 with "cmState". mode holds the value that still means the
                   // device is initializing.
                   opKey = 1;
                   paramName = "deviceMode";
                   mode = 8;
                }
                else if (Devices.isCmPlatform(deviceType) ||
                         Devices.isGcm8000Platform(deviceType) ||
                         Devices.isGcm8000ConvPlatform(deviceType)) {
                    opKey = 2;
                    paramName = "cmState";
                    mode = 10;
                }
                else {
                    LOG.warn("alarmCall - cannot recognize device type "+deviceType);
                }

                if (opKey != -1 && null != paramName && mode != -1) {
                    dOut = dmCh.processSyncRequest(opKey,
                        new String[]{""});
                    if (null != dOut && dOut.getError() == 0) {
                        Vector modeV = (Vector)dOut.getParameterValue(paramName);
                        // Only the first element of the returned vector is compared.
                        if (null != modeV && modeV.size() > 0) {
                            // Update screen based initialization states, not manager states
                            if ( mode != ((Integer) modeV.elementAt(0)).intValue()) {
                                isModeChanged = 1;
                            }
                            else {
                                LOG.trace("alarmCall - Device initializes.");
                            }
                        } // if mode value found
                    } // if sync data return
                    else {
                        LOG.warn("alarmCall - Error while retrieving current device state.");
                    }
                } // if device type recognized
                else {
                    LOG.warn("alarmCall - Incompatible device type.");
                }
            }
            else {
                LOG.error("alarmCall - Cannot determine device type.");
            }
        } // if session header is of version 1

        // A changed mode ends the wait with update(true). Otherwise the check repeats every 5000
        // ms until the reset timeout elapses, then update(false).
        if (1 == isModeChanged) {
            ScreenManager.update(true);
        }
        else {
             // Keep waiting for the device until the reset timeout elapses
            long endResetTime = System.currentTimeMillis();
            String property = ConnectionInfoObject.getResetTimeout();
            if (null != property) {
                try {
                    // Milliseconds since handleRestart. With a timeout of 60000, checks run at
                    // about 15 s, 20 s and so on, and the first check at or past 60 s calls
                    // update(false).
                    long resetTimeout = Long.parseLong(property);

                    if (endResetTime - m_startResetTime < resetTimeout) {
                        m_alarm = new Alarm(5000, this);
                        m_alarm.start(); 
                    } // if time has not elapsed
                    else {
                        ScreenManager.update(false);
                    }
                    // Set after every timed check, so the command port is rebuilt on the next
                    // alarm or command-manager operation.
                    m_resetCmdPort = true;
                } // try
                catch(Exception e) {
                    // A non-numeric timeout ends the wait with update(false) and schedules no
                    // further alarm.
                    LOG.error("alarmCall - Caught exception while checking for device to restart", e);
                    ScreenManager.update(false);
                } // catch exception
            } // if property obtained
            else {
                LOG.error("alarmCall - Error while getting timeout value from properties.");
                ScreenManager.update(false);
            }
         } // else
        
        LOG.exit("alarmCall");
    } // alarmCall()

} // CmdManager class
