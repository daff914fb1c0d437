/*
 * Holds the Socket.IO address in one field, with a plain getter and setter and no checks on the
 * value.
 */
package com.synedex.ecarvideocall.call.data.local.bean.ws;

import java.io.Serializable;

/**
 * websocket 配置：Socket.IO 服务地址，如 http://host:port
 */
public class WSConfigBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
