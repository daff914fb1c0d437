/*
 * Keeps a TCP link to HOST on port 9001 and polls the device over it. onHandleIntent runs
 * runSocket on the IntentService worker thread, which tries connectSocket up to 12 times. It then
 * opens the streams, starts the receive thread and the getAdasMessage polling loop on the app
 * thread pool, and notifies the listener. The socket, streams, loop flags and frame buffer are
 * static and shared with the receive thread. closeSocket tears them down and clears the flags that
 * both loops check.
 */
package service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.Command;

import controller.CommandCenter;

import interf.SocketConnectStateListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_SocketConnectService extends IntentService {
	private static final String TAG = "SocketConnectService";
	/**
	 * Read once from AppPaths.hotspotIp when the class is initialised.
	 */
	private static final String HOST = AppPaths.hotspotIp;
	private static final int PORT = 9001;
	/**
	 * Keeps the polling loop running. getAdasMessage sets it and closeSocket clears it. It is
	 * volatile so the pool thread sees the change.
	 */
	public static volatile boolean b;
	/**
	 * Gates runSocket's connect attempts. closeSocket clears it, so setCanreconnect(true) must be
	 * called before the service starts again, or runSocket returns without connecting.
	 */
	public static boolean canreconnect = true;
	/**
	 * When true, a failed send in the polling loop triggers a reconnect. When false, each pass
	 * calls stop().
	 */
	public static boolean cantoreconnect;
	/**
	 * Picks the request sent on each polling pass. Any value other than 1, 3 or 4 to 7 sends
	 * nothing and counts as a failed send.
	 */
	public static int type = 1;
	/**
	 * Ends the receive thread's outer loop. closeSocket sets it and onHandleIntent clears it.
	 */
	static boolean isNeedClose;
	static DataInputStream dataInputStream;
	static DataOutputStream dataOut;
	static Socket socket;
	public static boolean running;
	/**
	 * When true, each polling pass first sends the {52, 2} request.
	 */
	public static boolean cangetsensor=false;
	private static Thread getAdas;
	private static SocketConnectStateListener listenter;
	/**
	 * Result of the latest send call, which isConnect reports.
	 */
	private static boolean isSendSuccess;
	Command command = null;
	/**
	 * Counts polling passes for the periodic {40, x} request.
	 */
	int counti = 0;

	public Vispect_SDK_SocketConnectService() {
		super(Vispect_SDK_SocketConnectService.class.getSimpleName());
	}

	public static boolean getCanreconnect() {
		return canreconnect;
	}

	public static void setCanreconnect(boolean can) {
		canreconnect = can;
	}

	public static void setCantoreconnect(boolean cantoreconnect1) {
		cantoreconnect = cantoreconnect1;
	}

	public static void setConnectStateListener(
			final SocketConnectStateListener l) {
		listenter = l;
	}

	/**
	 * Frame buffer, last byte and write index, all written by the receive thread. The index goes
	 * back to 0 at each 27 byte.
	 */
	static byte[] bytes = new byte[4096];
	static byte byteRead;
	static int i = 0;

	/**
	 * Holds one partial wake lock so the CPU keeps running. The null check makes repeat calls keep
	 * that single lock.
	 */
	private void acquireWakeLock(Context context) {
		if (null == mWakeLock) {
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(
					PowerManager.ON_AFTER_RELEASE
					| PowerManager.PARTIAL_WAKE_LOCK, TAG);
			if (null != mWakeLock) {
				mWakeLock.acquire();
			}
		}
	}

	private PowerManager.WakeLock mWakeLock;

	/**
	 * Releases the lock and forgets it, so a later acquireWakeLock creates a fresh one.
	 */
	private void releaseWakeLock() {
		if (null != mWakeLock) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	/**
	 * Closing the socket makes the receive thread's blocked read fail, after which isNeedClose
	 * stops it. Setting b to false ends the polling loop, and clearing canreconnect blocks
	 * runSocket's retries.
	 */
	public static void closeSocket() {
		Vispect_SDK_XuLog.d(TAG, "开始关闭socket");
		try {
			if (socket != null) {
				socket.close();
			}
			if (dataInputStream != null) {
				dataInputStream.close();
			}
			if (dataOut != null) {
				dataOut.close();
			}
			if (getAdas != null) {
				Thread t = getAdas;
				getAdas = null;
				t.interrupt();
			}
			b = false;
			socket = null;
			isNeedClose = true;
			canreconnect = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Vispect_SDK_XuLog.e("创建了！");
	}

	/**
	 * Turns a hex string into bytes two characters at a time and writes them. For example, "1b05"
	 * becomes 0x1b, 0x05 and "ff" becomes -1. A trailing odd character is ignored. Any exception,
	 * such as a non-hex pair, returns false.
	 */
	public static boolean send(String sendMsg){
		try {
			if (socket != null && socket.isConnected()) {
				if (!socket.isOutputShutdown()) {
					byte[] cmdbs = new byte[sendMsg.length() / 2];
					for (int i = 0; i < sendMsg.length() / 2; i++) {
						String tempByte = sendMsg.substring(i * 2, i * 2 + 2);
						int abc = Integer.valueOf(tempByte, 16);
						cmdbs[i] = (byte) abc;
					}
					dataOut.write(cmdbs);
				}
				isSendSuccess = true;
			}else{
				isSendSuccess = false;
			}
		} catch (Exception e) {
			isSendSuccess = false;
			e.printStackTrace();
		}
		return isSendSuccess;
	}

	/**
	 * Reports the outcome of the last send rather than probing the socket. It returns false when
	 * there is no socket object and otherwise returns that result.
	 */
	public static boolean isConnect(){
		if (socket == null){
			return false;
		}
		return isSendSuccess;
	}

	/**
	 * Turns on StrictMode for the calling thread, which logs disk and network access. It also
	 * turns it on for the process, which logs and then kills it on leaked SQLite or closeable
	 * objects.
	 */
	public static void policyModel() {
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().penaltyDeath().build());
	}

	@Override
	public void onDestroy() {
		// IntentService stops itself once onHandleIntent returns with no intents queued, so this
		// runs while the pool threads started by runSocket keep going. Their loops end on b and
		// isNeedClose, not here.
		running = false;
		if (getAdas != null){
			Thread t = getAdas;
			getAdas = null;
			t.interrupt();
		}
		Vispect_SDK_XuLog.e(TAG, "服务被销毁了");
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Vispect_SDK_XuLog.d(TAG, "调用了");
		// Reset before connecting, so a stop flag left by an earlier closeSocket does not end the
		// new receive thread at once.
		isNeedClose = false;
		running = true;
		runSocket();
	}

	void runSocket() {
		Vispect_SDK_XuLog.e("Socket开始连接");
		// Each attempt has a 500 ms timeout. A 5 s sleep follows every failed attempt except the
		// first, so timeout() fires at the twelfth failure after 10 such sleeps. Clearing
		// canreconnect during the wait stops further attempts.
		for (int i = 0; i < 12 && canreconnect; i++){
			if (connectSocket()){
				Vispect_SDK_XuLog.e(TAG, "Socket连接成功了，打算跳出");
				break;
			}else{
				if (i == 11){
					if (listenter != null){
						listenter.timeout();
					}
					Vispect_SDK_XuLog.e(TAG, "Socket五次连接失败");
				}
			}
			if (i>0){
				SystemClock.sleep(5000);
			}
		}
		try {
			// If canreconnect was cleared, for example by closeSocket during the attempts, this
			// returns without starting either thread.
			if (!canreconnect){
				Vispect_SDK_XuLog.d(TAG, "用户按了返回，所以不允许用户进入实时路况");
				return;
			}
			Vispect_SDK_XuLog.e(TAG, "连接成功，开始通讯");
			// First setup uses 2 MiB buffers. Reconnects from the polling loop use 256 KiB.
			socket.setReceiveBufferSize(1024 * 1024 * 2);
			socket.setSendBufferSize(1024 * 1024 * 2);
			dataInputStream = new DataInputStream(socket.getInputStream());
			dataOut = new DataOutputStream(socket.getOutputStream());

			// Started after the streams exist. It reads them through the static fields, so later
			// reconnects swap its input as well.
			Vispect_SDK_SocketConnectService$SocketServerReceiveThread service = new Vispect_SDK_SocketConnectService$SocketServerReceiveThread(this);
			Vispect_SDK_AppContext.getInstance().getThreadPool().execute(service);
			getAdasMessage();
			if (listenter != null) {
				listenter.success();
			}
		} catch (IOException e) {
			// An IOException here is only logged, and the listener's success call is skipped.
			e.printStackTrace();
			Vispect_SDK_XuLog.e("IOException in runSocket:"+e.getMessage());
		}
	}

	/**
	 * Starts the polling loop on the thread pool. Each pass may request sensor data, then sends
	 * the request chosen by type and, from time to time, a memory-level request. It reconnects
	 * after a failed send, then waits.
	 */
	void getAdasMessage() {
		b = true;
		getAdas = new Thread(new Runnable() {
			public void run() {
				boolean isSend = false;
				while (b) {
					// The sensor request goes out first and has its own reconnect check. Its
					// result is then overwritten by the type request.
					if (cangetsensor){
						Vispect_SDK_XuLog.e(TAG, "请求sensor数据中");
						command = CommandCenter.buildIntCommand(new int[]{52, 2});
						isSend = send(command.toCode());
						if (!isSend && cantoreconnect){
							Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
							try {
								if (connectSocket()){
									socket.setReceiveBufferSize(1024 * 256);
									socket.setSendBufferSize(1024 * 256);
									dataInputStream = new DataInputStream(socket.getInputStream());
									dataOut = new DataOutputStream(socket.getOutputStream());
								}
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
					// Type 1 sends {39, 0} and 3 sends {39, 14}. Types 6 and 7 send {39, 13} with
					// intToStr(1, 2) as payload, and 4 and 5 send the same with intToStr(0, 2).
					switch (type){
						case 1:
							command = CommandCenter.buildIntCommand(new int[]{39, 0});
							isSend = send(command.toCode());
							Vispect_SDK_XuLog.e(TAG, "请求ADAS信息中");
							break;
						case 3:
							isSend = send(CommandCenter.buildIntCommand(new int[]{39, 14}).toCode());
							Vispect_SDK_XuLog.e(TAG, "请求DSM报警信息"+isSend+"   isNeedClose:"+isNeedClose);
							break;
						case 7:
						case 6:
							isSend = send(CommandCenter.buildCommand(new StringBuffer()
									.append(Vispect_SDK_CodeUtil.intToStr(1, 2)).toString(),
									new int[]{39, 13}).toCode());
							Vispect_SDK_XuLog.e(TAG, "请求侧边(右)报警信息");
							break;
						case 5:
						case 4:
							isSend = send(CommandCenter.buildCommand(new StringBuffer()
									.append(Vispect_SDK_CodeUtil.intToStr(0, 2)).toString(),
									new int[]{39, 13}).toCode());
							Vispect_SDK_XuLog.e(TAG, "请求侧边(左)报警信息");
							break;
						default:
							isSend = false;
							break;
					}
					// counti reaches 11 on the 12th pass and then restarts from 1, so this request
					// goes out on pass 12 and then every 10th pass. It is {40, 2} when
					// getUsedMemory reports 13000 or more, else {40, 1}. On those passes isSend
					// reflects this send, not the type request.
					if (counti >= 11){
						counti = 0;
						long usedMem = Vispect_SDK_AppContext.getInstance().getUsedMemory();
						if (usedMem >= 13000){
							command = CommandCenter.buildIntCommand(new int[]{40, 2});
						}else{
							command = CommandCenter.buildIntCommand(new int[]{40, 1});
						}
						isSend = send(command.toCode());
					}
					counti++;
					// Reconnects in place and swaps the static streams, which the running receive
					// thread then reads. connectSocket closes the old socket.
					if (!isSend && cantoreconnect){
						Vispect_SDK_XuLog.e("发现发送失败且正在看实时路况，重连Socket");
						try {
							if (connectSocket()){
								socket.setReceiveBufferSize(1024 * 256);
								socket.setSendBufferSize(1024 * 256);
								dataInputStream = new DataInputStream(socket.getInputStream());
								dataOut = new DataOutputStream(socket.getOutputStream());
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					// stop() only asks the service to stop. It is b, cleared by closeSocket, that
					// ends this loop.
					if (!cantoreconnect){
						//用户成功返回，我们就不再发送和socket连接了，连接断开
						stop();
					}
					try {
						// AppPaths.throttle runs first, then the pass waits AppPaths.getInterval()
						// milliseconds.
						AppPaths.throttle(Vispect_SDK_SocketConnectService.this);
						Thread.sleep(AppPaths.getInterval());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		Vispect_SDK_AppContext.getInstance().getThreadPool().execute(getAdas);
	}

	/**
	 * Uses a 500 ms connect timeout. The 500 ms read timeout also makes the receive thread's
	 * readByte throw after half a second of silence, which its outer loop absorbs. Any exception
	 * returns false.
	 */
	boolean connectSocket() {
		boolean isSucess;
		try {
			// A new Socket replaces the static field even when the connect fails; the previous
			// one is closed first.
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
			socket = new Socket();
			socket.setSoTimeout(500);
			socket.connect(new InetSocketAddress(HOST, PORT), 500);
			Vispect_SDK_XuLog.d("SocketConnectService","连接成功");
			isSucess = true;
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.e("Socket connect error: " + e.getMessage());
			isSucess = false;
		}
		return isSucess;
	}

	public void stop() {
		stopSelf();
	}


}
