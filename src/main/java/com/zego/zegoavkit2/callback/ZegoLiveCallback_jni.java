/*
 * One interface that combines the events split across the separate callback interfaces: device
 * errors, engine stop, audio preprocessing, aux data, live events, media side info,
 * external-render buffers and raw audio with a sample count, plus the ZegoLiveCallback events.
 * Several methods return values to the caller: a processed audio frame, mix data, a buffer index
 * and a buffer. Its publish-quality method is named onPublishQulityUpdate, unlike
 * ZegoLiveCallback's onPublishQualityUpdate, so a class implementing both interfaces needs two
 * separate methods.
 */
package com.zego.zegoavkit2.callback;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.entity.ZegoAudioFrame;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * ZegoAVKitJNI 向上层转发的全部原生回调
 */
public interface ZegoLiveCallback_jni {
    void onDeviceError(String deviceName, int errorCode);

    void onAVEngineStop();

    ZegoAudioFrame onAudioPrep2(ZegoAudioFrame frame);

    AuxData onAuxCallback(int dataLen);

    void onCaptureVideoSize(int width, int height);

    void onLiveEvent(int event, HashMap<String, String> info);

    void onLoginChannel(String liveChannel, int retCode);

    void onMixStreamConfigUpdate(int retCode, String mixStreamID, HashMap<String, Object> info);

    void onPlayQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality streamQuality);

    void onPlayStop(int retCode, String streamID, String liveChannel);

    void onPlaySucc(String streamID, String liveChannel);

    void onPublishQulityUpdate(String streamID, ZegoAVKitCommon.StreamQuality streamQuality);

    void onPublishStop(int retCode, String streamID, String liveChannel);

    void onPublishSucc(String streamID, String liveChannel, HashMap<String, Object> info);

    void onRecvMediaSideInfo(ByteBuffer data, int dataSize);

    void onTakeLocalViewSnapshot(Bitmap img);

    void onTakeRemoteViewSnapshot(Bitmap img, ZegoAVKitCommon.ZegoRemoteViewIndex idx);

    void onVideoSizeChanged(String streamID, int width, int height);

    int dequeueInputBuffer(int byteBufferIndex, int size, int timeoutUs);

    ByteBuffer getInputBuffer(int index);

    void queueInputBuffer(int index, int offset, int size, int pts, int what);

    void onAudioRecordCallback(byte[] audioData, int dataLength, int sampleRate, int numChannels, int samples);
}
