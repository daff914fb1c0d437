/*
 * Posts to app/login; send fills sendType, idCode, appName, version and appKey in that order.
 */
package com.synedex.ecarvideocall.call.data.request.login;

import com.synedex.ecarvideocall.call.data.remote.DataRequest;

/**
 * 应用登录，返回 websocket 配置
 */
public class AppLoginParams extends DataRequest {
    public AppLoginParams() {
        super("app/login", "sendType", "idCode", "appName", "version", "appKey");
    }
}
