/*
 * Static helpers that check network state through ConnectivityManager, validate phone numbers and
 * nicknames with regular expressions, and launch the rescue call screen, plus inner classes of
 * constants for call states, intent extra keys, request codes, form names, SOS types and SDK
 * labels. Both launchers register the caller's context with VideoSettingsManager, then start an
 * intent that carries the form, SOS type and request type under the CallParam keys; the direct
 * variant also sets a direct flag. Each network check logs its result before returning.
 */
package com.synedex.ecarvideocall.call.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.synedex.ecarvideocall.call.activity.RescueLiveActivity;
import com.synedex.ecarvideocall.call.log.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EcarRescueUtils {
    private static final String TAG = "EcarRescueUtils";

    public Context context;


    /**
     * True when any network listed by getAllNetworkInfo, of any type, is CONNECTED; false when the
     * service or the list is missing or nothing is connected.
     */
    public static boolean isNetworkConnected(Context context) {

        boolean isConnected = false;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }

        LogUtil.i(TAG, "isNetworkConnected:" + isConnected);
        return isConnected;
    }

    /**
     * Unlike isNetworkConnected, this counts connecting as open and looks only at mobile and
     * Wi-Fi, so an Ethernet-only connection gives false here.
     */
    public static boolean isNetworkOpen(Context context) {

        // Starts true and becomes false only when neither mobile nor Wi-Fi is connected or
        // connecting, or when there is no ConnectivityManager.
        boolean isOpen = true;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // mobile network
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Wi-Fi is checked only when mobile is absent or neither connected nor connecting.
            if (mobileInfo == null || !mobileInfo.isConnectedOrConnecting()) {
                // wifi network
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiInfo == null || !wifiInfo.isConnectedOrConnecting()) {
                    isOpen = false;
                }
            }
        }
        else {
            isOpen = false;
        }

        LogUtil.i(TAG, "isNetworkOpen:" + isOpen);
        return isOpen;
    }

    public static boolean isWifiConnected(Context context) {

        boolean isConnected = false;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    // Requires a Wi-Fi entry in the CONNECTED state; one that is still connecting
                    // gives false.
                    if (infos[i].getType() == ConnectivityManager.TYPE_WIFI && infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        LogUtil.i(TAG, "isWifiConnected:" + isConnected);
        return isConnected;
    }

    /**
     * TTS播报并弹出Toast
     */
    public static void ttsAndToast(final Context context,final String msg,boolean isTTS) {
        // The Toast shows whether or not isTTS is set; Toast.makeText needs a thread with a
        // Looper, normally the main thread.
        if (isTTS)
            ttsSpeak(context, msg);
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ttsSpeak(Context context, String text){
    }

    /**
     * 验证手机号码格式是否有效
     * 11位手机号码
     * @param sRule
     * @return boolean
     */
    public static boolean isMobileNO(String sRule) {
        // Accepts exactly 11 digits: a listed three-digit prefix followed by eight more. For
        // example, 13812345678 matches; 15412345678 fails because 15 allows only 0-3 and 5-9; and
        // 16012345678 fails because 16 allows only 166. A null argument throws from matcher.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[0-35-9])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$");
        Matcher m = p.matcher(sRule);
        return m.matches();
    }

    public static boolean isNickName(String nickName) {
        // One or more Chinese or Latin letters, then 3 to 9 characters that may be anything except
        // \x22. For example, "ab1" fails as too short and "abc1" matches; an all-letter name of
        // four or more characters matches at any length, since the leading group takes the extra
        // letters.
        Pattern p = Pattern
                .compile("^([\\u4e00-\\u9fa5]|[a-zA-Z])+([\\u4e00-\\u9fa5]|[a-zA-Z]|[^\\x22]){3,9}$");
        Matcher m = p.matcher(nickName);
        return m.matches();

    }

    /**
     * 启动人伤救援
     * @param context
     */
    public static void startEcarRescue(Context context) {
        // Launches the life-rescue flow with form "videoLifeRescue", SOS type 2 and request type
        // "1", without the direct flag.
        startEcarCallActivity(context, "videoLifeRescue", EcarCallSosType.REQUEST_LIFE_RESCUE, "1");
    }

    /**
     * 启动视频通话界面
     * @param context
     * @param form 救援类型
     * @param sosType 呼叫类型
     * @param sosReqType VIP类型
     */
    public static void startDirectEcarCallActivity(Context context, String form, int sosType, String sosReqType) {
        LogUtil.i(TAG, "startEcarCallActivity sosType=" + sosType + " form =" + form + " sosReqType=" + sosReqType);

        VideoSettingsManager.getInstance().setContext(context);
        Intent intent = new Intent();
        // Only SOS types 2, 11, 13 and 3 set RescueLiveActivity as the target; for any other type
        // the intent carries no class.
        if (sosType == EcarCallSosType.REQUEST_LIFE_RESCUE || sosType == EcarCallSosType.REQUEST_CHAT
                || sosType == EcarCallSosType.REQUEST_ACCIDENT_ASSISTANT || sosType == EcarCallSosType.REQUEST_ROAD_RESCUE) {
            intent.setClass(context, RescueLiveActivity.class);
        }
        intent.putExtra(CallParam.ECARCALL_FORM, form);
        intent.putExtra(CallParam.ECARCALL_SOS_TYPE, sosType);
        intent.putExtra(CallParam.ECARCALL_SOS_REQTYPE, sosReqType);
        // This boolean extra marking the call as direct is the only difference from
        // startEcarCallActivity.
        intent.putExtra("ECARCALL_SOS_DIRECT", true);

        // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP closes activities above
        // an existing instance of it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动视频通话界面
     * @param context
     * @param form 救援类型
     * @param sosType 呼叫类型
     * @param sosReqType VIP类型
     */
    public static void startEcarCallActivity(Context context, String form, int sosType, String sosReqType) {
        LogUtil.i(TAG, "startEcarCallActivity sosType=" + sosType + " form =" + form + " sosReqType=" + sosReqType);

        VideoSettingsManager.getInstance().setContext(context);
        Intent intent = new Intent();
        if (sosType == EcarCallSosType.REQUEST_LIFE_RESCUE || sosType == EcarCallSosType.REQUEST_CHAT
                || sosType == EcarCallSosType.REQUEST_ACCIDENT_ASSISTANT || sosType == EcarCallSosType.REQUEST_ROAD_RESCUE) {
            intent.setClass(context, RescueLiveActivity.class);
        }
        intent.putExtra(CallParam.ECARCALL_FORM, form);
        intent.putExtra(CallParam.ECARCALL_SOS_TYPE, sosType);
        intent.putExtra(CallParam.ECARCALL_SOS_REQTYPE, sosReqType);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Inner classes may declare compile-time constants, so these values are read as
     * EcarRescueUtils.CallState.NONE and so on, with no enclosing instance.
     */
    public class CallState {
        public static final int NONE = 0;
        public static final int UPLOAD = 1; // 上传状态
        public static final int CALLING = 2; // 拨号状态
        public static final int TALKING = 3; // 双方通话状态
        public static final int OFFHOOK = 4;
        public static final int IDLE = 5;
        public static final int EXIT = 6;
    }

    /**
     * Each key string equals its field name; the launchers put the form, SOS type and request type
     * under the first three.
     */
    public class CallParam {

        public static final String ECARCALL_FORM = "ECARCALL_FORM";
        public static final String ECARCALL_SOS_TYPE = "ECARCALL_SOS_TYPE";
        public static final String ECARCALL_SOS_REQTYPE = "ECARCALL_SOS_REQTYPE";
        public static final String ECARCALL_COLLISION_BEAN = "ECARCALL_COLLISION_BEAN";
        public static final String ECARCALL_ABNORMEVENT_BEAN = "ECARCALL_ABNORMEVENT_BEAN";
    }

    /**
     * 请求码
     */
    public class EcarCallRequestCode {

        /**
         * Codes run from 2001 to 2013 with each value once, but not in declaration order: 2011
         * precedes 2010 and 2013 precedes 2012.
         */
        public static final int REQUEST_CODE_LIFE_RESCUE = 2001; //人伤救援
        public static final int REQUEST_CODE_ROAD_RESCUE = 2002; //道路救援
        public static final int REQUEST_CODE_CHAT = 2003; //车上聊天
        public static final int REQUEST_CODE_GUIDANCE = 2004; //行车导航
        public static final int REQUEST_CODE_AFTER_SERVICE = 2005; //售后
        public static final int REQUEST_CODE_RESCUE_CHECK = 2006; //救援检查
        public static final int REQUEST_CODE_SET_ADRRESS_HOME = 2007; //设置家庭地址
        public static final int REQUEST_CODE_SET_ADRRESS_COMPANY = 2008; //设置公司地址
        public static final int REQUEST_CODE_SET_ADRRESS_AWAY = 2009; //设置常驻地址
        public static final int REQUEST_CODE_LAW_SERVICE = 2011; //法律服务
        public static final int REQUEST_CODE_ACCIDENT_ASSISTANT = 2010; //事故指引
        public static final int REQUEST_CODE_BREAKDOWN_CONSULTANT = 2013; //故障顾问
        public static final int REQUEST_CODE_ADD_CARINFO = 2012; //增值产品跳转

        public static final int NONE = 0;
    }

    /**
     * 救援类型,对内部的救援场景细化,供接入方表明要打开的救援场景.
     */
    public class EcarCallSkillAndForm {

        /**
         * Values differ from the field names, e.g. CHAT is "FatigueAccompany" and GUIDANCE is
         * "Navi", so compare against the constants rather than the names.
         */
        public static final String LIFE_RESCUE = "LifeRescue"; //人伤救援(只有视频)
        public static final String ROAD_RESCUE = "RoadRescue"; //道路救援()
        public static final String CHAT = "FatigueAccompany"; //车上聊天(只有音频)
        public static final String GUIDANCE = "Navi"; //行车导航
        public static final String ACCIDENT_ASSISTANT = "AccidentGuide"; //事故指引(带视频)
        public static final String BREAKDOWN_CONSULTANT = "CarTrouble"; //故障顾问(带视频)
        public static final String LAW_SERVICE = "PeccancyService"; //法律服务(带视频)
        public static final String NONE = "";
    }

    public class EcarCallSosType {

        /**
         * SOS types use a numbering separate from EcarCallRequestCode and are not a fixed offset
         * of it: life rescue is 2 against 2001, but chat is 11 against 2003. The values used are 0
         * to 7 and 11 to 17.
         */
        public static final int REQUEST_LIFE_RESCUE = 2; // 人伤救援(同时调用视频和电话)
        public static final int REQUEST_ROAD_RESCUE = 3; // 道路救援()
        public static final int REQUEST_CHAT = 11; // 车上聊天(只有语音聊天)
        public static final int REQUEST_GUIDANCE = 1; // 行车导航
        public static final int REQUEST_AFTER_SERVICE = 12; // 售后
        public static final int REQUEST_RESCUE_CHECK = 4; // 救援检查
        public static final int REQUEST_SET_ADRRESS_HOME = 5; // 设置家庭地址
        public static final int REQUEST_SET_ADRRESS_COMPANY = 6; // 设置公司地址
        public static final int REQUEST_SET_ADRRESS_AWAY = 7; // 设置常驻地址
        public static final int REQUEST_LAW_SERVICE = 14; // 法律服务
        public static final int REQUEST_ACCIDENT_ASSISTANT = 13; // 事故指引
        public static final int REQUEST_BREAKDOWN_CONSULTANT = 15; // 故障顾问
        public static final int REQUEST_ADD_CARINFO = 16; // 增值产品
        public static final int REQUEST_CALL_BACK = 17; // 回拨

        public static final int NONE = 0;
    }

    public class SdkProvider {

        public static final String TENCENT_VIDEO_SDK = "腾讯";
        public static final String NETEASE_VIDEO_SDK = "网易";
        public static final String ZEGO_VIDEO_SDK = "即构";
    }
}
