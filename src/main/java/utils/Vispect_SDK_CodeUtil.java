package utils;

import java.nio.charset.Charset;

import service.Vispect_SDK_BleService;

/**
 * Conversions between bytes, numbers and hex text for the frame code. Numbers are big-endian
 * (high byte first) unless the name ends in LH; hex text is lowercase.
 */
public class Vispect_SDK_CodeUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * count bytes of src from begin.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * Two lowercase hex digits per byte, no separators.
     */
    public static String bytesToString(byte[] src) {
        StringBuilder sb = new StringBuilder(src.length * 2);
        for (byte b : src) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Hex text, read in pairs, to bytes; either case.
     */
    public static byte[] stringToByte(String hex) {
        byte[] bs = new byte[hex.length() / 2];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bs;
    }

    /**
     * Two bytes, high first, as a signed 16-bit value.
     */
    public static short byteToshort(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    /**
     * The low 16 bits of v, high byte first.
     */
    public static byte[] intToBb(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    /**
     * The low 16 bits of v, low byte first.
     */
    public static byte[] intToBbLH(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    public static byte[] intToByteArray16(int v) {
        return intToBb(v);
    }

    /**
     * Four bytes, high first.
     */
    public static byte[] intToByteArray(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    /**
     * Up to four bytes, high first. Two bytes read as a signed 16-bit value (ffff gives -1).
     */
    public static int bbToInt(byte[] b) {
        int v = 0;
        for (byte x : b) {
            v = (v << 8) | (x & 0xff);
        }
        return b.length == 2 ? (short) v : v;
    }

    /**
     * Four bytes, high first, as a signed 32-bit value.
     */
    public static int bbbbToint(byte[] b) {
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public static int byteArrayToInt(byte[] b) {
        return bbbbToint(b);
    }

    /**
     * v in lowercase hex, zero-padded on the left to width digits; only the last width digits
     * are kept, so (-1, 2) gives "ff".
     */
    public static String intToStr(int v, int width) {
        StringBuilder sb = new StringBuilder(Integer.toHexString(v));
        while (sb.length() < width) {
            sb.insert(0, '0');
        }
        return sb.substring(sb.length() - width);
    }

    public static String intToOneByteStr(byte b) {
        return String.format("%02x", b);
    }

    public static byte intToOneByte(int v) {
        return (byte) v;
    }

    public static int oneByteToInt(byte b) {
        return b & 0xff;
    }

    public static int getUnsignedintbyB(byte b) {
        return b & 0xff;
    }

    /**
     * The UTF-8 bytes of s in a field of n bytes (zero-padded, or cut at n), as 2n hex digits.
     */
    public static String transToCode(String s, int n) {
        return bytesToString(str2bytes(s, n));
    }

    /**
     * The UTF-8 bytes of s in an n-byte array, zero-padded or cut at n.
     */
    public static byte[] str2bytes(String s, int n) {
        byte[] src = s.getBytes(Charset.forName("UTF-8"));
        byte[] bs = new byte[n];
        System.arraycopy(src, 0, bs, 0, Math.min(n, src.length));
        return bs;
    }

    /**
     * Hex text to a string with one character per byte.
     */
    public static String codeToString(String hex) {
        return new String(stringToByte(hex), Charset.forName("ISO-8859-1"));
    }

    /**
     * The eight bits of b as '0'/'1', highest bit first.
     */
    public static String toBitStr(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 1);
        }
        return sb.toString();
    }

    /**
     * Eight bytes, high first.
     */
    public static byte[] longToBytes(long v) {
        byte[] bs = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bs[i] = (byte) v;
            v >>= 8;
        }
        return bs;
    }

    /**
     * The same check the BLE service makes on a received frame.
     */
    public static boolean checkBleData(byte[] frame, String hex) {
        return Vispect_SDK_BleService.checkBleData(frame, hex);
    }
}
