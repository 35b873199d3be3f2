/*
 * Swing panel that lets the user pick one of the platform's allowed primary/secondary time
 * reference pairs from a combo box, and offers an Apply button. The combo box is filled from
 * PrimarySecondaryTimeReferenceSource.getValues and starts on getDefaultValue. Callers read the
 * choice with getRequestedPrimarySecondaryTimeReferenceSource and push a current value in with the
 * matching setter. They attach their own action through getApplyButton, since the panel adds no
 * listener itself.
 */
package css.device.sc_platform.common.screens.referenceservice;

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

public class RDMRequestedSourcesPanel extends JPanel
{

	private static final long serialVersionUID = 3402620464074257622L;
	/**
	 * Message key handed to InfoPopup.showDialog when the setter receives null.
	 */
	public static final String INVALID_REF_SOURCE_WARN = "rdm_invalid_ref_source_warn";
	
	private JButton       applyButton1;
	private JPanel        jPanel1;
	private JPanel        jPanel2;
	private JPanel        jPanel3;
	private JPanel        jPanel4;
	private JComboBox     requestedSourcesComboBox;
	private JLabel        requestedSourcesLabel;

	/**
	 * Creates new form RDMRequestedSourcesPanel
	 */
	public RDMRequestedSourcesPanel()
	{
		initComponents();
	}

	/**
	 * Builds a two-row GridLayout: the top row splits into the centred label and a right-aligned
	 * combo box, and the bottom row holds the right-aligned Apply button. The numeric arguments
	 * are Swing constants: Cursor 0 is the default cursor, alignment 0 is centre, and FlowLayout 2
	 * is right alignment.
	 */
	private void initComponents()
	{
		jPanel2 = new JPanel();
		jPanel4 = new JPanel();
		requestedSourcesLabel = new JLabel();
		jPanel1 = new JPanel();
		requestedSourcesComboBox = new JComboBox<PrimarySecondaryTimeReferenceSource>();
		jPanel3 = new JPanel();
		applyButton1 = new JButton();
		setBorder(BorderFactory.createTitledBorder("Time Reference Configuration"));
		setCursor(new Cursor(0));
		setMinimumSize(new Dimension(0, 0));
		setLayout(new GridLayout(2, 1));
		jPanel2.setLayout(new GridLayout());
		jPanel4.setCursor(new Cursor(0));
		jPanel4.setLayout(new BorderLayout());
		requestedSourcesLabel.setHorizontalAlignment(0);
		requestedSourcesLabel.setText("Requested Primary/Secondary Sources:");
		requestedSourcesLabel.setToolTipText("");
		requestedSourcesLabel.setCursor(new Cursor(0));
		requestedSourcesLabel.setHorizontalTextPosition(0);
		jPanel4.add(requestedSourcesLabel, BorderLayout.CENTER);
		jPanel2.add(jPanel4);
		jPanel1.setLayout(new FlowLayout(2));
		// First use of the pair class runs its static initializer, which fixes the allowed set, so
		// the platform property has to be in place before this panel is first built.
		requestedSourcesComboBox.setModel(new DefaultComboBoxModel<PrimarySecondaryTimeReferenceSource>(PrimarySecondaryTimeReferenceSource.getValues()));
		// A non-editable JComboBox selects only an item it finds in its model. The default is one
		// of the shared instances held in the allowed set, so it is found.
		requestedSourcesComboBox.setSelectedItem(PrimarySecondaryTimeReferenceSource.getDefaultValue());
		requestedSourcesComboBox.setCursor(new Cursor(0));
		requestedSourcesComboBox.setMaximumSize(new Dimension(150, 26));
		requestedSourcesComboBox.setMinimumSize(new Dimension(100, 26));
		requestedSourcesComboBox.setPreferredSize(new Dimension(140, 26));
		jPanel1.add(requestedSourcesComboBox);
		jPanel2.add(jPanel1);
		add(jPanel2);
		jPanel3.setLayout(new FlowLayout(2));
		applyButton1.setText("Apply");
		applyButton1.setToolTipText("");
		applyButton1.setAutoscrolls(true);
		applyButton1.setCursor(new Cursor(0));
		applyButton1.setHorizontalTextPosition(0);
		applyButton1.setMaximumSize(new Dimension(100, 26));
		applyButton1.setMinimumSize(new Dimension(100, 26));
		applyButton1.setName("");
		applyButton1.setPreferredSize(new Dimension(100, 26));
		jPanel3.add(applyButton1);
		add(jPanel3);
	}

	public PrimarySecondaryTimeReferenceSource getRequestedPrimarySecondaryTimeReferenceSource()
	{
		// The model holds only pair instances, so the cast holds; the result is null if nothing is
		// selected.
		return (PrimarySecondaryTimeReferenceSource) requestedSourcesComboBox.getSelectedItem();
	}
	
	public void setRequestedPrimarySecondaryTimeReferenceSource(PrimarySecondaryTimeReferenceSource ps)
	{
		// getPrimarySecondaryTimeReferenceSource returns null for a pair that is not allowed here;
		// in that case the panel falls back to the platform default and warns the user. A non-null
		// pair that is not in the model leaves the current selection unchanged.
		if ( ps != null )
		{
			requestedSourcesComboBox.setSelectedItem( ps);
		}
		else
		{
			requestedSourcesComboBox.setSelectedItem( PrimarySecondaryTimeReferenceSource.getDefaultValue());
			new InfoPopup().showDialog(INVALID_REF_SOURCE_WARN);

		}
	}
	

	public JButton getApplyButton()
	{
		return applyButton1;
	}

	@Override
    public void setEnabled(boolean enabled)
	{
		// Disabling a JPanel does not disable its children, so the label, combo box and button are
		// set explicitly; the nested layout panels are left as they are.
		super.setEnabled(enabled);
		requestedSourcesLabel.setEnabled(enabled);
		requestedSourcesComboBox.setEnabled(enabled);
		applyButton1.setEnabled(enabled);
	}
}
