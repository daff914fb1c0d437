/*
 * Posts to device/findRegisterInfo; send fills appKey first, then imei.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 查询注册信息
 */
public class WifiMacParams extends DataRequest {
    public WifiMacParams() {
        super("device/findRegisterInfo", "appKey", "imei");
    }
}
