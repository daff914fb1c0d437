/*
 * Implement both methods. DataRequest passes the body as a String, so toString or a cast gives the
 * raw text.
 */
package com.synedex.ecarvideocall.call.data.remote;

/**
 * 请求结果回调，在主线程回调。onSuccess 的 response.toString() 为服务器返回的原始内容。
 */
public abstract class ResultCallback {
    public abstract void onSuccess(Object response);

    public abstract void onFailer(String errorCode, String message);
}
