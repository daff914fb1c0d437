/*
 * Counterpart of the device version callback for the communication board, type 13. On success, the
 * value string is passed as the network software version to a NetVersionCheckTask on the thread
 * pool; on failure, onFailed is reported directly.
 */
package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import interf.CheckUpdateCallback;
import interf.GetNetVersionCallback;

class CommuBoardVersionCallback implements GetNetVersionCallback {

    final UpdateCheckTask task;
    private final CheckUpdateCallback callback;
    private final int type;

    CommuBoardVersionCallback(UpdateCheckTask task, CheckUpdateCallback callback, int type) {
        this.task = task;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onFail(int resultValue) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    @Override
    public void onSuccess(String moduleName, String value) {
        // moduleName is ignored; only value is checked.
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new NetVersionCheckTask(this, value, callback, type));
    }

}
