/*
 * Sends two unflagged query commands in a row on the calling thread, 100 ms apart.
 */
package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

class VersionQueryTask implements Runnable {

    final DeviceInfoHelper helper;

    VersionQueryTask(DeviceInfoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Command statusCommand = CommandCenter.buildIntCommand(new int[]{0x23, 0x00});
        Vispect_SDK_AppContext.getInstance().sendData(statusCommand.toCode());
        try {
            // The gap is shorter than the 500 ms used by the other query tasks. An interrupt
            // prints a trace, and the second command is still sent.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        statusCommand = CommandCenter.buildIntCommand(new int[]{0x32, 0x00});
        Vispect_SDK_AppContext.getInstance().sendData(statusCommand.toCode());
    }

}
