/*
 * Reads a whole file into an array sized from File.length, and writes an array to dir + fileName,
 * creating the directory chain when absent and replacing any file already there.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads a whole file, or writes bytes to dir + fileName.
 */
public class Vispect_SDK_FileUtils {

    public static byte[] getBytes(String path) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // One read may return fewer bytes than asked, so it loops; if the file shrinks
            // meanwhile, end of stream stops the loop and the tail stays zero.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * dir ends with a separator and is made if missing.
     */
    public static void getFile(byte[] data, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(dir + fileName);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
