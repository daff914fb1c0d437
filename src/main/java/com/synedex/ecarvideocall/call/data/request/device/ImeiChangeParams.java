/*
 * Posts to device/switch; send fills newIccid, newImei and oldImei in that order, with the old
 * device last.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 切换默认设备
 */
public class ImeiChangeParams extends DataRequest {
    public ImeiChangeParams() {
        super("device/switch", "newIccid", "newImei", "oldImei");
    }
}
