/*
 * Holds one item with plain getters and setters: content, content_Info and content_Type strings,
 * an id, map_Type, mobile, posX/posY strings, a createTime string and a remark. Unlike every other
 * bean in this package, it does not implement Serializable.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

public class MineSettingHomeItemBean {

    private String content;
    private String content_Info;
    private String content_Type;
    private String createTime;
    /**
     * id and map_Type are primitive ints, so each reads 0 when never set, the same as an explicit
     * 0.
     */
    private int id;
    private int map_Type;
    private String mobile;
    /**
     * posX and posY are strings, so they must be parsed before any numeric use, and a null or
     * malformed value is not caught here.
     */
    private String posX;
    private String posY;
    private String remark;

    public String getContent() {
        return content;
    }

    public String getContent_Info() {
        return content_Info;
    }

    public String getContent_Type() {
        return content_Type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getMap_Type() {
        return map_Type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPosX() {
        return posX;
    }

    public String getPosY() {
        return posY;
    }

    public String getRemark() {
        return remark;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_Info(String content_Info) {
        this.content_Info = content_Info;
    }

    public void setContent_Type(String content_Type) {
        this.content_Type = content_Type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMap_Type(int map_Type) {
        this.map_Type = map_Type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPosX(String posX) {
        this.posX = posX;
    }

    public void setPosY(String posY) {
        this.posY = posY;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
