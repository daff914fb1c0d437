package com.example.bletohud.bleDevice;

/**
 * Hex conversion of frames for logs and for the MD5 field of OTA chunks.
 */
public class AesUtil {

    /**
     * Bytes to upper-case hex without separators; null gives "null" so that logging a missing
     * frame does not throw.
     */
    public static String parseByte2HexStr(byte[] buf) {
        if (buf == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Two hex digits (either case) to one byte; null or an odd length gives null.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr == null || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hexStr.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
