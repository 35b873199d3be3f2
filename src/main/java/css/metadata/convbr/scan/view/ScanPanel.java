/*
 * Builds a Swing panel showing scan settings in three stacked groups of fields supplied by the
 * ScanAdapter. The constructor fills m_mapLocationInfo with a field code for each (group, row,
 * column) slot, then createScreen builds each group with createUIGroup. createUIGroup asks
 * getFieldsForGroupRow for rows 0, 1, 2 and onward until one returns null, and
 * getFieldsForGroupRow turns each code into a control through the adapter. The map must be filled
 * before any group is built, since it alone decides which fields appear and where.
 */
package css.metadata.convbr.scan.view;

import css.metadata.convbr.scan.adapter.ScanAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pnm.ui.UIConfigField;
import pnm.ui.UIConfigGroup;
import pnm.util.PnmLogger;

public class ScanPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private static final PnmLogger LOG = PnmLogger.getPnmLogger (ScanPanel.class);
	/**
	 * Lookups build new LocationInfo keys, so they find entries only if LocationInfo compares
	 * equal by group, row and column.
	 */
	Map<LocationInfo, String> m_mapLocationInfo = new HashMap<LocationInfo, String> ();
	private static final String PARAMS_GROUP = "General";
	private static final String TIMERS_GROUP = "Timers";
	private static final String SCAN_SELECT_GROUP = "Scanning Selection";
	private static final int PARAMS_GROUP_ID = 0;
	private static final int TIMERS_GROUP_ID = 1;
	private static final int SCAN_SELECT_GROUP_ID = 2;
	/**
	 * The array index is used as the group id passed to createUIGroup, so the order here must
	 * match PARAMS_GROUP_ID, TIMERS_GROUP_ID and SCAN_SELECT_GROUP_ID.
	 */
	private static final String[] m_groupsNames = { PARAMS_GROUP, TIMERS_GROUP, SCAN_SELECT_GROUP };
	ScanAdapter m_oAdapter;

	/**
		 * Constructor
		 *
		 * @param  oAdapter  adapter providing the scan fields
		 */
	public ScanPanel(ScanAdapter oAdapter)
	{
		super ();
		LOG.enter ("ChannelPanel");
		setLayout (new BorderLayout ());
		setMinimumSize (new Dimension (680, 500));
		setPreferredSize (new Dimension (680, 500));
		setMaximumSize (new Dimension (99999999, 500));
		m_oAdapter = oAdapter;
		// Must run before createScreen, which reads the map to decide every row and column.
		createConfigScanLocationInfo ();
		createScreen ();
		this.setName ("ScanPanel");
		LOG.exit ("ChannelPanel");
	}

	/**
	 * Rows and columns must run from 0 without gaps: getFieldsForGroupRow stops at the first
	 * column with no code, and createUIGroup stops at the first row with no fields, so a slot
	 * after a gap is never shown. Insertion order does not matter, which is why row 1 column 1 can
	 * be put before row 1 column 0.
	 */
	private void createConfigScanLocationInfo ()
	{
		int nParamsGroupId = PARAMS_GROUP_ID;
		int nTimersGroupId = TIMERS_GROUP_ID;
		int nScanPersonalityGroupId = SCAN_SELECT_GROUP_ID;
		m_mapLocationInfo.put (new LocationInfo (nParamsGroupId, 0, 0), "convBRScanOnAtReset");
		m_mapLocationInfo.put (new LocationInfo (nParamsGroupId, 0, 1), "convBRPriorityPersonalityType");
		m_mapLocationInfo.put (new LocationInfo (nParamsGroupId, 1, 1), "convBRPriorityPersonalityNumber");
		m_mapLocationInfo.put (new LocationInfo (nParamsGroupId, 1, 0), "convBRFloatingPriority");
		m_mapLocationInfo.put (new LocationInfo (nParamsGroupId, 2, 0), "convBRPersonalityMarking");
		m_mapLocationInfo.put (new LocationInfo (nTimersGroupId, 0, 0), "convBRScanDelayTimer");
		m_mapLocationInfo.put (new LocationInfo (nTimersGroupId, 1, 0), "convBRPriorityScanDelayTimer");
		m_mapLocationInfo.put (new LocationInfo (nTimersGroupId, 2, 0), "convBRResumeScanTimer");
		m_mapLocationInfo.put (new LocationInfo (nTimersGroupId, 0, 1), "convBRScanSampleTime");
		m_mapLocationInfo.put (new LocationInfo (nTimersGroupId, 1, 1), "convBRRxQualifyTime");

		// each row holds two scan personalities: row i and row i + 8
		for (int i = 0; i < 8; i++)
		{
			// Columns 3 to 5 repeat the codes of columns 0 to 2, and getFieldsForGroupRow adds 8
			// to the index for them. Row 2 therefore shows personalities 2 and 10, and the eight
			// rows cover indices 0 to 15.
			m_mapLocationInfo.put (new LocationInfo (nScanPersonalityGroupId, i, 0), "convBRMCPersonalityNumberScan");
			m_mapLocationInfo.put (new LocationInfo (nScanPersonalityGroupId, i, 1), "convBRPersonalityScanState");
			m_mapLocationInfo.put (new LocationInfo (nScanPersonalityGroupId, i, 2), "convBRPersonalityTxSlave");
			m_mapLocationInfo.put (new LocationInfo (nScanPersonalityGroupId, i, 3), "convBRMCPersonalityNumberScan");
			m_mapLocationInfo.put (new LocationInfo (nScanPersonalityGroupId, i, 4), "convBRPersonalityScanState");
			m_mapLocationInfo.put (new LocationInfo (nScanPersonalityGroupId, i, 5), "convBRPersonalityTxSlave");
		}
	}


	/**
	 * Stacks the groups in one column: gridx 0 with gridy -1, which is
	 * GridBagConstraints.RELATIVE, puts each group below the previous one, and weightx 100 hands
	 * spare width to the groups.
	 */
	private void createScreen ()
	{
		JPanel oContainer = new JPanel ();
		GridBagLayout oGridBag = new GridBagLayout ();
		GridBagConstraints oGridConst = new GridBagConstraints ();
		oGridConst.gridx = 0;
		oGridConst.gridy = -1;
		oGridConst.weightx = 100;
		oGridConst.weighty = 0;
		oContainer.setLayout (oGridBag);
		setLayout (oGridBag);

		for (int j = 0; j < m_groupsNames.length; j++)
		{
			Container oChildContainer = createUIGroup (m_groupsNames[j], j);

			// The scan selection table is centred at its preferred width, while the other groups
			// stretch across the full width from the top-left corner.
			if (j == SCAN_SELECT_GROUP_ID)
			{
				oGridConst.anchor = GridBagConstraints.CENTER;
				oGridConst.fill = GridBagConstraints.VERTICAL;
			}
			else
			{
				oGridConst.anchor = GridBagConstraints.NORTHWEST;
				oGridConst.fill = GridBagConstraints.HORIZONTAL;
			}

			oGridBag.setConstraints (oChildContainer, oGridConst);
			oContainer.add (oChildContainer);
			oGridConst.fill = GridBagConstraints.HORIZONTAL;
		}

		oGridConst.fill = GridBagConstraints.HORIZONTAL;
		oGridConst.anchor = GridBagConstraints.NORTHWEST;
		oGridBag.setConstraints (oContainer, oGridConst);
		setLayout (new BorderLayout ());
		// Adding at NORTH keeps the groups at the top at their preferred height instead of
		// spreading them over the panel's 500 pixels.
		add (oContainer, BorderLayout.NORTH);
	}

	/**
	 * For the scan selection group it also adds one caption row built from the labels of row 0 and
	 * blanks the labels of every row, so the column names appear once above the table.
	 */
	private Container createUIGroup (String sGroupName, int nGroupId)
	{
		UIConfigGroup oGroup = new UIConfigGroup (sGroupName);
		int iRowId = 0;

		while (true)
		{
			List<UIConfigField> aRowFields = getFieldsForGroupRow (nGroupId, iRowId);

			if (null != aRowFields)
			{
				// special formatting for scan selection fields
				if (nGroupId == SCAN_SELECT_GROUP_ID)
				{
					GridBagConstraints oLabelsConstraints = new GridBagConstraints ();
					oLabelsConstraints.insets = new Insets (1, 1, 1, 1);
					oLabelsConstraints.anchor = GridBagConstraints.CENTER;
					oLabelsConstraints.fill = GridBagConstraints.VERTICAL;
					oLabelsConstraints.weightx = 2;
					GridBagConstraints oHeadCellConstraints = new GridBagConstraints ();
					oHeadCellConstraints.insets = new Insets (1, 1, 1, 1);
					oHeadCellConstraints.anchor = GridBagConstraints.WEST;
					oHeadCellConstraints.fill = GridBagConstraints.HORIZONTAL;
					oHeadCellConstraints.ipadx = 50;
					oHeadCellConstraints.weightx = 24;
					GridBagConstraints oLabelsConstraintsSubRows = new GridBagConstraints ();
					oLabelsConstraintsSubRows.insets = new Insets (1, 20, 1, 1);
					oLabelsConstraintsSubRows.anchor = GridBagConstraints.CENTER;
					oLabelsConstraintsSubRows.fill = GridBagConstraints.VERTICAL;
					oLabelsConstraintsSubRows.weightx = 2;
					// There is one constraint per column 0 to 5; columns 0 and 3 hold the
					// personality numbers, and the sub-row variant adds a 20-pixel left inset
					// before the second personality. If the adapter returns no control for a code,
					// that field is left out, and later fields take the constraints of earlier
					// columns.
					GridBagConstraints[] aRowConstraints =
					{ oLabelsConstraints, oHeadCellConstraints, oHeadCellConstraints, oLabelsConstraintsSubRows,
							oHeadCellConstraints, oHeadCellConstraints };

					// apply special formatting for caption row
					if (iRowId == 0)
					{
						// The caption text must be read before the loop below clears the labels;
						// read afterwards, it would be empty.
						List<String> asLabelsContent = new LinkedList<String> ();
						List<String> asHelpContent = new LinkedList<String> ();

						for (int nFieldIdx = 0; nFieldIdx < aRowFields.size (); nFieldIdx++)
						{
							UIConfigField oField = aRowFields.get (nFieldIdx);

							if ((null != oField) && (null != oField.getLabel ()))
							{
								JLabel oFieldLabel = (JLabel) oField.getLabel ();
								asLabelsContent.add (oFieldLabel.getText ());
								asHelpContent.add (oFieldLabel.getToolTipText ());
							}
							else
							{
								LOG.error ("prepareControlsForAccessCodeTableRow - invalid gui field object");
							}
						}

						GridBagConstraints oLabelsOnlyConstraints = new GridBagConstraints ();
						oLabelsOnlyConstraints.insets = new Insets (1, 1, 1, 1);
						oLabelsOnlyConstraints.anchor = GridBagConstraints.WEST;
						oLabelsOnlyConstraints.fill = GridBagConstraints.VERTICAL;
						oLabelsOnlyConstraints.weightx = 2;
						GridBagConstraints oLabelsOnlyConstraintsSubRows = new GridBagConstraints ();
						oLabelsOnlyConstraintsSubRows.insets = new Insets (1, 20, 1, 1);
						oLabelsOnlyConstraintsSubRows.anchor = GridBagConstraints.WEST;
						oLabelsOnlyConstraintsSubRows.fill = GridBagConstraints.VERTICAL;
						oLabelsOnlyConstraintsSubRows.weightx = 2;
						GridBagConstraints[] arrRowLabelsConstraints =
						{ oLabelsOnlyConstraints, oHeadCellConstraints, oHeadCellConstraints,
								oLabelsOnlyConstraintsSubRows, oHeadCellConstraints, oHeadCellConstraints };
						// Caption cells share the data columns' width settings but anchor WEST, so
						// each caption starts at the left edge of its column.
						oGroup.addLabelsRowWithConstraints (asLabelsContent, asHelpContent, arrRowLabelsConstraints);
					}

					// clear the labels of the fields added to the table
					for (int nFieldIdx = 0; nFieldIdx < aRowFields.size (); nFieldIdx++)
					{
						UIConfigField oField = aRowFields.get (nFieldIdx);

						if ((null != oField) && (null != oField.getLabel ()))
						{
							JLabel oFieldLabel = (JLabel) aRowFields.get (nFieldIdx).getLabel ();
							oFieldLabel.setText ("");
							oFieldLabel.setToolTipText ("");
						}
						else
						{
							LOG.error ("prepareControlsForAccessCodeTableRow - invalid gui field object");
						}
					}

					// the personality numbers (1 to 16) keep their width however narrow the window
					for (int nNumberIdx : new int[] {0, 3})
					{
						// Reads positions 0 and 3, so the row must hold at least four fields; a
						// shorter list throws IndexOutOfBoundsException.
						Component oNumber = aRowFields.get (nNumberIdx).getComponent ();
						if (oNumber instanceof JTextField)
						{
							((JTextField) oNumber).setColumns (3);
							// GridBagLayout drops a component to its minimum size when space runs
							// short, so setting the minimum to the three-column preferred size
							// stops the number field from collapsing.
							oNumber.setMinimumSize (oNumber.getPreferredSize ());
						}
					}

					oGroup.addFieldsInOneRowWithConstraints (aRowFields, aRowConstraints);
				}
				else
				{
					oGroup.addFieldsInOneRow (aRowFields);
				}
			}

			iRowId++;

			if (null == aRowFields)
			{
				break;
			}
		}

		oGroup.addTwoColumnnFormatRow ();
		return oGroup.getContainer ();
	}

	/**
	 * Returns null instead of an empty list, and createUIGroup uses that null as the signal to end
	 * the group. For example, timers row 2 yields only the resume scan timer, and timers row 3
	 * yields null.
	 */
	private List<UIConfigField> getFieldsForGroupRow (int nGroupId, int nRowId)
	{
		List<UIConfigField> aRowFields = new Vector<UIConfigField> ();
		int nColId = 0;
		LocationInfo oCurrLocation = new LocationInfo (nGroupId, nRowId, nColId);
		String sCode = m_mapLocationInfo.get (oCurrLocation);

		while (null != sCode)
		{
			UIConfigField field2Add;

			// columns after the third belong to the personality in the second half
			if ((SCAN_SELECT_GROUP_ID == nGroupId) && (nColId > 2))
				field2Add = m_oAdapter.getControlForField (sCode, nRowId + 8);
			else
				field2Add = m_oAdapter.getControlForField (sCode, nRowId);

			if (null != field2Add)
			{
				aRowFields.add (field2Add);
			}

			nColId++;
			oCurrLocation = new LocationInfo (nGroupId, nRowId, nColId);
			sCode = m_mapLocationInfo.get (oCurrLocation);
		}

		// A row whose codes all produce no control also returns null, which ends the group even if
		// later rows have codes.
		if (aRowFields.size () == 0)
		{
			aRowFields = null;
		}

		return aRowFields;
	}
}
