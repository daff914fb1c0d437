/*
 * Sends a status query command. Only when the context reports no connection does it also wait 500
 * ms and send a second, flagged command.
 */
package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

class StatusQueryTask implements Runnable {

    final DeviceInfoHelper helper;

    StatusQueryTask(DeviceInfoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Command statusCommand = CommandCenter.buildIntCommand(new int[]{0xa1, 0x00});
        Vispect_SDK_AppContext.getInstance().sendData(statusCommand.toCode());
        // Checked after the first send, so the first command goes out whatever the connection
        // state.
        if (!Vispect_SDK_AppContext.getInstance().isConnected()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            statusCommand = CommandCenter.buildFlaggedIntCommand(false, new int[]{-92, 0x00});
            Vispect_SDK_AppContext.getInstance().sendData(statusCommand.toCode());
        }
    }

}
