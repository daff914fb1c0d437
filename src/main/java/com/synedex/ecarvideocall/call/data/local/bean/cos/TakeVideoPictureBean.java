/*
 * Carries one capture record as a serializable object with a getter and setter per field and no
 * logic between them. The record holds two image URLs, a video URL, a position, text, a passback
 * string, an alarm type and a time.
 */
package com.synedex.ecarvideocall.call.data.local.bean.cos;

import java.io.Serializable;

public class TakeVideoPictureBean implements Serializable {

    /**
     * A primitive int, so an unset alarm type reads as 0 rather than null, and callers cannot tell
     * "not set" from an explicit 0.
     */
    private int alarmType;
    private int coordtype;
    private String imgurl;//主摄像头
    private String imgurlrear;//双摄像头
    /**
     * lat and lng are kept as strings, so nothing here checks their format or range.
     */
    private String lat;
    private String lng;
    private String passback;
    private String text;
    /**
     * A primitive long, so it reads 0 when never set; this class does not fix its unit.
     */
    private long time;
    private String videourl;

    public int getAlarmType() {
        return alarmType;
    }

    public int getCoordtype() {
        return coordtype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getImgurlrear() {
        return imgurlrear;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPassback() {
        return passback;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setCoordtype(int coordtype) {
        this.coordtype = coordtype;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setImgurlrear(String imgurlrear) {
        this.imgurlrear = imgurlrear;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPassback(String passback) {
        this.passback = passback;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
