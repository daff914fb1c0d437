/*
 * Holds a serviceId int with serviceLog and serviceName strings, serializable, behind plain
 * getters and setters.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;

/**
 * 我的 - 我的时长等时长specialPrivilegePackage
 */
public class PrivilegeItemBean implements Serializable{

    /**
     * A primitive int, so an unset serviceId reads 0 and cannot be told apart from an id of 0.
     */
    private int serviceId;
    private String serviceLog;
    private String serviceName;

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceLog() {
        return serviceLog;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceLog(String serviceLog) {
        this.serviceLog = serviceLog;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

}
