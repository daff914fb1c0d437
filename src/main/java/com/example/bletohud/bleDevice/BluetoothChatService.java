/*
 * Manages one Bluetooth RFCOMM link to the HUD and moves its traffic between threads. The
 * constructor starts a background looper thread whose DataHandler writes queued byte arrays to the
 * link, and gives that handler and an initial V000Builder to Sender and Geter. connect() replaces
 * the running ConnectedThread, which connects, reads and parses frames, and posts each result as a
 * Message to mHandler. mHandler turns these messages into calls on onAbsConnectListener or
 * recevieDataListener. mState is read and written under the instance lock, and write() forwards
 * bytes only while it is STATE_CONNECTED.
 */
package com.example.bletohud.bleDevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.example.bletohud.bleDevice.byteBuilder.V000Builder;
import com.example.bletohud.bleDevice.log.L;
import com.example.bletohud.bleDevice.recevie.FirmwareInfo;
import com.example.bletohud.bleDevice.recevie.OTAInfo;
import com.example.bletohud.bleDevice.recevie.TPMS;

import java.util.UUID;

public class BluetoothChatService {
    private BluetoothAdapter mAdapter;
    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord in ConnectedThread.run,
     * which reaches it through a static import.
     */
    static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    // Member fields
    private ConnectedThread mConnectedThread;
    /**
     * Trimmed firmware version from the last parsed firmware-info frame. Because it is static,
     * every instance shares it. ConnectedThread compares it to choose between V221Builder and
     * V000Builder.
     */
    public static String prc="";//固件版本

    /**
     * What code for messages that DataHandler handles. Its value 1 equals MESSAGE_STATE_CHANGE
     * without clashing, because the two go to different handlers.
     */
    public static final int MSG_REQUEST = 1;
    public static final int MSG_STOP = 0;

    public final String Error = "异常=======>>";

    /**
     * Handler on the dataSender thread. Sender, Geter and the builders receive this same instance,
     * so the writes it performs run one at a time on that thread.
     */
    DataHandler dataHandler;
    /** The data handler under the name Sender, Geter and the builders use. */
    public static class DataHandler extends com.example.bletohud.bleDevice.DataHandler {
        public DataHandler(BluetoothChatService service, android.os.Looper looper) { super(service, looper); }
    }
    Sender sender;
    Geter geter;
    /**
     * Frame builder used by sender and geter. ConnectedThread replaces it after reading the
     * firmware version, and must hand each new one to both of them.
     */
    BuildByteMethod byteBuilder;

    // Constants that indicate the current connection state
    public static final int STATE_DISCONNECTED = 0;       //无连接
    public static final int STATE_CONNECTING = 2;                //正在连接
    public static final int STATE_CONNECTED = 3;                   //已连接

    /**
     * One of the STATE_ constants. Change it through setState so that listeners are notified.
     */
    public int mState = STATE_DISCONNECTED;
    public static final int CONNECT_FAILED = 5;

    /**
     * Set by ConnectedThread just before STATE_CONNECTED, so onConnectting for a new attempt still
     * receives the address of the device that connected last.
     */
    String connectAddress = "";

    public BluetoothChatService() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // 使用DataHandler来跑进程
        HandlerThread dataThread = new HandlerThread("dataSender");
        dataThread.start();
        dataHandler = new DataHandler(this,dataThread.getLooper());
        sender = new Sender(this,dataHandler);
        geter = new Geter(this,dataHandler);

        // V000Builder stays in use until a firmware-info frame selects a builder by version.
        byteBuilder = new V000Builder(dataHandler);
        sender.setDataBuilder(byteBuilder);
        geter.setDataBuilder(byteBuilder);

    }
    /**
     * Maps a state code to a label for logs and toasts. Any value other than the three STATE_
     * constants gives the unknown-state label.
     */
    final String covernState(int state){
        String s = "";
        switch (state){
            case STATE_DISCONNECTED:
                s="未连接";
                break;
            case STATE_CONNECTED:
                s="已连接";
                break;
            case STATE_CONNECTING:
                s="正在连接...";
                break;
            default:
                s = "未知状态";
                break;
        }
        return s;
    }
    /*
    在连接整个过程中，会不停的设置连接状态
     */
    final synchronized void setState(int state) {
        // The transition is logged before mState is overwritten, so the old state is still
        // readable here.
        L.e(covernState(mState)+" ---> "+covernState(state));
        mState = state;
        // Give the new state to the Handler so the UI Activity can update
        if (mHandler != null) {
            // STATE_DISCONNECTED goes out as CONNECT_FAILED with a toast text in its bundle, which
            // reaches onConnectFailed. Every other state is sent as MESSAGE_STATE_CHANGE with the
            // state in arg1.
            if (state == 0) {
                Message connFailedMsg = mHandler.obtainMessage(CONNECT_FAILED);
                Bundle bundle = new Bundle();
                bundle.putString(TOAST, "连接断开");
                connFailedMsg.setData(bundle);
                connFailedMsg.sendToTarget();
            } else {
                mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
            }
        }
    }

    /**
     * The listener is stored even when the adapter is off; in that case false is returned and the
     * state is not changed. Otherwise listeners first see STATE_CONNECTING. Any old thread is then
     * cancelled, which closes its socket so that thread ends and sets STATE_DISCONNECTED itself,
     * and a new thread is started. True means only that an attempt began.
     */
    public synchronized boolean connect(BluetoothDevice device, OnAbsConnectListener listener) {
        L.e("connect");
        this.onAbsConnectListener = listener;
        if (!mAdapter.isEnabled()) {
            return false;
        }
        setState(STATE_CONNECTING);
        if (mConnectedThread != null )
        {mConnectedThread.cancel(); mConnectedThread = null;}
        // Start the thread to connect with the given device
        mConnectedThread = new ConnectedThread(this, device);
        mConnectedThread.start();
        return true;
    }


    ////////////////////////////////////hanlder消息相关////////////////////////////////////////
    // Message types sent from the BluetoothChatService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_DEVICE_NAME = 4;

    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_ADDRESS = "device_address";
    public static final String TOAST = "toast";


    /**
     * Codes that ConnectedThread posts to mHandler. For the _ERROR codes 10009 to 10015, obj holds
     * the hex dump of a frame of the matching kind that failed to parse, and the Failed callbacks
     * do not receive it.
     */
    public static final int REC_DEVICE_INFO = 10000;
    public static final int REC_OTA = 10001;
    public static final int REC_TPMS = 10002;
    public static final int REC_HUD_LIGHT = 10003;
    public static final int REC_SPEED_RATE = 10004;
    public static final int DATA_ERROR = 10005;
    public static final int UNKNOW_DATA = 10006;
    public static final int REC_DIY_DATA = 10007;
    public static final int REC_OBD = 10008;


    public static final int REC_DEVICE_INFO_ERROR = 10009;
    public static final int REC_OTA_ERROR = 10010;
    public static final int REC_TPMS_ERROR = 10011;
    public static final int REC_HUD_LIGHT_ERROR = 10012;
    public static final int REC_SPEED_RATE_ERROR = 10013;
    public static final int REC_DIY_DATA_ERROR = 10014;
    public static final int REC_OBD_ERROR = 10015;

    /**
     * Filled from the firmware-info frame by ConnectedThread; type is stored in localHw.
     */
    public String localModel = "";
    public String localVision = "";
    public String localHw = "";

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the service, and every callback below runs on that thread. msg.obj must match
     * each cast: FirmwareInfo, OTAInfo, TPMS, Integer or String.
     */
    final Handler mHandler = new Handler() {//接收数据
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //---------------基本信息获取、无需主动获取
                case REC_DEVICE_INFO://获取型号信息
                    if (recevieDataListener != null){recevieDataListener.onGetFirmwareInfo((FirmwareInfo)msg.obj);}
                    break;
                case REC_DEVICE_INFO_ERROR://获取型号信息异常
                    if(recevieDataListener != null)recevieDataListener.onGetFirmwareInfoFailed();
                    break;

                case REC_OTA://获取OTA状态
                    if(recevieDataListener != null)recevieDataListener.onGetOTAInfo((OTAInfo) msg.obj);
                    break;
                case REC_OTA_ERROR://获取OTA状态异常
                    if(recevieDataListener != null)recevieDataListener.onGetOTAInfoFailed();
                    break;
                //---------------====================
                //----------------胎压相关
                case REC_TPMS://获取胎压信息
                    if(recevieDataListener != null)recevieDataListener.onGetTPMS((TPMS)msg.obj);
                    break;
                case REC_TPMS_ERROR://获取胎压信息异常
                    if(recevieDataListener != null)recevieDataListener.onGetTPMSFailed();
                    break;
                //----------------=====
                //主动通信型-------Hud相关
                case REC_HUD_LIGHT://获取 HUD 亮度信息
                    if(recevieDataListener != null)recevieDataListener.onGetHudLight((Integer) msg.obj);
                    break;
                case REC_HUD_LIGHT_ERROR://获取 HUD 亮度信息异常
                    if(recevieDataListener != null)recevieDataListener.onGetHudLightFailed();
                    break;

                case REC_SPEED_RATE://获取HUD速度调整比例
                    if(recevieDataListener != null)recevieDataListener.onGetSpeedRate((Integer) msg.obj);
                    break;
                case REC_SPEED_RATE_ERROR://获取HUD速度调整比例异常
                    if(recevieDataListener != null)recevieDataListener.onGetSpeedRateFailed();
                    break;

                case REC_OBD://接收到了从蓝牙发来的OBD信息
                    if(recevieDataListener != null)recevieDataListener.onGetOBD((String) msg.obj);
                    break;
                case REC_OBD_ERROR://接收OBD信息异常
                    if(recevieDataListener != null)recevieDataListener.onGetOBDFailed();
                    break;
                //-------=========================
                //自定义数据
                case REC_DIY_DATA://接收到了从蓝牙发来的自定义信息
                    if(recevieDataListener != null)recevieDataListener.onGetDiyData((String) msg.obj);
                    break;
                case REC_DIY_DATA_ERROR://接收自定义信息异常
                    if(recevieDataListener != null)recevieDataListener.onGetDiyDataFailed();
                    break;

                case UNKNOW_DATA://接收到了未知数据
                    if(recevieDataListener != null)recevieDataListener.unKnowData((String) msg.obj);
                    break;
                case DATA_ERROR: //数据异常
                    if(recevieDataListener != null)recevieDataListener.dataError((String) msg.obj);
                    break;
                //======================
                case CONNECT_FAILED:
                    // The text comes from the TOAST bundle that setState attaches for
                    // STATE_DISCONNECTED.
                    if(onAbsConnectListener != null)onAbsConnectListener.onConnectFailed(msg.getData().getString(TOAST));
                    break;

                // ConnectedThread posts this only when the version query in run() returned true.
                case MESSAGE_DEVICE_NAME:
                    if(onAbsConnectListener != null){
                        String bluetoothDeviceName = msg.getData().getString(BluetoothChatService.DEVICE_NAME);
                        String address = msg.getData().getString(BluetoothChatService.DEVICE_ADDRESS);
                        onAbsConnectListener.onConnectSuccessWithDevice(bluetoothDeviceName,address);
                    }
                    break;
                case MESSAGE_STATE_CHANGE:

                    // arg1 holds the new state passed to setState.
                    switch (msg.arg1) {
                        case STATE_CONNECTED://成功连接上
                            if(onAbsConnectListener != null){onAbsConnectListener.onConnectSuccess(connectAddress);}
                            break;
                        case STATE_CONNECTING:
                            if(onAbsConnectListener != null){onAbsConnectListener.onConnectting(connectAddress);}
                            break;
                        case STATE_DISCONNECTED:
                            if(onAbsConnectListener != null){onAbsConnectListener.onConnectFailed(covernState(mState));}
                            break;
                        default:
                    }
                    break;

            }
        }
    };
    /**
     * Returns a new array holding byte_1 followed by byte_2. For example, {1,2} and {3} give
     * {1,2,3}. ConnectedThread uses it to log the previous read and the current read together.
     */
    public byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }
    public synchronized int getState() {
        return mState;
    }
    /**
     * Stop all threads
     */
    public synchronized void stop() {
        // Closing the socket ends the thread's blocking connect or read, and the thread then sets
        // STATE_DISCONNECTED itself. stop() does not change mState directly.
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
    }


    /**
     * Write to the ConnectedThread in an unsynchronized manner
     *
     * @param out The bytes to write
     * @see ConnectedThread#write(byte[])
     */
    public void write(byte[] out) {

        // The state and the thread are read under the lock, but the blocking stream write runs
        // outside it, so a slow write does not hold up setState or connect. Bytes are dropped
        // silently unless the link is connected.
        ConnectedThread r;
        synchronized (this) {
            if (mState != STATE_CONNECTED || mConnectedThread == null)
                return;
            r = mConnectedThread;
        }
        // Perform the write unsynchronized
        r.write(out);
    }

    //==================================================接收通知
    OnAbsConnectListener onAbsConnectListener;

    /**
     * Receives parsed data on mHandler's thread. Every callback is skipped while this is null.
     */
    public OnAbsGetDataListener recevieDataListener;
    public Geter getGeter() {
        return geter;
    }
    public Sender getSender() {
        return sender;
    }

}
