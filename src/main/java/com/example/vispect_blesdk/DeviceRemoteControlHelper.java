/*
 * Maps an integer remote-control state to a fixed two-value command and sends its encoded form
 * through the shared app context. Each state from 0 to 8 selects one command built with the flag
 * false; any other state sends nothing.
 */
package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

public class DeviceRemoteControlHelper {

    Context context;

    public DeviceRemoteControlHelper(Context context) {
        this.context = context;
    }

    /**
     * 硬件遥控操作
     *
     * @param state 遥控状态
     */
    public void remoteControlOperation(int state) {
        // Stays null only on the default path, which returns before the shared send, so toCode is
        // never called on null.
        Command command = null;
        switch (state) {
            case 0:
                // 遥控前进
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9c, 0x04});
                break;
            case 1:
                // 遥控后退
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9c, 0x08});
                break;
            case 2:
                // 遥控开关
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9c, 0x01});
                break;
            case 3:
                // 遥控拍摄
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9b, 0x01});
                break;
            case 4:
                // 遥控录像
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9b, 0x02});
                break;
            case 5:
                // 遥控左转--开启
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9c, 0x84});
                break;
            case 6:
                // 遥控左转--关闭
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9c, 0x88});

                // State 6 sends and returns on its own, which has the same effect as breaking to
                // the shared send below.
                Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
                return;
            case 7:
                // 遥控右转--开启
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9c, 0x44});
                break;
            case 8:
                // 遥控右转--关闭
                command = CommandCenter.buildFlaggedIntCommand(false, new int[]{0x9c, 0x48});
                break;
            // Unknown states, including negative ones, are ignored without any feedback.
            default:
                return;
        }

        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

}
