/*
 * Wraps a JS-bridge WebView in a swipe-to-refresh layout and adds the native services its pages
 * call by name: barcode scanning, Alipay payment, trip address lookup, file picking and location
 * permission. Navigation requests pass through an ordered chain: tel: and geo: links, deep-link
 * listener, weixin: links, then an open-URL listener. Rx subscriptions from handlers share one
 * CompositeDisposable that is cleared on detach. The host must forward onResume, onPause and
 * destroy, and its context must be a FragmentActivity for the picker, scanner and permission
 * prompts.
 */
package com.dalmedex.ichebao.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps2d.CoordinateConverter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.dalmedex.ichebao.App;
import com.dalmedex.ichebao.R;
import com.dalmedex.ichebao.event.DeepLinkEvent;
import com.dalmedex.ichebao.event.DeepLinkType;
import com.dalmedex.ichebao.model.ModelFactory;
import com.dalmedex.ichebao.model.UserData;
import com.ke.rx_file_picker.RxFilePicker;
import com.ke.scanner.RxScanner;
import com.ke.scanner.ScanResultStatus;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCardView extends FrameLayout {
    /**
     * Holds the subscriptions started by the bridge handlers, the location prompt and
     * WebBridgeHandler; onDetachedFromWindow clears it so pending work stops delivering to a
     * detached view.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private View errorView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BridgeWebView mWebView;

    @Nullable
    private OnDeepLinkEventListener onDeeplinkEventListener;
    @Nullable
    private OnUrlOpenListener mOnUrlOpenListener;
    @Nullable
    private OnReceivedTitleListener mOnReceivedTitleListener;
    /**
     * Order id from the latest successful order request in aliPay; it is read later when the
     * payment result is sent back to the page.
     */
    @NonNull
    private String payOrderId = "";

    /**
     * init builds all children here, so the view is ready to load a URL as soon as it is
     * constructed.
     */
    public WebCardView(Context context) {
        super(context);
        init();
    }


    /**
     * init enables swipe-to-refresh, so this is only needed to turn it off or back on.
     */
    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public WebCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * resumeTimers acts on every WebView in the process, not just this one, so it undoes onPause
     * for all of them.
     */
    public void onResume() {
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    /**
     * pauseTimers pauses JavaScript timers, layout and parsing for all WebViews in the app, so any
     * other WebView also stops until onResume.
     */
    public void onPause() {
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    /**
     * The WebView is taken out of its parent before destroy so the layout no longer holds a
     * destroyed view; subscriptions are not disposed here but on detach.
     */
    public void destroy() {
        mSwipeRefreshLayout.removeView(mWebView);
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * Builds the tree: this FrameLayout holds the SwipeRefreshLayout, which holds the WebView; the
     * error view is added later as a sibling drawn above them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        mSwipeRefreshLayout.setEnabled(true);
        // Pulling down calls reload, which also hides the error view.
        mSwipeRefreshLayout.setOnRefreshListener(this::reload);
        addView(mSwipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);

        mWebView = new BridgeWebView(getContext());
        mSwipeRefreshLayout.addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // JavaScript must be on, or the page cannot reach the bridge handlers registered at the
        // end of init.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // setAppCacheEnabled(true) is gone from the SDK (API 33): the WebView has no app cache any more.
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Wide viewport with overview mode lays the page out at its meta-viewport width and zooms
        // out so it fits the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Pins text zoom at 100 percent, overriding any other text scaling the WebView would
        // apply.
        mWebView.getSettings().setTextZoom(100);

        // Mixed content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP subresources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The server signals an expired session through this page title
                if (TextUtils.equals(title, "User ReLogin")) {
                    Logger.d("检测到未登录状态 退出重新登录app");
                    // Any page showing this title logs the whole app out, not just this view.
                    App.Companion.getInstance().logoutApp();
                } else {
                    Logger.d("onReceivedTitle = " + title);
                    if (mOnReceivedTitleListener != null) {
                        // Titles other than the relogin marker are trimmed before they reach the
                        // listener, when one is set.
                        mOnReceivedTitleListener.onReceivedTitle(WebCardView.this, title.trim());
                    }
                }
            }

            // Returning true means the callback must receive a result: a one-element array with
            // the picked URI, or an empty array when nothing was picked.
            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                Logger.d("开始选择图片");
                // The cast requires the host context to be a FragmentActivity; any other context
                // throws ClassCastException here.
                RxFilePicker picker = new RxFilePicker((FragmentActivity) getContext());
                picker.pickFile().subscribe(result -> {
                    filePathCallback.onReceiveValue(result.getUri() != null ? new Uri[]{result.getUri()} : new Uri[0]);
                });
                return true;
            }

            @Override
            @SuppressLint("CheckResult")
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                Logger.d("webview request location");

                final Activity context = (Activity) getContext();
                // RxPermissions emits one boolean, true only when both location permissions are
                // granted; only then is the origin allowed, and retain false keeps the grant for
                // this session only.
                Disposable disposable = new RxPermissions((FragmentActivity) context).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(result -> {
                            if (result) {
                                callback.invoke(origin, true, false);
                            }
                        }, Throwable::printStackTrace);
                compositeDisposable.add(disposable);

                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });


        // Subclassing BridgeWebViewClient and calling super in each callback keeps the bridge
        // library's handling of loads and messages.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner runs from page start to page finish, so it also shows during loads
                // not started by a pull.
                mSwipeRefreshLayout.setRefreshing(true);
                Logger.d("page start = " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mSwipeRefreshLayout.setRefreshing(false);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A true result from handleRequestUrl consumes the navigation; otherwise
                // BridgeWebViewClient decides.
                if (handleRequestUrl(view, url)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Checks run in order and the first match wins. Example: tel:123 is consumed by
            // shouldHandUrl and opens the dialer; an https link that is no deep link, with no
            // open-URL listener set, returns false and loads in place.
            private boolean handleRequestUrl(WebView view, String url) {
                Logger.d("url = " + url);
                // Returning false for the page already shown lets reloads and redirects to the
                // same URL go ahead without reaching the listeners.
                if (TextUtils.equals(url, mWebView.getUrl())) {
                    return false;
                }
                // Messages of the JS bridge are left to BridgeWebViewClient
                if (url.startsWith("yy://")) {
                    return false;
                }
                if (shouldHandUrl(url)) {
                    return true;
                }

                // Null means the URL is no deep link; a deep link while no listener is set falls
                // through to the later checks.
                DeepLinkType deepLinkType = DeepLinkEvent.Companion.getDeepLinkType(url);

                if (onDeeplinkEventListener != null && deepLinkType != null) {
                    onDeeplinkEventListener.onEvent(new DeepLinkEvent(url, deepLinkType));
                    return true;
                }

                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception ex) {
                        new AlertDialog.Builder(getContext())
                                .setTitle("提示")
                                .setMessage("未检测到微信客户端，请安装后重试。")
                                .setPositiveButton("知道了", null)
                                .show();
                    }
                    return true;
                }

                if (mOnUrlOpenListener != null) {
                    // The listener's result is returned as is, so false lets the WebView load the
                    // URL itself.
                    return mOnUrlOpenListener.onUrlOpen(WebCardView.this, url);
                }
                return false;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                // A 401 is only logged; no logout or retry starts here.
                if (errorResponse.getStatusCode() == 401) {
                    Logger.d("用户token失效");
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                Logger.d("onReceivedHttpAuthRequest");
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }



            // This overload only logs; the error view is shown from the int-code overload below.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d("error");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.d("errorcode = " + errorCode + ",description = " + description + ",failingUrl = " + failingUrl);
                // The error view stays over the page until reload hides it.
                showErrorView();
            }
        });

        // Appending a marker to the default user agent lets pages see they are running inside this
        // app.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " Ichebao/V2");

        registerHandler();
    }

    private void registerHandler() {
        // Replies {"sn": scanned text} only when the scan succeeds; for any other status the page
        // callback is never called.
        mWebView.registerHandler("getscancode", (s, callBackFunction) -> {
            Disposable disposable = new RxScanner((FragmentActivity) getContext()).startScan().subscribe(result -> {

                Logger.d("scan result =" + result.toString());
                if (result.getStatus() == ScanResultStatus.Success) {
                    JSONObject json = new JSONObject();
                    json.put("sn", result.getText());
                    Logger.d("json string = " + json.toString());
                    callBackFunction.onCallBack(json.toString());
                }
            });
            compositeDisposable.add(disposable);
        });
        mWebView.registerHandler("alipay", this::aliPay);

        mWebView.registerHandler("getTrip", this::parseLocation);

        // WebBridgeHandler is given the WebView and the shared disposable set; the object itself
        // is not kept in a field.
        new WebBridgeHandler(mWebView, compositeDisposable);
    }

    /**
     * Expects JSON such as
     * {"longitude_latitude_begin":{"longitude":"121.5","latitude":"31.2"},"longitude_latitude_end":{...}};
     * both points are looked up and zipped, and the page gets {"begin": address, "end": address}
     * once both finish. Bad JSON is only printed and gets no reply.
     */
    private void parseLocation(String s, CallBackFunction callBackFunction) {
        Logger.d("getTrip " + s);
        try {
            JSONObject object = new JSONObject(s);
            JSONObject begin = object.getJSONObject("longitude_latitude_begin");
            JSONObject end = object.getJSONObject("longitude_latitude_end");
            String begin_longitude = begin.getString("longitude");
            String begin_latitude = begin.getString("latitude");
            String end_longitude = end.getString("longitude");
            String end_latitude = end.getString("latitude");
            Disposable disposable = ModelFactory.INSTANCE.getGpsLoader().parseLocation(Double.valueOf(begin_longitude), Double.valueOf(begin_latitude))
                    .zipWith(ModelFactory.INSTANCE.getGpsLoader().parseLocation(Double.valueOf(end_longitude), Double.valueOf(end_latitude)),
                            (begin1, end1) -> {
                                JSONObject json = new JSONObject();
                                json.put("begin", begin1.getFormatAddress());
                                json.put("end", end1.getFormatAddress());
                                callBackFunction.onCallBack(json.toString());
                                return true;
                            }).doOnError(Throwable::printStackTrace).subscribe(b -> { }, e -> { });
            compositeDisposable.add(disposable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Gson fills these from the bridge payload: action is passed as the first argument of
     * aliPayRequest, paras becomes the request body.
     */
    private static class PayRequest {
        String action;
        String paras;
    }

    /**
     * Posts paras to get order parameters, asks for storage and phone-state permissions, runs the
     * payment off the main thread, then answers {"orderId", "payResult"}. A server failure toasts
     * its message and maps to an empty string that the filter drops, and denied permissions are
     * filtered out too; in both cases the page gets no reply. A thrown error answers with
     * payResult false.
     */
    private void aliPay(String s, CallBackFunction callBackFunction) {

        Logger.d("alipay " + s);

        final PayRequest pay_r = new Gson().fromJson(s, PayRequest.class);

        // paras is sent unchanged, so the page must already supply it form-encoded.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), pay_r.paras);

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("请求订单信息中...");
        progressDialog.show();

        Disposable disposable = ModelFactory.INSTANCE.getHttpService().aliPayRequest(pay_r.action, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(r -> {
                    // Dismissed here once the server answers; the error consumer dismisses it only
                    // if still showing, which covers a request that failed first.
                    progressDialog.dismiss();
                    if (r.isSuccess()) {

                        payOrderId = r.getOrderId();
                        return r.getParams();
                    } else {
                        showMessageToUser(r.getErrMsg());
                    }
                    return "";
                }).filter(r -> !TextUtils.isEmpty(r))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(s1 -> new RxPermissions((FragmentActivity) getContext()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).map(b1 -> Pair.create(b1, s1)))
                .filter(p -> p.first)
                .map(p -> p.second)
                .flatMap(this::requestAliPay)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // payResult is true only for status 9000, as decided in requestAliPay;
                    // payOrderId was set by the successful order request earlier in this chain.
                    JSONObject object = new JSONObject();
                    object.put("orderId", payOrderId);
                    object.put("payResult", r);
                    callBackFunction.onCallBack(object.toString());

                }, r -> {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    r.printStackTrace();
                    showMessageToUser("支付失败，请稍后重试");
                    JSONObject object = new JSONObject();
                    object.put("orderId", payOrderId);
                    object.put("payResult", false);
                    callBackFunction.onCallBack(object.toString());
                });
        compositeDisposable.add(disposable);
    }

    private void showMessageToUser(String s) {
        Toast.makeText(getContext().getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Emits one boolean for payment string s; the true argument asks PayTask to show its own
     * loading UI. A result containing resultStatus={9000}; maps to true, any other status to
     * false.
     */
    private Observable<Boolean> requestAliPay(String s) {
        // PayTask blocks, so it runs off the main thread; status 9000 means the payment succeeded
        return Observable.just(s)
                .observeOn(Schedulers.newThread())
                .map(s1 -> new PayTask((Activity) getContext()).pay(s1, true).contains("resultStatus={9000};"));

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the current subscriptions but keeps the set usable, so handlers can add
        // new ones if the view is attached again.
        compositeDisposable.clear();
    }

    /**
     * Returns true when the URL was handled here. ACTION_DIAL only opens the dialer with the
     * number filled in. Example: geo:31.2,121.5?q=x gives latitude 31.2 and longitude 121.5;
     * without '?' the longitude runs to the end of the URL. A geo: URL with no comma or a
     * non-numeric part is logged and returns false, so later checks still run.
     */
    private boolean shouldHandUrl(@NonNull String url) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            getContext().startActivity(intent);
            return true;
        }
        if (url.startsWith("geo:")) {
            try {
                int queryStart = url.indexOf("?");
                if (queryStart < 0) {
                    queryStart = url.length();
                }
                String latitude = url.substring(url.indexOf(":") + 1, url.indexOf(","));
                String longitude = url.substring(url.indexOf(",") + 1, queryStart);

                showNavigationDialog(Double.valueOf(latitude), Double.valueOf(longitude));
                return true;
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                Logger.d("geo url not parsed: " + url);
            }
        }

        return false;
    }

    /**
     * Item 0 passes the coordinates unchanged to the baidumap: scheme; item 1 first converts them
     * from Baidu to Amap coordinates, so callers must supply Baidu coordinates.
     */
    public void showNavigationDialog(double latitude, double longitude) {
        new AlertDialog.Builder(getContext())
                .setTitle("选择地图")
                .setItems(new String[]{"百度地图", "高德地图"}, (dialog, which) -> {
                    if (which == 0) {
                        baiduNavigation(latitude, longitude);
                    } else {
                        // Baidu coordinates have to be converted for Amap
                        CoordinateConverter converter = new CoordinateConverter();
                        converter.from(CoordinateConverter.CoordType.BAIDU);
                        converter.coord(new com.amap.api.maps2d.model.LatLng(latitude, longitude));
                        com.amap.api.maps2d.model.LatLng g_latlng = converter.convert();
                        amapNavigation(g_latlng.latitude, g_latlng.longitude);
                    }
                    dialog.dismiss();
                }).show();
    }

    private void baiduNavigation(double latitude, double longitude) {
        String baiduUrl = "baidumap://map/navi?location=" + latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(baiduUrl));
        if (intent.resolveActivityInfo(getContext().getPackageManager(), intent.getFlags()) != null) {
            getContext().startActivity(intent);
        } else {
            showMessageToUser("请先安装百度地图");
        }
    }

    /**
     * setPackage limits the intent to one package, so the check fails and the install toast shows
     * unless that app is installed.
     */
    private void amapNavigation(double latitude, double longitude) {
        String amapUrl = "androidamap://navi?sourceApplication=com.dalmedex.ichebao&lat=" + latitude + "&lon=" + longitude + "&dev=0&style=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(amapUrl));
        intent.setPackage("com.autonavi.minimap");
        if (intent.resolveActivityInfo(getContext().getPackageManager(), intent.getFlags()) != null) {
            getContext().startActivity(intent);
        } else {
            showMessageToUser("请先安装高德地图");
        }
    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    /**
     * Public loads go through the private overload, which adds the token header.
     */
    public void loadUrl(@NonNull String url) {
        if (this.mWebView != null) {
            loadUrl(this.mWebView, url);
        }

    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    /**
     * The token is read at call time, so a load after a new login sends the new token; WebView
     * sends extra headers only on this request, not on links followed inside the page.
     */
    private void loadUrl(WebView webView, String url) {
        Map<String, String> header = new HashMap<>();
        header.put("token", UserData.INSTANCE.getToken());
        webView.loadUrl(url, header);
    }

    /**
     * Sends postData as UTF-8 bytes and, unlike loadUrl, with no token header.
     */
    public void postUrl(@NonNull String url, @NonNull String postData) {
        mWebView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The error view is inflated on first use only.
     */
    private void showErrorView() {
        if (errorView == null)
            initErrorView();
        errorView.setVisibility(VISIBLE);
    }

    private void hideErrorView() {
        if (errorView == null) return;
        errorView.setVisibility(GONE);
    }

    /**
     * Used by the pull gesture and the error view's refresh button; hiding the error view first
     * reveals the page again, and a failing reload shows it once more.
     */
    public void reload() {
        hideErrorView();
        Logger.d("web view reload " + mWebView.getUrl());
        mWebView.reload();
    }

    /**
     * Inflated with attachToRoot false and added last, so it sits above the refresh layout; it
     * starts hidden until showErrorView.
     */
    private void initErrorView() {
        errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_connect, this, false);
        errorView.findViewById(R.id.tv_refresh).setOnClickListener(v -> reload());
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public boolean isTop() {
        // True only when the page is scrolled to its very top.
        return mWebView.getScrollY() == 0;
    }

    /**
     * A null listener turns this step off, so deep links fall through to the later URL checks.
     */
    public void setOnDeepLinkEventListener(OnDeepLinkEventListener deepLinkEventListener) {
        this.onDeeplinkEventListener = deepLinkEventListener;
    }

    public void setOnUrlOpenListener(OnUrlOpenListener openListener) {
        this.mOnUrlOpenListener = openListener;
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener reveivedTitleListener) {
        this.mOnReceivedTitleListener = reveivedTitleListener;
    }

    public interface OnDeepLinkEventListener {
        void onEvent(DeepLinkEvent event);
    }

    /**
     * Returning true consumes the URL; false lets the WebView load it.
     */
    public interface OnUrlOpenListener {
        boolean onUrlOpen(WebCardView view, String url);
    }

    public interface OnReceivedTitleListener {
        void onReceivedTitle(WebCardView view, String title);
    }
}
