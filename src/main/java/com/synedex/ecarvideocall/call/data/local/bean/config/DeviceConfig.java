/*
 * Holds a set of device configuration strings as a mutable, serializable value object. Each of the
 * six private fields has one plain getter and one plain setter, nothing is validated, and any
 * field not set stays null.
 */
package com.synedex.ecarvideocall.call.data.local.bean.config;

import java.io.Serializable;

public class DeviceConfig implements Serializable {

    /**
     * Named with a leading capital, unlike the other fields; setAppKey can assign it without this.
     * because its parameter appKey differs in case.
     */
    private String AppKey;
    private String businessCode;
    private String device;
    private String spCode;
    private String TTS;
    private String version;//版本号

    public String getAppKey() {
        return AppKey;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getDevice() {
        return device;
    }

    public String getSpCode() {
        return spCode;
    }

    public String getTTS() {
        return TTS;
    }

    public String getVersion() {
        return version;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public void setTTS(String TTS) {
        this.TTS = TTS;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
