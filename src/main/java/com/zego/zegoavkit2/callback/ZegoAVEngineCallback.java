/*
 * A single-method listener called with no arguments when the engine stops.
 */
package com.zego.zegoavkit2.callback;

/**
 * 引擎停止回调
 */
public interface ZegoAVEngineCallback {
    void onAVEngineStop();
}
