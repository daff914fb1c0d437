/*
 * Posts to user/nickname; the first value of send becomes wechatName and the second becomes cid.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 设置昵称
 */
public class WechatParams extends DataRequest {
    public WechatParams() {
        super("user/nickname", "wechatName", "cid");
    }
}
