/*
 * Reports whether the music stream volume is under a quarter of its maximum; the readings and the
 * result stay in public static fields that each call overwrites.
 */
package com.synedex.ecarvideocall.call.utils;

import android.app.Activity;
import android.media.AudioManager;

import com.synedex.ecarvideocall.call.log.LogUtil;

/**
 * 音量检测
 */
public class AudioSettingsUtil {

    public static double current;
    public static double max;

    public static boolean isLowSettings;

    /**
     * 音量
     * @param context
     */
    public static boolean isLowAudioSetting(Activity context){
        isLowSettings = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
        max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtil.e("service","通话音量值："+max+"-"+current);

        // Both are doubles, so 3 of 15 gives 0.2 and counts as low.
        if ((current/max) < 0.25)
            isLowSettings = true;

        return isLowSettings;
    }
}
