/*
 * Posts to device/unbind; the first value of send becomes mac and the second becomes imei.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 解绑设备
 */
public class WifiBindParams extends DataRequest {
    public WifiBindParams() {
        super("device/unbind", "mac", "imei");
    }
}
