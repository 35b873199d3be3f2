/*
 * Decides whether a screen with a log file may close: isLogClosed returns true at once when no log
 * is open, otherwise only after the inherited canClose check passes and the file is closed; on
 * true it also resets and unregisters itself from ScreenManager.
 */
package css.device.common.util;

import css.device.common.service.ScreenManager;
import css.core.util.CssLogger;

public class LoggerClosingHandler extends ClosingHandler {
	private static final CssLogger LOG = CssLogger.getCssLogger(LoggerClosingHandler.class);
	
	public LoggerClosingHandler() {
		// Default message key, used whenever no popup message is given.
		m_sDisplayedMessage = "log_close_confirmation";
		
		LOG.enter("LoggerClosingHandler");
		LOG.exit("LoggerClosingHandler");
	}
	
	public LoggerClosingHandler(String p_sPopupMessage) {
		m_sDisplayedMessage = "log_close_confirmation";
		
		LOG.enter("LoggerClosingHandler", new Object[] {p_sPopupMessage});
		// A null argument keeps the default message rather than clearing it.
		if (null != p_sPopupMessage) {
			m_sDisplayedMessage = p_sPopupMessage;
		}
		else {
			LOG.warn("p_sPopupMessage is null. " +
					"Popup Message left to default!");
		}
		LOG.exit("LoggerClosingHandler");
	}
	
	public boolean canCloseLog() {
		boolean bRet = false;
		
		LOG.enter("canCloseLog");
		bRet = canClose();
		LOG.exit("canCloseLog", Boolean.toString(bRet));
		
		return bRet;
	}
	
	public boolean isLogClosed(LogFileClosable p_oLogFileClosable) {
		boolean bRet = false;
		
		LOG.enter("isLogClosed");
		// A null handle counts as closed, so isFileOpen is never called.
		if (null == p_oLogFileClosable ||
				false == p_oLogFileClosable.isFileOpen()) {
			// Consider the log as closed. The window can be closed too
			reset();
			ScreenManager.removePrecloseOperation(this);
			bRet = true;
		}
		else {
			// Check if can close the log
			if (true == canCloseLog()) {
				p_oLogFileClosable.closeFile();
				reset();
				ScreenManager.removePrecloseOperation(this);
				bRet = true;
			}
			else {
				LOG.debug("Screen not closed! - user decission");
			}
		}
		LOG.exit("isLogClosed", Boolean.toString(bRet));
		
		return bRet;
	}
}
