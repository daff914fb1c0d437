/*
 * Bridges the device version query to the server check. A successful reply hands the OBD software
 * and hardware versions to a BleInfoCheckTask on the shared thread pool. A failed query reports
 * onFailed directly, with no network call.
 */
package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import interf.CheckUpdateCallback;
import interf.GetBleInfoVersionCallback;

class BleInfoVersionCallback implements GetBleInfoVersionCallback {

    final UpdateCheckTask task;
    private final CheckUpdateCallback callback;
    private final int type;

    BleInfoVersionCallback(UpdateCheckTask task, CheckUpdateCallback callback, int type) {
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
    public void onSuccess(String deviceSoftVer, String deviceHardVer, String manufacturerName, String obdSoftVer, String bluetoothAddress, String serialNumber) {
        // The HTTP check runs off the callback thread; the other reported fields, such as serial
        // number, go unused here.
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new BleInfoCheckTask(this, type, obdSoftVer, deviceHardVer, callback));
    }

}
