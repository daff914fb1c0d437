/*
 * Each call to getCallManagerInstance builds a new EcarCallZegoImpl and overwrites the single
 * static reference. destroyCallManager only sets that reference to null; neither method finishes a
 * call.
 */
package com.synedex.ecarvideocall.call.handlecall;

import android.content.Context;
import android.os.Handler;

/**
 * 创建/销毁当前呼叫的 EcarRescueApi 实例
 */
public class MachineCallFactory {
    private static EcarRescueApi callManager;

    public static EcarRescueApi getCallManagerInstance(Context context, String form, int sosType, String sosReqType, Handler handler) {
        callManager = new EcarCallZegoImpl(context, form, sosType, sosReqType, handler);
        return callManager;
    }

    public static void destroyCallManager() {
        callManager = null;
    }
}
