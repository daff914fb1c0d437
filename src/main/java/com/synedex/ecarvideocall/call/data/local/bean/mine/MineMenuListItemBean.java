/*
 * Stores a code, a name and an image URL for one list item.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;

public class MineMenuListItemBean implements Serializable{

    private int code;
    private String name;
    private String imageUrl;

    public int getCode() {
        return code;
    }

    /**
     * getLogUrl/setLogUrl use the imageUrl field and getTitle/setTitle use name, so accessor and
     * field names differ.
     */
    public String getLogUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLogUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.name = title;
    }

}
