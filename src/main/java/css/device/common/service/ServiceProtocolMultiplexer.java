/*
 * Routes each data object to a handler chosen by its protocol key range and turns positive handler
 * errors negative; every handler except SNMP also gets a per-protocol offset. One shared instance
 * comes from getServiceProtocolMultiplexer. The command manager is created on the first
 * command-range key, rebuilt when its port address differs from the current device address, and
 * released by closeOpenFSPPorts.
 */
package css.device.common.service;

import css.core.connection.ConnectionInfo;
import css.core.service.DataObject;
import css.core.service.ProtocolMultiplexer;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.device.common.protocol.cmdmgr.CmdManager;
import css.device.common.protocol.cmdmgr.PortInfo;
import css.device.common.tables.CssTranslationInfoRules;

public class ServiceProtocolMultiplexer extends ProtocolMultiplexer implements CssErrorCodes, CssConstants {

	private static final CssLogger LOG = CssLogger.getCssLogger(ServiceProtocolMultiplexer.class);

	private static ServiceProtocolMultiplexer s_instance;

	private CmdManager commandManager;

	/**
	 * @return the multiplexer of the device service, which holds its FSP sessions
	 */
	public static synchronized ServiceProtocolMultiplexer getServiceProtocolMultiplexer() {
		// Created lazily under the class lock, so all callers share one instance.
		if (s_instance == null) {
			s_instance = new ServiceProtocolMultiplexer();
		}
		return s_instance;
	}

	public DataObject process(DataObject dType) {
		int offset = 0;
		DataObject ret = null;

		// ###########################################################
		// #### Route The Data Object To The Corresponding Handler ###
		// ###########################################################

		if (dType.getProtocolKey() < 999) 
		{
			offset = -65536;
			// For example, handler error 5 becomes -5 - 65536 = -65541, and error -3 becomes
			// -65539.
			return dataObjectErrorCheckerWithOffset(getFtpHandler().doOperation(dType), offset);
		} 
		else if (dType.getProtocolKey() < 1999) 
		{
			// SNMP errors are only negated, with no offset: 7 becomes -7.
			ret = getSnmpHandler().doOperation(dType);
			
			// Post Process SNMP Operation
			if (ret.getError() != 0) {
				if (ret.getError() > 0) {
					ret.setError(-1 * ret.getError());
				}
			}
		} else if (dType.getProtocolKey() < 19999) {
			offset = -262144;
		
			// Recreate the command manager when the device address has changed
			if (commandManager == null) {
				commandManager = new CmdManager(CssTranslationInfoRules.cssCommandManagerRules);
			}
			else {
				// Compares the host address of the first port's input handle with the current
				// device IP as strings.
				CommandIpManager checkCmdAddress = new CommandIpManager(commandManager);		
				if (!checkCmdAddress.getCommandIp().equals(checkCmdAddress.getDeviceIp())) {
					// The old manager is destroyed before it is replaced, so its ports are
					// released first.
					commandManager.destroy();
					commandManager = new CmdManager(CssTranslationInfoRules.cssCommandManagerRules);
				}
			}
				
			return dataObjectErrorCheckerWithOffset(commandManager.doOperation(dType), offset);
		} else if (dType.getProtocolKey() < 29999) {
			offset = -131072;
			return dataObjectErrorCheckerWithOffset(getAsciiHandler().doOperation(dType), offset);
		}else if (dType.getProtocolKey() != 65535) { 
			LOG.error("process - process: undefined protocal key " + dType.getProtocolKey());
		}

		return ret;
	}

	private DataObject dataObjectErrorCheckerWithOffset(DataObject ret, int offset) {
		// A zero error is returned unchanged.
		if (ret.getError() != 0) 
		{
			if (ret.getError() > 0) {
				ret.setError(-1 * ret.getError() + offset);
			} else {
				ret.setError(ret.getError() + offset);
			}
		}
		return ret;
	}

	public void closeOpenFSPPorts() {
		
		if (null != commandManager) {
			commandManager.destroy();
			// Clearing the field makes the next command-range request build a fresh manager.
			commandManager = null;
		}
	}
	
	public class CommandIpManager  {
	
		private String commandIp;
		private String deviceIp;
		
		CommandIpManager(CmdManager manager) {
			// Reads only the first port, so the manager needs at least one.
			commandIp = ((PortInfo) manager.getDevicePorts().getPorts().firstElement()).getInPortHandle().getDeviceAddress().getHostAddress();
			deviceIp = ConnectionInfo.getDeviceIpAddress();
		}
		
		public String getCommandIp() {
			return this.commandIp;
		}
		
		public String getDeviceIp() {
			return this.deviceIp; 
		}
	}
}
