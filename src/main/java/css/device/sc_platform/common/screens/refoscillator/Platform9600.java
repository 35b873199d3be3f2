/*
 * Adds an auto-calculate panel to the reference oscillator screen, holding a frequency field, a
 * MHz label and an Auto Calculate button, and fixes the keyboard focus cycle. validateRefOscFreq
 * reads the typed frequency and accepts it only within 4.99999 to 5.00001 and after a pause-state
 * check. It then moves to state 2 and returns calculateRefOsc's result. initialize clears the
 * field each time the screen opens, and the window-closing handler sends a close with pending
 * changes through the cancel button.
 */
package css.device.sc_platform.common.screens.refoscillator;

import css.core.screens.tools.StatusBarListener;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class Platform9600 extends ScRefOscScreen {
	private static final long serialVersionUID = 1L;

	public Platform9600() {
		super();
	}

	private JLabel m_refOscFreqLbl;
	private JTextField m_refOscFreqTFld;
	private JLabel m_mhzLbl;
	public JButton m_autoCalcBtn;
	volatile boolean m_Xclose = false;

	public void buildScreen(JDialog dialog, StatusBarListener statusBarListener) {
		super.buildScreen(dialog, statusBarListener);

		// Create panel for the calibration information
		m_panel4 = new JPanel();
		m_refOscFreqLbl = new JLabel();
		m_refOscFreqTFld = new JTextField();
		m_mhzLbl = new JLabel();
		m_autoCalcBtn = new JButton();

		// Tab order forms a loop: combo box, down, up, frequency field, Auto Calculate, save,
		// cancel, and back to the combo box.
		m_refOscComboBox.setNextFocusableComponent(m_downBtn);
		m_downBtn.setNextFocusableComponent(m_upBtn);
		m_upBtn.setNextFocusableComponent(m_refOscFreqTFld);
		m_refOscFreqTFld.setNextFocusableComponent(m_autoCalcBtn);
		m_autoCalcBtn.setNextFocusableComponent(m_saveBtn);
		m_saveBtn.setNextFocusableComponent(m_cancelBtn);
		m_cancelBtn.setNextFocusableComponent(m_refOscComboBox);

		LOG.enter("buildScreen", new Object[] { dialog, statusBarListener });
		
		m_panel4.setLayout(new GridBagLayout());
		TitledBorder border = new TitledBorder("Auto Calculate \u00ef\u00bf\u00bd PSC9600 Only");
		m_panel4.setBorder(border);

		m_refOscFreqLbl.setText("Ref Oscillator Frequency");

		GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
		gridBagConstraints_13.gridx = 0;
		gridBagConstraints_13.gridy = 0;
		gridBagConstraints_13.insets = new Insets(15, 10, 15, 10);
		gridBagConstraints_13.anchor = GridBagConstraints.WEST;

		m_panel4.add(m_refOscFreqLbl, gridBagConstraints_13);

		m_refOscFreqTFld.setText(" ");
		m_refOscFreqTFld.setPreferredSize(new Dimension(95, 21));
		m_refOscFreqTFld.setMaximumSize(new Dimension(95, 21));
		m_refOscFreqTFld.setMinimumSize(new Dimension(95, 21));
		// The tooltip and the status bar text give the same bounds that validateRefOscFreq
		// enforces.
		m_refOscFreqTFld.setToolTipText("Frequency Measuring Range: 4.999990000 to 5.000010000");

		statusBarListener.registerComponent(m_refOscFreqTFld,
				"Site Controller Reference Oscillator Frequency reading Range: 4.999990000 to 5.000010000");

		GridBagConstraints gridBagConstraints_22 = new GridBagConstraints();
		gridBagConstraints_22.gridx = 1;
		gridBagConstraints_22.gridy = 0;
		gridBagConstraints_22.insets = new Insets(10, 10, 15, 0);
		gridBagConstraints_22.anchor = GridBagConstraints.WEST;

		m_panel4.add(m_refOscFreqTFld, gridBagConstraints_22);

		m_mhzLbl.setText("MHz");

		GridBagConstraints gridBagConstraints_23 = new GridBagConstraints();
		gridBagConstraints_23.gridx = 2;
		gridBagConstraints_23.gridy = 0;
		gridBagConstraints_23.insets = new Insets(15, 5, 15, 10);
		gridBagConstraints_23.anchor = GridBagConstraints.WEST;

		m_panel4.add(m_mhzLbl, gridBagConstraints_23);

		m_autoCalcBtn.setPreferredSize(new Dimension(115, 30));
		m_autoCalcBtn.setMaximumSize(new Dimension(115, 30));
		m_autoCalcBtn.setMinimumSize(new Dimension(115, 30));
		m_autoCalcBtn.setText("Auto Calculate");
		m_autoCalcBtn.setToolTipText("This button will Auto Calculate the reference oscillator value.");

		statusBarListener.registerComponent(m_autoCalcBtn,
				"Click to Auto Calculate the Reference Oscillator value.");

		GridBagConstraints gridBagConstraints_18 = new GridBagConstraints();
		gridBagConstraints_18.gridx = 3;
		gridBagConstraints_18.gridy = 0;
		gridBagConstraints_18.insets = new Insets(15, 10, 15, 10);
		gridBagConstraints_18.anchor = GridBagConstraints.EAST;

		m_panel4.add(m_autoCalcBtn, gridBagConstraints_18);

		GridBagConstraints gridBagConstraints_20 = new GridBagConstraints();
		gridBagConstraints_20.gridx = 0;
		gridBagConstraints_20.gridy = 3;
		gridBagConstraints_20.insets = new Insets(5, 0, 5, 0);
		gridBagConstraints_20.anchor = GridBagConstraints.SOUTH;

		// Row 3 of the base layout, the same slot Platform8000 uses for its own extra panel.
		addPanel(m_panel4, gridBagConstraints_20);
	}

	public void initialize() {
		glassPane.activate(true);
		m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		m_progressBar.setStringPainted(true);
		m_progressBar
				.setString("Updating Reference Oscillator Value, please wait");
		m_progressBar.setValue(0);
		// An untouched empty field fails parsing in validateRefOscFreq and produces popup -458859.
		m_refOscFreqTFld.setText("");
	}

	public boolean validateRefOscFreq() {
		boolean ok;
		try {
			// m_refOscFreq is stored before the range check, so it holds the parsed value even
			// when that value is rejected.
			m_refOscFreq = Double.parseDouble(m_refOscFreqTFld.getText());
			// Bounds are inclusive: 5.00001 passes, 5.00002 gives popup -458855, and text such as
			// "5,0" or "" throws NumberFormatException and gives popup -458859.
			if ((m_refOscFreq >= 4.99999) && (m_refOscFreq <= 5.00001)) {
				if (checkPauseState()) {
					// State 2 is set only after the pause check passes, just before
					// calculateRefOsc runs with the frequency.
					m_state = 2;
					ok = calculateRefOsc(m_refOscFreq);
				} else {
					ok = false;
				}
			} else {
				m_errorPopup
						.display(-458855);
				ok = false;
			}
		} catch (NumberFormatException nfe) {
			LOG.error("validateRefOscFreq", nfe);
			m_errorPopup.display(-458859);
			ok = false;
		}

		return ok;
	}

	protected WindowListener getWindowAdapter() {
		return new CloseScreenWindowHandler();
	}

	/**
	 * This stuff handles the dispose of this window
	 */
	class CloseScreenWindowHandler extends WindowAdapter {
		/**
		 * With pending changes it clicks cancel and polls m_valueChanged every 100 ms for at most
		 * 100 tries, about 10 seconds, then hides the dialog whether or not the flag cleared;
		 * unlike Platform8000, no mode check runs first.
		 */
		public void windowClosing(WindowEvent e) {
			// If something has changed so far...
			if (m_valueChanged) {
				int count = 100;

				// Notify user
				m_cancelBtn.doClick();

				// Wait until popup verification has returned
				while ((m_valueChanged) && (count > 0)) {
					count--;
					try {
						Thread.sleep(100);
					} catch (Exception er) {
						LOG.error("windowClosing", er);
					}
				}
			}
			((JDialog) e.getSource()).hide();
			m_Xclose = false;
		}
	}
}
