/*
 * An immutable pair of a user ID and a user name; both are set once in the constructor and either
 * may be null.
 */
package com.zego.zegoavkit2.entity;

/**
 * 房间用户信息
 */
public class ZegoUser {
    private String userId;
    private String userName;

    public ZegoUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
