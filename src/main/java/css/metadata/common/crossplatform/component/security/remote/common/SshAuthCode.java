/*
 * Lists SSH integrity algorithms, each with a distinct single-bit byte code and a display name, so
 * a set of them fits in one byte mask.
 */
package css.metadata.common.crossplatform.component.security.remote.common;

import java.util.stream.Stream;

public enum SshAuthCode {
    NONE((byte)0x01 , "None"),
    SHA1((byte)0x02 , "SHA1"),
    SHA196((byte)0x04 , "SHA1-96"),
    MD5((byte)0x08 , "MD5"),
    MD596((byte)0x10 , "MD5-96");

    private byte code;
    private String algorithmName;

    SshAuthCode(byte code , String algorithmName){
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
    /**
     * Builds a new array on each call, in declaration order.
     */
    public static String[] getAuthNames(){
        return Stream.of(SshAuthCode.values())
                .map(SshAuthCode::toString)
                .toArray(String[]::new);
    }
    /**
     * For example, SHA1 and MD5 give 0x02|0x08 = 0x0A, and an empty call gives NONE's 0x01.
     */
    public static byte codeDisjunctionOf(SshAuthCode ...codes){
        return Stream.of(codes)
                .map(SshAuthCode::getCode)
                .reduce((b,b1) -> (byte) (b|b1))
                .orElse(NONE.getCode());
    }
}
