/*
 * Raw-audio listener given the bytes, valid length, sample rate, channels and samples.
 */
package com.zego.zegoavkit2.callback;

/**
 * 采集音频数据回调（带采样数）
 */
public interface ZegoAudioRecordCallback2 {
    void onAudioRecordCallback(byte[] audioData, int dataLength, int sampleRate, int numChannels, int samples);
}
