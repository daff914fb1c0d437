/*
 * Keeps registration data in plain fields: keys and ids, phone numbers, IMEI and IMSI, name and
 * image strings, a token and a list of service expiry items. Values pass straight through: setters
 * assign and getters return the stored field, so nothing is trimmed, checked or copied here.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;
import java.util.ArrayList;

public class NewRegisterInfoBean2 implements Serializable {
    private String appKey;
    /**
     * An int here, while RegisterBean keeps cid as a String, so copying between the two needs a
     * conversion that can fail on non-numeric text.
     */
    private int cid;
    private String deviceMobile;
    private String imei;
    private String imsi;
    private String mealName;
    private String mobile;
    private String niceName;
    private String platformsTerminalId;
    /**
     * Null until set; the list handed to the setter is kept by reference, not copied.
     */
    private ArrayList<ServiceExpItem> serviceExp;
    private int skxbCid;
    /**
     * A string separate from platformsTerminalId; nothing here links the two or keeps them equal.
     */
    private String terminalid;
    private String token;
    private String userImage;
    private String wechatName;

    public String getAppKey() {
        return appKey;
    }

    public int getCid() {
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

    public String getMealName() {
        return mealName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNiceName() {
        return niceName;
    }

    public String getPlatformsTerminalId() {
        return platformsTerminalId;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean's contents.
     */
    public ArrayList<ServiceExpItem> getServiceExp() {
        return serviceExp;
    }

    public int getSkxbCid() {
        return skxbCid;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public String getToken() {
        return token;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCid(int cid) {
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

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public void setPlatformsTerminalId(String platformsTerminalId) {
        this.platformsTerminalId = platformsTerminalId;
    }

    public void setServiceExp(ArrayList<ServiceExpItem> serviceExp) {
        this.serviceExp = serviceExp;
    }

    public void setSkxbCid(int skxbCid) {
        this.skxbCid = skxbCid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }
}
