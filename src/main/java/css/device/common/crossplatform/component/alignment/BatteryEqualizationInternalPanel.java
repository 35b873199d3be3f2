/*
 * Builds the Battery Equalization page and drives a chain of session requests that decides whether
 * its On/Off switch may be used. init asks for the equalization status. A recognized status leads
 * to a battery type query, an equalizable type leads to a power supply query, and only a matching
 * supply code enables the buttons. The two buttons share one grid cell; the enum views and the
 * button callbacks swap which one is shown and rewrite the status label. A failure note is placed
 * in a reserved top row when values cannot be read, and the alignment type set task is sent when
 * the page is selected or initialized while showing.
 */
package css.device.common.crossplatform.component.alignment;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The panel of Battery equalization.
 *
 */
public class BatteryEqualizationInternalPanel extends ServicePanel implements StateResponder {
    private static final long serialVersionUID = -7388119622706306901L;
    private static final CssLogger LOG = CssLogger.getCssLogger(BatteryEqualizationInternalPanel.class);

    private static final String BATTERY_INSTRUCTION =
            "<HTML><BODY><TABLE><TR><TD VALIGN=TOP>"
          + "When battery equalization is turned ON, the connected device"
          + "</TD></TR><TR><TD VALIGN=TOP>"
          + "will equalize the battery for a specific period of time, which"
          + "</TD></TR><TR><TD VALIGN=TOP>"
          + "depends on the battery type, and then it will turn equalization OFF."
          + "</TD></TR><TR><TD VALIGN=TOP></TD></TR><TR><TD VALIGN=TOP>"
          + "Once equalization is turned ON, the CSS can be disconnected from"
          + "</TD></TR><TR><TD VALIGN=TOP>"
          + "the device."
          + "</TD></TR><TR><TD VALIGN=TOP></TD></TR><TR><TD VALIGN=TOP>"
          + "The user is also given the ability to turn OFF equalization before"
          + "</TD></TR><TR><TD VALIGN=TOP>"
          + "equalization has been completed for a particular type of battery."
          + "</TD></TR><TR><TD VALIGN=TOP></TD></TR><TR><TD VALIGN=TOP>"
          + "See on-line help for specific battery equalization times."
          + "</TD></TR><TR><TD VALIGN=TOP></TD></TR><TR><TD VALIGN=TOP>"
          + "</TD></TR><TR><TD VALIGN=TOP>"
          + "</TD></TR></TABLE></BODY></HTML>";

    private static final String BATTERY_TYPE_LABEL = "Battery Type: ";
    private static final String EQALIZATION_STATUS_LABEL = "Equalization is ";

    private static final String BATTERY_TYPE_DEFAULT_VALUE = BatteryType.NA.getDescription();
    private static final String EQALIZATION_STATUS_DEFAULT_VALUE = BatteryEqualizationState.UNKNOWN.getDescription();

    private static final String TURN_ON_BUTTON_LABEL = "Turn Equalization On";
    private static final String TURN_OFF_BUTTON_LABEL = "Turn Equalization Off";
    private static final String TURN_ON_OFF_BUTTON_TOOL_TIP = "Turn the Battery Equalizer ON or OFF";

    private JLabel batteryTypeValue;
    private JLabel equalizationStatusValue;
    private JButton turnOffButton;
    private JButton turnOnButton;
    /**
     * Created once in the constructor, but only placed on the panel by the ERROR and UNKNOWN
     * views; clearState takes it off again.
     */
    private JTextArea failureNote;

    /**
     * Shared cell (column 2, row 4) where one of the two buttons is shown at a time; every swap
     * removes the other button before adding into this cell.
     */
    private GridBagConstraints turnOnOffButtonGrid;
    /**
     * Row 0 settings spanning columns 1 to 3, kept so the failure note can later be added above
     * the instructions.
     */
    private GridBagConstraints failureNoteGrig;

    private static final String BATTERY_EQUALIZATION_ERROR = "battery_equalization_failed";

    private static final String TURN_EQUALIZATION_BUTTON_MESSAGE = "Click to turn Equalization ON or OFF";

    /** Power supply type code that allows equalization to be switched. */
    private static final int AC_48VDC_BATTERY_CHARGER = 11;

    /**
     * Constructor for BatteryEqualizationInternalPanel.
     */
    public BatteryEqualizationInternalPanel() {
        this.setLayout(new GridBagLayout());

        // Rows run top-down: 0 is left empty for the failure note, 1 holds the instructions, 2 and
        // 3 the type and status labels, 4 the button cell and 5 a row of spacers.
        GridBagConstraints con = new GridBagConstraints();
        con.fill = GridBagConstraints.NONE;
        con.insets = new Insets(20, 5, 2, 5);

        con.gridx = 1;
        con.gridy = 0;
        con.gridwidth = 3;
        con.gridheight = 1;

        // Cloned because con keeps being changed below; the copy freezes the row 0 settings.
        failureNoteGrig = (GridBagConstraints) con.clone();
        failureNote = createFailureNoteComponent();

        con.gridy = 1;
        add(new JLabel(BATTERY_INSTRUCTION), con);

        con.insets = new Insets(10, 5, 2, 5);

        con.gridy = 2;
        final JPanel BatteryTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        BatteryTypePanel.add(new JLabel(BATTERY_TYPE_LABEL));
        // Container.add returns the component it was given, so the cast keeps a handle on the
        // value label for later setText calls.
        batteryTypeValue = (JLabel) BatteryTypePanel.add(new JLabel(BATTERY_TYPE_DEFAULT_VALUE));

        add(BatteryTypePanel, con);

        con.insets = new Insets(2, 5, 2, 5);
        con.gridy = 3;
        final JPanel BatteryEqualizationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        BatteryEqualizationPanel.add(new JLabel(EQALIZATION_STATUS_LABEL));
        equalizationStatusValue = (JLabel) BatteryEqualizationPanel.add(
                new JLabel(EQALIZATION_STATUS_DEFAULT_VALUE));

        add(BatteryEqualizationPanel, con);

        con.insets = new Insets(2, 5, 20, 5);
        con.fill = GridBagConstraints.HORIZONTAL;

        con.gridx = 2;
        con.gridwidth = 1;
        con.gridy = 4;
        turnOffButton = new JButton(TURN_OFF_BUTTON_LABEL);
        turnOffButton.setToolTipText(TURN_ON_OFF_BUTTON_TOOL_TIP);

        turnOnButton = new JButton(TURN_ON_BUTTON_LABEL);
        turnOnButton.setToolTipText(TURN_ON_OFF_BUTTON_TOOL_TIP);

        // Each click sends a single set operation; the panel changes only in the callback, after
        // the reply arrives.
        turnOnButton.addActionListener(e -> {
            Task turnOnTask = Task.of(this::handleTurnOnButtonCallback,
                    AlignmentOperation.BATTERY_EQUALIZATION_STATUS_ON_SET.getKey());
            getSession().send(turnOnTask);
        });
        turnOffButton.addActionListener(e -> {
            Task turnOffTask = Task.of(this::handleTurnOffButtonCallback,
                    AlignmentOperation.BATTERY_EQUALIZATION_STATUS_OFF_SET.getKey());
            getSession().send(turnOffTask);
        });

        // Captured before row 5's weights and anchor are applied, so the button cell keeps zero
        // weight and horizontal fill.
        turnOnOffButtonGrid = (GridBagConstraints) con.clone();
        // Must run after the clone above, because clearState adds the on button using
        // turnOnOffButtonGrid. It also leaves both buttons disabled until recognizePowerSupplyType
        // enables them.
        clearState();

        con.fill = GridBagConstraints.BOTH;
        con.anchor = GridBagConstraints.PAGE_END;
        // Columns 0, 1, 3 and 4 get weight 1 while column 2 gets weight 0, so spare width is
        // shared around the fixed 180-pixel button column.
        con.weightx = 1;
        con.weighty = 1;
        con.gridy = 5;

        con.gridx = 0;
        add(Box.createRigidArea(new Dimension(100, 1)), con);

        con.gridx = 1;
        add(Box.createHorizontalStrut(110), con);

        con.gridx = 2;
        con.weightx = 0;
        add(Box.createRigidArea(new Dimension(180, 1)), con);

        con.weightx = 1;
        con.gridx = 3;
        add(Box.createHorizontalStrut(110), con);

        con.gridx = 4;
        add(Box.createRigidArea(new Dimension(100, 1)), con);
    }

    /**
     * A non-zero result means the set operation failed: the view is left unchanged and an error
     * popup is shown. On success the off button replaces the on button and the status reads On.
     */
    private void handleTurnOnButtonCallback(final int result, final List<Command<?>> commands) {
        if (result != 0) {
            LOG.warn("Cannot turn on equalization - error occurred: " + result);
            new ErrorPopup().display(BATTERY_EQUALIZATION_ERROR);
        } else {
            switchEqualizationState(turnOffButton, BatteryEqualizationState.ON.getDescription());
        }
    }

    /**
     * Counterpart of the turn-on callback: on success the on button returns and the status reads
     * Off.
     */
    private void handleTurnOffButtonCallback(final int result, final List<Command<?>> commands) {
        if (result != 0) {
            LOG.warn("Cannot turn on equalization - error occurred: " + result);
            new ErrorPopup().display(BATTERY_EQUALIZATION_ERROR);
        } else {
            switchEqualizationState(turnOnButton, BatteryEqualizationState.OFF.getDescription());
        }
    }

    /**
     * The note is disabled, not just read-only, so Swing paints it with the disabled text color
     * set here, on the panel's own background.
     */
    private JTextArea createFailureNoteComponent() {
        JTextArea note = new JTextArea();
        note.setEditable(false);
        note.setEnabled(false);
        note.setText(FAILURE_NOTE);
        note.setFont(new Font("Arial", Font.BOLD, 12));
        note.setBackground(this.getBackground());
        note.setDisabledTextColor(new Color(128, 0, 64));

        return note;
    }

    @Override
    public void init() {
        // First step of the recognition chain. A failed request shows the UNKNOWN view; a null
        // status value is only logged and the labels stay unchanged.
        Task getBatteryTypeTask = Task.of((final int r, final List<Command<?>> c) -> {
            if (r != 0) {
                LOG.warn("Cannot get current battery equalization status");
                BatteryEqualizationState.UNKNOWN.updateView(this);
            } else {
                Integer batteryEqualizationStatusCode =
                        (Integer) AlignmentCommandConfiguration.BATTERY_EQALIZATION_STATUS.findValue(c);
                if (batteryEqualizationStatusCode != null) {
                    final BatteryEqualizationState currentBatteryEqualizationState =
                            BatteryEqualizationState.findByCode(batteryEqualizationStatusCode);
                    currentBatteryEqualizationState.updateView(this);
                    LOG.debug("Has been recognized state: " + currentBatteryEqualizationState);
                    // Any recognized state, including OFF, COMPLETED, ABORTED or FAILED, moves on
                    // to the battery type query.
                    if (currentBatteryEqualizationState != BatteryEqualizationState.UNKNOWN) {
                        recognizeBatteryType();
                    }
                } else {
                    LOG.warn("Value is null");
                }
            }
        }, AlignmentOperation.BATTERY_EQUALIZATION_STATUS_GET.getKey(),
                AlignmentCommandConfiguration.BATTERY_EQALIZATION_STATUS.generate(null));
        getSession().send(getBatteryTypeTask);

        // Sent here only while the panel is showing; otherwise the state change listener sends it
        // when the page becomes SELECTED.
        if (isShowing()) {
            getSession().send(getBatteryEqualizationTypeSendTask());
        }
    }

    @Override
    public void decode(final FspRealTimeDataObject data) {
        // nothing to do
    }

    @Override
    public Set<StatusBarComponent> getStatusBarComponents() {
        // A new set on each call, pairing both buttons with the same status bar message.
        Set<StatusBarComponent> statusBarComponents = new HashSet<>();
        statusBarComponents.add(
                new StatusBarComponent(turnOnButton, TURN_EQUALIZATION_BUTTON_MESSAGE));
        statusBarComponents.add(
                new StatusBarComponent(turnOffButton, TURN_EQUALIZATION_BUTTON_MESSAGE));
        return statusBarComponents;
    }

    @Override
    public StateChangeListener getStateChangeListener() {
        return state -> {
            if (state == StateChangeListener.State.SELECTED) {
                getSession().send(getBatteryEqualizationTypeSendTask());
            }
        };
    }

    /**
     * The task carries only the operation key, with no generated commands, and its callback only
     * logs a failure.
     */
    private Task getBatteryEqualizationTypeSendTask() {
        return Task.of((final int r, final List<Command<?>> c) -> {
            if (r != 0) {
                LOG.error("Cannot send Battery Equalization type command.");
            }
        }, AlignmentOperation.BATTERY_EQUALIZATION_ALIGNMENT_TYPE_SET.getKey());
    }

    /**
     * Returns the view to its starting state: disabled buttons, the on button in the shared cell,
     * no failure note and the default labels. revalidate and repaint follow add and remove so the
     * layout is recomputed on screen.
     */
    private void clearState() {
        turnOnButton.setEnabled(false);
        turnOffButton.setEnabled(false);

        remove(turnOffButton);
        add(turnOnButton, turnOnOffButtonGrid);

        remove(failureNote);

        revalidate();
        repaint();

        batteryTypeValue.setText(BATTERY_TYPE_DEFAULT_VALUE);
        equalizationStatusValue.setText(EQALIZATION_STATUS_DEFAULT_VALUE);
    }

    private void recognizeBatteryType() {
        // Second step of the chain, reached only after a recognized status. The first array
        // element is taken as the type code.
        Task batteryTypeTask = Task.of((final int r, final List<Command<?>> c) -> {
            if (r != 0) {
                LOG.warn("Cannot get current battery type.");
                BatteryType.ERROR.updateView(this);
            } else {
                Integer[] batteryType = (Integer[]) AlignmentCommandConfiguration.BATTERY_TYPE.findValue(c);
                if (batteryType != null) {
                    // For example, code 7 maps to TYPE_7, which is equalizable, so the power
                    // supply query follows. Code 23 maps to NONE_WITH_CHARGER_ON and ends the
                    // chain with the buttons still disabled. A code with no constant maps to
                    // ERROR.
                    final BatteryType currentBatteryType = BatteryType.findByCode(batteryType[0]);
                    currentBatteryType.updateView(this);
                    LOG.debug("Has been recognized type: " + currentBatteryType);
                    if (BatteryType.getEqualizedTypes().contains(currentBatteryType)) {
                        recognizePowerSupplyType();
                    }
                } else {
                    LOG.warn("Value is null");
                }
            }
        }, AlignmentOperation.BATTERY_TYPE_GET.getKey(), AlignmentCommandConfiguration.BATTERY_TYPE.generate(null));
        getSession().send(batteryTypeTask);
    }

    /**
     * Last step of the chain and the only place that enables the buttons, which happens only when
     * the first supply value equals AC_48VDC_BATTERY_CHARGER. Any other value, a null value or a
     * failed request leaves them disabled.
     */
    private void recognizePowerSupplyType() {
        final Task powerSupplyTypeTask = Task.of((final int r, final List<Command<?>> c) -> {
            if (r != 0) {
                LOG.warn("Cannot get current power supply type.");
            } else {
                Integer[] powerSupplyType =
                        (Integer[]) AlignmentCommandConfiguration.POWER_SUPPLY_TYPE.findValue(c);
                if (powerSupplyType != null) {
                    if (powerSupplyType[0] == AC_48VDC_BATTERY_CHARGER) {
                        turnOnButton.setEnabled(true);
                        turnOffButton.setEnabled(true);
                    }
                    LOG.debug("Has been found supply type value: " + powerSupplyType[0]);
                } else {
                    LOG.warn("Value is null");
                }
            }
        }, AlignmentOperation.POWER_SUPPLY_TYPE_GET.getKey(),
                AlignmentCommandConfiguration.POWER_SUPPLY_TYPE.generate(null));
        getSession().send(powerSupplyTypeTask);
    }

    /**
     * Removes both buttons so it works whichever one is currently shown, then puts the given one
     * into the shared cell.
     */
    private void switchEqualizationState(final JButton newButton, final String description) {
        remove(turnOffButton);
        remove(turnOnButton);
        add(newButton, turnOnOffButtonGrid);
        equalizationStatusValue.setText(description);

        revalidate();
        repaint();
    }

    /**
     * Maps battery type codes to labels. ERROR also stands in for any code that has no constant.
     */
    private enum BatteryType {
        ERROR(-1, "Error!") {
            @Override
            void updateView(final BatteryEqualizationInternalPanel panel) {
                // Shows the failure note, puts the on button back into the shared cell and writes
                // the error text to both labels. The buttons are not enabled, because the chain
                // stops here.
                panel.add(panel.failureNote, panel.failureNoteGrig);
                panel.remove(panel.turnOffButton);
                panel.add(panel.turnOnButton, panel.turnOnOffButtonGrid);
                panel.equalizationStatusValue.setText(this.getDescription());
                panel.batteryTypeValue.setText(this.getDescription());

                panel.revalidate();
                panel.repaint();
            }
        },
        NA(0, "N/A"),
        NONE_WITH_CHARGER_OFF(1, "None With Charger Off"),
        NONE_WITH_CHARGER_ON(23, "None With Charger On"),
        TYPE_5(5, "C&D TEL SERIES AGM VRLA"),
        TYPE_6(6, "C&D MPS SERIES Gel VRLA"),
        TYPE_7(7, "Exide Marathon AGM VRLA"),
        TYPE_8(8, "Exide PowerFit AGM VRLA"),
        TYPE_9(9, "Exide Sprinter AGM VRLA"),
        TYPE_10(10, "Exide DryFit A400 Gel VRLA"),
        TYPE_11(11, "Exide DryFit A500 Gel VRLA"),
        TYPE_12(12, "Exide DryFit A600 Gel VRLA"),
        TYPE_13(13, "Exide DryFit A700 Gel VRLA"),
        TYPE_14(14, "Exide Classic Flooded Lead-Antimony"),
        TYPE_15(15, "Exide Classic Flooded Lead-Calcium"),
        TYPE_16(16, "Other AGM VRLA"),
        TYPE_17(17, "Other Gel VRLA"),
        TYPE_18(18, "Other Flooded"),
        TYPE_19(19, "Saft Ni-Cd"),
        TYPE_20(20, "Alcad Ni-Cd"),
        TYPE_21(21, "Other Ni-Cd");

        private int code;
        private String description;

        private static final Map<Integer, BatteryType> valueToEnum = new HashMap<>();
        /**
         * Filled in the static block with all constants except ERROR, NA and the two NONE entries,
         * which leaves the seventeen constants TYPE_5 to TYPE_21.
         */
        private static final Set<BatteryType> equalizedTypes;

        static {
            equalizedTypes = EnumSet.allOf(BatteryType.class);
            equalizedTypes.remove(ERROR);
            equalizedTypes.remove(NA);
            equalizedTypes.remove(NONE_WITH_CHARGER_OFF);
            equalizedTypes.remove(NONE_WITH_CHARGER_ON);

            // Enum constants are built before this static block runs, so values() is complete
            // here. The codes are distinct, so each constant gets its own key.
            for (BatteryType type : BatteryType.values()) {
                valueToEnum.put(type.code, type);
            }
        }

        BatteryType(final int code, final String description) {
            this.code = code;
            this.description = description;
        }

        String getDescription() {
            return description;
        }

        /**
         * Ordinary types update only the type label; the status label and buttons keep what the
         * status step set.
         */
        void updateView(final BatteryEqualizationInternalPanel panel) {
            panel.batteryTypeValue.setText(this.getDescription());
        }

        @Override
        public String toString() {
            return name() + "[" + getDescription() + "]";
        }

        /**
         * A HashMap lookup that falls back to ERROR, so an unmapped code such as 2, 3 or 22 yields
         * ERROR rather than null.
         */
        static BatteryType findByCode(final Integer code) {
            BatteryType type = valueToEnum.get(code);
            return (type == null) ? ERROR : type;
        }

        static Set<BatteryType> getEqualizedTypes() {
            return equalizedTypes;
        }
    }

    /**
     * Maps equalization status codes to labels and to which button is offered. ON offers the off
     * button; UNKNOWN shows the failure note and leaves the buttons alone; the rest offer the on
     * button.
     */
    private enum BatteryEqualizationState {
        UNKNOWN(-1, "Unknown") {
            @Override
            void updateView(final BatteryEqualizationInternalPanel panel) {
                panel.add(panel.failureNote, panel.failureNoteGrig);
                panel.equalizationStatusValue.setText(this.getDescription());

                panel.revalidate();
                panel.repaint();
            }
        },
        OFF(0, "Off"),
        ON(1, "On") {
            @Override
            void updateView(final BatteryEqualizationInternalPanel panel) {
                panel.remove(panel.turnOnButton);
                panel.add(panel.turnOffButton, panel.turnOnOffButtonGrid);
                panel.equalizationStatusValue.setText(this.getDescription());

                panel.revalidate();
                panel.repaint();
            }
        },
        COMPLETED(2, "Completed"),
        ABORTED(3, "Aborted"),
        FAILED(4, "Failed");

        private int code;
        private String description;

        private static final Map<Integer, BatteryEqualizationState> valueToEnum = new HashMap<>();

        static {
            for (BatteryEqualizationState batteryEqualizationState : values()) {
                valueToEnum.put(batteryEqualizationState.code, batteryEqualizationState);
            }
        }

        BatteryEqualizationState(final int code, final String description) {
            this.code = code;
            this.description = description;
        }

        String getDescription() {
            return description;
        }

        /**
         * Used by OFF, COMPLETED, ABORTED and FAILED. For example, code 2 gives COMPLETED, which
         * shows the on button and the label Completed.
         */
        void updateView(final BatteryEqualizationInternalPanel panel) {
            panel.remove(panel.turnOffButton);
            panel.add(panel.turnOnButton, panel.turnOnOffButtonGrid);
            panel.equalizationStatusValue.setText(this.getDescription());

            panel.revalidate();
            panel.repaint();
        }

        /**
         * Any code other than -1 to 4 falls back to UNKNOWN.
         */
        static BatteryEqualizationState findByCode(final Integer code) {
            BatteryEqualizationState state = valueToEnum.get(code);
            return (state == null) ? UNKNOWN : state;
        }
    }

    /**
     * Declared last but static, so it is set before any instance builds the failure note in
     * createFailureNoteComponent.
     */
    private static final String FAILURE_NOTE =
            "Unable to Get Initialization Values\n"
            + "Performing This Alignment Will Not Be Permitted";
}
