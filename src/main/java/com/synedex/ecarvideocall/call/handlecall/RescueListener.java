/*
 * Call states arrive as string codes and errors as integers.
 */
package com.synedex.ecarvideocall.call.handlecall;

/**
 * 呼叫状态回调："1000" 座席已应答，"3006" 通话结束
 */
public interface RescueListener {
    void onCallState(String state);

    void onCallError(int error);
}
