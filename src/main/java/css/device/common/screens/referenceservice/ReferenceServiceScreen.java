/*
 * Drives the reference service screen through request rules: each getMessage builds a Message
 * naming the parameters to read or write. Each update then applies the returned code and values to
 * widgets inherited from ReferenceServiceScreenGUI. GetScBoxNum stores the box number and site
 * platform type in static fields, which SetTimeReferenceTypeRule and
 * GetTimeReferenceTypeRequestedRule read later, so it must complete first.
 * SetTimeReferenceTypeRule disables Apply and Refresh while a change is pending, and they are
 * re-enabled on a failed write or by GetRefSvcSourceType built with true. The read rules share
 * bError, so only the first failure shows ERROR_MESSAGE until initialize clears it.
 */
package css.device.common.screens.referenceservice;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Message;
import css.core.service.MessageIfc;
import css.core.service.Rule;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.core.service.SessionIfc;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.NmaBoolean;
import css.device.common.screens.GenericScreenMaker;

import java.util.Vector;

/**
 * Screen gets the Reference Service information.
 * 
 **/
public class ReferenceServiceScreen extends ReferenceServiceScreenGUI implements Serviceable
{
	private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreen.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Parameter name used both to read the requested pair and, with an instanceId suffix, to write
	 * one source of it.
	 */
	public static final String scCommonRefSvcSourceTypeRequested = "scCommonRefSvcSourceTypeRequested";

	// Error Messages
	protected static final String ERROR_MESSAGE = "Error In Getting Some Of The Reference Service Parameters.";
	private static final String REQUESTED_TIME_REFERENCE_SOURCE_ERROR = "Error while writing the Requested Time Reference Sources:";
	private static final String REQUESTED_PRIMARY_TIME_REFERENCE_GET_ERROR = "Time Reference Configuration is not supported.";
	/**
	 * Compared with the site platform type that GetScBoxNum stores.
	 */
	private static final Integer OTHER = Integer.valueOf(1);

	/**
	 * Static, so values written by one screen's GetScBoxNum are seen by every instance; both stay
	 * null until that rule succeeds.
	 */
	private static Integer scBoxNum;
	private static Integer scSitePlatType;

	@Override
	public void initialize()
	{
		// Clears the shared flag so that the next failing read rule may show ERROR_MESSAGE again.
		bError = false;
	}

	/**
	 * Closes the current screen associated with this manager and removes the
	 * reference to the screen.
	 */
	@Override
	public void closeScreen(boolean b)
	{
		LOG.enter("closeScreen");

		// With no window open, this only logs entry and exit.
		if (m_window != null)
		{
			m_window.unlockWindow();
			ScreenManager.removeScreen(this);
			m_window.setVisible(false);
		}
		LOG.exit("closeScreen");
	}

	/**
	 * Builds nothing itself; it only logs entry and exit.
	 */
	@Override
	public void buildScreen(Object paramObject, StatusBarListener statusBarListener, GenericScreenMaker genericScreenMaker)
	{
		LOG.enter("buildScreen");

		LOG.exit("buildScreen");
	}

	/**
	 * Reads the requested source pair only to decide whether the selection panel may be used; the
	 * returned values are not applied to the panel.
	 */
	public class GetTimeReferenceTypeRequestedRule extends Rule
	{

		@Override
		public MessageIfc getMessage(SessionIfc paramSessionIfc)
		{
			LOG.enter("getMessage");

			MessageIfc message = new Message();
			message.addParameter(scCommonRefSvcSourceTypeRequested, Integer.class);

			message.setProtocolKey(1006);
			LOG.exit("getMessage");
			return message;
		}

		@Override
		public boolean update(SessionIfc session, int returnedMessage, MessageIfc message)
		{
			Vector<?> temp = (Vector<?>) message.getParameterValue(scCommonRefSvcSourceTypeRequested);
			int size = temp.size();

			// Two entries mean both primary and secondary were reported; any other count, or a
			// non-zero code, disables the panel and shows an error.
			if ((returnedMessage == 0) && (size == 2))
			{ // normal return
				m_RDMRequestedSourcesPanel.setEnabled(true);
			}
			else
			{ // fault or wrong size
				m_RDMRequestedSourcesPanel.setEnabled(false);
				m_errorPopup.display(REQUESTED_PRIMARY_TIME_REFERENCE_GET_ERROR);
			}

			// Runs after the enable step so it overrides it; if GetScBoxNum has not succeeded,
			// scSitePlatType is null and OTHER.equals returns false, so nothing is forced.
			boolean isNotRdm = !CSSUtilities.isRdm();
			boolean isOtherSite = OTHER.equals(scSitePlatType);
			if (isNotRdm && isOtherSite)
			{
				// on non-RDM devices of site platform type OTHER the configuration is fixed to Redundant/None
				m_RDMRequestedSourcesPanel.setRequestedPrimarySecondaryTimeReferenceSource(PrimarySecondaryTimeReferenceSource.REDUNDANT_NONE);
				// REDUNDANT_NONE belongs to all three platform sets, so the forced selection takes
				// effect before the panel is locked.
				m_RDMRequestedSourcesPanel.setEnabled(false);
			}

			return true;
		}
	}

	public class SetReferenceApplyFlagRule extends Rule
	{

		public static final String scCommonRefSvcTimeSourceTableApply = "scCommonRefSvcTimeSourceTableApply";

		@Override
		public MessageIfc getMessage(SessionIfc paramSessionIfc)
		{
			LOG.enter("getMessage");

			MessageIfc message = new Message();
			message.addParameter(scCommonRefSvcTimeSourceTableApply, Integer.class);

			message.setProtocolKey(1005);

			message.setParameterValue(scCommonRefSvcTimeSourceTableApply, NmaBoolean.TRUE.getIntegerValue().toString());

			LOG.exit("getMessage");
			return message;
		}

		@Override
		public boolean update(SessionIfc paramSessionIfc, int returnedMessage, MessageIfc paramMessageIfc)
		{
			boolean retVal = true;

			// On failure, the buttons that SetTimeReferenceTypeRule.getMessage disables are
			// re-enabled so the user can retry; false is returned only on this path.
			if (returnedMessage != 0)
			{
				PrimarySecondaryTimeReferenceSource currRequestedSource = m_RDMRequestedSourcesPanel.getRequestedPrimarySecondaryTimeReferenceSource();
				m_errorPopup.display(REQUESTED_TIME_REFERENCE_SOURCE_ERROR + " " + currRequestedSource.getTimeReferenceSource(1).toString() + "/"
						+ currRequestedSource.getTimeReferenceSource(2).toString() + ".");

				// Re-enable Apply Button
				getApplyButton().setEnabled(true);
				getRefreshButton().setEnabled(true);
				retVal = false;
			}
			return retVal;
		}
	}

	public class SetTimeReferenceTypeRule extends Rule
	{
		/**
		 * Position in the pair: 1 writes the primary and any other value the secondary, as
		 * getTimeReferenceSource maps it; it is also sent as the instance index.
		 */
		private int _instanceId;

		SetTimeReferenceTypeRule(int instanceId)
		{
			_instanceId = instanceId;
		}

		@Override
		public MessageIfc getMessage(SessionIfc paramSessionIfc)
		{
			LOG.enter("getMessage");

			// Disabled before sending so no second write can start; they are re-enabled by a
			// failing update here or in SetReferenceApplyFlagRule, or by GetRefSvcSourceType built
			// with true.
			getApplyButton().setEnabled(false);
			getRefreshButton().setEnabled(false);

			MessageIfc message = new Message();
			message.addParameter(scCommonRefSvcSourceTypeRequested + ".instanceId", Integer.class);
			message.addParameter(scCommonRefSvcSourceTypeRequested, Integer.class);

			PrimarySecondaryTimeReferenceSource source = m_RDMRequestedSourcesPanel.getRequestedPrimarySecondaryTimeReferenceSource();
			// Index suffix built from the stored box number and the position, e.g. box 3 and
			// instance 2 give ".3.2"; scBoxNum must already be set by GetScBoxNum.
			message.setParameterValue(scCommonRefSvcSourceTypeRequested + ".instanceId", "." + scBoxNum.toString() + "." + Integer.toString(_instanceId));
			message.setParameterValue(scCommonRefSvcSourceTypeRequested, source.getTimeReferenceSource(_instanceId).getIntegerValue()
					.toString());

			message.setProtocolKey(1010);
			LOG.exit("getMessage");
			return message;
		}

		@Override
		public boolean update(SessionIfc paramSessionIfc, int returnedMessage, MessageIfc paramMessageIfc)
		{
			boolean retVal = true;

			// Same failure handling as SetReferenceApplyFlagRule: report the selected pair,
			// re-enable both buttons and return false.
			if (returnedMessage != 0)
			{
				PrimarySecondaryTimeReferenceSource currRequestedSource = m_RDMRequestedSourcesPanel.getRequestedPrimarySecondaryTimeReferenceSource();
				m_errorPopup.display(REQUESTED_TIME_REFERENCE_SOURCE_ERROR + " " + currRequestedSource.getTimeReferenceSource(1).toString() + "/"
						+ currRequestedSource.getTimeReferenceSource(2).toString() + ".");

				// Re-enable Apply Button
				getApplyButton().setEnabled(true);
				getRefreshButton().setEnabled(true);
				retVal = false;
			}
			return retVal;
		}
	}

	public class GetRefSvcSourceAlignment extends Rule
	{
		public static final String scCommonRefSvcSourceAlignment = "scCommonRefSvcSourceAlignment";

		@Override
		public MessageIfc getMessage(SessionIfc paramSessionIfc)
		{
			LOG.enter("getMessage");

			MessageIfc message = new Message();
			message.addParameter(scCommonRefSvcSourceAlignment, Integer[].class);

			message.setProtocolKey(1006);

			LOG.exit("getMessage");
			return message;
		}

		@SuppressWarnings("boxing")
		@Override
		public boolean update(SessionIfc paramSessionIfc, int returnedMessage, MessageIfc paramMessageIfc)
		{
			LOG.enter("update");

			if (0 == returnedMessage)
			{
				Integer[] alignmentArray = (Integer[]) paramMessageIfc.getParameterValue(scCommonRefSvcSourceAlignment);
				// Takes at most the first two entries and accepts a shorter array. Example: a
				// reported 500000250 becomes 250.
				for (int i = 0; i < 2 && i < alignmentArray.length; i++)
				{
					// reported alignment carries an offset of 500000000
					setRefSvcAlignment(i, alignmentArray[i] - 500000000);
				}
			}
			else if (false == bError)
			{
				// bError is shared by all the read rules, so only the first failure since
				// initialize shows the popup.
				bError = true;
				m_errorPopup.display(ERROR_MESSAGE);
			}

			LOG.exit("update", true);
			return true;
		}
	}

	public class GetRefSvcSourceState extends Rule
	{
		public static final String scCommonRefSvcSourceState = "scCommonRefSvcSourceState";

		@Override
		public MessageIfc getMessage(SessionIfc paramSessionIfc)
		{
			LOG.enter("getMessage");

			MessageIfc message = new Message();
			message.addParameter(scCommonRefSvcSourceState, Integer[].class);

			message.setProtocolKey(1006);

			LOG.exit("getMessage");
			return message;
		}

		@Override
		public boolean update(SessionIfc paramSessionIfc, int returnedMessage, MessageIfc paramMessageIfc)
		{
			LOG.enter("main");

			if (0 == returnedMessage)
			{
				Integer[] stateArray = (Integer[]) paramMessageIfc.getParameterValue(scCommonRefSvcSourceState);
				// At most primary and secondary; the array may hold fewer entries
				for (int i = 0; i < 2 && i < stateArray.length; i++)
				{
					setRefSvcSourceState(i, stateArray[i]);
				}

			}
			else if (false == bError)
			{
				bError = true;
				m_errorPopup.display(ERROR_MESSAGE);
			}

			LOG.exit("update", true);
			return true;
		}
	}

	public class GetRefSvcSourceType extends Rule
	{
		public static final String scCommonRefSvcSourceType = "scCommonRefSvcSourceType";

		private boolean enableApplyButton = false;

		public GetRefSvcSourceType(boolean enable)
		{
			enableApplyButton = enable;
		}

		@Override
		public MessageIfc getMessage(SessionIfc arg0)
		{
			LOG.enter("getMessage");

			MessageIfc message = new Message();
			message.addParameter(scCommonRefSvcSourceType, Integer[].class);

			message.setProtocolKey(1006);

			LOG.exit("getMessage");
			return message;
		}

		@Override
		public boolean update(SessionIfc arg0, int arg1, MessageIfc paramMessageIfc)
		{
			LOG.enter("update");

			// Sized to the full returned length, but only the first two slots are filled; a
			// one-entry reply updates the display without touching the requested pair.
			TimeReferenceSource[] sourceTypeArray = null;
			if (0 == arg1)
			{
				Integer[] sourceTypeReturnedArray = (Integer[]) paramMessageIfc.getParameterValue(scCommonRefSvcSourceType);
				sourceTypeArray = new TimeReferenceSource[sourceTypeReturnedArray.length];
				// At most primary and secondary; the array may hold fewer entries
				for (int i = 0; i < 2 && i < sourceTypeReturnedArray.length; i++)
				{
					sourceTypeArray[i] = TimeReferenceSource.getTimeReferenceSource(sourceTypeReturnedArray[i]);
					setRefSvcSourceType(i, sourceTypeArray[i]);
				}
				// Maps the reported primary and secondary to an allowed pair. If the pair is not
				// allowed on this platform, the lookup gives null and the panel falls back to its
				// default with a warning, e.g. (GPSR, EXTERNAL) on a non-RDM device, whose sets
				// lack that pair.
				if (sourceTypeArray.length > 1)
				{
					m_RDMRequestedSourcesPanel.setRequestedPrimarySecondaryTimeReferenceSource(PrimarySecondaryTimeReferenceSource
							.getPrimarySecondaryTimeReferenceSource(sourceTypeArray[0], sourceTypeArray[1]));
				}
			}
			else if (false == bError)
			{
				bError = true;
				m_errorPopup.display(ERROR_MESSAGE);
			}
			// Runs on both outcomes, so an instance built with true always re-enables Apply and
			// Refresh.
			if (enableApplyButton)
			{
				getApplyButton().setEnabled(true);
				getRefreshButton().setEnabled(true);
			}

			LOG.exit("update", true);
			return true;
		}
	}

	public class GetScBoxNum extends Rule
	{
		/**
		 * These names shadow the outer static Integer fields inside this class, which is why
		 * update qualifies those fields with ReferenceServiceScreen.
		 */
		public static final String scBoxNum = "scBoxNum";
		public static final String scSitePlatType = "scSitePlatType";

		@Override
		public MessageIfc getMessage(SessionIfc arg0)
		{
			LOG.enter("getMessage");

			MessageIfc message = new Message();
			message.addParameter(scBoxNum, Integer.class);
			message.addParameter(scSitePlatType, Integer.class);

			message.setProtocolKey(1006);

			LOG.exit("getMessage");
			return message;
		}

		@SuppressWarnings("boxing")
		@Override
		public boolean update(SessionIfc arg0, int arg1, MessageIfc paramMessageIfc)
		{
			LOG.enter("update");

			if (0 == arg1)
			{
				Vector<?> temp = (Vector<?>) paramMessageIfc.getParameterValue(scBoxNum);
				// Each parameter comes back as a Vector, and only its first element is kept.
				ReferenceServiceScreen.scBoxNum = (Integer) temp.get(0);
				temp = (Vector<?>) paramMessageIfc.getParameterValue(scSitePlatType);
				ReferenceServiceScreen.scSitePlatType = (Integer) temp.get(0);
			}
			else if (false == bError)
			{
				bError = true;
				m_errorPopup.display(ERROR_MESSAGE);
			}

			LOG.exit("update", true);
			return true;
		}
	}

	public class GetRefSvcInstance extends Rule
	{
		public static final String scCommonRefSvcSourceInstanceID = "scCommonRefSvcSourceInstanceID";

		@Override
		public MessageIfc getMessage(SessionIfc paramSessionIfc)
		{
			LOG.enter("getMessage");
			MessageIfc message = new Message();
			message.addParameter(scCommonRefSvcSourceInstanceID, Integer[].class);
			message.setProtocolKey(1006);
			LOG.exit("getMessage");
			return message;
		}

		@SuppressWarnings("boxing")
		@Override
		public boolean update(SessionIfc paramSessionIfc, int returnedMessage, MessageIfc paramMessageIfc)
		{
			LOG.enter("update");

			if (0 == returnedMessage)
			{
				Integer[] instanceArray = (Integer[]) paramMessageIfc.getParameterValue(scCommonRefSvcSourceInstanceID);
				// Passes at most the first two instance IDs to the GUI, by index.
				for (int i = 0; (i < 2) && (i < instanceArray.length); i++)
				{
					setRefSvcInstance(i, instanceArray[i]);
				}
			}
			else if (!bError)
			{
				bError = true;
				m_errorPopup.display(ERROR_MESSAGE);
			}

			LOG.exit("update", true);
			return true;
		}
	}
}
