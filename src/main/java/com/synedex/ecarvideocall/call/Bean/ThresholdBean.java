/*
 * Holds a set of numeric limits for vehicle-motion checks. These cover a rollover angle with its
 * delay, a sampling rate, a minimum driving speed, four turn-speed critical values, three
 * collision levels, and harsh-acceleration and harsh-braking limits. The object is a plain mutable
 * container with a getter and a setter for each field. It implements Serializable, so a filled
 * instance can be passed or stored in Java-serialized form.
 */
package com.synedex.ecarvideocall.call.Bean;

import java.io.Serializable;

/**
 * Every field starts at 0 (0.0f for the floats) until its setter runs, so a freshly built bean
 * holds all-zero limits rather than unset markers.
 */
public class ThresholdBean implements Serializable {
    private float flipAngle; //翻车角度
    private float flipAngleDelayTime;// 翻车角度延迟时间
    /**
     * This is the only int field, so its accessors take and return int while all the others use
     * float.
     */
    private int sensorAcqustHz ;//  采样频率
    private  float isMinDriveringSpeed;// 最低行车速度
    private  float uTurnSpeedMax60;// 临界值一
    private float   uTurnSpeedMax50;// 临界值2
    private   float uTurnSpeedMax40;//  临界值3
    private   float uTurnSpeedMax30;// 临界值4
    /**
     * This value is kept as a float, and the class sets no rule on which values count as yes or
     * no.
     */
    private float   storeDemo; //是否存储测试环境
    /**
     * The three collision levels are independent fields, and nothing here orders them or checks
     * that level 1 is below level 2 or level 3.
     */
    private float   collision_Level_1;
    private    float collision_Level_2;
    private    float collision_Level_3;
    private    float uAcceler ;//急加速阈值
    private  float    uDeceler;//急减速阈值
    /**
     * No accessor validates its argument, so negative values, NaN or infinity are stored and
     * returned exactly as given.
     */
    public float getCollision_Level_1() {
        return collision_Level_1;
    }

    public float getCollision_Level_2() {
        return collision_Level_2;
    }

    public float getCollision_Level_3() {
        return collision_Level_3;
    }

    public float getFlipAngle() {
        return flipAngle;
    }

    public float getFlipAngleDelayTime() {
        return flipAngleDelayTime;
    }

    public float getIsMinDriveringSpeed() {
        return isMinDriveringSpeed;
    }

    public int getSensorAcqustHz() {
        return sensorAcqustHz;
    }

    public float getStoreDemo() {
        return storeDemo;
    }

    public float getuAcceler() {
        return uAcceler;
    }

    public float getuDeceler() {
        return uDeceler;
    }

    public float getuTurnSpeedMax30() {
        return uTurnSpeedMax30;
    }

    public float getuTurnSpeedMax40() {
        return uTurnSpeedMax40;
    }

    public float getuTurnSpeedMax50() {
        return uTurnSpeedMax50;
    }

    public float getuTurnSpeedMax60() {
        return uTurnSpeedMax60;
    }

    public void setCollision_Level_1(float collision_Level_1) {
        this.collision_Level_1 = collision_Level_1;
    }

    public void setCollision_Level_2(float collision_Level_2) {
        this.collision_Level_2 = collision_Level_2;
    }

    public void setCollision_Level_3(float collision_Level_3) {
        this.collision_Level_3 = collision_Level_3;
    }

    public void setFlipAngle(float flipAngle) {
        this.flipAngle = flipAngle;
    }

    public void setFlipAngleDelayTime(float flipAngleDelayTime) {
        this.flipAngleDelayTime = flipAngleDelayTime;
    }

    public void setIsMinDriveringSpeed(float isMinDriveringSpeed) {
        this.isMinDriveringSpeed = isMinDriveringSpeed;
    }

    public void setSensorAcqustHz(int sensorAcqustHz) {
        this.sensorAcqustHz = sensorAcqustHz;
    }

    public void setStoreDemo(float storeDemo) {
        this.storeDemo = storeDemo;
    }

    public void setuAcceler(float uAcceler) {
        this.uAcceler = uAcceler;
    }

    public void setuDeceler(float uDeceler) {
        this.uDeceler = uDeceler;
    }

    public void setuTurnSpeedMax30(float uTurnSpeedMax30) {
        this.uTurnSpeedMax30 = uTurnSpeedMax30;
    }

    public void setuTurnSpeedMax40(float uTurnSpeedMax40) {
        this.uTurnSpeedMax40 = uTurnSpeedMax40;
    }

    public void setuTurnSpeedMax50(float uTurnSpeedMax50) {
        this.uTurnSpeedMax50 = uTurnSpeedMax50;
    }

    public void setuTurnSpeedMax60(float uTurnSpeedMax60) {
        this.uTurnSpeedMax60 = uTurnSpeedMax60;
    }
}
