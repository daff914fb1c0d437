/*
 * Keeps QR code data as four strings with the same fields and accessors as EcodeBean. No
 * conversion links the two, and expire_seconds stays text, so a caller needing a duration parses
 * it and handles null or non-numeric input.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class QRcodeDataBean implements Serializable {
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
