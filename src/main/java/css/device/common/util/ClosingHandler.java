/*
 * Shows a confirmation popup before a service closes, unless preclose has been called first.
 * preclose and reset switch the popup off and back on, and canClose reads that flag.
 */
package css.device.common.util;

import css.device.common.service.ServicePrecloseable;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;

/**
 * Asks the user for confirmation before a service is closed.
 *
 */
public class ClosingHandler implements ServicePrecloseable
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ClosingHandler.class);

	protected String m_sDisplayedMessage = null;
	/**
	 * Volatile so that a preclose from another thread is seen by canClose. It stays true until
	 * reset clears it.
	 */
	protected volatile boolean m_bNoPopupDisplay = false;

	public void preclose()
	{
		LOG.enter("preclose");
		m_bNoPopupDisplay = true;
		LOG.exit("preclose");
	}

	public boolean canClose()
	{
		LOG.enter("canClose");
		boolean bResult = false;
		
		// The flag wins over the message: after preclose, closing is allowed without any popup.
		if (true == m_bNoPopupDisplay)
			bResult = true;
		else if ( (null == m_sDisplayedMessage) || (0 == m_sDisplayedMessage.length()) )
		{
			// With no message there is nothing to ask, so closing is refused and the problem is
			// logged.
			bResult = false;
			LOG.error("canClose - m_sDisplayedMessage is empty!!!");
		}
		else
		{
			ConfirmationPopup popup = new ConfirmationPopup();
			popup.display(m_sDisplayedMessage);

			bResult = popup.getStatus();
		}
		
		LOG.exit("canClose", Boolean.toString(bResult));
		return bResult;
	}
	
	public void reset()
	{
		LOG.enter("reset");
		m_bNoPopupDisplay = false;
		LOG.exit("reset");
	}

}
