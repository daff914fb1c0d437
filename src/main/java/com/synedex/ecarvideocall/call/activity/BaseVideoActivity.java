/*
 * Abstract base for video activities. It routes audio service lookups to the application context
 * and holds transient voice-call audio focus from onCreate until onDestroy. getWebSocketConfig
 * sends a request through a lazily created AppLoginParams. The callback stores the returned
 * WSConfigBean in WebSocketManager before calling the subclass's init. Every failure path shows a
 * toast through baseVideoHandler and still calls init, so one init call follows each completed
 * request.
 */
package com.synedex.ecarvideocall.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.synedex.ecarvideocall.call.constants.Constants;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WSConfigBean;
import com.synedex.ecarvideocall.call.data.local.bean.ws.WebSocketConfigBean;
import com.synedex.ecarvideocall.call.data.remote.DataRequest;
import com.synedex.ecarvideocall.call.data.remote.ResultCallback;
import com.synedex.ecarvideocall.call.data.request.login.AppLoginParams;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.JsonParsingUtils;
import com.synedex.ecarvideocall.call.utils.SharePreferenceTools;
import com.synedex.ecarvideocall.call.utils.VideoSettingsManager;
import com.synedex.ecarvideocall.call.websocket.WebSocketManager;

public abstract class BaseVideoActivity extends Activity  {

    /**
     * Created on the first getWebSocketConfig call and reused later; its listener is replaced on
     * every call.
     */
    private DataRequest mWebSockeConfig;
    /**
     * Action tag given to getRequestListener; the callback acts only when its action equals this
     * value.
     */
    public static final int ACTION_WSCONFIG = 0x3;
    //是否需要先调WS配置接口
    public static boolean IS_NEED_WEBSOCKT_CONFIGINFO = true;
    protected CoordinatorLayout fragment_live; //主布局

    @Override
    protected void attachBaseContext(Context newBase) {
        // 音频服务统一从 ApplicationContext 获取
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e("melier", "***【执行】BaseVideoActivity onCreate()***");
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with a null listener for the voice-call stream, and onDestroy
        // releases it with abandonAudioFocus(null).
        am.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i("baseVideoActivity", "onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.e("melier", "***【执行】BaseVideoActivity onSaveInstanceState()***");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtil.e("melier", "***【执行】BaseVideoActivity onDestroy()***");
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(null);
        // Clears queued messages so that no error toast is posted after the activity is gone.
        baseVideoHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called by the config callback after both success and failure; subclasses start their setup
     * here.
     */
    public abstract void init();











    /**
     * Shows a short toast for GET_WEB_SOCKET_URL_ERROR and ignores other codes; sending through
     * this handler puts the toast on the looper of the thread that created it.
     */
    Handler baseVideoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constants.GET_WEB_SOCKET_URL_ERROR:
                    Toast.makeText(getApplicationContext(), "获取网络接口失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };



    /**
     * 获取websokcet 配置接口请求参数
     */
    public void getWebSocketConfig(){
        if (this.mWebSockeConfig == null) {
            this.mWebSockeConfig = new AppLoginParams();
        }
        // The listener is rebuilt on each call so that the callback carries ACTION_WSCONFIG.
        mWebSockeConfig.setListener(getRequestListener(ACTION_WSCONFIG), null);
        SharePreferenceTools sharePreferenceTools = new SharePreferenceTools(this);
        // Sends "1", the id code, app name and version from VideoSettingsManager, and a key.
        mWebSockeConfig.send("1",VideoSettingsManager.getIdCode(),
                VideoSettingsManager.getAppName(),
                VideoSettingsManager.getVersion(),"YOUR_WS_CONFIG_KEY");
    }

    /**
     * 网络请求回调
     */
    private ResultCallback getRequestListener(final int action) {
        return new ResultCallback() {
            @Override
            public void onFailer(String errorCode, String erroe) {

                if(action == ACTION_WSCONFIG){
                    //获取websocket 配置接口
                    LogUtil.e("melier", "errorCode:"+ errorCode+",erroe:"+erroe);

                    baseVideoHandler.sendEmptyMessage(Constants.GET_WEB_SOCKET_URL_ERROR);

                    // init runs even on failure, so the subclass continues with whatever config
                    // WebSocketManager already holds.
                    init();


                }
            }
            @Override
            public void onSuccess(Object object) {
                if(action == ACTION_WSCONFIG){
                    //获取websocket 配置接口
                    String data = object.toString();
                    // An empty body sets 10003. An unparsable body or a success field other than
                    // "true" sets 10002. A success with no data sets 10001. All three reach
                    // onFailer with the same message.
                    String errorCode = "";
                    if (!TextUtils.isEmpty(data)) {
                        LogUtil.e("melier", "【websocket 配置接口】");
                        WebSocketConfigBean webSocketConfig = null;
                        webSocketConfig = JsonParsingUtils.jsonToObjectForFastJson(data, WebSocketConfigBean.class);
                        if (webSocketConfig != null ) {
                            String success = webSocketConfig.getSuccess();
                            if("true".equals(success) ){

                                WSConfigBean wsconfigdata = webSocketConfig.getData();
                                if (wsconfigdata == null) {
                                    errorCode="10001";

                                }else {
                                    // The config is stored before init so the subclass can read
                                    // it, and the return skips the failure call below.
                                    WebSocketManager.setConfig(wsconfigdata);

                                    init();
                                    return;
                                }

                            }else{
                                errorCode="10002";

                            }
                        } else {
                            errorCode="10002";
                        }

                    }else {
                        errorCode = "10003";

                    }

                    onFailer(errorCode,"【websocket 配置接口】：获取配置信息为空！");

                }

            }
        };
    }

}
