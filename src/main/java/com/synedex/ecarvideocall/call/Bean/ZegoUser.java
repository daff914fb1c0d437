/*
 * Mutable holder for one call participant's user id, display name, stream id and channel id, all
 * strings that stay null until set.
 */
package com.synedex.ecarvideocall.call.Bean;

//一个通话用户的 streamId 和 userId 信息
public class ZegoUser {

    private String userId;
    private String userName;
    private String streamId;
    private String channelId;

    /**
     * The accessors do no checks, so null or empty ids pass through unchanged.
     */
    public String getChannelId() {
        return channelId;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
