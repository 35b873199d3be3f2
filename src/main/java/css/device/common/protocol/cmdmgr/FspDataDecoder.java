/*
 * Converts a varargs run of boxed bytes into one decoded value of type T.
 */
package css.device.common.protocol.cmdmgr;

@FunctionalInterface
public interface FspDataDecoder<T> {

    public T decode(Byte... data);
}
