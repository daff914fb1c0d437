/*
 * Holds five identity strings that are fixed at construction and have no setters, so changing one
 * needs a new instance. No serialVersionUID is declared, so editing the fields changes the default
 * one, and copies stored earlier then fail to deserialize.
 */
package com.synedex.ecarvideocall.call.Bean;

import java.io.Serializable;

//车机设备信息，由 VideoSettingsManager.startEcarCall 存入 DEVICE_INFO
public class DeviceBean implements Serializable {

    private String deviceId;
    private String imei;
    private String iccid;
    private String mobile;
    private String mode;

    /**
     * startEcarCall passes the IMEI both as deviceId and as imei, and leaves iccid and mode empty.
     */
    public DeviceBean(String deviceId, String imei, String iccid, String mobile, String mode) {
        this.deviceId = deviceId;
        this.imei = imei;
        this.iccid = iccid;
        this.mobile = mobile;
        this.mode = mode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getImei() {
        return imei;
    }

    public String getIccid() {
        return iccid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMode() {
        return mode;
    }
}
