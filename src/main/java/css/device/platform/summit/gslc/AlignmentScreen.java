/*
 * Opens the alignment screen as an internal frame that is built once and then reused. The first
 * call assembles a mode panel with battery equalization, reference oscillator and wireline tabs,
 * and two of its tasks query the station's transmit capability. An RX_ONLY reply disables
 * switching to service mode and the wireline controls; any other decoded value enables them. Task
 * callbacks only log a warning when the status is non-zero. Every entry goes through
 * operationSelected, which moves the work onto the Swing event thread.
 */
package css.device.platform.summit.gslc;

import css.device.common.screens.component.ServiceInternalFrame;
import css.device.common.service.session.Command;
import css.device.common.service.session.Task;
import css.core.util.CssLogger;
import css.device.common.crossplatform.component.alignment.AlignmentModePanel;
import css.device.common.crossplatform.component.alignment.BatteryEqualizationInternalPanel;
import css.device.common.crossplatform.component.alignment.ReferenceOscillatorInternalPanel;
import css.device.common.crossplatform.component.alignment.RxWirelineComponent;
import css.device.common.crossplatform.component.alignment.WirelineSaveInternalPanel;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.crossplatform.fsp.StationTXCapabilityOperation;
import css.device.platform.summit.gslc.snmpfields.TXStationCapability;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import pnm.util.OperationHandlerIfc;

public class AlignmentScreen implements OperationHandlerIfc {

    private static final String BATTERY_EQUALIZATION_TAB_LABEL = "Battery Equalization";
    private static final String REFERENCE_OSCILLATOR_ALIGNMENT_TAB_LABEL = "Reference Oscillator Alignment";
    private static final String WIRELINE_ALIGNMENT_TAB_LABEL = "Wireline Alignment";
    private static final String RX_WIRELINE_BORDER_LABEL = "Output Wireline Level Line 2 (1 kHz)";
    private static final String AUDIO_OUT_LEVEL_LABEL = "Base Radio Audio Out Level";
    private static final CssLogger LOG = CssLogger.getCssLogger(AlignmentScreen.class);
    private String name = "Alignment Screen";

    /**
     * Null until the first init. Once built, the same frame and all its panels are reused for
     * every later opening.
     */
    private JInternalFrame frame;

    private void init() {
        // Lazy build: the whole component tree, including the observer registrations, is created
        // only on the first call.
        if (frame == null) {
            ModePanel modePanel = new AlignmentModePanel() {
                private static final long serialVersionUID = 2918399187021205257L;

                @Override
                public Task getStartTask() {
                    // Status s of zero means success; any other status is only logged and the
                    // start is not retried. The session opens with the protocol-connection and
                    // transmission-type commands, each generated with byte 0.
                    return Task.of((s,r) -> {
                        if(s!=0) {
                            LOG.warn("Real Time Status Session Error");
                        }
                    }, AlignmentOperation.START_SESSION.getKey(),
                            new Command[]{AlignmentCommandConfiguration.PROTOCOL_CONNECTION_TYPE.generate((byte)0),
                            AlignmentCommandConfiguration.TRANSMISSION_TYPE.generate((byte)0)});
                }

                @Override
                public Task getAdditionalTask() {
                    // Queries the station TX capability and decodes the reply r through the same
                    // command configuration that generated the request. Only an RX_ONLY result
                    // blocks switching to service mode.
                    return Task.of( (s, r) ->
                    {
                        if(s!=0) {
                            LOG.warn("Cannot get current value of Station Tx Capability.");
                        }else {
                            Integer[] val = (Integer[]) StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.findValue(r);
                            // A reply whose first element is null leaves the current service-mode
                            // switching state untouched and only logs a warning.
                            if(val[0]!=null)
                            {
                                TXStationCapability capability = TXStationCapability.fromCode(val[0]);
                                if (capability == TXStationCapability.RX_ONLY) {
                                    disableSwitchingToServiceMode();
                                } else {
                                    enableSwitchingToServiceMode();
                                }
                            } else {
                                LOG.warn("Tx Station Capability value is null");
                            }
                        }
                    }, StationTXCapabilityOperation.STATION_TX_CAPABILITY_GET.getKey(),
                            new Command[]{StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.generate(null)});
                }
            };

            @SuppressWarnings("unchecked")
            WirelineSaveInternalPanel<TXStationCapability> wirelineSavePanel = new WirelineSaveInternalPanel<TXStationCapability>() {
                private static final long serialVersionUID = -435652285996027579L;

                // Sends the capability query first and then runs the base init. The query's
                // callback decides whether the panel's components end up enabled.
                @Override
                public void init() {
                    this.getSession().send(Task.of( (s,r) ->
                    {
                        if(s!=0) {
                            LOG.warn("Cannot get current value of Station Tx Capability.");
                        }else {
                            Integer[] val = (Integer[]) StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.findValue(r);
                            if(val!=null) {
                                // The decoded capability is handed to the internal panels before
                                // the components are toggled. The enabled state itself comes from
                                // comparing the raw code with RX_ONLY's value.
                                this.passDataToInternalPanels(TXStationCapability.fromCode(val[0]));
                                if(val[0]== TXStationCapability.RX_ONLY.getValue()) {
                                    setComponentsEnabled(false);
                                }else {
                                    setComponentsEnabled(true);
                                }
                            } else {
                                LOG.warn("Tx Station Capability value is null");
                            }
                        }
                    }, StationTXCapabilityOperation.STATION_TX_CAPABILITY_GET.getKey(),
                            new Command[]{StationTXCapabilityOperation.StationTXCapabilityCommandConfiguration.STATION_TX_CAPABILITY.generate(null)}));
                    super.init();
                }
            };

            @SuppressWarnings("unchecked")
            RxWirelineComponent<TXStationCapability> rxWirelineComponent = new RxWirelineComponent<TXStationCapability>() {
                private static final long serialVersionUID = 474268548229574641L;
                @Override
                protected String getBorderTitle() {
                    return RX_WIRELINE_BORDER_LABEL;
                }
                @Override
                protected String getRxValueLabel() {
                    return AUDIO_OUT_LEVEL_LABEL;
                }
                @Override
                public void initialize()
                {
                    // With RX_ONLY, every component is disabled and the base initialize is skipped
                    // entirely. Any other value, including null, enables the components and runs
                    // the base initialization.
                    if(this.getValuePassedFromExternalPanel() == TXStationCapability.RX_ONLY)
                    {
                        this.setAllComponentsEnabled(false);
                    } else {
                        this.setAllComponentsEnabled(true);
                        super.initialize();
                    }
                }
            };

            // Nests the RX wireline component inside the wireline save panel, whose init passes
            // the capability to its internal panels.
            wirelineSavePanel.add(rxWirelineComponent);

            BatteryEqualizationInternalPanel batteryEqualizationPanel = new BatteryEqualizationInternalPanel();
            ReferenceOscillatorInternalPanel referenceOscillatorPanel = new ReferenceOscillatorInternalPanel();

            modePanel.add(BATTERY_EQUALIZATION_TAB_LABEL, batteryEqualizationPanel);
            modePanel.add(REFERENCE_OSCILLATOR_ALIGNMENT_TAB_LABEL, referenceOscillatorPanel);
            modePanel.add(WIRELINE_ALIGNMENT_TAB_LABEL, wirelineSavePanel);

            // Only the reference oscillator panel and the RX wireline component observe the mode
            // panel; the battery equalization panel is not registered.
            modePanel.registerObserver(referenceOscillatorPanel);
            modePanel.registerObserver(rxWirelineComponent);

            frame = new ServiceInternalFrame<ModePanel>(modePanel, name) {
                private static final long serialVersionUID = 3517832736397315287L;
            };
            // Placed at the parent's top-left corner with a fixed size of 715 by 565.
            frame.setBounds(0, 0, 715, 565);
        }
        // Runs on every call, so a frame hidden earlier is shown again without being rebuilt.
        frame.setVisible(true);
    }

    @Override
    public void operationSelected(String controlName, Object optionalData) {
        // Swing components must be built and shown on the event dispatch thread, so calls from any
        // other thread are queued there. Both arguments are ignored.
        if(SwingUtilities.isEventDispatchThread()) {
            this.init();
        } else {
            SwingUtilities.invokeLater(() -> this.init());
        }
    }
}
