/*
 * Wraps the native audio/video engine reached through ZegoAVKitJNI: most public methods validate
 * arguments, log through ZegoAVKitJNI.logVNotice and forward to a static or instance native call.
 * The constructor registers this object as the native event sink, so engine events arrive through
 * the ZegoLiveCallback_jni methods. Each of those reads the current listener field once, then
 * either posts the call to the main-thread Handler or, where a value must be returned, calls the
 * listener on the calling thread. init caches the app ID, sign and context, which reInitAvKit
 * replays when setLiveMode rebuilds the engine. Optional capture, filter and screen-capture
 * classes are reached by reflection.
 */
package com.zego.zegoavkit2;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.zego.zegoavkit2.callback.IZegoAudioPrepCallback2;
import com.zego.zegoavkit2.callback.ZegoAVEngineCallback;
import com.zego.zegoavkit2.callback.ZegoAudioRecordCallback;
import com.zego.zegoavkit2.callback.ZegoAudioRecordCallback2;
import com.zego.zegoavkit2.callback.ZegoDeviceEventCallback;
import com.zego.zegoavkit2.callback.ZegoExternalRenderCallback;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.callback.ZegoLiveCallback_jni;
import com.zego.zegoavkit2.callback.ZegoLiveEventCallback;
import com.zego.zegoavkit2.callback.ZegoMediaSideCallback;
import com.zego.zegoavkit2.entity.MixStreamInfo;
import com.zego.zegoavkit2.entity.ZegoAudioFrame;
import com.zego.zegoavkit2.entity.ZegoAudioRecordConfig;
import com.zego.zegoavkit2.entity.ZegoExtPrepSet;
import com.zego.zegoavkit2.entity.ZegoUser;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * <br/>直播SDK主入口</br>
 */
public class  ZegoAVKit implements ZegoLiveCallback_jni {

    /**
     * 摄像头采集模式
     */
    public static final int LIVE_MODE_CAMERA = 1;
    /**
     * 屏幕录制采集模式
     */
    public static final int LIVE_MODE_SCREEN_CAPTURE = 2;
    /**
     * 日志级别为：雷霆级别(什么都不打印)
     */
    public static final int LOG_LEVEL_GRIEVOUS = 0;
    /**
     * 日志级别为：错误级别(仅打印Error级别日志)
     */
    public static final int LOG_LEVEL_ERROR = 1;
    /**
     * 日志级别为：告警级别(打印Warning级别以及更严重日志)
     */
    public static final int LOG_LEVEL_WARNING = 2;
    /**
     * 日志级别为：通用级别(打印普通级别以及更严重日志)
     */
    public static final int LOG_LEVEL_GENERIC = 3;
    /**
     * 日志级别为：调试级别(打印调试级别以及更严重日志)
     */
    public static final int LOG_LEVEL_DEBUG = 4;
    /**
     * 日志文件大小: 3M
     */
    public static final int LOG_FILE_MAX_SIZE = (3 * 1024 * 1024);

    /**
     * Main listener for login, publish, play and snapshot events and for aux data. Each callback
     * copies it into a local first, so a concurrent setter or unInit cannot null it between the
     * check and the call.
     */
    private ZegoLiveCallback mZegoLiveCallback = null;
    /**
     * Target of the three buffer methods the native side calls for external rendering; while it is
     * null they return 0, return null or do nothing.
     */
    private ZegoExternalRenderCallback mZegoExternalRenderCallback = null;
    /**
     * Older audio record listener, consulted only when mZegoAudioRecordCallback2 is null.
     */
    @Deprecated
    private ZegoAudioRecordCallback mZegoAudioRecordCallback = null;
    /**
     * Preferred audio record listener; when set it receives every record callback and the older
     * listener is skipped.
     */
    private ZegoAudioRecordCallback2 mZegoAudioRecordCallback2 = null;
    /**
     * Receives onLiveEvent, which is posted to the main thread with the event code and info map.
     */
    private ZegoLiveEventCallback mZegoLiveEventCallback = null;
    /**
     * Receives device errors, which are posted to the main thread.
     */
    private ZegoDeviceEventCallback mZegoDeviceEventCallback = null;
    /**
     * Volatile because it is written on the app's thread and read on whatever thread the native
     * side uses to report the engine stop.
     */
    private volatile ZegoAVEngineCallback mZegoAVEngineCallback = null;

    /**
     * Context stored by init and reused by reInitAvKit for logging and engine init; null again
     * after unInit.
     */
    private Context mContext = null;
    /**
     * Bound to the main Looper in the constructor, so every posted listener call runs on the UI
     * thread, whichever thread built the kit or raised the event.
     */
    private Handler mUIHandler;
    /**
     * Volatile because onRecvMediaSideInfo reads it on the native calling thread and calls it
     * there directly rather than posting.
     */
    private volatile ZegoMediaSideCallback mZegoMediaSideCallback = null;
    /**
     * Called synchronously by onAudioPrep2, whose return value goes back to the native side, so it
     * cannot be posted.
     */
    private volatile IZegoAudioPrepCallback2 mZegoAudioPrepCallback2 = null;

    /**
     * Current capture mode; setLiveMode returns early when asked for the mode already held here.
     * unInit resets it to camera.
     */
    private int mLiveMode = ZegoAVKit.LIVE_MODE_CAMERA;
    /**
     * Zero until init succeeds its checks; init rejects values above 0xFFFFFFFF, so the later int
     * cast keeps all 32 bits.
     */
    private long mAppID = 0;
    /**
     * Stored by init only so reInitAvKit can pass the same sign to the native init again.
     */
    private byte[] mAppSign = null;
    /**
     * Set only by createLog after the directory exists or was created, so init and reInitAvKit
     * keep a directory chosen earlier through setLogLevel.
     */
    private String mLogDir = null;
    /**
     * Last config given to setAVConfig. It is replayed after a rebuild and supplies the encode
     * resolution for the screen-capture factory.
     */
    private ZegoAvConfig mZegoAvConfig = null;
    /**
     * Screen-capture factory created by reflection on the first switch to screen capture and held
     * as Object so this class does not depend on that class.
     */
    private Object mZegoScreenCaptureFactory = null;

    /**
     * Cached by setTestEnv so reInitAvKit can replay the choice after the native side is torn
     * down.
     */
    private boolean mUseTestEnv = false;
    /**
     * Cached by setBusinessType for the same replay in reInitAvKit.
     */
    private int mBusinessType = 0;

    // -1: 未检测, 0: 仅后置, 1: 仅前置, 2: 前后置均可用
    private int mCamType = -1;
    /**
     * JNI 层实例
     */
    private ZegoAVKitJNI mZegoAVKitJNI = ZegoAVKitJNI.getInstance();

    /**
     * Static pass-through; the count comes from the native library and does not depend on this
     * instance.
     */
    public static int getMaxPlayChannelCount() {
        return ZegoAVKitJNI.getMaxPlayChannelCount();
    }
    /**
     * 设置音频设备模式
     *
     * @param mode 音频设备模式
     */
    public static void setAudioDeviceMode(int mode) {
        // Static, so it applies to the native engine as a whole rather than to one kit instance;
        // the mode is passed through unchecked.
        ZegoAVKitJNI.setAudioDeviceMode(mode);
    }

    public static void enableCheckPoc(boolean enable) {
        // Passes the flag straight to the native side with no local state.
        ZegoAVKitJNI.enableCheckPoc(enable);
    }

    /**
     * 启用/禁止音频前处理
     *
     * @param enable 是否启用
     * @param set    前处理参数
     */
    public static void enableAudioPrep2(boolean enable, ZegoExtPrepSet set) {
        // Static; both the flag and the parameter object are forwarded unchanged.
        ZegoAVKitJNI.enableAudioPrep2(enable, set);
    }

    /**
     * <br/>返回ZegoAVKit动态库版本号</br>
     *
     * @return ZegoAVKit版本号
     */
    public String version() {
        // Returns the version string reported by the loaded native library.
        return mZegoAVKitJNI.version();
    }

    /**
     * Static, so it is shared by all kit instances; only setSDKContext writes it.
     */
    private static SDKContext mSDKContext;

    /**
     * <br/>强制设置类级别的 SDKContext 的值， SO加载器会用到这个值</br>
     *
     * @param sdkContext：SDKContext类型参数
     * @return 状态码, 小于 0 则加载失败，大于 0 表示重新加载成功
     */
    public static int setSDKContext(SDKContext sdkContext) {
        // Stored before loading. A null argument throws NullPointerException on the next line,
        // when getAppContext is called.
        mSDKContext = sdkContext;
        // The native loader receives the application context and the full path of the library.
        // Negative codes are logged as errors, positive codes as reloads, and zero is returned
        // without a log.
        int errorCode = ZegoAVKitJNI.ensureSoLoaded(mSDKContext.getAppContext(), mSDKContext.getSoFullPath());
        if (errorCode < 0) {
            Log.e("Java_ZegoAVKit", "load zegoavkit native library failed, errorCode: " + errorCode);
        }

        if (errorCode > 0) {
            Log.v("Java_ZegoAVKit", "Reload zegoavkit native library success with code: " + errorCode);
        }

        return errorCode;
    }

    /**
     * 设置音频码率
     *
     * @param bitRate 码率
     * @return 设置结果，true为成功，false为失败
     */
    public boolean setAudioBitrate(int bitRate) {
        // Instance method that forwards to a static native call, so the bitrate is not tied to
        // this object.
        return ZegoAVKitJNI.setAudioBitrate(bitRate);
    }

    /**
     * 设置推流水印图片绝对路径
     *
     * @param imagePath 图片的绝对路径
     * @return 是否设置成功(true:成功; false:失败)
     */
    public static boolean setWaterMarkImagePath(String imagePath) {

        // Logged before validation so rejected calls also leave a trace.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setWaterMarkImagePath], imagePath:" + imagePath);

        // TextUtils.isEmpty is true for both null and "", so either one returns false without
        // touching the native side.
        if (TextUtils.isEmpty(imagePath)) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setWaterMarkImagePath] invalid params, imagePath is null");
            return false;
        }
        // The native call returns nothing here, so any non-empty path reports success.
        ZegoAVKitJNI.setWaterMarkImagePath(imagePath);
        return true;
    }

    /**
     * 设置推流水印位置及大小
     *
     * @param rect 位置及大小
     * @return 是否设置成功(true:成功; false:失败)
     */
    public static boolean setPublishWaterMarkRect(Rect rect) {

        // Logged through Rect.toString before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setPublishWaterMarkRect], rect:" + rect);

        if (null == rect) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setPublishWaterMarkRect] invalid params, rect is null");
            return false;
        }
        // Sends the four edges, not a width and height: Rect(10, 20, 110, 70) goes down as 10, 20,
        // 110, 70 for a 100 by 50 area.
        ZegoAVKitJNI.setPublishWaterMarkRect(rect.left, rect.top, rect.right, rect.bottom);
        return true;
    }

    /**
     * 设置预览/采集所需的水印位置及大小
     *
     * @param rect 位置及大小
     * @return 是否设置成功(true:成功; false:失败)
     */
    public static boolean setPreviewWaterMarkRect(Rect rect) {

        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setPreviewWaterMarkRect], rect:" + rect);

        if (null == rect) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setPreviewWaterMarkRect] invalid params, rect is null");
            return false;
        }
        // Same edge encoding as the publish watermark, applied to the preview and capture image
        // instead.
        ZegoAVKitJNI.setPreviewWaterMarkRect(rect.left, rect.top, rect.right, rect.bottom);
        return true;
    }

    /**
     * 设置拉流质量检测周期
     *
     * @param millisecond 检测周期,单位:毫秒
     */
    public static boolean setPlayQualityMonitorCycle(int millisecond) {
        // The period in milliseconds is passed unchecked; the native result is returned.
        return ZegoAVKitJNI.setPlayQualityMonitorCycle(millisecond);
    }

    /**
     * 启用/禁止流量控制
     *
     * @param property 流量控制方式
     * @param enable   是否开启触发
     */
    public void enableTrafficControl(int property, boolean enable) {
        // Property code and flag are forwarded unchanged to a static native call.
        ZegoAVKitJNI.enableTrafficControl(property, enable);
    }

    /**
     * 开启/关闭硬件编码
     *
     * @param enable 是否开启硬编码(true:开启硬编码; false:关闭硬编码)
     * @return 是否开启硬编码成功(true:成功; false:失败)
     */
    public static boolean requireHardwareEncoder(boolean enable) {
        // Static; the returned flag is the native side's answer to the request.
        return ZegoAVKitJNI.requireHardwareEncoder(enable);
    }

    /**
     * 开启/关闭硬件解码
     *
     * @param enable 是否开启硬解码(true:开启硬解码; false:关闭硬解码)
     * @return 是否开启硬解码成功(true:成功; false:失败)
     */
    public static boolean requireHardwareDecoder(boolean enable) {
        // Static; mirrors requireHardwareEncoder for decoding.
        return ZegoAVKitJNI.requireHardwareDecoder(enable);
    }

    /**
     * API暂停功能
     *
     * @param zegoApiPauseModule 暂停模块
     */
    public void pauseModule(int zegoApiPauseModule) {
        // The module code is passed as a raw int with no range check.
        ZegoAVKitJNI.pauseModule(zegoApiPauseModule);
    }

    /**
     * API恢复功能
     *
     * @param zegoApiPauseModule 恢复模块
     */
    public void resumeModule(int zegoApiPauseModule) {
        // Counterpart of pauseModule; the same module code should be used to resume.
        ZegoAVKitJNI.resumeModule(zegoApiPauseModule);
    }

    /**
     * 获取远程拉流音浪
     *
     * @param viewIndex 画面位置
     * @return 获取结果
     */
    public float getRemoteSoundLevel(ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex) {

        // A null index returns 0.0 without a native call, which looks the same to the caller as a
        // silent stream.
        if (viewIndex == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_getRemoteSoundLevel] invalid params, index is null");
            return (float) 0.0;
        }
        // The enum is reduced to its code before crossing into native code.
        return mZegoAVKitJNI.getRemoteSoundLevel(viewIndex.code);
    }

    /**
     * 设置sdk context
     */
    public interface SDKContext {
        /**
         * <br/>获取Application Context</br>
         *
         * @return Application Context
         */
        Application getAppContext();

        /**
         * <br/>获取so库完全路径名</br>
         *
         * @return so库完全路径名
         */
        String getSoFullPath();
    }

    public ZegoAVKit() {
        // Registers this object as the receiver of every native event before any other setup, so
        // events can start arriving once the native side is active.
        mZegoAVKitJNI.setZegoLiveCallback_jni(this);
        mUIHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 销毁ZegoLive实例
     *
     * @return 销毁是否成功
     */
    public boolean unInit() {
        // Java state is cleared first, then the native side is released, so events raised during
        // teardown find null listeners and are dropped.
        try {
            mContext = null;
            mAppID = 0;
            mAppSign = null;
            mZegoScreenCaptureFactory = null;
            mZegoAvConfig = null;
            mLogDir = null;
            mLiveMode = ZegoAVKit.LIVE_MODE_CAMERA;
            mUseTestEnv = false;
            mBusinessType = 0;
            mZegoLiveCallback = null;
            mZegoExternalRenderCallback = null;
            mZegoAudioRecordCallback = null;
            mZegoAudioRecordCallback2 = null;
            mZegoLiveEventCallback = null;
            mZegoDeviceEventCallback = null;
            mZegoMediaSideCallback = null;
            mZegoAVEngineCallback = null;
            mZegoAudioPrepCallback2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if clearing the fields threw, and its result is what unInit returns.
        return mZegoAVKitJNI.unInitAVKit();
    }

    /**
     * 初始化ZegoAV，使用ZegoLive前必须调用此函数
     *
     * @param appID     开发者的appID
     * @param appSign   开发者的appSign
     * @param mContext  全局上下文类型
     * @return 是否初始化成功(true:成功; false:失败)
     */
    public boolean init(long appID, byte[] appSign, Context mContext) {
        // appSign is concatenated as an array reference, so the log holds its identity string, not
        // its bytes.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_init], appID:" + appID + ", appSign:" + appSign + ", context:" + mContext);
        // Only the upper bound of appID and a null context are checked; appSign may be null. For
        // example 4294967296 is rejected while 4294967295 passes.
        if ((appID > 0xFFFFFFFFL) || (mContext == null)) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_init] invalid params, context is null or appID overflow");
            return false;
        }

        // Stored before native init so reInitAvKit can replay them; they remain stored even if the
        // native init then fails.
        this.mContext = mContext;
        this.mAppID = appID;
        this.mAppSign = appSign;

        // Logging is configured at debug level with any directory chosen earlier; the result is
        // ignored, so a logging failure does not stop init.
        setLogLevelInner(this.mContext, LOG_LEVEL_DEBUG, this.mLogDir);

        // The cast keeps the low 32 bits: 4294967295 becomes -1, and the native side receives the
        // same bit pattern.
        return mZegoAVKitJNI.initAVKit((int) appID, appSign, mContext);
    }

    /**
     * 登录频道
     *
     * @param user        房间用户信息
     * @param liveChannel 频道名
     * @return 操作结果(true:成功; false:失败)
     */
    public boolean loginChannel(ZegoUser user, String liveChannel) {

        // Logs the user object and channel before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_loginChannel], user:" + user + ", liveChannel:" + liveChannel);

        if (null == user) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_loginChannel] invalid params, user is null");
            return false;
        }
        // Only user is checked; liveChannel goes to native code as given, and the constant 32 is
        // passed unchanged.
        return mZegoAVKitJNI.loginChannel(liveChannel, user.getUserId(), user.getUserName(), 32);
    }

    /**
     * 登出频道
     *
     * @return 操作结果(true:成功; false:失败)
     */
    public boolean logoutChannel() {
        // The result is the native side's acceptance of the logout request.
        return mZegoAVKitJNI.logoutChannel();
    }

    /**
     * 设置音视频配置
     *
     * @param mAvConfig 配置对象
     * @return 配置结果(true:配置成功; false:配置失败)
     */
    public boolean setAVConfig(ZegoAvConfig mAvConfig) {

        // Logged through the config's toString before validation.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setAVConfig], config:" + mAvConfig);

        if (null == mAvConfig) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setAVConfig] invalid params, config is null");
            return false;
        }

        // Starts as false; the chain below overwrites it.
        boolean isOK = false;

        // Cached before the native calls, so even a config that fails to apply is replayed by
        // reInitAvKit and used for screen capture.
        mZegoAvConfig = mAvConfig;

        // Steps run in this order and && stops at the first failure: if setVideoFPS returns false,
        // setVideoBitrate is never called and false is returned.
        isOK = mZegoAVKitJNI.setVideoEncodeResolution(mAvConfig.getVideoEncodeResolutionWidth(), mAvConfig.getVideoEncodeResolutionHeight());
        isOK = isOK && mZegoAVKitJNI.setVideoCaptureResolution(mAvConfig.getVideoCaptureResolutionWidth(), mAvConfig.getVideoCaptureResolutionHeight());
        isOK = isOK && mZegoAVKitJNI.setVideoFPS(mAvConfig.getVideoFPS());
        isOK = isOK && mZegoAVKitJNI.setVideoBitrate(mAvConfig.getVideoBitrate());

        return isOK;
    }

    /**
     * 获取视频直播模式
     *
     * @return live mode
     */
    public int getLiveMode() {
        // Reports the cached mode, which can also be the special value LIVE_MODE_CAMERA + 100 set
        // through setLiveMode.
        return mLiveMode;
    }

    /**
     * 设置音频声道数
     *
     * @param channelCount 声道数
     */
    public void setAudioChannelCount(int channelCount) {
        // Static native call; the count is not checked here.
        ZegoAVKitJNI.setAudioChannelCount(channelCount);
    }

    /**
     * 预览/推流画面左右翻转功能
     *
     * @param enable true 镜像, false 不镜像
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableCaptureMirror(boolean enable) {
        // Mirrors the captured image for both preview and publish, unlike enablePreviewMirror.
        return mZegoAVKitJNI.enableCaptureMirror(enable);
    }

    /**
     * 开启/关闭音频回环
     *
     * @param enable true 开启, false 关闭
     */
    public boolean enableLoopback(boolean enable) {
        // Static native call behind an instance method; the native result is returned.
        return ZegoAVKitJNI.enableLoopback(enable);
    }

    /**
     * 开启/关闭自动增益
     *
     * @param enable true 开启, false 关闭
     */
    public boolean enableAGC(boolean enable) {
        // Static native call; the flag is forwarded unchanged.
        return ZegoAVKitJNI.enableAGC(enable);
    }

    /**
     * 设置混流输出音频声道
     *
     * @param config 音频声道
     */
    public void setMixStreamOutputAudioConfig(int config) {
        // Static; the channel configuration code is forwarded unchecked.
        ZegoAVKitJNI.setMixStreamOutputAudioConfig(config);
    }

    /**
     * 启用/禁止DTX
     *
     * @param enable 是否打开
     */
    public void enableDTX(boolean enable) {
        // Static; the flag is forwarded with no local state.
        ZegoAVKitJNI.enableDTX(enable);
    }

    /**
     * 激活某路视频拉流
     *
     * @param viewIndex 拉流画面位置
     * @param enable    是否激活
     * @return 操作结果
     */
    public int activateVideoPlayStream(int viewIndex, boolean enable) {
        // Returns the raw int result from the native side rather than a boolean.
        return mZegoAVKitJNI.activateVideoPlayStream(viewIndex, enable);
    }

    /**
     * 激活某路音频流
     *
     * @param viewIndex 拉流画面位置
     * @param enable    是否激活
     * @return 操作结果
     */
    public int activateAudioPlayStream(int viewIndex, boolean enable) {
        // Same shape as activateVideoPlayStream, for the audio track of the given index.
        return mZegoAVKitJNI.activateAudioPlayStream(viewIndex, enable);
    }

    /**
     * 设置设备事件回调
     *
     * @param zegoDeviceEventCallback 设备事件回调
     */
    public void setZegoDeviceEventCallback(ZegoDeviceEventCallback zegoDeviceEventCallback) {
        // Plain assignment to a field that is not volatile; onDeviceError reads it once per event.
        mZegoDeviceEventCallback = zegoDeviceEventCallback;
    }

    @Override
    public void onDeviceError(final String deviceName, final int errorCode) {
        // Captured into a final local so the posted Runnable calls the listener set when the event
        // arrived, even if it is replaced before the post runs.
        final ZegoDeviceEventCallback zegoDeviceEventCallback = mZegoDeviceEventCallback;
        if (zegoDeviceEventCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoDeviceEventCallback.onDeviceError(deviceName, errorCode);
                }
            });
        }
    }

    @Override
    public void onAVEngineStop() {
        // Same capture-then-post pattern; the volatile read sees the latest listener from any
        // thread.
        final ZegoAVEngineCallback zegoAVEngineCallback = mZegoAVEngineCallback;
        if (zegoAVEngineCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoAVEngineCallback.onAVEngineStop();
                }
            });
        }
    }

    @Override
    public ZegoAudioFrame onAudioPrep2(ZegoAudioFrame frame) {
        // Runs on the native caller's thread because the processed frame is returned straight
        // back; with no listener, null is returned.
        IZegoAudioPrepCallback2 zegoAudioPrepCallback2 = mZegoAudioPrepCallback2;
        if (zegoAudioPrepCallback2 != null) {
            return zegoAudioPrepCallback2.onAudioPrep(frame);
        }
        return null;
    }

    @Override
    public AuxData onAuxCallback(int dataLen) {
        // Synchronous for the same reason: the listener supplies aux data of up to dataLen for the
        // native side, and null means none.
        ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            return zegoLiveCallback.onAuxCallback(dataLen);
        }
        return null;
    }

    @Override
    public void onCaptureVideoSize(final int width, final int height) {
        // Posted, so the size reaches the listener on the main thread after this method has
        // returned.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onCaptureVideoSize(width, height);
                }
            });
        }
    }

    @Override
    public void onLiveEvent(final int event, final HashMap<String, String> info) {
        // The info map is handed over by reference to the posted call.
        final ZegoLiveEventCallback zegoLiveEventCallback = mZegoLiveEventCallback;
        if (zegoLiveEventCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveEventCallback.onLiveEvent(event, info);
                }
            });
        }
    }

    @Override
    public void onLoginChannel(final String liveChannel, final int retCode) {
        // Reports the login result for the channel given to loginChannel, with the native return
        // code.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onLoginChannel(liveChannel, retCode);
                }
            });
        }
    }

    @Override
    public void onMixStreamConfigUpdate(final int retCode, final String mixStreamID, final HashMap<String, Object> info) {
        // The info map from the native side is passed through by reference to the posted call.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onMixStreamConfigUpdate(retCode, mixStreamID, info);
                }
            });
        }
    }

    @Override
    public void onPlayQualityUpdate(final String streamID, final ZegoAVKitCommon.StreamQuality streamQuality) {
        // Quality snapshots are posted one by one, so they reach the listener in the order they
        // were raised.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onPlayQualityUpdate(streamID, streamQuality);
                }
            });
        }
    }

    @Override
    public void onPlayStop(final int retCode, final String streamID, final String liveChannel) {
        // retCode, stream ID and channel are forwarded unchanged on the main thread.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onPlayStop(retCode, streamID, liveChannel);
                }
            });
        }
    }

    @Override
    public void onPlaySucc(final String streamID, final String liveChannel) {
        // Posted like the other play events, so it never runs on the native thread.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onPlaySucc(streamID, liveChannel);
                }
            });
        }
    }

    @Override
    public void onPublishQulityUpdate(final String streamID, final ZegoAVKitCommon.StreamQuality streamQuality) {
        // The method name is fixed by ZegoLiveCallback_jni and is spelled differently from the
        // listener's onPublishQualityUpdate that it forwards to.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onPublishQualityUpdate(streamID, streamQuality);
                }
            });
        }
    }

    @Override
    public void onPublishStop(final int retCode, final String streamID, final String liveChannel) {
        // Stop reasons, including those from stopPublishWithMsg, arrive here as retCode.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onPublishStop(retCode, streamID, liveChannel);
                }
            });
        }
    }

    @Override
    public void onPublishSucc(final String streamID, final String liveChannel, final HashMap<String, Object> info) {
        // The info map is forwarded by reference along with the stream ID and channel.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onPublishSucc(streamID, liveChannel, info);
                }
            });
        }
    }

    @Override
    public void onRecvMediaSideInfo(ByteBuffer data, int dataSize) {
        // Called on the native thread without posting; the listener gets the buffer itself, with
        // dataSize giving the number of valid bytes.
        ZegoMediaSideCallback zegoMediaSideCallback = mZegoMediaSideCallback;
        if (zegoMediaSideCallback != null) {
            zegoMediaSideCallback.onRecvMediaSideInfo(data, dataSize);
        }
    }

    @Override
    public void onTakeLocalViewSnapshot(final Bitmap img) {
        // The Bitmap from takeLocalViewSnapshot is delivered on the main thread.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onTakeLocalViewSnapshot(img);
                }
            });
        }
    }

    @Override
    public void onTakeRemoteViewSnapshot(final Bitmap img, final ZegoAVKitCommon.ZegoRemoteViewIndex idx) {
        // The index tells which remote view the Bitmap from takeRemoteViewSnapshot came from.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onTakeRemoteViewSnapshot(img, idx);
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(final String streamID, final int width, final int height) {
        // Width and height are those the native side reports for the given stream.
        final ZegoLiveCallback zegoLiveCallback = mZegoLiveCallback;
        if (zegoLiveCallback != null) {
            mUIHandler.post(new Runnable() {

                @Override
                public void run() {
                    zegoLiveCallback.onVideoSizeChanged(streamID, width, height);
                }
            });
        }
    }

    /**
     * 启用/禁止音频录制
     *
     * @param enable true 启用, false 禁用
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableAudioRecord(boolean enable) {
        // Turns the native audio record feed, delivered through onAudioRecordCallback, on or off.
        return mZegoAVKitJNI.enableAudioRecord(enable);
    }

    /**
     * 录制音频
     *
     * @param config 音频录制参数
     * @return 是否成功
     */
    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        // A null config returns false; otherwise its mask, sample rate and channel count are
        // passed as they stand.
        if (config == null) {
            return false;
        }
        return ZegoAVKitJNI.enableSelectedAudioRecord(config.mask, config.sampleRate, config.channels);
    }

    /**
     * 开启混音功能
     * @param enable true 开启, false 关闭
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableAux(boolean enable) {
        // When enabled, aux data is requested through onAuxCallback.
        return mZegoAVKitJNI.enableAux(enable);
    }

    /**
     * 设置美颜特性
     *
     * @param feature 美颜特性
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableBeautifying(int feature) {
        // The feature value goes to native code unchecked.
        return mZegoAVKitJNI.enableBeautifying(feature);
    }

    /**
     * 开启/关闭音频降噪
     *
     * @param enable true 开启, false 关闭
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableNoiseSuppress(boolean enable) {
        // Forwards the flag; the native result is returned.
        return mZegoAVKitJNI.enableNoiseSuppress(enable);
    }

    /**
     * 真实采集显示的视频镜像/旋转角度
     * 应在预览采集数据之后调用此API
     *
     * @param rotation 角度真实采集显示的视频镜像/旋转角度枚举值
     * @return 设置是否成功(true:成功; false:失败)
     * @deprecated 已废弃
     */
    @Deprecated
    public boolean setCaptureRotation(ZegoAVKitCommon.ZegoCameraCaptureRotation rotation) {

        // Logged through the enum's toString before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setCaptureRotation], rotation:" + rotation);

        if (rotation == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setCaptureRotation] invalid params, rotation is null");
            return false;
        }
        // Only the enum's code crosses into native code.
        return mZegoAVKitJNI.setCaptureRotation(rotation.code);
    }

    /**
     * 本地预览视频镜像功能
     *
     * @param enable true 镜像, false 不镜像
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enablePreviewMirror(boolean enable) {
        // Affects only the local preview, unlike enableCaptureMirror.
        return mZegoAVKitJNI.enablePreviewMirror(enable);
    }

    /**
     * 设置预览/推流画面裁剪模式
     *
     * @param viewMode 预览画面裁剪模式枚举值
     * @return 是否成功
     */
    public boolean setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode viewMode) {

        // Logged before validation so rejected calls are also traced.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLocalViewMode], mode:" + viewMode);

        if (null == viewMode) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLocalViewMode] invalid params, mode is null");
            return false;
        }

        // Only the mode's code crosses into native code.
        return mZegoAVKitJNI.setLocalViewMode(viewMode.code);
    }

    /**
     * 设置应用方向
     *
     * @param appOri Surface.ROTATION_0 至 Surface.ROTATION_270
     * @return 设置结果(true:配置成功; false:配置失败)
     */
    public boolean setAppOrientation(int appOri) {

        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setAppOrientation], orientation:" + appOri);

        // The bounds are the Surface rotation constants 0 to 3, so 0, 1, 2 and 3 pass, while a
        // degree value such as 90 is rejected and returns false.
        if (appOri < Surface.ROTATION_0 || appOri > Surface.ROTATION_270) {// 参数检查，角度必须是Android的0,90,180,270其中之一
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setAppOrientation] invalid params,  orientation < Surface.ROTATION_0 or orientation > Surface.ROTATION_270");
            return false;
        }
        return mZegoAVKitJNI.setAppOrientation(appOri);
    }

    /**
     * 开启或关闭码率控制
     *
     * @param enable true 开启, false 关闭
     */
    public boolean enableRateControl(boolean enable) {
        // Forwards the flag; the native result is returned.
        return mZegoAVKitJNI.enableRateControl(enable);
    }


    /**
     * 启用/禁用摄像头
     *
     * @param enable true 启用, false 禁用
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableCamera(boolean enable) {

        // The native result says whether the camera state changed as asked.
        return mZegoAVKitJNI.enableCamera(enable);
    }

    /**
     * 启用/禁止麦克风
     *
     * @param enable true 启用, false 禁用
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableMic(boolean enable) {
        // Forwards the flag; the native result is returned.
        return mZegoAVKitJNI.enableMic(enable);
    }

    /**
     * 启用/禁用喇叭
     *
     * @param enable true 启用, false 禁用
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean enableSpeaker(boolean enable) {

        // Forwards the flag; the native result is returned.
        return mZegoAVKitJNI.enableSpeaker(enable);
    }

    /**
     * 开启/关闭蓝牙
     *
     * @param on true 开启, false 关闭
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean setBluetoothOn(boolean on) {
        // Forwards the flag; the native result is returned.
        return mZegoAVKitJNI.setBluetoothOn(on);
    }

    /**
     * 开启/关闭内置扬声器
     *
     * @param on true 开启, false 关闭
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean setBuiltInSpeakerOn(boolean on) {
        // Forwards the flag; the native result is returned.
        return mZegoAVKitJNI.setBuiltInSpeakerOn(on);
    }

    /**
     * 切换前后置摄像头
     * 只有一个摄像头且朝向与请求不符时，切换到该摄像头并返回false
     *
     * @param front true 前置, false 后置
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean setFrontCam(boolean front) {
        // The camera layout is probed once and cached in mCamType. Camera.CameraInfo.facing is 0
        // for back and 1 for front, which matches the cached codes.
        if (mCamType == -1) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            // With exactly one camera its facing is stored; any other count, zero included, is
            // treated as both cameras being available.
            if (numberOfCameras == 1) {
                Camera.getCameraInfo(0, cameraInfo);
                mCamType = cameraInfo.facing;
            } else {
                mCamType = 2;
            }
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setFrontCam],camera count: " + numberOfCameras + " type: " + mCamType);
        }

        // With both cameras, or a request matching the only one, the native result is returned.
        // For example, a lone front camera (1) with front true passes straight through.
        if (mCamType == 2 || (front && mCamType == 1) || (!front && mCamType == 0)) {
            return mZegoAVKitJNI.setFrontCam(front);
        }
        // Otherwise the opposite, existing camera is selected and false is returned: a lone front
        // camera with front false sends setFrontCam(true). The result of that call is ignored.
        mZegoAVKitJNI.setFrontCam(!front);
        return false;
    }

    /**
     * 设置滤镜
     *
     * @param filter 滤镜枚举值
     * @return 是否设置成功(true:成功; false:失败)
     */
    public boolean setFilter(ZegoAVKitCommon.ZegoFilter filter) {

        // Logged through the enum's toString before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setFilter], filter:" + filter);

        if (filter == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setFilter] invalid params, filter is null");
            return false;
        }
        // Only the filter's code crosses into native code.
        return mZegoAVKitJNI.setFilter(filter.code);
    }

    /**
     * 设置延迟模式
     *
     * @param mode 延迟模式枚举值
     */
    public void setLatencyMode(ZegoAVKitCommon.ZegoLatencyMode mode) {
        // A null mode is logged and ignored; no native call is made.
        if (mode == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLatencyMode] invalid params, mode is null");
            return;
        }
        ZegoAVKitJNI.setLatencyMode(mode.code);
    }

    /**
     * 设置外部渲染回调
     *
     * @param zegoExternalRenderCallback 回调接口
     */
    public void setZegoExternalRenderCallback(ZegoExternalRenderCallback zegoExternalRenderCallback) {

        // Plain assignment; the buffer methods below read it once per call.
        mZegoExternalRenderCallback = zegoExternalRenderCallback;
    }

    /**
     * 是否开启外部视频渲染
     *
     * @param enable true 开启, false 关闭
     */
    public void setExternalRender(boolean enable) {
        // Only toggles the native mode; the buffers come from the callback set with
        // setZegoExternalRenderCallback.
        mZegoAVKitJNI.setExternalRender(enable);
    }

    /**
     * @param byteBufferIndex 获取inputBuffer的Index
     * @param size            需要获取的inputBuffer大小
     * @param timeoutUs       超时时间
     * @return 获取inputBuffer的结果, 未设置回调时为0
     */
    @Override
    public int dequeueInputBuffer(int byteBufferIndex, int size, int timeoutUs) {

        // Called from the native side; returns 0 when no render callback is set.
        ZegoExternalRenderCallback zegoExternalRenderCallback = mZegoExternalRenderCallback;
        if (zegoExternalRenderCallback != null) {
            return zegoExternalRenderCallback.dequeueInputBuffer(byteBufferIndex, size, timeoutUs);
        } else {
            return 0;
        }
    }

    /**
     * 获取inputBuffer
     *
     * @param index index
     * @return inputBuffer
     */
    @Override
    public ByteBuffer getInputBuffer(int index) {

        // Returns null when no render callback is set.
        ZegoExternalRenderCallback zegoExternalRenderCallback = mZegoExternalRenderCallback;
        if (zegoExternalRenderCallback != null) {
            return zegoExternalRenderCallback.getInputBuffer(index);
        } else {
            return null;
        }
    }

    /**
     * 数据回填inputBuffer
     *
     * @param index      index
     * @param offset     inputBuffer填值offset
     * @param size       inputBuffer填值size
     * @param pts        inputBuffer填值pts
     * @param what       inputBuffer填值what
     */
    @Override
    public void queueInputBuffer(int index, int offset, int size, int pts, int what) {
        // Does nothing when no render callback is set, so the data is dropped.
        ZegoExternalRenderCallback zegoExternalRenderCallback = mZegoExternalRenderCallback;
        if (zegoExternalRenderCallback != null) {
            zegoExternalRenderCallback.queueInputBuffer(index, offset, size, pts, what);
        }
    }

    /**
     * 设置美白因子
     *
     * @param factor 美白因子
     * @return 设置结果(true:成功; false:失败)
     */
    public boolean setWhitenFactor(float factor) {
        // The factor is forwarded unchecked.
        return mZegoAVKitJNI.setWhitenFactor(factor);
    }

    /**
     * 设置磨皮因子
     *
     * @param factor 磨皮因子
     * @return 设置结果(true:成功; false:失败)
     */
    public boolean setPolishFactor(float factor) {
        // The factor is forwarded unchecked.
        return mZegoAVKitJNI.setPolishFactor(factor);
    }

    /**
     * 设置磨皮步长
     *
     * @param step 磨皮步长
     * @return 设置结果(true:成功; false:失败)
     */
    public boolean setPolishStep(float step) {
        // The step is forwarded unchecked.
        return mZegoAVKitJNI.setPolishStep(step);
    }

    /**
     * 设置锐化因子
     *
     * @param factor 锐化因子
     * @return 设置结果(true:成功; false:失败)
     */
    public boolean setSharpenFactor(float factor) {
        // The factor is forwarded unchecked.
        return mZegoAVKitJNI.setSharpenFactor(factor);
    }
    /**
     * 设置视频采集工厂
     *
     * @param zegoVideoCaptureFactoryObj 视频采集工厂
     * @return 设置结果(true:成功; false:失败)
     * @deprecated 请调用工厂setVideoCaptureFactory
     */
    @Deprecated
    public boolean setVideoCaptureFactory(Object zegoVideoCaptureFactoryObj) {

        // Default message, kept when NoSuchMethodException is caught, because that catch block
        // leaves it unchanged.
        String errorMsg = "[Java_ZegoAVKit_setVideoCaptureFactory] failed, no such method exception";

        try {
            // Both classes are looked up by name, so this class loads and runs even when they are
            // absent; that case returns false after logging.
            Class zegoVideoCaptureFactoryClass = Class.forName("com.zego.zegoavkit2.ZegoVideoCaptureFactory");
            Class zegoExternalVideoCaptureClass = Class.forName("com.zego.zegoavkit2.ZegoExternalVideoCapture");

            // Looks up the public setVideoCaptureFactory(factory, int) on the external capture
            // class.
            Method setVideoCaptureFactoryMethod = zegoExternalVideoCaptureClass.getMethod("setVideoCaptureFactory", new Class[]{zegoVideoCaptureFactoryClass, int.class});

            // Invoked with a null receiver, so a static method is called, with the object as given
            // and a second argument of 0. Its Boolean result is unboxed and returned.
            boolean ret = (Boolean) setVideoCaptureFactoryMethod.invoke(null, zegoVideoCaptureFactoryObj, 0);

            return ret;

        } catch (ClassNotFoundException e) {
            errorMsg = "[Java_ZegoAVKit_setVideoCaptureFactory] failed, class not found exception";
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            // Any other failure, such as an exception thrown by the invoked method, is logged with
            // the exception text.
            errorMsg = "[Java_ZegoAVKit_setVideoCaptureFactory] failed, invoke method exception: " + e;
        }

        ZegoAVKitJNI.logVNotice(errorMsg);

        // Reached only after one of the catch blocks.
        return false;
    }

    /**
     * 开启或关闭闪光灯
     *
     * @param enable true 开启, false 关闭
     * @return 设置是否成功(true:成功; false:失败)
     */
    public boolean enableTorch(boolean enable) {

        // Forwards the flag; the native result is returned.
        return mZegoAVKitJNI.enableTorch(enable);
    }

    /**
     * 更新混流信息
     *
     * @param config 混流配置
     * @return 请求是否成功
     */
    public boolean updateMixStreamConfig(MixStreamInfo[] config) {
        // The array is passed unchanged to the native side.
        return mZegoAVKitJNI.updateMixStreamConfig(config);
    }

    /**
     * 请求开始混流，后续可通过{@link #updateMixStreamConfig(MixStreamInfo[])} 更新混流信息
     *
     * @param baseWH  参数1
     * @param baseHD  参数2
     * @param config  参数3
     * @param offsetX 参数4
     * @param offsetY 参数5
     * @param flags   控制位掩码
     * @return 是否成功
     */
    public boolean startPublishMixStream(String baseWH, String baseHD, String config, int offsetX, int offsetY, int flags) {
        // All six arguments go through unchanged, including the flags mask.
        return mZegoAVKitJNI.startPublishMixStream(baseWH, baseHD, config, offsetX, offsetY, flags);
    }

    /**
     * 发送媒体次要信息
     *
     * @param data     消息内容
     * @param dataSize 消息长度
     * @param repeat   是否重复发送
     */
    public void sendMediaSideInfo(ByteBuffer data, int dataSize, boolean repeat) {
        // Static; the buffer and its size are sent as given, with repeat controlling resending.
        ZegoAVKitJNI.sendMediaSideInfo(data, dataSize, repeat);
    }

    /**
     * 设置媒体次要信息收发开关
     *
     * @param sendEnable  发送开关
     * @param recvEnable  收取开关
     */
    public void setMediaSideFlags(boolean sendEnable, boolean recvEnable) {
        // Static; sets the send and receive switches independently.
        ZegoAVKitJNI.setMediaSideFlags(sendEnable, recvEnable);
    }

    /**
     * 设置播放音量
     *
     * @param volume 音量参数
     */
    public void setPlayVolume(int volume) {
        // Applies the volume to all playback through a static native call.
        ZegoAVKitJNI.setPlayVolume(volume);
    }

    /**
     * 设置指定拉流的播放音量
     *
     * @param volume    音量参数
     * @param viewIndex 哪一路流
     */
    public boolean setPlayVolume(int volume, ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex) {
        // A null index returns false without a native call.
        if (null == viewIndex) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setPlayVolume] invalid params, viewIndex is null");
            return false;
        }
        // The native call returns nothing, so any non-null index reports true.
        ZegoAVKitJNI.setPlayVolume2(volume, viewIndex.code);
        return true;
    }

    /**
     * 设置外部传入数据流的音量
     *
     * @param streamVolume 音量参数
     */
    public void setAuxVolume(int streamVolume) {
        // Static; the volume is forwarded unchecked.
        ZegoAVKitJNI.setAuxVolume(streamVolume);
    }

    /**
     * 设置推流(预览)分辨率缩放模式
     *
     * @param mode 推流(预览)分辨率缩放模式枚举值
     */
    public void setCapturePipelineScaleMode(int mode) {
        // Static; the mode is forwarded as a raw int.
        ZegoAVKitJNI.setCapturePipelineScaleMode(mode);
    }

    /**
     * 获取当前采集到的声音大小
     *
     * @return 声浪大小
     */
    public float getCaptureSoundLevel() {
        // Returns the native level for the current capture.
        return mZegoAVKitJNI.getCaptureSoundLevel();
    }

    /**
     * 设置视频显示角度
     *
     * @param rotation 旋转角
     * @return 是否成功
     * @deprecated 已废弃
     */
    @Deprecated
    public boolean setDisplayRotation(ZegoAVKitCommon.ZegoCameraCaptureRotation rotation) {

        // Logged through the enum's toString before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setDisplayRotation], rotation:" + rotation);

        if (rotation == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setDisplayRotation] invalid params, rotation is null");
            return false;
        }
        // Only the enum's code crosses into native code.
        return mZegoAVKitJNI.setDisplayRotation(rotation.code);
    }

    /**
     * 停止推流
     *
     * @return true 成功, false 失败
     */
    public boolean stopPublish() {
        // The same native call as stopPublishWithMsg, with error 0 and a null message.
        return mZegoAVKitJNI.stopPublish(0, null);
    }

    /**
     * 带原因停止推流
     *
     * @return true 成功, false 失败
     */
    public boolean stopPublishWithMsg(int nErr, String msg) {
        // The code and message go to the native stop call and may come back through onPublishStop.
        return mZegoAVKitJNI.stopPublish(nErr, msg);
    }

    /**
     * 启动推流，需要{@link #startPreview()} 调用之后调用
     *
     * @param streamID streamid
     * @param title    直播标题
     * @return true 成功, false 失败
     */
    public boolean startPublish(String streamID, String title) {
        // Starts publishing the given stream with a title; both strings go through unchecked.
        return mZegoAVKitJNI.startPublishWithTitle(streamID, title);
    }

    /**
     * 停止预览
     *
     * @return true 成功, false 失败
     */
    public boolean stopPreview() {
        // Returns the native result.
        return mZegoAVKitJNI.stopPreview();
    }

    /**
     * 停止播放流
     *
     * @param streamID 流ID
     */
    public boolean stopPlayStream(String streamID) {
        // The stream ID is not checked here.
        return mZegoAVKitJNI.stopPlayStream(streamID);
    }

    /**
     * 开始播放流
     *
     * @param rStreamId streamid
     * @param viewIndex 播放窗口枚举类型
     */
    public boolean startPlayStream(String rStreamId, ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex) {

        // Logged before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_startPlayStream], streamID:" + rStreamId + ", index:" + viewIndex);

        if (viewIndex == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_startPlayStream] invalid params, viewIndex is null");
            return false;
        }

        // The stream ID is not checked; only the view index is.
        return mZegoAVKitJNI.startPlayStream(rStreamId, viewIndex.code);
    }

    /**
     * 设置拉流窗口
     *
     * @param viewIndex 播放窗口枚举类型
     * @param view      显示画布
     * @return 是否成功
     */
    public boolean setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex, Object view) {

        // Logs the index and view before validation.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setRemoteView], idx:" + viewIndex + ", view:" + view);

        if (viewIndex == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setRemoteView] invalid params, viewIndex is null");
            return false;
        }
        // The view Object goes to native code unchecked and may be null; only the index is
        // checked.
        return mZegoAVKitJNI.setRemoteView(viewIndex.code, view);
    }

    /**
     * 设置拉流画面裁剪模式
     *
     * @param viewIndex 播放窗口枚举类型
     * @param viewMode  画面裁剪模式枚举值
     * @return 是否成功
     */
    public boolean setRemoteViewMode(ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex, ZegoAVKitCommon.ZegoVideoViewMode viewMode) {

        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setRemoteViewMode], idx:" + viewIndex + ", mode:" + viewMode);

        // Either argument being null rejects the call.
        if (viewIndex == null || viewMode == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setRemoteViewMode] invalid params, viewIndex or mode is null");
            return false;
        }
        // Both enums are reduced to their codes.
        return mZegoAVKitJNI.setRemoteViewMode(viewIndex.code, viewMode.code);
    }

    /**
     * 设置拉流画面的旋转角度
     *
     * @param rotation  旋转角
     * @param viewIndex 播放窗口枚举类型
     * @return 是否成功
     */
    public boolean setRemoteViewRotation(ZegoAVKitCommon.ZegoCameraCaptureRotation rotation,
                                         ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex) {

        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setRemoteViewRotation], rotation:" + rotation + ", index:" + viewIndex);

        // Either argument being null rejects the call.
        if (rotation == null || viewIndex == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setRemoteViewRotation] invalid params, rotation or index is null");
            return false;
        }
        // The rotation code comes first, then the index code.
        return mZegoAVKitJNI.setRemoteViewRotation(rotation.code, viewIndex.code);
    }

    /**
     * 设置直播事件回调
     *
     * @param zegoLiveEventCallback 直播事件回调
     */
    public void setZegoLiveEventCallback(ZegoLiveEventCallback zegoLiveEventCallback) {
        // Plain assignment; onLiveEvent reads it once per event.
        mZegoLiveEventCallback = zegoLiveEventCallback;
    }

    /**
     * 设置采集音频数据的回调
     *
     * @param zegoAudioRecordCallback2 回调接口
     */
    public void setZegoAudioRecordCallback(ZegoAudioRecordCallback2 zegoAudioRecordCallback2) {
        // Overload for the preferred listener, which takes precedence in onAudioRecordCallback.
        mZegoAudioRecordCallback2 = zegoAudioRecordCallback2;
    }

    /**
     * 设置采集音频数据的回调
     *
     * @param zegoAudioRecordCallback 回调接口
     */
    @Deprecated
    public void setZegoAudioRecordCallback(ZegoAudioRecordCallback zegoAudioRecordCallback) {
        // Overload for the older listener, used only while the preferred one is unset.
        mZegoAudioRecordCallback = zegoAudioRecordCallback;
    }

    @Override
    public void onAudioRecordCallback(byte[] audioData, int dataLength, int sampleRate, int numChannels, int samples) {
        // The preferred listener wins: when both are set only it is called, and the early return
        // keeps the data from being delivered twice.
        ZegoAudioRecordCallback2 zegoAudioRecordCallback2 = mZegoAudioRecordCallback2;
        if (zegoAudioRecordCallback2 != null) {
            zegoAudioRecordCallback2.onAudioRecordCallback(audioData, dataLength, sampleRate, numChannels, samples);
            return;
        }

        ZegoAudioRecordCallback zegoAudioRecordCallback = mZegoAudioRecordCallback;
        if (zegoAudioRecordCallback != null) {
            // The older interface takes no sample count, so samples is dropped on this path.
            zegoAudioRecordCallback.onAudioRecordCallback(audioData, dataLength, sampleRate, numChannels);
        }
    }

    /**
     * 日志级别
     *
     * @param logLevel 日志级别
     * @param logDir   日志路径
     * @return 设置是否成功(true:成功; false:失败)
     * @deprecated 已废弃
     */
    @Deprecated
    public boolean setLogLevel(Context context, int logLevel, String logDir) {

        // Logs the public request before the same checks that init uses.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLogLevel], context:" + context + ", logLevel:" + logLevel + ", logDir:" + logDir);

        // Shares setLogLevelInner with init and reInitAvKit.
        return setLogLevelInner(context, logLevel, logDir);
    }

    /**
     * 内部私有
     */
    private boolean setLogLevelInner(Context context, int logLevel, String logDir) {

        // Logs every call, including those from init and reInitAvKit.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLogLevelInner], context:" + context + ", logLevel:" + logLevel + ", logDir:" + logDir);

        // A null context fails here, before any directory work.
        if (context == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLogLevelInner] invalid params, context is null");
            return false;
        }
        // Returns createLog's result, which is the native setLogLevel outcome or false on a
        // directory failure.
        return createLog(context, logLevel, logDir);
    }

    /**
     * 创建日志目录并设置日志级别, 级别限制在 [LOG_LEVEL_GRIEVOUS, LOG_LEVEL_DEBUG]
     */
    private boolean createLog(Context context, int logLevel, String logDir) {
        // Repeated null guard, so the method is sound even when called on its own.
        if (context == null) {
            return false;
        }

        // A null or empty logDir keeps the previously stored mLogDir.
        if (!TextUtils.isEmpty(logDir)) {
            File logFile = new File(logDir);
            // Fails when the directory is missing and cannot be created. mLogDir is then left as
            // it was and the native call is skipped.
            if (!logFile.exists() && (!logFile.mkdirs() || !logFile.exists())) {
                return false;
            }
            // Stored only once the directory is known to exist.
            mLogDir = logFile.toString();
        }

        // The level is clamped into 0 to 4: -3 becomes 0, 7 becomes 4, and 2 stays 2.
        if (logLevel < LOG_LEVEL_GRIEVOUS) {
            logLevel = LOG_LEVEL_GRIEVOUS;
        }
        int level = logLevel > LOG_LEVEL_DEBUG ? LOG_LEVEL_DEBUG : logLevel;

        // mLogDir may still be null here if no directory was ever set.
        return mZegoAVKitJNI.setLogLevel(level, mLogDir, context);
    }

    /**
     * 上传日志
     */
    public void uploadLog() {
        // Asks the native side to upload its logs; there is no result.
        mZegoAVKitJNI.uploadLog();
    }

    /**
     * 使用测试环境
     *
     * @param testEnv true: 使用测试环境，false: 使用正式环境
     */
    public void setTestEnv(boolean testEnv) {
        // Cached before the native call so reInitAvKit can replay it.
        mUseTestEnv = testEnv;
        mZegoAVKitJNI.setTestEnv(testEnv);
    }

    /**
     * 使能SDK内部详细日志打印。
     *
     * @param verbose true: 打印详细统计日志，false: 不打印
     */
    public void setVerbose(boolean verbose) {
        // Not cached, so reInitAvKit does not replay it after a mode switch.
        mZegoAVKitJNI.setVerbose(verbose);
    }

    /**
     * 设置业务类型
     *
     * @param businessType 业务类型
     */
    public void setBusinessType(int businessType) {
        // Cached before the native call so reInitAvKit can replay it.
        mBusinessType = businessType;
        mZegoAVKitJNI.setBusinessType(businessType);
    }

    /**
     * 设置视频滤镜工厂
     *
     * @param zegoVideoFilterFactoryObj 视频滤镜工厂类实例
     * @return 设置结果(true:成功; false:失败)
     */
    @Deprecated
    public boolean setVideoFilterFactory(Object zegoVideoFilterFactoryObj) {

        // Default message, kept when NoSuchMethodException is caught.
        String errorMsg = "[Java_ZegoAVKit_setVideoFilterFactory] failed, no such method exception";

        try {
            // Classes are looked up by name, so their absence gives false rather than a linkage
            // error.
            Class zegoVideoFilterFactoryClass = Class.forName("com.zego.zegoavkit2.videofilter.ZegoVideoFilterFactory");
            Class zegoExternalVideoFilterClass = Class.forName("com.zego.zegoavkit2.videofilter.ZegoExternalVideoFilter");

            Method setVideoFilterFactoryMethod = zegoExternalVideoFilterClass.getMethod("setVideoFilterFactory", new Class[]{zegoVideoFilterFactoryClass, int.class});

            // Static call with a null receiver, the factory as given and a second argument of 0;
            // the Boolean result is unboxed and returned.
            boolean ret = (Boolean) setVideoFilterFactoryMethod.invoke(null, zegoVideoFilterFactoryObj, 0);

            return ret;

        } catch (ClassNotFoundException e) {
            errorMsg = "[Java_ZegoAVKit_setVideoFilterFactory] failed, class not found exception";
        } catch (NoSuchMethodException e) {
        } catch (Exception e) {
            // Any other failure is logged with the exception text.
            errorMsg = "[Java_ZegoAVKit_setVideoFilterFactory] failed, invoke method exception: " + e;
        }

        ZegoAVKitJNI.logVNotice(errorMsg);

        return false;
    }

    /**
     * 请求拍摄本地视频画面快照
     *
     * @return 是否成功
     */
    public boolean takeLocalViewSnapshot() {
        // The Bitmap arrives later through onTakeLocalViewSnapshot.
        return mZegoAVKitJNI.takeLocalViewSnapshot();
    }

    /**
     * 请求拍摄拉流画面快照
     *
     * @param viewIndex 播放窗口枚举类型
     * @return 是否成功
     */
    public boolean takeRemoteViewSnapshot(ZegoAVKitCommon.ZegoRemoteViewIndex viewIndex) {

        // Logged before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_takeRemoteViewSnapshot], idx:" + viewIndex);

        if (viewIndex == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_takeRemoteViewSnapshot] invalid params, viewIndex is null");

            return false;
        }
        // The Bitmap arrives later through onTakeRemoteViewSnapshot, with the same index.
        return mZegoAVKitJNI.takeRemoteViewSnapshot(viewIndex.code);
    }

    /**
     * 设置预览/采集画面的旋转角度
     *
     * @param rotation 旋转角
     * @return 是否成功
     * @deprecated 已废弃
     */
    @Deprecated
    public boolean setLocalViewRotation(ZegoAVKitCommon.ZegoCameraCaptureRotation rotation) {

        // Logged through the enum's toString before the null check.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLocalViewRotation], rotation:" + rotation);

        if (null == rotation) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLocalViewRotation] invalid params, rotation is null");
            return false;
        }

        // Only the rotation's code crosses into native code.
        return mZegoAVKitJNI.setLocalViewRotation(rotation.code);
    }

    /**
     * Rebuilds the native side after setLiveMode's unInitAVKit. The cached business type and test
     * flag are set first, then logging, then the engine is initialized with the stored ID, sign
     * and context. The init result is ignored.
     */
    private void reInitAvKit(boolean bCapture) {
        setBusinessType(mBusinessType);
        setTestEnv(mUseTestEnv);
        setLogLevelInner(mContext, LOG_LEVEL_DEBUG, mLogDir);
        mZegoAVKitJNI.initAVKit((int) mAppID, mAppSign, mContext);
        // 此时需要重新设置AVConfig
        if (null != mZegoAvConfig) {
            // Passes the cached object back in; its result is ignored.
            setAVConfig(mZegoAvConfig);
        }
        // Echo cancellation follows the mode: true from the camera branch, false from the
        // screen-capture branch.
        ZegoAVKitJNI.enableAEC(bCapture);
    }

    /**
     * 设置视频直播模式
     *
     * @param liveMode 摄像头(LIVE_MODE_CAMERA) 或屏幕录制(LIVE_MODE_SCREEN_CAPTURE)
     * @deprecated 使用工厂setVideoCaptureFactory
     */
    @Deprecated
    public void setLiveMode(int liveMode) {

        // Logs both the requested and the current mode.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setLiveMode], liveMode:" + liveMode + ", currentLiveMode:" + mLiveMode);

        // Only 1, 2 and 101 are accepted, and a request equal to the current mode is ignored. For
        // example setLiveMode(2) while already in 2 does nothing, and 3 is ignored.
        if (!(liveMode == ZegoAVKit.LIVE_MODE_CAMERA || liveMode == ZegoAVKit.LIVE_MODE_SCREEN_CAPTURE || liveMode == ZegoAVKit.LIVE_MODE_CAMERA + 100) || mLiveMode == liveMode) {
            return;
        }

        // Updated before the switch, so the new mode is kept even if factory creation below fails.
        mLiveMode = liveMode;

        switch (liveMode) {
            case ZegoAVKit.LIVE_MODE_CAMERA:
                // The native side is released before the factories are cleared and rebuilt.
                mZegoAVKitJNI.unInitAVKit();

                // 清除视频采集工厂
                setVideoCaptureFactory(null);
                // 清除媒体投影
                setMediaProjection(null);

                // Cleared only after setMediaProjection(null) above, which needs the factory
                // reference to reach its method; clearing it first would make that call return
                // false early.
                mZegoScreenCaptureFactory = null;

                // true turns echo cancellation back on for camera capture.
                reInitAvKit(true);
                break;
            case ZegoAVKit.LIVE_MODE_SCREEN_CAPTURE:
                // Torn down before the capture factory is installed, matching the camera branch.
                mZegoAVKitJNI.unInitAVKit();

                // 创建视频采集工厂
                if (null == mZegoScreenCaptureFactory) {

                    // Default message for failures other than a missing class, such as a missing
                    // no-argument constructor.
                    String errorMsg = "[Java_ZegoAVKit_setLiveMode] failed, new ZegoScreenCaptureFactory instance exception";

                    try {
                        Class zegoScreenCaptureFactoryClass = Class.forName("com.zego.zegoavkit2.screencapture.ZegoScreenCaptureFactory");
                        // Class.newInstance needs an accessible no-argument constructor.
                        mZegoScreenCaptureFactory = zegoScreenCaptureFactoryClass.newInstance();

                    } catch (ClassNotFoundException e) {
                        errorMsg = "[Java_ZegoAVKit_setLiveMode] failed, can't found class ZegoScreenCaptureFactory";
                        ZegoAVKitJNI.logVNotice(errorMsg);
                    } catch (Exception e) {
                        ZegoAVKitJNI.logVNotice(errorMsg);
                    }
                }

                // If creation failed, the engine is still rebuilt, only without a capture factory.
                if (null != mZegoScreenCaptureFactory) {
                    // 设置视频采集工厂
                    setVideoCaptureFactory(mZegoScreenCaptureFactory);

                    // The factory gets the encode resolution from the cached config, not the
                    // capture resolution.
                    if (mZegoAvConfig != null) {
                        String errorMsg = "[Java_ZegoAVKit_setLiveMode] failed, invoke setVideoResolution exception";
                        try {
                            Class zegoScreenCaptureFactoryClass = mZegoScreenCaptureFactory.getClass();

                            // Looks up the public setVideoResolution(int, int) on the factory's
                            // runtime class.
                            Method setVideoResolutionMethod = zegoScreenCaptureFactoryClass.getMethod("setVideoResolution", int.class, int.class);

                            // 设置分辨率
                            setVideoResolutionMethod.invoke(mZegoScreenCaptureFactory, mZegoAvConfig.getVideoEncodeResolutionWidth(), mZegoAvConfig.getVideoEncodeResolutionHeight());
                        } catch (NoSuchMethodException e) {
                            errorMsg = "[Java_ZegoAVKit_setLiveMode] failed, no such method setVideoResolution in ZegoScreenCaptureFactory";
                            ZegoAVKitJNI.logVNotice(errorMsg);
                        } catch (Exception e) {
                            ZegoAVKitJNI.logVNotice(errorMsg);
                        }
                    }
                }
                // false turns echo cancellation off for screen capture.
                reInitAvKit(false);
                break;
            case ZegoAVKit.LIVE_MODE_CAMERA + 100:
                // Mode 101 only disables echo cancellation, with no rebuild. Because mLiveMode is
                // now 101, a later switch back to 1 passes the equality check and fully
                // reinitializes.
                ZegoAVKitJNI.enableAEC(false);
                break;
            default:
                break;
        }
    }


    /**
     * 设置屏幕录制采集所用的媒体投影
     *
     * @param mediaProjection 媒体投影
     * @return 设置结果 (true:成功, false:失败)
     */
    @TargetApi(21)
    public boolean setMediaProjection(MediaProjection mediaProjection) {

        // Logs the projection and whether a factory exists.
        ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setMediaProjection], mediaProjection:"+mediaProjection+", mZegoScreenCaptureFactory:"+mZegoScreenCaptureFactory);

        // Until a switch to screen capture has created the factory, this returns false.
        if (null == mZegoScreenCaptureFactory) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setMediaProjection] invalid params, mZegoScreenCaptureFactory is null");
            return false;
        }
        String errorMsg = "[Java_ZegoAVKit_setMediaProjection] failed, invoke setMediaProjection exception";

        try {
            Class zegoScreenCaptureFactoryClass = mZegoScreenCaptureFactory.getClass();

            // getMethod finds only public methods of the factory's runtime class.
            Method setMediaProjectionMethod = zegoScreenCaptureFactoryClass.getMethod("setMediaProjection", MediaProjection.class);

            // A null projection is passed through as well; setLiveMode relies on this when it
            // clears the projection.
            setMediaProjectionMethod.invoke(mZegoScreenCaptureFactory, mediaProjection);

            return true;

        } catch (NoSuchMethodException e) {
            // Other exceptions keep the default invoke message.
            errorMsg = "[Java_ZegoAVKit_setMediaProjection] failed, no setMediaProjection method";
        } catch (Exception e) {
        }

        ZegoAVKitJNI.logVNotice(errorMsg);

        // Reached only after one of the catch blocks.
        return false;
    }

    /**
     * AudioPrep回调，通过buffer读写方式与开发者进行音频数据交互
     *
     * @param zegoAudioPrepCallback2 处理采集音频数据的外部回调
     */
    public void setZegoAudioPrepCallback2(IZegoAudioPrepCallback2 zegoAudioPrepCallback2) {
        // Volatile field; onAudioPrep2 reads it on the native thread.
        mZegoAudioPrepCallback2 = zegoAudioPrepCallback2;
    }

    /**
     * 设置直播回调
     *
     * @param zegoLiveCallback ZegoLiveCallback回调
     */
    public void setZegoLiveCallback(ZegoLiveCallback zegoLiveCallback) {
        // Plain assignment; each callback reads it once per event.
        mZegoLiveCallback = zegoLiveCallback;
    }

    /**
     * AVEngine回调，
     *
     * @param zegoAVEngineCallback ZegoAVEngineCallback回调
     */
    public void setZegoAVEngineCallback(ZegoAVEngineCallback zegoAVEngineCallback) {
        // Volatile so the native stop callback sees the latest listener.
        mZegoAVEngineCallback = zegoAVEngineCallback;
    }

    /**
     * MediaSideCallback回调，
     *
     * @param zegoMediaSideCallback ZegoMediaSideCallback回调
     */
    public void setZegoMediaSideCallback(ZegoMediaSideCallback zegoMediaSideCallback) {
        // Stored before the native switch so the listener is in place when delivery starts.
        mZegoMediaSideCallback = zegoMediaSideCallback;
        // Delivery is enabled for a non-null listener and disabled for null.
        ZegoAVKitJNI.setMediaSideCallback(zegoMediaSideCallback != null);
    }

    /**
     * 开始预览
     *
     * @return 是否成功
     */
    public boolean startPreview() {
        // Returns the native result; startPublish is expected to follow it.
        return mZegoAVKitJNI.startPreview();
    }

    /**
     * 设置本地预览窗口
     *
     * @param view 显示画布
     * @return 是否成功
     */
    public boolean setLocalView(final Object view) {
        // The view Object goes to native code unchecked.
        return mZegoAVKitJNI.setLocalView(view);
    }

    /**
     * 自定义推流
     *
     * @param config 推流配置, 读取 publish_custom_target
     */
    public void setPublishConfig(Map<String, Object> config) {
        // A null map is logged and ignored.
        if (config == null) {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setPublishConfig] invalid params, config is null");
            return;
        }

        // Only this key is read. A non-String value throws ClassCastException, and a missing key
        // gives null, which is then treated as empty.
        String customTarget = (String) config.get("publish_custom_target");
        if (!TextUtils.isEmpty(customTarget)) {
            // Static native call with the target string; other map entries are ignored.
            ZegoAVKitJNI.setPublishConfig(customTarget);
        } else {
            ZegoAVKitJNI.logVNotice("[Java_ZegoAVKit_setPublishConfig] invalid params, publish_custom_target is empty");
        }
    }

}
