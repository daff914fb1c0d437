/*
 * Sends one queued message to the device over the transport picked by the shared mode. In mode 0
 * it cuts the text into pieces of up to 36 characters and hands each piece to the BLE service,
 * pausing after every piece. In mode 1 it passes the whole text to the WIFI service once a
 * connection check passes. Vispect_SDK_AppContext.sendData queues these tasks on a single thread,
 * so each pause here also holds back the next message.
 */
package app;

import android.util.Log;

import service.Vispect_SDK_BleService;
import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_XuLog;

final class SendTask implements java.lang.Runnable {
    // 要发送的信息
    private final java.lang.String text;

    // 构造函数，接收消息内容
    SendTask(Vispect_SDK_AppContext app, java.lang.String message) {
        this.text = message;
    }

    public final void run() {

        // The mode is read once per message, so a startWifi or stopWifi call during a long message
        // does not move its remaining pieces to the other transport.
        int mode = Vispect_SDK_AppContext.getMode();
        if(mode == 0){
            try{
                Vispect_SDK_XuLog.d("写出的数据：","AppContext send:"+text);
                java.lang.String outString = text;
                if(text.length() > 36){
                    // Rounds up: for 80 characters, 80 / 36 is 2 with 8 left over, so count
                    // becomes 3 and the pieces cover 0-36, 36-72 and 72-80; exactly 72 characters
                    // gives 2 pieces.
                    int count = text.length() / 36;
                    if(text.length() % 36 != 0){
                        ++count;
                    }

                    for(int i = 0; i < count; i++){
                        String data =null;
                        if(i == count -1){
                            // The last piece runs to the end of the string, so it can be shorter
                            // than 36.
                            data = outString.substring(i * 36);
                        }else{
                            data = outString.substring(i * 36, i * 36 + 36);
                        }
                        Vispect_SDK_BleService.sendOthersByBLE(data);
                        // An interrupt only ends the current pause early; the loop goes on with
                        // the remaining pieces.
                        try {
                            if(Vispect_SDK_AppContext.getInstance().fastSend){
                                Thread.sleep(100);
                            }else{
                                Thread.sleep(500);
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // Texts of 36 characters or fewer go out whole, followed by the same pause.
                    Vispect_SDK_BleService.sendOthersByBLE(outString);
                    try {
                        if(Vispect_SDK_AppContext.getInstance().fastSend){
                            Thread.sleep(100);
                        }else{
                            Thread.sleep(500);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }catch(Exception e){
                // A null text fails at text.length() and ends here, so nothing is sent.
                e.printStackTrace();
                Log.e("AppContext", "", e);
            }

        }else if(mode == 1){
            // With no connection the WIFI message is dropped, not retried; WIFI texts are never
            // cut into pieces.
            if(!AppPaths.from(Vispect_SDK_AppContext.getInstance().context).isConnected()){
                Vispect_SDK_XuLog.d("设备未连接");
                return;
            }

            Vispect_SDK_WIFIService.send(text);
        }
    }
}
