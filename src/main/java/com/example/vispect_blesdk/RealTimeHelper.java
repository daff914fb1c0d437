/*
 * Sends command frames to a connected device and turns the device's asynchronous replies into
 * listener calls. Each request method stores its listener in a field and builds a Command through
 * CommandCenter. Most requests are sent with Vispect_SDK_AppContext.sendData; setPointOfArea and
 * setHorizontalLine go through Vispect_SDK_SocketConnectService.send. Replies come back as
 * Vispect_SDK_NotifyCenter notifications named after a number or a fixed string, and update()
 * parses their hex-string payloads for the listener saved by the matching request. Live frame
 * bytes arrive over UDP once startPlay has run, and stream notifications (recognition shapes,
 * sensor and speed data) are passed to the RealViewCallback.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.Command;

import com.socket.support.UdpClientMutilThread;

import controller.CommandCenter;

import interf.GetDiatanceListener;
import interf.GetHorizontalLine;
import interf.GetSIdeAlarmCallback;
import interf.GetSPMSpeedSpace;
import interf.GetSideLowAlarmSpeedCB;
import interf.GetSideLowspeedAlarmCallback;
import interf.GetUDPcamera;
import interf.OnWifiOpenListener;
import interf.PointOfAreaListener;
import interf.RealViewCallback;
import interf.ResultListner;
import interf.SetDeviceInfoCallback;
import interf.SetPointOfArea;
import interf.SideAlarmEvent;
import interf.SocketConnectStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_SocketConnectService;
import service.Vispect_SDK_WIFIService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_NotifyCenter.NotificationData;
import utils.Vispect_SDK_XuLog;

/**
 * Registered with Vispect_SDK_NotifyCenter as an Observer, so update() is the single entry point
 * for every reply this helper has subscribed to. There is one listener field per request kind and
 * each call overwrites it, so when two requests of the same kind are pending, both replies go to
 * the latest listener.
 */
public class RealTimeHelper implements Observer {
    /**
     * May stay null; most update() branches and the UDP frame callback check it before use.
     */
    RealViewCallback callback;
    private UdpClientImpl udp;
    private PointOfAreaListener pointListener;
    private SetPointOfArea setPointOfArea;
    private GetUDPcamera getUDPcamera;
    private GetSPMSpeedSpace getSPMSpeedSpace;
    private ResultListner setSPMSpeedSpace;
    private GetHorizontalLine getHorizontalLine;
    private ResultListner resultListner;
    private ResultListner setUDPcamera;
    private GetDiatanceListener getDistanceListener;
    private ResultListner setDistanceListener;
    private Context context;
    private static final String TAG = "RealTimeHelper";
    private GetSIdeAlarmCallback getSideAlarm;
    private GetSideLowspeedAlarmCallback getSideLowspeedAlarmStatus;
    private GetSideLowAlarmSpeedCB getSideLASpeed;
    /**
     * Shared by setSPMLowAlarmStatus and setSPMLowAlarmSpeed, so if both are pending at once, the
     * listener passed last receives both replies.
     */
    private SetDeviceInfoCallback resultCallback;
    /**
     * Holds the camera type requested in setUDPcamera until the device confirms it; it is copied
     * to Vispect_SDK_SocketConnectService.type only on a zero reply.
     */
    private int currentCameraType =0;

    /**
     * The constructor subscribes to the string-named notifications. Numeric reply names are
     * subscribed lazily by each request method instead. A null callback leaves the field unset,
     * and setCallback can supply one later.
     */
    public RealTimeHelper(Context context, RealViewCallback callback){
        this.context = context;
        if(null!=callback){
            this.callback = callback;
        }
        Vispect_SDK_NotifyCenter.addObserver("GETSIDEALARMINFO", this);
        Vispect_SDK_NotifyCenter.addObserver("GETDSMALARMINFO", this);
        Vispect_SDK_NotifyCenter.addObserver("SETSIDECAMERASPEED", this);
        Vispect_SDK_NotifyCenter.addObserver("GETSPMLOWSPEEDALARMSTATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("SETSPMLOWSPEEDALARMSTATUS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETSPMLOWSPEEDALARMSPEED", this);
        Vispect_SDK_NotifyCenter.addObserver("SETSPMLOWSPEEDALARMSPEED", this);
    }

    /**
     * The listener is handed to CommandCenter before the command is sent, so a fast reply still
     * finds it. The sensor command is sent only when cangetSensorData is true, and the same flag
     * is passed on to the socket service.
     */
    public void openDeviceRealTime(OnWifiOpenListener listener, final boolean cangetSensorData){
        CommandCenter.setWifiOpenListener(listener);
        Command command = CommandCenter.buildIntCommand(new int[]{
                32,
                0x01,
                0x00,
                0x00,
                0x02});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        if(cangetSensorData){
            Command command2 = CommandCenter.buildIntCommand(new int[]{
                    52,
                    0x00,});
            Vispect_SDK_AppContext.getInstance().sendData(command2.toCode());
        }
        // Restarts the TCP side: the current socket is closed, the service is started and
        // reconnection is enabled.
        connectOrCloseTcpSocket(true,cangetSensorData);
    }

    /**
     * Mirrors openDeviceRealTime: it clears the Wi-Fi listener, sends the same command words with
     * the second word changed, and turns off socket reconnection.
     */
    public void closeDeviceRealTime(final boolean cangetSensorData){
        CommandCenter.setWifiOpenListener(null);
        Command command = CommandCenter.buildIntCommand(new int[]{
                32,
                0x00,
                0x00,
                0x00,
                0x02});
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        if(cangetSensorData){
            Command command2 = CommandCenter.buildIntCommand(new int[]{
                    52,
                    0x01,});
            Vispect_SDK_AppContext.getInstance().sendData(command2.toCode());
        }
        connectOrCloseTcpSocket(false,cangetSensorData);
    }

    /**
     * Both branches close the existing socket first, so opening always begins from a fresh
     * connection. Only the reconnect flag differs between the two branches.
     */
    void connectOrCloseTcpSocket(boolean shouldconnect, boolean cangetseneor){
        boolean cancon;
        if(shouldconnect){
            Vispect_SDK_SocketConnectService.closeSocket();
            cancon = true;
        }else{
            Vispect_SDK_SocketConnectService.closeSocket();
            cancon = false;
        }
        startorstopService(cancon,cangetseneor);
        // Set after startorstopService, which has already written the same value to the public
        // cantoreconnect field.
        Vispect_SDK_SocketConnectService.setCanreconnect(cancon);
    }

    /**
     * Sends nothing unless the app context reports mode 1. In any other mode the call has no
     * effect.
     */
    public void openUdpProt(){
        if(Vispect_SDK_AppContext.getInstance().getMode()==1){
            Command command = CommandCenter.buildIntCommand(new int[]{
                    51,
                    0
            });
            Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        }
    }

    public void closeUdpProt(){
        if(Vispect_SDK_AppContext.getInstance().getMode()==1){
            Command command = CommandCenter.buildIntCommand(new int[]{
                    51,
                    1
            });
            Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
        }
    }

    /**
     * Unlike openUdpProt, this is sent whatever the mode, differing from the UDP commands only in
     * the sub-code.
     */
    public void openTcpProt(){
        Command command = CommandCenter.buildIntCommand(new int[]{
                51,
                2
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    public void closeTcpProt(){
        Command command = CommandCenter.buildIntCommand(new int[]{
                51,
                3
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Subscribes to the name "0" before sending, so the reply is parsed by the "0" branch of
     * update() and passed to pointListener.
     */
    public void getPointOfArea(PointOfAreaListener listener, byte typeAlarm) {
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(0), this);
        pointListener = listener;
        Command command = CommandCenter.buildIntCommand(new int[]{
                69,
                0,
                typeAlarm
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    public void setCallback(RealViewCallback callback) {
        this.callback = callback;
    }

    /**
     * The payload is typeAlarm and the point count as hex fields, then every point's x and y in
     * order. The reply arrives under the name "1".
     */
    public void setPointOfArea(SetPointOfArea setPointOfArea, int typeAlarm, ArrayList<Point> points) {
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(1), this);
        this.setPointOfArea = setPointOfArea;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(typeAlarm,2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(points.size(),2));
        for (Point point : points) {
            // Each coordinate is converted with intToByteArray and bytesToString, giving the
            // x-then-y pair the "0" reply parser reads back as two 8-character hex fields.
            buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(point.x)));
            buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(point.y)));
        }
        // Goes through the socket connection service rather than Vispect_SDK_AppContext.sendData.
        Vispect_SDK_SocketConnectService.send(CommandCenter.buildCommand(buffer.toString(), new int[]{
                69,
                1
        }).toCode());
    }

    /**
     * Reuses an existing UDP client if there is one, then (re)opens it against the chosen host. It
     * also subscribes to the stream notifications handled in update(): recognition shapes, sensor
     * data (52) and speed data (40).
     */
    public void startPlay(){
        if(null==udp){
            udp = new UdpClientImpl();
        }
        String hostname = AppPaths.deviceIp;
        // When the Wi-Fi service's isNeedClose flag is set, the hotspot address replaces the
        // device address as the UDP host.
        if(Vispect_SDK_WIFIService.isNeedClose){
            hostname = AppPaths.hotspotIp;
        }
        udp.onCreate(hostname);
        udp.onResume();
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39169), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(39), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(52), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(40), this);
    }


    /**
     * Destroys the client and nulls the field, so a later startPlay builds a new one. It
     * unsubscribes exactly the four names that startPlay added.
     */
    public void stopPlay(){
        if(null!=udp){
            udp.onDestory();
            udp = null;
        }
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39169),this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(39),this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(52),this);
        Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(40), this);
    }

    /**
     * Receives raw UDP datagrams and forwards each one to the RealViewCallback as a frame.
     */
    class UdpClientImpl extends UdpClientMutilThread {

        @Override
        public void callBack(byte[] data, int dataLength) {
            Vispect_SDK_XuLog.d("RealTimeHelper","get pix data");
            try{
                // Copies only the first dataLength bytes, so the callback gets an array sized to
                // the datagram rather than the receive buffer. Any exception, such as a dataLength
                // larger than the buffer, is printed and the frame is dropped.
                byte[] realData = new byte[dataLength];
                System.arraycopy(data,0,realData,0,realData.length);
                if(null!=callback){
                    callback.onGetPixData(realData,realData.length);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The reply arrives under "7" and is parsed as one hex integer for getUDPcamera.onSuccess.
     */
    public void getUDPcamera(GetUDPcamera cb) {
        getUDPcamera = cb;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(7), this);
        Command command = CommandCenter.buildIntCommand(new int[]{
                51,
                7
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * The reply arrives under "22". Its first two hex characters and the next two become the two
     * speed values.
     */
    public void getSPMSpeedSpace(GetSPMSpeedSpace cb, int factype) {
        getSPMSpeedSpace = cb;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(22), this);
        Command command = CommandCenter.buildCommand(
                Vispect_SDK_CodeUtil.intToStr(factype, 2),
                new int[]{
                        69,
                        6
                });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * The reply arrives under "2" and is parsed whole as a hex integer.
     */
    public void getHorizontalLine(GetHorizontalLine cb, int factype) {
        getHorizontalLine = cb;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(2), this);
        Command command = CommandCenter.buildIntCommand(new int[]{
                69,
                2,
                factype
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Unlike the other setters, this one registers no numeric observer. Its reply comes under
     * "SETSIDECAMERASPEED", which the constructor already subscribed to.
     */
    public void setSPMSPeedSpace(ResultListner listener, int factype, int space, int holdtime) {
        setSPMSpeedSpace = listener;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(factype, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(space, 2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(holdtime, 2));
        Command command = CommandCenter.buildCommand(buffer.toString(), new int[]{
                69,
                7
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Only factype is sent. cameraType is kept locally and applied when the "6" reply reports
     * zero.
     */
    public void setUDPcamera(ResultListner listener,int factype, int cameraType) {
        setUDPcamera = listener;
        currentCameraType = cameraType;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(6), this);
        Command command = CommandCenter.buildCommand(Vispect_SDK_CodeUtil.intToStr(factype, 2), new int[]{
                51,
                6
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * The reply arrives under "4" and is split into fields of 4, 4 and 8 hex characters.
     */
    public void getDiatance(GetDiatanceListener listener, int factype) {
        getDistanceListener = listener;
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(4), this);
        Command command = CommandCenter.buildCommand(Vispect_SDK_CodeUtil.intToStr(factype, 2), new int[]{
                69,
                4
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * first and last are encoded with intToByteArray16 and maxspeed with intToByteArray, after
     * factype. The reply arrives under "5".
     */
    public void setDistance(ResultListner listener, int factype, int first, int last, int maxspeed) {
        setDistanceListener = listener;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(factype, 2));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(first)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(last)));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(maxspeed)));
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(5), this);
        Command command = CommandCenter.buildCommand(buffer.toString(), new int[]{
                69,
                5
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * 设置水平线
     */
    public void setHorizontalLine(ResultListner listner, int linetype, int position) {
        // Sent through the socket service like setPointOfArea. The result comes under "3", and a
        // zero code means success.
        resultListner = listner;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(linetype, 2));
        buffer.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray(position)));
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(3), this);
        Vispect_SDK_SocketConnectService.send(CommandCenter.buildCommand(buffer.toString(), new int[]{
                69,
                3
        }).toCode());
    }

    /**
     * Needs no observer registration here, because the constructor subscribed to
     * GETSPMLOWSPEEDALARMSTATUS.
     */
    public void getSPMLowAlarmStatus(GetSideLowspeedAlarmCallback callback){
        this.getSideLowspeedAlarmStatus = callback;
        Command command = CommandCenter.buildIntCommand(new int[]{
                69,
                8
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    public void setSPMLowAlarmStatus(int type,SetDeviceInfoCallback callback){
        this.resultCallback = callback;
        // Keeps only the low 8 bits, and %02x prints the byte unsigned. For example, 257 becomes
        // "01" and -1 becomes "ff".
        byte status = (byte) (type&0xff);
        StringBuffer buffer = new StringBuffer();
        buffer.append(String.format("%02x",status));
        Command command = CommandCenter.buildCommand(buffer.toString(),new int[]{
                69,
                9
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Its reply, GETSPMLOWSPEEDALARMSPEED, is already subscribed in the constructor and yields two
     * one-byte speeds.
     */
    public void getSPMLowAlarmSpeed(GetSideLowAlarmSpeedCB callback){
        this.getSideLASpeed = callback;
        Command command = CommandCenter.buildIntCommand(new int[]{
                69,
                10
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * minvalue and maxvalue are sent in that order. The reply is read as a hex result code, where
     * zero means success.
     */
    public void setSPMLowAlarmSpeed(int minvalue,int maxvalue, SetDeviceInfoCallback callback){
        this.resultCallback = callback;
        StringBuffer buffer = new StringBuffer();
        buffer.append(Vispect_SDK_CodeUtil.intToStr(minvalue,2));
        buffer.append(Vispect_SDK_CodeUtil.intToStr(maxvalue,2));
        Command command = CommandCenter.buildCommand(buffer.toString(),new int[]{
                69,
                11
        });
        Vispect_SDK_AppContext.getInstance().sendData(command.toCode());
    }

    /**
     * Removes five of the constructor's subscriptions when the object is finalized. The numeric
     * names added by request methods are left in place.
     */
    @Override
    protected void finalize() throws Throwable {
        Vispect_SDK_NotifyCenter.removeObserver("SETSIDECAMERASPEED",this);
        Vispect_SDK_NotifyCenter.removeObserver("GETSPMLOWSPEEDALARMSTATUS",this);
        Vispect_SDK_NotifyCenter.removeObserver("SETSPMLOWSPEEDALARMSTATUS",this);
        Vispect_SDK_NotifyCenter.removeObserver("GETSPMLOWSPEEDALARMSPEED",this);
        Vispect_SDK_NotifyCenter.removeObserver("SETSPMLOWSPEEDALARMSPEED",this);
        super.finalize();
    }

    /**
     * Writes the two static flags before starting the service, so the service reads the new values
     * when it starts. When reconnect is false the flags are still updated, but no service call is
     * made.
     */
    void startorstopService(boolean canserverreconnet,boolean cangetsensor){
        Vispect_SDK_XuLog.e("SocketConnectService","开始启动或者关闭tcp服务："+canserverreconnet);
        Intent intent = new Intent(Vispect_SDK_AppContext.getInstance().getContext(),Vispect_SDK_SocketConnectService.class);
        Vispect_SDK_SocketConnectService.cantoreconnect = canserverreconnet;
        Vispect_SDK_SocketConnectService.cangetsensor = cangetsensor;
        if(canserverreconnet){
            Vispect_SDK_AppContext.getInstance().getContext().startService(intent);
            // The listener is installed only on the start path. A connection timeout is reported
            // to the callback as error 1030, and success does nothing.
            Vispect_SDK_SocketConnectService.setConnectStateListener(new SocketConnectStateListener() {
                @Override
                public void timeout() {
                    if(null!=callback){
                        callback.onErro(1030);
                    }
                }

                @Override
                public void success() {

                }
            });
            Vispect_SDK_XuLog.d("开始在启动了");
        }
    }

    /**
     * Dispatches on the notification name. Every payload is a hex string except the shape list
     * (39169) and the sensor and speed maps (52 and 40). For set-style replies, "00" parses to 0
     * and calls onSuccess, while any other value, such as "03", calls onFail(3).
     */
    @Override
    public void update(Observable o, Object arg) {
        NotificationData data = (NotificationData) arg;
        if (String.valueOf(39169).equalsIgnoreCase(data.getName())) {
            ArrayList<bean.DrawShape> drawList = (ArrayList<bean.DrawShape>) data.getObject();
            Vispect_SDK_XuLog.e(TAG,"收到消息了   drawList.size="+drawList.size());
            if(null!=callback){
                callback.onGetADASRecInfo(drawList);
            }
        }else if("GETDSMALARMINFO".equalsIgnoreCase(data.getName())){
            String result = (String) data.getObject();
            if(null!=result){
                Map<Integer,List<Point>> faces = new HashMap<>();
                List<Point> pp = new ArrayList<>();
                Vispect_SDK_XuLog.e(TAG,"GET_DSM_ALARM_INFO result: "+result);
                // A payload shorter than two characters gives zero faces, so the callback still
                // receives an empty map.
                int facesCount = result.length() >= 2 ? Integer.valueOf(result.substring(0,2),16) : 0;
                Vispect_SDK_XuLog.e(TAG,"GET_DSM_ALARM_INFO faceCount: "+facesCount);
                // Each face is laid out as a 2-character point count, then 16 characters per point
                // (8 for x and 8 for y), then 10 further characters that are skipped.
                int lastIndex = 2;//前2个字符为脸数
                for(int i = 0; i<facesCount; i++){   //循环脸
                    // Stops early when the payload ends before the next face's count field,
                    // keeping only the faces already parsed.
                    if(lastIndex + 2 > result.length()){
                        break;
                    }
                    int pointCounts = Integer.valueOf(result.substring(lastIndex,lastIndex+2),16);  //一张脸的点数
                    Vispect_SDK_XuLog.e(TAG,"GET_DSM_ALARM_INFO pointCounts: "+pointCounts);
                    lastIndex += 2; //过滤存在的点的数目字节
                    for(int j=0; j<pointCounts; j++){ //循环点的数目
                        int start = lastIndex+j*16;
                        // A truncated point ends this face's point loop. The face is still stored
                        // with the points read so far.
                        if(start + 16 > result.length()){
                            break;
                        }
                        Point point = new Point();
                        try{
                            // Parsed as long and then narrowed, so an 8-digit value with the top
                            // bit set wraps to a negative int instead of throwing. A parse failure
                            // leaves that coordinate at 0, and the point is still added.
                            point.x = (int)Long.parseLong(result.substring(start,start+8),16);
                            point.y = (int)Long.parseLong(result.substring(start+8,start+16),16);
                        }catch (Exception e){
                            e.printStackTrace();
                            Vispect_SDK_XuLog.e(TAG,"has exception x: "+result.substring(start,start+8)+" y : "+result.substring(start+8,start+16));
                        }

                        Vispect_SDK_XuLog.e(TAG,"GET_DSM_ALARM_INFO x: "+point.x+" y : " + point.y);
                        pp.add(point);
                    }
                    Vispect_SDK_XuLog.e(TAG,"GET_DSM_ALARM_INFO points.size(): "+pp.size());
                    faces.put(i,pp);
                    pp =  new ArrayList<Point>();
                    // Shifting by 4 multiplies by 16. For "01" + "01" + "0000000A00000014" + 10
                    // characters: lastIndex goes from 2 to 4, the point is (10, 20), and lastIndex
                    // then moves on by 16 + 10 to 30.
                    lastIndex += (pointCounts << 4) + 10;//跳过所有点坐标及其后的10个字符

                }
                if(null!=callback){
                    callback.onGetDSMAlarmInfo(faces);
                }
            }else{
                Vispect_SDK_XuLog.e(TAG,"on get DSM alarm info failed");
            }

        }else if (String.valueOf(0).equalsIgnoreCase(data.getName())) {
            // Both a null payload and one shorter than the two-character count are reported as
            // onFail(0).
            if (data.getObject() == null) {
                pointListener.onFail(0);
                return;
            }
            ArrayList<Point> points = new ArrayList<>();
            String result = data.getObject() + "";
            if (result.length() < 2) {
                pointListener.onFail(0);
                return;
            }
            // The payload is consumed from the front: 2 characters give the count, then each point
            // removes 16 characters (x in the first 8, y in the next 8).
            int count = Integer.valueOf(result.substring(0, 2), 16);
            result = (String) result.subSequence(2, result.length());
            for (int i = 0; i < count; i++) {
                // If fewer than 16 characters remain, parsing stops, so onSuccess can receive
                // fewer points than the count promised.
                if (result.length() < 16) {
                    break;
                }
                Point point = new Point();
                point.x = Integer.valueOf(result.substring(0, 8), 16);
                point.y = Integer.valueOf(result.substring(8, 16), 16);
                result = (String) result.subSequence(16, result.length());
                points.add(point);
            }
            // Succeeds even when no point was parsed, in which case the size is 0 and the list is
            // empty.
            pointListener.onSuccess(points.size(), points);
        } else if (String.valueOf(1).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            int cmd = Integer.valueOf(result, 16);
            if (cmd == 0) {
                setPointOfArea.onSuccess();
            } else {
                setPointOfArea.onFail(cmd);
            }
        } else if (String.valueOf(7).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            if (null != result) {
                int factype = Integer.valueOf(result, 16);
                getUDPcamera.onSuccess(factype);
            } else {
                getUDPcamera.onFail();
            }
        } else if (String.valueOf(6).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            int cmd = Integer.valueOf(result, 16);
            if (cmd == 0) {
                // The requested camera type becomes the socket service's type only after the
                // device accepts it with a zero result.
                Vispect_SDK_SocketConnectService.type = currentCameraType;
                setUDPcamera.onSuccess();
            } else {
                setUDPcamera.onFail(cmd);
            }
        } else if (String.valueOf(2).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            if (null != result) {
                getHorizontalLine.onSuccess(Integer.parseInt(result, 16));
            } else {
                getHorizontalLine.onFail();
            }
        } else if (String.valueOf(3).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            int cmd = Integer.valueOf(result, 16);
            if (cmd == 0) {
                resultListner.onSuccess();
            } else {
                resultListner.onFail(cmd);
            }
        } else if (String.valueOf(4).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            if (null != result) {
                // The fields are the first distance in characters 0–3, the last distance in 4–7
                // and the speed in 8–15. For example, "000A0014" followed by "0000003C" gives 10,
                // 20 and 60.
                int firstDis = Integer.valueOf(result.substring(0, 4), 16);
                int lastDis = Integer.valueOf(result.substring(4, 8), 16);
                int savedSpeed = Integer.valueOf(result.substring(8, 16), 16);
                getDistanceListener.onSuccess(firstDis, lastDis, savedSpeed);
            } else {
                getDistanceListener.onFail(0);
            }
        } else if (String.valueOf(5).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            int cmd = Integer.valueOf(result, 16);
            if (cmd == 0) {
                setDistanceListener.onSuccess();
            } else {
                setDistanceListener.onFail(cmd);
            }
        } else if (String.valueOf(22).equalsIgnoreCase(data.getName())) {
            String result = (String) data.getObject();
            if (null != result) {
                int hvalueSpeed = Integer.valueOf(result.substring(0, 2), 16);
                int lvalueSpeed = Integer.valueOf(result.substring(2, 4), 16);
                getSPMSpeedSpace.onSuccess(hvalueSpeed, lvalueSpeed);
            } else {
                getSPMSpeedSpace.onFail(0);
            }
        } else if (data.getName().equals("SETSIDECAMERASPEED")) {
            Vispect_SDK_XuLog.e(TAG, "设置侧边镜头的结果：" + (String) data.getObject());
            // A reply that arrives before any setSPMSPeedSpace call is logged and otherwise
            // ignored.
            if (null != setSPMSpeedSpace) {
                int result = Integer.valueOf((String) data.getObject(),16);
                if (result == 0) {
                    setSPMSpeedSpace.onSuccess();
                } else {
                    setSPMSpeedSpace.onFail(result);
                }
            }
        }else if("GETSIDEALARMINFO".equalsIgnoreCase(data.getName())){
            String result = (String) data.getObject();
            if(null==result){
                if(null!=getSideAlarm){
                    getSideAlarm.onFail();
                }
            }else{
                // Each side alarm record is 38 hex characters, so a 76-character payload yields
                // two events, and trailing characters short of a full record are ignored.
                int count = result.length();
                ArrayList<SideAlarmEvent> events = new ArrayList<>();
                Vispect_SDK_XuLog.e(TAG,"收到消息了   KEY_ACT_GET_ALARM result =  "+result);
                int sideCount = count / 38;
                for(int i = 0;i<sideCount;i++){
                    SideAlarmEvent event = new SideAlarmEvent();
                    Point left = new Point();
                    // The record layout is four 4-character coordinates (left-top x and y, then
                    // right-bottom x and y), then target (2), alarm type (2), distance (4), ttc
                    // (4), headway (4), horizontal (4) and isFont (2).
                    left.x = Integer.valueOf(result.substring(i*38,i*38+4),16);
                    left.y = Integer.valueOf(result.substring(i*38+4,i*38+8),16);
                    Point right = new Point();
                    right.x = Integer.valueOf(result.substring(i*38+8,i*38+12),16);
                    right.y = Integer.valueOf(result.substring(i*38+12,i*38+16),16);
                    event.setLeftTop(left);
                    event.setRightBtm(right);
                    event.setTarget(Integer.valueOf(result.substring(i*38+16,i*38+18),16));
                    event.setAlarmType(Integer.valueOf(result.substring(i*38+18,i*38+20),16));
                    event.setDistance(Integer.valueOf(result.substring(i*38+20,i*38+24),16));
                    event.setTtc(Integer.valueOf(result.substring(i*38+24,i*38+28),16));
                    event.setHeadway(Integer.valueOf(result.substring(i*38+28,i*38+32),16));
                    event.setHorizontal(Integer.valueOf(result.substring(i*38+32,i*38+36),16));
                    event.setIsFont(Integer.valueOf(result.substring(i*38+36,i*38+38),16));
                    // An isFont value of 0x03 marks the box red; every other value marks it green.
                    event.setColor(event.getIsFont() == 0x03 ? Color.RED : Color.GREEN);
                    events.add(event);
                }
                // A payload with no full record still produces one event, with color 0 and both
                // corners at (0, 0), so the application receives a value on every notification.
                if(events.size() <= 0){//必须保证每次都会传递一个值给应用层,如果确实是没有点的话就传递一个全为0的点
                    SideAlarmEvent eventtemp = new SideAlarmEvent();
                    eventtemp.setColor(0);
                    Point left = new Point();
                    left.x = 0;
                    left.y = 0;
                    Point right = new Point();
                    right.x = 0;
                    right.y = 0;
                    eventtemp.setLeftTop(left);
                    eventtemp.setRightBtm(right);
                    events.add(eventtemp);
                }
                callback.onGetSideRecInfo(events);
            }
        }else if(String.valueOf(52).equalsIgnoreCase(data.getName())){
            HashMap<Integer,Object> sensorMap = (HashMap<Integer, Object>) data.getObject();
            // Reads the values stored under keys 1, 2 and 3 and unboxes them as floats for the x,
            // y and z arguments.
            float x = (float) (sensorMap.get(0x01));
            float y = (float) (sensorMap.get(0x02));
            float z = (float) (sensorMap.get(0x03));
            if(null!=callback){
                callback.onGetSensorData(x,y,z);
            }
        }else if(String.valueOf(40).equalsIgnoreCase(data.getName())){
            HashMap<Integer,Object> result = (HashMap<Integer, Object>) (data.getObject());
            // Only the string under key 0x0900 is forwarded. A missing key passes null to
            // onGetSpeedData.
            String hex = (String) result.get(0x0900);
            if(null!=callback){
                callback.onGetSpeedData(hex);
            }
        }else if(data.getName().equals("GETSPMLOWSPEEDALARMSTATUS")){
            Vispect_SDK_XuLog.e(TAG, "获取SPM低速报警模式的状态:" + (String) data.getObject());
            if(null != getSideLowspeedAlarmStatus){
                // A null payload is reported as onFail(2011). Otherwise the first byte of the
                // decoded hex string is delivered as the status.
                if(null==data.getObject()){
                    getSideLowspeedAlarmStatus.onFail(2011);
                    return;
                }
                byte[] array = Vispect_SDK_CodeUtil.stringToByte((String) data.getObject());
                byte result = array[0];
                getSideLowspeedAlarmStatus.onSuccess(result);
            }
        }else if(data.getName().equals("SETSPMLOWSPEEDALARMSTATUS")){
            Vispect_SDK_XuLog.e(TAG, "设置SPM低速报警模式的结果:" + (String) data.getObject());
            if(null != resultCallback){
                // This handler and the SETSPMLOWSPEEDALARMSPEED one both report through
                // resultCallback, so whichever setter ran last receives the result.
                int result = Integer.valueOf((String) data.getObject(),16);
                if (result == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(result);
                }
            }
        }else if(data.getName().equals("GETSPMLOWSPEEDALARMSPEED")){   //获取SPM低速报警模式车速区间
            String result = (String)data.getObject();
            Vispect_SDK_XuLog.e(TAG, "result:" + (String) data.getObject());
            if(null != result){
                // The first two hex characters are the alarm speed and the next two the trigger
                // speed. For example, "1E0A" gives 30 and 10.
                int alarmLowSpeed = Integer.valueOf(result.substring(0, 2), 16); // 第一个字节
                int triggerLowSpeed = Integer.valueOf(result.substring(2, 4), 16); // 第二个字节
                getSideLASpeed.onSuccess(alarmLowSpeed,triggerLowSpeed);
            }else{
                getSideLASpeed.onFail(0);
            }
        }else if(data.getName().equals("SETSPMLOWSPEEDALARMSPEED")){
            Vispect_SDK_XuLog.e(TAG, "设置SPM低速报警模式车速区间的结果:" + (String) data.getObject());
            if(null != resultCallback){
                int result = Integer.valueOf((String) data.getObject(),16);
                if (result == 0) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onFail(result);
                }
            }
        }
    }
}
