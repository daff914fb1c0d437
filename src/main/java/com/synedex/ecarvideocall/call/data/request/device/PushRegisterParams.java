/*
 * Posts to push/bind with the same four fields as the unbind request: appKey, imei, registrationID
 * and sendType.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 绑定推送关系
 */
public class PushRegisterParams extends DataRequest {
    public PushRegisterParams() {
        super("push/bind", "appKey", "imei", "registrationID", "sendType");
    }
}
