/*
 * Streams a file through the platform MD5 digest in 8 KB chunks, so the file never has to fit in
 * memory, and returns the 16-byte result as hex text via the byte-to-text helper.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file as 32 lowercase hex digits.
 */
public class Vispect_SDK_MD5Util {

    public static String getFileMD5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return Vispect_SDK_CodeUtil.bytesToString(digest.digest());
        } catch (Exception e) {
            Vispect_SDK_XuLog.e("MD5Util", "getFileMD5: " + e.getMessage());
            return null;
        }
    }
}
