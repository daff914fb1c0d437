/*
 * Base for every endpoint class here: a subclass fixes only the path and the field names, while
 * callers set a ResultCallback and then call send. The request runs on OkHttp's worker thread, the
 * body is read there, and each outcome is posted to the main looper.
 */
package com.synedex.ecarvideocall.call.data.remote;

import android.os.Handler;
import android.os.Looper;

import com.synedex.ecarvideocall.call.log.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个接口的请求：以表单 POST 到 ApiUrls.getServerUrl() + path，参数名由子类给出，按 send 的参数顺序填值。
 * 非空返回内容交给 onSuccess，网络错误和非 2xx 状态交给 onFailer；两者都在主线程回调。
 */
public class DataRequest {
    private static final String TAG = "DataRequest";
    /**
     * Shared by every request, so all calls use one connection pool and the same 15 s connect and
     * 20 s read timeouts.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private final String path;
    private final String[] paramNames;
    private ResultCallback callback;

    protected DataRequest(String path, String... paramNames) {
        this.path = path;
        this.paramNames = paramNames;
    }

    public void setCallback(ResultCallback callback, Object tag) {
        this.callback = callback;
    }

    public void setListener(ResultCallback callback, Object tag) {
        setCallback(callback, tag);
    }

    public void send(String... values) {
        // The callback is captured at this moment, so a later setCallback does not change where
        // this in-flight request reports.
        final ResultCallback cb = callback;
        FormBody.Builder form = new FormBody.Builder();
        // Names and values are paired up to the shorter list. With names {imei, curIp}, send("A")
        // posts only imei=A, and send("A","B","C") drops C. A null value is posted as an empty
        // field.
        for (int i = 0; i < paramNames.length && i < values.length; i++) {
            form.add(paramNames[i], values[i] == null ? "" : values[i]);
        }
        String url = ApiUrls.getServerUrl() + path;
        LogUtil.i(TAG, "POST " + url);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as a timeout or no route report code -1, with the
                // exception message as text, which may be the word null.
                deliverFailure(cb, "-1", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body must be read here on the worker thread. A missing body becomes an empty
                // string, which still goes to onSuccess when the status is 2xx.
                final String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // For a non-2xx status, the numeric status becomes the error code and the body
                    // becomes the message, so a 500 reports "500" with the server's text.
                    deliverFailure(cb, String.valueOf(response.code()), body);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (cb != null) {
                            cb.onSuccess(body);
                        }
                    }
                });
            }
        });
    }

    private static void deliverFailure(final ResultCallback cb, final String code, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onFailer(code, message);
                }
            }
        });
    }
}
