/*
 * Posts to device/addCar; send fills imei, uuidNo, carNo and userId in that order.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 添加车辆
 */
public class VehicleInfoParams extends DataRequest {
    public VehicleInfoParams() {
        super("device/addCar", "imei", "uuidNo", "carNo", "userId");
    }
}
