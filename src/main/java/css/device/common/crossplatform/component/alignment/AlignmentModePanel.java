/*
 * Configures the Alignment tab's mode panel. It shows one fixed service-mode note for every device
 * mode and offers every AlignmentOperation constant as the tab's operations. STOP_SESSION is the
 * key that ends a session, and the tab is usable in any mode except CONFIGURATION, INITIAILIZATION
 * and NA. It supplies no start task and no additional task.
 */
package css.device.common.crossplatform.component.alignment;

import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.ModePanel;
import css.device.common.crossplatform.component.mode.fsp.DeviceMode;
import css.device.common.service.session.Operation;
import css.device.common.service.session.Task;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * The manager controls flow of Alignment tab.
 *
 */
public class AlignmentModePanel extends ModePanel {

    private static final long serialVersionUID = 3880347756961221287L;

    private static final String SERVICE_NORMAL_CHANGE_MODE_NOTE =
            "Note: The station must be set to Service mode in order to perform any alignment or tone generation.";

    @Override
    public String getDefaultModeNote() {
        return SERVICE_NORMAL_CHANGE_MODE_NOTE;
    }

    /**
     * The mode argument is ignored, so every mode yields the same note as getDefaultModeNote.
     */
    @Override
    public String getModeNote(final DeviceMode mode) {
        return getDefaultModeNote();
    }

    @Override
    public Set<Operation> getOperations() {
        // A new HashSet is built on each call, so a caller may change the returned set without
        // affecting later calls.
        return new HashSet<>(EnumSet.allOf(AlignmentOperation.class));
    }

    @Override
    public Integer getStopSessionKey() {
        return AlignmentOperation.STOP_SESSION.getKey();
    }

    @Override
    public boolean isModeOperable(DeviceMode deviceMode) {
        boolean value = true;

        // Only these three modes make the tab inoperable; any other DeviceMode leaves the result
        // true.
        if (EnumSet.of(DeviceMode.CONFIGURATION, DeviceMode.INITIAILIZATION, DeviceMode.NA).contains(deviceMode)) {
            value = false;
        }

        return value;
    }

    @Override
    public Task getStartTask() {
        return null;
    }

    @Override
    public Task getAdditionalTask() {
        return null;
    }
}
