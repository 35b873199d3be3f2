/*
 * Reads and writes Time Reference settings through nested Rule classes, each of which builds a
 * request in getMessage and handles the device reply in update, where a result of 0 means success.
 * The read rules, all keyed 1006, fill the two rows of the inherited status table, store the box
 * number and platform type in static fields, and enable or lock the Requested Sources panel. The
 * write rules, keyed 1010 and 1005, send one requested source per instance and then an apply flag.
 * All rules share the bError flag, so a run of failing reads shows one error popup, and the write
 * rule needs GetScBoxNum to have stored the box number first.
 */
package css.device.sc_platform.common.screens.referenceservice;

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
 * Screen that gets/sets the Time Reference parameters. Its rules read the
 * following values:
 * <pre>
 * GetRefSvcInstance
 * GetRefSvcSourceType
 * GetRefSvcSourceState
 * GetRefSvcSourceAlignment
 * </pre>
 * <p>
 * and write the Requested Time Reference Sources.
 */
public class ReferenceServiceScreen extends ReferenceServiceScreenGUI implements Serviceable {

	/** The Constant LOG. */
	private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreen.class);

	/** The Constant serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The Constant ERROR_MESSAGE. */
	protected static final String ERROR_MESSAGE = "Error In Getting Some Of The Reference Service Parameters.";

	/** The error text if writing the Requested Time Reference sources fails */
	private static final String REQUESTED_TIME_REFERENCE_SOURCE_ERROR = "Error while writing the Requested Time Reference Sources:";

	/** The error text if reading the Requested Time Reference sources fails */
	private static final String REQUESTED_PRIMARY_TIME_REFERENCE_GET_ERROR = "Time Reference Configuration is not supported.";

	/** Site platform type value of OTHER platforms */
	private static final Integer OTHER = new Integer(1);

	/** Box number used in the instance id of the requested sources. */
	private static Integer scBoxNum;

	/** Site Platform Type */
	private static Integer scSitePlatType;

	/**
	 * Parameter name of the requested source type. SetTimeReferenceTypeRule sends it both as is
	 * and with an .instanceId suffix, and GetTimeReferenceTypeRequestedRule reads it back.
	 */
	public static final String scCommonRefSvcSourceTypeRequested = "scCommonRefSvcSourceTypeRequested";

	/**
	 * Resets the error flag.
	 */
	public void initialize() {
		// Clearing the flag lets the next failing read rule show ERROR_MESSAGE again, as the
		// Refresh button's listener also does. Because this overrides the superclass initialize,
		// the superclass constructor runs this body in place of its own sizing and button code.
		bError = false;
	}

	/**
	 * Always should free any resources borrowed, synchronization locks
	 * acquired,...
	 *
	 * @param flag
	 *            forcing close behavior
	 */
	public void closeScreen( final boolean flag ) {
		LOG.enter( "closeScreen" );
		// m_window stays null until a frame is assigned, as the superclass buildScreen does, so
		// closing an unbuilt screen only logs.
		if ( null != m_window ) {
			m_window.unlockWindow();
			ScreenManager.removeScreen( this );
			m_window.setVisible( false );
		}
		LOG.exit( "closeScreen" );
	}

	/** Build Screen. */
	public void buildScreen( final Object data, final StatusBarListener listener, final GenericScreenMaker maker ) {
		// Does nothing but log; the layout is built by the superclass overload that takes a
		// UIInternalFrame.
		LOG.enter( "buildScreen" );
		LOG.exit( "buildScreen" );
	}

	/**
	 * Reads the instance number of each reference source and writes it into the Number column.
	 */
	public class GetRefSvcInstance extends Rule {

		/** The Constant scCommonRefSvcSourceInstanceID. */
		public static final String scCommonRefSvcSourceInstanceID = "scCommonRefSvcSourceInstanceID";

		public GetRefSvcInstance() {
		}

		public MessageIfc getMessage( final SessionIfc session ) {

			LOG.enter( "getMessage" );

			final MessageIfc msg = new Message();
			msg.addParameter( scCommonRefSvcSourceInstanceID, Integer[].class );
			msg.setProtocolKey( 1006 );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( final SessionIfc session, final int result, final MessageIfc reply ) {

			LOG.enter( "update" );

			if ( 0 == result ) {
				final Integer rsInstance[] = (Integer[]) reply.getParameterValue( scCommonRefSvcSourceInstanceID );
				// Both bounds apply: a one-element reply fills only row 0, and a three-element
				// reply fills rows 0 and 1 and ignores the third.
				for ( int i = 0; i < NUM_REFSOURCES && i < rsInstance.length; i++ ) {
					final Integer refSvcInstance = rsInstance[i];
					setRefSvcInstance( i, refSvcInstance );
				}
			} else {
				// Only the first failing read since the flag was last cleared shows the popup, so
				// several failing rules give one message.
				if ( false == bError ) {
					bError = true;
					m_errorPopup.display( ERROR_MESSAGE );
				}
			}

			LOG.exit( "update", new Boolean( true ) );
			// Returns true even when the read failed, unlike the write rules, which return false
			// on failure.
			return true;
		}
	}

	/**
	 * Reads the type of each source, shows it in the table, and derives from the first two types
	 * the combined choice shown in the Requested Sources panel.
	 */
	public class GetRefSvcSourceType extends Rule {

		/** The Constant scCommonRefSvcSourceType. */
		public static final String scCommonRefSvcSourceType = "scCommonRefSvcSourceType";

		/** Wether enable the Apply button. */
		private boolean enableApplyButton;

		/** Constructor - States if the Apply button should be enabled. */
		public GetRefSvcSourceType( final boolean enableApply ) {
			this.enableApplyButton = enableApply;
		}

		public MessageIfc getMessage( final SessionIfc session ) {

			LOG.enter( "getMessage" );

			final MessageIfc msg = new Message();
			msg.addParameter( scCommonRefSvcSourceType, Integer[].class );
			msg.setProtocolKey( 1006 );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( final SessionIfc session, final int result, final MessageIfc reply ) {

			LOG.enter( "update" );

			TimeReferenceSource[] rsSource = null;
			if ( 0 == result ) {
				final Integer rsSourceTypes[] = (Integer[]) reply.getParameterValue( scCommonRefSvcSourceType );
				// Sized to the reply, but only the first NUM_REFSOURCES slots are filled, so any
				// later slots stay null.
				rsSource = new TimeReferenceSource[rsSourceTypes.length];
				for ( int i = 0; i < NUM_REFSOURCES && i < rsSourceTypes.length; i++ ) {
					rsSource[i] = TimeReferenceSource.getTimeReferenceSource( rsSourceTypes[i] );
					setRefSvcSourceType( i, rsSource[i] );
				}

				// The panel is set only when at least two types came back; with one type the panel
				// keeps its previous choice.
				if ( rsSource.length > 1 ) {
					m_RDMRequestedSourcesPanel
							.setRequestedPrimarySecondaryTimeReferenceSource( PrimarySecondaryTimeReferenceSource
									.getPrimarySecondaryTimeReferenceSource( rsSource[0], rsSource[1] ) );
				}
			} else {
				if ( false == bError ) {
					bError = true;
					m_errorPopup.display( ERROR_MESSAGE );
				}
			}

			// Runs whether or not the read succeeded, so with enableApply true it turns back on
			// the buttons that SetTimeReferenceTypeRule turned off.
			if ( enableApplyButton ) {
				getApplyButton().setEnabled( true );
				getRefreshButton().setEnabled( true );
			}

			LOG.exit( "update", new Boolean( true ) );
			return true;
		}
	}

	/**
	 * Writes one requested source under key 1010. _instanceId picks which source of the panel's
	 * current selection is sent.
	 */
	public class SetTimeReferenceTypeRule extends Rule {

		/** Index (1 or 2) of the requested reference source to write. */
		private int _instanceId;

		SetTimeReferenceTypeRule( final int instanceId ) {
			_instanceId = instanceId;

		}

		public MessageIfc getMessage( final SessionIfc session ) {

			LOG.enter( "getMessage" );

			// update turns these back on only on failure. On success they stay off until something
			// else enables them, such as a GetRefSvcSourceType built with enableApply true.
			getApplyButton().setEnabled( false );
			getRefreshButton().setEnabled( false );
			final MessageIfc msg = new Message();
			msg.addParameter( "scCommonRefSvcSourceTypeRequested.instanceId", Integer.class );
			msg.addParameter( scCommonRefSvcSourceTypeRequested, Integer.class );
			final PrimarySecondaryTimeReferenceSource requestedSources = m_RDMRequestedSourcesPanel
					.getRequestedPrimarySecondaryTimeReferenceSource();
			// The instance id takes the form .box.instance, e.g. box 3 and instance 2 give ".3.2".
			// scBoxNum must already hold the value stored by GetScBoxNum.
			msg.setParameterValue( scCommonRefSvcSourceTypeRequested + ".instanceId", "." + scBoxNum.toString() + "."
					+ Integer.toString( _instanceId ) );
			// Sends the integer code of the source that the panel holds for this instance, as a
			// string.
			msg.setParameterValue( scCommonRefSvcSourceTypeRequested, requestedSources
					.getTimeReferenceSource( _instanceId ).getIntegerValue().toString() );
			msg.setProtocolKey( 1010 );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( final SessionIfc session, final int result, final MessageIfc reply ) {

			boolean retVal = true;
			if ( 0 != result ) {
				final PrimarySecondaryTimeReferenceSource requestedSources = m_RDMRequestedSourcesPanel
						.getRequestedPrimarySecondaryTimeReferenceSource();
				// The popup lists both requested sources, instance 1 then instance 2, whichever
				// instance's write failed.
				m_errorPopup.display( REQUESTED_TIME_REFERENCE_SOURCE_ERROR + " "
						+ requestedSources.getTimeReferenceSource( 1 ).toString() + "/"
						+ requestedSources.getTimeReferenceSource( 2 ).toString() + "." );
				getApplyButton().setEnabled( true );
				getRefreshButton().setEnabled( true );
				retVal = false;
			}

			return retVal;
		}
	}

	/**
	 * Sends the apply flag, set to NmaBoolean.TRUE, under key 1005. On failure it reports the same
	 * requested-sources error as SetTimeReferenceTypeRule and turns the buttons back on.
	 */
	public class SetReferenceApplyFlagRule extends Rule {

		/** The Constant scCommonRefSvcTimeSourceTableApply. */
		public static final String scCommonRefSvcTimeSourceTableApply = "scCommonRefSvcTimeSourceTableApply";

		public MessageIfc getMessage( final SessionIfc session ) {

			LOG.enter( "getMessage" );

			final MessageIfc msg = new Message();
			msg.addParameter( scCommonRefSvcTimeSourceTableApply, Integer.class );
			msg.setProtocolKey( 1005 );
			msg.setParameterValue( scCommonRefSvcTimeSourceTableApply, NmaBoolean.TRUE.getIntegerValue().toString() );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( final SessionIfc session, final int result, final MessageIfc reply ) {

			boolean retVal = true;
			if ( 0 != result ) {
				final PrimarySecondaryTimeReferenceSource requestedSources = m_RDMRequestedSourcesPanel
						.getRequestedPrimarySecondaryTimeReferenceSource();
				m_errorPopup.display( REQUESTED_TIME_REFERENCE_SOURCE_ERROR + " "
						+ requestedSources.getTimeReferenceSource( 1 ).toString() + "/"
						+ requestedSources.getTimeReferenceSource( 2 ).toString() + "." );
				getApplyButton().setEnabled( true );
				getRefreshButton().setEnabled( true );
				retVal = false;
			}

			return retVal;
		}
	}

	/**
	 * Reads the state code of each source; setRefSvcSourceState maps codes 1, 2 and 3 to text and
	 * shows any other code as an empty cell.
	 */
	public class GetRefSvcSourceState extends Rule {

		/** The Constant scCommonRefSvcSourceState. */
		public static final String scCommonRefSvcSourceState = "scCommonRefSvcSourceState";

		public GetRefSvcSourceState() {
		}

		public MessageIfc getMessage( final SessionIfc session ) {

			LOG.enter( "getMessage" );

			final MessageIfc msg = new Message();
			msg.addParameter( scCommonRefSvcSourceState, Integer[].class );
			msg.setProtocolKey( 1006 );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( final SessionIfc session, final int result, final MessageIfc reply ) {

			LOG.enter( "main" );

			if ( 0 == result ) {
				final Integer rsSourceStates[] = (Integer[]) reply.getParameterValue( scCommonRefSvcSourceState );
				for ( int i = 0; i < NUM_REFSOURCES && i < rsSourceStates.length; i++ ) {
					final Integer rsSrcState = rsSourceStates[i];
					setRefSvcSourceState( i, rsSrcState );
				}
			} else {
				if ( false == bError ) {
					bError = true;
					m_errorPopup.display( ERROR_MESSAGE );
				}
			}

			LOG.exit( "update", new Boolean( true ) );
			return true;
		}
	}

	/**
	 * Reads the alignment of each source and shows it with a fixed offset removed.
	 */
	public class GetRefSvcSourceAlignment extends Rule {

		/** The Constant scCommonRefSvcSourceAlignment. */
		public static final String scCommonRefSvcSourceAlignment = "scCommonRefSvcSourceAlignment";

		public GetRefSvcSourceAlignment() {
		}

		public MessageIfc getMessage( SessionIfc session ) {

			LOG.enter( "getMessage" );

			MessageIfc msg = new Message();
			msg.addParameter( scCommonRefSvcSourceAlignment, Integer[].class );
			msg.setProtocolKey( 1006 );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( SessionIfc session, int result, MessageIfc reply ) {

			LOG.enter( "update" );

			if ( 0 == result ) {
				Integer rsSrcAlignment[] = (Integer[]) reply.getParameterValue( scCommonRefSvcSourceAlignment );
				for ( int i = 0; i < NUM_REFSOURCES && i < rsSrcAlignment.length; i++ ) {
					Integer rsAlignment = rsSrcAlignment[i];
					/* Remove the fixed offset from the reported alignment */
					rsAlignment = rsAlignment - 500000000;
					setRefSvcAlignment( i, rsAlignment );
				}
			} else {
				if ( false == bError ) {
					bError = true;
					m_errorPopup.display( ERROR_MESSAGE );
				}
			}

			LOG.exit( "update", new Boolean( true ) );
			return true;
		}
	}

	/**
	 * Reads the box number and site platform type into the outer class's static fields, which
	 * SetTimeReferenceTypeRule and GetTimeReferenceTypeRequestedRule use later. Because the fields
	 * are static, every instance of the screen shares them.
	 */
	public class GetScBoxNum extends Rule {

		/** The Constant scBoxNum. */
		public static final String scBoxNum = "scBoxNum";

		/** The Constant scSitePlatType. */
		public static final String scSitePlatType = "scSitePlatType";

		public GetScBoxNum() {
		}

		public MessageIfc getMessage( SessionIfc session ) {

			LOG.enter( "getMessage" );

			MessageIfc msg = new Message();
			msg.addParameter( scBoxNum, Integer.class );
			msg.addParameter( scSitePlatType, Integer.class );
			msg.setProtocolKey( 1006 );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( SessionIfc session, int result, MessageIfc reply ) {

			LOG.enter( "update" );

			if ( 0 == result ) {

				Vector data = (Vector) reply.getParameterValue( scBoxNum );
				// The class name is needed because the nested constant scBoxNum hides the outer
				// static field. Each scalar value comes back as a Vector whose first element holds
				// it.
				ReferenceServiceScreen.scBoxNum = (Integer) data.get( 0 );

				data = (Vector) reply.getParameterValue( scSitePlatType );
				ReferenceServiceScreen.scSitePlatType = (Integer) data.get( 0 );
			} else {
				if ( false == bError ) {
					bError = true;
					m_errorPopup.display( ERROR_MESSAGE );
				}
			}

			LOG.exit( "update", new Boolean( true ) );
			return true;
		}
	}

	/**
	 * Enables the Requested Sources panel only when the device reports exactly two requested
	 * sources and the read succeeded.
	 */
	public class GetTimeReferenceTypeRequestedRule extends Rule {

		public MessageIfc getMessage( final SessionIfc session ) {

			LOG.enter( "getMessage" );

			final MessageIfc msg = new Message();
			msg.addParameter( scCommonRefSvcSourceTypeRequested, Integer.class );
			msg.setProtocolKey( 1006 );

			LOG.exit( "getMessage" );
			return msg;
		}

		public boolean update( final SessionIfc session, final int result, final MessageIfc reply ) {

			// The size is read before result is checked, so the reply must carry this parameter as
			// a Vector even when the request failed.
			final int nNumberReturned = ( ( Vector ) reply.getParameterValue( scCommonRefSvcSourceTypeRequested ) )
					.size();

			// A failed result, or a count other than two such as one, disables the panel and shows
			// the not-supported message.
			if ( ( nNumberReturned == 2 ) && ( result == 0 ) ) {
				m_RDMRequestedSourcesPanel.setEnabled( true );
			} else {
				m_RDMRequestedSourcesPanel.setEnabled( false );
				m_errorPopup.display( REQUESTED_PRIMARY_TIME_REFERENCE_GET_ERROR );
			}

			// This check runs after the one above, so it can disable a panel that a valid
			// two-entry reply had just enabled.
			final boolean isNonRdm = !CSSUtilities.isRdm();
			// While scSitePlatType is still null this is false, so without a prior GetScBoxNum the
			// fixed setting below never applies.
			final boolean isOtherSitePlatType = OTHER.equals( scSitePlatType );
			/* Non-RDM platforms of type OTHER are fixed to REDUNDANT_NONE */
			if ( isNonRdm && isOtherSitePlatType ) {
				m_RDMRequestedSourcesPanel
						.setRequestedPrimarySecondaryTimeReferenceSource( PrimarySecondaryTimeReferenceSource.REDUNDANT_NONE );
				m_RDMRequestedSourcesPanel.setEnabled( false );
			}

			return true;
		}
	}
}
