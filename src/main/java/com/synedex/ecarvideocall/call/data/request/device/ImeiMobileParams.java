/*
 * Posts to device/registerInfo; the first value of send becomes imei and the second becomes
 * mobile.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 设备注册信息
 */
public class ImeiMobileParams extends DataRequest {
    public ImeiMobileParams() {
        super("device/registerInfo", "imei", "mobile");
    }
}
