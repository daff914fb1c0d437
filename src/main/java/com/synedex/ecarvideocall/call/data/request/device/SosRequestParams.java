/*
 * Posts rescue requests to sos/request with fifteen form fields. Every path ends in one send.
 * request and setResultCallback only register the callback. submit converts the two ints and
 * sends, and requestRescue passes its arguments straight to submit. Set the callback before
 * submitting, since send captures it at that moment.
 */
package com.synedex.ecarvideocall.call.data.request.device;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;
import com.synedex.ecarvideocall.call.data.remote.ResultCallback;

/**
 * 一键救援请求：submit 在进入通话页时上传，requestRescue 在通话开始后上传，最后一个参数为请求来源。
 */
public class SosRequestParams extends DataRequest {
    public SosRequestParams() {
        super("sos/request", "mobile", "registerId", "cid", "iccid", "imei", "terminalId", "lat", "lng",
                "sosType", "remark", "sosReqType", "platformsTerminalId", "skillCode", "callNo", "source");
    }

    /**
     * Sends nothing; it only stores the callback for a later submit.
     */
    public void request(ResultCallback callback, Object tag) {
        setCallback(callback, tag);
    }

    public void setResultCallback(ResultCallback callback, Object tag) {
        setCallback(callback, tag);
    }

    /**
     * Fifteen values fill the fifteen names in order. sosType and source become decimal text, so a
     * source of 1 is posted as 1.
     */
    public void submit(String mobile, String registerId, String cid, String iccid, String imei, String terminalId,
                       String lat, String lng, int sosType, String remark, String sosReqType,
                       String platformsTerminalId, String skillCode, String callNo, int source) {
        send(mobile, registerId, cid, iccid, imei, terminalId, lat, lng, String.valueOf(sosType), remark,
                sosReqType, platformsTerminalId, skillCode, callNo, String.valueOf(source));
    }

    public void requestRescue(String mobile, String registerId, String cid, String iccid, String curIp, String terminalId,
                              String lat, String lng, int sosType, String remark, String sosReqType,
                              String platformsTerminalId, String skillCode, String callNo, int source) {
        submit(mobile, registerId, cid, iccid, curIp, terminalId, lat, lng, sosType, remark, sosReqType,
                platformsTerminalId, skillCode, callNo, source);
    }
}
