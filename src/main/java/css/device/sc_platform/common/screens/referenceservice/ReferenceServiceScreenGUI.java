package css.device.sc_platform.common.screens.referenceservice;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.component.CssJTable;
import css.core.util.popup.ErrorPopup;
import css.device.common.screens.GenericScreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;

/**
 * Layout of the Reference Service screen: the Time Reference Status table with
 * its Refresh button, and the Requested Sources panel.
 */
public abstract class ReferenceServiceScreenGUI extends GenericScreen {

	/** The Constant LOG. */
	private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceServiceScreenGUI.class);

	/** The Constant serialVersionUID */
	private static final long serialVersionUID = 1L;

	/** The TABLE HEADERS string[] */
	private static final String[] TABLE_HEADERS = { "Number", "Source Type", "Source State", "Alignment" };

	/** The TABLE TOOLTIPS string[] */
	private static final String[] TABLE_TOOLTIPS = { "Indicates the number of Time Reference.",
			"Indicates the type of Time Reference Source (GPS or Redundant).",
			"Indicates the state of the 1PPS external time reference source.",
			"Indicates the alignment of the 1PPS time references relative to the time reference being output from the RDM module." };

	/** The TABLE ROWS constant. */
	private static final int TABLE_ROWS = 2;

	/** The TABLE COLS constant. */
	private static final int TABLE_COLS = 4;

	/** The COL NUMBER constant. */
	private static final int COL_NUMBER = 0;

	/** The COL SOURCE TYPE constant. */
	private static final int COL_SOURCE_TYPE = 1;

	/** The COL SOURCE STATE constant. */
	private static final int COL_SOURCE_STATE = 2;

	/** The COL ALIGNMENT constant. */
	private static final int COL_ALIGNMENT = 3;

	/** The Button CAPTION. */
	private static final String BUTTON_CAPTION = "Refresh";

	/** The Button TOOLTIP. */
	private static final String BUTTON_TOOLTIP = "Get the latest Reference Service information from the device.";

	/** The Button STATUS. */
	private static final String BUTTON_STATUS = "Click this button to get the latest Reference Service information from the device.";

	/** The TIME REFERENCE STATUS sting. */
	private static final String TIME_REFERENCE_STATUS = "Time Reference Status";

	/** Set once an error has been shown, so it is shown only once until the next refresh. */
	protected boolean bError = false;

	/** The error Popup object. */
	protected ErrorPopup m_errorPopup = new ErrorPopup();

	/** Map of source state. */
	private static final HashMap<Integer, String> mapSourceState = new HashMap<Integer, String>();

	static {
		// Source state codes 1 to 3. Any other code, or null, is shown as an empty cell by
		// setRefSvcSourceState.
		mapSourceState.put(new Integer(1), new String("Inactive"));
		mapSourceState.put(new Integer(2), new String("Standby"));
		mapSourceState.put(new Integer(3), new String("Active"));
	}

	/** Number of reference sources shown in the table. */
	protected static final int NUM_REFSOURCES = 2;

	/** The time reference table. */
	private CssJTable m_oTimeRefTable = null;

	/** The Refresh button. */
	private JButton m_oRefreshButton = null;

	/** The scroll pane of the time reference table. */
	private JScrollPane m_oScrollPane = null;

	/** Panel for the Requested Time Reference Sources. */
	protected RDMRequestedSourcesPanel m_RDMRequestedSourcesPanel = null;

	/** Constructor. It calls the initialize method of this class. */
	public ReferenceServiceScreenGUI() {
		super();
		// initialize() is dispatched dynamically, so a subclass override runs here instead of this
		// class's version.
		initialize();
	}

	/** This method sets the Screen attributes and add the gui components. */
	public void initialize() {
		// This is the initial size only; buildScreen later sets 372x200.
		this.setSize(new Dimension(318, 184));
		this.add(getRefreshButton(), null);
	}

	/** Build Screen. */
	public void buildScreen(final UIInternalFrame uFrame, final StatusBarListener listener) {
		LOG.enter("buildScreen");

		/* Define the panel */
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(372, 200));

		/* Create a panel for Status */
		final JPanel panel = new JPanel();
		final TitledBorder titledBorder = BorderFactory.createTitledBorder(TIME_REFERENCE_STATUS);
		panel.setBorder(titledBorder);
		panel.setLayout(new BorderLayout());
		panel.add(createScrollPane(), BorderLayout.PAGE_START);

		/* Create a panel for the Refresh Button */
		JPanel oButtonPanel;
		oButtonPanel = new JPanel();
		oButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		oButtonPanel.add(createRefreshButton());
		panel.add(oButtonPanel, BorderLayout.PAGE_END);

		/*
		 * Reference Status. It is the Time Reference table and the Refresh
		 * Button
		 */
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL; /* Stretch in width */
		constraints.anchor = GridBagConstraints.PAGE_START;
		constraints.weightx = 0;
		constraints.gridwidth = 3;
		constraints.gridx = 0;
		constraints.gridy = 0;
		this.add(panel, constraints);

		/* Requested Sources Panel */
		constraints.gridx = 0;
		constraints.gridy = 1;
		// This uses the same width as the status panel, so both rows span the three grid columns.
		constraints.gridwidth = 3;
		constraints.weighty = 0;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.anchor = GridBagConstraints.PAGE_END;

		// The panel starts disabled; GetTimeReferenceTypeRequestedRule enables it only when the
		// requested sources were read as two entries.
		m_RDMRequestedSourcesPanel = new RDMRequestedSourcesPanel();
		m_RDMRequestedSourcesPanel.setEnabled(false);
		this.add(m_RDMRequestedSourcesPanel, constraints);

		// m_oRefreshButton is non-null here because createRefreshButton ran above.
		listener.registerComponent(m_oRefreshButton, BUTTON_STATUS);
		// closeScreen needs m_window to be set here.
		m_window = uFrame;
		LOG.exit("buildScreen");
	}

	/**
	 * This method creates and initialize the time reference table component.
	 * 
	 * @return the time reference table control
	 */
	private JTable createTimeRefTable() {
		LOG.enter("createTimeRefTable");

		// Two rows of four empty strings, so the cells show blank until the read rules fill them.
		final Object[][] oObjData = new Object[TABLE_ROWS][TABLE_COLS];
		// Initialize the Array
		for (int nRow = 0; nRow < TABLE_ROWS; nRow++) {
			oObjData[nRow] = new Object[] { "", "", "", "" };
		}

		// The table is built only once; later calls return the existing one.
		if (null == m_oTimeRefTable) {
			final DefaultTableModel oTableModel = new DefaultTableModel(oObjData, TABLE_HEADERS);
			// Define the new CssJTable object
			m_oTimeRefTable = new CssJTable(oTableModel) {
				
				/** The Constant serialVersionUID */
				private static final long serialVersionUID = 1L;
				
				// make cells non editable
				public boolean isCellEditable(final int nRow, final int nCol) {
					/* Set all the cells read only */
					return false;
				}
			};

			/* Set the table status line properties */
			m_oTimeRefTable.setShowHorizontalLines(true);
			m_oTimeRefTable.setShowVerticalLines(true);
			m_oTimeRefTable.setAllHeadersTooltips(TABLE_TOOLTIPS);
			// Reordering stays off because setValueAt takes view column indices, and the COL_
			// constants must keep matching them.
			m_oTimeRefTable.getTableHeader().setReorderingAllowed(false);
			m_oTimeRefTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			m_oScrollPane.add(m_oTimeRefTable);
		}

		LOG.exit("createTimeRefTable");
		return m_oTimeRefTable;
	}

	/**
	 * Returns the Refresh button.
	 * 
	 * @return javax.swing.JButton
	 */
	public JButton getRefreshButton() {
		// Returns null until buildScreen has created the button through createRefreshButton.
		LOG.enter("getRefreshButton");
		LOG.exit("getRefreshButton");
		return m_oRefreshButton;
	}

	/**
	 * This method initializes m_oRefreshButton.
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton createRefreshButton() {
		LOG.enter("createRefreshButton");
		if (m_oRefreshButton == null) {
			m_oRefreshButton = new JButton();
			m_oRefreshButton.setText(BUTTON_CAPTION);
			m_oRefreshButton.setPreferredSize(new Dimension(100, 26));
			m_oRefreshButton.setMaximumSize(new Dimension(100, 26));
			m_oRefreshButton.setToolTipText(BUTTON_TOOLTIP);

			m_oRefreshButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent oEvent) {
					LOG.enter("actionPerformed");
					// Clearing bError lets the next failed read show its popup again.
					bError = false;
					LOG.exit("actionPerformed");
				}
			});
		}
		LOG.exit("createRefreshButton");
		return m_oRefreshButton;
	}

	/** This method initializes scroll pane. */
	private JScrollPane createScrollPane() {
		LOG.enter("createScrollPane");
		if (m_oScrollPane == null) {
			m_oScrollPane = new JScrollPane();
			m_oScrollPane.setPreferredSize(new Dimension(356, 59));
			// m_oScrollPane is assigned before createTimeRefTable runs, because that method adds
			// the new table to it.
			m_oScrollPane.setViewportView(createTimeRefTable());
		}
		LOG.exit("createScrollPane");
		return m_oScrollPane;
	}

	/**
	 * Load in the appropriate reference table row with the <code>rsInstance</code>.
	 * Used by GetRefSvcInstance.
	 * 
	 * @param row the row number in the reference sources table
	 * @param rsInstance the current reference source instance (scCommonRefSvcSourceInstanceID)
	 */
	public void setRefSvcInstance( final int row, final Integer rsInstance ) {
		LOG.enter( "setRefSvcInstance" );
		// Stores the Integer itself; the table renders it as text.
		m_oTimeRefTable.setValueAt( rsInstance, row, COL_NUMBER );
		LOG.exit( "setRefSvcSourceType" );
	}

	/**
	 * Load in the appropriate reference table row with the
	 * <code>refSource</code>. Used by GetRefSvcSourceType.
	 * 
	 * @param row the row in the reference table to load.
	 * @param refSource the reference type to enter. If it is null, an empty string
	 * 		will be inserted.
	 */
	public void setRefSvcSourceType( final int row, final TimeReferenceSource refSource ) {
		LOG.enter( "setRefSvcSourceType" );
		// A null source becomes an empty cell rather than the text "null".
		m_oTimeRefTable.setValueAt( null == refSource ? "" : refSource.toString(), row, COL_SOURCE_TYPE );
		LOG.exit( "setRefSvcSourceType" );
	}

	/**
	 * Load in the appropriate reference table row with the
	 * <code>rsSourceState</code>. Used by GetRefSvcSourceState.
	 * 
	 * @param row
	 *            the row in the Reference Source Table to set
	 *            the <code>state</code>
	 * @param rsSourceState
	 *            the current reference source state to insert
	 */
	public void setRefSvcSourceState( final int row, final Integer rsSourceState ) {
		LOG.enter( "setRefSvcSourceState" );
		final String state = mapSourceState.get( rsSourceState );
		// Unknown state codes become an empty cell.
		m_oTimeRefTable.setValueAt( null == state ? "" : state, row, COL_SOURCE_STATE );
		LOG.exit( "setRefSvcSourceState" );
	}

	/**
	 * Load in the appropriate reference table row with the <code>rsAlignment</code>.
	 * Used by GetRefSvcSourceAlignment.
	 * 
	 * @param row the row of the reference source table
	 * @param rsAlignment the current reference source alignment (scCommonRefSvcSourceAlignment)
	 */
	public void setRefSvcAlignment( final int row, final Integer rsAlignment ) {
		LOG.enter( "setRefSvcAlignment" );
		// The alignment arrives with the offset already removed by GetRefSvcSourceAlignment.
		m_oTimeRefTable.setValueAt( rsAlignment, row, COL_ALIGNMENT );
		LOG.exit( "setRefSvcAlignment" );
	}

	/**
	 * Returns the Apply button of the Requested Sources panel.
	 * 
	 * @return the Apply button
	 */
	public JButton getApplyButton() {
		// Valid only after buildScreen has created the panel; before that the field is null.
		return this.m_RDMRequestedSourcesPanel.getApplyButton();
	}
}
