/*
 * Holds one car record as a serializable bean. It covers name fields such as brand, factory,
 * modelName and carType; the carNo, engineNumber and frameNumber strings; buyTime,
 * carInsuranceDate and carStatus; two mileage strings; and four Integer ids. Every field has one
 * plain getter and setter, nothing is validated, and any field not set stays null.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;

/**
 * 我的车辆信息查询
 */
public class MineInfoBean implements Serializable{

    private String brand;
    /**
     * buyTime and carInsuranceDate are plain strings, so this class enforces no format and does no
     * date arithmetic.
     */
    private String buyTime;
    private String carColor;
    /**
     * The ids are boxed Integer rather than int, so they can be null; unboxing a null one into an
     * int, for example int id = bean.getCarId(), throws NullPointerException.
     */
    private Integer carFactoryId;
    private Integer carId;
    private String carInsuranceDate;
    private Integer carModelId;
    private String carNo;
    /**
     * carStatus is a string, so its values are not limited to a fixed set here.
     */
    private String carStatus;
    private String carType;
    /**
     * cid sits beside carId as a separate Integer; the class does not relate the two.
     */
    private Integer cid;
    /**
     * driveMileage and initialMileage are both strings. Combining them, for example subtracting
     * "10000" from "12500" to get 2500, needs both parsed first, and either may be null or
     * non-numeric.
     */
    private String driveMileage;
    private String engineNumber;
    private String factory;
    private String frameNumber;
    private String initialMileage;
    private String modelName;

    public String getBrand() {
        return brand;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getCarColor() {
        return carColor;
    }

    public Integer getCarFactoryId() {
        return carFactoryId;
    }

    public Integer getCarId() {
        return carId;
    }

    public String getCarInsuranceDate() {
        return carInsuranceDate;
    }

    public Integer getCarModelId() {
        return carModelId;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public String getCarType() {
        return carType;
    }

    public Integer getCid() {
        return cid;
    }

    public String getDriveMileage() {
        return driveMileage;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getFactory() {
        return factory;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public String getInitialMileage() {
        return initialMileage;
    }

    public String getModelName() {
        return modelName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarFactoryId(Integer carFactoryId) {
        this.carFactoryId = carFactoryId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public void setCarInsuranceDate(String carInsuranceDate) {
        this.carInsuranceDate = carInsuranceDate;
    }

    public void setCarModelId(Integer carModelId) {
        this.carModelId = carModelId;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public void setDriveMileage(String driveMileage) {
        this.driveMileage = driveMileage;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    public void setInitialMileage(String initialMileage) {
        this.initialMileage = initialMileage;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

}
