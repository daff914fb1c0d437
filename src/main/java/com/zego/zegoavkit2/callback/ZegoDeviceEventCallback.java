/*
 * A listener given a device's name and an error code.
 */
package com.zego.zegoavkit2.callback;

/**
 * 设备事件回调
 */
public interface ZegoDeviceEventCallback {
    void onDeviceError(String deviceName, int errorCode);
}
