/*
 * Stacks wireline sub-panels in a single centered grid column above a Save button, and passes
 * device replies and state changes on to them. Every add goes through addImpl, which takes off the
 * save row and the limiter row, places the new component in the next row and puts both trailing
 * rows back beneath it. Meanwhile internalPanels and lastPosition track the stack. init requests
 * the current levels from the device, hands them to each sub-panel and then initializes each one.
 * Clicking Save sends the save operation and, on a zero reply code, has each sub-panel persist its
 * values.
 */
package css.device.common.crossplatform.component.alignment;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Task;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel that holds {@link WirelineServiceInternalPanel}s and a button to save their Wireline Levels.
 * 
 * @param <T> - Value type.
 */
public abstract class WirelineSaveInternalPanel<T> extends ServicePanel implements StateResponder {

	/** serialVersionUID. */
	private static final long serialVersionUID = -3919606113732834293L;

	private static final CssLogger LOG = CssLogger.getCssLogger(WirelineSaveInternalPanel.class);

	/**
	 * Holds only the children that are WirelineServiceInternalPanel, in the order they were added;
	 * levels, Save results, passed data and state changes are fanned out over this list.
	 */
	private List<WirelineServiceInternalPanel<T>> internalPanels = new ArrayList<>();

	private JButton saveButton;

	private Component savePanel;

	private Component leftLimiter = Box.createRigidArea(new Dimension(10, 1));

	/**
	 * At 610 pixels wide, this keeps column 1, where every stacked component sits, from ever being
	 * narrower than that.
	 */
	private Component centerLimiter = Box.createRigidArea(new Dimension(610, 1));

	private Component rightLimiter = Box.createRigidArea(new Dimension(10, 1));

	/**
	 * Grid row of the last stacked component, or -1 while none is stacked; the save row is always
	 * placed at lastPosition + 1 and the limiters at lastPosition + 2.
	 */
	private int lastPosition = -1;

	private static final String SAVE_BUTTON_LABEL = "Save";

	private static final String SAVE_BUTTON_TOOLTIP = "This button will save the current Wireline Levels to the device.";

	private static final String SAVE_BUTTON_MESSAGE = "Click the save button to save the set Wireline Levels.";

	private static final String UNABLE_TO_SAVE_WIRELINE_LEVELS_ERROR = "Unable to save Wireline Levels.";

	private static final String UNABLE_GET_WIRELINE_LEVELS_ERROR = "Unable to get Wireline Levels from the device.";

	public WirelineSaveInternalPanel() {
		// Calls the superclass directly because the overridden setLayout ignores every call.
		super.setLayout(new GridBagLayout());

		savePanel = createSavePanel();

		// With lastPosition at -1, the save panel goes to row 0 and the limiters to row 1.
		addComponent(savePanel, lastPosition + 1);
		addLimiters(lastPosition + 2);

		addControllers();
	}

	private void addComponent(Component component, int index) {
		GridBagConstraints layoutConstraints = new GridBagConstraints();
		layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		// Only row 0 gets the 20-pixel top margin, leaving space above the first item in the
		// stack.
		layoutConstraints.insets = ((index == 0) ? new Insets(20, 5, 2, 5) : new Insets(2, 5, 2, 5));
		layoutConstraints.gridx = 1;
		layoutConstraints.gridy = index;
		layoutConstraints.gridwidth = 1;
		layoutConstraints.gridheight = 1;
		// Calls the superclass so that the stacking logic in the overridden addImpl does not run
		// again.
		super.addImpl(component, layoutConstraints, -1);
	}

	private void addLimiters(int position) {
		GridBagConstraints layoutConstraints = new GridBagConstraints();
		layoutConstraints.insets = new Insets(2, 5, 20, 5);
		layoutConstraints.fill = GridBagConstraints.BOTH;
		layoutConstraints.anchor = GridBagConstraints.PAGE_END;
		layoutConstraints.gridwidth = 1;
		// The left and right limiters share all spare width while the center one takes none, which
		// centers column 1; weighty 1.0 on this last row absorbs spare height, so the stack stays
		// at the top.
		layoutConstraints.weightx = 1.0;
		layoutConstraints.weighty = 1.0;
		layoutConstraints.gridy = position;

		layoutConstraints.gridx = 0;
		super.addImpl(leftLimiter, layoutConstraints, -1);
		layoutConstraints.weightx = 0.0;
		layoutConstraints.gridx = 1;
		super.addImpl(centerLimiter, layoutConstraints, -1);
		layoutConstraints.weightx = 1.0;
		layoutConstraints.gridx = 2;
		super.addImpl(rightLimiter, layoutConstraints, -1);

	}

	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		// Allowed indexes are -1 (append) and 0 through lastPosition; on an empty stack only -1
		// passes.
		if (index > lastPosition || (index < 0 && index != -1)) {
			throw new IllegalArgumentException("illegal component position");
		}

		List<Component> components = removeComponents(index);

		// Example: an empty panel gets add(c), which arrives here with index -1, so c goes to row
		// 0 and lastPosition becomes 0; the save panel then moves to row 1 and the limiters to row
		// 2.
		addComponent(component, ++lastPosition);
		for (Component currentComponent : components) {
			addComponent(currentComponent, ++lastPosition);
		}

		addComponent(savePanel, lastPosition + 1);
		addLimiters(lastPosition + 2);

		// Components of other types are laid out in the stack but receive no levels, data or state
		// changes.
		if (component instanceof WirelineServiceInternalPanel) {
			internalPanels.add((WirelineServiceInternalPanel) component);
		}
	}

	private List<Component> removeComponents(int index) {
		// The four trailing components are taken off first so that container indices 0 through
		// lastPosition line up with the stacked rows read below.
		super.remove(this.getComponentZOrder(savePanel));
		super.remove(this.getComponentZOrder(leftLimiter));
		super.remove(this.getComponentZOrder(centerLimiter));
		super.remove(this.getComponentZOrder(rightLimiter));

		List<Component> componentList = new ArrayList<>();
		// For an append (-1) or an empty stack nothing has to move, so the list stays empty.
		if (index > lastPosition || lastPosition == -1 || index == -1) {
			return componentList;
		}
		for (int current = index, length = lastPosition; current <= length; current++)
			componentList.add(this.getComponent(current));

		return componentList;
	}

	@Override
	public void remove(int index) {
		Component component = this.getComponent(index);
		if (component instanceof WirelineServiceInternalPanel) {
			// Keeps internalPanels in step, so a removed panel stops receiving data and Save
			// results.
			internalPanels.remove(component);
		}

		lastPosition--;
		super.remove(index);
	}

	@Override
	public void removeAll() {
		internalPanels.clear();
		lastPosition = -1;
		super.removeAll();
	}

	@Override
	public void setLayout(LayoutManager layout) {
		// The layout is fixed to GridBagLayout.
	}

	@Override
	public LayoutManager getLayout() {
		// Returns a new instance rather than the one the panel lays out with.
		return new GridBagLayout();
	}

	private Component createSavePanel() {
		JPanel spacerPanel = new JPanel(new GridBagLayout());

		GridBagConstraints layoutConstraints = new GridBagConstraints();
		layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		layoutConstraints.insets = new Insets(6, 5, 5, 5);
		layoutConstraints.gridx = 1;
		layoutConstraints.gridy = 0;
		layoutConstraints.gridwidth = 1;
		layoutConstraints.gridheight = 1;

		saveButton = new ComponentWrapper<>(new JButton(SAVE_BUTTON_LABEL))
				.setToolTipCode(SAVE_BUTTON_TOOLTIP)
				.build();
		// Key code 0 leaves the button without a keyboard mnemonic.
		saveButton.setMnemonic(0);
		spacerPanel.add(saveButton, layoutConstraints);

		layoutConstraints.insets = new Insets(5, 5, 5, 5);
		layoutConstraints.anchor = GridBagConstraints.PAGE_END;
		layoutConstraints.gridy = 1;

		layoutConstraints.gridx = 0;
		// The 180-100-180 spacer row sets the column widths so the button sits in the middle
		// column.
		spacerPanel.add(Box.createRigidArea(new Dimension(180, 1)), layoutConstraints);
		layoutConstraints.gridx = 1;
		spacerPanel.add(Box.createRigidArea(new Dimension(100, 1)), layoutConstraints);
		layoutConstraints.gridx = 2;
		spacerPanel.add(Box.createRigidArea(new Dimension(180, 1)), layoutConstraints);

		return spacerPanel;
	}

	private void addControllers() {
		// The device reply comes back through the Task callback, and persistCurrentValues is
		// called on the sub-panels only when the code is 0; any other code logs a warning and
		// shows an error popup.
		saveButton.addActionListener(event -> {
			getSession().send(Task.of((code, data) -> {
				if (code != 0) {
					LOG.warn("Cannot get Wireline Levels.");
					new ErrorPopup().display(UNABLE_TO_SAVE_WIRELINE_LEVELS_ERROR);
				} else {
					for (WirelineServiceInternalPanel<?> panel : internalPanels) {
						panel.persistCurrentValues();
					}
				}
			}, AlignmentOperation.WIRELINE_ALIGNMENT_LEVELS_SAVE_SET.getKey()));
		});
	}

	@Override
	public void init() {
		// The levels request is sent every time, but the alignment type is sent here only while
		// the panel is on screen; otherwise it goes out when the SELECTED state arrives.
		getSession().send(getWirelineTask());
		if (this.isShowing()) {
			getSession().send(getWirelineAlignmentTypeSendTask());
		}
	}

	private Task getWirelineTask() {
		return Task.of((code, data) -> {
			if (code != 0) {
				LOG.warn("Cannot get Wireline Levels.");
				new ErrorPopup().display(UNABLE_GET_WIRELINE_LEVELS_ERROR);
			} else {
				// Each sub-panel receives the same Byte[] found in the reply for the levels
				// configuration, whose value class is Byte[] with a length of 20.
				internalPanels.forEach(panel ->
						panel.convertWirelineLevels((Byte[]) AlignmentCommandConfiguration.WIRELINE_ALIGNMENT_LEVELS.findValue(data)));
			}
			// Runs after every reply, successful or not, so sub-panels are initialized even when
			// the levels could not be read.
			internalPanels.forEach(WirelineServiceInternalPanel::initialize);
		}, AlignmentOperation.WIRELINE_ALIGNMENT_LEVELS_GET.getKey(), AlignmentCommandConfiguration.WIRELINE_ALIGNMENT_LEVELS.generate(null));
	}

	/**
	 * Passes data to internal panels.
	 *
	 * @param data the data.
	 */
	public void passDataToInternalPanels(T data) {
		// Only sub-panels registered through addImpl receive the value.
		for (WirelineServiceInternalPanel<T> internalPanel : internalPanels) {
			internalPanel.setValuePassedFromExternalPanel(data);
		}
	}

	@Override
	public StateChangeListener getStateChangeListener() {
		return state -> {
			// On selection the alignment type is sent before the state reaches the sub-panels;
			// every state, selected or not, is then forwarded to each of them.
			if (state == StateChangeListener.State.SELECTED) {
				getSession().send(getWirelineAlignmentTypeSendTask());
			}
			for (WirelineServiceInternalPanel<T> panel : internalPanels) {
				panel.getStateChangeListener().stateChanged(state);
			}
		};
	}

	/**
	 * Returns task for sending Wireline Alignment type.
	 *
	 * @return send {@link Task} for Wireline Alignment type.
	 */
	private Task getWirelineAlignmentTypeSendTask() {
		// A failed reply is only logged, with no popup and no retry.
		return Task.of((status, response) -> {
			if (status != 0) {
				LOG.error("Cannot send wireline alignment type command.");
			}
		}, AlignmentOperation.WIRELINE_ALIGNMENT_TYPE_SET.getKey());
	}

	@Override
	public void decode(FspRealTimeDataObject object) {
		// NOP.
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		Set<ServicePanel.StatusBarComponent> components = new HashSet<>();
		// Only the save button contributes a status bar hint.
		components.add(new StatusBarComponent(saveButton, SAVE_BUTTON_MESSAGE));
		return components;
	}

	/**
	 * Sets the enabled state for components
	 *
	 * @param enable - set components enable if <code>true</code>, or disabled.
	 */
	protected void setComponentsEnabled(boolean enable) {
		// Only the save button is switched; the stacked sub-panels are not touched here.
		saveButton.setEnabled(enable);
	}
}
