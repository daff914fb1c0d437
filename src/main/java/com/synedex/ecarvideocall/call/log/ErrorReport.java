/*
 * A lazily created singleton whose videoLog writes info-level lines under the tag VideoLog.
 * getInstance is synchronized, so concurrent first calls share one instance.
 */
package com.synedex.ecarvideocall.call.log;

/**
 * 视频通话过程日志
 */
public class ErrorReport {
    private static final String TAG = "VideoLog";
    private static ErrorReport instance;

    public static synchronized ErrorReport getInstance() {
        if (instance == null) {
            instance = new ErrorReport();
        }
        return instance;
    }

    public void videoLog(String msg) {
        LogUtil.i(TAG, msg);
    }
}
