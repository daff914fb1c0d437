/*
 * Locates a properties-format device configuration file, parses it into a cached static
 * DeviceConfig, and copies its provider code and device into ProviderSettings. loadDeviceConfig
 * tries a fixed list of paths in order and reads the first that exists. getDeviceConfig reloads
 * whenever the cached config has a null or empty version, and clearDeviceConfig replaces the cache
 * with a new DeviceConfig that is subject to that same check. copyFile writes a given file to the
 * default path and then clears the FinalBitmap memory and disk caches.
 */
package com.synedex.ecarvideocall.call.utils;

import android.content.Context;
import android.os.Environment;

import com.synedex.ecarvideocall.call.data.local.bean.config.DeviceConfig;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.type.CallType;
import com.synedex.ecarvideocall.call.type.ProviderSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.tsz.afinal.FinalBitmap;

public class EcarConfigUtils {
    // 设备默认的配置文件
    public static final String DEF_CONFIG_PATH =  FilesUtil.getRootDir() + "/DrivingSOS/ecar.conf";
    public static final String CONFIG_FILE = "ecar.conf";

    private static String TAG = "EcarConfigUtils" ;

    private static DeviceConfig deviceConfig;

    /**
     * Order is priority: loadDeviceConfig stops at the first path whose file exists.
     */
    private static List<String> configList = new ArrayList<String>(); // 按顺序查找的配置文件路径

    /**
     * Null until a load reads a file; after that, the path of the file most recently read.
     */
    private static String configFilePath = null;

    static {
        configList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DrivingSOS/ecar.conf");
        configList.add("storage/sdcard1/DrivingSOS/ecar.conf");
        configList.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ecar.conf");
        configList.add("storage/sdcard1/ecar.conf");
        configList.add("/system/etc/DrivingSOS/ecar.conf");
        configList.add("/system/etc/ecar.conf");
        configList.add("/system/app/ecar.conf");
        configList.add("/ecar.conf");
    }


    /**
     * 复制配置文件到默认路径
     * @param context
     * @return boolean 复制成功返回 true
     */
    public static boolean copyFile(Context context, String srcFilePath) {

        // Copies in 1024-byte chunks until read returns -1 at end of file.
        byte[] buffer = new byte[1024];
        int length;
        File sourceFile = null;
        File destFile = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        sourceFile = new File(srcFilePath);
        destFile = new File(DEF_CONFIG_PATH);
        // A missing source returns false without opening or truncating the destination.
        if (!sourceFile.exists()) {
            return false;
        }

        try {
            fis = new FileInputStream(sourceFile);
            // Opening the output truncates any existing config at the default path; if its
            // directory is missing this throws and the method returns false.
            fos = new FileOutputStream(destFile);

            while((length = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }

            LogUtil.d(TAG, "文件复制完毕.");
            // The caches are cleared only after a complete copy.
            FinalBitmap fb = FinalBitmap.create(context);
            fb.clearMemoryCache();
            fb.clearDiskCache();
        } catch(Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "复制文件异常 : " + e.getMessage());
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public static void clearDeviceConfig(){
        LogUtil.i(TAG, "EcarConfigUtils : clearDeviceConfig");
        deviceConfig = new DeviceConfig();
    }

    public static String getConfigFilePath() {
        return configFilePath;
    }

    public static DeviceConfig getDeviceConfig() {
        // Reloads when nothing is cached or the cached version is null or empty, so a file without
        // a version key is read again on every call.
        if (deviceConfig == null || deviceConfig.getVersion() == null || deviceConfig.getVersion().isEmpty()) {
            deviceConfig = loadDeviceConfig();
        }
        return deviceConfig;
    }

    public static boolean isDeviceConfig() {
        // Each of the two getDeviceConfig calls can trigger a reload when the version is missing.
        if (getDeviceConfig().getVersion() == null || getDeviceConfig().getVersion().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public static DeviceConfig loadDeviceConfig() {
        Properties properties = new Properties();
        for (String path : configList) {
            try {
                File file = new File(path);
                // A file that exists but throws while loading is logged, and the loop moves on to
                // the next path; configFilePath is not updated for it.
                if (file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        properties.load(fis);
                    } finally {
                        fis.close();
                    }
                    configFilePath = path;
                    break;
                }
            } catch (Exception e) {
                LogUtil.e("EcarConfigUtils","读取配置文件失败");
                e.printStackTrace();
            }
        }
        // With no properties found, a fresh DeviceConfig is cached and ProviderSettings is left as
        // it was.
        if (!properties.isEmpty()) {
            deviceConfig = new DeviceConfig();
            deviceConfig.setVersion(properties.getProperty("version"));
            deviceConfig.setDevice(properties.getProperty("device"));
            deviceConfig.setSpCode(properties.getProperty("spCode"));
            deviceConfig.setBusinessCode(properties.getProperty("businessCode"));
            deviceConfig.setAppKey(properties.getProperty("AppKey"));
            String spCode = deviceConfig.getSpCode();
            // Matches the spCode text against each CallType code, e.g. spCode "3" selects the type
            // whose code is 3; no match, including a null spCode, leaves ProviderSettings.callType
            // unchanged.
            for (CallType callType: CallType.values()) {
                if (String.valueOf(callType.getCode()).equals(spCode)) {
                    ProviderSettings.callType = callType;
                    break;
                }
            }
            ProviderSettings.device = deviceConfig.getDevice();
        }
        else {
            deviceConfig = new DeviceConfig();
        }
        return deviceConfig;
    }

}
