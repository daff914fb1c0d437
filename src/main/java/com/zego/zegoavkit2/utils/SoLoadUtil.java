package com.zego.zegoavkit2.utils;

import android.content.Context;

import java.io.File;

/**
 * Loads the engine's native library from a given file rather than by library name.
 */
public class SoLoadUtil {

    /**
     * 从完整路径加载 so
     *
     * @param soFullPath so 文件完整路径
     * @return 文件存在且加载成功返回 true
     */
    public static boolean loadSpecialLibrary(String soFullPath, Context context) {
        File file = new File(soFullPath);
        if (!file.isFile()) {
            return false;
        }
        System.load(file.getAbsolutePath());
        return true;
    }

    /**
     * 从应用的 native 库目录加载 so
     *
     * @param soFileName so 文件名，如 libzegoavkit.so
     * @return 文件存在且加载成功返回 true
     */
    public static boolean loadSoFile(String soFileName, Context context) {
        if (context == null) {
            return false;
        }
        String libDir = context.getApplicationInfo().nativeLibraryDir;
        if (libDir == null) {
            return false;
        }
        return loadSpecialLibrary(new File(libDir, soFileName).getAbsolutePath(), context);
    }
}
