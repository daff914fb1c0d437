/*
 * Holds three strings, memberGrade, name and seatImg, as a serializable bean with plain getters
 * and setters.
 */
package com.synedex.ecarvideocall.call.data.local.bean.mine;

import java.io.Serializable;

/**
 * 我的 - 客户信息（客户等级等）
 */
public class CustomerInfo implements Serializable{

    /**
     * memberGrade is kept as a string, so grade comparisons need the caller's own parsing or
     * mapping.
     */
    private String memberGrade;
    private String name;
    private String seatImg;

    public String getMemberGrade() {
        return memberGrade;
    }

    public String getName() {
        return name;
    }

    public String getSeatImg() {
        return seatImg;
    }

    public void setMemberGrade(String memberGrade) {
        this.memberGrade = memberGrade;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeatImg(String seatImg) {
        this.seatImg = seatImg;
    }

}
