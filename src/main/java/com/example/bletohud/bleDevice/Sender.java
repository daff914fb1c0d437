/*
 * Front end for commands sent to a connected HUD. Every command method except upDateOta returns
 * false unless the chat service reports STATE_CONNECTED and a BuildByteMethod has been set.
 * Commands take one of two paths. Some are delegated wholesale to the builder and return its
 * boolean. Others ask the builder for a frame and post it to the DataHandler as a MSG_REQUEST
 * Message. The second kind return true once the frame is queued, and false when it is null or
 * encoding fails. Only sendDiyData registers a reply listener.
 */
package com.example.bletohud.bleDevice;

import android.graphics.Bitmap;
import android.os.Message;

import com.example.bletohud.bleDevice.log.L;

import java.io.UnsupportedEncodingException;

public class Sender {

    /**
     * Target for the frames returned by the builder's byte[] methods; the boolean methods never
     * touch it.
     */
    BluetoothChatService.DataHandler dataHandler;
    /**
     * Polled for connection state by every guarded command. sendDiyData also overwrites its
     * recevieDataListener field.
     */
    BluetoothChatService mChatService;
    /**
     * Null until setDataBuilder is called. While it is null, every command returns false.
     */
    BuildByteMethod dataBuilder;


    //OTA就是airupdate
    public  boolean upDateOta(byte[] mdata){
        // Only a missing builder stops this call; the connection state is not checked, so the call
        // is forwarded even while disconnected.
        if(dataBuilder == null){
            return false;
        }
        return dataBuilder.upDateOta(mdata);
    }

    /**
     * 取消显示文字
     */
    public boolean cancelShowText(){
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED){
            return  false;
        }
        if (dataBuilder == null){
            return  false;
        }

        return  dataBuilder.cancelShowText();
        }



    public boolean sendTime() {
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED){
            return  false;
        }
        if (dataBuilder == null){
            return  false;
        }
        return dataBuilder.sendTime();
    }




    /**
     * The chat service holds a single listener, so this call replaces any listener set by a Geter
     * query or an earlier sendDiyData. It is assigned only after both checks pass, so a refused
     * call leaves the old listener in place.
     */
    public boolean sendDiyData(String data,OnAbsGetDataListener absGetDataListener){


        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED){
            return  false;
        }
        if (dataBuilder == null){
            return  false;
        }
        mChatService.recevieDataListener=absGetDataListener;
        return   dataBuilder.sendDiyData(data);

    }



    public boolean sentHeart() {


        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED){
            return  false;
        }
        if (dataBuilder == null){
            return  false;
        }
        return   dataBuilder.sentHeart();

    }



    public boolean sendText(String text) {


        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED){
            return  false;
        }
        if (dataBuilder == null){
            return  false;
        }
        return   dataBuilder.sendText(text);

    }




    /**
     * The speed value is passed through unchanged; the builder decides its valid range.
     */
    public boolean setSpeedAdj(int speed) {
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        return dataBuilder.setSpeedAdj(speed);

    }







    //调节hud显示亮度
    public boolean sendLightAdjust(int lightAdjust) {

        // Same connection and builder checks as the delegated commands, but the builder's frame is
        // posted from here rather than sent by the builder.
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        // true means the frame was handed to the handler, not that the HUD acted on it. An
        // encoding failure is logged and reported as false.
        try {
            byte[] data = dataBuilder.sendLightAdjust(lightAdjust);
            if (data != null) {
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj = data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }


    /**
     * 清除HUD内部所有图片
     */
    public boolean clearImg() {
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        return dataBuilder.clearImg();
    }





    /**
     * 发送图片
     * @param imgByte 图片
     */
    public boolean sendImg(Bitmap imgByte) {
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        return dataBuilder.sendImg(imgByte);
    }




    /**
     * 发送指定的转向指令、道路名称、摄像头距离
     *
     * @param turnArrowDirection 转向指令
     * @param streetDistance     道路距离
     * @param streetName         道路名称
     */
    public boolean sendNavigationInformationWithDirection(int turnArrowDirection, int streetDistance, String streetName, String streetExtName, int isPlay, int TotalTime, int remainingDistance) {


        // remainingDistance is passed in the builder's last slot, named nextStreetDistance there.
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        return dataBuilder.sendNavigationInformationWithDirection(turnArrowDirection, streetDistance, streetName, streetExtName, isPlay, TotalTime, remainingDistance);
    }




    /**
     * 发送一个摄像头信息
     *
     * @param index       摄像头索引，由0递增
     * @param cameraType  摄像头类型
     * @param cameraSpeed 摄像头限制速度
     */
    public boolean sendOneCameraInformation(int index, int cameraType, int cameraSpeed) {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        return dataBuilder.sendOneCameraInformation( index,  cameraType,  cameraSpeed);
    }

    /**
     * 发送摄像头信息列表
     */
    public boolean sendListCameraInformation(CamerasInfo[] camerasInfo) {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
       return dataBuilder.sendListCameraInformation(camerasInfo);

    }

    /**
     * 发送道路示意图和指定的道路暂停位置
     *
     * @param positionX         暂停位置
     * @param simulatedImageARR 道路示意图
     */
    public boolean sendRoadImageWithPositionX(int positionX, int encodingType, Bitmap simulatedImageARR) {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        try {
            // encodingType goes to the builder, which may throw UnsupportedEncodingException. That
            // exception is caught below, logged and turned into false.
            byte[] data = dataBuilder.sendRoadImageWithPositionX(positionX,encodingType,simulatedImageARR);
            if (data != null) {
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj = data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }


    /**
     * 取消发送道路示意图和指定的道路暂停位置
     */
    public boolean sendCancleRoadImageWithPositionX() {
        // This method takes no arguments, so the cancel frame is always requested with position 0,
        // encoding 0 and a null bitmap.
        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        try {
            byte[] data = dataBuilder.sendCancleRoadImageWithPositionX(0,0,null);
            if (data != null) {
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj = data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }

    /**
     * 发送手机通信指令
     *
     * @param callStatus  电话状态
     * @param phoneNumber 电话号码
     * @param contactName 联系人姓名
     */
    public boolean sendPhoneWithName(int callStatus, String phoneNumber, String contactName) {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        return dataBuilder.sendPhoneWithName(callStatus,phoneNumber,contactName);
    }

    /**
     * 发送指定的转向指令、道路名称、摄像头距离，有图片
     *
     * @param turnArrowDirection 转向指令
     * @param encodingType       编码类型
     * @param speedLimit         最大速度
     * @param streetDistance     道路距离
     * @param ARRBitmap          图片
     * @param streetName         道路名称
     */
    public boolean sendCustomNavigationInformationWithDirection(int turnArrowDirection, Bitmap ARRBitmap, int encodingType, String streetName, String streetDistance, int speedLimit, int TotalDistance, int isPlay) {
        // The bitmap is checked before the connection. A null bitmap, or one whose width times
        // height exceeds 2401 pixels, returns false without contacting the builder. For example,
        // 49×49 = 2401 passes, but 50×49 = 2450 is rejected.
        if (ARRBitmap != null&& ARRBitmap.getWidth() * ARRBitmap.getHeight() <= 2401) {
            if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
                return false;
            }
            if (dataBuilder == null) {
                return false;
            }

            try {
                byte[] data = dataBuilder.sendCustomNavigationInformationWithDirection(turnArrowDirection, ARRBitmap, encodingType, streetName,streetDistance, speedLimit, TotalDistance, isPlay);
                if (data != null) {
                    Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                    writeMsg.obj = data;
                    writeMsg.sendToTarget();
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                L.e(e);
            }
        }
        return false;
    }
    /**
     * 发送摄像头图标和距摄像头指定距离
     */
    public boolean sendCustomeCameraInformationWithType(int encodingType, int cameraSpeed, int cameraDistance , Bitmap cameraImageBitmap) {
        // Same size rule as the navigation image: the icon's area must be at most 2401 pixels, and
        // a null icon is rejected.
        if (cameraImageBitmap != null&&cameraImageBitmap.getWidth() * cameraImageBitmap.getHeight() <= 2401) {
            if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
                return false;
            }
            if (dataBuilder == null) {
                return false;
            }
            try {
                byte[] data = dataBuilder.sendCustomeCameraInformationWithType(encodingType,cameraDistance,cameraSpeed,cameraImageBitmap);


                // The frame is logged as hex on every attempt, before it is checked for null.
                L.e(AesUtil.parseByte2HexStr(data));
                if (data != null) {
                    Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                    writeMsg.obj = data;
                    writeMsg.sendToTarget();
                    return true;
                }
            } catch (UnsupportedEncodingException e) {
                L.e(e);
            }
        }
        return false;
    }
    /**
     * 开关蓝牙
     *
     * @param bluetoothPowerStatus 蓝牙状态
     */
    public boolean setBTPowerWithState(int bluetoothPowerStatus) {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        try {
            // The requested state is forwarded as given; the resulting frame follows the same
            // post-or-false path as the other frame commands.
            byte[]data = dataBuilder.setBTPowerWithState(bluetoothPowerStatus);
            if (data != null) {
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj = data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }


    /**
     * 取消转向箭头指令
     */
    public boolean cancelShowRoadImage() {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        try {
            // No arguments are needed; the builder alone decides the frame's contents.
            byte[] data= dataBuilder.cancelShowRoadImage();
            if (data != null) {
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj = data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }


    public boolean sendNavigationHold() {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        try {
            // Posted like the other frame commands. A null frame means nothing reaches the handler
            // and false is returned.
            byte[] data = dataBuilder.sendNavigationHold();
            if (data != null) {
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj = data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }


    /**
     * 发送自定义数据
     *
     * @param customData 自定义数据
     */
    public boolean sendCustomData(String customData) {

        if (mChatService.getState() != BluetoothChatService.STATE_CONNECTED) {
            return false;
        }
        if (dataBuilder == null) {
            return false;
        }
        try {
            // The string goes to the builder as-is. An encoding failure while turning it into
            // bytes is logged and yields false.
            byte[] data = dataBuilder.sendCustomData(customData);
            if (data != null) {
                Message writeMsg = dataHandler.obtainMessage(BluetoothChatService.MSG_REQUEST);
                writeMsg.obj = data;
                writeMsg.sendToTarget();
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            L.e(e);
        }
        return false;
    }

    /**
     * Only the service and handler are stored here. setDataBuilder must be called before any
     * command can return true.
     */
    public Sender(BluetoothChatService chatService, BluetoothChatService.DataHandler dataHandler) {
        this.mChatService = chatService;
        this.dataHandler = dataHandler;
    }


    /**
     * The builder can be replaced at any time. Setting it to null makes every command return false
     * from then on.
     */
    public void setDataBuilder(BuildByteMethod dataBuilder) {
        this.dataBuilder = dataBuilder;
    }
}
