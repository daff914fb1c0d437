/*
 * Sends heartbeat command 0x41,0x00 every 3 seconds until isNeedClose is set. After a failed send
 * with cantoreconnect set, it reopens the socket and replaces the shared streams in the same way
 * as the polling loop. Any exception, including a failed reconnect or an interrupted sleep, is
 * printed and the loop continues.
 */
package service;

import controller.CommandCenter;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import utils.Vispect_SDK_XuLog;

class Vispect_SDK_WIFIService$SenHeartbeatThread extends Thread {
    @Override
    public void run() {
        while (!Vispect_SDK_WIFIService.isNeedClose) {
            try {
                boolean isSend = Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x41, 0x00}).toCode());
                if (!isSend&&Vispect_SDK_WIFIService.cantoreconnect) {
                    Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                    if (Vispect_SDK_WIFIService.connectSocket()) {
                        Vispect_SDK_WIFIService.socket.setReceiveBufferSize(256 * 1024);
                        Vispect_SDK_WIFIService.socket.setSendBufferSize(256 * 1024);
                        Vispect_SDK_WIFIService.dataInputStream = new DataInputStream(Vispect_SDK_WIFIService.socket.getInputStream());
                        Vispect_SDK_WIFIService.dataOut = new DataOutputStream(Vispect_SDK_WIFIService.socket.getOutputStream());
                    }
                }
                // If an exception is thrown before this point, the sleep is skipped and the next
                // heartbeat is sent at once.
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
