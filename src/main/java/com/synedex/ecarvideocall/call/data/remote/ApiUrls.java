/*
 * Builds endpoint and page addresses from one system property that is read again on every call, so
 * changing the property takes effect without a restart.
 */
package com.synedex.ecarvideocall.call.data.remote;

/**
 * 接口地址。服务地址由系统属性 ecar.server.url 决定（本机运行和测试时指向 http://127.0.0.1:端口/），
 * 未设置时使用正式服务地址。
 */
public class ApiUrls {
    public static final String SERVER_URL_PROPERTY = "ecar.server.url";
    private static final String DEFAULT_SERVER_URL = "http://api.service.example/";

    private static boolean testEnvironment = false;

    public static String getServerUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        // Adds a missing trailing slash so that relative paths such as sms/verifyCode join
        // cleanly; a value that already ends in / is kept as is.
        return url.endsWith("/") ? url : url + "/";
    }

    /** 平台网页（续费、添加车辆、违章查询）的地址：设置了 ecar.server.url 时换成该服务地址，否则用原地址。 */
    public static String page(String url) {
        return System.getProperty(SERVER_URL_PROPERTY) == null ? url : getServerUrl() + url.substring(url.indexOf('/', 8) + 1);
    }

    public static boolean getTestEnvironment() {
        return testEnvironment;
    }

    public static void setTestEnvironment(boolean test) {
        testEnvironment = test;
    }
}
