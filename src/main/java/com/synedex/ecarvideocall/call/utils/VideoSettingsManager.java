/*
 * The host calls initSDK once with its Application and startEcarCall for each rescue.
 * startEcarCall records identity in static fields, saves DEVICE_INFO and opens CheckActivity. Call
 * code reads and writes the public static flags and stream ids directly, so they are process-wide
 * state shared across activities without locking. openWebSocket replaces any existing signalling
 * client, and its handler copies the room key into channelId on the main thread.
 */
package com.synedex.ecarvideocall.call.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.activity.CheckActivity;
import com.synedex.ecarvideocall.call.activity.ValidityCallBack;
import com.synedex.ecarvideocall.call.constants.Constants;
import com.synedex.ecarvideocall.call.data.remote.ApiUrls;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.websocket.VideoWebSocketClient;
import com.synedex.ecarvideocall.call.websocket.WebSocketManager;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAvConfig;

/**
 * 救援视频模块的入口和全局状态：初始化 SDK、启动救援页、持有即构引擎、信令连接和通话状态。
 */
public class VideoSettingsManager {
    private static final String TAG = "VideoSettingsManager";
    /**
     * 即构 appID / appSign 由即构分配，这里是占位值
     */
    private static final long ZEGO_APP_ID = 0L;
    private static final byte[] ZEGO_APP_SIGN = "YOUR_ZEGO_APP_SIGN".getBytes();

    private static VideoSettingsManager instance;

    /**
     * At most one client exists at a time: openWebSocket replaces it and closeWebSocket sets it to
     * null.
     */
    public static VideoWebSocketClient sessionWebSocket;
    public static boolean isDial = false;
    public static boolean isError = false;
    public static boolean isPlaying = false;
    public static boolean hasHangOn = false;
    public static boolean checkClient = false;
    public static boolean noWaitor = false;
    /**
     * Filled as text by formListenerGetLocation; they keep their earlier values when no fix is
     * available.
     */
    public static String lat = "";
    public static String lng = "";
    public static String rescueSessionId = "";
    public static String playStreamId = "";
    public static String publishStreamId = "";
    public static String thirdPartyPlayStreamID = "";
    public static String seatName = "";
    public static String channelId = "";
    public static String three_channelId = "";
    /**
     * Set to the mobile number in startEcarCall; publish stream ids and PreferenceUtil's user name
     * are built from it.
     */
    public static String userId = "";

    private static String idCode = "";
    private static String appName = "";
    private static String version = "";
    private static String opId = "";
    private static String mobile = "";
    private static Integer isCallBack = Constants.NOT_CALL_BACK;
    /**
     * Held only in memory through the static setter and getter, so it is lost when the process
     * ends.
     */
    private static RegisterMacBean newRegisterInfoBean;

    /**
     * Set by initSDK or by startEcarCall to an application context. PreferenceUtil, location
     * lookup and the websocket client all read it.
     */
    private Context context;
    private ValidityCallBack validityCallBack;
    private ZegoAVKit zegoAVKit;
    private ZegoAvConfig zegoAvConfig;

    /**
     * 信令服务器通过 joinLive 下发的房间号
     */
    private final Handler socketHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                channelId = msg.getData().getString("roomKey", "");
                LogUtil.i(TAG, "joinLive roomId=" + channelId);
            }
        }
    };

    public static synchronized VideoSettingsManager getInstance() {
        if (instance == null) {
            instance = new VideoSettingsManager();
        }
        return instance;
    }

    /**
     * @param isTestEnv 是否使用测试环境
     */
    public void initSDK(Application application, boolean isTestEnv) {
        context = application;
        // The same flag goes to ApiUrls and to the Zego engine below.
        ApiUrls.setTestEnvironment(isTestEnv);
        try {
            // If this fails, version and appName keep their earlier values.
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
            appName = String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
        } catch (Exception e) {
            LogUtil.e(TAG, "读取应用信息失败：" + e);
        }
        // A second initSDK keeps the existing engine, so its isTestEnv reaches ApiUrls but not
        // Zego.
        if (zegoAVKit == null) {
            zegoAVKit = new ZegoAVKit();
            try {
                zegoAVKit.setTestEnv(isTestEnv);
                if (!zegoAVKit.init(ZEGO_APP_ID, ZEGO_APP_SIGN, application)) {
                    LogUtil.e(TAG, "即构SDK初始化失败");
                }
            } catch (UnsatisfiedLinkError e) {
                LogUtil.e(TAG, "即构SDK动态库不可用：" + e.getMessage());
            }
        }
    }

    /**
     * 保存设备信息并打开救援入口页 CheckActivity
     *
     * @param code   应用编号（idCode）
     * @param imei   车机 IMEI
     * @param mobile 用户手机号
     */
    public void startEcarCall(Activity activity, String code, String imei, String mobile, ValidityCallBack callBack) {
        // Covers a host that never called initSDK, so PreferenceUtil and the websocket still get a
        // Context.
        if (context == null) {
            context = activity.getApplicationContext();
        }
        idCode = code;
        opId = imei;
        VideoSettingsManager.mobile = mobile;
        // The mobile number doubles as the user id.
        userId = mobile;
        validityCallBack = callBack;
        // The IMEI fills both the deviceId and imei slots; iccid and mode are left empty.
        PreferenceUtil.getInstance().setObjectToString("DEVICE_INFO", new DeviceBean(imei, imei, "", mobile, ""));
        Intent intent = new Intent(activity, CheckActivity.class);
        activity.startActivity(intent);
    }

    public ValidityCallBack getValidityCallback() {
        return validityCallBack;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 取最近一次定位结果填入 lat、lng；没有定位权限或结果时保持原值
     */
    @SuppressLint("MissingPermission")
    public void formListenerGetLocation() {
        if (context == null) {
            return;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return;
            }
            Location best = null;
            // Only enabled providers are asked, and the most recent last-known fix among them wins
            // by its timestamp.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            if (best != null) {
                lat = String.valueOf(best.getLatitude());
                lng = String.valueOf(best.getLongitude());
            }
        } catch (SecurityException e) {
            LogUtil.e(TAG, "没有定位权限");
        }
    }

    public void openWebSocket() {
        // Closing first keeps a single live client and frees the earlier socket before a new one
        // connects.
        closeWebSocket();
        sessionWebSocket = new VideoWebSocketClient(context, socketHandler);
        sessionWebSocket.connect();
    }

    public void closeWebSocket() {
        if (sessionWebSocket != null) {
            sessionWebSocket.closeSocket();
            sessionWebSocket = null;
            // The shared socket is released only when a client existed.
            WebSocketManager.releaseSocket();
        }
    }

    public void releaseSDK() {
        if (zegoAVKit != null) {
            try {
                zegoAVKit.unInit();
            } catch (UnsatisfiedLinkError e) {
                LogUtil.e(TAG, "即构SDK动态库不可用：" + e.getMessage());
            }
            // After release getZegoAVKit returns null until the next initSDK builds a new engine.
            zegoAVKit = null;
        }
    }

    public ZegoAVKit getZegoAVKit() {
        return zegoAVKit;
    }

    public ZegoAvConfig getZegoAvConfig() {
        // Created lazily at the Generic level when no config has been set.
        if (zegoAvConfig == null) {
            zegoAvConfig = new ZegoAvConfig(ZegoAvConfig.Level.Generic);
        }
        return zegoAvConfig;
    }

    public void setZegoConfig(ZegoAvConfig config) {
        zegoAvConfig = config;
        // With no engine yet, the config is only stored and is not applied.
        if (zegoAVKit != null) {
            zegoAVKit.setAVConfig(config);
        }
    }

    /**
     * 每次推流生成新的流 ID
     */
    public String getPublishStreamId() {
        // A userId of 100 at 5000 ms gives s-100-5000; two calls in the same millisecond return
        // the same id.
        return "s-" + userId + "-" + System.currentTimeMillis();
    }

    public static void setNewRegisterInfoBean(RegisterMacBean bean) {
        newRegisterInfoBean = bean;
    }

    public static RegisterMacBean getNewRegisterInfoBean() {
        return newRegisterInfoBean;
    }

    public static String getIdCode() {
        return idCode;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getVersion() {
        return version;
    }

    public static String getOsType() {
        return "Android";
    }

    public static String getOpId() {
        return opId;
    }

    public static String getMobile() {
        return mobile;
    }

    public static Integer getIsCallBack() {
        return isCallBack;
    }
}
