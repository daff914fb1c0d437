/*
 * A listener given an event number and a map of string details.
 */
package com.zego.zegoavkit2.callback;

import java.util.HashMap;

/**
 * 直播事件回调
 */
public interface ZegoLiveEventCallback {
    void onLiveEvent(int event, HashMap<String, String> info);
}
