/*
 * Declares the command set a HUD protocol implementation must provide. Sender and Geter hold one
 * implementation, installed through their setDataBuilder methods. Methods that return boolean are
 * called directly, and their result is handed back to the caller unchanged. Methods that return
 * byte[] only build a frame. Sender wraps each such frame in a MSG_REQUEST Message and posts it to
 * the chat service's DataHandler. A null frame or an UnsupportedEncodingException is turned into a
 * false result by Sender.
 */
package com.example.bletohud.bleDevice;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;

/**
 * Sender and Geter call this only after checking that the chat service is in STATE_CONNECTED,
 * except Sender.upDateOta, which checks only that an implementation is set.
 */
public interface BuildByteMethod {

    //----发送数据----

    //发送OTA升級包
    boolean upDateOta(byte[] mdata);

    //发送时间数据
    boolean sendTime();

    //发送OBD数据请求
    boolean getOBDInfo(String log ,int time);

    //发送轮胎数据请求
    boolean getTPMSInfo(int time);

    //发送亮度等级请求命令
    boolean getLightLevel();

    //发送速度比率请求命令
    boolean getSpeedRate();

    //清除所有图片
    boolean clearImg();

    //发送图片
    boolean sendImg(Bitmap mBitmap);


    //发送心跳数据
    boolean sentHeart();

    //发送要显示的文字
    public boolean sendText(String text);


    //取消所有显示文字
    public boolean cancelShowText();


                    /**
                     * Sender.setSpeedAdj passes its speed argument here unchanged and returns this
                     * boolean as its own result.
                     */
                    public  boolean setSpeedAdj(int speed);

                    /**
                     * 发送指定的转向指令、道路名称、摄像头距离
                     *
                     * @param turnArrowDirection 转向指令
                     * @param streetDistance     道路距离
                     * @param streetName         道路名称
                     */
                    public boolean sendNavigationInformationWithDirection(int turnArrowDirection, int streetDistance, String streetName, String streetExtName, int isPlay, int TotalTime, int nextStreetDistance);

                    /**
                     * 发送一个摄像头信息
                     *
                     * @param index         摄像头索引，由0递增
                     * @param cameraType    摄像头类型
                     * @param cameraSpeed   摄像头限制速度
                     */
                    public boolean sendOneCameraInformation(int index, int cameraType, int cameraSpeed);

                    /**
                     * 发送摄像头信息列表
                     *
                     * @param camerasInfo 摄像头信息实体类列表
                     */
                    public boolean sendListCameraInformation(CamerasInfo[] camerasInfo);

                    /**
                     * 发送道路示意图和指定的道路暂停位置
                     *
                     * @param positionX         暂停位置
                     * @param simulatedImageARR 道路示意图
                     */
                    public byte[] sendRoadImageWithPositionX(int positionX, int encodingType, Bitmap simulatedImageARR) throws UnsupportedEncodingException;

                    /**
                     * 发送取消路示意图和指定的道路暂停位置
                     */
                    public byte[] sendCancleRoadImageWithPositionX(int positionX, int encodingType, Bitmap simulatedImageARR) throws UnsupportedEncodingException;

                    /**
                     * 发送手机通信指令
                     */
                    public boolean sendPhoneWithName(int encodingType, String callStatus, String phoneNumber);

                    /**
                     * 发送指定的转向指令、道路名称、摄像头距离，有图片
                     *
                     * @param turnArrowDirection 转向指令
                     * @param encodingType       编码类型
                     * @param speedLimit         最大速度
                     * @param streetDistance     道路距离
                     * @param ARRBitmap          图片
                     * @param streetName         道路名称
                     * @throws UnsupportedEncodingException 编码类型异常
                     */
                    public byte[] sendCustomNavigationInformationWithDirection(int turnArrowDirection, Bitmap ARRBitmap, int encodingType, String streetName, String streetDistance, int speedLimit, int TotalDistance, int isPlay) throws UnsupportedEncodingException;

                    /**
                     * 发送摄像头图标和距摄像头指定距离 有图片
                     *
                     * @param encodingType       编码类型
                     * @param cameraImageBitmap  摄像头图标
                     * @throws UnsupportedEncodingException 编码类型异常
                     */
                    public byte[] sendCustomeCameraInformationWithType(int cameraDistance, int cameraNumber, int encodingType, Bitmap cameraImageBitmap) throws UnsupportedEncodingException;

                    /**
                     * 开关蓝牙
                     *
                     * @param bluetoothPowerStatus 蓝牙状态
                     */
                    public byte[] setBTPowerWithState(int bluetoothPowerStatus) throws UnsupportedEncodingException;

                    /**
                     * 发送清除文字指令
                     */
                    public byte[] clearText() throws UnsupportedEncodingException;

                    /**
                     * 发送取消转向箭头指令
                     */
                    public byte[] cancelShowRoadImage() throws UnsupportedEncodingException;

                    /**
                     * Sender posts the returned frame unchanged. If this returns null, nothing is
                     * posted and Sender returns false.
                     */
                    public byte[] sendNavigationHold() throws UnsupportedEncodingException;

                    /**
                     * 发送亮度调整指令
                     *
                     * @param lightAdjust 亮度值
                     */
                    public byte[] sendLightAdjust(int lightAdjust) throws UnsupportedEncodingException;

                    /**
                     * 发送自定义数据
                     *
                     * @param customData 自定义数据
                     */
                    public byte[] sendCustomData(String customData) throws UnsupportedEncodingException;


    /**
     * Before calling this, Sender.sendDiyData stores its OnAbsGetDataListener in the chat
     * service's recevieDataListener field.
     */
    public  boolean sendDiyData(String  data);


}
