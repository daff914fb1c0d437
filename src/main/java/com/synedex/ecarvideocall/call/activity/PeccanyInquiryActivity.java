package com.synedex.ecarvideocall.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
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

import com.synedex.ecarvideocall.call.data.remote.ApiUrls;
import com.synedex.ecarvideocall.call.Bean.DeviceBean;
import com.synedex.ecarvideocall.call.R;
import com.synedex.ecarvideocall.call.utils.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 违章查询界面
 *
 */
public class PeccanyInquiryActivity extends Activity implements View.OnClickListener {
    private final String TAG = "PeccanyInquiryActivity";
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private Context context;
    private WebView wvPrivilege;
    private String cid;
    private String productId;
    private String strUrl = ApiUrls.page("http://wechat.vendor.example/platformsSafety/wx/sr/queryViolation.html?");//  违章查询请求路径
    private String wifiMac;
    private ProgressBar progressBar;
    /**
     * Set to true when a prepay URL is loaded. From then on, any return to this activity through
     * onResume closes it.
     */
    private boolean hasOpenPay;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_previlige);
        context = this;
        wifiMac = getIntent().getStringExtra("imei");
        if (StringUtils.isEmpty(wifiMac)) {
            DeviceBean deviceBean = (DeviceBean) PreferenceUtil.getInstance().getObjectFromString("DEVICE_INFO");
            if (deviceBean != null) {
                wifiMac = deviceBean.getImei();
            }
        }
        // If neither the extra nor the stored device gives an imei, Java string joining appends
        // the text "null" as the value.
        strUrl = strUrl + "&imei=" + wifiMac;
        initViews();
    }

    private void initViews() {
        rlBack = findViewById(R.id.rl_backward);
        tvTitle = findViewById(R.id.tv_title);
        wvPrivilege = findViewById(R.id.wv_my_previlige);
        progressBar = findViewById(R.id.progressbar);
        // Pages reach JavaScriptInterface as window.jsInterface, so a page script can call
        // jsInterface.goHome() to close this screen. JavaScript is turned on below before the
        // first load.
        wvPrivilege.addJavascriptInterface(new JavaScriptInterface(this), "jsInterface");
        WebSettings settings = wvPrivilege.getSettings();
        // LOAD_NO_CACHE makes the WebView fetch each page from the network and never use its
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        tvTitle.setText("违章查询");
        rlBack.setOnClickListener(this);
        wvPrivilege.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("weixin://")) { //如果是weixin://的协议就直接打开微信
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("prepay")) {
                        hasOpenPay = true;
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("referer", "http://wechat.vendor.example");
                        view.loadUrl(url, extraHeaders);
                        return true;
                    }
                    wvPrivilege.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        wvPrivilege.setWebChromeClient(webChromeClient);
        wvPrivilege.loadUrl(strUrl);
    }

    /**
     * Blocks only an exact match of one URL with a toast; every other URL is passed to the default
     * handling.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i("ansen", "拦截url:" + url);
            if (url.equals("http://www.google.com/")) {



                Toast.makeText(context, "国内不能访问google,拦截该url", Toast.LENGTH_LONG).show();

                return true;//表示我已经处理过了
            }

            return super.shouldOverrideUrlLoading(view, url);

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

    };
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());

            localBuilder.setMessage(message).setPositiveButton("确定", null);

            localBuilder.setCancelable(false);

            localBuilder.create().show();

            result.confirm();

            return true;

        }
        @Override

        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar fills from the WebView's 0–100 progress and is hidden again in
            // onPageFinished.
            progressBar.setProgress(newProgress);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);

            Log.i("ansen", "网页标题:" + title);

        }

    };


    @JavascriptInterface
    public void getClient(String str) {

        Log.i("ansen", "html调用客户端:" + str);

    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_backward) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The WebView is destroyed and the reference cleared so the page and its JavaScript bridge
        // are released with the activity.
        if (wvPrivilege != null) {
            wvPrivilege.destroy();

            wvPrivilege = null;
        }
    }
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.i("ansen", "是否有上一个页面:" + wvPrivilege.canGoBack());

        // Back goes to the previous page while the WebView has history. Otherwise the key falls
        // through to the default behaviour, which closes the activity.
        if (wvPrivilege.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {

            wvPrivilege.goBack();//返回上一页面

            return true;

        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, but hasOpenPay is false then, so only a return after
        // a prepay load closes the screen.
        if (hasOpenPay) {
            finish();
        }
    }

    /**
     * Bridge object exposed to page JavaScript. goHome finishes the outer activity; mContext is
     * stored but goHome does not use it.
     */
    public class JavaScriptInterface {

        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface

        public void goHome() {
            finish();
        }
    }
}
