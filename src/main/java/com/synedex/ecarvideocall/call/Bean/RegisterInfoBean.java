/*
 * Holds the register-info response. The success flag is kept as text, so checks compare strings,
 * and data stays raw text rather than an object.
 */
package com.synedex.ecarvideocall.call.Bean;

import java.io.Serializable;

//注册信息接口的返回内容
public class RegisterInfoBean implements Serializable {

    private String success;
    private String data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
