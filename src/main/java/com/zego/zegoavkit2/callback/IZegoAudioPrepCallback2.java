/*
 * A single-method hook that receives an audio frame and returns a frame.
 */
package com.zego.zegoavkit2.callback;

import com.zego.zegoavkit2.entity.ZegoAudioFrame;

/**
 * 音频前处理回调
 */
public interface IZegoAudioPrepCallback2 {
    ZegoAudioFrame onAudioPrep(ZegoAudioFrame frame);
}
