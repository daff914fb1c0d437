/*
 * Sends configuration and query commands to a connected device and turns the device's replies back
 * into listener calls. Each public request method stores its listener in a field, builds a command
 * from a hex payload and a two-number code through CommandCenter, and passes the encoded bytes to
 * the app context for sending. Replies arrive later as notifications. The constructor subscribes
 * to them by name, and update() dispatches each one by name, decoding hex strings, byte arrays,
 * maps or objects into values for the stored listener. Many setters share the single callback
 * field, so only the latest setter's listener hears those results. Some replies also refresh
 * cached parameter fields that later requests send again.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.Command;
import bean.GPSData_V;

import controller.CommandCenter;

import interf.CorrectingCallback;
import interf.EntranceForkParamCallback;
import interf.ForkLiftLineParamCallback;
import interf.GetADASInfoCallback;
import interf.GetADASSensitivityCallback;
import interf.GetBleInfoVersionCallback;
import interf.GetDSMPointMap;
import interf.GetG2CameraList;
import interf.GetG2CameraType;
import interf.GetIPandPortCallback;
import interf.GetMCUVersionCallback;
import interf.GetNetVersionCallback;
import interf.GetSystemParameterCallback;
import interf.GetWaringParameterCallback;
import interf.MarkMachineConnectStateListener;
import interf.OnGetAdjustmentsOfS;
import interf.OnGetDeviceCameraInfoListener;
import interf.OnGetDeviceCarInfoListener;
import interf.OnGetTTCWarValveCallbakc;
import interf.OnGetWifiInfo;
import interf.OnWifiOpenListener;
import interf.ResultListner;
import interf.SetDeviceInfoCallback;
import interf.onGetGPS_VCallback;
import interf.onGetOBDCarIdCallback;
import interf.onGetSenserCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

/**
 * 类说明   设备信息相关功能
 */

public class DeviceInfoHelper implements Observer {
    private static final String TAG = "DeviceInfoHelper";
    Context context;
    /**
     * Shared by most setters in this class; each of them overwrites it, and every result branch in
     * update() reports to whatever listener is stored here at that moment, whichever request the
     * reply actually answers.
     */
    SetDeviceInfoCallback callback;
    OnGetDeviceCarInfoListener carinfolistener;
    OnGetDeviceCameraInfoListener camerainfilistener;
    /**
     * Read by startCorrecting: while this is true, a new calibration request is refused with
     * onGetOperationResult(false) and nothing is sent.
     */
    private boolean correcting = false;
    CorrectingCallback correctingcallback;
    GetBleInfoVersionCallback versionCallback;
    GetNetVersionCallback netversioncallback;
    GetMCUVersionCallback mcuversioncallback;
    private onGetGPS_VCallback getGPS_VCallback;
    GetG2CameraList getG2CameraList;
    GetG2CameraType getG2CameraType;
    ResultListner setG2CameraListener;

    /**
     * Values from the latest name or password change, held until the device confirms it with
     * 666666; the matching update() branch then writes them to the config.
     */
    private String blename = "";
    private String ble_password = "";
    private String wifiname = "";
    private String wifi_password = "";
    /**
     * Only stored and returned by setGetADASType and getGetADASType; it stays -1 until a type is
     * set.
     */
    private int getADASType = -1;

    /**
     * Subscribes this instance to every reply name it handles, as decimal strings of numbers or as
     * text keys, and these must match the names posted by the notify center. "15" is not
     * subscribed here; getCameraType adds it when it is first used.
     */
    public DeviceInfoHelper(Context ctx) {
        context = ctx;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(33), this);//获取车辆信息
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(34), this);//获取摄像头信息
        Vispect_SDK_NotifyCenter.addObserver("UPDCARINFO", this); //更新车辆信息
        Vispect_SDK_NotifyCenter.addObserver("BLE_PASSWORD_MODIFY_WIFI", this);
        Vispect_SDK_NotifyCenter.addObserver("BLE_PASSWORD_MODIFY_LOGIN", this);
        Vispect_SDK_NotifyCenter.addObserver("BLE_NAME_MODIFY_BLE", this);
        Vispect_SDK_NotifyCenter.addObserver("BLE_NAME_MODIFY_WIFI", this);
        Vispect_SDK_NotifyCenter.addObserver("SETWARSENSITIVITY", this);
        Vispect_SDK_NotifyCenter.addObserver("SETWARSTARTSPEED", this);

        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39) + "INFO", this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.addObserver("GETSTARTSPEED", this); //获取警报启动车速
        Vispect_SDK_NotifyCenter.addObserver("GETSENSITIVITYLEVEL", this); //获取灵敏度设置
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(81), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(50), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(96), this);

        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(104), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(98), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(106), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(97), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(105), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-92), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(17), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(22), this);

        Vispect_SDK_NotifyCenter.addObserver("STARTCORRECTING", this); //校正
        Vispect_SDK_NotifyCenter.addObserver("CORRECTINGPROGRESS", this); //校正进度
        Vispect_SDK_NotifyCenter.addObserver("CENTERPOINT", this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(161), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(53), this); //获取GPS信息
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(52), this); //获取传感器信息
        Vispect_SDK_NotifyCenter.addObserver("SETOBDCARID", this);
        Vispect_SDK_NotifyCenter.addObserver("GETOBDCARID", this);
        Vispect_SDK_NotifyCenter.addObserver("RESETDEVICEDATA", this);//恢复出厂设置
        Vispect_SDK_NotifyCenter.addObserver("REBOOTDEVICE", this);//重启设备
        Vispect_SDK_NotifyCenter.addObserver("SETCAMERACENTERPOINT", this);//设置摄像头中心点
        Vispect_SDK_NotifyCenter.addObserver("SETTTCWARVALVE", this);//设置TTC报警时间
        Vispect_SDK_NotifyCenter.addObserver("GETTTCWARVALVE", this);//获取TTC报警时间
        Vispect_SDK_NotifyCenter.addObserver("CENTER_POINT_LOW", this);//校正包含车头信息
        Vispect_SDK_NotifyCenter.addObserver("STARTSPEEDCALIBRATION", this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(103), this);
        //获取标记机基本信息
        Vispect_SDK_NotifyCenter.addObserver("SETMARKMACHINEIPANDPORT", this); // 设置标记机端口跟IP
        Vispect_SDK_NotifyCenter.addObserver("GETMARKMACHINESSIDANDPASSWORD", this);// 获取标记机WLAN账号密码
        Vispect_SDK_NotifyCenter.addObserver("SETMARKMACHINESSIDANDPASSWORD", this);// 设置标记机WLAN账号密码
        Vispect_SDK_NotifyCenter.addObserver("GETMARKMACHINECONNECTSTATE", this);//获取标记机连接状态
        Vispect_SDK_NotifyCenter.addObserver("GETDEVICEIP", this);//获取设备ip
        //进叉
        Vispect_SDK_NotifyCenter.addObserver("GETENTRANCEFORKPARAM", this);//获取进叉参数信息
        Vispect_SDK_NotifyCenter.addObserver("SETENTRANCEFORKPARAM", this);//更新进叉参数信息
        //直道出叉
        Vispect_SDK_NotifyCenter.addObserver("GETFORKLIFTLINEPARAM", this);//获取
        Vispect_SDK_NotifyCenter.addObserver("SETFORKLIFTLINEPARAM", this);//更新

        Vispect_SDK_NotifyCenter.addObserver("GETCOMMUBOARDVER", this);
        Vispect_SDK_NotifyCenter.addObserver("GETMCUVER", this);
        Vispect_SDK_NotifyCenter.addObserver("SETCAMERATYPE", this); //设置摄像头当前标定分辨率
    }


    /**
     * Unsubscribes the names the constructor registered, plus the "15" name that getCameraType
     * adds. This runs only when the garbage collector finalizes the object, so until then the
     * instance keeps receiving notifications.
     */
    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(33), this);//获取车辆信息
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(34), this);//获取摄像头信息
        Vispect_SDK_NotifyCenter.removeObserver("UPDCARINFO", this);
        Vispect_SDK_NotifyCenter.removeObserver("BLE_PASSWORD_MODIFY_WIFI", this);
        Vispect_SDK_NotifyCenter.removeObserver("BLE_PASSWORD_MODIFY_LOGIN", this);
        Vispect_SDK_NotifyCenter.removeObserver("BLE_NAME_MODIFY_BLE", this);
        Vispect_SDK_NotifyCenter.removeObserver("BLE_NAME_MODIFY_WIFI", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETWARSENSITIVITY", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETWARSTARTSPEED", this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39) + "INFO", this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(15), this);
        Vispect_SDK_NotifyCenter.removeObserver("GETSTARTSPEED", this); //获取警报启动车速
        Vispect_SDK_NotifyCenter.removeObserver("GETSENSITIVITYLEVEL", this); //获取灵敏度设置
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(81), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(50), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(96), this);

        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(104), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(98), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(106), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(97), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(105), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-92), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(17), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(22), this);

        Vispect_SDK_NotifyCenter.removeObserver("STARTCORRECTING", this);
        Vispect_SDK_NotifyCenter.removeObserver("CORRECTINGPROGRESS", this);
        Vispect_SDK_NotifyCenter.removeObserver("CENTERPOINT", this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(161), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(53), this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(52), this);
        Vispect_SDK_NotifyCenter.removeObserver("SETOBDCARID", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETOBDCARID", this);
        Vispect_SDK_NotifyCenter.removeObserver("RESETDEVICEDATA", this);//恢复出厂设置
        Vispect_SDK_NotifyCenter.removeObserver("REBOOTDEVICE", this);//重启设备
        Vispect_SDK_NotifyCenter.removeObserver("SETCAMERACENTERPOINT", this);//设置摄像头中心点
        Vispect_SDK_NotifyCenter.removeObserver("SETTTCWARVALVE", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETTTCWARVALVE", this);
        Vispect_SDK_NotifyCenter.removeObserver("CENTER_POINT_LOW", this);
        Vispect_SDK_NotifyCenter.removeObserver("STARTSPEEDCALIBRATION", this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(103), this);
        //获取标记机基本信息
        Vispect_SDK_NotifyCenter.removeObserver("SETMARKMACHINEIPANDPORT", this); // 设置标记机端口跟IP
        Vispect_SDK_NotifyCenter.removeObserver("GETMARKMACHINESSIDANDPASSWORD", this);// 获取标记机WLAN账号密码
        Vispect_SDK_NotifyCenter.removeObserver("SETMARKMACHINESSIDANDPASSWORD", this);// 设置标记机WLAN账号密码
        Vispect_SDK_NotifyCenter.removeObserver("GETMARKMACHINECONNECTSTATE", this);//获取标记机连接状态
        //获取设备ip
        Vispect_SDK_NotifyCenter.removeObserver("GETDEVICEIP", this);
        //进叉
        Vispect_SDK_NotifyCenter.removeObserver("GETENTRANCEFORKPARAM", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETENTRANCEFORKPARAM", this);
        //直道出叉
        Vispect_SDK_NotifyCenter.removeObserver("GETFORKLIFTLINEPARAM", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETFORKLIFTLINEPARAM", this);

        Vispect_SDK_NotifyCenter.removeObserver("GETCOMMUBOARDVER", this);
        Vispect_SDK_NotifyCenter.removeObserver("GETMCUVER", this);
        Vispect_SDK_NotifyCenter.removeObserver("SETCAMERATYPE", this); //设置摄像头当前标定分辨率
        super.finalize();
    }

    //设置摄像头当前标定分辨率
    public void setCameraType(ResultListner listner, ArrayList<Point> list) {
        // Each point adds its x and then its y, each converted by intToStr with width argument 2,
        // in list order, so an empty list sends an empty payload. The result comes back as the
        // SETCAMERATYPE notification, where hex 0 means success.
        this.setG2CameraListener = listner;
        StringBuffer sb = new StringBuffer();
        for (Point point : list) {
            sb.append(Vispect_SDK_CodeUtil.intToStr(point.x, 2));
            sb.append(Vispect_SDK_CodeUtil.intToStr(point.y, 2));
        }
        Command cmd = CommandCenter.buildCommand(sb.toString(), new int[]{34, 16});
        Vispect_SDK_XuLog.e(TAG, sb.toString());
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    //查询摄像头支持的标定分辨率
    public void getCameraList(GetG2CameraList listner) {
        // "17" is also subscribed in the constructor. Storing a listener here is what makes
        // update() decode the next "17" reply as a list of resolutions.
        this.getG2CameraList = listner;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(17), this);
        Command cmd = CommandCenter.buildIntCommand(new int[]{34, 17});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }


    //查询当前设置标定的分辨率
    public void getCameraType(int cameraID, GetG2CameraType listen) {
        // Subscribes "15" here because the constructor does not. The camera ID is converted by
        // intToStr with width 2, and the reply is parsed as hex into the camera type.
        this.getG2CameraType = listen;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(15), this);
        Command cmd = CommandCenter.buildCommand(Vispect_SDK_CodeUtil.intToStr(cameraID, 2), new int[]{34, 15});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * Decodes four one-byte flags from the hex reply, two characters each. For example, "01000201"
     * gives 1, 0, 2, 1, reported as true, false, false, true, because only exactly 1 counts as on.
     * The cache is updated even when no listener waits. The listener is cleared after one report,
     * so later replies reach nobody until getSystemParmeterForS is called again. A string shorter
     * than eight characters throws, and update() catches it.
     */
    private void getSystemsetdata(String str) {
        bVideoOutl = Long.valueOf(str.substring(0, 2), 16);
        bVideoDrawl = Long.valueOf(str.substring(2, 4), 16);
        bRecoInfoOul = Long.valueOf(str.substring(4, 6), 16);
        bVideoFormatl = Long.valueOf(str.substring(6, 8), 16);
        if (systemParameterCallback != null) {
            systemParameterCallback.onSuccess(bVideoOutl == 1, bVideoDrawl == 1, bRecoInfoOul == 1, bVideoFormatl == 1);
            systemParameterCallback = null;
        }
    }

    /**
     * Cache of the last reported system flags. It starts with output on and the rest off, and
     * superpositionADASAble resends all four with only the draw flag changed.
     */
    private long bVideoOutl = 1;
    private long bVideoDrawl = 0;
    private long bRecoInfoOul = 0;
    private long bVideoFormatl = 0;

    /**
     * Listeners for single queries. Each one is replaced by the next call of its request method
     * and kept afterwards, so a later reply with the same name reaches the same listener again.
     */
    OnGetTTCWarValveCallbakc getTTCWarValveCallbakCallback;
    OnGetAdjustmentsOfS adjustmentsOfSListener;
    OnGetWifiInfo getWifiInfoCallback;
    GetIPandPortCallback getIPandPortCallback;
    MarkMachineConnectStateListener markMachineConnectStateCallback;
    onGetOBDCarIdCallback getOBDCarIdCallback;
    EntranceForkParamCallback entranceForkParamCallback;
    ForkLiftLineParamCallback forkLiftLineParamCallback;
    GetSystemParameterCallback systemParameterCallback;
    GetWaringParameterCallback waringParameterCallback;
    private onGetSenserCallback getSenserCallback;
    GetDSMPointMap getDSMPointMap;

    /**
     * Cached LDW parameters as decimal strings, refreshed by a "106" reply. The lane-time
     * threshold is resent unchanged by setWaringSLAndSSForS, and the solid-mode values are
     * reported together with FCW data by the "105" branch.
     */
    String edit_sensitivityOfSolidModes = "2"; // 实线模式灵敏度
    String edit_sensitivityOfDashModes = "2"; // 虚线模式灵敏度
    String edit_warningStartSpeedOfSolidModes = "50"; //实线模式报警启动速度
    String edit_warningStartSpeedOfDashModes = "50"; //虚线模式报警启动速度
    String edit_warningStartSpeedOfWanderingAcrosss = "50"; //跑偏报警启动车速
    String edit_wanderingAcrossLaneTimeThreshs = "60"; //跑偏过线时间阈值

    /**
     * Cached FCW parameters as decimal strings, refreshed by a "105" reply. The distance threshold
     * is resent unchanged by setWaringSLAndSSForS, and the TTC values are reported through
     * waringParameterCallback.
     */
    String sensitivityOfTTCS = "2"; //碰撞灵敏度
    String sensitivityOfHeadwayS = "2"; //车距灵敏度
    String sensitivityOfVirtualBumperS = "2";//前向虚拟保险杠灵敏度
    String warningStartSpeedOfTTCS = "20"; // F碰撞报警启动车速
    String warningStartSpeedOfHeadwayS = "20"; //车距报警启动车速
    String frontVehicleMovingDistanceThreshS = "100"; // 前车移动距离阈值

    /**
     * Each field is four hex characters holding a little-endian 16-bit value, so its two bytes are
     * swapped before parsing: "3200" becomes "0032", which is 50. Six fields need 24 characters. A
     * shorter string throws partway through and leaves the fields parsed before that point
     * updated; update() catches the exception.
     */
    private void setValuetoEdit_ldw(String str) {
        edit_sensitivityOfSolidModes = String.valueOf(Long.valueOf(str.substring(2, 4) + "" + str.substring(0, 2), 16));
        edit_sensitivityOfDashModes = String.valueOf(Long.valueOf(str.substring(6, 8)+ "" +str.substring(4, 6),16));
        edit_warningStartSpeedOfSolidModes = String.valueOf(Long.valueOf(str.substring(10, 12)  + "" + str.substring(8, 10), 16));
        edit_warningStartSpeedOfDashModes = String.valueOf(Long.valueOf(str.substring(14, 16)  + "" + str.substring(12, 14), 16));
        edit_warningStartSpeedOfWanderingAcrosss = String.valueOf(Long.valueOf(str.substring(18, 20)  + "" + str.substring(16, 18), 16));
        edit_wanderingAcrossLaneTimeThreshs = String.valueOf(Long.valueOf(str.substring(22, 24)  + "" + str.substring(20, 22), 16));
        Vispect_SDK_XuLog.e("获取到的LDW参数：" + edit_sensitivityOfSolidModes + "  " + edit_sensitivityOfDashModes +
                "  " + edit_warningStartSpeedOfSolidModes + "  " + edit_warningStartSpeedOfDashModes +
                "   " + edit_warningStartSpeedOfWanderingAcrosss + "   " + edit_wanderingAcrossLaneTimeThreshs);
    }

    /**
     * Uses the same swapped four-character layout as the LDW parser; for example, a final field
     * "6400" gives a distance threshold of 100. Fewer than 24 characters throws, and update()
     * catches it.
     */
    private void setValuetoEdit_fcw(String str) {
        sensitivityOfTTCS = String.valueOf(Long.valueOf(str.substring(2, 4) + "" + str.substring(0, 2), 16)); //碰撞灵敏度
        sensitivityOfHeadwayS = String.valueOf(Long.valueOf(str.substring(6, 8)+ "" +str.substring(4, 6),16)); //车距灵敏度
        sensitivityOfVirtualBumperS = String.valueOf(Long.valueOf(str.substring(10, 12)  + "" + str.substring(8, 10), 16));//前向虚拟保险杠灵敏度
        warningStartSpeedOfTTCS = String.valueOf(Long.valueOf(str.substring(14, 16)  + "" + str.substring(12, 14), 16));// F碰撞报警启动车速
        warningStartSpeedOfHeadwayS = String.valueOf(Long.valueOf(str.substring(18, 20)  + "" + str.substring(16, 18), 16)); //车距报警启动车速
        frontVehicleMovingDistanceThreshS = String.valueOf(Long.valueOf(str.substring(22, 24)  + "" + str.substring(20, 22), 16)); // 前车移动距离阈值

        Vispect_SDK_XuLog.e("获取到的FCW参数：" + sensitivityOfTTCS + "  " + sensitivityOfHeadwayS + "  " +
                sensitivityOfVirtualBumperS + "  " + warningStartSpeedOfTTCS + "   " + warningStartSpeedOfHeadwayS +
                "   " + frontVehicleMovingDistanceThreshS);
    }

    //存储设置，更新校正前的数据
    private void setValuetoEdit(byte[] byData) {
        // The calibration reply holds nine 16-bit little-endian values in 18 bytes. Shorter data
        // reports error 1080 and nothing else.
        if ((byData.length < 18)) {
            Vispect_SDK_XuLog.d("标定返回的数据长度不对");
            if (adjustmentsOfSListener != null) {
                adjustmentsOfSListener.onError(1080);
            }
            return;
        }
        // Each pair is handed to byteToshort with its bytes swapped, so the second byte of the
        // pair goes first.
        String str_cameraHeight = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[1], byData[0]}));
        String str_vanishX = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[3], byData[2]}));
        String str_vanishY = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[5], byData[4]}));
        String str_translationX = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[7], byData[6]}));
        String str_translationY = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[9], byData[8]}));
        String str_translationZ = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[11], byData[10]}));
        // The three angles arrive in hundredths of a degree, so a raw 8750 becomes 87.5.
        String str_pitch = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[13], byData[12]}) / 100f);
        String str_roll = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[15], byData[14]}) / 100f);
        String str_yaw = String.valueOf(Vispect_SDK_CodeUtil.byteToshort(new byte[]{byData[17], byData[16]}) / 100f);
        if (adjustmentsOfSListener != null) {
            adjustmentsOfSListener.onGetAdjustmentsData(str_cameraHeight, str_vanishX
                    , str_vanishY, str_translationX, str_translationY
                    , str_translationZ, str_pitch, str_roll, str_yaw);
        }
    }


    /**
     * Formats a byte as two lowercase hex digits. Formatter prints a negative Byte as its unsigned
     * value, so (byte) 200 gives "c8".
     */
    private String changToString(byte byte1) {
        StringBuffer buff = new StringBuffer();
        try {
            buff.append(String.format("%02x", byte1));
        } catch (Exception e) {
            return "00";
        }
        return buff.toString();
    }

    /**
     * Only arrays of one or two bytes are rendered, for example {0x04, (byte) 0xb0} gives "04b0".
     * An empty array or one longer than two bytes yields the fixed "0000".
     */
    private String changToString(byte[] byte1) {
        StringBuffer buff = new StringBuffer();
        if (byte1.length > 2 || byte1.length <= 0) {
            return "0000";
        }
        try {
            for (byte b : byte1) {
                buff.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            return "0000";
        }
        return buff.toString();
    }

    /**
     * 判断输入的参数是否符合标标定规范，如范围等
     *
     * @param cameraHeight
     * @param patch
     * @param yaw
     * @param roll
     * @param pianziA
     * @param pianziB
     * @param pianziC
     * @return
     */
    private boolean checkStringLength(String cameraHeight, String patch, String yaw, String roll, String pianziA, String pianziB, String pianziC) {
        // Any empty field fails before parsing starts. Parsing is not guarded here, so non-numeric
        // text, or a decimal point in the height or offsets, throws NumberFormatException out to
        // the caller.
        if (Vispect_SDK_XuString.isEmpty(cameraHeight) || Vispect_SDK_XuString.isEmpty(patch) || Vispect_SDK_XuString.isEmpty(yaw) || Vispect_SDK_XuString.isEmpty(roll) ||
                Vispect_SDK_XuString.isEmpty(pianziA) || Vispect_SDK_XuString.isEmpty(pianziB) || Vispect_SDK_XuString.isEmpty(pianziC)) {
            return false;
        }
        //对比高度的合法性
        boolean leftHeight = Integer.parseInt(cameraHeight) >= 1200;
        boolean rightHeight = Integer.parseInt(cameraHeight) <= 3000;
        //对比patch取值
        boolean leftPatch = Float.parseFloat(patch) >= 85;
        boolean rightPatch = Float.parseFloat(patch) <= 89;
        //对比yaw取值
        boolean leftyaw = Float.parseFloat(yaw) >= -2;
        boolean rightyaw = Float.parseFloat(yaw) <= 2;
        //对比横滚角
        boolean leftpianziC = Float.parseFloat(roll) == -90;

        // Accepted ranges, all inclusive: height 1200 to 3000, pitch 85 to 89, yaw -2 to 2, and
        // roll must equal -90 exactly. For example, a pitch of 84.9 rejects the whole set.
        if (!leftHeight || !rightHeight || !leftPatch || !rightPatch || !leftyaw || !rightyaw || !leftpianziC) {
            return false;
        }
        // Offset A must lie within -400..400, B within -4000..0 and C within -5000..0, so a
        // positive B or C is rejected.
        if (!(Integer.parseInt(pianziA) >= -400 && Integer.parseInt(pianziA) <= 400)) {
            return false;
        }
        if (!(Integer.parseInt(pianziB) >= -4000 && Integer.parseInt(pianziB) <= 0)) {
            return false;
        }
        if (!(Integer.parseInt(pianziC) >= -5000 && Integer.parseInt(pianziC) <= 0)) {
            return false;
        }
        return true;
    }

    /**
     * 新版本标定参数设置，直接下发照搬改机大小端
     *
     * @param cameraHeight    安装高度
     * @param vanishX
     * @param vanishY
     * @param pianziA         偏置A
     * @param pianziB         偏置B
     * @param pianziC         偏置C
     * @param patch           俯仰角
     * @param yaw             偏航角
     * @param roll            横滚角
     * @param callback
     */
    public void setAdjustmentsDataOfS(String cameraHeight, String vanishX, String vanishY, String pianziA, String pianziB, String pianziC, String patch, String yaw, String roll, OnGetAdjustmentsOfS callback) {
        // The listener is stored before validation so that error 1081 reaches it. The same
        // listener later gets onSaveResult from the "22" reply.
        this.adjustmentsOfSListener = callback;
        boolean isvalid = checkStringLength(cameraHeight, patch, yaw, roll, pianziA, pianziB, pianziC);
        if (!isvalid) { //参数不合法直接返回错误
            if (adjustmentsOfSListener != null) {
                adjustmentsOfSListener.onError(1081);
            }
            return;
        }
        String value;
        try {
            // Nine 16-bit values in parameter order. Each must come out of intToBbLH as one or two
            // bytes, or changToString substitutes "0000". Angles are scaled by 100 and truncated,
            // so a pitch of 87.5 is sent as 8750 and a roll of -90 as -9000.
            value = changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(cameraHeight))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(vanishX))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(vanishY))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(pianziA))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(pianziB))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.valueOf(pianziC))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH((int) (Float.parseFloat(patch) * 100))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH((int) (Float.parseFloat(yaw) * 100))) +
                changToString(Vispect_SDK_CodeUtil.intToBbLH((int) (Float.parseFloat(roll) * 100)));
        } catch (NumberFormatException e) {
            if (adjustmentsOfSListener != null) {
                adjustmentsOfSListener.onError(1081);
            }
            return;
        }
        // Sent with flag false on code 22,0; the device's answer is handled by the "22" branch of
        // update().
        Command cmd = CommandCenter.buildFlaggedTextCommand(false, value, new int[]{22, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 更改灵敏度
     *
     * @param sensitivityOfSolidMode         实线模式灵敏度
     * @param sensitivityOfDashMode          虚线模式灵敏度
     * @param sensitivityOfWanderingAcrosss  跑偏灵敏度
     * @param callback
     */
    public void setSensitivityLeve(int sensitivityOfSolidMode, int sensitivityOfDashMode, int sensitivityOfWanderingAcrosss, SetDeviceInfoCallback callback) {
        this.callback = callback;
        // The payload is three tag/value pairs: tags 01, 03 and 05, each followed by one level
        // byte. Levels 2, 3 and 1 give "010203030501".
        byte[] data = new byte[]{0x01, Vispect_SDK_CodeUtil.intToOneByte(sensitivityOfSolidMode), 0x03, Vispect_SDK_CodeUtil.intToOneByte(sensitivityOfDashMode), 0x05, Vispect_SDK_CodeUtil.intToOneByte(sensitivityOfWanderingAcrosss)};
        StringBuffer cmdStr = new StringBuffer();
        for (byte b : data) {
            cmdStr.append(String.format("%02x", b));
        }
        Command cmd = CommandCenter.buildCommand(cmdStr.toString(), new int[]{39, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
        //保存报警灵敏度
        AppPaths.getConfig(Vispect_SDK_AppContext.getInstance().getContext()).saveSensitivity(sensitivityOfSolidMode + "," + sensitivityOfDashMode + "," + sensitivityOfWanderingAcrosss);
    }

    /***
     * 更改报警启动速度
     * @param startSpeedOfSolidMode   实线模式报警启动速度
     * @param startSpeedOfDashMode    虚线模式报警启动速度
     * @param startSpeedOfWanderingAcrosss     跑偏启动模式速度
     * @param callback
     */
    public void setStartSpeed(int startSpeedOfSolidMode, int startSpeedOfDashMode, int startSpeedOfWanderingAcrosss, SetDeviceInfoCallback callback) {
        this.callback = callback;
        // Same tag/value layout as setSensitivityLeve, but on code 39,2 and with start speeds as
        // the values. The triple is also saved locally right away, whatever the SETWARSTARTSPEED
        // result turns out to be.
        byte[] data = new byte[]{0x01, Vispect_SDK_CodeUtil.intToOneByte(startSpeedOfSolidMode), 0x03, Vispect_SDK_CodeUtil.intToOneByte(startSpeedOfDashMode), 0x05, Vispect_SDK_CodeUtil.intToOneByte(startSpeedOfWanderingAcrosss)};
        StringBuffer cmdStr = new StringBuffer();
        for (byte b : data) {
            cmdStr.append(String.format("%02x", b));
        }
        Command cmd = CommandCenter.buildCommand(cmdStr.toString(), new int[]{39, 2});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
        //保存报警启动车速
        AppPaths.getConfig(Vispect_SDK_AppContext.getInstance().getContext()).saveStartSpeed(startSpeedOfSolidMode + "," + startSpeedOfDashMode + "," + startSpeedOfWanderingAcrosss);
    }

    /**
     * The replies are GETSTARTSPEED and GETSENSITIVITYLEVEL; both listeners stay set after a
     * report.
     */
    GetADASInfoCallback ADASInfoCallback; // 获取报警启动车速
    GetADASSensitivityCallback ADASSensitivityCallback;// 获取灵敏度设置

    /***
     * 获取报警灵敏度
     * @param callback
     */
    public void getSensitivityLeve(GetADASSensitivityCallback callback) {
        this.ADASSensitivityCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{39, 3});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 获取报警启动车速
     * @param callback   返回结果
     */
    public void getStartSpeed(GetADASInfoCallback callback) {
        this.ADASInfoCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{39, 4});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 设置G2当前ADAS类型
     *
     * @param type
     */
    public void setGetADASType(int type) {
        this.getADASType = type;
    }

    public int getGetADASType() {
        return getADASType;
    }

    /***
     * 获取自动标定信息
     * @param callback
     */
    public void getAdjustmentsDataOfS(OnGetAdjustmentsOfS callback) {
        // Requests code 17,0. The reply is decoded by the "17" calibration branch only when
        // isFastSend() is true; that branch feeds setValuetoEdit and then onGetAdjustmentsData.
        this.adjustmentsOfSListener = callback;
        Command cmd1 = CommandCenter.buildFlaggedIntCommand(false, new int[]{17, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd1.toCode());
    }


    /***
     * 设置报警灵敏度和启动车速
     * @param ldwSensitivity  车道偏离灵敏度
     * @param fcwSensitivity  前碰撞灵敏度
     * @param ldwStartSpeed   车道偏离报警启动车速
     * @param fcwStartSpeed   前碰撞报警启动车速
     * @param callback
     */
    public void setWaringSLAndSSForS(int ldwSensitivity, int fcwSensitivity, int ldwStartSpeed, int fcwStartSpeed, SetDeviceInfoCallback callback) {
        this.callback = callback;
        // Builds two payloads of six 16-bit fields, in the order setValuetoEdit_ldw and
        // setValuetoEdit_fcw read them. For code 98, the LDW sensitivity fills the solid and dash
        // fields, and the LDW start speed fills the solid, dash and wandering fields.
        StringBuffer cmdStr = new StringBuffer();
        cmdStr.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(ldwSensitivity)));
        cmdStr.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(ldwSensitivity)));
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ldwStartSpeed)));
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ldwStartSpeed)));
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(ldwStartSpeed)));
        // The lane-time threshold comes from the last "106" reply, or 60 if none has arrived, and
        // is parsed as a decimal string.
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.parseInt(edit_wanderingAcrossLaneTimeThreshs))));
        Command cmd = CommandCenter.buildFlaggedTextCommand(false, cmdStr.toString(), new int[]{98, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
        // Blocks the calling thread for 500 ms between the two sends.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        cmdStr.setLength(0);
        // FCW payload for code 97: the sensitivity fills the TTC, headway and virtual-bumper
        // fields, the start speed fills the TTC and headway fields, and the cached distance
        // threshold (default 100) goes last. The "97" reply reports "0100" as success to the
        // shared callback.
        Command cmd1 = CommandCenter.buildFlaggedTextCommand(false, cmdStr.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(fcwSensitivity)))
                .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(fcwSensitivity)))
                .append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBbLH(fcwSensitivity)))
                .append(changToString(Vispect_SDK_CodeUtil.intToBbLH(fcwStartSpeed)))
                .append(changToString(Vispect_SDK_CodeUtil.intToBbLH(fcwStartSpeed)))
                .append(changToString(Vispect_SDK_CodeUtil.intToBbLH(Integer.parseInt(frontVehicleMovingDistanceThreshS))))
                .toString(), new int[]{97, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd1.toCode());
    }

    //设置G2的soc上报信息
    public void setSystemParmeterForS(int bVideoOutlm, int bVideoDrawlm, int bRecoInfoOulm, int bVideoFormatlm, SetDeviceInfoCallback callback) {
        this.callback = callback;
        // Each flag is one byte, so 1, 1, 0, 0 becomes "01010000". The cached flag fields are not
        // changed here; they change only on a "104" reply or in superpositionADASAble. The "96"
        // reply goes to the shared callback.
        StringBuffer cmdStr = new StringBuffer();
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(bVideoOutlm)));
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(bVideoDrawlm)));
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(bRecoInfoOulm)));
        cmdStr.append(changToString(Vispect_SDK_CodeUtil.intToOneByte(bVideoFormatlm)));
        Command cmd = CommandCenter.buildFlaggedTextCommand(false, cmdStr.toString(), new int[]{96, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取标记机WLAN账号密码
     * @param callback
     */
    public void getMarkMachineSSIDAndPasswrod(OnGetWifiInfo callback) {
        // The reply arrives as GETMARKMACHINESSIDANDPASSWORD, which parses a length-prefixed name
        // and password.
        this.getWifiInfoCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{103, 2});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    public void setMarkMachineSSIDAndPasswrod(String wifiName, String wifiPassword, SetDeviceInfoCallback callback) {
        // Each string is sent as a one-byte length followed by its UTF-8 bytes in hex, the layout
        // the GETMARKMACHINESSIDANDPASSWORD branch parses. The length is masked to one byte, so a
        // 300-byte name would be announced as 0x2c (44). Any exception reports failure 2 instead
        // of sending.
        this.callback = callback;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            byte[] wifiNameBytes = wifiName.getBytes("utf-8");
            byte[] wifiPasswordBytes = wifiPassword.getBytes("utf-8");
            stringBuffer.append(String.format("%02x", wifiNameBytes.length & 0xFF));//转成16进制字节长度
            stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(wifiNameBytes));
            stringBuffer.append(String.format("%02x", wifiPasswordBytes.length & 0xFF));//转成16进制字节长度
            stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(wifiPasswordBytes));
            Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{103, 3});
            Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(2);
            }
        }
    }

    /**
     * 获取ADAS系统设置信息
     *
     * @param callback
     */
    public void getSystemParmeterForS(GetSystemParameterCallback callback) {
        // The "104" reply goes through getSystemsetdata, which reports to this listener once and
        // then clears it.
        this.systemParameterCallback = callback;
        Command cmd = CommandCenter.buildFlaggedIntCommand(false, new int[]{104, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 设置叠加绘制状态
     * @param is_overallayADAS
     * @param callback
     */
    public void superpositionADASAble(boolean is_overallayADAS, SetDeviceInfoCallback callback) {
        // The draw flag is set locally right away and sent with the other cached flags through
        // the 96 command; the result arrives through the stored callback.
        bVideoDrawl = is_overallayADAS ? 1 : 0;
        setSystemParmeterForS((int) bVideoOutl, (int) bVideoDrawl, (int) bRecoInfoOul, (int) bVideoFormatl, callback);
    }

    /**
     * 获取软件版本和MAC地址
     *
     * @param callback
     */
    public void getVersionForS(GetBleInfoVersionCallback callback) {
        // Sends code 81,0 from a new thread. The "81" reply is decoded into a version string only
        // when isFastSend() is true.
        this.versionCallback = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Command cmd = CommandCenter.buildFlaggedIntCommand(false, new int[]{81, 0});
                Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
            }
        }).start();
    }

    //获取警报灵敏度和启动车速
    public void senTogetFCWandLDWdata() {
        // Runs on the app thread pool. It waits 500 ms, requests the LDW parameters (106), waits
        // another 1000 ms, then requests the FCW parameters (105). No listener is stored, so the
        // replies only refresh the cached fields; a listener left by an earlier getWarParFors
        // still hears the "105" reply.
        Runnable ldwStart = new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                Command cmd = CommandCenter.buildFlaggedIntCommand(false, new int[]{106, 0});

                Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
                SystemClock.sleep(1000);
                Command cmd2 = CommandCenter.buildFlaggedIntCommand(false, new int[]{105, 0});
                Vispect_SDK_AppContext.getInstance().sendData(cmd2.toCode());

            }
        };
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(ldwStart);
    }


    // 获取设备的基本信息
    public void getBleInfoVersionForS(GetBleInfoVersionCallback callback) {
        // Same request as getVersionForS, but sent on the calling thread.
        this.versionCallback = callback;
        Command cmd = CommandCenter.buildFlaggedIntCommand(false, new int[]{81, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取警报灵敏度和启动车速
     * @param callback
     */
    public void getWarParFors(GetWaringParameterCallback callback) {
        // The LDW request goes first and the FCW request 2 s later, because the "105" branch
        // reports the LDW solid-mode values cached from the "106" reply together with the new FCW
        // values. If the LDW reply is late or missing, the report carries older or default LDW
        // values.
        this.waringParameterCallback = callback;
        final Runnable getValuethread = new Runnable() {
            @Override
            public void run() {
                Command cmd2 = CommandCenter.buildFlaggedIntCommand(false, new int[]{106, 0});
                Vispect_SDK_AppContext.getInstance().sendData(cmd2.toCode());
                SystemClock.sleep(2000);
                Command cmd = CommandCenter.buildFlaggedIntCommand(false, new int[]{105, 0});
                Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());

            }
        };
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(getValuethread);
    }

    public void getWarningMsg() {
        // Sends code 39,15 with flag false and stores no listener.
        Command cmd = CommandCenter.buildFlaggedIntCommand(false, new int[]{39, 15});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    //开启传感器
    public void openSenser() {
        // Code 52 with sub-code 0 (and 1 in closeSenser) stores no listener. Readings come as "52"
        // notifications, which go to the listener stored by getSenserData.
        Command cmd = CommandCenter.buildIntCommand(new int[]{52, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    //关闭传感器
    public void closeSenser() {
        Command cmd = CommandCenter.buildIntCommand(new int[]{52, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 获取App中设置的TTC预警启动值，给Stm使用
     */
    public void getTTCValve(OnGetTTCWarValveCallbakc callback) {
        // The GETTTCWARVALVE reply is in tenths, so hex "19" (25) is reported as 2.5.
        this.getTTCWarValveCallbakCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{39, 12});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 设置给Stm的TTC预警启动值
     */
    public void setTTCValve(float value, SetDeviceInfoCallback callback) {
        // Accepts 1 to 5 inclusive and fails with 2021 otherwise, before the shared callback is
        // replaced. The value is sent in tenths as one byte: 2.5 becomes 25, sent as "19", and
        // 2.57 is truncated to 25 as well.
        if (value < 1 || value > 5) {
            callback.onFail(2021);
            return;
        }
        this.callback = callback;
        StringBuffer cmdStr = new StringBuffer();
        cmdStr.append(changToString((byte) (value * 10)));
        Command cmd = CommandCenter.buildCommand(cmdStr.toString(), new int[]{39, 11});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }


    /***
     * 获取标定前图片 中心点坐标 和偏移进度信息
     */
    public void getCorrectingProgress(CorrectingCallback callback) {
        // Does nothing, not even a callback, when isFastSend() is true. This listener shares
        // correctingcallback with startCorrecting and getCenterPoint, so the latest of those calls
        // receives every calibration notification.
        if (Vispect_SDK_AppContext.getInstance().isFastSend()) {
            return;
        }
        Command cmd = CommandCenter.buildIntCommand(new int[]{34, 3});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
        correctingcallback = callback;
    }


    /***
     * 摄像头启动标定
     */
    public void startCorrecting(CorrectingCallback callback) {
        // Requires authorization in the local config. When unauthorized or already correcting, the
        // listener gets false at once and nothing is sent.
        boolean authorized = AppPaths.getConfig(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized();
        if (!authorized) {
            if (callback != null) {
                callback.onGetOperationResult(false);
            }
            return;
        } else {
            if (!correcting) {
                Command cmd = CommandCenter.buildIntCommand(new int[]{34, 2});
                Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
                correctingcallback = callback;
            } else {
                if (callback != null) {
                    callback.onGetOperationResult(false);
                }
            }
        }
    }

    //摄像头启动进行速度校准
    public void startSpeedCalibration(SetDeviceInfoCallback callback) {
        // The STARTSPEEDCALIBRATION reply is parsed as hex, and 0 means success.
        this.callback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{34, 14});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取标定后图片中心点坐标
     */
    public void getCenterPoint(CorrectingCallback callback) {
        // Same isFastSend() guard as getCorrectingProgress. The point arrives as a PointF in the
        // CENTERPOINT notification.
        if (Vispect_SDK_AppContext.getInstance().isFastSend()) {
            return;
        }
        Command cmd = CommandCenter.buildIntCommand(new int[]{34, 4});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
        correctingcallback = callback;
    }

    public void startCameraCorrectOnLow(int offset, SetDeviceInfoCallback callback) {
        this.callback = callback;
        // The offset must fit one unsigned byte, 0 to 255; for example, 200 is sent as "c8". The
        // CENTER_POINT_LOW reply counts only "0000" as success.
        if (offset < 0 || offset > 255) {
            callback.onFail(2021);
            return;
        }
        this.callback = callback;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(changToString((byte) offset)); //变成字节长度
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{34, 13});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    //设置摄像头信息
    public void setCameraInfo(int carheight, int cameraHeight, int camerapatch, SetDeviceInfoCallback callback) {
        // Three tag/value triples: tag 04 with the camera height, 05 with the car height and 06
        // with the pitch, each value taken from the first two bytes of intToBb.
        this.callback = callback;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format("%02x", 4));
        byte[] patch = Vispect_SDK_CodeUtil.intToBb(cameraHeight);
        stringBuffer.append(String.format("%02x", patch[0]));
        stringBuffer.append(String.format("%02x", patch[1]));

        stringBuffer.append(String.format("%02x", 5));
        byte[] height = Vispect_SDK_CodeUtil.intToBb(carheight);
        stringBuffer.append(String.format("%02x", height[0]));
        stringBuffer.append(String.format("%02x", height[1]));

        stringBuffer.append(String.format("%02x", 6));
        byte[] Angle = Vispect_SDK_CodeUtil.intToBb(camerapatch);
        stringBuffer.append(String.format("%02x", Angle[0]));
        stringBuffer.append(String.format("%02x", Angle[1]));
        // The "34" reply map uses the same tags, so getCameraInfo hands back the values keyed 5,
        // 4, 6 in this method's parameter order.
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{34, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 设置车辆信息,包括车辆ID、车辆长度和车辆宽度
     * 车辆ID：2字节高位在前的车辆ID
     * 车辆长度 2字节高位在前的车辆长度，单位mm
     * 车辆宽度 2字节高位在前的车辆宽度，单位mm
     */
    public void setCarInfo(int carId, int carLength, int carWidth, SetDeviceInfoCallback callback) {
        // Tags 01, 02 and 03 are each followed by two bytes for the ID, the length and the width.
        // %02x of 0x0001 prints "01". The "33" reply map uses the same keys, and the UPDCARINFO
        // reply is parsed as decimal, with 0 meaning success.
        this.callback = callback;
        StringBuffer cmdStr = new StringBuffer();
        cmdStr.append(String.format("%02x", 0x0001));
        byte[] carIdbyte = Vispect_SDK_CodeUtil.intToBb(carId); //车辆ID
        cmdStr.append(String.format("%02x", carIdbyte[0]));
        cmdStr.append(String.format("%02x", carIdbyte[1]));
        cmdStr.append(String.format("%02x", 0x0002));
        byte[] carLengthByte = Vispect_SDK_CodeUtil.intToBb(carLength); //车辆长度
        cmdStr.append(String.format("%02x", carLengthByte[0]));
        cmdStr.append(String.format("%02x", carLengthByte[1]));
        cmdStr.append(String.format("%02x", 0x0003));
        byte[] carWidthByte = Vispect_SDK_CodeUtil.intToBb(carWidth); //车辆宽度
        cmdStr.append(String.format("%02x", carWidthByte[0]));
        cmdStr.append(String.format("%02x", carWidthByte[1]));
        Command cmd = CommandCenter.buildCommand(cmdStr.toString(), new int[]{33, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取车辆ID，车辆长度和车辆宽度等信息
     *
     * @param callback
     */
    public void getCarInfo(OnGetDeviceCarInfoListener callback) {
        this.carinfolistener = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{33, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }


    /*
     * 获取摄像头的当前信息
     */
    public void getCameraInfo(OnGetDeviceCameraInfoListener callback) {
        this.camerainfilistener = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{34, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取设备的基本信息
     */
    public void getBleInfoVersion(GetBleInfoVersionCallback callback) {
        // Sends code 50,0 on the thread pool. The "50" reply map gives the device version, MAC and
        // name, which are passed on together with the app, SDK and model strings from the local
        // config.
        this.versionCallback = callback;
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Command cmd = CommandCenter.buildIntCommand(new int[]{50, 0});
                Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
            }
        });
    }

    public void getMCUVersion(GetMCUVersionCallback callback) {
        // The GETMCUVER reply counts as success only when its payload is a map.
        this.mcuversioncallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{50, 2});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    public void getNetVersion(GetNetVersionCallback callback) {
        // Handled by the GETCOMMUBOARDVER branch, where a null map produces no listener call at
        // all.
        this.netversioncallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{50, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }


    /***
     * 设置设备名
     */
    public void setDeviceName(String name, SetDeviceInfoCallback callback) {
        // The name is sent as GBK bytes in hex, so ASCII takes one byte and common Chinese
        // characters take two. blename is set only if encoding succeeds, and it is persisted only
        // when the BLE_NAME_MODIFY_BLE reply carries 666666.
        this.callback = callback;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            byte[] names = name.getBytes("GBK");
            for (byte b : names) {
                stringBuffer.append(String.format("%02x", b));
            }
            blename = name;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(1055);
            }
        }
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{49, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 设置设备密码
     */
    public void setDevicePassWord(String passWord, SetDeviceInfoCallback callback) {
        // The password is cached before sending and written to config only after a
        // BLE_PASSWORD_MODIFY_LOGIN reply of 666666. transToCode converts it with length argument
        // 8.
        this.callback = callback;
        ble_password = passWord;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.transToCode(passWord, 8));
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{48, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 设置WifiName名
     */
    public void setDeviceWifiName(String wifiName, SetDeviceInfoCallback callback) {
        // An encoding failure is only logged here; wifiname is cached either way. It is persisted
        // on a BLE_NAME_MODIFY_WIFI reply of 666666.
        this.callback = callback;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            byte[] names = wifiName.getBytes("GBK");
            for (byte b : names) {
                stringBuffer.append(String.format("%02x", b));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        wifiname = wifiName;
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{49, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 设置Wifipassword
     */
    public void setDeviceWifiPassWord(String wifiPassWord, SetDeviceInfoCallback callback) {
        // Converted by transToCode with length argument 16. The cached wifi_password is persisted
        // on a BLE_PASSWORD_MODIFY_WIFI reply of 666666.
        this.callback = callback;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.transToCode(wifiPassWord, 16));
        wifi_password = wifiPassWord;
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{48, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    //查询当前wifi的名称和密码， 密码为真实的
    public void getDeviceWifiNameAndPassword(OnWifiOpenListener listener) {
        // The listener goes to CommandCenter rather than to a field here, and no branch of
        // update() handles this reply.
        CommandCenter.setWifiOpenListener(listener);
        Command cmd = CommandCenter.buildIntCommand(new int[]{32, 2});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 设置摄像头当前中心点
     *
     * @param x
     * @param y
     * @param callback
     */
    public void setCameraCenter(int x, int y, SetDeviceInfoCallback callback) {
        // An authorization failure reports 2020 and a negative coordinate reports 2021, both
        // before the shared callback is replaced. Both coordinates go through intToByteArray and
        // are sent back to back.
        boolean authorized = AppPaths.getConfig(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized();
        if (!authorized) {
            if (callback != null) {
                callback.onFail(2020);
            }
            return;
        }
        if (x < 0 || y < 0) {
            if (callback != null) {
                callback.onFail(2021);
            }
            return;
        }
        this.callback = callback;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(x)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(y)));
        Command cmd = CommandCenter.buildCommand(buffer.toString(), new int[]{34, 12});
        // The SETCAMERACENTERPOINT reply fails with 2 when null; otherwise it is hex, with 0
        // meaning success.
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 恢复出厂设置
     *
     * @param callback
     */
    public void resetDeviceData(SetDeviceInfoCallback callback) {
        // Authorized callers only, otherwise 2020. Code 102,0 resets here and 102,1 reboots in
        // resetBootDevice; the RESETDEVICEDATA and REBOOTDEVICE replies both follow the rule null
        // means failure 2, hex 0 means success.
        boolean authorized = AppPaths.getConfig(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized();
        if (!authorized) {
            if (callback != null) {
                callback.onFail(2020);
            }
            return;
        }
        this.callback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{102, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 重启设备
     *
     * @param callback
     */
    public void resetBootDevice(SetDeviceInfoCallback callback) {
        // Same guard and reply rules as resetDeviceData, with sub-code 1.
        boolean authorized = AppPaths.getConfig(Vispect_SDK_AppContext.getInstance().getContext()).isAuthorized();
        if (!authorized) {
            if (callback != null) {
                callback.onFail(2020);
            }
            return;
        }
        this.callback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{102, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    public void setOBDCarId(int carId, SetDeviceInfoCallback callback) {
        // The ID is sent through intToByteArray. The SETOBDCARID reply is hex, with 0 meaning
        // success and null meaning failure 2.
        this.callback = callback;
        StringBuffer cmdStr = new StringBuffer();
        cmdStr.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(carId)));
        Command cmd = CommandCenter.buildCommand(cmdStr.toString(), new int[]{99, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * 获取obd车辆ID
     *
     * @param callback 回调
     */
    public void getOBDCarId(onGetOBDCarIdCallback callback) {
        // The GETOBDCARID reply is parsed as hex into the ID; for example, "00ff" gives 255.
        this.getOBDCarIdCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{99, 2});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取GPS 信息
     * @param callback
     */
    public void getGPSData(onGetGPS_VCallback callback) {
        // The "53" reply object is a GPSData_V, and it is passed to the listener as it is.
        this.getGPS_VCallback = callback;
        Command cmd2 = CommandCenter.buildIntCommand(new int[]{53, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd2.toCode());
    }

    /**
     * 获取G-Sen加速度传感器信号
     *
     * @param callback
     */
    public void getSenserData(onGetSenserCallback callback) {
        // The "52" reply is a map of floats, with X, Y and Z under keys 1, 2 and 3.
        this.getSenserCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{52, 2});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取设备ip
     * @param callback
     */
    public void getDevicesIp(GetIPandPortCallback callback) {
        // Shares getIPandPortCallback with getIPandPort, so whichever of the two was called last
        // receives both kinds of reply. The GETDEVICEIP reply fills only the IP and passes null as
        // the port.
        this.getIPandPortCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{103, 5});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     * 获取标机端口号和ip
     * @param callback
     */
    public void getIPandPort(GetIPandPortCallback callback) {
        // The reply arrives under the name "103" and carries a length-prefixed IP and port.
        this.getIPandPortCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{103, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }


    /***
     *  设置标机端口号和ip 底层可以识别ip错误编码，app程序不判断ip正确于否
     * @param ip
     * @param port
     * @param callback
     */
    public void setIPandPort(String ip, String port, SetDeviceInfoCallback callback) {
        // Same one-byte-length plus UTF-8 layout as setMarkMachineSSIDAndPasswrod, with the IP
        // first and the port second. The port is sent as text, so "8080" takes four bytes. The
        // SETMARKMACHINEIPANDPORT reply is hex, with 0 meaning success.
        this.callback = callback;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            byte[] ipByte = ip.getBytes("utf-8");
            byte[] portByte = port.getBytes("utf-8");
            stringBuffer.append(String.format("%02x", ipByte.length & 0xFF));//转成16进制字节长度
            stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(ipByte));
            stringBuffer.append(String.format("%02x", portByte.length & 0xFF));//转成16进制字节长度
            stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(portByte));
            Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{103, 1});
            Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(2);
            }
        }
    }

    public void getEntranceForkParam(EntranceForkParamCallback callback) {
        // The GETENTRANCEFORKPARAM reply is decoded as five two-byte values.
        this.entranceForkParamCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{55, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /***
     *  设置进叉参数信息
     * @param camHigh
     * @param distCam2ImgCtr
     * @param armLen
     * @param armWidth
     * @param armGap
     * @param callback
     */
    public void setEntranceForkParam(int camHigh, int distCam2ImgCtr, int armLen, int armWidth, int armGap, SetDeviceInfoCallback callback) {
        // Five values converted by intToBb, in the order the GETENTRANCEFORKPARAM branch reads
        // them back two bytes each. The SETENTRANCEFORKPARAM reply is parsed as decimal, with 0
        // meaning success.
        this.callback = callback;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(camHigh)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(distCam2ImgCtr)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(armLen)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(armWidth)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(armGap)));
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{55, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    public void getForkLiftLineParam(ForkLiftLineParamCallback callback) {
        // The GETFORKLIFTLINEPARAM reply is decoded as three two-byte values.
        this.forkLiftLineParamCallback = callback;
        Command cmd = CommandCenter.buildIntCommand(new int[]{56, 0});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    public void setForkLiftLineParam(int camHigh, int distCam2ImgCtr, int carWidth, SetDeviceInfoCallback callback) {
        // Three values in the order the GETFORKLIFTLINEPARAM branch reads them. The
        // SETFORKLIFTLINEPARAM reply is parsed as decimal, with 0 meaning success.
        this.callback = callback;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(camHigh)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(distCam2ImgCtr)));
        stringBuffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToBb(carWidth)));
        Command cmd = CommandCenter.buildCommand(stringBuffer.toString(), new int[]{56, 1});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    public void getMarkMachineConnectState(MarkMachineConnectStateListener listener) {
        // The reply carries three state bytes; a null payload fails with 2.
        this.markMachineConnectStateCallback = listener;
        Command cmd = CommandCenter.buildIntCommand(new int[]{103, 4});
        Vispect_SDK_AppContext.getInstance().sendData(cmd.toCode());
    }

    /**
     * Branches are tested in order, and each branch returns after handling except "161", "15" and
     * the camera-list "17" branch, which fall through to later tests. Payload types differ by name
     * (hex strings, Integer codes, PointF, GPSData_V or maps), and each branch casts to the type
     * it expects.
     */
    @Override
    public void update(Observable o, Object arg) {
        // An argument that is not a NotificationData throws ClassCastException here.
        Vispect_SDK_NotifyCenter.NotificationData notificationData = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        Vispect_SDK_XuLog.d("get a msg  notificationData.getName():" + notificationData.getName());
        //获取到了Ble版本信息
        if (String.valueOf(161).equalsIgnoreCase(notificationData.getName())) {
            String value = (String) notificationData.getObject();
            // The reply needs at least 16 characters. Characters 10 to 15 are parsed as a decimal
            // number and passed in the third slot, with placeholder version and MAC strings.
            if (Vispect_SDK_XuString.isEmpty(value) || value.length() < 16) {
                Vispect_SDK_XuLog.e("格式错误的返回内容：" + value);
                return;
            }
            int ledTemperature = Integer.parseInt(value.substring(10, 16));
            if (versionCallback != null) {
                versionCallback.onSuccess("unknow", "unknow", String.valueOf(ledTemperature), AppPaths.getConfig(context).getAppVersion(), AppPaths.getConfig(context).getSdkVersion(), AppPaths.getConfig(context).getDeviceModel());
            }
        }

        if (String.valueOf(15).equalsIgnoreCase(notificationData.getName())) {
            String value = (String) notificationData.getObject();
            // The value is hex, so "02" gives 2; a null payload calls onFail.
            if (value != null) {
                this.getG2CameraType.onSuccess(Integer.valueOf(value, 16));
            } else {
                this.getG2CameraType.onFail();
            }
        }

        if (notificationData.getName().equals("SETCAMERATYPE")) {//设置分辨率的结果
            Vispect_SDK_XuLog.e(TAG, "设置镜头类型的结果：" + (String) notificationData.getObject());
            if (setG2CameraListener != null) {
                // The result is hex: 0 is success, and any other value goes to onFail, so "0a"
                // reports 10. The branch returns even when no listener is set.
                int result = Integer.valueOf((String) notificationData.getObject(), 16);
                if (result == 0) {
                    this.setG2CameraListener.onSuccess();
                } else {
                    this.setG2CameraListener.onFail(result);
                }
            }
            return;
        }
        if (String.valueOf(17).equalsIgnoreCase(notificationData.getName()) && getG2CameraList != null) {
            String value = (String) notificationData.getObject();
            if (value != null) {
                // The first byte is the count, followed by one byte of x and one of y per entry,
                // so "020a141e28" yields (10,20) and (30,40). A count larger than the data
                // provides throws StringIndexOutOfBoundsException.
                int cameraResolutionCount = Integer.valueOf(value.substring(0, 2), 16);
                ArrayList<Point> list = new ArrayList<>();
                for (int index = 0; index < cameraResolutionCount; index++) {
                    Point point = new Point();
                    point.x = Integer.valueOf(value.substring(index * 4 + 2, index * 4 + 4), 16);
                    point.y = Integer.valueOf(value.substring(index * 4 + 4, index * 4 + 6), 16);
                    list.add(point);
                }
                // This branch runs only after getCameraList has stored a listener. This branch
                // does not return. When fast send is on, the same notification
                // also reaches the calibration-data branch below.
                getG2CameraList.onSuccess(list);
            } else {
                getG2CameraList.onFail();
            }
        }

        //开始校正的回调
        if ("STARTCORRECTING".equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            // Only "0000" counts as started; any other reply reports false.
            if (result.equals("0000")) {//开始校正
                if (correctingcallback != null) {
                    correctingcallback.onGetOperationResult(true);
                }
            } else {//操作失败
                if (correctingcallback != null) {
                    correctingcallback.onGetOperationResult(false);
                }
            }
            return;
        }
        /***
         * 获取屏幕坐标点
         */
        if ("CENTERPOINT".equalsIgnoreCase(notificationData.getName())) {
            //执行回调
            PointF point = (PointF) notificationData.getObject();
            if (correctingcallback != null) {
                correctingcallback.onGetCenterPoint(point);
            }
            return;
        }
        if ("CORRECTINGPROGRESS".equalsIgnoreCase(notificationData.getName())) {
            // The payload is an Integer and is unboxed here. Progress goes to the same
            // correctingcallback as the start and center-point results.
            int progress = (int) notificationData.getObject();
            if (correctingcallback != null) {
                correctingcallback.onGetProgress(progress);
            }
            return;
        }

        // When isFastSend() is true, "-92" notifications are consumed here and reach no later
        // branch.
        if (String.valueOf(-92).equalsIgnoreCase(notificationData.getName()) && Vispect_SDK_AppContext.getInstance().isFastSend()) {
            notificationData.getObject();
            return;
        }

        /***
         * 获取标定数据
         */
        if (String.valueOf(17).equalsIgnoreCase(notificationData.getName()) && Vispect_SDK_AppContext.getInstance().isFastSend()) {
            try {
                // The hex reply is turned into bytes for setValuetoEdit. Decoding errors are
                // caught and logged, and the listener is not called in that case.
                byte[] value = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
                setValuetoEdit(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        /***
         * 更新标定信息
         */
        if (notificationData.getName().equals(String.valueOf(22))) {
            // Only "0100" counts as a successful save; any other string reports false.
            String str = (String) notificationData.getObject();
            if (this.adjustmentsOfSListener != null) {
                this.adjustmentsOfSListener.onSaveResult(str.equals("0100"));
            }
            return;
        }

        /***
         * 更新车辆信息
         */
        if ("UPDCARINFO".equalsIgnoreCase(notificationData.getName())) {
            String result = (String) notificationData.getObject();
            // Parsed as decimal, so "0000" is success and "0002" fails with 2.
            if (Integer.parseInt(result) == 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFail(Integer.parseInt(result));
                }
            }
            return;
        }
        /***
         * 获取车辆信息
         */
        if (String.valueOf(33).equalsIgnoreCase(notificationData.getName())) {
            if (carinfolistener != null) {
                // Keys 1, 2 and 3 match the tags setCarInfo writes. A null or empty map makes no
                // call, and the car ID is saved to config only after the listener has been called.
                HashMap<Integer, String> hashMap = (HashMap<Integer, String>) notificationData.getObject();
                if (hashMap != null && hashMap.size() > 0) {
                    carinfolistener.onSuccess(Integer.parseInt(hashMap.get(1)), Integer.parseInt(hashMap.get(2)), Integer.parseInt(hashMap.get(3)));
                    //保存carID
                    AppPaths.getConfig(Vispect_SDK_AppContext.getInstance().getContext()).saveCarId(Integer.parseInt(hashMap.get(1)));
                }
            }
            return;
        }


        /***
         * 获取摄像头信息
         */
        if (String.valueOf(34).equalsIgnoreCase(notificationData.getName())) {

            if (camerainfilistener != null) {
                // Values are passed in key order 5, 4, 6, which matches setCameraInfo's tags for
                // car height, camera height and pitch.
                HashMap<Integer, String> hashMap = (HashMap<Integer, String>) notificationData.getObject();
                if (hashMap != null && hashMap.size() > 0) {
                    camerainfilistener.onSuccess(Integer.parseInt(hashMap.get(5)), Integer.parseInt(hashMap.get(4)), Integer.parseInt(hashMap.get(6)));
                }
            }
            return;
        }


        /***
         * 获取到了底层版本内容
         */
        if (String.valueOf(50).equalsIgnoreCase(notificationData.getName())) {
            if (versionCallback != null) {
                // The version and the MAC are upper-cased; the name is passed unchanged.
                HashMap<Integer, String> hashMap = (HashMap<Integer, String>) notificationData.getObject();
                String ble_version_data = hashMap.get(4096).toUpperCase();
                String blemac_data = hashMap.get(4608).toUpperCase();
                String bleName = hashMap.get(4352);
                versionCallback.onSuccess(ble_version_data, blemac_data, bleName, AppPaths.getConfig(context).getAppVersion(), AppPaths.getConfig(context).getSdkVersion(), AppPaths.getConfig(context).getDeviceModel());
            }
            return;
        }

        if ("GETMCUVER".equalsIgnoreCase(notificationData.getName())) {
            if (mcuversioncallback != null) {
                Object object = notificationData.getObject();
                if (object instanceof HashMap) {
                    HashMap<Integer, String> hashMap = (HashMap<Integer, String>) object;
                    mcuversioncallback.onSuccess(hashMap.get(5632), hashMap.get(5888));
                } else {
                    // Otherwise a string payload is the error code; a null payload reports 2.
                    mcuversioncallback.onFail(object == null ? 2 : Integer.parseInt((String) object));
                }
            }
            return;
        }

        if ("GETCOMMUBOARDVER".equalsIgnoreCase(notificationData.getName())) {
            HashMap<Integer, String> hashMap = (HashMap<Integer, String>) notificationData.getObject();
            if (netversioncallback != null && hashMap != null) {
                netversioncallback.onSuccess(hashMap.get(5120), hashMap.get(5376));
            }

            return;
        }

        /***
         * 获取到了底层版本内容
         */
        if (notificationData.getName().equals(String.valueOf(81)) && Vispect_SDK_AppContext.getInstance().isFastSend()) {
            String result = (String) notificationData.getObject();
            if (versionCallback != null) {
                String version_string = Long.valueOf(result.substring(6, 8), 16) + "." + Long.valueOf(result.substring(4, 6), 16) + "." + Long.valueOf(result.substring(2, 4), 16) + "." + Long.valueOf(result.substring(0, 2), 16);
                versionCallback.onSuccess("", "", version_string, AppPaths.getConfig(context).getAppVersion(), AppPaths.getConfig(context).getSdkVersion(), AppPaths.getConfig(context).getDeviceModel());
            }

            return;
        }

        /***
         * 底层登录密码修改
         */
        if ("BLE_PASSWORD_MODIFY_LOGIN".equalsIgnoreCase(notificationData.getName())) {
            // The payload is an Integer, and 666666 marks success. Only then is the password
            // cached by setDevicePassWord saved; any other value goes to onFail.
            int result = (int) notificationData.getObject();
            if (result == 666666) {//修改成功
                if (callback != null) {
                    callback.onSuccess();
                }
                //保存密码
                AppPaths.getConfig(context).saveBlePassword(ble_password);

            } else {
                if (callback != null) {
                    callback.onFail(result);
                }
            }

            return;
        }
        /***
         * 底层WiFi密码修改
         */
        if ("BLE_PASSWORD_MODIFY_WIFI".equalsIgnoreCase(notificationData.getName())) {
            // Same 666666 rule, saving the cached wifi_password on success.
            int result = (int) notificationData.getObject();
            if (result == 666666) {//修改成功
                if (callback != null) {
                    callback.onSuccess();
                }
                //保存密码
                AppPaths.getConfig(context).saveWifiPassword(wifi_password);
            } else {
                if (callback != null) {
                    callback.onFail(result);
                }
            }
            return;
        }

        /***
         * 底层蓝牙名称
         */
        if ("BLE_NAME_MODIFY_BLE".equalsIgnoreCase(notificationData.getName())) {
            Vispect_SDK_XuLog.d("BLE_NAME_MODIFY_BLE result");
            // Same 666666 rule, saving blename, which setDeviceName sets only when GBK encoding
            // worked.
            int result = (int) notificationData.getObject();
            if (result == 666666) {//修改成功
                if (callback != null) {
                    callback.onSuccess();
                }
                AppPaths.getConfig(context).saveBleName(blename);

            } else {
                if (callback != null) {
                    callback.onFail(result);
                }
            }

            return;
        }
        /***
         * 底层WiFi名称
         */
        if ("BLE_NAME_MODIFY_WIFI".equalsIgnoreCase(notificationData.getName())) {
            // Same 666666 rule, saving the cached wifiname.
            int result = (int) notificationData.getObject();
            if (result == 666666) {//修改成功
                if (callback != null) {
                    callback.onSuccess();
                }
                AppPaths.getConfig(context).saveWifiName(wifiname);
            } else {
                if (callback != null) {
                    callback.onFail(result);
                }
            }
            return;
        }

        if (notificationData.getName().equals("SETWARSENSITIVITY")) {
            Vispect_SDK_XuLog.e(TAG, "设置ADAS灵敏度的结果：" + (String) notificationData.getObject());
            if (callback != null) {
                // The result is hex, with 0 for success. The levels were already saved locally by
                // setSensitivityLeve before this reply arrived.
                int result = Integer.valueOf((String) notificationData.getObject(), 16);
                if (result == 0) {
                    this.callback.onSuccess();
                } else {
                    this.callback.onFail(result);
                }
            }
            return;
        }
        if (notificationData.getName().equals("SETWARSTARTSPEED")) {
            Vispect_SDK_XuLog.e(TAG, "设置ADAS启动车速的结果：" + (String) notificationData.getObject());
            if (callback != null) {
                // The result is hex, with 0 for success. The speeds were already saved locally by
                // setStartSpeed.
                int result = Integer.valueOf((String) notificationData.getObject(), 16);
                if (result == 0) {
                    this.callback.onSuccess();
                } else {
                    this.callback.onFail(result);
                }
            }
            return;
        }
        /***
         * 获取灵敏度设置信息
         */
        if ("GETSENSITIVITYLEVEL".equalsIgnoreCase(notificationData.getName())) {
            String outLine = (String) notificationData.getObject();
            if (ADASSensitivityCallback != null) {
                // Three one-byte values come from byte offsets 1, 5 and 9 of the hex reply, that
                // is character pairs 2-3, 10-11 and 18-19. A reply shorter than 20 characters
                // throws.
                int dashLine = Integer.parseInt(outLine.substring(2, 4), 16);
                int obsZircle = Integer.parseInt(outLine.substring(10, 12), 16);
                int laneStart = Integer.parseInt(outLine.substring(18, 20), 16);
                ADASSensitivityCallback.OnSuccess(dashLine, obsZircle, laneStart);
            }
            return;
        }


        /***
         * 获取警报启动车速信息
         */
        if ("GETSTARTSPEED".equals(notificationData.getName())) {
            String outLine = (String) notificationData.getObject();
            if (ADASInfoCallback != null) {
                // Same byte offsets 1, 5 and 9 as the sensitivity reply.
                int dashLine = Integer.parseInt(outLine.substring(2, 4), 16);
                int obsZircle = Integer.parseInt(outLine.substring(10, 12), 16);
                int laneStart = Integer.parseInt(outLine.substring(18, 20), 16);
                Vispect_SDK_XuLog.e("ldw:" + dashLine + "    fcw:" + obsZircle + "   pcw:" + laneStart);
                ADASInfoCallback.OnSuccess(dashLine, obsZircle, laneStart);
            }
            return;
        }
        /***
         * 获取ADAS叠加绘制状态
         */
        if (notificationData.getName().equals(String.valueOf(104))) {
            try {
                String str = (String) notificationData.getObject();  //4字节
                // Four one-byte flags are expected. getSystemsetdata refreshes the cache and
                // reports to its listener once.
                getSystemsetdata(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }


        if (notificationData.getName().equals(String.valueOf(98))) {
            // The "98" reply to the LDW write is consumed without a report; only the "97" reply
            // tells the shared callback the outcome of setWaringSLAndSSForS.
            notificationData.getObject();
            return;
        }

        /***
         * 获取LDW报警参数
         */
        if (notificationData.getName().equals(String.valueOf(106))) {
            try {
                String value = (String) notificationData.getObject();
                // Refreshes only the cached LDW fields; no listener is called for "106".
                setValuetoEdit_ldw(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        /***
         * 设置FCW报警参数的结果
         */
        if (notificationData.getName().equals(String.valueOf(97))) {
            String result = (String) notificationData.getObject();
            if (callback != null) {
                // Only "0100" counts as success; otherwise the string is parsed as decimal, so
                // "0200" fails with 200.
                if (result.equals("0100")) {
                    callback.onSuccess();
                } else {
                    callback.onFail(Integer.parseInt(result));
                }
            }
            return;
        }

        /***
         * 设置系统参数的结果
         */
        if (notificationData.getName().equals(String.valueOf(96))) {
            String result = (String) notificationData.getObject();
            if (callback != null) {
                // Same "0100" rule as the FCW write, for the result of setSystemParmeterForS.
                if (result.equals("0100")) {
                    callback.onSuccess();
                } else {
                    callback.onFail(Integer.parseInt(result));
                }
            }
            return;
        }
        /***
         * 获取FCW报警参数
         */
        if (notificationData.getName().equals(String.valueOf(105))) {
            try {
                String value = (String) notificationData.getObject();
                // Caches the FCW fields, then reports the solid-mode LDW sensitivity, the TTC
                // sensitivity, the solid-mode LDW start speed and the TTC start speed. The LDW
                // values come from the last "106" reply or the defaults 2 and 50. The listener
                // stays set, so later "105" replies report again.
                setValuetoEdit_fcw(value);
                if (waringParameterCallback != null) {
                    waringParameterCallback.OnSuccess(Integer.parseInt(edit_sensitivityOfSolidModes), Integer.parseInt(sensitivityOfTTCS), Integer.parseInt(edit_warningStartSpeedOfSolidModes), Integer.parseInt(warningStartSpeedOfTTCS));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        /***
         * 获取GPS相关信息
         */
        if (String.valueOf(53).equalsIgnoreCase(notificationData.getName())) {
            // Passed on as it is, including null.
            GPSData_V gpsData = (GPSData_V) notificationData.getObject();
            if (getGPS_VCallback != null) {
                getGPS_VCallback.onSuccess(gpsData);
            }
            return;
        }
        /***
         * 获取GSen传感信息
         */

        if (String.valueOf(52).equalsIgnoreCase(notificationData.getName())) {
            // Keys 1, 2 and 3 carry X, Y and Z.
            HashMap<Integer, Float> Asensitive = (HashMap<Integer, Float>) notificationData.getObject();
            float Xvalue = Asensitive.get(1);
            float Yvalue = Asensitive.get(2);
            float Zvalue = Asensitive.get(3);
            if (getSenserCallback != null) {
                getSenserCallback.onSuccess(Xvalue, Yvalue, Zvalue);
            }
            return;
        }

        /***
         * 设置OBD车辆ID
         */
        if ("SETOBDCARID".equalsIgnoreCase(notificationData.getName())) {
            // A null payload fails with 2; otherwise the result is hex, with 0 for success.
            if (notificationData.getObject() == null) {
                if (callback != null) {
                    callback.onFail(2);
                }
                return;
            }
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /***
         * 获取OBD车辆ID
         */
        if ("GETOBDCARID".equalsIgnoreCase(notificationData.getName())) {
            int value = Integer.valueOf((String) notificationData.getObject(), 16);
            if (getOBDCarIdCallback != null) {
                getOBDCarIdCallback.onSuccess(value);
            }
            return;
        }
        /**
         * 设备数据恢复出厂
         */
        if ("RESETDEVICEDATA".equalsIgnoreCase(notificationData.getName())) {
            // Same null and hex rules as the OBD ID result.
            if (notificationData.getObject() == null) {
                if (callback != null) {
                    callback.onFail(2);
                }
                return;
            }
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /***
         * 重启设备
         */
        if ("REBOOTDEVICE".equalsIgnoreCase(notificationData.getName())) {
            // Same null and hex rules as the factory reset result.
            if (notificationData.getObject() == null) {
                if (callback != null) {
                    callback.onFail(2);

                }
                return;
            }
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /**
         * 设置摄像头中心点
         */
        if ("SETCAMERACENTERPOINT".equalsIgnoreCase(notificationData.getName())) {
            // Same null and hex rules; this answers setCameraCenter.
            if (notificationData.getObject() == null) {
                if (callback != null) {
                    callback.onFail(2);
                }
                return;
            }
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /***
         * 设置TTC报警阀值
         */
        if ("SETTTCWARVALVE".equalsIgnoreCase(notificationData.getName())) {
            // Same null and hex rules; this answers setTTCValve.
            if (notificationData.getObject() == null) {
                if (callback != null) {
                    callback.onFail(2);
                }
                return;
            }
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /***
         * 获取TTC报警阀值
         */
        if ("GETTTCWARVALVE".equalsIgnoreCase(notificationData.getName())) {
            if (notificationData.getObject() == null) {
                if (getTTCWarValveCallbakCallback != null) {
                    getTTCWarValveCallbakCallback.onFail(2);
                }
                return;
            }
            // Hex tenths: "32" is 50 and is reported as 5.0.
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (getTTCWarValveCallbakCallback != null) {
                getTTCWarValveCallbakCallback.onSuccess(result / 10f);
            }
            return;
        }

        if (notificationData.getName().equals("CENTER_POINT_LOW")) {
            // Only "0000" counts as success; any other reply is parsed as decimal for onFail.
            String result = (String) notificationData.getObject();
            if (callback != null) {
                if (result.equals("0000")) {
                    callback.onSuccess();
                } else {
                    callback.onFail(Integer.parseInt(result));
                }
            }
            return;
        }
        if (notificationData.getName().equals("STARTSPEEDCALIBRATION")) {
            // The result is hex, with 0 for success.
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /*******获取标记机IP和端口********/
        if (String.valueOf(103).equalsIgnoreCase(notificationData.getName())) {
            try {
                // Length-prefixed UTF-8: byte 0 is the IP length n, bytes 1..n are the IP, byte
                // n+1 is the port length, and the port follows. So a 3 in byte 0 puts the port
                // length at byte 4 and the port from byte 5 on. Any decoding error reports
                // onRequest(false, null, null).
                String value = (String) notificationData.getObject();
                if (getIPandPortCallback != null) {
                    if (value == null) {
                        getIPandPortCallback.onRequest(false, null, null);
                        return;
                    }
                    byte[] values = Vispect_SDK_CodeUtil.stringToByte(value);
                    byte ipNameLen = values[0];
                    String ipName = new String(Vispect_SDK_CodeUtil.subBytes(values, 1, ipNameLen), "utf-8");
                    byte portNameLen = values[ipNameLen + 1];
                    String portName = new String(Vispect_SDK_CodeUtil.subBytes(values, ipNameLen + 2, portNameLen), "utf-8");
                    getIPandPortCallback.onRequest(true, ipName, portName);
                }
            } catch (Exception e) {
                Vispect_SDK_XuLog.e("GET_MARKMACHINE_IP_AND_PORT has a exception:" + e.getMessage());
                if (getIPandPortCallback != null) {
                    getIPandPortCallback.onRequest(false, null, null);
                }
            }
            return;
        }
        /****获取标机wifi和PWD******/
        if (notificationData.getName().equals("GETMARKMACHINESSIDANDPASSWORD")) {
            try {
                // Same length-prefixed layout, with the SSID first and then the password; a null
                // payload or a decoding error fails with 2.
                String value = (String) notificationData.getObject();
                if (getWifiInfoCallback != null) {
                    if (value == null) {
                        getWifiInfoCallback.onFail(2);
                        return;
                    }
                    byte[] values = Vispect_SDK_CodeUtil.stringToByte(value);
                    byte ssidNameLen = values[0];
                    String ssidName = new String(Vispect_SDK_CodeUtil.subBytes(values, 1, ssidNameLen), "utf-8");
                    byte passwordLen = values[ssidNameLen + 1];
                    String passwordName = new String(Vispect_SDK_CodeUtil.subBytes(values, ssidNameLen + 2, passwordLen), "utf-8");
                    getWifiInfoCallback.onSuccess(ssidName, passwordName);
                }
            } catch (Exception e) {
                Vispect_SDK_XuLog.e("GET_MARKMACHINE_SSID_AND_PASSWORD has a exception:" + e.getMessage());
                if (getWifiInfoCallback != null) {
                    getWifiInfoCallback.onFail(2);
                }
            }
            return;
        }
        /*****设置标记机IP和端口*****/
        if (notificationData.getName().equals("SETMARKMACHINEIPANDPORT")) {
            // The result is hex, with 0 for success.
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /*****设置标记机wifi和PWD***********/
        if (notificationData.getName().equals("SETMARKMACHINESSIDANDPASSWORD")) {
            // The result is hex, with 0 for success.
            int result = Integer.valueOf((String) notificationData.getObject(), 16);
            if (callback != null) {
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(result);
                }
            }
            return;
        }
        /***********标记机连接状态start******/
        if (notificationData.getName().equals("GETMARKMACHINECONNECTSTATE")) {
            // The first three bytes are passed as signed Java bytes, so a state of 0xff arrives as
            // -1.
            String value = (String) notificationData.getObject();
            if (markMachineConnectStateCallback != null) {
                if (value == null) {
                    markMachineConnectStateCallback.onFail(2);
                    return;
                }
                byte[] values = Vispect_SDK_CodeUtil.stringToByte(value);
                markMachineConnectStateCallback.onGetConnectState(values[0], values[1], values[2]);
            }
            return;
        }
        /***********标记机连接状态end******/

        /***********获取设备ip***********/
        if (notificationData.getName().equals("GETDEVICEIP")) {
            try {
                // Only the length-prefixed IP is read, and the port is reported as null.
                String value = (String) notificationData.getObject();
                if (getIPandPortCallback != null) {
                    if (value == null) {
                        getIPandPortCallback.onRequest(false, null, null);
                        return;
                    }
                    byte[] values = Vispect_SDK_CodeUtil.stringToByte(value);
                    byte ipNameLen = values[0];
                    String ipName = new String(Vispect_SDK_CodeUtil.subBytes(values, 1, ipNameLen), "utf-8");
                    getIPandPortCallback.onRequest(true, ipName, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Vispect_SDK_XuLog.e("GET_DEVICE_IP has a exception:" + e.getMessage());
                if (getIPandPortCallback != null) {
                    getIPandPortCallback.onRequest(false, null, null);
                    return;
                }
            }
            return;
        }

        /***获取进叉信息start*****/
        if (notificationData.getName().equals("GETENTRANCEFORKPARAM")) {
            if (entranceForkParamCallback != null) {
                try {
                    // Five two-byte values are read at offsets 0, 2, 4, 6 and 8 through bbToInt,
                    // so the reply needs at least ten bytes. Any error reports failure 2.
                    byte[] values = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
                    int camHigh = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 0, 2));
                    int distCam2ImgCtr = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 2, 2));
                    int armLen = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 4, 2));
                    int armWidth = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 6, 2));
                    int armGap = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 8, 2));
                    entranceForkParamCallback.onSuccess(camHigh, distCam2ImgCtr, armLen, armWidth, armGap);
                    Vispect_SDK_XuLog.e(TAG, "camHigh:" + camHigh + "  distCam2ImgCtr:" + distCam2ImgCtr + "  armLen:" + armLen + "  armWidth:" + armWidth + "  armGap:" + armGap);
                } catch (Exception e) {
                    e.printStackTrace();
                    Vispect_SDK_XuLog.e("GET_ENTRANCEFORK_PARAM has a exception:" + e.getMessage());
                    entranceForkParamCallback.onFail(2);
                }
            }
            return;
        }
        /***获取进叉信息end*****/

        /***进叉设置start*****/
        if (notificationData.getName().equals("SETENTRANCEFORKPARAM")) {
            if (callback != null) {
                String value = (String) notificationData.getObject();
                // Parsed as decimal, with 0 for success.
                int result = Integer.parseInt(value);
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(Integer.parseInt(value));
                }
            }
            return;
        }
        /***进叉设置end*****/
        /****直道出叉获取start**********/
        if (notificationData.getName().equals("GETFORKLIFTLINEPARAM")) {
            if (forkLiftLineParamCallback != null) {
                try {
                    // Three two-byte values at offsets 0, 2 and 4; any error reports failure 2.
                    byte[] values = Vispect_SDK_CodeUtil.stringToByte((String) notificationData.getObject());
                    int camHigh = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 0, 2));
                    int distCam2ImgCtr = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 2, 2));
                    int carWidth = Vispect_SDK_CodeUtil.bbToInt(Vispect_SDK_CodeUtil.subBytes(values, 4, 2));
                    forkLiftLineParamCallback.onSuccess(camHigh, distCam2ImgCtr, carWidth);
                    Vispect_SDK_XuLog.e(TAG, "camHigh:" + camHigh + "  distCam2ImgCtr:" + distCam2ImgCtr + "  carWidth:" + carWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                    Vispect_SDK_XuLog.e("GET_FORKLIFT_LINE_PARAM has a exception:" + e.getMessage());
                    forkLiftLineParamCallback.onFail(2);
                }
            }
            return;
        }
        /****直道出叉获取end**********/
        /******设置直道出叉start****/
        if (notificationData.getName().equals("SETFORKLIFTLINEPARAM")) {
            if (callback != null) {
                String value = (String) notificationData.getObject();
                // Parsed as decimal, with 0 for success.
                int result = Integer.parseInt(value);
                if (result == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFail(Integer.parseInt(value));
                }
            }
            return;
        }
        /****设置直道出叉end*****/
    }
}
