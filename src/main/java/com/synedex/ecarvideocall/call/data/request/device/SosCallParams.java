/*
 * Posts the current position to sos/position with thirteen named form fields. uploadPosition takes
 * them as typed arguments and forwards them to send in the same order. setResultCallback is
 * another way to reach setCallback.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;
import com.synedex.ecarvideocall.call.data.remote.ResultCallback;

/**
 * 通话中上传当前位置
 */
public class SosCallParams extends DataRequest {
    public SosCallParams() {
        super("sos/position", "mobile", "registerId", "cid", "imei", "terminalImei", "terminalId", "lat", "lng",
                "sosType", "platformsTerminalId", "skillCode", "callNo", "type");
    }

    public void setResultCallback(ResultCallback callback, Object tag) {
        setCallback(callback, tag);
    }

    /**
     * The thirteen values match the thirteen names, so none is dropped; sosType 2 is sent as the
     * text 2.
     */
    public void uploadPosition(String mobile, String registerId, String cid, String imei, String terminalImei,
                               String terminalId, String lat, String lng, int sosType, String platformsTerminalId,
                               String skillCode, String callNo, String type) {
        send(mobile, registerId, cid, imei, terminalImei, terminalId, lat, lng, String.valueOf(sosType),
                platformsTerminalId, skillCode, callNo, type);
    }
}
