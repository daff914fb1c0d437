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
import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.Bean.RegisterMacBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.data.remote.ApiUrls;
import com.synedex.ecarvideocall.call.handlecall.HttpListener;
import com.synedex.ecarvideocall.call.log.LogUtil;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ReNewActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private WebView wvPrivilege;
    private final String TAG = "ReNewActivity";
    private String cid;
    private String productId;
    private String wifiMac;
    private ProgressBar progressBar;
    /**
     * Set once a prepay URL is intercepted; onResume reads it to finish the activity when the user
     * comes back from the payment flow.
     */
    private boolean hasOpenPay;
    private Context context;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private WebSettings webSettings;

    //地址
    private String strUrl = ApiUrls.page("http://wechat.service.example/platformsSafety/wx/sr/renew.html?");
    /**
     * Alternative base page, used by onCreate when ApiUrls.getTestEnvironment() returns false;
     * strUrl is the base when it returns true.
     */
    private String strUrlTest = ApiUrls.page("http://wechattest.service.example/platformsSafety/wx/sr/renew.html?");

    /**
     * Both client callbacks are built here, before any view exists; they read progressBar only
     * when the WebView fires them.
     */
    public ReNewActivity() {
        webViewClient = new WebViewClient() {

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
                Log.i("WebViewLog", "拦截url:" + url);
                // Exact string match only, so any other form of the same address is not
                // intercepted; returning true stops the WebView from loading it.
                if (url.equals("http://www.google.com/")) {
                    Toast.makeText(context, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();
                    return true;//表示我已经处理过了
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

        };
        webChromeClient = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // Shows the page's alert text in a native dialog the user cannot dismiss by
                // tapping outside.
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setMessage(message)
                        .setPositiveButton("确定", null);
                b.setCancelable(false);
                b.create().show();
                // The JsResult is confirmed right away rather than from the button, so the page
                // script resumes without waiting for the dialog to close; returning true tells the
                // WebView not to show its own alert.
                result.confirm();

                return true;
            }

            //类似于progress的改变
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 as the page loads and sets the bar directly; for
                // example, 40 fills 40% with the bar's default maximum of 100.
                progressBar.setProgress(newProgress);
            }

            //显示网页title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i("WebViewLog", "网页标题:" + title);
            }
        };
    }

    private void initViews() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_backward);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        wvPrivilege = (WebView) findViewById(R.id.wv_my_previlige);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Exposes a JavaScriptInterface instance to page scripts under the name jsInterface.
        wvPrivilege.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
        wvPrivilege.setWebChromeClient(webChromeClient);


        WebSettings settings = wvPrivilege.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing a cached copy
        // of the renewal page.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);

        tvTitle.setText("会员续费");
        rlBack.setOnClickListener(this);

        wvPrivilege.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Return true to prevent WebView from following the redirect.
                try {
                    if (url.startsWith("weixin://")) { //如果是微信Scheme协议
                        // ACTION_VIEW lets whichever installed app handles the weixin scheme open
                        // the link; if none does, startActivity throws and the catch returns
                        // false.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("prepay")) {
                        // Recorded before loading so that onResume, which runs when the user comes
                        // back to this screen, finishes it.
                        hasOpenPay = true;

                        Map<String, String> extraHeaders = new HashMap<>();
                        // The referer names the same host as the base page onCreate picked for the
                        // same getTestEnvironment() value.
                        extraHeaders.put("referer", ApiUrls.getTestEnvironment() ? "http://wechat.service.example" : "http://wechattest.service.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    // Any other URL is loaded in this WebView, so nothing opens in an outside
                    // browser.
                    wvPrivilege.loadUrl(url);
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
            }
        });

        // strUrl already holds the parameters appended in onCreate, because initViews runs after
        // that step.
        wvPrivilege.loadUrl(strUrl);
    }

    @JavascriptInterface
    public void getClient(String str) {
        Log.i("WebViewLog", "html调用客户端:" + str);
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
        // Kept for the Toast shown by the URL-intercept callback.
        context = this;
        // Same key the 3021 success branch of httpListener writes to; when nothing is stored, cid
        // and productId stay null.
        RegisterMacBean bean = (RegisterMacBean) PreferenceUtil.getInstance().getObjectFromString("com.synedex.rescue.register.cheweishi.bean");
        if (bean != null) {
            // String concatenation turns the cid into text, so a null cid becomes the text null.
            cid = bean.getTerminal().getCid() + "";
            productId = bean.getServiceItem().getProductId();
        }

        String curIp = "";
        try {
            DeviceBean deviceBean = (DeviceBean) PreferenceUtil.getInstance().getObjectFromString("DEVICE_INFO");
            if (deviceBean != null) wifiMac = deviceBean.getImei();
            if (bean != null) {
                curIp = bean.getTerminal().getCurIp();

            }
            // Missing device data yields empty iccid and mode, but wifiMac stays null and then
            // appears as imei=null in the query.
            String iccid = deviceBean != null ? deviceBean.getIccid() + "" : "";
            String mode = deviceBean != null ? deviceBean.getMode() + "" : "";
            // Example: imei 8612, cid 5, iccid 8986, mode 2 and an empty curIp give the suffix
            // &imei=8612&cid=5&iccid=8986&mode=2&curIp=&com=cws, appended to strUrl when
            // getTestEnvironment() is true and to strUrlTest otherwise.
            strUrl = ApiUrls.getTestEnvironment() ? strUrl + "&imei=" + wifiMac + "&cid=" + cid + "&iccid=" + iccid + "&mode=" + mode + "&curIp=" + curIp + "&com=cws" : strUrlTest + "&imei=" + wifiMac + "&cid=" + cid + "&iccid=" + iccid + "&mode=" + mode + "&curIp=" + curIp + "&com=cws";
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after destroy so later code can tell the WebView is gone.
        if (wvPrivilege != null) {
            wvPrivilege.destroy();
            wvPrivilege = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key reaches this line, so wvPrivilege must be set; back first pops the WebView
        // history, and only with no history does default handling close the activity.
        Log.i("WebViewLog", "是否有上一个页面:" + wvPrivilege.canGoBack());
        if (wvPrivilege.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wvPrivilege.goBack();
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
        // hasOpenPay is false on the first resume after onCreate, so this fires only after a
        // prepay page was opened and the activity returned to the foreground.
        if (hasOpenPay)
            finish();
    }


    /**
     * Object handed to page scripts as jsInterface; it holds the Context it was created with.
     */
    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        private void goHome() {//js不能直接访问这个方法
            finish();
        }
    }


    /**
     * Handles replies by request key: a 3021 success stores a fresh registration bean and sets
     * result 3012, 3031 sets result 3010 and closes, and a 3032 failure shows its message.
     */
    HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String keyCode, String json) {
            if (keyCode == "3021") {
                JSONObject jsonObject = JSON.parseObject(json);
                if (jsonObject != null) {
                    if (jsonObject.getString("success").equals("true")) {
                        Gson gson = new Gson();
                        String token = jsonObject.getString("data");
                        // The bean is parsed only when the raw reply mentions serviceItem, and it
                        // is saved under the key onCreate reads.
                        if (json.contains("serviceItem")) {
                            RegisterMacBean bean = gson.fromJson(token, RegisterMacBean.class);
                            if (bean != null) {
                                //保存车卫士bean到本地
                                PreferenceUtil.getInstance().setObjectToString("com.synedex.rescue.register.cheweishi.bean", bean);
                                setResult(3012);
                            }
                        }
                    }
                    if (jsonObject.getString("success").equals("false")) {
                        String error = jsonObject.getString("errorMesaage");
                    }
                }
            } else if (keyCode == "3031") {
                setResult(3010);
                finish();
            }

        }

        @Override
        public void onFailer(String keyCode, String errorCode, String msg) {
            if (keyCode == "3032") {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
