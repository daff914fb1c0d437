/*
 * Holds four string fields, expire_seconds, qrcode_name, scene_id and url, in a serializable bean
 * with one getter and setter each and no logic.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;

public class BindPhoneBean implements Serializable{

    /**
     * Stored as a string rather than a number, so callers must parse it themselves and handle a
     * null or non-numeric value.
     */
    private String expire_seconds;
    private String qrcode_name;
    private String scene_id;
    private String url;

    public String getExpire_seconds() {
        return expire_seconds;
    }

    public String getQrcode_name() {
        return qrcode_name;
    }

    public String getScene_id() {
        return scene_id;
    }

    public String getUrl() {
        return url;
    }

    public void setExpire_seconds(String expire_seconds) {
        this.expire_seconds = expire_seconds;
    }

    public void setQrcode_name(String qrcode_name) {
        this.qrcode_name = qrcode_name;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
