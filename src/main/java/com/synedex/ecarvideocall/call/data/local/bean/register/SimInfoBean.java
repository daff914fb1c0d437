/*
 * Describes SIM card details as sixteen strings, including times, flow figures and yes/no markers,
 * so callers parse or compare text and treat null as never set. It has the same fields as
 * NewSimInfoBean except callType in place of hasSubsidy, so moving data between the two leaves one
 * of those unset. No method checks or derives anything.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class SimInfoBean implements Serializable {

    private String apn;
    private String authStatus;
    /**
     * The one field NewSimInfoBean lacks; as text it accepts any string, including null.
     */
    private String callType;
    private String cardOwner;
    private String cardcap;
    private String combo;
    /**
     * expiresTime and registerTime are plain text with no format enforced here, so ordering them
     * needs parsing first, since comparing the raw strings orders by characters, not by time.
     */
    private String expiresTime;
    private String isBack;
    private String isExpires;
    private String mobileNumer;
    private String registerTime;
    private String temporary;
    /**
     * usableFlow, usableTime and usedFlow are text too; any arithmetic on them first parses each
     * value and must cope with null.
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

    public String getCallType() {
        return callType;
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

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setCallType(String callType) {
        this.callType = callType;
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
