/*
 * Issues query requests to the HUD and routes the answers to a caller-supplied listener. Each
 * query first requires STATE_CONNECTED. It then stores the listener in the chat service's single
 * recevieDataListener field, replacing whatever listener an earlier query set. Most queries then
 * delegate to the BuildByteMethod set through setDataBuilder. getHUDInfo instead builds its own
 * frame and posts it to the DataHandler as MSG_REQUEST, so it works before any builder is set.
 */
package com.example.bletohud.bleDevice;

import android.os.Message;

import com.example.bletohud.bleDevice.log.L;

public class Geter {

    /**
     * Receives the MSG_REQUEST messages that getHUDInfo posts.
     */
    BluetoothChatService.DataHandler dataHandler;
    BluetoothChatService mChatService;
    BuildByteMethod dataBuilder;


    /**
     * The listener is set only after the checks pass. Once set, it stays in place even if the
     * builder then returns false.
     */
    public boolean getLightLevel(OnAbsGetDataListener absGetDataListener){
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED || dataBuilder == null){
            return false;
        }
        mChatService.recevieDataListener = absGetDataListener;
        return dataBuilder.getLightLevel();
    }

    public boolean getSpeedRate(OnAbsGetDataListener absGetDataListener){
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED || dataBuilder == null){
            return false;
        }
        mChatService.recevieDataListener = absGetDataListener;
        return dataBuilder.getSpeedRate();
    }

    public boolean getTPMSInfo(int type,OnAbsGetDataListener absGetDataListener){
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED || dataBuilder == null){
            return false;
        }
        mChatService.recevieDataListener = absGetDataListener;
        return dataBuilder.getTPMSInfo(type);
    }

    /**
     * The arguments are passed in a different order from this method's own: Info goes first and
     * type second.
     */
    public boolean getOBDInfo(int type,String Info,OnAbsGetDataListener absGetDataListener){
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED || dataBuilder == null){
            return false;
        }
        mChatService.recevieDataListener = absGetDataListener;
        return dataBuilder.getOBDInfo(Info,type);
    }




    /**
     * The loop writes 0x0E at index 0 and 0x00 at every other index, giving the payload {0x0E,
     * 0x00}. That payload is then framed by ToolUtil.getWriteData.
     */
    public byte[] getDeviceInfoByte(){
        byte[] data = new byte[2];
        for (int i = 0; i < data.length; i++) {
            switch (i){
                case 0:
                    data[i] = 0x0E;
                    break;
                default:
                    data[i] = (byte) 0x00;
                    break;
            }
        }
        return   ToolUtil.getWriteData(data);
    }

    /**
     * Returns true as soon as the frame is queued on the handler, not when the answer arrives. Any
     * exception while building or posting the frame is printed and reported as false.
     */
    public boolean getHUDInfo(final  OnAbsGetDataListener absGetDataListener){

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED){
            return  false;
        }
        mChatService.recevieDataListener=absGetDataListener;

        try {
            byte[] data = getDeviceInfoByte();
            if (data != null) {
                L.e("发送查询HUD机器信息=" + AesUtil.parseByte2HexStr(data));
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj=data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
    /**
     * dataBuilder starts out null. Until setDataBuilder is called, every query except getHUDInfo
     * returns false.
     */
    public Geter(BluetoothChatService chatService, BluetoothChatService.DataHandler dataHandler) {
        this.mChatService=chatService;
        this.dataHandler=dataHandler;
    }


    public void setDataBuilder(BuildByteMethod dataBuilder) {
        this.dataBuilder = dataBuilder;
    }
}
