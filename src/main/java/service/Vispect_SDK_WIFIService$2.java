/*
 * Polls the device over the shared static socket while isAdasRunning stays true, with one pass
 * every 150 ms plus the time the sends take. Each pass sends command 0x27,0x00 and, from time to
 * time, 0x28,0x02. While cangetsensor is set, it first sends 0x34,0x02 as well. After a failed
 * send with cantoreconnect set, it opens a new socket through connectSocket and replaces the
 * shared streams, so that send and the receive thread use the new connection from then on.
 */
package service;

import controller.CommandCenter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import utils.Vispect_SDK_XuLog;

class Vispect_SDK_WIFIService$2 implements Runnable {
    @Override
    public void run() { // 循环请求adas数据
        // Pass counter for the 0x28 request: it fires on the 12th pass, when sum is 11. It is then
        // reset to 0 and incremented in the same pass, so later requests come every 11 passes
        // (passes 12, 23, 34 and so on).
        int sum=0;
        while (Vispect_SDK_WIFIService.isAdasRunning) {
            boolean issend=false;
            if(Vispect_SDK_WIFIService.cangetsensor){
                Vispect_SDK_XuLog.e("Vispect_SDK_WIFIService","请求sensor数据中");
                issend=Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x34, 0x02}).toCode());
                // This check looks only at the sensor request, so the connection is reopened
                // before the ADAS request goes out.
                if(!issend&&Vispect_SDK_WIFIService.cantoreconnect){ //发送失败，重连socket
                    Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                    try {
                        if(Vispect_SDK_WIFIService.connectSocket()){
                            Vispect_SDK_WIFIService.socket.setReceiveBufferSize(256*1024);
                            Vispect_SDK_WIFIService.socket.setSendBufferSize(256*1024);
                            Vispect_SDK_WIFIService.dataInputStream = new DataInputStream(Vispect_SDK_WIFIService.socket.getInputStream());
                            Vispect_SDK_WIFIService.dataOut = new DataOutputStream(Vispect_SDK_WIFIService.socket.getOutputStream());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Overwrites the sensor result, so the reconnect check below reflects this send,
                // or the 0x28 send on the passes where that runs.
                issend=Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x27, 0x00}).toCode());
                Vispect_SDK_XuLog.e("Vispect_SDK_WIFIService","请求ADAS信息中");
                if(sum>=11) {
                    issend = Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x28, 0x02}).toCode());
                    sum = 0;
                }
                sum++;
                if(!issend&&Vispect_SDK_WIFIService.cantoreconnect){ //发送失败，重连socket
                    Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                    try {
                        if(Vispect_SDK_WIFIService.connectSocket()){
                            Vispect_SDK_WIFIService.socket.setReceiveBufferSize(256*1024);
                            Vispect_SDK_WIFIService.socket.setSendBufferSize(256*1024);
                            Vispect_SDK_WIFIService.dataInputStream = new DataInputStream(Vispect_SDK_WIFIService.socket.getInputStream());
                            Vispect_SDK_WIFIService.dataOut = new DataOutputStream(Vispect_SDK_WIFIService.socket.getOutputStream());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }else {
                // This is the same sequence as above, without the sensor request.
                issend=Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x27, 0x00}).toCode());
                if(sum>=11) {
                    issend = Vispect_SDK_WIFIService.send(CommandCenter.buildIntCommand(new int[]{0x28, 0x02}).toCode());
                    sum = 0;
                }
                sum++;
                // A failed send only reconnects while cantoreconnect is true; closeSocket clears
                // it, so after a close the loop keeps sending without reopening.
                if(!issend&&Vispect_SDK_WIFIService.cantoreconnect){ //发送失败，重连socket
                    Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
                    try {
                        if(Vispect_SDK_WIFIService.connectSocket()){
                            Vispect_SDK_WIFIService.socket.setReceiveBufferSize(256*1024);
                            Vispect_SDK_WIFIService.socket.setSendBufferSize(256*1024);
                            Vispect_SDK_WIFIService.dataInputStream = new DataInputStream(Vispect_SDK_WIFIService.socket.getInputStream());
                            Vispect_SDK_WIFIService.dataOut = new DataOutputStream(Vispect_SDK_WIFIService.socket.getOutputStream());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                // An interruption only cuts this pause short; the loop still runs until
                // isAdasRunning is cleared.
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
