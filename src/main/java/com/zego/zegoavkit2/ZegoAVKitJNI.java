/*
 * Wraps the zegoavkit native library behind a lazily created singleton. A static block tries to
 * load the library and records the outcome in hasInitSuccess, and ensureSoLoaded can retry with a
 * named or default library file. Most methods are native declarations for login, publishing,
 * playback, preview and audio/video settings. The public Java methods below the natives forward
 * events and buffer requests to the one ZegoLiveCallback_jni set through setZegoLiveCallback_jni,
 * turning raw arguments into maps, enums or StreamQuality objects. While no callback is set they
 * do nothing, or return -1 or null.
 */
package com.zego.zegoavkit2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zego.zegoavkit2.callback.ZegoLiveCallback_jni;
import com.zego.zegoavkit2.entity.MixStreamInfo;
import com.zego.zegoavkit2.entity.ZegoAudioFrame;
import com.zego.zegoavkit2.entity.ZegoExtPrepSet;
import com.zego.zegoavkit2.utils.SoLoadUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;

class ZegoAVKitJNI {

    /**
     * The only listener the forwarding methods read; setZegoLiveCallback_jni replaces it rather
     * than adding to it, and while it is null events are dropped.
     */
    private ZegoLiveCallback_jni mZegoLiveCallback_jni;

    /**
     * Shared by the static loader and ensureSoLoaded; volatile so a load recorded on one thread is
     * visible to another thread deciding whether to retry.
     */
    private static volatile boolean hasInitSuccess = false;

    static {
        // An unloadable library is caught here instead of failing class initialization, which
        // leaves hasInitSuccess false so ensureSoLoaded can try again.
        try {
            System.loadLibrary("zegoavkit");
            hasInitSuccess = true;
        }
        catch (java.lang.UnsatisfiedLinkError e) {
            hasInitSuccess = false;
        }
    }

    /**
     * Created on the first getInstance call and reused afterwards; the callback field is its only
     * instance state.
     */
    private static ZegoAVKitJNI sInstance = null;



    /**
     * 调用该函数以获取本类的实例
     * @return 本类的实例
     */
    public static ZegoAVKitJNI getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (ZegoAVKitJNI.class) {
                if (sInstance == null) {
                    sInstance = new ZegoAVKitJNI();
                }
            }
        }
        return sInstance;
    }

    public void setZegoLiveCallback_jni(ZegoLiveCallback_jni mZegoLiveCallback_jni)
    {
        this.mZegoLiveCallback_jni = mZegoLiveCallback_jni;
    }

    /**
     * 返回值: 0 已加载或未指定库名, 1 指定库加载成功, 2 默认库加载成功, -1 指定库加载失败, -2 默认库加载失败
     */
    static int ensureSoLoaded(Context context, String soName){
        int state = -1;
        // The named library is tried only while nothing is loaded and a name was given; both
        // exception types are printed and swallowed so the default load below still runs.
        if (!hasInitSuccess
                && !TextUtils.isEmpty(soName)) {
            try {
                hasInitSuccess = SoLoadUtil.loadSpecialLibrary(soName, context);
                if (hasInitSuccess) {
                    state = 1;
                }
            }
            catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // Reached when the library is already loaded and also when soName is empty; in the
            // second case hasInitSuccess is still false, so the default load below replaces this 0
            // with 2 or -2.
            state = 0;
        }
        // Fallback to the default file, run when the named load returned false, threw, or was
        // skipped. Only UnsatisfiedLinkError is caught here, so other exceptions from loadSoFile
        // reach the caller.
        if(!hasInitSuccess) {
            try {
                hasInitSuccess = SoLoadUtil.loadSoFile("libzegoavkit.so", context);
                if (hasInitSuccess) {
                    return 2;
                }
            } catch (UnsatisfiedLinkError e) {
            }
            // Reached when loadSoFile returned false or threw UnsatisfiedLinkError.
            state = -2;
        }

        // Examples: already loaded returns 0; a named load that succeeds returns 1; a named load
        // that fails followed by a failed default load returns -2.
        return state;
    }


    /**
     * Each native method links by name to a function in the loaded library; if no load has
     * succeeded, calling any of them throws UnsatisfiedLinkError.
     */
    public native boolean initAVKit(int appId, byte[] signkey, Context context);
    public native boolean unInitAVKit();

    public native String version();
    public static native void setLatencyMode(int mode);
    public native boolean setLogLevel(int logLevel, String logDir,Context context);

    public native boolean loginChannel(String roomId, String userId, String userName, int role);
    public native boolean logoutChannel();
    public native boolean startPublishWithTitle(String publishId, String title);
    public native boolean startPublishMixStream(String mixStreamID, String mixStreamInput, String mixStreamOutput,
                                         int width, int height, int quality);
    public native boolean stopPublish(int cameraFlag, String strInfo);
    public native boolean updateMixStreamConfig(MixStreamInfo[]params);

    public native boolean startPlayStream(String strStreamId, int playFlag);
    public native boolean stopPlayStream(String strStreamId);

    public native boolean enableAux(boolean enable);

    public native boolean takeLocalViewSnapshot();
    public native boolean takeRemoteViewSnapshot(int streamIndex);

    public native boolean setAppOrientation(int rotation);
    public native boolean setCaptureRotation(int r);
    public native float getRemoteSoundLevel(int streamIdx);

    public native boolean startPreview();
    public native boolean stopPreview();

    native int activateVideoPlayStream(int streamIdx, boolean bActive);
    native int activateAudioPlayStream(int streamIdx, boolean bActive);
    public native void setVerbose(boolean bVerbose);
    public static native void logVNotice(String info);


    public native void  setTestEnv(boolean bTestEnv);

    public static native int getMaxPlayChannelCount();


    public native boolean setFrontCam(boolean bFront);
    public native boolean setRemoteView(int streamIdx, Object view);
    public native boolean setRemoteViewMode(int streamIdx, int mode);
    public native boolean setRemoteViewRotation(int streamIdx, int r);
    public native boolean setVideoBitrate(int kbitrate);

    public native boolean setVideoFPS(int fps);

    public native boolean setVideoResolution(int width, int height);

    public native boolean setVideoCaptureResolution(int width, int height);

    public native boolean setVideoEncodeResolution(int width, int height);

    public native boolean setLocalView(Object view);
    public native boolean setLocalViewMode(int mode);
    public native boolean setLocalViewRotation(int r);

    public native boolean setDisplayRotation(int r);

    public native boolean enableCamera(boolean bE);
    public native boolean enableMic(boolean bE);
    public native boolean enableAudioRecord(boolean bE);
    public native boolean enableTorch(boolean bE);
    public native boolean enableBeautifying(int feature);
    public native boolean enableSpeaker(boolean bE);
    public native boolean enableRateControl(boolean bE);
    public native void uploadLog();

    public native boolean setBluetoothOn(boolean bOn);
    public native boolean setBuiltInSpeakerOn(boolean bOn);
    public native void setExternalRender(boolean bExternal);

    public static native void enableAEC(boolean bE);
    public static native boolean enableAGC(boolean bE);
    public static native boolean enableLoopback(boolean bE);
    public native void setBusinessType(int type);
    public static native void setAudioDeviceMode(int mode);
    public static native void enableCheckPoc(boolean bEnable);
    public static native void pauseModule(int m);
    public static native void resumeModule(int m);
    public static native boolean setPlayQualityMonitorCycle(int cycle);
    public static native void setAudioChannelCount(int channelCount);
    public static native boolean setAudioBitrate(int bitrate);
    public native void setNetworConnected(boolean n);
    public static native void setPlayVolume(int volume);
    public static native void setPlayVolume2(int volume, int streamIdx);
    public static native void setAuxVolume(int volume);
    public static native void enableDTX(boolean bEnable);

    public native boolean setPolishStep(float v);
    public native boolean setPolishFactor(float v);
    public native boolean setWhitenFactor(float v);
    public native boolean setSharpenFactor(float v);

    public static native void setPublishWaterMarkRect(int x, int y, int w, int h);
    public static native void setPreviewWaterMarkRect(int x, int y, int w, int h);
    public static native void setWaterMarkImagePath(String path);

    public native boolean enableCaptureMirror(boolean bEnable);
    public native boolean enablePreviewMirror(boolean bEnable);

    public static native void enableTrafficControl(int property, boolean enable);

    public static native void setPublishConfig(String configPath);
    public static native void enableAudioPrep2(boolean enable, ZegoExtPrepSet extPrepSet);

    public static native boolean enableSelectedAudioRecord(int mask, int sampleRate, int type);

    /**
     * 设置噪音消除
     */
    public native boolean enableNoiseSuppress(boolean enable);

    /**
     * 编码（硬编、软编）
     *
     * @param enable true:硬编，false:软编
     * @return true 调用成功
     */
    public static native boolean requireHardwareEncoder(boolean enable);


    public static native void setMixStreamOutputAudioConfig(int hardwareEncode);

    /**
     * 解码（硬解、软解）
     *
     * @param enable true:硬解，false:软解
     * @return true 调用成功
     */
    public static native boolean requireHardwareDecoder(boolean enable);

    /**
     * 外置滤镜
     */
    public native boolean setFilter(int type) ;


    public static native void setNetType(int net);


    public native float getCaptureSoundLevel();


    public static native void sendMediaSideInfo(ByteBuffer userData, int userDataSize, boolean isSyncToAudio);

    public native static void setMediaSideFlags(boolean isCastInfo, boolean isParseInfo);

    public native static void setMediaSideCallback(boolean callback);

    public static native void setCapturePipelineScaleMode(int type) ;





// external codec use
    public void queueInputBuffer(int streamIdx, int index, int bufferSize, int bufferType, int presentationTimeUs)
    {
        // With no callback registered the buffer report is dropped without notice.
        if (mZegoLiveCallback_jni != null)
            mZegoLiveCallback_jni.queueInputBuffer(streamIdx, index, bufferSize, bufferType, presentationTimeUs);
    }

    public int dequeueInputBuffer(int streamIdx, int bufferType, int timeoutUs)
    {
        if (mZegoLiveCallback_jni != null)
            return mZegoLiveCallback_jni.dequeueInputBuffer(streamIdx, bufferType, timeoutUs);
        // Returned in place of a buffer index when no callback is registered.
        return  -1;
    }

    public ByteBuffer getInputBuffer(int streamIdx)
    {
        if (mZegoLiveCallback_jni != null)
            return mZegoLiveCallback_jni.getInputBuffer(streamIdx);
        // Null when no callback is registered, so callers must check before writing into the
        // buffer.
        return null;
    }



    // for call back
    public void onDeviceError(String strCode, int nStatus) {

        // Reads the field once into a local, so a concurrent setZegoLiveCallback_jni(null) between
        // the check and the call cannot cause a NullPointerException.
        ZegoLiveCallback_jni callback = mZegoLiveCallback_jni;
        if (callback != null)
            callback.onDeviceError(strCode, nStatus);
    }

    public void onPreviewSnapshot(Bitmap bmp) {
        // Forwarded to the listener under the name onTakeLocalViewSnapshot.
        if (mZegoLiveCallback_jni != null)
            mZegoLiveCallback_jni.onTakeLocalViewSnapshot(bmp);
    }

    public void onRenderSnapshot(Bitmap bmp, int nIdx) {

        if (mZegoLiveCallback_jni != null){
            ZegoAVKitCommon.ZegoRemoteViewIndex index;
            // Only indices 0 and 1 map to enum values; any other index, for example 2, reaches the
            // listener as a null index, so listeners must accept null.
            if (nIdx == 0)
                index = ZegoAVKitCommon.ZegoRemoteViewIndex.First;
            else if  (nIdx == 1)
                index = ZegoAVKitCommon.ZegoRemoteViewIndex.Second;
            else
                index = null;

            mZegoLiveCallback_jni.onTakeRemoteViewSnapshot(bmp, index);
        }
    }


    public void onLoginChannel(String strRoomId, int nCode) {
        if (mZegoLiveCallback_jni != null)
            mZegoLiveCallback_jni.onLoginChannel(strRoomId, nCode);
    }



    public void onVideoSizeChanged(String strStreamId, int w, int h) {
        if (mZegoLiveCallback_jni != null)
            mZegoLiveCallback_jni.onVideoSizeChanged(strStreamId, w, h);
    }



    public void onMixStreamConfigUpdate(int errorCode, String strMixStreamID, String[] rtmpList, String[] flvList, String[] hlsList) {
        if (mZegoLiveCallback_jni != null) {

            // Packs the id and the three address lists into a map under the fixed keys
            // mixStreamID, rtmpList, flvList and hlsList; the arrays are stored as passed,
            // including null.
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("mixStreamID", strMixStreamID);
            info.put("rtmpList", rtmpList);
            info.put("flvList", flvList);
            info.put("hlsList", hlsList);

            mZegoLiveCallback_jni.onMixStreamConfigUpdate(errorCode, strMixStreamID, info);
        }
    }

    public void onPlayQualityUpdate(String strStreamId, int quality, double fpsKbs, double videoKbs, double recvAKbs, int rtt, int loss) {
        if (mZegoLiveCallback_jni != null) {

            // A fresh StreamQuality per update, so a listener may keep the object without later
            // updates changing it.
            ZegoAVKitCommon.StreamQuality stat = new ZegoAVKitCommon.StreamQuality();

            stat.quality = quality;
            stat.videoFPS = fpsKbs;
            stat.videoBitrate = videoKbs;
            stat.audioBitrate = recvAKbs;
            stat.rtt = rtt;
            stat.pktLostRate = loss;

            mZegoLiveCallback_jni.onPlayQualityUpdate(strStreamId, stat);
        }
    }

    public void onPlayStateUpdate(int newState, String strStreamId, String strError) {
        if (mZegoLiveCallback_jni != null){
            // State 0 is the only success value; any other state, for example 3, goes to
            // onPlayStop with that code so the listener can tell reasons apart.
            if (0 == newState)
                mZegoLiveCallback_jni.onPlaySucc(strStreamId, strError);
            else
                mZegoLiveCallback_jni.onPlayStop(newState, strStreamId, strError);
        }
    }


    public void onPublishQulityUpdate(String strStreamId, int kfps, double videoKbs, double audioKbs, double bandwidth, int rtt, int pktLostRate) {

        if (mZegoLiveCallback_jni != null){

            // Each publish update also gets a fresh StreamQuality; the arguments are copied into
            // its fields in the order shown.
            ZegoAVKitCommon.StreamQuality stat = new ZegoAVKitCommon.StreamQuality();

            stat.quality = kfps;
            stat.videoFPS = videoKbs;
            stat.videoBitrate = audioKbs;
            stat.audioBitrate = bandwidth;
            stat.rtt = rtt;
            stat.pktLostRate = pktLostRate;
            mZegoLiveCallback_jni.onPublishQulityUpdate(strStreamId, stat);
        }
    }

    public void onPublishStateUpdate(int newState, String strStreamId, String strError, String mixStreamID, String[] rtmpList, String[] flvList, String[] hlsList) {

        if (mZegoLiveCallback_jni != null){

            // Only state 0 builds the info map; every other state is forwarded to onPublishStop
            // with its code and error text.
            if (0 == newState){

                HashMap<String, Object> info = new HashMap<String, Object>();
                info.put("streamID", strStreamId);

                // The mixStreamID key is present only for a non-empty id; if it is missing, the id
                // was null or empty. The three list keys are always present, even when their
                // arrays are null.
                if (!TextUtils.isEmpty(mixStreamID))
                    info.put("mixStreamID", mixStreamID);

                info.put("rtmpList", rtmpList);
                info.put("flvList", flvList);
                info.put("hlsList", hlsList);

                mZegoLiveCallback_jni.onPublishSucc(strStreamId, strError, info);

            }
            else
                mZegoLiveCallback_jni.onPublishStop(newState, strStreamId, strError);
        }
    }


    public void onLiveEvent(int category, String[] keys, String[] values)
    {
        if (mZegoLiveCallback_jni != null) {

            HashMap<String, String> extraInfo = new HashMap<String, String>();

            // Pairs keys and values by position up to the shorter array: 3 keys and 2 values give
            // 2 entries. A repeated key keeps its last value.
            int len = keys.length > values.length ? values.length : keys.length;
            for (int i = 0; i < len; ++i)
                extraInfo.put(keys[i], values[i]);

            mZegoLiveCallback_jni.onLiveEvent(category, extraInfo);
        }
    }

    public void onAVEngineStop() {
        if (mZegoLiveCallback_jni != null)
            mZegoLiveCallback_jni.onAVEngineStop();
    }


    public void onMediaSideCallback(ByteBuffer userData, int User){
        if (mZegoLiveCallback_jni != null) {
            // Buffer and integer are passed through unchanged under the name onRecvMediaSideInfo.
            mZegoLiveCallback_jni.onRecvMediaSideInfo(userData, User);
        }
    }

    public void onAudioRecordCallback(byte[] audio, int sampleRate, int channel, int sampleBytes, int nSample) {
        if (mZegoLiveCallback_jni != null) {
            mZegoLiveCallback_jni.onAudioRecordCallback(audio, sampleRate, channel, sampleBytes, nSample);
        }
    }

    /**
     * Whatever frame the listener returns is handed back to the caller; with no listener the
     * result is null.
     */
    public ZegoAudioFrame onAudioPrep2(ZegoAudioFrame frame){
        if (mZegoLiveCallback_jni != null) {
            return mZegoLiveCallback_jni.onAudioPrep2(frame);
        }

        return null;
    }

    /**
     * Returns the listener's AuxData, or null when no listener is set.
     */
    public AuxData onAuxCallback(int reqData){
        if (mZegoLiveCallback_jni != null) {
            return mZegoLiveCallback_jni.onAuxCallback(reqData);
        }

        return null;
    }

    public void onCaptureVideoSize(int w, int h){
        if (mZegoLiveCallback_jni != null) {
            mZegoLiveCallback_jni.onCaptureVideoSize(w, h);
        }
    }

}
