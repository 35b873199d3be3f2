package css.device.common.crossplatform.component.mode;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.device.common.crossplatform.component.alignment.StateChangeListener;
import css.device.common.crossplatform.component.alignment.StateResponder;
import css.device.common.crossplatform.component.mode.fsp.DeviceMode;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServicePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;

/**
 * Shows the station mode that a ModePanel reports through updateValue. It decodes no real-time
 * data and needs no initialization.
 */
public class ModeComponent extends ServicePanel implements StateResponder, ChangeObserver<DeviceMode> {

    private static final long serialVersionUID = -1716242961120802755L;

    /** Current Station Mode Label **/
    private static final String CURRENT_STATION_MODE_LABEL = "Current Station Mode:";
    /** Current Station Mode Default Value **/
    private static final String CURRENT_STATION_MODE_DEFAULT_VALUE = "N/A";
    /** Current Station Mode Tool Tip **/
    private static final String CURRENT_STATION_MODE_TOOL_TIP = "Station's Current Operational Mode";
    /** Current Station Mode Tool Message **/
    private static final String CURRENT_STATION_MODE_TOOL_MESSAGE = "Station's Current Operational Mode";
    /** Current Mode Value Label **/
    private JLabel currentStationModeValue;

    /** Default Constructor **/
    public ModeComponent() {

        setLayout(new GridBagLayout());

        GridBagConstraints configuration = new GridBagConstraints();
        configuration.fill = GridBagConstraints.HORIZONTAL;
        configuration.insets = new Insets(6, 5, 2, 5);

        /* Current Station Mode Label */
        configuration.gridx = 1;
        configuration.gridy = 0;
        configuration.gridwidth = 1;
        configuration.gridheight = 1;
        JLabel curentMode = new JLabel(CURRENT_STATION_MODE_LABEL);
        add(new ComponentWrapper(curentMode).setToolTipCode(CURRENT_STATION_MODE_TOOL_TIP).build(), configuration);

        /* Current Station Mode Value Label */
        configuration.gridx = 2;
        // Starts empty, so nothing is shown until the first updateValue call or until the frame
        // closes and sets "N/A".
        currentStationModeValue = new JLabel();
        add(currentStationModeValue, configuration);

    }

    /**
     * @param deviceMode type of mode change.
     */
    @Override
    public void updateValue(DeviceMode deviceMode) {
        // deviceMode must not be null. ModePanel passes the general mode of a DeviceModeExtended
        // entry, which is DeviceMode.NA rather than null when the code is unknown.
        currentStationModeValue.setText(deviceMode.getModeName());
    }

    /**
     * Sets the currentStationModeValue to NA:
     * 
     * {@link FrameClosingListener} getFrameClosingListener()
     */
    @Override
    public FrameClosingListener getFrameClosingListener() {
        // Resets the value to "N/A" when the frame closes, so a reopened screen does not show a
        // stale mode.
        return this::setDefaultCurrentModeValue;
    }

    /** Status bar message for the current mode label */
    @Override
    public Set<StatusBarComponent> getStatusBarComponents() {
        Set<StatusBarComponent> statusBarComponents = new HashSet<>();
        // The status bar message is tied to the value label, not the caption label.
        statusBarComponents.add(new StatusBarComponent(currentStationModeValue, CURRENT_STATION_MODE_TOOL_MESSAGE));
        return statusBarComponents;
    }

    private void setDefaultCurrentModeValue() {
        currentStationModeValue.setText(CURRENT_STATION_MODE_DEFAULT_VALUE);
    }

    @Override
    public StateChangeListener getStateChangeListener() {
        // currently, there is no need to monitor change to Mode Panel
        return s -> { };
    }

    @Override
    public void decode(FspRealTimeDataObject dataObject) {
        // currently, there is no need to decode to Mode Panel
    }

    @Override
    public void init() {
        // currently, there is no need to initialize Mode Panel
    }
}
