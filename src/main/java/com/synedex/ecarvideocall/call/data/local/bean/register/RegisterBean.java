/*
 * Keeps registration data as nine strings: keys, ids, phone numbers, device identifiers, a token
 * and a wifi MAC. It overlaps NewRegisterInfoBean2 but keeps cid as a String, adds wifiMac, and
 * has no name, image, mealName or service expiry fields.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class RegisterBean implements Serializable{
    private String appKey;
    /**
     * A String here, so it can hold non-numeric text that the int cid of NewRegisterInfoBean2
     * cannot.
     */
    private String cid;
    private String deviceMobile;
    private String imei;
    private String imsi;
    private String mobile;
    private String terminalid;
    private String token;
    private String wifiMac;

    public String getAppKey() {
        return appKey;
    }

    public String getCid() {
        return cid;
    }

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public String getToken() {
        return token;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDeviceMobile(String deviceMobile) {
        this.deviceMobile = deviceMobile;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }
}
