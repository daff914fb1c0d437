/*
 * Keeps nine string fields about one car in a serializable bean whose getters and setters only
 * copy the reference in or out. The fields are carNo, color, engineNum, frameNum, mileage, model,
 * openId, payTime and publicId.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;

/**
 * 用车信息
 */
public class CarInfoBean implements Serializable{

    private String carNo;
    private String color;
    private String engineNum;
    private String frameNum;
    /**
     * mileage is a string, so any arithmetic on it needs parsing first, and a null or non-numeric
     * value is not rejected here.
     */
    private String mileage;
    private String model;
    private String openId;
    /**
     * payTime is also a plain string; this class imposes no date format on it.
     */
    private String payTime;
    private String publicId;

    public String getCarNo() {
        return carNo;
    }

    public String getColor() {
        return color;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public String getFrameNum() {
        return frameNum;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModel() {
        return model;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public void setFrameNum(String frameNum) {
        this.frameNum = frameNum;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }
}
