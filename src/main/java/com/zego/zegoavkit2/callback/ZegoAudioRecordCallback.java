/*
 * Deprecated raw-audio listener; ZegoAudioRecordCallback2 adds a sample count.
 */
package com.zego.zegoavkit2.callback;

/**
 * 采集音频数据回调
 */
@Deprecated
public interface ZegoAudioRecordCallback {
    void onAudioRecordCallback(byte[] audioData, int dataLength, int sampleRate, int numChannels);
}
