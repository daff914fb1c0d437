/*
 * Posts to user/login; the first value of send becomes imei and the second becomes curIp.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 用户登录（注册信息与会员有效期）
 */
public class HeartbeatParams extends DataRequest {
    public HeartbeatParams() {
        super("user/login", "imei", "curIp");
    }
}
