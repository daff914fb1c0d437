/*
 * Posts to push/unbind; send fills appKey, imei, registrationID and sendType in that order.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 解除推送关系
 */
public class AppPushParams extends DataRequest {
    public AppPushParams() {
        super("push/unbind", "appKey", "imei", "registrationID", "sendType");
    }
}
