/*
 * Posts to user/directLogin; the first value of send becomes vid and the second becomes ip.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 直接登录
 */
public class OnlineStatusParams extends DataRequest {
    public OnlineStatusParams() {
        super("user/directLogin", "vid", "ip");
    }
}
