/*
 * Bundles renewal data: text markers and counts, a service config bean, and lists of product and
 * service items. The markers and counts are strings, so callers parse or compare text, and every
 * reference stays null until set.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;
import java.util.ArrayList;

public class ReNewBean implements Serializable{

    private String isExpire;
    private ServiceConfigBean serviceConfig;
    private String serviceTimes;
    private String serviceValidity;
    /**
     * A string, not a boolean, so a check against it compares text, and null means the value was
     * never set.
     */
    private String success;
    /**
     * Both lists are kept and returned by reference, so changes made through a getter's result
     * show up in this bean.
     */
    private ArrayList<ReNewProductListBean> productInfo;
    private ArrayList<ServiceItem> serviceItem;

    public String getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    public ServiceConfigBean getServiceConfig() {
        return serviceConfig;
    }

    public void setServiceConfig(ServiceConfigBean serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public String getServiceTimes() {
        return serviceTimes;
    }

    public void setServiceTimes(String serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public String getServiceValidity() {
        return serviceValidity;
    }

    public void setServiceValidity(String serviceValidity) {
        this.serviceValidity = serviceValidity;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public ArrayList<ReNewProductListBean> getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ArrayList<ReNewProductListBean> productInfo) {
        this.productInfo = productInfo;
    }

    public ArrayList<ServiceItem> getServiceItem() {
        return serviceItem;
    }

    public void setServiceItem(ArrayList<ServiceItem> serviceItem) {
        this.serviceItem = serviceItem;
    }
}
