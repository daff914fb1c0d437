/*
 * Posts to user/bindPhone; send fills userMobile, userId, verificationCode and clientId in that
 * order.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 绑定手机号（短信验证码）
 */
public class SmsCodeParams extends DataRequest {
    public SmsCodeParams() {
        super("user/bindPhone", "userMobile", "userId", "verificationCode", "clientId");
    }
}
