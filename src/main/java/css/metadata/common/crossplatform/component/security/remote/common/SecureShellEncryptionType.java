/*
 * Maps each SSH encryption choice to a single-bit byte code and a display name, so several choices
 * can share one byte mask. The names array is built once from toString in declaration order, and
 * codeDisjunctionOf merges codes into a mask.
 */
package css.metadata.common.crossplatform.component.security.remote.common;

import java.util.stream.Stream;

public enum SecureShellEncryptionType {
    NONE((byte)0x01,"None (Clear Text)"),
    THREE_DES_CBC((byte)0x02,"3DES-CBC"),
    DES_CBC((byte)0x04,"DES-CBC"),
    AES_CBC((byte)0x08,"AES-CBC-128"),
    BLOWFISH_CBC((byte)0x10,"BLOWFISH-CBC"),
    CAST_CBC((byte)0x20,"CAST-CBC-128"),
    ARCFOUR((byte)0x40,"ARCFOUR");

    private byte code;
    private String algorithmName;
    private static String[] algorithmNames;

    static {
        // Enum constants are constructed before this block runs, so values() is complete here.
        algorithmNames = Stream.of(SecureShellEncryptionType.values())
                .map(SecureShellEncryptionType::toString)
                .toArray(String[]::new);
    }

    SecureShellEncryptionType(byte code, String algorithmName){
        this.code = code;
        this.algorithmName = algorithmName;
    }
    @Override
    public String toString() {
        return this.algorithmName;
    }
    public byte getCode(){
        return this.code;
    }
    public static String[] getAlgorithmNames(){
        return algorithmNames;
    }
    /**
     * ORs the codes together: AES_CBC and DES_CBC give 0x08|0x04 = 0x0C, and no arguments give
     * NONE's 0x01.
     */
    public static byte codeDisjunctionOf(SecureShellEncryptionType ...types){
        return Stream.of(types)
                .map(SecureShellEncryptionType::getCode)
                .reduce((b,b1) -> (byte) (b|b1))
                .orElse(NONE.getCode());
    }
}
