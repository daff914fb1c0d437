/*
 * Shows the add-vehicle web page inside a WebView and closes the screen once a payment flow has
 * been opened and the user comes back. onCreate takes the device imei from the "imei" intent
 * extra, or else from the saved device record, and appends it to the page address before initViews
 * runs. initViews wires the views, a JavaScript bridge, a chrome client for progress and alerts,
 * and an inline WebViewClient that routes every navigation, then loads the page. The back key
 * walks back through the page history before leaving, and an HTTP listener turns a few request
 * codes into activity results.
 */
package com.synedex.ecarvideocall.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synedex.ecarvideocall.call.data.remote.ApiUrls;
import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AddCarActivity extends Activity implements View.OnClickListener {
    private WebView wvPrivilege;
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private ProgressBar progressBar;
    /**
     * Filled from the "imei" extra or the stored DeviceBean; if both are missing it stays null,
     * and string concatenation then puts the text "null" into the URL.
     */
    private String wifiMac;
    private String cid;
    private final String TAG="ReNewActivity";
    private Context context;
    private String productId;
    /**
     * Set when a prepay page is opened and never cleared, so the next onResume closes the
     * activity.
     */
    private boolean hasOpenPay;
    /**
     * Base page address; onCreate appends the imei and isSelft parameters before initViews loads
     * it, so those steps must run in that order.
     */
    private  String strUrl = ApiUrls.page("http://wechat.vendor.example/gateway/service/device/addCar?");
    private void initViews(){
        rlBack= (RelativeLayout) findViewById(R.id.rl_backward);
        tvTitle= (TextView) findViewById(R.id.tv_title);
        wvPrivilege= (WebView) findViewById(R.id.wv_my_previlige);
        progressBar= (ProgressBar) findViewById(R.id.progressbar);
        /*webview js交互*/
        wvPrivilege.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
        wvPrivilege.setWebChromeClient(webChromeClient);
        WebSettings webSettings=wvPrivilege.getSettings();
        // Bypasses the HTTP cache so every load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);

        tvTitle.setText("添加车辆");
        rlBack.setOnClickListener(this);

        wvPrivilege.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Map<String, String> extraHeaders = new HashMap<String, String>();

                    // WebView cannot open this custom scheme, so it is handed to the system as
                    // ACTION_VIEW; if no app handles it, startActivity throws and the catch
                    // returns false.
                    if (url.startsWith("weixin://")) { // 如果是微信支付链接
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if ((url.contains("prepay"))) { // 支付页面
                        hasOpenPay = true;
                        extraHeaders.put("referer",
                                "http://wechat.vendor.example");
                        view.loadUrl(url, extraHeaders); // 设置referer
                    } else {
                        // Every other link is loaded in this same WebView, and returning true
                        // stops the default loader from loading it a second time.
                        wvPrivilege.loadUrl(url);
                        return true;
                    }

                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

        });
        // The page is loaded only after the bridge and both clients are attached, so the first
        // page already gets them.
        wvPrivilege.loadUrl(strUrl);

    }

    private WebViewClient webViewClient=new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e(TAG, description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.e(TAG, "");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webpage","拦截url:"+url);
            if(url.equals("http://www.google.com/")){
                Toast.makeText(context,"国内不能访问google,拦截该url",Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient=new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is mirrored straight into the bar.
            progressBar.setProgress(newProgress);
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("webpage","网页标题:"+title);
        }

        // Replaces the browser alert with a native dialog that cannot be cancelled. The result is
        // confirmed at once, so the script continues before the user taps the button, and
        // returning true tells WebView the alert was handled.
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            AlertDialog.Builder b = new AlertDialog.Builder(
                    view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            result.confirm();
            return true;
        }
    };
    @JavascriptInterface
    public void getClient(String msg){
        Log.i("webpage","html调用客户端:"+msg);
    }
    public class JsInterface {
        @JavascriptInterface
        public void finish(){
            finish();
        }
    }
    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void goHome() {


            // This class declares no finish, so the call goes to the enclosing activity's finish.
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_backward) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_previlige);
        context=this;
        // The caller may pass the imei directly; an empty or missing value falls through to the
        // saved device record.
        wifiMac=getIntent().getStringExtra("imei");
        if(StringUtils.isEmpty(wifiMac)){
            try {
                // Any failure while reading the saved record is printed and ignored, which leaves
                // wifiMac empty or null.
                DeviceBean registedDevice = (DeviceBean) PreferenceUtil.getInstance().getObjectFromString("DEVICE_INFO");
                if(registedDevice!=null){
                    wifiMac = registedDevice.getImei();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        strUrl=strUrl+"&imei="+wifiMac+"&isSelft=1";
        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and dropped here so its resources go with the activity.
        if(wvPrivilege!=null){
            wvPrivilege.destroy();
            wvPrivilege = null;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("webpage","是否有上一个页面:"+wvPrivilege.canGoBack());
        // Back steps through the page history first; only when there is no earlier page does the
        // key fall through to the default, which closes the activity.
        if (wvPrivilege.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回按钮的时候判断有没有上一页
            wvPrivilege.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: a prepay link sets hasOpenPay, a payment app is opened through the custom
        // scheme, and when the user returns this resume closes the screen.
        if(hasOpenPay){
            finish();
        }
    }
    /**
     * Dispatches on request codes passed as the url argument. For "3021" with success "true" whose
     * content mentions serviceItem, the data is parsed into a RegisterMacBean, saved under a
     * preference key, and reported as result 3012. For "3031" it reports 3010 and closes, and a
     * "3032" failure shows the error text.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String url, String content) {
            if(url== "3021"){
                JSONObject resultObj=  JSON.parseObject(content);
                if(resultObj!=null){
                    if(resultObj.getString("success").equals("true")){
                        Gson gson=new Gson();
                        String data=resultObj.getString("data");
                        if(content.contains("serviceItem")){
                            RegisterMacBean bean = gson.fromJson(data,RegisterMacBean.class);
                            if (bean!=null){
                                PreferenceUtil.getInstance().setObjectToString("com.synedex.rescue.register.cheweishi.bean",bean);
                                setResult(3012);
                            }
                        }

                    }
                    else if(resultObj.getString("success").equals("false")){
                        String errroMsg=resultObj.getString("errorMesaage");


                    }
                }
            }else if(url=="3031") {
                setResult(3010);
                finish();
            }
        }

        @Override
        public void onFailer(String url, String error, String errorMsg) {
            if(url == "3032"){
                Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
            }

        }
    };

}
