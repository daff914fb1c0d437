/*
 * A serializable holder for the reply to a rescue request; both success and error are kept as
 * plain strings and are set or read through accessors.
 */
package com.synedex.ecarvideocall.call.websocket.bean;

import java.io.Serializable;

/**
 * 一键救援请求的返回
 */
public class RescueReponse implements Serializable {
    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
