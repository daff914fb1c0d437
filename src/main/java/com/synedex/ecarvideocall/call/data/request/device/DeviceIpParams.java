/*
 * Posts to user/existLogin; the first value of send becomes imei and the second becomes curIp.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 账号是否已在其他设备登录
 */
public class DeviceIpParams extends DataRequest {
    public DeviceIpParams() {
        super("user/existLogin", "imei", "curIp");
    }
}
