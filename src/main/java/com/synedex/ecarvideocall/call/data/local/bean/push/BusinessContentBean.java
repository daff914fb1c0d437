/*
 * Carries the content part of a pushed business message in plain mutable fields: counters, a
 * creation time, a voice marker, a linked URL and a ttsText string. Nothing is validated or
 * derived here; each setter stores its argument and each getter returns it unchanged.
 */
package com.synedex.ecarvideocall.call.data.local.bean.push;

import java.io.Serializable;

public class BusinessContentBean implements Serializable {
    private int countdown;
    /**
     * Kept as a long, unlike the int fields around it, so values beyond the int range fit without
     * overflow.
     */
    private long createTime;
    /**
     * An int rather than a boolean; a bean never given a value reads 0.
     */
    private int isVoice;
    private String linkedUrl;
    private int persistence;
    private int prompting;
    private String ttsText;

    public int getCountdown() {
        return countdown;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsVoice() {
        return isVoice;
    }

    public String getLinkedUrl() {
        return linkedUrl;
    }

    public int getPersistence() {
        return persistence;
    }

    public int getPrompting() {
        return prompting;
    }

    public String getTtsText() {
        return ttsText;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsVoice(int isVoice) {
        this.isVoice = isVoice;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }

    public void setPersistence(int persistence) {
        this.persistence = persistence;
    }

    public void setPrompting(int prompting) {
        this.prompting = prompting;
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }
}
