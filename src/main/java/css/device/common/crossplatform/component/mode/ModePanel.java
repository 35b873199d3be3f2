/*
 * Abstract Swing panel that shows a device's operating mode and lets the user switch it between
 * normal and service mode. On init it disables the mode buttons, starts two-way session
 * communication and sends a chain of tasks: the subclass's start task, a mode query and the
 * subclass's additional task, each sent from the previous one's callback. The mode query's result
 * picks a DeviceModeExtended constant that swaps or disables the buttons; the panel then updates
 * the note, records the mode and either notifies registered observers or closes the screen.
 * Components added through any add method land in an internal tabbed container above the mode bar.
 * Closing the frame resets the note and ends the session.
 */
package css.device.common.crossplatform.component.mode;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.device.common.service.ScreenManager;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.mode.fsp.DeviceMode;
import css.device.common.crossplatform.component.mode.fsp.ModeOperation;
import css.device.common.screens.component.ChangeObservable;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServiceInternalMutableTabbedPane;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.CallbackAction;
import css.device.common.service.session.Command;
import css.device.common.service.session.Operation;
import css.device.common.service.session.SessionException;
import css.device.common.service.session.Task;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class ModePanel extends ServicePanel implements ChangeObservable<DeviceMode> {

    private static final long serialVersionUID = -6501656620300682884L;

    private static final CssLogger LOG = CssLogger.getCssLogger(ModePanel.class);

    /**
     * Receives every component added or removed through this panel's overridden add and remove
     * methods, so subclass content never mixes with the mode bar below it.
     */
    private JComponent mainContainer = new ServiceInternalMutableTabbedPane();

    private JLabel note = new JLabel();

    /** Current Mode of the device **/
    private DeviceMode mode;

    /**
     * Only one of the two buttons is on the panel at a time; the constructor adds the normal-mode
     * button, and switchButtons later swaps in whichever one the current mode calls for.
     */
    private JButton toNormalModeButton;
    private JButton toServiceModeButton;
    /** Constraints of button panel **/
    private GridBagConstraints modeButtonGrid;
    /** Panel for mode buttons **/
    private JPanel panel;

    private static final String TO_NORMAL_MODE_BUTTON_LABEL = "Change to Normal Mode";
    private static final String TO_SERVICE_MODE_BUTTON_LABEL = "Change to Service Mode";
    private static final String MODE_BUTTON_LABEL_TOOL_TIP = "Switches the Station between Normal and Service Mode";

    /**
     * Observers told the new mode after each operable mode query; being a HashSet, an observer
     * registered twice, as judged by equals, is kept once.
     */
    private Set<ChangeObserver<DeviceMode>> observators = new HashSet<>();

    private static final String GET_DEVICE_MODE_ERROR = "unable_to_get_mode";

    private static final String CHANGE_MODE_BUTTON_MESSAGE = "Click this button to change the station's mode";

    private static final String DEVICE_CONFIG_MODE_ERROR = "device_is_in_unknown_mode";

    /**
     * Inner (non-static) wrapper so its callbacks can reach getSession(); it delegates protocol
     * key and commands to the wrapped task and leaves the callback to the anonymous subclass built
     * in createTasksChain, which also knows the task to send next.
     */
    private abstract class ExtendedTask implements Task {
        private Task baseTask;
        private Task nextTask;

        public Task getBaseTask() {
            return this.baseTask;
        }

        Task getNextTask() {
            return this.nextTask;
        }

        private ExtendedTask(Task baseTask) {
            this.baseTask = baseTask;
        }

        private ExtendedTask(Task baseTask, Task nextTask) {

            this.baseTask = baseTask;
            this.nextTask = nextTask;
        }

        @Override
        public int getProtocolKey() {
            return baseTask.getProtocolKey();
        }

        @Override
        public List<Command<?>> getCommands() {
            return baseTask.getCommands();
        }

    }

    public ModePanel() {

        setLayout(new GridBagLayout());

        GridBagConstraints configuration = new GridBagConstraints();

        /* Panel with Mode Manage Components */
        configuration.anchor = GridBagConstraints.CENTER;
        configuration.fill = GridBagConstraints.BOTH;
        configuration.insets = new Insets(2, 5, 2, 5);
        configuration.weightx = 1.0;
        configuration.weighty = 1.0;
        configuration.gridx = 0;
        configuration.gridy = 0;
        // super.add is required here: this class's own add overrides would redirect the container
        // into itself.
        super.add(mainContainer, configuration);

        /* Panel with Mode Switching Controllers */
        configuration.anchor = GridBagConstraints.PAGE_END;
        configuration.fill = GridBagConstraints.HORIZONTAL;
        configuration.gridy = 1;
        configuration.weighty = 0.0;
        // Bottom row with zero vertical weight, so the mode bar keeps its preferred height and all
        // extra space goes to the main container.
        super.add(createSwichModePanel(), configuration);

        // Must run after createSwichModePanel, because that method creates the buttons this
        // attaches listeners to.
        addControllers();
    }

    /**
     * All added components are placed into main container.
     */
    @Override
    public Component add(Component comp) {
        // Every add overload routes here by component name; any constraints or index passed in are
        // ignored, and the tabbed container places the component itself.
        return add(comp.getName(), comp);
    }

    @Override
    public void add(Component comp, Object constraints) {
        add(comp.getName(), comp);
    }

    @Override
    public Component add(Component comp, int index) {
        return add(comp.getName(), comp);
    }

    @Override
    public void add(Component comp, Object constraints, int index) {
        add(comp.getName(), comp);
    }

    @Override
    public Component add(String name, Component comp) {
        return mainContainer.add(name, comp);
    }

    /**
     * All removed components are deleted from main container
     */
    @Override
    public void remove(Component comp) {
        mainContainer.remove(comp);
    }

    @Override
    public void remove(int index) {
        mainContainer.remove(index);
    }

    @Override
    public void removeAll() {
        // Clears only the main container; the note and mode buttons stay.
        mainContainer.removeAll();
    }

    /**
     * Creates panel with mode note and button on the bottom of the screen.
     */
    private Component createSwichModePanel() {
        panel = new JPanel(new GridBagLayout());

        GridBagConstraints configuration = new GridBagConstraints();

        /* Mode Note Label */
        configuration.anchor = GridBagConstraints.CENTER;
        configuration.fill = GridBagConstraints.NONE;
        configuration.insets = new Insets(2, 5, 2, 5);
        configuration.weightx = 0.0;
        configuration.weighty = 0.0;
        configuration.gridx = 0;
        configuration.gridy = 0;
        // The note spans all three columns of row 0, above the single button cell in the middle
        // column.
        configuration.gridwidth = 3;
        configuration.gridheight = 1;
        note.setText(getDefaultModeNote());
        panel.add(note, configuration);

        toNormalModeButton = new JButton(TO_NORMAL_MODE_BUTTON_LABEL);
        toNormalModeButton.setToolTipText(MODE_BUTTON_LABEL_TOOL_TIP);
        toServiceModeButton = new JButton(TO_SERVICE_MODE_BUTTON_LABEL);
        toServiceModeButton.setToolTipText(MODE_BUTTON_LABEL_TOOL_TIP);

        configuration.fill = GridBagConstraints.HORIZONTAL;
        configuration.gridx = 1;
        configuration.gridy = 1;
        configuration.gridwidth = 1;
        configuration.gridheight = 1;
        // Cloned after the button cell is set (column 1, row 1) and before the later rows change
        // the shared configuration object.
        modeButtonGrid = (GridBagConstraints) configuration.clone();
        panel.add(toNormalModeButton, modeButtonGrid);

        configuration.gridy = 2;
        configuration.gridx = 0;
        // Three 200-pixel-wide struts in row 2 give each column a fixed minimum width, so the
        // button in the middle column stays centred whichever button is shown.
        panel.add(Box.createRigidArea(new Dimension(200, 1)), configuration);
        configuration.gridx = 1;
        panel.add(Box.createRigidArea(new Dimension(200, 1)), configuration);
        configuration.gridx = 2;
        panel.add(Box.createRigidArea(new Dimension(200, 1)), configuration);

        return panel;
    }

    /**
     * Adds controllers to Panel's buttons
     */
    private void addControllers() {
        toNormalModeButton.addActionListener(e -> {
            if (isConfirmed()) {
                // Sends a single task with no extra commands; its result is handled only by
                // changeModeCallbackHandling, and nothing here changes the buttons or mode until a
                // later mode query.
                getSession().send(Task.of(this::changeModeCallbackHandling, ModeOperation.NORMAL_DEVICE_MODE_SET.getKey()));
            }
        });

        toServiceModeButton.addActionListener(e -> {
            if (isConfirmed()) {
                getSession().send(
                        Task.of(this::changeModeCallbackHandling, ModeOperation.SERVICE_DEVICE_MODE_SET.getKey()));
            }
        });
    }

    /**
     * Confirmation popup. Returns true if user has clicked 'confirm' button
     */
    private boolean isConfirmed() {
        ConfirmationPopup confirmation = new ConfirmationPopup();
        confirmation.display(-262161);
        // True only if the user confirmed; both button listeners send nothing otherwise.
        return confirmation.getStatus();
    }

    /**
     * Handles the result of a mode change request.
     *
     * @param statusCode status code
     * @param commands
     *            commands
     */
    private void changeModeCallbackHandling(int statusCode, List<Command<?>> commands) {
        // A zero status means success; any other value logs a warning and shows an error popup,
        // leaving the screen as it was.
        if (statusCode != 0) {
            LOG.warn("Cannot change mode");
            new ErrorPopup().display(-327684);
        } else {
            ScreenManager.suspend(false);
        }
    }

    /**
     * Return default mode note (online or something else)
     */
    public abstract String getDefaultModeNote();

    /**
     * Return mode note for given mode (online, offline, service...)
     */
    public abstract String getModeNote(DeviceMode mode);

    public abstract Set<Operation> getOperations();

    public abstract Integer getStopSessionKey();

    @Override
    public <E extends ChangeObserver<DeviceMode>> void registerObserver(E observer) {
        observators.add(observer);
    }

    /**
     * Starts two way communication and requests the current device mode.
     */
    @Override
    public void init() {

        // Both buttons stay disabled until the mode query's callback decides which one to show; if
        // the session cannot start they remain disabled.
        toNormalModeButton.setEnabled(false);
        toServiceModeButton.setEnabled(false);

        // Null start or additional tasks are allowed; createTasksChain filters them out, so the
        // mode query alone can form the chain.
        @SuppressWarnings("unchecked")
        List<Task> tasks = Arrays.asList(getStartTask(),
                                         Task.of(this::recognizeModeCallbackHandling,
                                                 ModeOperation.DEVICE_MODE_GET.getKey(),
                                                 ModeOperation.ModeCommandConfiguration.DEVICE_MODE.generate(null)),
                                         getAdditionalTask());

        try {
            // Copies the subclass's set into a new HashSet before adding every ModeOperation
            // constant, so the set that getOperations returns is not modified.
            Set<Operation> operations = new HashSet<>(getOperations());
            operations.addAll(EnumSet.allOf(ModeOperation.class));

            getSession().startTwoWayCommunication(dataObject -> {
                if (dataObject == null) {
                    LOG.error("Data is null");
                } else {
                    int errorCode = dataObject.getError();
                    // Only this one specific error code reacts: it shows a popup with that code
                    // and requests the frame to close; other non-zero codes are ignored by this
                    // listener.
                    if (errorCode != 0
                            && errorCode == -262160) {
                        new ErrorPopup().display(-262160);
                        getFrameRequestClosingListener().actionPerformed();
                    }
                }
            }, operations, createTasksChain(tasks));
        } catch (SessionException ex) {
            // Failure is only logged, so the screen stays open with disabled buttons.
            LOG.warn("Cannot establish two way communication.", ex);
        }
    }

    /**
     * Turning buttons on the screen according to the current device mode
     * 
     * @param statusCode status code
     * @param commands command list
     */
    private void recognizeModeCallbackHandling(int statusCode, List<Command<?>> commands) {
        if (statusCode != 0) {
            closeScreen();
        } else {
            // Stays NA when the reply has no mode value; in that case updateView is skipped and
            // the buttons keep the disabled state set in init.
            DeviceModeExtended currentModeExtended = DeviceModeExtended.NA;
            final Integer modeValue = (Integer) ModeOperation.ModeCommandConfiguration.DEVICE_MODE.findValue(commands);
            if (modeValue != null) {
                // Unknown codes also map to NA, whose updateView disables both buttons.
                currentModeExtended = DeviceModeExtended.findByCode(modeValue);
                currentModeExtended.updateView(this);
            }
            note.setText(getModeNote(currentModeExtended.getGeneralMode()));
            mode = currentModeExtended.getGeneralMode();
            // Observers hear only about modes the subclass accepts; for any other mode the screen
            // is closed with an error popup and no observer is notified.
            if (isModeOperable(mode)) {
                observators.forEach((ob) -> {
                    ob.updateValue(mode);
                });
            } else {
                closeScreen();
            }
        }
    }

    @Override
    public void decode(FspRealTimeDataObject dataObject) {
        // currently, there is no need to decode to Mode Panel
    }

    /**
     * Takes list of options to create tasks binding each other.
     *
     * @param tasks
     *            task
     * @return base task
     */
    private Task createTasksChain(List<Task> tasks) {
        // Nulls are dropped first. Example with tasks A, B, C: C is taken off as the final task,
        // the remaining list is reversed to B, A, then B is wrapped to send C, and A is wrapped to
        // send the wrapped B. Sending the returned wrapped A therefore runs A, then B, then C,
        // with C's own callback unwrapped.
        List<Task> modifiableList = tasks.stream().filter(Objects::nonNull).collect(Collectors.toList());
        int size = modifiableList.size();
        // With no tasks left there is nothing to send, so this is rejected; with exactly one, that
        // task is returned unwrapped.
        if (size == 0) {
            throw new IllegalArgumentException("All Task in ModePanel are null");
        } else if (size > 1) {
            Task finalTask = modifiableList.remove(size - 1);
            Collections.reverse(modifiableList);
            Task expandedTask = null;
            for (Task task : modifiableList) {
                expandedTask = new ExtendedTask(task, finalTask) {
                    @Override
                    public CallbackAction getCallbackAction() {
                        return (statusCode, commands) -> {
                            CallbackAction currentCallback = getBaseTask().getCallbackAction();
                            if (currentCallback != null) {
                                currentCallback.actionPerformed(statusCode, commands);
                            }
                            // The next task is sent whatever the status code, once the wrapped
                            // task's own callback (if it has one) has run.
                            getSession().send(getNextTask());
                        };
                    }
                };
                finalTask = expandedTask;
            }
            return expandedTask;
        }
        return modifiableList.get(0);
    }

    /**
     * Check if the screen can be operated in the given device mode
     * 
     * @param mode is mode of device
     * @return true if the mode is operable
     */
     public abstract boolean isModeOperable(DeviceMode mode);

     public abstract Task getStartTask();

     public abstract Task getAdditionalTask();

    @Override
    public Set<StatusBarComponent> getStatusBarComponents() {
        Set<StatusBarComponent> statusBarComponents = new HashSet<>();
        statusBarComponents.add(new StatusBarComponent(toNormalModeButton, CHANGE_MODE_BUTTON_MESSAGE));
        statusBarComponents.add(new StatusBarComponent(toServiceModeButton, CHANGE_MODE_BUTTON_MESSAGE));

        return statusBarComponents;
    }

    /**
     * Returns the closing action as a new FrameClosingListener. This action resets the mode note and stops the
     * session.
     * 
     * @return FrameClosingListener with closing action
     */
    @Override
    public FrameClosingListener getFrameClosingListener() {
        // Terminates the session with a stop task only when the subclass supplies a key; otherwise
        // termination gets null and no stop callback runs.
        return () -> {
            note.setText(getDefaultModeNote());
            final Integer stopSessionKey = getStopSessionKey();
            if (stopSessionKey != null) {
                getSession().terminateTwoWayCommunication(Task.of(this::stopSessionCallbackHandling, stopSessionKey));
            } else {
                getSession().terminateTwoWayCommunication(null);
            }

        };
    }

    /**
     * Logs an error if the session could not be closed.
     * @param statusCode status code
     * @param commands command list
     */
    private void stopSessionCallbackHandling(int statusCode, List<Command<?>> commands) {
        // Only logs; the frame closing is not held back by a failed stop.
        if (statusCode != 0) {
            LOG.warn("Error " + statusCode + " occurred while trying to close session");
        }
    }

    /**
     * Shows the given button in place of the mode buttons and enables them
     */
    private void switchButtons(JButton newButton) {
        // Both buttons are enabled here, but only newButton ends up in the panel; the other one is
        // removed and not shown.
        toNormalModeButton.setEnabled(true);
        toServiceModeButton.setEnabled(true);
        // Removing both is harmless even if one is not in the panel, and it prevents two buttons
        // from sharing the button cell.
        panel.remove(toNormalModeButton);
        panel.remove(toServiceModeButton);
        panel.add(newButton, modeButtonGrid);
        // Needed because the panel may already be displayed; without revalidate and repaint the
        // swapped button would not appear until the next layout pass.
        panel.revalidate();
        panel.repaint();
    }

    private void disableButton() {
        toNormalModeButton.setEnabled(false);
        toServiceModeButton.setEnabled(false);
    }

    private void enableButton() {
        toNormalModeButton.setEnabled(true);
        toServiceModeButton.setEnabled(true);
    }

    /**
     * If device cannot return current mode, close screen
     */
    private void closeScreen() {
        LOG.warn("Cannot get current device's mode");
        new ErrorPopup().display(GET_DEVICE_MODE_ERROR);
        getFrameRequestClosingListener().actionPerformed();
    }

    /**
     * Disables mode buttons unless the device is in service mode
     */
    protected void disableSwitchingToServiceMode() {
        // A null mode (before any successful query) also fails this test, so both buttons are
        // disabled.
        if (mode != DeviceMode.SERVICE) {
            disableButton();
        }
    }

    /**
     * Enables mode buttons if the device is in service mode
     */
    protected void enableSwitchingToServiceMode() {
        // Enables both buttons only while the recorded mode is SERVICE; in any other mode this
        // does nothing.
        if (mode == DeviceMode.SERVICE) {
            enableButton();
        }
    }

    /**
     * Provides generalisation and interpretation of device modes. If new mode appears it can be added to this class
     * with appropriate element description and functionality
     *
     */
    private enum DeviceModeExtended {
        /**
         * Normal and configuration modes both offer the switch to service mode; service mode
         * offers the switch back to normal; initialization and NA disable both buttons.
         */
        NORMAL(DeviceMode.NORMAL) {
            @Override
            void updateView(ModePanel screen) {
                screen.switchButtons(screen.toServiceModeButton);
            }
        },
        CONFIGURATION(DeviceMode.CONFIGURATION) {
            @Override
            void updateView(ModePanel screen) {
                screen.switchButtons(screen.toServiceModeButton);
            }
        },
        SERVICE(DeviceMode.SERVICE) {
            @Override
            void updateView(ModePanel screen) {
                screen.switchButtons(screen.toNormalModeButton);
            }
        },
        INIT(DeviceMode.INITIAILIZATION) {
            @Override
            void updateView(ModePanel screen) {
                screen.disableButton();
            }
        },
        NA(DeviceMode.NA) {
            @Override
            void updateView(ModePanel screen) {
                screen.disableButton();
            }
        };

        DeviceMode deviceModeGeneral;
        int value;

        /**
         * Keyed by each device mode's FSP value; filled in the static block because enum
         * constructors cannot touch static fields of their own enum. If two constants shared an
         * FSP value, the later one would replace the earlier one.
         */
        static private final Map<Integer, DeviceModeExtended> valueToEnum = new HashMap<>();
        static {
            for (DeviceModeExtended modeExtended : values()) {
                valueToEnum.put(modeExtended.value, modeExtended);
                }
            };

        DeviceModeExtended(DeviceMode deviceModeGeneral) {
            // The lookup code is taken from the general DeviceMode, so the mapping between FSP
            // values and constants depends only on DeviceMode.getFspValue.
            this.value = deviceModeGeneral.getFspValue();
            this.deviceModeGeneral = deviceModeGeneral;
            }

        static DeviceModeExtended findByCode(Integer code) {
            DeviceModeExtended result = valueToEnum.get(code);
            // Any code not in the map, including codes for modes without a constant here, falls
            // back to NA rather than returning null.
            return result == null ? NA : result;
        }

        /**
         * Changes screen view for a particular mode
         * @param screen it's fulfilling screen
         */
        void updateView(ModePanel screen) {
            LOG.warn("The station is in Config mode");
            new ErrorPopup().display(DEVICE_CONFIG_MODE_ERROR);
            screen.getFrameRequestClosingListener().actionPerformed();
        }

        DeviceMode getGeneralMode() {
            return this.deviceModeGeneral;
        }
    }
}
