/*
 * Both callbacks get the request code first, so one listener can tell which request finished.
 */
package com.synedex.ecarvideocall.call.handlecall;

/**
 * HttpUtils 请求结果回调。code 为成功/失败成对的请求码（如 3021/3022）。
 */
public interface HttpListener {
    void onSuccess(String code, String body);

    void onFailer(String code, String errorCode, String message);
}
