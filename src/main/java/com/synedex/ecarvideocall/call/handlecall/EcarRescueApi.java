/*
 * Contract for one rescue call. A caller registers a RescueListener, starts the call with a list
 * of video views, toggles the speaker, camera, torch and mic while it runs, and ends it with
 * finishRescue. MachineCallFactory returns the Zego-based implementation.
 */
package com.synedex.ecarvideocall.call.handlecall;

import com.synedex.ecarvideocall.call.widgets.ViewLive;

import java.util.LinkedList;

/**
 * 救援呼叫接口
 */
public interface EcarRescueApi {
    void setOnCallListener(RescueListener rescueListener);

    void startRescue(LinkedList<ViewLive> list);

    void finishRescue();

    void enableSpeaker(boolean enable);

    void enableCamera(boolean enable);

    void setBuiltInSpeaker(boolean enable);

    void enableTorch(boolean enable);

    void enableMic(boolean enable);

    void setFrontCam(boolean front);
}
