package utils;

/**
 * Fixed-width byte fields.
 */
public class Vispect_SDK_DataTypeChangeHelper {

    /**
     * src in a len-byte array, zero-padded or cut at len.
     */
    public static byte[] fullbyte(byte[] src, int len) {
        byte[] bs = new byte[len];
        System.arraycopy(src, 0, bs, 0, Math.min(len, src.length));
        return bs;
    }
}
