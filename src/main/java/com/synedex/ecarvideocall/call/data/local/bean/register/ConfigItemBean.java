/*
 * Pairs one key string with one value string; the value is read and written through getVaule and
 * setVaule, which return and store it unchanged.
 */
package com.synedex.ecarvideocall.call.data.local.bean.register;

import java.io.Serializable;

public class ConfigItemBean implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getVaule() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVaule(String vaule) {
        this.value = vaule;
    }
}
