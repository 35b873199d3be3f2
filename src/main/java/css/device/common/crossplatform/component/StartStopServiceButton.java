package css.device.common.crossplatform.component;

import css.device.common.screens.component.ServicePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;

/**
 * A custom button having an integrated status bar.<br>
 * Button has two states: "Start" and "Stop" to start and to stop the service in particular.<br>
 * For a quick mapping of the status bar when adding a component, only the text of the component (tooltip) and
 * the message (string in status bar) are needed.
 *
 */
public abstract class StartStopServiceButton extends ServicePanel {
	private static final long serialVersionUID = 630965410705443564L;

	public enum Action {
		 START, STOP
	}

	private transient Action activeAction = Action.START;
	private final JButton startButton;
	private final JButton stopButton;
	private final GridBagConstraints grid;
	private String startStatusMessage = "";
	private String stopStatusMessage = "";

	/**
	 * Create a {@code StartStopServiceButton} with a specified message for the Start and Stop status.
	 * @param text to display in a button
	 */
	public StartStopServiceButton(String text) {
		this(text, text);
	}

	/**
	 * Create a {@code StartStopServiceButton} with a specified message for the Start and Stop status.
	 * @param startText to display in a start button
	 * @param stopText to display in a stop button
	 */
	public StartStopServiceButton(String startText, String stopText) {
		startButton = new JButton();
		stopButton = new JButton();
		grid = new GridBagConstraints();

		setLayout(new GridBagLayout());

		// configuring constraints
		grid.fill = GridBagConstraints.BOTH;
		grid.anchor = GridBagConstraints.CENTER;
		grid.insets = new Insets(0,0,0,0);
		grid.weightx = 1.0;
		grid.weighty = 1.0;

		// add components
		grid.gridx = 0;
		grid.gridy = 0;
		startButton.setText(startText);
		stopButton.setText(stopText);
		add(startButton, grid);
	}

	@Override
	public void setToolTipText(String text) {
		startButton.setToolTipText(text);
		stopButton.setToolTipText(text);
	}

	public void setToolTipText(String text, Action action) {
		if(action == Action.START) {
			startButton.setToolTipText(text);
		}
		else if(action == Action.STOP) {
			stopButton.setToolTipText(text);
		}
		else {
			setToolTipText(text);
		}
	}

	public void setStatusMessage(String message) {
		startStatusMessage = message;
		stopStatusMessage = message;
	}

	public void setStatusMessage(String message, Action action) {
		if(action == Action.START) {
			startStatusMessage = message;
		}
		else if(action == Action.STOP) {
			stopStatusMessage = message;
		}
		else {
			setStatusMessage(message);
		}
	}

	public void setActiveAction(Action action) {
		if(action != null && action != activeAction) {
			if(action == Action.START) {
				remove(stopButton);
				add(startButton, grid);
			}
			else {
				remove(startButton);
				add(stopButton, grid);
			}
			activeAction = action;
			revalidate();
			repaint();
		}
	}

	public Action getActiveAction() {
		return activeAction;
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		return new HashSet<>(Arrays.asList(
				new StatusBarComponent( startButton, startStatusMessage ),
				new StatusBarComponent( stopButton, stopStatusMessage )));
	}

	public void addActionListener(ActionListener l) {
		startButton.addActionListener(l);
		stopButton.addActionListener(l);
	}

	public void addActionListener(ActionListener l, Action action) {
		if(action == Action.START) {
			startButton.addActionListener(l);
		}
		else if(action == Action.STOP) {
			stopButton.addActionListener(l);
		}
		else {
			addActionListener(l);
		}
	}

	public void removeActionListener(ActionListener l) {
		startButton.removeActionListener(l);
		stopButton.removeActionListener(l);
	}

	public void removeActionListener(ActionListener l, Action action) {
		if(action == Action.START) {
			startButton.removeActionListener(l);
		}
		else if(action == Action.STOP) {
			stopButton.removeActionListener(l);
		}
		else {
			removeActionListener(l);
		}
	}

	public Collection<ActionListener> getActionListeners() {
		List<ActionListener> listenerList = new ArrayList<>(Arrays.asList(startButton.getActionListeners()));
		Collections.addAll(listenerList, stopButton.getActionListeners());
		return listenerList;
	}

	public Collection<ActionListener> getActionListeners(Action action) {
		if(action == Action.START) {
			return Arrays.asList(startButton.getActionListeners());
		}
		else if(action == Action.STOP) {
			return Arrays.asList(stopButton.getActionListeners());
		}

		return getActionListeners();
	}

	@Override
	public void setEnabled(boolean enabled) {
		startButton.setEnabled(enabled);
		stopButton.setEnabled(enabled);
	}
}
