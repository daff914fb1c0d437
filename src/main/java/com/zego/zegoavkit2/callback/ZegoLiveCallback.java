/*
 * Application-facing live callbacks that cover channel login, publish and play start and stop with
 * result codes, video sizes, quality updates, snapshots and mixed-stream configuration.
 * onAuxCallback is the only method here that returns data: the implementer hands back an AuxData
 * for the requested length. ZegoLiveCallback_jni carries matching events along with device,
 * engine, audio and rendering hooks.
 */
package com.zego.zegoavkit2.callback;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKitCommon;

import java.util.HashMap;

/**
 * 直播回调，均在主线程回调（onAuxCallback 除外）
 */
public interface ZegoLiveCallback {
    void onLoginChannel(String liveChannel, int retCode);

    void onPublishSucc(String streamID, String liveChannel, HashMap<String, Object> info);

    void onPublishStop(int retCode, String streamID, String liveChannel);

    void onPlaySucc(String streamID, String liveChannel);

    void onPlayStop(int retCode, String streamID, String liveChannel);

    void onVideoSizeChanged(String streamID, int width, int height);

    void onCaptureVideoSize(int width, int height);

    void onPublishQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality streamQuality);

    void onPlayQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality streamQuality);

    AuxData onAuxCallback(int dataLen);

    void onTakeLocalViewSnapshot(Bitmap img);

    void onTakeRemoteViewSnapshot(Bitmap img, ZegoAVKitCommon.ZegoRemoteViewIndex idx);

    void onMixStreamConfigUpdate(int retCode, String mixStreamID, HashMap<String, Object> info);
}
