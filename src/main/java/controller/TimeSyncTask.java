/*
 * Sends the current time to the peer as one command with parameters 1 and 2 through the app
 * context. The payload joins the millisecond clock as bytes, the short time zone name passed
 * through fullbyte with length 9, and the time zone ID in UTF-8.
 */
package controller;

import app.Vispect_SDK_AppContext;

import bean.Command;

import java.util.TimeZone;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_DataTypeChangeHelper;

final class TimeSyncTask implements Runnable {
    @Override
    public final void run() {
        // Any failure building or sending the command is only printed, and no retry follows.
        Command command;
        try {
            command = CommandCenter.buildCommand(new StringBuffer()
                    .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.longToBytes(System.currentTimeMillis())))
                    .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_DataTypeChangeHelper.fullbyte(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT).getBytes("UTF-8"), 9)))
                    .append(Vispect_SDK_CodeUtil.bytesToString(TimeZone.getDefault().getID().getBytes("UTF-8")))
                    .toString(), new int[]{1, 2});
            Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
