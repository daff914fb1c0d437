/*
 * Returns the absolute path of the shared external storage root, looked up again on every call.
 */
package com.synedex.ecarvideocall.call.utils;

import android.os.Environment;

/**
 * 文件路径
 */
public class FilesUtil {

    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
