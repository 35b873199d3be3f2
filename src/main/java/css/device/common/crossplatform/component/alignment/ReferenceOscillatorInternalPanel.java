/*
 * Builds a service panel for the internal frequency reference oscillator. It shows the oscillator
 * status and current value, runs an automatic alignment against a 5 or 10 MHz external reference,
 * and saves the value to the device. When a serviceable DeviceMode arrives through updateValue,
 * the panel queries the status; only an OPERATIONAL reply enables the controls and loads the
 * oscillator value into the label and slider. Starting auto alignment sends the chosen frequency's
 * operation, then schedules one status poll per second for up to 600 seconds on a shared
 * single-thread executor while a modal timer dialog counts down. A COMPLETED or FAILED reply, or
 * the last poll, ends the run once through finishAutoAlignmentProcess; the dialog's abort cancels
 * the polls and sends an abort command.
 */
package css.device.common.crossplatform.component.alignment;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.fsp.DeviceMode;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.CallbackAction;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import pnm.util.EngineUtilities;

/**
 * Observes DeviceMode changes: each updateValue call drives the status query, and the stored mode
 * decides whether the not-available popup appears when the tab is selected.
 */
public class ReferenceOscillatorInternalPanel extends ServicePanel implements StateResponder, ChangeObserver<DeviceMode> {

	private static final long serialVersionUID = -1831967863767564261L;
	private static final CssLogger LOG = CssLogger.getCssLogger(ReferenceOscillatorInternalPanel.class);

	/**
	 * HTML instruction text, shown in row 0 as a label spanning the two content columns.
	 */
	private static final String LAB_INSTRUCTION = "<HTML><BODY>" +
			"<TABLE><TR><TD VALIGN=TOP>1</TD><TD>" +
			"The Device should be powered on for 7 days to allow the oscillator to stabilize before the " +
			"oscillator is adjusted.</TD></TR>" +
			"<TR><TD VALIGN=TOP>2</TD><TD>Using a service monitor with a measurement accuracy of .001 PPM, " +
			"as provided by a rubidium reference,</TD></TR>" +
			"<TR><TD VALIGN=TOP> </TD><TD>" +
			"monitor the selected station's transmit output frequency.</TD></TR>" +
			"<TR><TD VALIGN=TOP>3</TD><TD>" +
			"When the target frequency has been reached, save the Reference Oscillator setting to " +
			"the device by clicking the Save button.</TD><TR>" +
			"<TR><TD VALIGN=TOP></TD></TR></TABLE>" +
			"</BODY></HTML>";
	private static final String INTERNAL_FREQ_REF_OSCILLATOR_STATUS_LABEL = "Internal Frequency Reference Oscillator Status:";
	private static final String INTERNAL_FREQ_REF_OSCILLATOR_STATUS_TOOL_TIP =
			"Current Internal Frequency Reference Oscillator Status.";
	private static final String INTERNAL_FREQ_REF_OSCILLATOR_STATUS_DEFAULT_VALUE = "N/A";

	private static final String CURRENT_INTERNAL_FREQ_REF_OSCILLATOR_VALUE_LABEL = "Current Internal Frequency Reference Oscillator Value";
	private static final String CURRENT_INTERNAL_FREQ_REF_OSCILLATOR_VALUE_TOOL_TIP =
			"Current Internal Frequency Reference Oscillator Value.";
	private static final String CURRENT_INTERNAL_FREQ_REF_OSCILLATOR_VALUE_DEFAULT_VALUE = "N/A";

	private static final String TRANSMIT_FREQ_LABEL = "Transmit Frequency (MHz):";
	private static final String TRANSMIT_FREQ_TOOL_TIP = "Current Transmit Frequency value.";
	private static final String TRANSMIT_FREQ_DEFAULT_VALUE = "N/A";

	private JLabel internalFreqStatusValue;
	private JLabel currentInternalFreqRefOscillatorValue;
	private JSlider currentInternalFreqRefOscillatorSlider;
	private JComboBox<Frequency> autoAlignmentComboBox;
	private JButton autoAlignmentButton;
	private JButton saveButton;
	private AutoAlignmentTimer dialog;

	private static final String SAVE_REFERENCE_OSCILATOR_VALUE_ERROR_MESSAGE =
			"Unable to save Reference Oscillator value.";

	private static final String SAVE_BUTTON_LABEL = "Save";
	private static final String SAVE_BUTTON_TOOLTIP =
			"This button will save the current reference oscillator value to the device.";
	private static final String SAVE_BUTTON_MESSAGE =
			"Click the save button to save the set reference oscillator value.";
	private static final String AUTO_CALIBRATION_PANEL_LABEL = "Auto Calibration";
	private static final String EXT_REF_OSCILLATOR_FREQUENCY = "Ext Ref Oscillator Frequency";
	private static final String EXT_REF_OSCILLATOR_FREQUENCY_SUFFIX = "MHz";
	private static final String EXT_REF_OSCILLATOR_FREQUENCY_COMBOBOX_TOOLTIP =
			"External frequency reference: 5 MHz or 10 MHz.";
	private static final String EXT_REF_OSCILLATOR_FREQUENCY_COMBOBOX_MESSAGE =
			"External frequency reference for automatic alignment procedure.";

	private static final String AUTO_ALIGNMENT_BUTTON_LABEL = "Auto Alignment";
	private static final String AUTO_ALIGNMENT_BUTTON_TOOLTIP =
			"This button will auto-calculate the reference oscillator value.";
	private static final String AUTO_ALIGNMENT_BUTTON_MESSAGE =
			"Click this button to auto-calculate the Reference Oscillator value.";

	private static final String CURRENT_INT_FREQ_REF_OSCILLATOR_SLIDER_TOOLTIP =
			"Current Internal Frequency Reference Oscillator Value.";

	/**
	 * Last mode passed to updateValue, even if null or not serviceable; the frame closing listener
	 * sets it back to null.
	 */
	private DeviceMode mode;
	/**
	 * Starts as NOT_AVAILABLE and changes only when a status reply carries a value, so the state
	 * listener reports not-available until the device says otherwise.
	 */
	private ReferenceOscStatus status = ReferenceOscStatus.NOT_AVAILABLE;
	private static final String INTERNAL_FREQUENCY_REFERENCE_STATUS_NOT_AVAILABLE_INFO = "Internal Frequency Reference Oscillator Status is not available";
	/**
	 * Counted in seconds: polls run at 1 to 599 seconds and a final one at 600, and the dialog's
	 * bar has the same number of steps, so each poll reply moves it by one.
	 */
	private static final int MAX_AUTOALIGNMENT_TASK_DELAY = 600;
	private static final TimeUnit UNIT = TimeUnit.SECONDS;

	/**
	 * Futures of the current run's polls, sized for the 599 loop polls plus the final timeout
	 * poll; cancelScheduledTasks empties it.
	 */
	private List<ScheduledFuture<?>> scheduledTasks = new ArrayList<>(MAX_AUTOALIGNMENT_TASK_DELAY);
	/**
	 * Makes finishAutoAlignmentProcess act once per run; it is volatile because polls are sent
	 * from the executor thread while the flag is reset from a session callback.
	 */
	private volatile boolean alignmentFinished = false;

	/**
	 * Shared by every panel instance, created on the first alignment run and reused by later runs.
	 */
	private static ScheduledExecutorService pool = null;

	public ReferenceOscillatorInternalPanel() {
		// Lays the panel out on a grid of columns 0 to 3, where columns 1 and 2 hold the content
		// and columns 0 and 3 are margins.
		setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(20, 5, 2, 5);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		add(new JLabel(LAB_INSTRUCTION, SwingConstants.CENTER), constraints);

		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		add(new ComponentWrapper<>(new JLabel(INTERNAL_FREQ_REF_OSCILLATOR_STATUS_LABEL, SwingConstants.RIGHT))
						.setToolTipCode(INTERNAL_FREQ_REF_OSCILLATOR_STATUS_TOOL_TIP).build(),
				constraints);
		constraints.gridx = 2;
		internalFreqStatusValue = new JLabel(INTERNAL_FREQ_REF_OSCILLATOR_STATUS_DEFAULT_VALUE, SwingConstants.CENTER);
		add(internalFreqStatusValue, constraints);

		constraints.insets = new Insets(2, 5, 2, 5);
		constraints.gridy = 2;
		constraints.gridx = 1;
		add(new ComponentWrapper<>(new JLabel(TRANSMIT_FREQ_LABEL, SwingConstants.RIGHT))
						.setToolTipCode(TRANSMIT_FREQ_TOOL_TIP).build(),
				constraints);
		constraints.gridx = 2;
		add(new JLabel(TRANSMIT_FREQ_DEFAULT_VALUE, SwingConstants.CENTER), constraints);

		constraints.insets = new Insets(15, 5, 2, 5);
		constraints.gridy = 3;
		constraints.gridx = 1;
		add(new ComponentWrapper<>(new JLabel(CURRENT_INTERNAL_FREQ_REF_OSCILLATOR_VALUE_LABEL, SwingConstants.RIGHT))
						.setToolTipCode(CURRENT_INTERNAL_FREQ_REF_OSCILLATOR_VALUE_TOOL_TIP).build(),
				constraints);
		constraints.gridx = 2;
		currentInternalFreqRefOscillatorValue = new JLabel(CURRENT_INTERNAL_FREQ_REF_OSCILLATOR_VALUE_DEFAULT_VALUE,
				SwingConstants.CENTER);
		add(currentInternalFreqRefOscillatorValue, constraints);

		constraints.insets = new Insets(2, 5, 2, 5);
		constraints.fill = GridBagConstraints.CENTER;
		constraints.gridwidth = 2;
		constraints.gridy = 4;
		constraints.gridx = 1;

		// The slider spans both content columns and is not stretched, because fill is CENTER for
		// this row.
		currentInternalFreqRefOscillatorSlider = createSlider();
		add(currentInternalFreqRefOscillatorSlider, constraints);

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.gridy = 5;
		add(createAutoCalibrationPanel(), constraints);

		constraints.gridy = 6;
		add(createSavePanel(),constraints);

		// Row 7 holds only rigid areas that fix the column widths; the margin columns get weightx
		// 1.0, so extra width is split between them and the 300-pixel content columns stay
		// centred, and weighty 1.0 lets this row take the extra height.
		constraints.insets = new Insets(2, 5, 20, 5);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.PAGE_END;
		constraints.gridwidth = 1;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridy = 7;
		constraints.gridx = 0;
		add(Box.createRigidArea(new Dimension(10, 1)), constraints);
		constraints.weightx = 0.0;
		constraints.gridx = 1;
		add(Box.createRigidArea(new Dimension(300, 1)), constraints);
		constraints.gridx = 2;
		add(Box.createRigidArea(new Dimension(300, 1)), constraints);
		constraints.weightx = 1.0;
		constraints.gridx = 3;
		add(Box.createRigidArea(new Dimension(10, 1)), constraints);

		// Must come after the sub-panels are built, because those methods assign the buttons and
		// combo box that get listeners and are disabled here.
		addControllers();
		setActionComponentsEnabled(false);
	}

	private void addControllers() {
		// The start request uses the selected Frequency's operation key as its protocol key and
		// sends no commands; polling only begins if the device accepts it with code 0.
		autoAlignmentButton.addActionListener(e -> getSession().send(Task.of((code, data) -> {
			if (code != 0) {
				LOG.warn("Cannot init auto-alignment process");
				return;
			}
			// A new dialog is made for each run, and the flag is cleared so
			// finishAutoAlignmentProcess can act again for this run.
			dialog = new AutoAlignmentTimer(EngineUtilities.getMainApplicationWindow());
			alignmentFinished = false;
			// Polls are scheduled before setVisible because an APPLICATION_MODAL dialog blocks in
			// setVisible until it is hidden.
			startAutoAlignmentProcess();
			dialog.setVisible(true);
		}, ((Frequency) autoAlignmentComboBox.getSelectedItem()).getOperationKey())));

		// Sends the save operation with no commands; only a failure is reported, through the log
		// and an error popup.
		saveButton.addActionListener(e -> getSession().send(Task.of((code, data) -> {
			if (code != 0) {
				LOG.warn("Cannot save reference oscillator value");
				new ErrorPopup().display(SAVE_REFERENCE_OSCILATOR_VALUE_ERROR_MESSAGE);
			}
		}, AlignmentOperation.SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_SAVE.getKey())));
	}

	/*
	Creates the Save Panel
	 */
	private Component createSavePanel(){
		// The button sits in column 1; row 1 holds 180, 100 and 180 pixel rigid areas that set the
		// column widths and keep the button centred.
		JPanel savePanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// First Row
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(6, 5, 5, 5);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		saveButton = new ComponentWrapper<>(new JButton(SAVE_BUTTON_LABEL))
				.setToolTipCode(SAVE_BUTTON_TOOLTIP).build();
		// VK_UNDEFINED gives the button no keyboard mnemonic.
		saveButton.setMnemonic(KeyEvent.VK_UNDEFINED);
		savePanel.add(saveButton, constraints);

		// Rest of Rows

		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.anchor = GridBagConstraints.PAGE_END;
		constraints.gridy = 1;
		constraints.gridx = 0;
		savePanel.add(Box.createRigidArea(new Dimension(180, 1)), constraints);
		constraints.gridx = 1;
		savePanel.add(Box.createRigidArea(new Dimension(100, 1)), constraints);
		constraints.gridx = 2;
		savePanel.add(Box.createRigidArea(new Dimension(180, 1)), constraints);

		return savePanel;
	}
	/*
	Creates the Auto Calibration Panel.
	 */
	private Component createAutoCalibrationPanel() {
		// Row 0 holds the label, the frequency combo box, the MHz suffix and the start button in
		// columns 1 to 4; row 1 holds rigid areas that fix the widths of columns 0 to 5.
		JPanel autoCalibration = new JPanel(new GridBagLayout());
		autoCalibration.setBorder(BorderFactory.createTitledBorder(AUTO_CALIBRATION_PANEL_LABEL));
		GridBagConstraints constraints = new GridBagConstraints();

		// First Row
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(6, 5, 5, 5);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		autoCalibration.add(new JLabel(EXT_REF_OSCILLATOR_FREQUENCY, SwingConstants.RIGHT), constraints);

		constraints.gridx = 2;
		// Items are the Frequency constants, shown through toString as "5" and "10", so MHZ_5 is
		// selected first.
		autoAlignmentComboBox = new ComponentWrapper<>(new JComboBox<>(Frequency.values()))
				.setToolTipCode(EXT_REF_OSCILLATOR_FREQUENCY_COMBOBOX_TOOLTIP).build();
		autoCalibration.add(autoAlignmentComboBox, constraints);

		constraints.gridx = 3;
		autoCalibration.add(new JLabel(EXT_REF_OSCILLATOR_FREQUENCY_SUFFIX, SwingConstants.LEFT), constraints);

		constraints.gridx = 4;
		autoAlignmentButton = new ComponentWrapper<>(new JButton(AUTO_ALIGNMENT_BUTTON_LABEL))
				.setToolTipCode(AUTO_ALIGNMENT_BUTTON_TOOLTIP).build();
		autoAlignmentButton.setMnemonic(KeyEvent.VK_UNDEFINED);
		autoCalibration.add(autoAlignmentButton, constraints);

		// Rest of Rows
		constraints.insets = new Insets(5, 5, 5, 5);
		constraints.anchor = GridBagConstraints.PAGE_END;
		constraints.gridy = 1;
		constraints.gridx = 0;
		autoCalibration.add(Box.createRigidArea(new Dimension(60, 1)), constraints);
		constraints.gridx = 1;
		autoCalibration.add(Box.createRigidArea(new Dimension(150, 1)), constraints);
		constraints.gridx = 2;
		autoCalibration.add(Box.createRigidArea(new Dimension(100, 1)), constraints);
		constraints.gridx = 3;
		autoCalibration.add(Box.createRigidArea(new Dimension(100, 1)), constraints);
		constraints.gridx = 4;
		autoCalibration.add(Box.createRigidArea(new Dimension(100, 1)), constraints);
		constraints.gridx = 5;
		autoCalibration.add(Box.createRigidArea(new Dimension(40, 1)), constraints);

		return autoCalibration;
	}

	/*
	Creates the Slider
	 */
	private JSlider createSlider(){
		// Display-only slider over 0 to 65535 with labels every 10000 and minor ticks every 1000;
		// it stays disabled and moves only when recognizeFrequencyOscillatorValue or
		// setDefaultValues sets it.
		JSlider slider = new JSlider();
		slider.setPaintLabels(true);
		slider.setSnapToTicks(false);
		slider.setMinorTickSpacing(1000);
		slider.setMinimum(0);
		slider.setMajorTickSpacing(10000);
		slider.setMaximum(65535);
		slider.setPreferredSize(new Dimension(500,43));
		slider.setMinimumSize(new Dimension(500,43));
		slider.setPaintTrack(true);
		slider.setValue(0);
		slider.setPaintTicks(true);
		slider.setToolTipText(CURRENT_INT_FREQ_REF_OSCILLATOR_SLIDER_TOOLTIP);
		slider.setEnabled(false);
		return slider;
	}

	@Override
	public void init() {
		// The controls stay disabled until a status reply of OPERATIONAL enables them through
		// ReferenceOscStatus.updateOnPanel.
		setActionComponentsEnabled(false);
	}

	@Override
	public void updateValue(DeviceMode mode) {
		// Queries the oscillator status only for a serviceable mode; for a null or non-serviceable
		// mode nothing is sent and the controls keep their current state.
		if (mode != null && mode.isServiceable()) {
			getSession().send(Task.of((code, data) -> {
				if (code != 0) {
					LOG.warn("Cannot get current frequency reference oscillator status");
					// On failure the status label and controls are left unchanged.
					new ErrorPopup().display(-400000);
				} else {
					Integer value = AlignmentCommandConfiguration.SAC_REFERENCE_OSCILLATOR_STATUS.findValue(data);
					// A reply without a value keeps the previous status, which is still written to
					// the label.
					if(value != null) status = ReferenceOscStatus.findByCode(value);
					status.updateOnPanel(this);
					// Only OPERATIONAL goes on to read the oscillator value, so the label and
					// slider stay at their last values for the other statuses.
					if(status == ReferenceOscStatus.OPERATIONAL) recognizeFrequencyOscillatorValue();
				}
			}, AlignmentOperation.SAC_REFERENCE_OSCILLATOR_STATUS_GET.getKey(),
					AlignmentCommandConfiguration.SAC_REFERENCE_OSCILLATOR_STATUS.generate(null)));
		}
		// Stored after sending, whatever the mode, so the state listener can check it later.
		this.mode = mode;
	}

	@Override
	public void decode(FspRealTimeDataObject data) {
	}

	@Override
	public Set<StatusBarComponent> getStatusBarComponents() {
		// Pairs each action control with the message shown for it in the status bar; a new set is
		// built on every call.
		Set<StatusBarComponent> components = new HashSet<>();
		components.add(new StatusBarComponent(autoAlignmentComboBox, EXT_REF_OSCILLATOR_FREQUENCY_COMBOBOX_MESSAGE));
		components.add(new StatusBarComponent(autoAlignmentButton, AUTO_ALIGNMENT_BUTTON_MESSAGE));
		components.add(new StatusBarComponent(saveButton, SAVE_BUTTON_MESSAGE));
		return components;
	}

	/**
	 * Cleanup Controller to be called when the frame is closing.
	 * @see ServicePanel#getFrameClosingListener()
	 */
	@Override
	public FrameClosingListener getFrameClosingListener() {
		// Cancels pending polls first so no more status requests go out, then disposes any open
		// dialog and returns the controls to their disabled default state.
		return () -> {
			cancelScheduledTasks();
			if(dialog != null){
				dialog.setVisible(false);
				dialog.dispose();
				dialog = null;
			}
			setActionComponentsEnabled(false);
			setDefaultValues();
			mode = null;
		};
	}

	private void recognizeFrequencyOscillatorValue(){
		// Reads the oscillator value and shows it in both the label and the slider; a reply
		// without a value leaves both unchanged.
		getSession().send(Task.of((code, data) -> {
			if (code != 0) {
				LOG.warn("Cannot get current frequency reference oscillator value");
				new ErrorPopup().display(-400001);
			} else {
				Integer value = AlignmentCommandConfiguration.SAC_FREQUENCY_OSCILLATOR_VALUE.findValue(data);
				if (value != null) {
					currentInternalFreqRefOscillatorValue.setText(value.toString());
					currentInternalFreqRefOscillatorSlider.setValue(value.intValue());
				}
			}
		},
		AlignmentOperation.SAC_FREQUENCY_OSCILLATOR_VALUE_GET.getKey(),
		AlignmentCommandConfiguration.SAC_FREQUENCY_OSCILLATOR_VALUE.generate(null)));
	}

	/**
	 * Sets the three action controls together; the slider is not affected because it stays
	 * read-only.
	 */
	private void setActionComponentsEnabled(boolean enabled){
		autoAlignmentButton.setEnabled(enabled);
		autoAlignmentComboBox.setEnabled(enabled);
		saveButton.setEnabled(enabled);
	}

	/**
	 * Restores the 5 MHz choice, slider 0 and both N/A labels; the transmit frequency label and
	 * the status field are not reset here.
	 */
	private void setDefaultValues(){
		autoAlignmentComboBox.setSelectedItem(Frequency.MHZ_5);
		currentInternalFreqRefOscillatorSlider.setValue(0);
		currentInternalFreqRefOscillatorValue.setText(CURRENT_INTERNAL_FREQ_REF_OSCILLATOR_VALUE_DEFAULT_VALUE);
		internalFreqStatusValue.setText(INTERNAL_FREQ_REF_OSCILLATOR_STATUS_DEFAULT_VALUE);
	}

	/**
	 * State Controller to be called whenever the selected panel/tab changes.
	 */
	@Override
	public StateChangeListener getStateChangeListener() {
		// Shows the not-available popup when the tab is selected while the last status is
		// NOT_AVAILABLE and the mode is serviceable.
		return state -> {
			if (state == StateChangeListener.State.SELECTED &&
					status == ReferenceOscStatus.NOT_AVAILABLE &&
					mode != null && mode.isServiceable()) {
				new InfoPopup().display(INTERNAL_FREQUENCY_REFERENCE_STATUS_NOT_AVAILABLE_INFO);
			}
		};
	}

	/**
	 * Schedules all status polls at once; each fires a status task through the session, and the
	 * replies drive both the dialog's progress and the end of the run.
	 */
	private void startAutoAlignmentProcess(){
		ScheduledExecutorService pool = getExecutorPool();
		// One poll per second, at delays 1 through 599 seconds; the poll at 600 seconds is
		// scheduled separately below.
		for(int i = 1; i < MAX_AUTOALIGNMENT_TASK_DELAY; i++){
			scheduledTasks.add(pool.schedule(() -> getSession().send(new AutoAlignmentStatusTask() {
				@Override
				public CallbackAction getCallbackAction() {
					return new CallbackAction() {
						@Override
						public void actionPerformed(int code, List<Command<?>> data) {
							// every executed status check advances the timer bar
							if(dialog != null) {
								// Progress moves on every reply, including failed ones, so the
								// countdown follows the number of replies received.
								dialog.pushProgress();
							}
							if(code != 0) {
								LOG.warn("Cannot get auto-alignment status");
							}else {
								// An unknown or missing status code maps to IN_PROGRES, whose
								// action does nothing, so polling simply continues.
								AutoAlignmentStatus status = AutoAlignmentStatus.findByCode(AlignmentCommandConfiguration.AUTO_ALIGNMENT_STATUS.findValue(data));
									status.realizeAction(ReferenceOscillatorInternalPanel.this);
							}
						}
					};
				}
			}), i, UNIT));
		}
		// last task which provides that Thread will not wait forever for auto-alignment to finish
		scheduledTasks.add(pool.schedule(() -> getSession().send(new AutoAlignmentStatusTask() {
			@Override
			public CallbackAction getCallbackAction() {
				return (code, data) -> {
					// every executed status check advances the timer bar
					if(dialog != null) {
						dialog.pushProgress();
					}
					// Starts as IN_PROGRES so that a failed request here is also treated as a
					// timeout.
					AutoAlignmentStatus status = AutoAlignmentStatus.IN_PROGRES;
					if(code == 0) {
						status = AutoAlignmentStatus.findByCode(AlignmentCommandConfiguration.AUTO_ALIGNMENT_STATUS.findValue(data));
						status.realizeAction(ReferenceOscillatorInternalPanel.this);
					}else{
						LOG.error("Cannot get auto-alignment status");
					}
					// With all 600 replies pushed, the bar is at its maximum, so the dialog's
					// finish shows the timeout text rather than the error text.
					if(status == AutoAlignmentStatus.IN_PROGRES) {
						LOG.error("Auto-alignment status is still in progress or different error occurred. Operation is finished because of timeout");
						finishAutoAlignmentProcess(false);
					}
				};
			}
		}), MAX_AUTOALIGNMENT_TASK_DELAY, UNIT));
	}

	/**
	 * Runs once per run because of the flag: it stops the remaining polls, re-reads the oscillator
	 * value to show the result, and sets the dialog's final state.
	 */
	private void finishAutoAlignmentProcess(boolean success){
		if(!alignmentFinished) {
			alignmentFinished = true;
			cancelScheduledTasks();
			recognizeFrequencyOscillatorValue();
			if(dialog != null) dialog.finish(success);
		}
	}

	private void cancelScheduledTasks(){
		// cancel(false) does not interrupt a poll that is already running and returns false for
		// polls that have already run, so these are counted as executed; for example, a stop after
		// 42 polls logs 558 cancelled and 42 finished.
		int cancelled = 0, executed = 0;
		for(ScheduledFuture<?> scheduledTask : scheduledTasks){
			if(scheduledTask.cancel(false)) {
				cancelled++;
			}else{
				executed++;
			}
		}
		LOG.debug("" + cancelled + " auto-alignment status task" + (cancelled == 1 ? " has" : "s have") + " been cancelled. "
				+ executed + " task" + (executed == 1 ? " was" : "s were")  + " finished.");
		// Clearing lets the next run start with an empty list.
		scheduledTasks.clear();
	}

	private ScheduledExecutorService getExecutorPool(){
		// A single thread runs the polls in order of their delays.
		if(pool == null){
			pool = Executors.newScheduledThreadPool(1);
		}
		return pool;
	}

	/**
	 * Poll request with the auto-alignment status protocol key and one status command; each
	 * subclass supplies only the callback that handles the reply.
	 */
	private abstract class AutoAlignmentStatusTask implements Task{

		@Override
		public int getProtocolKey() {
			return AlignmentOperation.AUTO_ALIGNMENT_STATUS_GET.getKey();
		}

		@Override
		public List<Command<?>> getCommands() {
			List<Command<?>> commands = new ArrayList<>();
			commands.add(AlignmentCommandConfiguration.AUTO_ALIGNMENT_STATUS.generate(null));
			return commands;
		}
	}

	/**
	 * Device status codes for the reference oscillator; each constant writes its description to
	 * the status label, and OPERATIONAL and NOT_AVAILABLE add their own side effects.
	 */
	private enum ReferenceOscStatus{
		FAILED(0, "FAILED"),
		OPERATIONAL(1, "OPERATIONAL"){
			@Override
			void updateOnPanel(ReferenceOscillatorInternalPanel panel){
				super.updateOnPanel(panel);
				panel.setActionComponentsEnabled(true);
			}
		},
		WARMING_UP(2, "WARMING UP"),
		NOT_AVAILABLE(15, "NOT PRESENT"){
			@Override
			void updateOnPanel(ReferenceOscillatorInternalPanel panel){
				super.updateOnPanel(panel);
				// The popup appears only while the panel is on screen, so a status reply for a
				// hidden tab updates the label silently.
				if(panel.isShowing())new InfoPopup().display(INTERNAL_FREQUENCY_REFERENCE_STATUS_NOT_AVAILABLE_INFO);
			}
		};

		int value;
		String description;

		ReferenceOscStatus(int value, String description) {
			this.value = value;
			this.description = description;
		}

		private static final Map<Integer, ReferenceOscStatus> valueToEnum = new HashMap<>();
		static {
			for (ReferenceOscStatus status : values()) {
				valueToEnum.put(status.value, status);
			}
		}

		/**
		 * A null or unmapped code, such as 7, yields NOT_AVAILABLE.
		 */
		static ReferenceOscStatus findByCode(Integer code) {
			ReferenceOscStatus status = valueToEnum.get(code);
			return status == null ? NOT_AVAILABLE : status;
		}

		void updateOnPanel(ReferenceOscillatorInternalPanel panel){
			panel.internalFreqStatusValue.setText(description);
		}

	}

	/**
	 * External reference choices; the text "5" or "10" is shown in the combo box, and the code
	 * selects the operation that starts alignment.
	 */
	private enum Frequency {
		MHZ_5("5", AlignmentOperation.SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_5MGZ_SET.getKey()),
		MHZ_10("10", AlignmentOperation.SAC_FREQUENCY_OSCILLATOR_AUTO_ALIGNMENT_10MGZ_SET.getKey());

		private String value;
		private int code;

		Frequency(String value, int code) {
			this.value = value;
			this.code = code;
		}

		public int getOperationKey() {
			return code;
		}

		public String toString() {
			return value;
		}
	}

	/**
	 * Auto-alignment status codes; FAILED and COMPLETED end the run, while IN_PROGRES keeps
	 * polling.
	 */
	private enum AutoAlignmentStatus {
		IN_PROGRES((byte) 0),
		FAILED((byte) 1){
			@Override
			void realizeAction(ReferenceOscillatorInternalPanel panel){panel.finishAutoAlignmentProcess(false);}
		},
		COMPLETED((byte) 2){
			@Override
			void realizeAction(ReferenceOscillatorInternalPanel panel){panel.finishAutoAlignmentProcess(true);}
		};

		Byte code;

		private static final Map<Byte, AutoAlignmentStatus> codeToEnum = new HashMap<>();
		static {
			for (AutoAlignmentStatus level : values()) {
				codeToEnum.put(level.code, level);
			}
		}

		AutoAlignmentStatus(Byte code) {
			this.code = code;
		}

		void realizeAction(ReferenceOscillatorInternalPanel panel){
			// do nothing
		}

		/**
		 * A null or unmapped code yields IN_PROGRES, so an unrecognised reply never ends the run
		 * by itself.
		 */
		static AutoAlignmentStatus findByCode(Byte code) {
			AutoAlignmentStatus status = codeToEnum.get(code);
			return status == null ? IN_PROGRES : status;
		}

	}

	/**
	 * Modal countdown dialog for one alignment run; the panel's poll callbacks advance it with
	 * pushProgress and end it with finish.
	 */
	private class AutoAlignmentTimer extends JDialog{
		private static final long serialVersionUID = 1740406365918356700L;
		private Icon errorIcon = UIManager.getIcon("OptionPane.errorIcon");
		private Icon infoIcon = UIManager.getIcon("OptionPane.informationIcon");
		private static final String ONGOING_LABEL = "<html><div align='center'>Auto alignment in progress. Please wait...<br> </div></html>";
		private static final String TIMEOUT_LABEL = "<html><div align='center'>Auto alignment did not complete within the 10 minutes<br>timeout window.</div></html>";
		private static final String ERROR_LABEL = "<html><div align='center'>Auto alignment did not complete successfully.<br></div></html>";
		private static final String SUCCESS_LABEL = "<html><div align='center'>Auto alignment completed successfully<br></div></html>";
		private static final String ABORT_CONFIRMATION_MESSAGE = "Do you really want to abort the auto alignment process?";
		/**
		 * Equal to the number of scheduled polls, so a full bar means the final timeout poll has
		 * replied.
		 */
		private static final int MAX_STEP_COUNT = MAX_AUTOALIGNMENT_TASK_DELAY;

		JProgressBar progressBar;
		JLabel iconLabel;
		JLabel messageLabel;
		JButton okButton = new JButton("OK");
		JButton abortButton = new JButton("Abort");

		public AutoAlignmentTimer(Frame mainApplicationWindow) {
			// APPLICATION_MODAL blocks input to the other windows of the application until the
			// dialog is hidden.
			super(mainApplicationWindow, Dialog.ModalityType.APPLICATION_MODAL);
			createView(getRootPane());
			okButton.setEnabled(false);
			progressBar.setString(calculateRemainingTime(0));
			setResizable(false);
			// The window close button does nothing by itself; the window listener decides between
			// closing and aborting.
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			pack();
			setLocationRelativeTo(ReferenceOscillatorInternalPanel.this);
			addControllers();
		}

		private void addControllers(){
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
				// Once OK is enabled the run is over and the dialog just closes; otherwise closing
				// asks for confirmation and aborts only if the bar is not yet full.
				if(okButton.isEnabled()) close();
				else if(confirmAbort() && progressBar.getValue() < MAX_STEP_COUNT) abortProcess();
				}
			});

			okButton.addActionListener(e -> close());
			abortButton.addActionListener(e -> {
				if(confirmAbort() && progressBar.getValue() < MAX_STEP_COUNT) abortProcess();
			});
		}

		private boolean confirmAbort(){
			// JOptionPane.OK_OPTION equals YES_OPTION, so only a Yes answer returns true.
			return JOptionPane.showConfirmDialog(AutoAlignmentTimer.this, ABORT_CONFIRMATION_MESSAGE, "", JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION;
		}

		private void abortProcess() {
			// Disables abort so it is sent once, and stops the polls before asking the device to
			// abort.
			abortButton.setEnabled(false);
			cancelScheduledTasks();
			getSession().send(Task.of((code, data) ->{
				if(code != 0) LOG.error("Cannot send auto-alignment abort command");
				okButton.setEnabled(true);
				// If the run has not already filled the bar, the bar is filled and the timeout
				// text is shown; OK is enabled either way so the dialog can be closed.
				if(progressBar.getValue() < MAX_STEP_COUNT){
					messageLabel.setText(TIMEOUT_LABEL);
					progressBar.setString(calculateRemainingTime(MAX_STEP_COUNT));
					progressBar.setValue(MAX_STEP_COUNT);
				}
		}, AlignmentOperation.AUTO_ALIGNMENT_STATUS_ABORT.getKey()));
		}

		private void close(){
			setVisible(false);
			// Clearing the panel's reference makes later poll callbacks skip pushProgress and
			// keeps the frame closing listener from disposing this dialog again.
			dialog = null;
			dispose();
		}

		private JRootPane createView(JRootPane rootPane) {
			Container contentPane = rootPane.getContentPane();
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(20, 5, 2, 5);
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			iconLabel = new JLabel(infoIcon, SwingConstants.RIGHT);
			contentPane.add(iconLabel, constraints);

			constraints.insets = new Insets(2, 5, 2, 5);
			constraints.gridx = 2;
			constraints.gridwidth = 3;
			messageLabel = new JLabel(ONGOING_LABEL, SwingConstants.CENTER);
			contentPane.add(messageLabel, constraints);

			// Range 0 to MAX_STEP_COUNT, with painted text showing the seconds left rather than a
			// percentage.
			progressBar = new JProgressBar(SwingConstants.HORIZONTAL, 0, MAX_STEP_COUNT);
			progressBar.setStringPainted(true);
			Dimension d = new Dimension(330, 20);
			progressBar.setPreferredSize(d);
			progressBar.setMinimumSize(d);
			progressBar.setMaximumSize(d);
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.gridwidth = 4;
			contentPane.add(progressBar, constraints);

			constraints.gridx = 2;
			constraints.gridy = 2;
			constraints.gridwidth = 1;
			contentPane.add(okButton, constraints);
			constraints.gridx = 3;
			contentPane.add(abortButton, constraints);

			constraints.insets = new Insets(2, 5, 20, 5);
			constraints.fill = GridBagConstraints.BOTH;
			constraints.anchor = GridBagConstraints.PAGE_END;
			constraints.gridwidth = 1;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.gridy = 4;
			constraints.gridx = 0;
			contentPane.add(Box.createRigidArea(new Dimension(20, 1)), constraints);
			constraints.weightx = 0.0;
			constraints.gridx = 1;
			contentPane.add(Box.createRigidArea(new Dimension(50, 1)), constraints);
			constraints.gridx = 2;
			contentPane.add(Box.createRigidArea(new Dimension(100, 1)), constraints);
			constraints.gridx = 3;
			contentPane.add(Box.createRigidArea(new Dimension(100, 1)), constraints);
			constraints.gridx = 4;
			contentPane.add(Box.createRigidArea(new Dimension(50, 1)), constraints);
			constraints.weightx = 1.0;
			constraints.gridx = 5;
			contentPane.add(Box.createRigidArea(new Dimension(20, 1)), constraints);

			return rootPane;
		}

		void pushProgress() {
			// Advances by one step and updates the text; for example, value 41 becomes 42 and the
			// text becomes "558 s".
			int step = progressBar.getValue();
			progressBar.setString(calculateRemainingTime(++step));
			progressBar.setValue(step);
		}

		void finish(boolean success){
			if(success) messageLabel.setText(SUCCESS_LABEL);
			else {
				iconLabel.setIcon(errorIcon);
				// A failure with a full bar came from the timeout poll, so it gets the timeout
				// text; an earlier FAILED status gets the error text.
				if(progressBar.getValue() == MAX_STEP_COUNT){
					messageLabel.setText(TIMEOUT_LABEL);
				} else{
					messageLabel.setText(ERROR_LABEL);
				}
			}
			progressBar.setString(calculateRemainingTime(MAX_STEP_COUNT));
			progressBar.setValue(MAX_STEP_COUNT);
			okButton.setEnabled(true);
			abortButton.setEnabled(false);
		}

		private String calculateRemainingTime(int progress){
			int min = 0;
			// Remaining seconds are steps left, clamped at zero; progress 0 gives "600 s" and
			// progress 600 gives "0 s".
			int s = MAX_STEP_COUNT - progress;
			return ""+ (s >=  min ? s : min) + " s";
		}
	}


}
