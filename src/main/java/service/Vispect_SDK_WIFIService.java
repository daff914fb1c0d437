/*
 * An IntentService that, when handled, connects a TCP socket to AppPaths.host on port 9001 with
 * retries. It then sets up the static streams, starts the receive thread on the app thread pool
 * and starts the ADAS polling loop. All connection state is static and shared with the helper
 * runnables and threads. send is the single write path, and its outcome feeds isConnect.
 * closeSocket sets the flags that end the receive and heartbeat loops and stop retries and
 * reconnects, and onHandleIntent clears isNeedClose and canreconnect again before a new run.
 */
package service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import controller.CommandCenter;

import interf.SocketConnectStateListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_WIFIService extends IntentService {
    private static final String TAG = "Vispect_SDK_WIFIService";
    private static final int PORT = 9001;
    /**
     * Each attempt waits up to 500 ms to connect.
     */
    private static final int MAX_CONNECT_RETRY = 12;  //尝试的连接的次数
    static Socket socket;
    static DataInputStream dataInputStream;
    static DataOutputStream dataOut;
    /**
     * When true, the receive loop and the heartbeat loop exit; it is set by closeSocket.
     */
    public static  boolean isNeedClose=false;
    public static  boolean isAdasRunning;
    private static SocketConnectStateListener listenter;
    /**
     * The byte, buffer and write position are touched only by the receive thread.
     */
    static byte byteRead;
    static byte[] bytes = new byte[4096];
    static int bufferPos = 0;
    /**
     * Checked before each attempt in runSocket; clearing it cancels the remaining retries.
     */
    public static boolean canreconnect = true; //是否能尝试重新连接
    public static boolean cantoreconnect = true;//连接失败后 是否要重新连接socket
    /**
     * Holds the result of the most recent send; isConnect reports it.
     */
    private static boolean isSendSuccess;
    private PowerManager.WakeLock mWakeLock;
    public static boolean cangetsensor;

    public Vispect_SDK_WIFIService() {
        super(Vispect_SDK_WIFIService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Vispect_SDK_XuLog.e("wifi通信的服务创建了！");
    }

    /**
     * 设置策略模式
     */
    public static void policyModel() {
        // Logs disk and network access on the calling thread, and kills the process when an SQLite
        // object or closable is leaked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Vispect_SDK_XuLog.d(TAG,"onHandleIntent  调用了");
        // cantoreconnect is not reset here, so it stays false after a closeSocket.
        isNeedClose = false;
        canreconnect = true;
        runSocket();
    }

    /**
     * android 默认不能在主线程中进行网络操作
     * 所以要另开一个线程
     * 打开socket并开启相应通信 负责与服务器进行通信
     */
   void runSocket(){
       Vispect_SDK_XuLog.e("wifi通信的Socket开始连接");
       // Attempts that fail from the second one on are followed by a 5 s sleep. With all 12
       // failing, that adds up to 11 sleeps of 5 s plus up to 12 connect waits of 0.5 s, about 61
       // s.
       for (int i = 0 ; i< MAX_CONNECT_RETRY&&canreconnect; i++) {  //最多尝试MAX_CONNECT_RETRY次
           if(connectSocket()){
               Vispect_SDK_XuLog.e(TAG,"wifi通信的Socket连接成功了");
               break;
           }
           // On the last failed attempt, the listener gets timeout() and the connection listener
           // gets state 1030.
           if(i==MAX_CONNECT_RETRY-1){
               if(listenter!=null){
                   listenter.timeout();
               }
               Vispect_SDK_XuLog.e(TAG,"wifi通信的Socket五次连接失败");
               if(Vispect_SDK_AppContext.getInstance().getConnectionListener()!=null){
                   Vispect_SDK_AppContext.getInstance().getConnectionListener().onSocketStateChange(1030);
               }
           }
           if(i>0){
               SystemClock.sleep(5000);
           }
       }
     try {
         // canreconnect is also still true when the retries ran out. The else branch runs only if
         // closeSocket cleared it while retrying.
         if(canreconnect){
             Vispect_SDK_XuLog.e(TAG,"wifi通信的连接成功，开始通讯");
             socket.setReceiveBufferSize(256*1024); //256K
             socket.setSendBufferSize(256*1024);
             // The streams must be rebound before the reader starts, since the reader reads the
             // static dataInputStream.
             dataInputStream = new DataInputStream(socket.getInputStream());
             dataOut = new DataOutputStream(socket.getOutputStream());
             Vispect_SDK_WIFIService$SocketServerReceiveThread readerThread = new Vispect_SDK_WIFIService$SocketServerReceiveThread();
             Vispect_SDK_AppContext.getInstance().getThreadPool().execute(readerThread);
             if(Vispect_SDK_AppContext.getInstance().getConnectionListener()!=null){
                 Vispect_SDK_AppContext.getInstance().getConnectionListener().onSocketStateChange(1);
             }
             getAdasMessage();  //开始请求数据
             if (listenter != null) {
                 listenter.success();
             }
         }else{
             Vispect_SDK_XuLog.e(TAG,"wifi通信的连接被取消了");
         }
         } catch (IOException e) {
         e.printStackTrace();
         Vispect_SDK_XuLog.e("IOException in runSocket:"+e.getMessage());
         }
    }

    /**
     * 查看Socket是否连接，依据最近一次发送是否成功
     */
    public static boolean isConnect() {
        // Does not probe the socket; it is false before any send or after a failed one.
        return socket==null?false:isSendSuccess;
    }

    static boolean connectSocket() {
        try {
            // Replaces the shared socket before connecting, so on failure the field holds an
            // unconnected socket. On success, callers must rebind the streams themselves.
            socket = new Socket();
            socket.setSoTimeout(500);
            socket.connect(new InetSocketAddress(AppPaths.host, PORT), 500);
            return socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            Vispect_SDK_XuLog.e("Socket connect error: "+e.getMessage());
        }
        return false;
    }

    /**
     * Opens a new socket and rebinds the shared streams only when the connection succeeds.
     */
    private void reconnectSocket() throws IOException {
        if(connectSocket()){
            socket.setReceiveBufferSize(256*1024);
            socket.setSendBufferSize(256*1024);
            dataInputStream = new DataInputStream(socket.getInputStream());
            dataOut = new DataOutputStream(socket.getOutputStream());
        }
    }

    public void stop() {
        stopSelf();
    }
    private void acquireWakeLock(Context context) {
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running while the screen is off. It is created and
            // acquired only once, while mWakeLock is null.
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "Vispect_SDK_WIFIService");
            if (null != mWakeLock) {
                mWakeLock.acquire();
            }
        }
    }
    @Override
    public void onDestroy() {
        Vispect_SDK_XuLog.e(TAG,"wifi通信的服务被销毁了");
        super.onDestroy();
    }
    /**
     * 使用socket发送信息
     */
    public static boolean send(String message){
        try {
            byte[] data = null;
            if (socket != null && socket.isConnected()) {
                if(!socket.isOutputShutdown()) {
                    data= new byte[message.length()/2];
                    for(int i=0;i<message.length()/2;i++){
                        data[i] = Integer.valueOf(message.substring(i*2, (i+1)*2), 16).byteValue();
                    }
                    dataOut.write(data);
                    Log.e(TAG,"通过socket发送出去的数据:"+message);
                }
                isSendSuccess=true;
            }else {
                isSendSuccess=false;
            }
        } catch (Exception e) {
            isSendSuccess=false;
            e.printStackTrace();
        }
        return isSendSuccess;
    }
    public static  void closeSocket(){
        Vispect_SDK_XuLog.d(TAG,"开始关闭wifi通信的socket");
        // If any close throws, the remaining steps, including the flag resets and the state-0
        // notice, are skipped.
        try {
            if(socket!=null){
                socket.close();
            }
            if(dataInputStream!=null){
                dataInputStream.close();
            }
            if(dataOut!=null){
                dataOut.close();
            }
            socket=null;
            isNeedClose=true;
            canreconnect=false;
            cantoreconnect=false;
            // The socket is already null here, so this send returns false; the call still clears
            // cangetsensor.
            stopRealView();
            if(Vispect_SDK_AppContext.getInstance().getConnectionListener()!=null){
                Vispect_SDK_AppContext.getInstance().getConnectionListener().onSocketStateChange(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public static void getAdasMessage() {
        // Set before submitting, so the new loop does not exit on its first check.
        isAdasRunning = true;
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Vispect_SDK_WIFIService$2());
    }

    //设置连接状态监听
    public static void setConnectStateListener(SocketConnectStateListener listenter) {
        Vispect_SDK_WIFIService.listenter = listenter;
    }
    public static void startRealView(){
        send(CommandCenter.buildIntCommand(new int[]{0x33, 0x00}).toCode());

    }
    public static void stopRealView(){
        send(CommandCenter.buildIntCommand(new int[]{0x33, 0x01}).toCode());
        // Clearing this stops the polling loop's 0x34,0x02 sensor requests.
        cangetsensor=false;
    }
    public static void startCalibration(){
        //开一个线程，稍等片刻再去请求sensor数据
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Vispect_SDK_WIFIService$1());
    }
    public static void stopCalibration(){
        // Same command and flag reset as stopRealView.
        send(CommandCenter.buildIntCommand(new int[]{0x33, 0x01}).toCode());
        cangetsensor=false;
    }

}
