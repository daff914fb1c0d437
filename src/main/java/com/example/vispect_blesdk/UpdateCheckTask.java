/*
 * Entry point of an update check. Type 13 asks the helper for the communication-board version, and
 * any other type asks for the device version. The matching callback class carries this task, the
 * user callback and the type onward.
 */
package com.example.vispect_blesdk;

import interf.CheckUpdateCallback;

class UpdateCheckTask implements Runnable {

    final DeviceHelper helper;
    private final int type;
    private final CheckUpdateCallback callback;

    UpdateCheckTask(DeviceHelper helper, int type, CheckUpdateCallback callback) {
        this.helper = helper;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (type == 13) {
            helper.getCommuBoardVersion(new CommuBoardVersionCallback(this, callback, type));
        } else {
            helper.getDeviceVersion(new BleInfoVersionCallback(this, callback, type));
        }
    }

}
