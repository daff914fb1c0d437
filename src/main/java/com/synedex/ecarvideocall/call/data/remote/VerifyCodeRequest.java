/*
 * Fixes the path sms/verifyCode with one form field, and send(value) posts it as mobile.
 */
package com.synedex.ecarvideocall.call.data.remote;

/**
 * 获取短信验证码
 */
public class VerifyCodeRequest extends DataRequest {
    public VerifyCodeRequest() {
        super("sms/verifyCode", "mobile");
    }
}
