/*
 * Describes the SIM part of a check result. Every field but hasSubsidy is a string, so times, flow
 * figures and yes/no markers arrive as text, and a caller comparing or adding them parses first.
 * It matches SimInfoBean except that it adds hasSubsidy and has no callType.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class NewSimInfoBean implements Serializable {
    private String apn;
    private String authStatus;
    private String cardOwner;
    private String cardcap;
    private String combo;
    private String expiresTime;
    /**
     * The only non-string field; a bean never given a value reads false, which cannot be told
     * apart from an explicit false.
     */
    private boolean hasSubsidy;
    private String isBack;
    /**
     * A string, not a boolean, so a test on it compares text, and null means the value was never
     * set.
     */
    private String isExpires;
    private String mobileNumer;
    private String registerTime;
    private String temporary;
    /**
     * usableFlow and usedFlow are separate strings; nothing here computes one from the other or
     * checks that they agree.
     */
    private String usableFlow;
    private String usableTime;
    private String usedFlow;
    private String wifispot;

    public String getApn() {
        return apn;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getCardOwner() {
        return cardOwner;
    }

    public String getCardcap() {
        return cardcap;
    }

    public String getCombo() {
        return combo;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public String getIsBack() {
        return isBack;
    }

    public String getIsExpires() {
        return isExpires;
    }

    public String getMobileNumer() {
        return mobileNumer;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getTemporary() {
        return temporary;
    }

    public String getUsableFlow() {
        return usableFlow;
    }

    public String getUsableTime() {
        return usableTime;
    }

    public String getUsedFlow() {
        return usedFlow;
    }

    public String getWifispot() {
        return wifispot;
    }

    /**
     * Named isHasSubsidy, in the boolean getter form, while every other field here uses a get
     * accessor.
     */
    public boolean isHasSubsidy() {
        return hasSubsidy;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setCardOwner(String cardOwner) {
        this.cardOwner = cardOwner;
    }

    public void setCardcap(String cardcap) {
        this.cardcap = cardcap;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setHasSubsidy(boolean hasSubsidy) {
        this.hasSubsidy = hasSubsidy;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public void setIsExpires(String isExpires) {
        this.isExpires = isExpires;
    }

    public void setMobileNumer(String mobileNumer) {
        this.mobileNumer = mobileNumer;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setTemporary(String temporary) {
        this.temporary = temporary;
    }

    public void setUsableFlow(String usableFlow) {
        this.usableFlow = usableFlow;
    }

    public void setUsableTime(String usableTime) {
        this.usableTime = usableTime;
    }

    public void setUsedFlow(String usedFlow) {
        this.usedFlow = usedFlow;
    }

    public void setWifispot(String wifispot) {
        this.wifispot = wifispot;
    }
}
