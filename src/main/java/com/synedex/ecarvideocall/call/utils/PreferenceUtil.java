/*
 * Stores any Serializable object under a key as Base64 text in PreferenceUtils, and reads it back.
 * Both directions fetch the Context from VideoSettingsManager on each call, so they work once
 * initSDK or startEcarCall has set it.
 */
package com.synedex.ecarvideocall.call.utils;

import android.content.Context;
import android.util.Base64;

import com.synedex.ecarvideocall.call.log.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以 Java 序列化 + Base64 把对象存入 SharedPreferences。使用 VideoSettingsManager 的 Context，
 * 在 initSDK 之前读到 null、写入被忽略。
 */
public class PreferenceUtil {
    private static final String TAG = "PreferenceUtil";
    private static PreferenceUtil instance;

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    private Context context() {
        return VideoSettingsManager.getInstance().getContext();
    }

    public void setObjectToString(String key, Object object) {
        Context context = context();
        if (context == null) {
            LogUtil.e(TAG, "未初始化，无法保存 " + key);
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing flushes the object stream's internal buffer; reading bos before this could
            // miss the final bytes.
            oos.close();
            // NO_WRAP keeps the text on one line, and decoding uses the same flag.
            PreferenceUtils.setPrefString(context, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // An object that is not Serializable throws here and is only logged, so any earlier
            // value under the key stays in place.
            LogUtil.e(TAG, "保存失败 " + key + "：" + e);
        }
    }

    public Object getObjectFromString(String key) {
        Context context = context();
        if (context == null) {
            return null;
        }
        String value = PreferenceUtils.getPrefString(context, key, "");
        // An absent key reads as the empty default and returns null, just as a failed decode does.
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            // Corrupt Base64 and stored bytes from a changed class both land here and return null.
            LogUtil.e(TAG, "读取失败 " + key + "：" + e);
            return null;
        }
    }

    public String getUserID() {
        return VideoSettingsManager.userId;
    }

    public String getUserName() {
        // Example: a userId of 1234 gives Android-1234.
        return "Android-" + VideoSettingsManager.userId;
    }
}
