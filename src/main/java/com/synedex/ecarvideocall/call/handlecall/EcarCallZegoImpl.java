/*
 * Runs the calling side of a real-time audio/video rescue call on the ZegoAVKit engine.
 * startRescue takes the caller's ViewLive list, registers a broadcast receiver, resets state,
 * installs the engine callbacks and logs into the channel. A successful login starts publishing.
 * Publish success reports status over the session web socket, then either plays the remote stream
 * or sends a join request, and starts a 3-second heartbeat. The callbacks retry stopped publish
 * and play streams, while broadcasts drive hang-up, third-party streams and socket reconnection
 * until closeVideo and finishRescue tear everything down. Much of the shared state sits in static
 * fields of VideoSettingsManager, above all hasHangOn, which most stream callbacks check first so
 * that streams stopped during teardown are not restarted.
 */
package com.synedex.ecarvideocall.call.handlecall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.listener.CallListener;
import com.synedex.ecarvideocall.call.data.request.device.SosRequestParams;
import com.synedex.ecarvideocall.call.data.request.device.SosCallParams;
import com.synedex.ecarvideocall.call.data.remote.ResultCallback;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.EcarRescueUtils;
import com.synedex.ecarvideocall.call.utils.JsonParsingUtils;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.synedex.ecarvideocall.call.utils.TimeUtil;
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;
import com.synedex.ecarvideocall.call.utils.ZegoAVKitUtil;
import com.synedex.ecarvideocall.call.websocket.VideoWebSocketClient;
import com.synedex.ecarvideocall.call.websocket.bean.RescueReponse;
import com.synedex.ecarvideocall.call.widgets.ViewLive;
import com.zego.zegoavkit2.AuxData;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.ZegoAvConfig;
import com.zego.zegoavkit2.callback.ZegoLiveCallback;
import com.zego.zegoavkit2.callback.ZegoLiveEventCallback;
import com.zego.zegoavkit2.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 即构EcarVide Sdk实现实时音视频,当前对客户而言呼叫方, 向座席发起对拍
 */
public class EcarCallZegoImpl implements EcarRescueApi {
    private String TAG = EcarCallZegoImpl.class.getSimpleName();
    protected String mPublishTitle;//推流标题
    public static String thirdPartyPlayStreamID = "";
    /**
     * Call UID from the constructor; it is sent as the first argument of sendJoinClient and
     * sendReceiveStreamId.
     */
    private String form = "";
    /**
     * Selects the media path: 2 publishes camera video with a local preview, binds remote views
     * and uploads rescue info at start; 3, 11 and 15 publish with the camera off; 11 also switches
     * skillCode.
     */
    private int sosType = 0;
    private Handler heartBeatHandler;// 心跳handler
    private Handler rePublishHandler;// 重推handler
    private Handler timeDelayHandler;// 支持时延handler
    private Handler connectHandler;// 重连handler

    /**
     * Rescue request type from the constructor, passed unchanged to requestRescue.
     */
    private String sosReqType = "0";
    private CallListener mCallUIClickListener;
    private RescueListener rescueListener;//呼叫回调接口
    protected boolean mHaveLoginedChannel = false;
    /**
     * Lets onPlaySucc report call state "1000" to the listener only once per initVariables run,
     * even when the stream is replayed.
     */
    private boolean firstPlay = true;
    private boolean firstPlayVideo = true;
    private int lastQuality = 0;
    private int poorQualityCount = 0;

    private SosCallParams mUploatPositionDao;
    private SosRequestParams mRescueDao;

    private LinkedHashMap<ZegoAVKitCommon.ZegoRemoteViewIndex, String> mMapFreeViewIndex;// <空闲拉流index，playStreamID>
    /**
     * Starts at 1 and is only ever incremented in onPublishStop, so the republish branch there
     * runs on each stop of this object's own stream.
     */
    private int publishStopCount = 1;
    /**
     * Replaced by the caller's list in startRescue; list order decides which free view is taken
     * first and how views shift when one is released.
     */
    private LinkedList<ViewLive> mListViewLive = new LinkedList<>();
    private List<String> mListLiveViewTag = new ArrayList<>();
    private List<String> mListLiveViewTagForCallComing = new ArrayList<>();

    private LinkedList<String> mListLog = new LinkedList<>();
    private Map<String, Boolean> mMapReplayStreamID = new HashMap<>();
    /**
     * Stays false here, so startPublish begins publishing with the microphone off; onPlaySucc and
     * startPlayThiredStream turn it on once a remote stream plays.
     */
    private boolean mEnableMic = false;
    /**
     * Skill code sent with position and rescue uploads; initVariables changes it for sosType 11.
     */
    private String skillCode = "LifeRescue";
    private boolean hasPublishSucc = false;
    private boolean hasUploadRescueInfo=false;
    private boolean hasPlaySucc = false;
    private boolean isVideoSucc = false;
    private String latitude = "";
    private String longitude = "";
    /**
     * Instance flag, separate from VideoSettingsManager.hasHangOn; it is set only at the end of
     * finishRescue and makes uploadPositionInfo stop, which also ends that method's retries on
     * failure.
     */
    private boolean hasHangOn = false;
    private JSONObject registerInfoObject;


    /**
     * Only stores the arguments; nothing connects until startRescue. Field initializers run before
     * this body, so the videoHandler passed in replaces the default Handler declared further down.
     */
    public EcarCallZegoImpl(Context context, String mCallUID, int form_type, String rescueType, Handler videoHandler)
    {
        this.context = context;
        form = mCallUID;
        sosType = form_type;
        sosReqType = rescueType;
        this.videoHandler = videoHandler;
    }

    private StateReceiver stateReceiver;
    /**
     * Maps the ConnectivityManager type constants used for logging: 0 (TYPE_MOBILE) gets the
     * mobile-data label, 1 (TYPE_WIFI) the Wi-Fi label, and any other type an empty string.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == 0) {
            connType = "3G网络数据";
        }
        else if (type == 1) {
            connType = "WIFI网络";
        }
        return connType;
    }
    /**
     * The display name is the user id prefixed with "Android-". The result arrives asynchronously
     * in onLoginChannel, which starts publishing only after the first successful login.
     */
    private void loginChannel(String userId ,String userName,String channel){
        ZegoUser user = new ZegoUser(userId,userName);
        mZegoAVKit.loginChannel(user,channel);
        LogUtil.e(TAG,"loginChannel==================");
    }

    /**
     * Reuses an existing receiver object but registers it again on every call; finishRescue
     * unregisters it and sets it to null.
     */
    private void registerReceiver() {

        if(stateReceiver==null){
            stateReceiver = new StateReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        // 添加需要接收的广播，此参数可以是自定义的，也可以是系统的
        intentFilter.addAction("com.ecat.video.HangOnEvent");
        intentFilter.addAction("com.ecat.video.ZEGOPLAYSTOP");
        intentFilter.addAction("com.ecat.video.ZEGOPUBLISHSTOP");
        intentFilter.addAction("com.synedex.video.play");
        intentFilter.addAction("com.synedex.socket.connect.error");
        intentFilter.addAction("com.ecat.video.IDOUTOFDATE");
        intentFilter.addAction("com.ecat.intercom.HangOnEvent");
        intentFilter.addAction("com.synedex.video.thirdparty.request");
        intentFilter.addAction("com.ecat.video.thirdpatrty.HangOnEvent");
        intentFilter.addAction("com.ecat.video.timeOut.HangOnEvent");
        intentFilter.addAction("com.synedex.video.rescue.step");
        intentFilter.addAction("com.ecat.video.WAITOROFFLINE");
        intentFilter.addAction("com.synedex.socket.connect.socket");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("come.ecar.phone.app.offline");
        intentFilter.addAction("com.synedex.phone.app.online");
        intentFilter.addAction("com.synedex.video.third");
        intentFilter.addAction("com.synedex.video.two.party");
        intentFilter.addAction("com.synedex.video.three.party");
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // On Android 13 and later the receiver is registered as not exported, so only the app's
        // own broadcasts and system broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(stateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(stateReceiver, intentFilter);
        }
    }

    /**
     * 静音，扬声器
     */
    public AudioManager audioManager = null;

    /**
     * Dispatches on the intent action with substring matches, so the order of the branches
     * matters; each hang-up style branch sets the static hasHangOn before tearing down so that
     * engine stop callbacks fired by the teardown are ignored.
     */
    class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgName = intent.getExtras().getString("name");
            String action = intent.getAction();
            Message msg ;
            // Ordinary hang-up: frees the main remote view, reports state "3006" to the listener
            // and runs the full finishRescue teardown; any exception is only printed.
            if (StringUtils.isNotEmpty(action) && action.contains("com.ecat.video.HangOnEvent")) {
                VideoSettingsManager.hasHangOn=true;
                LogUtil.i(TAG,"接收到挂断广播===========");
                try {
                    releaseTextureViewAndRemoteViewIndex(VideoSettingsManager.playStreamId);
                    rescueListener.onCallState("3006");
                    finishRescue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (StringUtils.isNotEmpty(action) && action.contains("com.ecat.video.thirdpatrty.HangOnEvent")) {
                LogUtil.i(TAG,"接收到三方挂断广播===========");
                // Stops only the third-party stream and frees its view and slot, leaving the main
                // call running.
                stopVideoPlay(VideoSettingsManager.thirdPartyPlayStreamID);
                releaseTextureViewAndRemoteViewIndex(VideoSettingsManager.thirdPartyPlayStreamID);
            }
            else if ((StringUtils.isNotEmpty(action) && action.contains("com.ecat.video.timeOut.HangOnEvent"))||(StringUtils.isNotEmpty(action) && action.contains("com.ecat.video.WAITOROFFLINE"))) {
                LogUtil.i(TAG,"接收到挂断广播===========");
            }
            else if(StringUtils.isNotEmpty(action) && action.contains("com.synedex.video.play")){
                LogUtil.i(TAG,"接收到视频播放广播==========="+ VideoSettingsManager.playStreamId);
                isVideoSucc =true;
                // The main remote stream always goes into the First slot; startPlay returns at
                // once if that stream is already recorded in a slot.
                startPlay(VideoSettingsManager.playStreamId, ZegoAVKitCommon.ZegoRemoteViewIndex.First);
            }else if(StringUtils.isNotEmpty(action) && action.contains("com.synedex.video.third") && !action.contains("com.synedex.video.thirdparty.request")){
                LogUtil.i(TAG,"接收到三方广播==========="+ VideoSettingsManager.playStreamId);
                isVideoSucc =true;
                // Joins the third-party channel only when checkClient is set; the new login
                // reaches onLoginChannel but does not republish because mHaveLoginedChannel is
                // already true.
                if(VideoSettingsManager.checkClient) {
                    loginChannel(VideoSettingsManager.userId, "Android-" + VideoSettingsManager.userId, VideoSettingsManager.three_channelId);
                }
            }else if(StringUtils.isNotEmpty(action) && action.contains("com.synedex.video.two.party")){
                LogUtil.i(TAG,"接收到三方广播==========="+ VideoSettingsManager.playStreamId);
                // Logs into the main channel again; a repeated success is only logged by
                // onLoginChannel.
                loginChannel( VideoSettingsManager.userId, "Android-" + VideoSettingsManager.userId ,VideoSettingsManager.channelId);
            }else if(StringUtils.isNotEmpty(action) && action.contains("com.synedex.video.three.party")){
                LogUtil.i(TAG,"接收到三方广播==========="+ VideoSettingsManager.playStreamId);
                mSessionWebSocket.sendJoinClient(form, "100", 0, false, sosType);
            }
            else if(StringUtils.isNotEmpty(action) && action.contains("com.synedex.socket.connect.error")){
                LogUtil.i(TAG,"接收到SOCKET连接失败广播===========");
                // Only an error that arrives while isFirstSocketConnectError is true starts the
                // cycle; the flag is cleared at once so repeated error broadcasts do not stack
                // reconnect loops, and isFirstSocketReConnect marks a reconnect as pending.
                if(isFirstSocketConnectError) {
                    mSessionWebSocket.disconnect();
                    isFirstSocketConnectError = false;
                    isFirstSocketReConnect = true;
                    connectHandler.postDelayed(reconnectRunnable, 5 * 1000);
                }
            }
            else if(StringUtils.isNotEmpty(action) && action.contains("com.synedex.socket.connect.socket")){
                LogUtil.i(TAG,"接收到SOCKET连上广播===========");
                // A connect broadcast cancels the pending reconnect only when this object started
                // one, so an ordinary connect does nothing here.
                if(isFirstSocketReConnect) {
                    isFirstSocketReConnect = false;
                    if(connectHandler!=null){
                        connectHandler.removeCallbacks(reconnectRunnable);
                    }
                }
            }
            else if(StringUtils.isNotEmpty(action) && action.contains("com.ecat.intercom.HangOnEvent")){
                LogUtil.i(TAG,"接收到挂断广播===========");
            }
            else if(StringUtils.isNotEmpty(action) && action.contains("com.synedex.video.rescue.step")){
                // Expects a JSON string with "typeText" and "content". Both are forwarded to
                // videoHandler as message 2008. A missing extra or malformed JSON throws and is
                // silently ignored, so no message is sent.
                String realStatus = intent.getExtras().getString("rescueStep");
                try {
                    org.json.JSONObject realData = new org.json.JSONObject(realStatus);
                    Bundle bundle = new Bundle();
                    bundle.putString("typeText", realData.getString("typeText"));
                    String content = realData.getString("content");
                    bundle.putString("content", content);
                    msg = new Message();
                    msg.what = 2008;
                    msg.setData(bundle);
                    videoHandler.sendMessage(msg);
                }catch (Exception e){

                }
            }else if(StringUtils.isNotEmpty(action) && action.contains("com.ecat.video.ZEGOPLAYSTOP")){
                LogUtil.i(TAG,"接收到挂断广播===========ZEGO_PLAY_STOP");
                // Treated exactly like the ordinary hang-up broadcast: flag, free the main view,
                // report "3006", finishRescue.
                VideoSettingsManager.hasHangOn=true;
                LogUtil.i(TAG,"接收到挂断广播===========");
                try {
                    releaseTextureViewAndRemoteViewIndex(VideoSettingsManager.playStreamId);
                    rescueListener.onCallState("3006");
                    finishRescue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(StringUtils.isNotEmpty(action) && action.contains("com.ecat.video.ZEGOPUBLISHSTOP")){
                LogUtil.i(TAG,"接收到挂断广播===========ZEGO_PUBLISH_STOP");
                VideoSettingsManager.hasHangOn=true;
                try {
                    releaseTextureViewAndRemoteViewIndex(VideoSettingsManager.playStreamId);
                    rescueListener.onCallState("3006");
                    finishRescue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (StringUtils.isNotEmpty(action) && action.contains("com.synedex.video.thirdparty.request")) {
                // Picks the lowest free slot for the third-party stream; if all three slots are
                // taken, getFreeZegoRemoteViewIndex returns null and startPlayThiredStream does
                // nothing.
                startPlayThiredStream(VideoSettingsManager.thirdPartyPlayStreamID, getFreeZegoRemoteViewIndex());
            }

            else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The Wi-Fi state and network state branches only log; they do not change call
                // state.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("TAG", "wifiState:" + wifiState);
            }
            else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = (state == NetworkInfo.State.CONNECTED);
                    Log.e("TAG", "isConnected:" + isConnected);
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // 如果相等的话就说明网络状态发生了变化
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                if (null != networkInfo) {
                    int networkType = networkInfo.getType();

                    // A connection counts as up only when it is both CONNECTED and available;
                    // anything else is logged as a disconnect.
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                        if (networkType == ConnectivityManager.TYPE_WIFI) {
                            Log.i("TAG", getConnectionType(networkInfo.getType()) + "连上");
                        }
                        else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                            Log.i("TAG", getConnectionType(networkInfo.getType()) + "连上");
                        }
                    } else {
                        LogUtil.i("TAG", getConnectionType(networkInfo.getType()) + "断开");
                    }
                }
            }

        }

    };

    /**
     * Speaker on switches to MODE_NORMAL and sets STREAM_MUSIC to its current volume, so the level
     * is unchanged; speaker off switches to in-communication mode and raises the voice-call stream
     * to its maximum. Flag 0 shows no volume UI. Needs audioManager, which initVariables assigns.
     */
    private void setSpeakerPhoneOn(boolean isOn) {
        if (isOn) {
            audioManager.setSpeakerphoneOn(true);
            // 0 is AudioManager.MODE_NORMAL
            audioManager.setMode(0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
					audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
					0);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
					audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
					0);
        }
    }

    /**
     * Uploads the vehicle position and session id through SosCallParams. On failure it calls
     * itself again with no delay, so the hasHangOn check at the top is what ends the retries once
     * finishRescue has run.
     */
    private void uploadPositionInfo() {
        if(hasHangOn){
            return;
        }
        if(mUploatPositionDao==null){
            mUploatPositionDao=new SosCallParams();
        }
        mUploatPositionDao.setResultCallback(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                if(data!=null){
                    String result = data.toString();

                    // Set only when the server returns a non-null result.
                    hasUploadRescueInfo=true;
                    LogUtil.i(TAG, "BaseLiveActivity--【上传当前的位置】服务器返回的结果：" + result);
                    TextUtils.isEmpty(result);
                }
            }

            @Override
            public void onFailer(String errorCode, String errorMsgBean) {
                LogUtil.e(TAG,"错误码："+errorCode+",错误信息："+errorMsgBean);
                uploadPositionInfo();
            }
        }, null);
        // Registration data is read back from preferences under the same key used by
        // uploadRescueInfo and initVariables; if it is absent, or any terminal getter throws, the
        // remaining fields are sent as empty strings.
        RegisterMacBean deviceID = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        String mobile =  "";
        String cid =  "";
        String imei =  "";
        String terminalImei =  "";
        String terminalId =  "";
        String platformsTerminalId =  "";
        try {
            if(deviceID!=null){
                mobile = deviceID.getTerminal().getMobile();
                cid = deviceID.getTerminal().getCid() + "";
                imei = deviceID.getTerminal().getImei();
                terminalImei = deviceID.getTerminal().getImei();
                terminalId = deviceID.getTerminal().getTerminalId() + "";
                platformsTerminalId = deviceID.getTerminal().getPlatformsTerminalId();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Coordinates are copied from VideoSettingsManager at call time, so a later retry sends
        // the newest values.
        latitude = VideoSettingsManager.lat;
        longitude = VideoSettingsManager.lng;
        String collisionBean = VideoSettingsManager.rescueSessionId;
        LogUtil.e(TAG,"BaseLiveActivity里面uploadPosition  sosType="+sosType+"--lat == "+latitude+"--lon == "+longitude+"VideoSettingsManager.rescueSessionId="+VideoSettingsManager.rescueSessionId);
        mUploatPositionDao.uploadPosition(mobile, "20ddd", cid, imei, terminalImei, terminalId, latitude, longitude, sosType, platformsTerminalId, skillCode, collisionBean, "21");
    }
    /**
     * 上传救援信息
     */
    private boolean isSecondReq =false;
    /**
     * Sends the rescue request for sosType 2 at startVideo. Without stored registration data it
     * logs and returns before the request is sent.
     */
    private void uploadRescueInfo() {
        if(mRescueDao==null){
            mRescueDao=new SosRequestParams();
        }
        mRescueDao.setResultCallback(new ResultCallback() {

            @Override
            public void onFailer(String errorCode, String errorMsgBean) {
                LogUtil.e(TAG,"上传救援信息错误码："+errorCode+",错误信息："+errorMsgBean);
                if(!isSecondReq) {
                    isSecondReq = true;
                    uploadRescueInfo();
                }else {
                    isSecondReq = false;
                }

            }

            @Override
            public void onSuccess(Object data) {
                isSecondReq =false;
                String result = data.toString();
                if(!TextUtils.isEmpty(result)){
                    LogUtil.e(TAG,"上传救援信息："+ result);
                    // The response is parsed with fastjson into RescueReponse.
                    RescueReponse infoResult = JsonParsingUtils.jsonToObjectForFastJson(result, RescueReponse.class);//得到的String转换为RescueReponse类
                }
            }
        }, null);
        RegisterMacBean deviceID = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        String ad_sos_phone = "20ddd";
        String secret ="";
        String iccid = "";
        String curIp = "";
        String uuid = "";
        String platform_terminalId = "";
        String mobile = "";
        try {
             if (deviceID == null) {
                 LogUtil.e(TAG, "NewRegisterInfoBean为空");

                 return;
             }
            secret = deviceID.getTerminal().getCid() + "";
            iccid = deviceID.getTerminal().getIccid();
            curIp = deviceID.getTerminal().getCurIp();
            uuid = deviceID.getTerminal().getTerminalId() + "";
            platform_terminalId = deviceID.getTerminal().getPlatformsTerminalId() + "";
            mobile = deviceID.getTerminal().getMobile();

        } catch (Exception e) {
            e.printStackTrace();
        }

        latitude = VideoSettingsManager.lat;
        longitude = VideoSettingsManager.lng;
        LogUtil.e(TAG,"location  非空  ！！！！！！");
        // A missing iccid is only logged; the request is still sent with whatever value was read.
        if (StringUtils.isEmpty(iccid)) {
            LogUtil.i(TAG, "没有取到iccid");
        }
        String.valueOf(sosReqType);
        String  collisionBean = VideoSettingsManager.rescueSessionId;
        LogUtil.e(TAG,"上传救援信息  sosType="+sosType+" collisionBean=------------callno == "+collisionBean);
        mRescueDao.requestRescue(mobile, ad_sos_phone, secret, iccid, curIp, uuid,
                latitude, longitude, sosType,""
                , sosReqType, platform_terminalId, skillCode,collisionBean, 20);

    }

    /**
     * Scans the slot map values for the stream id. If the map is still null, because initVariables
     * has not run, the NullPointerException is caught and the result is false.
     */
    protected boolean isStreamExisted(String reqStreamID) {
        boolean ret = false;
        try {
            for (String value : mMapFreeViewIndex.values()) {
                if (value.equals(reqStreamID)) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Guards in order: stream already in a slot, null slot, no free ViewLive. The free-view check
     * applies to every sosType, and getFreeViewLive also makes that view visible.
     */
    protected void startPlay(String streamID, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {
        LogUtil.e(TAG,"startPlay===========streamID="+streamID);
        if(isStreamExisted(streamID)){
            return;
        }
        if (zegoRemoteViewIndex == null) {
            return;
        }
        ViewLive viewLive = getFreeViewLive();
        if (viewLive == null) {
            return;
        }
        // Only the video type (2) records the stream in the slot map and binds the view's
        // TextureView to the slot. Other types play with no remote view attached, so
        // isStreamExisted never blocks them.
        if (sosType == 2) {
            mMapFreeViewIndex.put(zegoRemoteViewIndex, streamID);
            viewLive.bindStream(zegoRemoteViewIndex.code, streamID);
            mZegoAVKit.setFrontCam(true);
            mZegoAVKit.setAppOrientation(0);
            mZegoAVKit.setRemoteViewMode(zegoRemoteViewIndex, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
            mZegoAVKit.setRemoteView(zegoRemoteViewIndex, viewLive.getTextureView());
        }
        mZegoAVKit.startPlayStream(streamID, zegoRemoteViewIndex);
    }

    /**
     * Unlike startPlay, this always records the slot and binds a view, and it turns the mic and
     * speaker on before playing, so the third-party leg has two-way audio as soon as it starts.
     */
    protected void startPlayThiredStream(String streamID, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {
        LogUtil.e(TAG,"startPlayThird===========streamID"+streamID);
        if(isStreamExisted(streamID)){
            return;
        }
        if (zegoRemoteViewIndex == null) {
            return;
        }
        ViewLive viewLive = getFreeViewLive();
        if (viewLive == null) {
            return;
        }
        mMapFreeViewIndex.put(zegoRemoteViewIndex, streamID);
        viewLive.bindStream(zegoRemoteViewIndex.code, streamID);
        mZegoAVKit.setRemoteViewMode(zegoRemoteViewIndex, ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
        mZegoAVKit.setRemoteView(zegoRemoteViewIndex, viewLive.getTextureView());
        mZegoAVKit.enableMic(true);
        mZegoAVKit.enableSpeaker(true);
        mZegoAVKit.startPlayStream(streamID, zegoRemoteViewIndex);
    }

    /**
     * Only clears the static playing flag, which onPlayStop uses to choose between its two error
     * messages.
     */
    public void clearCallState() {
        VideoSettingsManager.isPlaying = false;
    }

    public void onCallError() {
    }

    public void onCallQualityUpdate() {
    }

    public void stopPlayThirdStream() {
    }

    /**
     * Returns the first slot in insertion order (First, Second, Third, as built in initVariables)
     * whose value is "EMPTY_STREAM_ID", or null when all three are in use.
     */
    protected ZegoAVKitCommon.ZegoRemoteViewIndex getFreeZegoRemoteViewIndex() {
        ZegoAVKitCommon.ZegoRemoteViewIndex ret = null;
        for (ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex : mMapFreeViewIndex.keySet()) {
            String streamID = mMapFreeViewIndex.get(zegoRemoteViewIndex);
            if ("EMPTY_STREAM_ID".equals(streamID)) {
                ret = zegoRemoteViewIndex;
                break;
            }
        }
        return ret;
    }

    /**
     * Frees the view showing streamID and closes the gap. Each following occupied view passes its
     * engine output, tag and quality to the view before it, and the last view in that run is
     * released. The slot holding the stream is then reset to "EMPTY_STREAM_ID".
     */
    protected void releaseTextureViewAndRemoteViewIndex(String streamID) {

        int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {
            ViewLive vl = mListViewLive.get(i);
            if (vl.getStreamID().equals(streamID)) {
                // 对于后面的，整体向前移
                int j = i;
                // Example: list [A shows s1 with ordinal 0, B is the local preview with ordinal
                // 100, C is free]. Releasing s1 gives i=0: B is occupied, so the engine draws the
                // local view on A's TextureView and A takes B's tag. At j=1, C is free and the
                // loop stops, so B, at index 1, is released.
                for (; j < size - 1; j++) {
                    ViewLive vlNext = mListViewLive.get(j + 1);
                    if (vlNext.isFree()) {
                        break;
                    }
                    // 换TextureView
                    if(vlNext.getStreamOrdinal()==0||vlNext.getStreamOrdinal()==1||vlNext.getStreamOrdinal()==2){
                        if(mZegoAVKit!=null){
                            mZegoAVKit.setRemoteView(ZegoAVKitUtil.getZegoRemoteViewIndexByOrdinal(vlNext.getStreamOrdinal()), vl.getTextureView());
                        }
                    }else if(vlNext.getStreamOrdinal()==100){
                        if(mZegoAVKit!=null){
                            mZegoAVKit.setLocalView(vl.getTextureView());
                        }
                    }
                    vl.setLiveTag(vlNext.getLiveTag());
                    vl.setLiveQuality(vlNext.getLiveQuality());
                    vl = vlNext;
                }
                // 释放移位后的最后一个画面
                ViewLive last = mListViewLive.get(j);
                last.release();
                break;
            }
        }

        if (mMapFreeViewIndex != null) {
            for (ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex : mMapFreeViewIndex.keySet()) {
                // Only the first slot holding the stream is cleared. Clearing it lets a later
                // startPlay for the same id pass the isStreamExisted check, which the replay in
                // onPlayStop relies on.
                if (mMapFreeViewIndex.get(zegoRemoteViewIndex).equals(streamID)) {
                    mMapFreeViewIndex.put(zegoRemoteViewIndex, "EMPTY_STREAM_ID");
                    break;
                }
            }
        }
    }

    /**
     * Returns the first free view in list order and makes it visible as a side effect, or null
     * when every view is bound.
     */
    protected ViewLive getFreeViewLive() {
        ViewLive ret = null;
        int size = mListViewLive.size();

        for (int i = 0; i < size; i++) {
            ViewLive vl = mListViewLive.get(i);
            if (vl.isFree()) {
                ret = vl;
                vl.setVisibility(View.VISIBLE);
                break;
            }
        }

        return ret;
    }

    /**
     * The receiver is registered first, and the session web socket is taken from
     * VideoSettingsManager before initVariables logs in, because the login and publish callbacks
     * send status through it.
     */
    public void startVideo() {
        registerReceiver();
        VideoSettingsManager.getInstance();
        mSessionWebSocket = VideoSettingsManager.sessionWebSocket;
        initVariables();
        if (sosType == 2) {
            uploadRescueInfo();
        } else {
            // Non-video types get the engine's built-in speaker turned on at the start.
            mZegoAVKit.setBuiltInSpeakerOn(true);
        }
    }

    /**
     * Resets the per-call flags, fetches the shared engine and publish stream id, and rebuilds the
     * three remote slots as empty. The callbacks are installed before the login call so the login
     * result has a receiver. The four handlers are bound to the calling thread's Looper, so this
     * must run on a thread that has one.
     */
    protected void initVariables(){
        LogUtil.e(TAG,"救援initVariables=========================================");
        VideoSettingsManager.hasHangOn =false;
        VideoSettingsManager.checkClient = false;
        mHaveLoginedChannel = false;
        isVideoSucc=false;
        firstPlayVideo = true;
        firstPlay = true;
        // When registration data is stored, it is also pushed into VideoSettingsManager for later
        // use.
        RegisterMacBean registerInfoObject = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        if (registerInfoObject != null) {
            VideoSettingsManager.setNewRegisterInfoBean(registerInfoObject);
        }
        mZegoAVKit = VideoSettingsManager.getInstance().getZegoAVKit();
        VideoSettingsManager.publishStreamId = VideoSettingsManager.getInstance().getPublishStreamId();

        mMapFreeViewIndex = new LinkedHashMap<ZegoAVKitCommon.ZegoRemoteViewIndex, String>();
        mMapFreeViewIndex.put(ZegoAVKitCommon.ZegoRemoteViewIndex.First, "EMPTY_STREAM_ID");
        mMapFreeViewIndex.put(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, "EMPTY_STREAM_ID");
        mMapFreeViewIndex.put(ZegoAVKitCommon.ZegoRemoteViewIndex.Third, "EMPTY_STREAM_ID");
        initCallback();//即构回调

        loginChannel( VideoSettingsManager.userId, "Android-" + VideoSettingsManager.userId ,VideoSettingsManager.channelId);
        timeDelayHandler  = new Handler(Looper.myLooper());
        rePublishHandler  = new Handler(Looper.myLooper());
        connectHandler  = new Handler(Looper.myLooper());
        heartBeatHandler  = new Handler(Looper.myLooper());
        LogUtil.e(TAG,"loginChannel==================");
        if(audioManager==null){
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if(sosType==11){
            skillCode="FatigueAccompany";
        }
    }

    private VideoWebSocketClient mSessionWebSocket ;
    /**
     * Installs the listener that drives the whole call: login success leads to publish, publish
     * success leads to play or join, and the stop callbacks handle the retries. finishRescue later
     * sets it back to null.
     */
    protected void initCallback() {
        mZegoAVKit.setZegoLiveCallback(new ZegoLiveCallback() {
            @Override
            public void onCaptureVideoSize(int maxCaptureResolution, int maxHDResolution) {
            }

            /**
             * 登录频道回调
             *
             * @param channel 登录频道名字
             * @param errCode 错误码，0表示成功
             */
            @Override
            public void onLoginChannel(String channel, int errCode) {
                LogUtil.e(TAG,"onLoginChannel --- channel："+channel+",retCode:"+errCode);
                if(VideoSettingsManager.hasHangOn){
                    return;
                }
                if (errCode == 0) {
                    LogUtil.e(TAG,"onLoginChannel SUCC=======");
                    // mHaveLoginedChannel makes publishing start only on the first successful
                    // login; later logins to the two-party or third-party channel are only logged.
                    if (!mHaveLoginedChannel) {
                        mHaveLoginedChannel = true;
                        startPublish();
                    } else {
                        LogUtil.i(TAG, "已登录房间，不需要再次登录=======");
                    }
                } else {
                    LogUtil.e(TAG,"onLoginChannel FAILED=====");
                }
            }

            /**
             * 推流质量回调
             */
            @Override
            public void onPublishQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality quality) {
                LogUtil.e(TAG,"onPublishQualityUpdate======== streamID:" + streamID + ",quality=" + quality.quality + ",videoFPS =" + quality.videoFPS + ",videoBitrate=" + quality.videoBitrate+" poorQualityCount= "+poorQualityCount+" audioBitrate="+quality.audioBitrate+" pktLostRate = "+quality.pktLostRate+" rtt ="+quality.rtt);
            }

            /**
             * 推流停止回调，本流非挂断停止时延时重推
             */
            @Override
            public void onPublishStop(int errCode, String streamID, String profileData) {
                long currentTime = TimeUtil.getCurMillis();
                LogUtil.e(TAG,"onPublishStop --- retCode："+errCode+",streamID:"+streamID+",liveChannel:"+profileData+" currentTime ="+currentTime);
                // Error code 1 returns before any other check, so such a stop triggers neither the
                // clock warning nor a republish.
                if(errCode==1){
                    return;
                }
                // 系统时间早于该时间点则认为时间不正确
                Long januaryTime = Long.valueOf("1514534000000");
                // The first stop seen with the device clock below this threshold is reported by
                // speech and toast and ends the call; hasNoticeWrongTime keeps the warning to
                // once.
                if(TimeUtil.getCurMillis()<januaryTime&&hasNoticeWrongTime==false){
                    hasNoticeWrongTime =true;
                    EcarRescueUtils.ttsAndToast(context, context.getString(R.string.time_incorrect),true);
                    closeVideo();
                    return;
                }
                if(VideoSettingsManager.hasHangOn){
                    return;
                }
                // Stops of other streams are ignored; only the stream this object publishes is
                // republished.
                if (!VideoSettingsManager.publishStreamId.equals(streamID)) {
                    // 非本流
                    return;
                }
                if (publishStopCount > 0) {
                    // Status "1002" is sent to the seat only if publishing succeeded at some point
                    // in this call; a republish is then scheduled 10 seconds later through
                    // rePublishRunnable.
                    if(hasPublishSucc){
                        mSessionWebSocket.sendVideoStatus(VideoSettingsManager.seatName, "1002");
                    }
                    LogUtil.e(TAG,"RescueLiveActivity republish");
                    ++publishStopCount;
                    rePublishHandler.postDelayed(rePublishRunnable, 10000);
                }
            }

            /**
             * 推流成功回调
             */
            @Override
            public void onPublishSucc(String streamID, String profileData, HashMap<String, Object> info) {
                // Set before the hang-up check, so a later onPublishStop can still report "1002"
                // even if this success arrived during teardown.
                hasPublishSucc =true;
                LogUtil.e(TAG,"onPublishSucc --- streamID："+streamID+",liveChannel:"+profileData);
                if(VideoSettingsManager.hasHangOn){
                    LogUtil.e(TAG,"已点击挂断按钮，终止视频流程");
                    return;
                }
                mSessionWebSocket.sendVideoStatus(VideoSettingsManager.seatName,"1003");
                // With checkClient set, the remote side's stream id is known: this side sends its
                // own publish stream id and plays the remote stream in the First slot. Otherwise
                // it sends a join request and waits for the play broadcast.
                if(VideoSettingsManager.checkClient){
                    mSessionWebSocket.sendReceiveStreamId(form, VideoSettingsManager.publishStreamId, 0, false);
                    startPlay(VideoSettingsManager.playStreamId, ZegoAVKitCommon.ZegoRemoteViewIndex.First);
                }else {
                    mSessionWebSocket.sendJoinClient(form, "100", 0, false, sosType);
                }
                heartBeatHandler.postDelayed(videoRunnable, 1000*3);
            }

            /**
             * 拉流停止回调
             */
            @Override
            public void onPlayStop(int errCode, String streamID, String profileData) {
                if(VideoSettingsManager.hasHangOn){
                    LogUtil.e(TAG,"已点击挂断按钮，终止视频流程");
                    return;
                }
                hasPlaySucc =false;
                LogUtil.i(TAG,"onPlayStop========" + "retCode=" + errCode + " streamId=" + streamID + " liveChannel=" + profileData);
                mSessionWebSocket.sendVideoStatus(VideoSettingsManager.seatName,"1001");
                // Stop of the main stream: its view is freed and it is replayed in the First slot.
                // replayTime starts at 1 and is reset by onPlaySucc, so five stops in a row (2
                // through 6) replay, the fifth also switches to audio-only play, and the sixth (7)
                // closes the call.
                if (StringUtils.isNotEmpty(VideoSettingsManager.playStreamId)&& streamID.equals(VideoSettingsManager.playStreamId)) {
                    LogUtil.i(TAG,"重播车机流streamId="+streamID);
                    releaseTextureViewAndRemoteViewIndex( VideoSettingsManager.playStreamId);
                    replayTime++;
                    if(replayTime>=6){
                        if(replayTime==6){
                            LogUtil.e(TAG,"网络质量变差，正在尝试播放语音");
                            // profileData is parsed as an integer for this call.
                            mZegoAVKit.activateAudioPlayStream(Integer.valueOf(profileData),true);
                        }
                        else {
                            LogUtil.e(TAG,"已点击挂断按钮，终止视频流程");
                            closeVideo();
                            return;
                        }
                    }

                    startPlay(VideoSettingsManager.playStreamId, ZegoAVKitCommon.ZegoRemoteViewIndex.First);
                }else if (StringUtils.isNotEmpty(VideoSettingsManager.thirdPartyPlayStreamID)&& streamID.equals(VideoSettingsManager.thirdPartyPlayStreamID)) {
                    LogUtil.i(TAG,"重播三方流streamId="+streamID);
                    releaseTextureViewAndRemoteViewIndex( VideoSettingsManager.thirdPartyPlayStreamID);
                    // A stopped third-party stream is replayed in whichever slot is free after its
                    // own slot has been released.
                    startPlayThiredStream(VideoSettingsManager.thirdPartyPlayStreamID, getFreeZegoRemoteViewIndex());

                }else {
                    // A stop of any other stream ends the call; the message depends on whether a
                    // stream had been playing (service ended) or not (network unusable).
                    EcarRescueUtils.ttsAndToast(context,(VideoSettingsManager.isPlaying )?context.getString(R.string.service_out):context.getString(R.string.network_unuseable),true);
                    closeVideo();
                }

            }

            /**
             * 拉流成功回调
             */
            @Override
            public void onPlaySucc(String streamID, String profileData) {
                if(VideoSettingsManager.hasHangOn){
                    LogUtil.e(TAG,"已点击挂断按钮，终止视频流程");
                    return;
                }
                // A successful play resets the replay counter, so only consecutive failures count
                // toward the limit.
                replayTime=1;
                hasPlaySucc=true;
                VideoSettingsManager.isPlaying = true;
                mSessionWebSocket.sendVideoStatus(VideoSettingsManager.seatName,"1000");
                LogUtil.e(TAG,"onPlaySucc --- streamID："+streamID+",liveChannel:"+profileData);
                // Speaker and mic come on only now, because publishing started with the mic off.
                mZegoAVKit.enableSpeaker(true);
                mZegoAVKit.enableMic(true);
                if (firstPlay) {
                    firstPlay = false;
                    rescueListener.onCallState("1000");
                }
            }

            /**
             * 视频宽高通知回调
             *
             * @param streamid 流名
             * @param width 宽
             * @param height 高
             */
            @Override
            public void onVideoSizeChanged(String streamid, int width, int height) {
                if(VideoSettingsManager.hasHangOn){
                    LogUtil.e(TAG,"已点击挂断按钮，终止视频流程");
                    return;
                }
                VideoSettingsManager.isPlaying = true;
                LogUtil.e(TAG,"onVideoSizeChanged======== streamID:" + streamid + ",width=" + width
                        + ",height=" + height);
                if (firstPlayVideo) {
                    firstPlayVideo = false;
                }
            }

            @Override
            public AuxData onAuxCallback(int i) {
                return null;
            }

            @Override
            public void onTakeLocalViewSnapshot(Bitmap bitmap) {

            }

            @Override
            public void onTakeRemoteViewSnapshot(Bitmap bitmap, ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex) {

            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoAVKitCommon.StreamQuality quality) {
                LogUtil.e(TAG,"onPlayQualityUpdate======== streamID:" + streamID + ",quality=" + quality.quality + ",videoFPS =" + quality.videoFPS + ",videoBitrate=" + quality.videoBitrate+" poorQualityCount= "+poorQualityCount+" audioBitrate="+quality.audioBitrate+" pktLostRate = "+quality.pktLostRate+" rtt ="+quality.rtt);
            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

            }
        });

        mZegoAVKit.setZegoLiveEventCallback(new ZegoLiveEventCallback() {
            @Override
            public void onLiveEvent(int eventID, HashMap<String, String> info) {
                LogUtil.e(TAG,info.toString());

            }
        });
    }

    /**
     * Heartbeat loop: sends "1" every 3 seconds, started by onPublishSucc, and runs until
     * finishRescue removes it from heartBeatHandler.
     */
    Runnable videoRunnable = new Runnable() {
        @Override
        public void run() {
            mSessionWebSocket.sendHeartBeat("1");
            heartBeatHandler.postDelayed(videoRunnable, 1000*3);
        }
    };
    /**
     * Reconnect loop: every 5 seconds it adds 5 to reConnectAttmptTime and calls ensureConnected
     * while the total is under 40, so the runs at 5, 10, … 35 make seven attempts and the run at
     * 40 stops. It also stops as soon as isDial is false, which stopAllStreamAndLogout sets.
     */
    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
                if(!VideoSettingsManager.isDial){
                    LogUtil.e(TAG,"已经退出视频界面，不重连");
                    return;
                }
                reConnectAttmptTime+=5;
                LogUtil.e(TAG,"reConnectAttempTime="+reConnectAttmptTime);
                if(reConnectAttmptTime!=40&&reConnectAttmptTime<40) {
                    mSessionWebSocket.ensureConnected();
                    connectHandler.postDelayed(reconnectRunnable, 5 * 1000);
                }
        }
    };
    Runnable timeDelayRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };
    Runnable rePublishRunnable = new Runnable() {
        @Override
        public void run() {
            startPublish();
        }
    };
    /**
     * Called from onLoginChannel on the first login and from rePublishRunnable after a stop. The
     * mic follows mEnableMic and publishing uses the stream id held in VideoSettingsManager.
     */
    protected void startPublish() {

        // Audio-only types switch the camera off before publishing.
        if(sosType==3||sosType == 11||sosType == 15){
            mZegoAVKit.setFrontCam(false);
            mZegoAVKit.enableCamera(false);
        }else if(sosType == 2){
            // For video, any view still bound to the publish stream is released first, so a
            // republish does not take a second view. If no view is free, publishing is skipped
            // altogether.
            releaseTextureViewAndRemoteViewIndex(VideoSettingsManager.publishStreamId);
            ViewLive viewLive = getFreeViewLive();
            if(viewLive==null){
                return;
            }
            // Ordinal 100 marks this view as the local preview, which
            // releaseTextureViewAndRemoteViewIndex relies on when it moves views.
            viewLive.bindStream(100,VideoSettingsManager.publishStreamId);
            mZegoAVKit.setLocalView(viewLive.getTextureView());
            mZegoAVKit.setLocalViewMode(ZegoAVKitCommon.ZegoVideoViewMode.ScaleAspectFill);
            mZegoAVKit.startPreview();
            mZegoAVKit.setFrontCam(true);
            mZegoAVKit.enableCamera(true);
        }

        LogUtil.i(TAG,"startPublish============");
        mPublishTitle = "MVideo";
        LogUtil.i(TAG,"startPublish============publishStreamId="+VideoSettingsManager.publishStreamId);
        ZegoAVKit.setAudioDeviceMode(2);

        ZegoAvConfig zegoAvConfig = VideoSettingsManager.getInstance().getZegoAvConfig();
        VideoSettingsManager.getInstance().setZegoConfig(zegoAvConfig);
        mZegoAVKit.setAppOrientation(0);
        mZegoAVKit.enableTorch(false);

        mZegoAVKit.enableMic(mEnableMic);
        mZegoAVKit.startPublish(VideoSettingsManager.publishStreamId, mPublishTitle);

    }
    /**
     * Runs at most once per call: the static hasHangOn is checked and then set, which also makes
     * the engine callbacks ignore the stops this teardown causes. An exception in any step skips
     * the rest of that try block and is only printed.
     */
    public void closeVideo(){
        LogUtil.e(TAG,"---[closeVideo]: start ");
        if(VideoSettingsManager.hasHangOn){
            return;
        }
        // 结束配置
        VideoSettingsManager.hasHangOn =true;
        if (isVideoSucc) {
            try {
                mSessionWebSocket.removeClient();
                stopAllStreamAndLogout();
                releaseTextureViewAndRemoteViewIndex( VideoSettingsManager.playStreamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            try {
                mSessionWebSocket.removeClient();
                stopAllStreamAndLogout();
                releaseTextureViewAndRemoteViewIndex(VideoSettingsManager.playStreamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.e(TAG,"---[closeVideo]: end ");
    }
    /**
     * Clearing isDial first also halts the socket reconnect loop. The main stream and publishing
     * are stopped, but the channel logout is done in finishRescue.
     */
    protected void stopAllStreamAndLogout() {
        VideoSettingsManager.isDial =false;
        stopPlay(VideoSettingsManager.playStreamId);
        stopPublish( );

    }

    /**
     * Always detaches the First slot's view, whatever slot the stream was in.
     */
    public void stopPlay(String streamID) {

        if (mZegoAVKit != null) {
            mZegoAVKit.stopPlayStream(streamID);
            mZegoAVKit.setRemoteView(ZegoAVKitCommon.ZegoRemoteViewIndex.First,null);
        }
    }
    /**
     * Stops the stream only if a slot holds it, and detaches that slot's view; it does nothing
     * when the id is in no slot.
     */
    protected void stopVideoPlay(String streamID) {
        for (ZegoAVKitCommon.ZegoRemoteViewIndex zegoRemoteViewIndex : mMapFreeViewIndex.keySet()) {
            if (mMapFreeViewIndex.get(zegoRemoteViewIndex).equals(streamID)) {
                mZegoAVKit.stopPlayStream(streamID);
                mZegoAVKit.setRemoteView(zegoRemoteViewIndex,null);
                break;
            }
        }
    }
    protected void stopPublish() {
        if (mZegoAVKit != null) {
            LogUtil.e(TAG,"mZegoAVKit.");
            mZegoAVKit.stopPreview();
            mZegoAVKit.stopPublish();
            mZegoAVKit.setLocalView(null);
        }
    }
    @Override
    public void setOnCallListener(RescueListener rescueListener) {
        this.rescueListener = rescueListener;
    }

    @Override
    public void startRescue(LinkedList<ViewLive> list) {
        mListViewLive = list;
        startVideo();

    }

    /**
     * Full teardown. closeVideo runs first while the engine is still set, then the channel is
     * left, the callback is removed and the engine reference is cleared, which turns every setter
     * below into a no-op. Pending runnables are removed and the receiver is unregistered.
     */
    @Override
    public void finishRescue() {
        mHaveLoginedChannel = false;
        closeVideo();
        if(mZegoAVKit != null){
            LogUtil.e(TAG,"mZegoAVKit.setZegoLiveCallback(null)");
            mZegoAVKit.logoutChannel();
            mZegoAVKit.setZegoLiveCallback(null);
            mZegoAVKit=null;
        }
        if(timeDelayHandler!=null){
            timeDelayHandler.removeCallbacks(timeDelayRunnable);
        }
        if(rePublishHandler!=null){
            rePublishHandler.removeCallbacks(rePublishRunnable);
        }

        if(heartBeatHandler!=null){
            heartBeatHandler.removeCallbacks(videoRunnable);
        }
        if(connectHandler!=null){
            connectHandler.removeCallbacks(reconnectRunnable);
        }

        if(stateReceiver!=null){
            try {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // caught and the field stays set in that case.
                context.unregisterReceiver(stateReceiver);
                stateReceiver=null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Also stops uploadPositionInfo from issuing further requests.
        hasHangOn =true;
        clearCallState();
    }

    @Override
    public void enableSpeaker(boolean mIsChecked) {
        if(mZegoAVKit != null){
            mZegoAVKit.enableSpeaker(mIsChecked);
        }
    }

    @Override
    public void enableCamera(boolean isClickable) {
        if(mZegoAVKit != null){
            mZegoAVKit.enableCamera(isClickable);
        }

    }

    @Override
    public void setBuiltInSpeaker(boolean mIsChecked) {
        if(mZegoAVKit != null){
            setSpeakerPhoneOn(mIsChecked);
        }
    }

    @Override
    public void enableTorch(boolean cameraOpen) {
        if(mZegoAVKit != null){
            mZegoAVKit.enableTorch(cameraOpen);
        }
    }

    @Override
    public void enableMic(boolean isClickable) {
        if(mZegoAVKit != null){
            mZegoAVKit.enableMic(isClickable);
        }
    }

    @Override
    public void setFrontCam(boolean mIsChecked) {
        if(mZegoAVKit != null){
            mZegoAVKit.setFrontCam(mIsChecked);
        }
    }
    /**
     * Counts consecutive stops of the main play stream; onPlayStop increments it and onPlaySucc
     * resets it to 1.
     */
    private Integer replayTime =1;
    private boolean hasNoticeWrongTime =false;
    /**
     * Together with isFirstSocketReConnect, this makes only the first socket error start a
     * reconnect cycle and lets a later connect broadcast cancel it.
     */
    private boolean isFirstSocketConnectError =true;
    private boolean isFirstSocketReConnect =false;
    /**
     * Seconds spent on reconnecting, in steps of 5; reconnectRunnable stops once it reaches 40.
     */
    public int reConnectAttmptTime=0;
    private Context context;
    protected ZegoAVKit mZegoAVKit;
    /**
     * Default Handler that does nothing with its messages; the constructor replaces it, and the
     * receiver sends rescue-step message 2008 to whichever handler is set.
     */
    Handler videoHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
}
