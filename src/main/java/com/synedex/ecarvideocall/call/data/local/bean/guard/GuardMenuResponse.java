/*
 * Wraps a response holding a success flag, an error code and message, a CarIilageBean and a list
 * of MenuDateBean entries. The getters and setters store and return references directly.
 */
package com.synedex.ecarvideocall.call.data.local.bean.guard;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 安护信息实体
 */
public class GuardMenuResponse implements Serializable{

    private CarIilageBean carIilage;
    private String errorCode;
    private String message;
    /**
     * A primitive boolean, so it reads false until setSuccess(true) is called.
     */
    private boolean success;
    /**
     * getMenuDate returns this same list, so a caller's edits to it are seen by this object; it is
     * null until set.
     */
    private ArrayList<MenuDateBean> menuDate;

    public CarIilageBean getCarIilage() {
        return carIilage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ArrayList<MenuDateBean> getMenuDate() {
        return menuDate;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCarIilage(CarIilageBean carIilage) {
        this.carIilage = carIilage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMenuDate(ArrayList<MenuDateBean> menuDate) {
        this.menuDate = menuDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
