/*
 * Lays out a titled panel in two equal rows: the top row pairs a centred label with a combo box of
 * the allowed primary/secondary pairs, and the bottom row holds a right-aligned Apply button. The
 * combo box is filled once at construction from PrimarySecondaryTimeReferenceSource.getValues,
 * with the platform default selected. Callers read or change the selection through the getter and
 * setter. The panel attaches no action to Apply; callers obtain it from getApplyButton.
 */
package css.device.common.screens.referenceservice;

import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/** 
 * A panel for choosing the requested primary/secondary time reference sources<br> */
public class RDMRequestedSourcesPanel extends JPanel
{
	//////////////////////////////////
	// Static Data
	//////////////////////////////////

	private static final long serialVersionUID = 3402620464074257622L;
	/**
	 * Handed to InfoPopup.showDialog when the setter is given null.
	 */
	public static final String INVALID_REF_SOURCE_WARN = "rdm_invalid_ref_source_warn";

	//////////////////////////////////
	// Component Data
	//////////////////////////////////

	private JButton applyButton1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JComboBox requestedSourcesComboBox;
	private JLabel requestedSourcesLabel;

	//////////////////////////////////
	// Construction
	//////////////////////////////////

	public RDMRequestedSourcesPanel()
	{
		initComponents();
	}

	private void initComponents()
	{
		jPanel2 = new JPanel();
		jPanel4 = new JPanel();
		requestedSourcesLabel = new JLabel();
		jPanel1 = new JPanel();
		requestedSourcesComboBox = new JComboBox();
		jPanel3 = new JPanel();
		applyButton1 = new JButton();

		setBorder(BorderFactory.createTitledBorder("Time Reference Configuration"));
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setMinimumSize(new Dimension(0, 0));
		// Two rows of equal height: row one is jPanel2 with the label and combo box, row two is
		// jPanel3 with the Apply button.
		setLayout(new GridLayout(2, 1));

		// A no-argument GridLayout gives each added child its own column in one row, so the label
		// panel and the combo panel split the width evenly.
		jPanel2.setLayout(new GridLayout());

		jPanel4.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		jPanel4.setLayout(new BorderLayout());

		requestedSourcesLabel.setHorizontalAlignment(SwingConstants.CENTER);
		requestedSourcesLabel.setText("Requested Primary/Secondary Sources:");
		requestedSourcesLabel.setToolTipText("");
		requestedSourcesLabel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		requestedSourcesLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		jPanel4.add(requestedSourcesLabel, BorderLayout.CENTER);

		jPanel2.add(jPanel4);

		jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));

		// The model gets its own Vector, so it shares the pair objects with the static set but not
		// the set itself.
		requestedSourcesComboBox.setModel(new DefaultComboBoxModel<PrimarySecondaryTimeReferenceSource>(PrimarySecondaryTimeReferenceSource.getValues()));
		// An uneditable JComboBox selects only an item found in its list by equals, which here
		// means identity; the default is one of the shared instances, so the selection takes.
		requestedSourcesComboBox.setSelectedItem(PrimarySecondaryTimeReferenceSource.getDefaultValue());
		requestedSourcesComboBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		requestedSourcesComboBox.setMaximumSize(new Dimension(150, 26));
		requestedSourcesComboBox.setMinimumSize(new Dimension(100, 26));
		requestedSourcesComboBox.setPreferredSize(new Dimension(140, 26));
		jPanel1.add(requestedSourcesComboBox);

		jPanel2.add(jPanel1);

		this.add(jPanel2);

		jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT));

		applyButton1.setText("Apply");
		applyButton1.setToolTipText("");
		applyButton1.setAutoscrolls(true);
		applyButton1.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		applyButton1.setHorizontalTextPosition(SwingConstants.CENTER);
		applyButton1.setMaximumSize(new Dimension(100, 26));
		applyButton1.setMinimumSize(new Dimension(100, 26));
		applyButton1.setName("");
		applyButton1.setPreferredSize(new Dimension(100, 26));
		jPanel3.add(applyButton1);

		this.add(jPanel3);
	}

	/**
	 * Returns the currently requested primary secondary Time Reference Sources.
	 * 
	 * @return The requested primary and secondary.
	 */
	public PrimarySecondaryTimeReferenceSource getRequestedPrimarySecondaryTimeReferenceSource()
	{
		// The model holds only pair objects and starts with an item selected, so the cast holds.
		return (PrimarySecondaryTimeReferenceSource) requestedSourcesComboBox.getSelectedItem();
	}

	/**
	 * Selects the given pair; a null pair selects the default and shows a warning.
	 * 
	 * @param requestedPrimaryTimeReferenceSource
	 *            The requested primary and secondary.
	 */
	public void setRequestedPrimarySecondaryTimeReferenceSource(PrimarySecondaryTimeReferenceSource requestedPrimaryTimeReferenceSource)
	{
		// A non-null pair that is not one of the listed instances leaves the current selection
		// unchanged, since an uneditable JComboBox ignores unknown items.
		if (requestedPrimaryTimeReferenceSource != null)
		{
			requestedSourcesComboBox.setSelectedItem(requestedPrimaryTimeReferenceSource);
		}
		else
		{
			requestedSourcesComboBox.setSelectedItem(PrimarySecondaryTimeReferenceSource.getDefaultValue());
			// Null comes from the screen when a reported pair is not allowed on this platform; the
			// default is selected first, then the warning is shown.
			new InfoPopup().showDialog(INVALID_REF_SOURCE_WARN);
		}
	}

	public JButton getApplyButton()
	{
		return applyButton1;
	}

	/** Set enabled or disabled state */
	@Override
	public void setEnabled(boolean enable)
	{
		// Overridden because disabling a JPanel does not disable its children; one call here
		// updates all three controls.
		super.setEnabled(enable);
		requestedSourcesLabel.setEnabled(enable);
		requestedSourcesComboBox.setEnabled(enable);
		applyButton1.setEnabled(enable);
	}
}
