package css.device.common.screens.component;

import css.core.protocol.fsp.FspRealTimeDataObject;

/**
 * Base class for service panels that decode real-time data.
 */
public abstract class ServiceInternalPanel extends ServicePanel {

    private static final long serialVersionUID = 1095548936689386479L;

    /**
     * ServicePanel.invokeDecoding calls this first and then passes the same object to each
     * sub-panel.
     */
    @Override
    public abstract void decode(FspRealTimeDataObject object);
}
