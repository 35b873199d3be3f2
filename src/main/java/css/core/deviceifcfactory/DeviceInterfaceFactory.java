package css.core.deviceifcfactory;

/**
 * The device interface objects of the current connection.
 */
public final class DeviceInterfaceFactory
{
    /**
     * A single instance for the application, so the identity recorded by the last identify is
     * shared by every caller.
     */
    private static final MetadataAcquisitionObject METADATA_ACQUISITION = new MetadataAcquisitionObject();

    private DeviceInterfaceFactory()
    {
    }

    /**
     * @return the object that identifies the connected device and finds its metadata and service
     */
    public static MetadataAcquisitionObject getCurrentMetadataAcquisitionObject()
    {
        return METADATA_ACQUISITION;
    }

    /**
     * @return the product name of the connected device, e.g. "HPDBR"; null while it is not
     *         identified on the current connection
     */
    public static String getCurrentDeviceName()
    {
        // Also null after the connection moves to another address, until the device there is
        // identified.
        return METADATA_ACQUISITION.getDeviceName();
    }
}
