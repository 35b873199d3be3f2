package css.device.common.service.session;

import css.core.service.RealTimeDataObject;

/**
 * Interface for all classes that want catch interrupts raised by DEVICE. This
 * could be passive functionality of any custom client class. Declared
 * implementation registered as Listener in
 * {@link css.device.common.service.session.Session} instance can receive data
 * callbacks from DEVICE that are associated with declared in service edit
 * operation.
 * 
 * Interface implementation cannot throw any checked exception.
 */
@FunctionalInterface
public interface UpdateListener {

    /**
     * Invoked when CSS DEVICE has processed registered input operation and sends
     * result data object back to declared Callback
     * 
     * @param object
     *            {@link css.core.service.RealTimeDataObject} instance
     */
    void updatePerformed(RealTimeDataObject object);
}
