/*
 * Holds the SDK's shared state in one process-wide object: the Android context, the bound BLE
 * service, the transport mode, device flags taken from replies, and the executors that run work.
 * init must run first: it stores the context, makes this object the one getInstance returns, binds
 * Vispect_SDK_BleService and creates the executors. sendData then queues a SendTask, which reads
 * the static mode that startWifi sets to 1 (WIFI) and stopWifi sets back to 0 (BLE).
 */
package app;

import android.content.Context;
import android.content.Intent;

import interf.IBle;
import interf.OnDeviceConnectionStateChange;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import service.Vispect_SDK_BleService;
import service.Vispect_SDK_WIFIService;

/**
 * 基本上来说，这个就相当于整个应用的上下文，
 *
 * 这个类是一个单例模式的实现。它的主要功能是管理应用的上下文信息，包括设备连接状态、模式设置、数据发送等。
 */
public final class Vispect_SDK_AppContext {
    private boolean connected = false;
    /**
     * getInstance creates it on first use, and init overwrites it with the object init is called
     * on, so state set on an earlier instance is lost.
     */
    private static Vispect_SDK_AppContext instance; // 定义唯一实例

/**
 * 启动WIFI连接的方法。
 * 该方法将应用的模式设置为WIFI模式，并启动WIFI服务。
 */
public  static void startWifi(){
    // The mode changes before the service starts, so tasks that start from here on take the WIFI
    // path; context must already be set by init.
    mode = 1; // 设置模式为WIFI模式
    Intent intent = new Intent(Vispect_SDK_AppContext.getInstance().context,
            Vispect_SDK_WIFIService.class);
    Vispect_SDK_AppContext.getInstance().context.startService(intent); // 启动WIFI服务
}

    private long timestamp = -1;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // 关闭WIFI连接的方法
    public static void stopWifi(){
        // Tasks that start after this line take the BLE path even while the socket is still
        // closing.
        mode = 0; // 设置模式为蓝牙模式
        Vispect_SDK_WIFIService.closeSocket(); // 关闭WIFI套接字
    }

    // 获取单例实例的方法
    public static Vispect_SDK_AppContext getInstance() {
        if (instance == null) {
            // An object made here has no context; context, ble and the executors stay null until
            // init runs on it.
            instance = new Vispect_SDK_AppContext(); // 如果实例为空，则创建一个新的实例
        }
        return instance;
    }

    private boolean bound = false;
    private boolean paused = false;

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    // 不做任何事
    public static void reset() {
    }

    private interf.OnDeviceConnectionStateChange connectionListener;
    /**
     * Built with this object, so the bind callbacks write into this object's bleService and ble
     * fields.
     */
    private Vispect_SDK_AppContext$XuServiceConnection connection = new Vispect_SDK_AppContext$XuServiceConnection(this);
    private boolean busy = false;
    // 是否快速发送
    boolean fastSend = false;

    public boolean isFastSend() {
        return fastSend;
    }

    public void setFastSend(boolean fastSend) {
        this.fastSend = fastSend;
    }


    // 不做任何事，数据发送见 sendData
public void send(String message) {
}

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Returns as soon as the task is queued, before anything is sent; sendExecutor is null until
     * init runs.
     */
    public synchronized void sendData(String data) {
        sendExecutor.execute(new SendTask(this,data));

    }



/**
 * 设置连接监听器的方法。
 * @param connectionListener 连接监听器
 */
public void setConnectionListener(interf.OnDeviceConnectionStateChange connectionListener) {
    this.connectionListener = connectionListener;
}
//ble相关变量
IBle ble;
Vispect_SDK_BleService bleService;
Context context;
private boolean online = false;
private boolean autoReconnect = false;
/**
 * volatile so a change by startWifi or stopWifi is seen by the SendTask on the sendExecutor
 * thread.
 */
static volatile int mode = 0; // 0 ble|  1  wifi
private boolean enabled = true;

public void setAutoReconnect(boolean autoReconnect) {
    this.autoReconnect = autoReconnect;
}

public boolean isEnabled() {
    return enabled;
}

public void setEnabled(boolean enabled) {
    this.enabled = enabled;
}

public boolean isConnected() {
    return connected;
}

public void setConnected(boolean connected) {
    this.connected = connected;
}

public boolean isBound() {
    return bound;
}

public boolean isPaused() {
    return paused;
}

public void setPaused(boolean paused) {
    this.paused = paused;
}

    // 不做任何事，模式由 startWifi / stopWifi 设置
    public void setMode(int mode) {
    }

    public static int getMode() {
        return mode;
    }

/**
 * 初始化方法。
 * 该方法用于初始化应用的上下文，包括服务连接和线程池等。
 * @param context 应用的上下文
 */
public void init(Context context) {
    this.context = context;
    instance = this; // 设为单例实例
    connection.onServiceConnected(null, null); // 参数为空，不做任何事
    connection.onServiceDisconnected(null); // 清空服务实例
    Intent intent = new Intent(this.context, Vispect_SDK_BleService.class);
    // BIND_AUTO_CREATE creates the service if needed; bleService and ble are set only later, when
    // onServiceConnected is called.
    this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE); // 绑定服务


    Executors.newSingleThreadExecutor();
    // The cached pool survives repeated init calls, unlike sendExecutor, which is replaced.
    if (threadPool == null) {
        threadPool = Executors.newCachedThreadPool(); // 创建缓存线程池
    }
    Executors.newSingleThreadExecutor();
    // sendExecutor has a single thread, so SendTask jobs run one at a time in submission order and
    // the chunks of two messages never interleave. A repeated init stops the previous executor,
    // so its queued chunks are dropped instead of interleaving with the new ones.
    if (sendExecutor != null) {
        sendExecutor.shutdownNow();
    }
    sendExecutor = Executors.newSingleThreadExecutor(); // 创建单线程的线程池
}



    /**
     * Serves getThreadPool and getExecutor; null until init.
     */
    private ExecutorService threadPool = null;

    public ExecutorService getThreadPool() {
        return threadPool;
    }



    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }


    public boolean isAutoReconnect() {
        return autoReconnect;
    }


    public OnDeviceConnectionStateChange getConnectionListener() {
        return connectionListener;
    }

    public IBle getBle() {
        return ble;
    }

    /**
     * Runs every SendTask; created and replaced only by init.
     */
    private ExecutorService sendExecutor = null;




    public Context getContext() {
        return context;
    }

    // Device kind and state taken from the device's replies (CommandCenter).
    private boolean g2Device = false;
    private boolean f1Device = false;
    private boolean shapeDisplay = true;
    private int connectMode = 0;
    private boolean directConnected = false;
    private boolean deviceError = false;
    private long versionCode = 0;

    public boolean isG2Device() {
        return g2Device;
    }

    public void setG2Device(boolean g2Device) {
        this.g2Device = g2Device;
    }

    public void setF1Device(boolean f1Device) {
        this.f1Device = f1Device;
    }

    public boolean isShapeDisplay() {
        return shapeDisplay;
    }

    public void setShapeDisplay(boolean shapeDisplay) {
        this.shapeDisplay = shapeDisplay;
    }

    public void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public boolean isDirectConnected() {
        return directConnected;
    }

    public void setDirectConnected(boolean directConnected) {
        this.directConnected = directConnected;
    }

    public Vispect_SDK_BleService getBleService() {
        return bleService;
    }

    public void setDeviceError(boolean deviceError) {
        this.deviceError = deviceError;
    }

    // The device software's version code, e.g. 123 for "1.2.3_...".
    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getUsedMemory() {
        return versionCode;
    }

    /**
     * Same pool as getThreadPool, exposed as an Executor, which offers only execute.
     */
    public java.util.concurrent.Executor getExecutor() {
        return threadPool;
    }
}
