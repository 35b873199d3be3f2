package css.device.common.crossplatform.component;

import css.device.common.screens.component.ServicePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;

/**
 * A custom button having an integrated status bar.<br>
 * For a quick mapping of the status bar when adding a component, only the text of the component (ToolTip) and
 * the message (Text in status bar) are needed.
 *
 */
public abstract class ServiceButton extends ServicePanel {
	private static final long serialVersionUID = 1840846056106536233L;

	/**
	 * Only this button is shown; the tooltip, enabled state and action listeners go to it, not to
	 * the panel.
	 */
	private JButton button = new JButton();
	private String statusMessage = "";

	public ServiceButton(String startText) {
		setLayout(new GridBagLayout());

		// configuring constraints
		GridBagConstraints grid = new GridBagConstraints();
		grid.fill = GridBagConstraints.BOTH;
		grid.anchor = GridBagConstraints.CENTER;
		grid.insets = new Insets(0,0,0,0);
		grid.weightx = 1.0;
		grid.weighty = 1.0;

		// add components
		button.setText(startText);
		grid.gridx = 0;
		grid.gridy = 0;
		add(button, grid);
	}

	@Override
	public void setToolTipText(String text) {
		button.setToolTipText(text);
	}

	public void setStatusMessage(String message) {
		statusMessage = message;
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		// A new set is built on each call from the current message.
		return new HashSet<>(Arrays.asList(new StatusBarComponent( button, statusMessage )));
	}

	public void addActionListener(ActionListener l) {
		button.addActionListener(l);
	}

	public void removeActionListener(ActionListener l) {
		button.removeActionListener(l);
	}

	public Collection<ActionListener> getActionListeners() {
		return Arrays.asList(button.getActionListeners());
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the button is disabled; the panel's own state is untouched and isEnabled is not
		// overridden.
		button.setEnabled(enabled);
	}
}
