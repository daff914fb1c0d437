/*
 * Stand-in for OkGo's com.lzy.okgo.model.Progress (com.lzy.net:okgo, not on Maven Central): the
 * state of one download.
 */
package com.lzy.okgo.model;

public class Progress {
    /**
     * Unlike OkGo's Progress, this stub has no WAITING or PAUSE status.
     */
    public static final int NONE = 0;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String filePath;
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", fraction=" + fraction + ", totalSize=" + totalSize
                + ", currentSize=" + currentSize + ", status=" + status + ", filePath=" + filePath + "}";
    }
}
