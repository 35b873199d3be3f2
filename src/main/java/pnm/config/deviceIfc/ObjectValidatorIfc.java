package pnm.config.deviceIfc;

/**
 * A check of the whole configuration named by the metadata of a window, run around the File
 * operations: a read validator after "read configuration from device" and "open", a write
 * validator before "write configuration to device", "save" and "save as".
 */
public interface ObjectValidatorIfc
{
    /**
     * @param args args[0] is the operation name
     * @return false to stop the operation
     */
    boolean validate(Object[] args);
}
