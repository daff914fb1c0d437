/*
 * Three public int fields, each zero until a caller sets it.
 */
package com.zego.zegoavkit2.entity;

/**
 * 音频录制配置
 */
public class ZegoAudioRecordConfig {
    public int mask;
    public int sampleRate;
    public int channels;
}
