/*
 * Aggregates one check result: a boolean flag plus config, event, register info, renewal and SIM
 * info parts. Each part is a separate bean reference that stays null unless set, so readers check
 * each before use. Serializing this object also needs the class of every set part to be
 * Serializable.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class NewCheckBean implements Serializable {
    private ConfigBean config;
    private EventBean event;
    private boolean flag;
    /**
     * Exposed through getNewRegisterInfoBean2 and setNewRegisterInfoBean2 rather than accessors
     * named after this field.
     */
    private NewRegisterInfoBean2 registerInfo;
    private ReNewBean renew;
    private NewSimInfoBean simInfo;

    public ConfigBean getConfig() {
        return config;
    }

    public EventBean getEvent() {
        return event;
    }

    public NewRegisterInfoBean2 getNewRegisterInfoBean2() {
        return registerInfo;
    }

    public ReNewBean getRenew() {
        return renew;
    }

    public NewSimInfoBean getSimInfo() {
        return simInfo;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setEvent(EventBean event) {
        this.event = event;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setNewRegisterInfoBean2(NewRegisterInfoBean2 newRegisterInfoBean2) {
        this.registerInfo = newRegisterInfoBean2;
    }

    public void setRenew(ReNewBean renew) {
        this.renew = renew;
    }

    public void setSimInfo(NewSimInfoBean simInfo) {
        this.simInfo = simInfo;
    }
}
