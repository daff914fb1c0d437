/*
 * Describes one menu entry as a serializable bean: text fields such as code, title, describe,
 * remark, status, fTitle, fLogName and logUrl; creator and modifier with CreateTimeBean and
 * EditTimeBean values; numeric id, sortNum and parentId; and two string lists. Every field has a
 * plain getter and setter with no checks.
 */
package com.synedex.ecarvideocall.call.data.local.bean.guard;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuDateBean implements Serializable{

    private String code;
    private String title;
    private String describe;
    private String creator;
    /**
     * createTime and editTime use two separate types, CreateTimeBean and EditTimeBean; this class
     * only stores them.
     */
    private CreateTimeBean createTime;
    private String modifier;
    private EditTimeBean editTime;
    /**
     * id, sortNum and parentId are primitive ints, so each reads 0 when never set, and a parentId
     * of 0 cannot be told apart from an unset one here.
     */
    private int id;
    /**
     * sortNum is only stored; this class neither sorts nor compares entries by it.
     */
    private int sortNum;
    private int parentId;
    private String logUrl;
    private String status;
    private String remark;
    /**
     * The accessors for fLogName and fTitle are getfLogName/setfLogName and getfTitle/setfTitle,
     * keeping the lower-case f after get and set.
     */
    private String fLogName;
    private String fTitle;
    /**
     * Both lists are held and returned by reference and start as null, so callers must check for
     * null before iterating, and their edits change this object's lists.
     */
    private ArrayList<String>list;
    private ArrayList<String> imageList;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getCreator() {
        return creator;
    }

    public CreateTimeBean getCreateTime() {
        return createTime;
    }

    public String getModifier() {
        return modifier;
    }

    public EditTimeBean getEditTime() {
        return editTime;
    }

    public int getId() {
        return id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getParentId() {
        return parentId;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getfLogName() {
        return fLogName;
    }

    public String getfTitle() {
        return fTitle;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreateTime(CreateTimeBean createTime) {
        this.createTime = createTime;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setEditTime(EditTimeBean editTime) {
        this.editTime = editTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setfLogName(String fLogName) {
        this.fLogName = fLogName;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }
}
