/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android). The served SDK pays through the
 * Alipay app or Alipay's own servers, which nothing here may reach; this one pays nothing: every order
 * answers unpaid, as Alipay reports an order it could not pay (resultStatus 4000, 6001 when the order
 * string is empty), with the order string echoed back.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        boolean empty = orderInfo == null || orderInfo.isEmpty();
        return "resultStatus={" + (empty ? "6001" : "4000") + "};memo={"
                + (empty ? "订单信息为空" : "支付宝不可用，订单未支付") + "};result={" + (empty ? "" : orderInfo) + "}";
    }
}
