/*
 * Runs a rescue call screen from dialing to hang-up. onCreate reads the call parameters from the
 * launching intent, builds the views, starts a 90-second wait countdown and a queue tone, then
 * init creates the call manager through MachineCallFactory, uploads the position with
 * getRescueResult and starts the rescue with the list of ViewLive panes. When the call listener
 * reports "1000", or videoHandler receives message 5, the countdown is removed, and the shared
 * counter curse is reset to 0 so that timeRunnable counts call time upward once a second.
 * onDestroy clears the handler queues and stores the "lastdial" time, which checkDialTime reads on
 * the next call to keep dials at least 5 seconds apart, then destroys the call manager. Remote
 * streams are tracked in mMapFreeViewIndex, which maps each of three remote view indexes to a
 * stream ID or to the "EMPTY_STREAM_ID" marker.
 */
package com.synedex.ecarvideocall.call.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.player.AudioPlayer;
import com.synedex.ecarvideocall.call.player.PlaybackCallback;
import com.synedex.ecarvideocall.call.constants.Constants;
import com.synedex.ecarvideocall.call.data.remote.DataRequest;
import com.synedex.ecarvideocall.call.data.remote.ResultCallback;
import com.synedex.ecarvideocall.call.data.request.device.SosRequestParams;
import com.synedex.ecarvideocall.call.handlecall.EcarRescueApi;
import com.synedex.ecarvideocall.call.handlecall.MachineCallFactory;
import com.synedex.ecarvideocall.call.handlecall.RescueListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.EcarRescueUtils;
import com.synedex.ecarvideocall.call.utils.JsonParsingUtils;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.synedex.ecarvideocall.call.utils.PreferenceUtils;
import com.synedex.ecarvideocall.call.utils.SystemTools;
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;
import com.synedex.ecarvideocall.call.websocket.VideoWebSocketClient;
import com.synedex.ecarvideocall.call.websocket.bean.RescueReponse;
import com.synedex.ecarvideocall.call.widgets.ViewLive;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zego.zegoavkit2.ZegoAVKit;
import com.zego.zegoavkit2.ZegoAVKitCommon;
import com.zego.zegoavkit2.entity.ZegoUser;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * 救援通话界面
 */
public class RescueLiveActivity extends BaseVideoActivity {
    /**
     * Replaced in checkAndInitCallParam by the "ECARCALL_FORM" intent extra, which is null when
     * the extra is absent, and then passed to MachineCallFactory.
     */
    public String form="videoLifeRescue";
    /**
     * Replaced by the "ECARCALL_SOS_TYPE" extra, or 0 when it is missing. It selects skillCode,
     * the wiring of the two control buttons and which layout appears once the call is answered.
     */
    private int requestType = 2;
    private SosRequestParams mRescueDao;
    /**
     * Fallback coordinates only. getRescueResult overwrites both fields from VideoSettingsManager
     * before it submits.
     */
    private String latitude =  "22.543471";
    private String longitude = "113.941133";

    private TextView mTvSubMsg;
    private VideoWebSocketClient mSessionWebSocket;
    private DataRequest mWebSockeConfig;
    private String TAG = "SessionWebSocket";
    public static final String sourceApp = "Assistant";
    public static final String dev = "1";
    public static final String style = "2";
    /**
     * Static, so every instance shares it. It is set from the "ECARCALL_SOS_REQTYPE" extra and
     * sent both to the call factory and to the rescue submit.
     */
    public static String sosReqType = "0";
    public static String thirdPartyPlayStreamID = "";
    /**
     * When true, onCreate opens the session websocket and onDestroy closes it, so the two stay
     * paired within one activity lifetime.
     */
    public static boolean isDirect;
    private Activity activity;
    /** UI相关 */
    private FrameLayout flMainContent;
    private BottomSheetBehavior mBehavior;
    private ViewLive vlBigView;
    private ViewLive vlSmallView1;
    private LinearLayout llOpenMember;
    /**
     * Filled in initViews with the big view first, then small views 1 and 2 when they exist.
     * getFreeViewLive and releaseTextureViewAndRemoteViewIndex both walk the panes in this order.
     */
    private LinkedList<ViewLive> mListViewLive = new LinkedList<>();/** 存放全部ViewLive,左侧小的ViewLive在左，右侧大的ViewLive在后面 */
    /**
     * Each tag in this list is replayed and republished by replayAndRepublish.
     */
    private List<String> mListLiveViewTag = new ArrayList<>();/** mListLiveViewLoginChannalTag用来存放登录channel成功之后的ViewLive */
    /**
     * Replaced with a fresh snapshot of every pane's live tag each time the phone rings.
     */
    private List<String> mListLiveViewTagForCallComing = new ArrayList<>();/** mListLiveViewTagForCallComing用来存放来电话之后的ViewLive */

    protected String mChannel;
    private LinkedList<String> mListLog = new LinkedList<>();

    protected ZegoAVKit mZegoAVKit;

    private Map<String, Boolean> mMapReplayStreamID = new HashMap<>();
    /**
     * Null until initVariables runs, which happens through loginAndPlay and startVideo. The
     * methods below that read it depend on that call having happened.
     */
    private LinkedHashMap<ZegoAVKitCommon.ZegoRemoteViewIndex, String> mMapFreeViewIndex;

    private DisplayManager.DisplayListener mDisplayListener;

    /*** 用户属性*/
    private boolean mEnableCamera = true;/*** 当前摄像头是否可用 开关摄像头功能使用*/
    private boolean mEnableFrontCam = true;/*** 切换摄像头是否为前置摄像头 切换摄像头功能使用*/
    private boolean mEnableMic = true;/*** 是否开启麦克风 开关麦克风功能使用*/
    private boolean mEnableTorch = false;/*** 是否开启闪光灯 开关闪光灯功能使用*/
    private int mSelectedBeauty = 0;/*** 美颜*/
    private int mSelectedFilter = 0;/*** 滤镜*/
    protected boolean mHaveLoginedChannel = false;

    private boolean mHostHasBeenCalled = false;
    private PhoneStateListener mPhoneStateListener;

    protected String mPublishTitle;

    /**
     * Only read by rePublishRunnable, which shows it in a toast.
     */
    private int publishStopCount = 1;
    private PercentRelativeLayout videoBackgroundRL;
    /** 底线布局 */
    private ImageButton ibWaitCloseIBtn;//结束视频按钮
    private TextView ibWaitCloseTV;//结束
    private TextView tvTime;//时间
    private PercentLinearLayout silentLayout;
    private ImageButton ibSilentIBtn;//静音
    private TextView ibsilentTV;
    private ImageButton toggleCameraIBtn;//切换摄像头
    private PercentLinearLayout toggleCameraLayout;

    private PercentLinearLayout handsFreeLayout;
    private TextView handsFreeTV;
    private ImageButton handsFreeIBtn;//免提

    private ImageView audioPhotoIV;//音频影像标志
    private ImageView ivAudioIcon;//音频影像标志
    private TextView tvHandsFree;

    /**
     * Shared by two meanings: for life rescue it tracks the torch button, and for the other types
     * it tracks microphone mute.
     */
    private boolean isSilent = false;//是否静音 false代表未静音   true 代表已静音
    /**
     * Starts true to match setBuiltInSpeaker(true) in initCallParam, so the first tap turns the
     * speaker off.
     */
    private boolean isHandsFreeIBtn = true;//是否是免提 false代表未免提   true 代表已免提

    /** 视频相关 */
    private ZegoAVKitCommon.ZegoCameraCaptureRotation mZegoCameraCaptureRotation = ZegoAVKitCommon.ZegoCameraCaptureRotation.Rotate_0;

    /**
     * Set when the network drops. init returns early when it is set, and so does onPause.
     */
    private boolean hasHangOn = false;//是否挂了电话标记

    private boolean hasStopAudio = false;


    private boolean isAudio = false;
    private boolean isVideo = false;

    private boolean videoVisible = false;

    private boolean isError = false;
    private boolean isFrontCam = true;//是否是前置摄像头
    private boolean isLoudSpeaker = true;//false为静音状态   true为免提

    /**
     * Allows exactly one automatic retry of the rescue upload.
     */
    private boolean isSecondReq = false;
    private boolean isVideoSucc = false;
    /** 救援结果请求方法*/
    private void getRescueResult() {
        if(null == mRescueDao){
            mRescueDao = new SosRequestParams();
        }
        mRescueDao.request(new ResultCallback() {
            @Override
            public void onFailer(String errorCode, String errorMesg) {
                LogUtil.e("RescueLiveActivity上传","错误码：" + errorCode + ",错误信息：" + errorMesg);
                // First failure: the flag goes false→true and the recursive call registers the
                // callback again and resubmits. Second failure: the flag goes back to false and no
                // further retry happens. A success also resets the flag, so a later upload again
                // gets one retry.
                if(false == isSecondReq){
                    isSecondReq = true;
                    getRescueResult();
                }else {
                    isSecondReq = false;
                }
            }

            @Override
            public void onSuccess(Object result) {
                isSecondReq = false;
                String resultStr = result.toString();
                LogUtil.e("RescueLiveActivity上传","RescueLiveActivity--【上传当前的位置】服务器返回的结果：" + resultStr);
                if(!TextUtils.isEmpty(resultStr)){
                    LogUtil.e("RescueLiveActivity上传","一键通救援返回的结果：" + resultStr);
                    RescueReponse rescueResponse = JsonParsingUtils.jsonToObjectForFastJson(resultStr, RescueReponse.class);
                }
            }
        }, null);
        String mobile = "";
        String registerId = "20ddd";

        // A null result means nothing is stored under this key, which sends the method to the
        // early return below.
        RegisterMacBean newRegisterInfoBean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        String cid = "";
        String imei = "";
        String terminalId = "";
        String platformsTerminalId = "";
        // An exception from the getTerminal() chain is caught and logged, and submit still runs.
        // Fields already read keep their values and the rest stay "".
        try{
            if(newRegisterInfoBean == null){
                LogUtil.e(TAG, "NewRegisterInfoBean为空");
                return ;
            }
            // Concatenating with "" turns the value into text, and a null value becomes the text
            // "null". imei and mobile are assigned directly, so they may stay null.
            cid = "" + newRegisterInfoBean.getTerminal().getCid();//车机唯一标识，也就是Mac地址或者IMEI号
            imei = newRegisterInfoBean.getTerminal().getImei();//车机唯一标识，也就是Mac地址或者IMEI号
            terminalId = "" + newRegisterInfoBean.getTerminal().getTerminalId();
            platformsTerminalId = "" + newRegisterInfoBean.getTerminal().getPlatformsTerminalId();
            mobile = newRegisterInfoBean.getTerminal().getMobile();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Taken fresh on every call, so a retry uploads the newest position.
        latitude = VideoSettingsManager.lat;
        longitude = VideoSettingsManager.lng;


        LogUtil.e("RescueLiveActivity上传","RescueLiveActivity--【上传当前的位置】：--"+"lat == "+latitude+"--lng == "+longitude+"" +
                "VideoSettingsManager.rescueSessionId="+VideoSettingsManager.rescueSessionId);
        // submit runs after request has registered the callback, so the server answer arrives
        // through onSuccess or onFailer above.
        mRescueDao.submit(mobile, registerId, cid, "", imei, terminalId, latitude, longitude, requestType,"",RescueLiveActivity.sosReqType,
                platformsTerminalId,skillCode, VideoSettingsManager.rescueSessionId,3);
    }

    /**
     * Defaults to "LifeRescue". initViews reassigns it from requestType, and an unmatched type
     * keeps the current value.
     */
    private String skillCode = "LifeRescue";
    /** 处理会话消息 */
    Handler videoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                // Stops the wait countdown without starting call-time counting.
                case 2:
                    if(timeCountHandler != null){
                        timeCountHandler.removeCallbacks(timeCountRunnable);//关闭计时
                    }
                    break;

                case 2008:
                    bundle = msg.getData();
                    String typeText = bundle.getString("typeText");
                    String content = bundle.getString("content");
                    break;
                // Besides finishing, this sets isError. onDestroy then raises
                // VideoSettingsManager.isError, and for life rescue onPause sends the
                // "CALL_BACK_REQUEST" broadcast. Both flags are set before onPause runs, because
                // finish only schedules the teardown.
                case 2011://网络断开
                    LogUtil.i(TAG, "网络断开，退出视频===========");
                    finish();
                    Toast.makeText(VideoSettingsManager.getInstance().getContext(), getString(R.string.network_disconnect), Toast.LENGTH_LONG).show();
                    hasHangOn = true;
                    isError = true;
                    break;
                case 2005:
                    Toast.makeText(VideoSettingsManager.getInstance().getContext(), "手机在线，正在连接", Toast.LENGTH_SHORT).show();
                    break;
                // Does the same work as the listener's "1000" case, except that the queue tone is
                // not stopped here.
                case 5://座席已经应答事件
                    // Reusing curse as the elapsed-seconds counter makes timeRunnable start from
                    // 00:00:01.
                    curse = 0;
                    if(timeCountHandler!= null){
                        timeCountHandler.removeCallbacks(timeCountRunnable);//座席已经应答，关闭计时
                    }
                    if(requestType == EcarRescueUtils.EcarCallSosType.REQUEST_ROAD_RESCUE){
                        handsFreeLayout.setVisibility(View.VISIBLE);
                    }else if(requestType == EcarRescueUtils.EcarCallSosType.REQUEST_LIFE_RESCUE){
                        silentLayout.setVisibility(View.VISIBLE);
                    }
                    // Starts the one-second up-count. It keeps running until onDestroy clears
                    // upTimeHandler.
                    upTimeHandler.postDelayed(timeRunnable, 1000);
                    break;
            }
        }
    };
    /** 计时器相关变量*/
    private int curse = 90;//等待应答倒计时秒数，接通后用作通话计时
    private Handler timeCountHandler;//倒计时handler
    private Handler upTimeHandler;//时间Hanlder
    private Handler timeDelayHandler;//延时拨打电话  保证间隔5秒
    private Handler rePublishHandler;//重新发布流
    private Handler heartBeatHandler;//心跳包

    private  int hour = 0;
    private int minute = 0;
    private int sec = 0;
    private String hh = "";
    private String mm = "";
    private String ss = "";
    /**
     * Increments curse, splits it into hours, minutes and seconds, zero-pads each to two digits
     * and reposts itself. Example: curse 3725 gives hour 1, minute (3725 % 3600) / 60 = 2 and sec
     * 5, shown as "01:02:05". Hours of 100 or more show three digits.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            curse = curse + 1;
            hour = curse / 3600; // 时
            minute = curse % 3600/60 ; // 分
            sec = curse % 60; // 秒
            if(hour<10){
                hh = "0" + hour+"";
            }else{
                hh = hour +"";
            }

            if(minute<10){
                mm = "0" + minute+"";
            }else {
                mm = minute +"";
            }

            if(sec<10){
                ss = "0" + sec +"";
            }else {
                ss = sec + "";
            }
            tvTime.setText(hh +":" + mm + ":" + ss);
            upTimeHandler.postDelayed(timeRunnable, 1000);
        }
    };

    /**
     * Posted by checkDialTime to delay loginAndPlay until 5 seconds have passed since the last
     * call ended.
     */
    Runnable timeDelayRunnable = new Runnable() {
        @Override
        public void run() {
            loginAndPlay();
        }
    };

    /**
     * Only shows a toast with publishStopCount. It does not republish anything.
     */
    Runnable rePublishRunnable = new Runnable() {
        @Override
        public void run() {

            Toast.makeText(VideoSettingsManager.getInstance().getContext(), "您的网络差，第" + publishStopCount + "次重新发布", Toast.LENGTH_SHORT).show();

        }
    };

    private boolean isDisDownAppPage = false;
    /**
     * 等待坐席应答倒计时
     */
    Runnable timeCountRunnable = new Runnable() {
        @Override
        public void run() {
            curse = curse - 1;
            if (curse >= 30)
                String.valueOf(curse - 30);
            if (curse == 0) {
                LogUtil.e(TAG, "90秒没有坐席应答，主动挂断电话");
                isError = true;
                Toast.makeText(VideoSettingsManager.getInstance().getContext(), getString(R.string.service_busy), Toast.LENGTH_LONG).show();
                timeCountHandler.removeCallbacks(timeCountRunnable);
                // Result code 90 reaches the caller only if this activity was started for a
                // result.
                setResult(90);
                ecarRescueApi.finishRescue();
                finish();
            } else {
                timeCountHandler.postDelayed(timeCountRunnable, 1000);
            }
        }
    };

    private int screetTag = 0;

    /**
     * Passed to MachineCallFactory as the message target. Its empty switch ignores every message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()  {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        };
    };

    /**
     * Only re-plays streams when a saved state exists. onCreate finishes such instances, so this
     * path does nothing in a normal launch.
     */
    protected void doBusiness(Bundle savedInstanceState) {

        if (null != savedInstanceState) {
            replayAndRepublish();
        }
    }

    /**
     * Binds the views, creates the five handlers and wires the buttons for the current
     * requestType. It must run after checkAndInitCallParam and before onCreate posts
     * timeCountRunnable, because the handlers do not exist until this method creates them.
     */
    protected void initViews(Bundle savedInstanceState) {
        /***
         * 待机界面相关
         */
        fragment_live = findViewById(R.id.fragment_live);

        //滑动时拦截点击事件
        fragment_live.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
        videoBackgroundRL = findViewById(R.id.video_background_rl);
        ibWaitCloseIBtn = findViewById(R.id.ib_wait_close);
        ibWaitCloseTV = findViewById(R.id.ib_wait_close_tv);
        tvTime = findViewById(R.id.tv_time);
        silentLayout = findViewById(R.id.silent_layout);
        ibSilentIBtn = findViewById(R.id.ib_silent);
        ibsilentTV = findViewById(R.id.ib_silent_tv);
        toggleCameraIBtn = findViewById(R.id.toggle_camera);
        handsFreeLayout = findViewById(R.id.hands_free_layout);
        handsFreeTV = findViewById(R.id.hands_free_tv);
        audioPhotoIV = (ImageView) findViewById(R.id.audio_photo_iv);


        // Looper.myLooper() is the main looper here, because this runs inside onCreate. onDestroy
        // clears the upTime, timeCount and heartBeat queues.
        upTimeHandler = new Handler(Looper.myLooper());
        timeDelayHandler = new Handler(Looper.myLooper());
        rePublishHandler = new Handler(Looper.myLooper());
        timeCountHandler = new Handler(Looper.myLooper());
        heartBeatHandler = new Handler(Looper.myLooper());

        // Looks up the same view as audioPhotoIV.
        ivAudioIcon = (ImageView) findViewById(R.id.audio_photo_iv);
        tvHandsFree = (TextView) findViewById(R.id.hands_free_tv);

        // For types other than life rescue, the camera and flash buttons are repurposed with
        // speaker and mute icons and labels.
        if(requestType != 2){//如果不是生命救援 显示音频影像icon
            ivAudioIcon.setVisibility(View.VISIBLE);
            toggleCameraIBtn.setBackgroundResource(R.drawable.live_loud);
            ibSilentIBtn.setBackgroundResource(R.drawable.silence);
            ibsilentTV.setText("静音");
            tvHandsFree.setText("免提");
        }
        /***
         * 初始化View.
         */
        // 视频直播相关view
        vlBigView = (ViewLive) findViewById(R.id.vl_big_view);
        if (null != vlBigView) {
            mListViewLive.add(vlBigView);
        }

        // Tapping a small pane swaps its content with the big pane. The swap needs mZegoAVKit, and
        // any exception is logged instead of crashing.
        vlSmallView1 = (ViewLive) findViewById(R.id.vl_small_view1);
        if (null != vlSmallView1) {
            vlSmallView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (null != vlSmallView1 && null != vlBigView) {
                            if (null != mZegoAVKit) {
                                vlSmallView1.swapWith(vlBigView, mZegoAVKit);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("yang", e.toString());
                    }
                }
            });
            mListViewLive.add(vlSmallView1);
        }

        // Same swap as small view 1, but without the null and exception guards.
        final ViewLive vlSmallView2 = (ViewLive) findViewById(R.id.vl_small_view2);
        if (null != vlSmallView2) {
            vlSmallView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vlSmallView2.swapWith(vlBigView, mZegoAVKit);
                }
            });
            mListViewLive.add(vlSmallView2);
        }

        // Types 11 and 13 are matched as literals. Any other type keeps the current skillCode.
        switch (requestType){
            case EcarRescueUtils.EcarCallSosType.REQUEST_LIFE_RESCUE:
                skillCode = "LifeRescue";
                break;
            case EcarRescueUtils.EcarCallSosType.REQUEST_ROAD_RESCUE:
                skillCode = "RoadRescue";
                break;
            case 11:
                skillCode = "FatigueAccompany";
                break;
            case 13:
                skillCode = "CarTrouble";
                break;
        }
        /**
         * 控件相关设置
         */
        if(requestType == EcarRescueUtils.EcarCallSosType.REQUEST_LIFE_RESCUE){//生命救援：切换前后摄像头、开关闪光灯
            toggleCameraIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isFrontCam = !isFrontCam;
                    ecarRescueApi.setFrontCam(isFrontCam);
                }
            });
            ibSilentIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips isSilent first, then sends the new value, so isSilent true means the
                    // torch is on.
                    if(isSilent){
                        ibSilentIBtn.setBackgroundResource(R.drawable.flash);
                        isSilent = false;
                    }else{
                        ibSilentIBtn.setBackgroundResource(R.drawable.flash_pressed);
                        isSilent = true;
                    }
                    ecarRescueApi.enableTorch(isSilent);
                }
            });
        }else {//其他救援：免提、静音
            // isHandsFreeIBtn starts true, so the first tap switches the built-in speaker off and
            // shows the unloud icon.
            toggleCameraIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isHandsFreeIBtn){
                        toggleCameraIBtn.setBackgroundResource(R.drawable.live_unloud);
                        isHandsFreeIBtn = false;
                    }else{
                        isHandsFreeIBtn = true;
                        toggleCameraIBtn.setBackgroundResource(R.drawable.live_loud);
                    }
                    ecarRescueApi.setBuiltInSpeaker(isHandsFreeIBtn);
                }
            });
            ibSilentIBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isSilent){
                        ibSilentIBtn.setBackgroundResource(R.drawable.silence);
                        isSilent = false;
                    }else{
                        ibSilentIBtn.setBackgroundResource(R.drawable.silence_pressed);
                        isSilent = true;
                    }
                    // Sends the inverse of isSilent: isSilent true means enableMic(false), so the
                    // microphone is muted.
                    ecarRescueApi.enableMic(!isSilent);
                }
            });
        }


        // Ends the rescue, when the API exists, before finishing. onDestroy then destroys the call
        // manager.
        ibWaitCloseIBtn.setOnClickListener(new View.OnClickListener() {//结束视频按钮监听
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "ibWaitClose========");
                isVideoSucc = true;
                if(ecarRescueApi != null){
                    ecarRescueApi.finishRescue();
                }
                finish();
            }
        });
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

    }
    /**
     * Builds the AudioPlayer and chains two tones through play_state. In state 1 it plays
     * waitforservice.wav; when that completes, state 1 becomes 2 and queuenusic.mp3 plays; when
     * that completes, state resets to 1 and nothing new starts. If stopAudio has already set state
     * 3, no tone starts.
     */
    private void initAndPlayAudio() {
        MediaPlayer mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        mediaPlayer.release();
        audioPlayer = new AudioPlayer(getApplicationContext(), true);
        audioPlayer.setCallback(new PlaybackCallback() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(play_state==1){
                    play_state=2;
                    setPlaySrc("queuenusic.mp3");
                } else if(play_state==2){
                    resetPlayerState();
                }
            }

            @Override
            public void onError(MediaPlayer mp, int what, int extra) {

            }
        });
        LogUtil.e(TAG,"播拨号音频");
        if(3 == play_state ) {
            LogUtil.e(TAG,"Don't playAudio because has stopped*******************!!!!");
            return;
        }
        // Only reached when play_state is not 3.
        setPlaySrc("waitforservice.wav");
    }
    /**
     *音频播放状态 1waitforservice 2queuenusic 等待切换 3停止播放
     */
    private int play_state=1;
    private AudioPlayer audioPlayer;
    /**
     * Marks all three remote view indexes as free. The insertion order First, Second, Third
     * decides which index getFreeZegoRemoteViewIndex hands out first.
     */
    protected void initVariables() {
        LogUtil.e(TAG,"/r/n");
        LogUtil.e(TAG,"救援initVariables=========================================");
        mMapFreeViewIndex = new LinkedHashMap<>();
        mMapFreeViewIndex.put(ZegoAVKitCommon.ZegoRemoteViewIndex.First, "EMPTY_STREAM_ID");
        mMapFreeViewIndex.put(ZegoAVKitCommon.ZegoRemoteViewIndex.Second, "EMPTY_STREAM_ID");
        mMapFreeViewIndex.put(ZegoAVKitCommon.ZegoRemoteViewIndex.Third, "EMPTY_STREAM_ID");
    }


    MediaPlayer player ;


    @Override
    public void init() {
        initCallParam();
        LogUtil.e(TAG, "RescueLiveActivity  init");
        activity = this;
        if (hasHangOn) {
            LogUtil.e(TAG, "RescueLiveActivity  hasHangon");
            return;
        }
        if (SystemTools.isNetworkAvailable(VideoSettingsManager.getInstance().getContext())) {

            requestRescue();
            ecarRescueApi.startRescue(mListViewLive);
        } else {
            LogUtil.e(TAG, "网络不可用");
            Toast.makeText(VideoSettingsManager.getInstance().getContext(), getString(R.string.network_unuseable), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Checks the network again, then uploads the position and applies the dial-spacing check.
     * Without a network it shows a toast and finishes.
     */
    public void requestRescue() {
        LogUtil.i(TAG, "requestRescue==========");
        if (SystemTools.isNetworkAvailable(VideoSettingsManager.getInstance().getContext())) {
            /**
             * 调取一键通救援接口，上传位置
             */
            getRescueResult();
            checkDialTime();
        }else{
            Toast.makeText(VideoSettingsManager.getInstance().getContext(), getString(R.string.network_unuseable), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * 开始视频通话
     */
    public void startVideo() {
        initVariables();
    }



    /**
     * Reads the time stored by the last onDestroy. If none is stored, the default is the current
     * time, so the gap is near zero. Example: a call that ended 2000 ms ago gives timeDelay 2000,
     * and loginAndPlay is posted 3000 ms later. A gap of 0 ms, a negative gap or a gap of at least
     * 5000 ms calls it at once.
     */
    public void checkDialTime() {
        LogUtil.e(TAG, "checkDialTime");
        String lastTimeStr = PreferenceUtils.getPrefString(VideoSettingsManager.getInstance().getContext(), "lastdial", String.valueOf(System.currentTimeMillis()));
        if (StringUtils.isNotEmpty(lastTimeStr)) {
            long timeDelay = System.currentTimeMillis() - Long.valueOf(lastTimeStr);
            LogUtil.e(TAG, "checkDialTime   timeDelay=" + timeDelay);
            if ((timeDelay < 5000 && timeDelay > 0)) {
                try {

                    timeDelayHandler.postDelayed(timeDelayRunnable, 5000 - timeDelay);
                } catch (Exception e) {
                    LogUtil.e(TAG, "checkDialTime " + e.toString());
                    e.printStackTrace();
                }
            } else {
                loginAndPlay();
            }
        }
    }


    /**
     * isVideo is set to true just before the check, so startVideo always runs once. That resets
     * the remote view index map. Clearing hasStopAudio lets a later stopAudio release the player
     * again.
     */
    public void loginAndPlay() {
        LogUtil.e(TAG, "loginAndPlay");
        hasStopAudio = false;
        isVideo = true;
        if(isVideo){
            isVideo = false;
            startVideo();
        }
    }

    /**
     * Sets play_state to 3 before the other checks, so even if the player does not exist yet,
     * initAndPlayAudio will not start a tone. The player is released at most once until
     * loginAndPlay clears hasStopAudio.
     */
    public void stopAudio() {
        /**
         * 停止播放拨号音
         */
        LogUtil.e(TAG, "停止播放拨号音");
        play_state=3;
        if(hasStopAudio){
            return;
        }
        if (audioPlayer != null ) {
            LogUtil.e(TAG,"RescueLie执行关闭音频");
            audioPlayer.release();
            hasStopAudio = true;
        }
    }

    /**
     * Gets the call manager from the factory using form, requestType, sosReqType and mHandler. The
     * listener reacts to "1000" (answered) and "3006" (ended), and every other state is ignored.
     */
    private void initCallParam() {
        ecarRescueApi = MachineCallFactory.getCallManagerInstance(this,form,requestType,sosReqType,mHandler);

        ecarRescueApi.setOnCallListener(new RescueListener() {
            @Override
            public void onCallState(String state) {
                switch (state){
                    // On answer, the matching control layout is shown, curse is reset, the queue
                    // tone is stopped, the countdown is removed and the up-count starts one second
                    // later.
                    case "1000"://座席已经应答
                        if(requestType == EcarRescueUtils.EcarCallSosType.REQUEST_ROAD_RESCUE){
                            handsFreeLayout.setVisibility(View.VISIBLE);
                        }else if(requestType == EcarRescueUtils.EcarCallSosType.REQUEST_LIFE_RESCUE){
                            silentLayout.setVisibility(View.VISIBLE);
                        }
                        curse = 0;
                        stopAudio();
                        if(timeCountHandler!= null){
                            timeCountHandler.removeCallbacks(timeCountRunnable);//座席已经应答，关闭计时
                        }
                        upTimeHandler.postDelayed(timeRunnable, 1000);
                        break;
                    case "3006"://结束通话
                        finish();
                        break;
                }
            }

            @Override
            public void onCallError(int error) {

            }
        });
        ecarRescueApi.setBuiltInSpeaker(true);
    }


    /**
     * If the intent check fails, the call manager is destroyed and the activity is finished.
     */
    private void initEcarCallParam() {
        if (!checkAndInitCallParam()) {
            uninitEcarCallParam();
        }
    }


    /**
     * Copies the four call parameters from the intent extras, using 0 for a missing type and false
     * for a missing direct flag. It returns false only when there is no intent.
     */
    private boolean checkAndInitCallParam() {

        Intent mIntent = getIntent();
        if (null == mIntent) {
            EcarRescueUtils.ttsAndToast(this, "未指定服务类型", true);
            return false;
        }

        form = mIntent.getStringExtra("ECARCALL_FORM");
        requestType = mIntent.getIntExtra("ECARCALL_SOS_TYPE", 0);
        sosReqType = mIntent.getStringExtra("ECARCALL_SOS_REQTYPE");
        isDirect = mIntent.getBooleanExtra("ECARCALL_SOS_DIRECT", false);
        return true;
    }
    private EcarRescueApi ecarRescueApi;
    /**
     * Tears down the shared call manager created by the factory, then finishes.
     */
    private void uninitEcarCallParam() {
        LogUtil.i(TAG,"--------------<uninitEcarCallParam");
        MachineCallFactory.destroyCallManager();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG,"进入生命救援");
        VideoSettingsManager.isDial = true;
        VideoSettingsManager.isError = false;
        //判断savedInstanceState是否为空，如果非空，则说明该activity是被系统杀死后重启的，因此直接退出
        if (null != savedInstanceState) {
            finish();
            return;
        }
        new Random();
        initEcarCallParam();
        setContentView(R.layout.frament_rescue_live_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSessionWebSocket = VideoSettingsManager.getInstance().sessionWebSocket;
        mZegoAVKit = VideoSettingsManager.getInstance().getZegoAVKit();
        Intent intent = getIntent();
        LogUtil.e(TAG, "救援  form="+form+" requestType= "+requestType+" sosReqType= "+sosReqType);

        initViews(savedInstanceState);

        if(isDirect){
            VideoSettingsManager.getInstance().openWebSocket();
        }

        /** 视频通讯 */
        audioAndVideo();
        // The first tick runs one second from now. If no answer arrives, the call is ended after
        // about 90 seconds.
        timeCountHandler.postDelayed(timeCountRunnable, 1000);//通话时间倒计时90秒
        videoBackgroundRL.setBackgroundResource(0);
        checkAndRequestPermissions();
        initAndPlayAudio();
        // Must be assigned before init, because the rescue upload sends this value.
        VideoSettingsManager.rescueSessionId = Constants.getCallNo(VideoSettingsManager.getNewRegisterInfoBean());

        // When the flag is set, init is not called from here.
        if (IS_NEED_WEBSOCKT_CONFIGINFO) {
            getWebSocketConfig();
        } else {
            init();
        }
    }
    /**
     * Shows the audio icon only for road rescue.
     */
    private void audioAndVideo() {
        if(requestType == EcarRescueUtils.EcarCallSosType.REQUEST_ROAD_RESCUE){
            audioPhotoIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps 0 and 1 to network labels, and any other value to an empty string.
     */
    private String getConnectionType(int type) {
        return type == 0 ? "3G网络数据" : type == 1 ? "WIFI网络" : "";
    }

    /***
     * 权限请求
     */
    private void checkAndRequestPermissions() {
        if (ContextCompat.checkSelfPermission(RescueLiveActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.requestPermissions(RescueLiveActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    /**
     * 播放拨号音
     *
     * @param path
     */
    private void setPlaySrc(String path) {
        try {
            LogUtil.e(TAG,  "RescueLiveActivity setPlaySrc");
            AssetFileDescriptor afd = getAssets().openFd(path); //获取assets文件
            audioPlayer.playAsset(afd);
        } catch (Exception e) {
            LogUtil.e(TAG,  "RescueLiveActivity setPlaySrc error" +e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 监听来电状态
     */
    protected void initPhoneCallingListener() {
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mHostHasBeenCalled) {
                            ZegoUser user = new ZegoUser(PreferenceUtil.getInstance().getUserID(), PreferenceUtil.getInstance().getUserName());
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING://电话响铃的状态
                        mHostHasBeenCalled = true;

                        // Ringing falls through into default, which only breaks, so the snapshot
                        // is the only effect.
                        mListLiveViewTagForCallComing = new ArrayList<>();
                        int size = mListViewLive.size();
                        for (int i = 0 ; i < size ; i++) {
                            mListLiveViewTagForCallComing.add(mListViewLive.get(i).getLiveTag());
                        }
                    default:
                        break;
                }
            }
        };

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    protected void replayAndRepublishAfterRingOff() {
    }
    /**
     * For each tag in mListLiveViewTag, it replays the tag first and then republishes it.
     */
    protected void replayAndRepublish() {
        int count = mListLiveViewTag.size();
        for (int i = 0 ; i < count ; i++) {
            ViewLive.replay(mListLiveViewTag.get(i));
            ViewLive.republish(mListLiveViewTag.get(i));
        }
    }

    public void afterPlayingSuccess(String streamID) {
    }

    public void afterPlayingStop(String streamID) {
    }
    public void afterPublishingSuccess(String streamID) {
    }
    public void afterPublishingStop(String streamID) {
    }
    /**
     * Finds the pane that shows streamID, shifts each following occupied pane's tag and quality
     * back one place, stops at the first free pane, and releases the last pane that was shifted.
     * Example: panes [A, B, C] with A stopping: pane 0 takes B, pane 1 takes C and pane 2 is
     * released. Then the first remote index mapped to streamID is marked "EMPTY_STREAM_ID" again.
     */
    protected void releaseTextureViewAndRemoteViewIndex(String streamID) {
        int size = mListViewLive.size();
        for (int i = 0; i < size; i++) {/** 用临时变量tempViewLive存储循环过程中的修改 */
            ViewLive viewLive = mListViewLive.get(i);
            if (viewLive.getStreamID().equals(streamID)){
                /*** 用当前下一位顺次顶替 */
                while (i < size-1){
                    ViewLive nextViewLive = mListViewLive.get(i+1);
                    if (nextViewLive.isFree()) {
                        break;
                    }
                    nextViewLive.getStreamOrdinal();
                    viewLive.setLiveTag(nextViewLive.getLiveTag());
                    viewLive.setLiveQuality(nextViewLive.getLiveQuality());

                    viewLive = nextViewLive;
                    i++;
                }
                mListViewLive.get(i).release();
                break;
            }
        }

        if (null != mMapFreeViewIndex){
            Iterator<ZegoAVKitCommon.ZegoRemoteViewIndex> ite = mMapFreeViewIndex.keySet().iterator();
            while (ite.hasNext()) {
                ZegoAVKitCommon.ZegoRemoteViewIndex index = ite.next();
                String f = mMapFreeViewIndex.get(index);
                if(f.equals(streamID)) {
                    mMapFreeViewIndex.put(index ,"EMPTY_STREAM_ID");
                    break;
                }
            }
        }
    }
    /**
     * Returns true when any remote index is mapped to streamID. Any exception, including one from
     * a map that is not yet created, is logged and reported as false.
     */
    protected boolean isStreamExisted(String streamID) {
        try {
            Iterator<String> ite = mMapFreeViewIndex.values().iterator();
            while (ite.hasNext()) {
                String streamID2 = ite.next();
                if(streamID2.equals(streamID)) {
                    return true;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns the first index in insertion order whose value is the empty marker, or null when all
     * are taken. The else branch resets index so that an occupied last entry is not returned.
     */
    protected ZegoAVKitCommon.ZegoRemoteViewIndex getFreeZegoRemoteViewIndex() {
        ZegoAVKitCommon.ZegoRemoteViewIndex index = null;
        Iterator<ZegoAVKitCommon.ZegoRemoteViewIndex> ite = mMapFreeViewIndex.keySet().iterator();
        while (ite.hasNext()) {
            index = ite.next();
            String f = mMapFreeViewIndex.get(index);
            if("EMPTY_STREAM_ID".equals(f)) {
                break;
            } else {
                index = null;
            }
        }
        return index;
    }
    /**
     * Returns the first free pane in list order and makes it visible as a side effect. Returns
     * null when every pane is occupied.
     */
    protected ViewLive getFreeViewLive(){
        int size = mListViewLive.size();
        for (int i = 0 ; i < size ; i++){
            ViewLive viewlive = mListViewLive.get(i);
            if (viewlive.isFree()){
                viewlive.setVisibility(View.VISIBLE);
                return viewlive;
            }
        }
        return null;
    }
    /**
     * Does nothing if the stream is already mapped, if no index is given or if no pane is free. In
     * the last case the index is not reserved. The mapping is recorded before playback starts, so
     * a repeated call for the same stream is ignored.
     */
    protected void startPlayThird(String streamID ,ZegoAVKitCommon.ZegoRemoteViewIndex thirdViewIndex ) {
        LogUtil.e(TAG,"startPlayThird===========streamID"+streamID);
        if (isStreamExisted(streamID)) {
            return;
        }/*** 播放第三方把视频流--先找空余的播放窗口*/
        if (null == thirdViewIndex){
            return;
        }
        ViewLive viewLiveAddLive = getFreeViewLive();
        if (null == viewLiveAddLive){
            return;
        }/*** 有空余窗口，进入播放逻辑 先保存streamID内容*/

        mMapFreeViewIndex.put(thirdViewIndex, streamID);/*** 开始进行播放*/
        viewLiveAddLive.play(thirdViewIndex.code, streamID);
    }
    /**
     * 救援初始化完成之后
     */
    public void doLiveBusinessAfterLoginChannel() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, "RescueLiveActivity onDestroy()");
        VideoSettingsManager.isDial=false;
        if(isDirect){
            VideoSettingsManager.getInstance().closeWebSocket();
        }
        // This timestamp is what checkDialTime compares against, so a new call within 5 seconds
        // waits for the rest of that time.
        PreferenceUtils.setPrefString(VideoSettingsManager.getInstance().getContext(), "lastdial", String.valueOf(System.currentTimeMillis()));
        VideoSettingsManager.isPlaying = false;
        VideoWebSocketClient.ioSessionId = "";
        if (upTimeHandler != null) {
            upTimeHandler.removeCallbacksAndMessages(null);
        }
        if (timeCountHandler != null) {
            timeCountHandler.removeCallbacksAndMessages(null);
        }
        if (heartBeatHandler != null) {
            heartBeatHandler.removeCallbacksAndMessages(null);
        }

        if(isError){
            VideoSettingsManager.isError = true;
        }
        if (player != null) {
            player.release();
        }


        MachineCallFactory.destroyCallManager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == 0){
            LogUtil.i(TAG,  "按下home键");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAudio();
        if(isError && requestType == EcarRescueUtils.EcarCallSosType.REQUEST_LIFE_RESCUE){
            VideoSettingsManager.isError = true;
            Intent intent = new Intent();
            intent.setAction("CALL_BACK_REQUEST");
            sendBroadcast(intent);
        }

        if(!isDisDownAppPage){
            LogUtil.e(TAG, "onPause=======");
            if(hasHangOn){
                return;
            }
        }
        isDisDownAppPage = false;
    }

    /**
     * Deletes depth-first: a directory's children are deleted before the directory itself. A path
     * that does not exist is left alone. Because the parameter is a File, this overloads
     * Context.deleteFile(String) rather than replacing it.
     */
    public void deleteFile(File file) {
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            file.delete();//删除文件夹
        }
    }
    /**
     * Puts play_state back to 1 without starting playback, so the tone stays silent until
     * setPlaySrc is called again.
     */
    private void resetPlayerState() {
        LogUtil.e(TAG,"resetPlayerState");
        play_state=1;
    }
}
