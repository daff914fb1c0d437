/*
 * Handler on the dataSender looper that writes each MSG_REQUEST payload to the link through
 * BluetoothChatService.write. The payload must be a byte array, and other what codes are ignored.
 */
package com.example.bletohud.bleDevice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class DataHandler extends Handler {

    final BluetoothChatService service;

    public DataHandler(BluetoothChatService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    //在Handler类中复写该方法，实现定制化的消息处理
    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;
        switch (msg.what) {
            case BluetoothChatService.MSG_REQUEST:
                //将收到的数据写入蓝牙连接
                service.write((byte[]) msg.obj);
                break;
        }
    }
}
