/*
 * Wraps an error code, error message, success value and a list of LikeCarItemBean entries behind
 * plain getters and setters.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 心仪车型实体
 */
public class LikeCarBean implements Serializable{

    private String errorCode;
    private String errorMessage;
    /**
     * success is a String, not a boolean, so callers compare its text rather than testing a flag.
     */
    private String success;
    private ArrayList<LikeCarItemBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The list field is named data, but its accessors are getItem and setItem.
     */
    public ArrayList<LikeCarItemBean> getItem() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setItem(ArrayList<LikeCarItemBean> data) {
        this.data = data;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

}
