/*
 * Sends one command, waits half a second, then sends a second command, all on the calling thread.
 */
package com.example.vispect_blesdk;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

class ModeSwitchAltTask implements Runnable {

    final DeviceInfoHelper helper;

    ModeSwitchAltTask(DeviceInfoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        Command statusCommand = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x6a, 0x00});
        Vispect_SDK_AppContext.getInstance().sendData(statusCommand.toCode());
        try {
            // The 500 ms pause separates the two sends. If the thread is interrupted, the stack
            // trace is printed and the second command is still sent.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        statusCommand = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x69, 0x00});
        Vispect_SDK_AppContext.getInstance().sendData(statusCommand.toCode());
    }

}
