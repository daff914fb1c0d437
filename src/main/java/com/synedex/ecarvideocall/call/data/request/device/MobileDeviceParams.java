/*
 * Posts to service/phoneDoctor; in send, mobile comes first and imei second.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 通知电话医生
 */
public class MobileDeviceParams extends DataRequest {
    public MobileDeviceParams() {
        super("service/phoneDoctor", "mobile", "imei");
    }
}
