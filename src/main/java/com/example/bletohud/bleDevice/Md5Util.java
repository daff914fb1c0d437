/*
 * Hashes a byte array with the platform MD5 digest and writes the 16-byte result as 32 lower-case
 * hex digits, two per byte.
 */
package com.example.bletohud.bleDevice;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of an OTA chunk, as 32 lower-case hex digits.
 */
public class Md5Util {

    public static String getMD5String(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The mask gives 0..255, so -100 becomes 156 and prints as 9c.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
