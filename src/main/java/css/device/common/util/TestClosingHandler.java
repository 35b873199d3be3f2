package css.device.common.util;

import css.device.common.service.ScreenManager;
import css.core.util.CssLogger;

public class TestClosingHandler extends ClosingHandler {
	private static final CssLogger LOG = CssLogger.getCssLogger(TestClosingHandler.class);
	
	public TestClosingHandler(String p_sPopupMessage) {
		LOG.enter("TestClosingHandler", new Object[] {p_sPopupMessage});
		
		// A null message is stored as is; unlike LoggerClosingHandler, there is no default.
		m_sDisplayedMessage = p_sPopupMessage;
		
		LOG.exit("TestClosingHandler");
	}
	
	/**
	 * Returns true when the screen may close: either no test is running or the user agrees. The
	 * test itself is not stopped here.
	 */
	public boolean isTestRunning(TestClosable p_oClosableObject) {
		boolean bRet = false;
		
		LOG.enter("isTestRunning", new Object[] {p_oClosableObject});
		
		// If the handle is null or no test is running => Consider that the SA is not running
		if (null == p_oClosableObject ||
				false == p_oClosableObject.isTestRunning()) {
			// SA never started. Return true
			reset();
			ScreenManager.removePrecloseOperation(this);
			bRet = true;
		}
		else {
			if (true == canClose()) {
				// SA was started but we can close the screens => Return true
				// and call the closing routine
				reset();
				ScreenManager.removePrecloseOperation(this);
				bRet = true;
			}
			else {
				LOG.trace("isTestRunning - user said no to closing screen");
			}			
		}
		
		LOG.exit("isTestRunning", Boolean.valueOf(bRet));
		
		return bRet;		
	}
}
