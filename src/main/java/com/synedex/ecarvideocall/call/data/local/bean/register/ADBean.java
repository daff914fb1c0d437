/*
 * Describes one advertising material through id, URL, type and show-time fields. Setters store
 * values as given with no checks, so materialType and showTime read 0 when never set.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class ADBean implements Serializable {
    private String imageId;
    private String materialRedirectUrl;
    private int materialType;
    private String materialUrl;
    /**
     * An int whose unit this class does not fix; a reader seeing 0 cannot tell an unset value from
     * an explicit zero.
     */
    private int showTime;


    public String getImageId() {
        return imageId;
    }

    public String getMaterialRedirectUrl() {
        return materialRedirectUrl;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setMaterialRedirectUrl(String materialRedirectUrl) {
        this.materialRedirectUrl = materialRedirectUrl;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
