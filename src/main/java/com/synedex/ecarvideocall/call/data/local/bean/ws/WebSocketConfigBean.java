/*
 * Wraps the websocket config response. The success flag is text, so checks compare strings, and
 * data stays null when the response leaves it out.
 */
package com.synedex.ecarvideocall.call.data.local.bean.ws;

import java.io.Serializable;

/**
 * websocket 配置接口返回：success 为 "true" 时 data 有效
 */
public class WebSocketConfigBean implements Serializable {
    private String success;
    private WSConfigBean data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public WSConfigBean getData() {
        return data;
    }

    public void setData(WSConfigBean data) {
        this.data = data;
    }
}
