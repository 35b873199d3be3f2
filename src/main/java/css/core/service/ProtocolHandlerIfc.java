package css.core.service;

/**
 * A protocol of the device link: carries out the operation of a {@link DataObject} and
 * returns it with the reply values and the error code.
 */
public interface ProtocolHandlerIfc
{
    /**
     * The multiplexer reads the error of the returned object, so it must not be null.
     */
    DataObject doOperation(DataObject dataObject);
}
