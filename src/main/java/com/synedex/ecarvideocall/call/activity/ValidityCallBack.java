/*
 * Callback for a network response type and an add-car outcome.
 */
package com.synedex.ecarvideocall.call.activity;

public interface ValidityCallBack {
    /***
     * 响应网络
     * @param type
     */
    void respoonse(String type);

    /***
     * 添加车辆成功回调
     */
    void addcar(boolean isSuccess);
}
