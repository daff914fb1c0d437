/*
 * Bridges an Android BLE stack to the SDK's protocol layer: the service owns an IBle instance,
 * turns its callbacks into broadcasts, and advances the connect sequence by queueing each next
 * BleRequest on an AsyncTask that runs Operation. Notification bytes are buffered per
 * characteristic until a 0x1b…0x1e frame closes, then posted to a Handler that unescapes,
 * validates and routes the frame. Static send helpers decode hex and write to characteristic
 * wrappers chosen by initBLE. onCreate must come before incoming data, since it creates the
 * Handler, and initBLE must come before any send, since it stores the address and the wrappers.
 */
package service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.BleRequest;
import bean.BleRequest.FailReason;
import bean.BleRequest.RequestType;
import bean.Command;

import controller.CommandCenter;
import controller.GattCharacteristicWrapper;
import controller.Vispect_SDK_AndroidBle;

import interf.BleLoginListener;
import interf.IBle;
import interf.IBleRequestHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_BleService extends Service {
	private static final String TAG = "BleService";

	// --- constants
	public static final String EXTRA_ADDR = "ADDRESS";
	/**
	 * Keys for the extras the ble* methods put into their broadcasts; EXTRA_REASON carries a
	 * FailReason ordinal, so receivers map it back with FailReason.values().
	 */
	public static final String EXTRA_SOURCE = "SOURCE";
	public static final String EXTRA_DEVICE = "DEVICE";
	public static final String EXTRA_RSSI = "RSSI";
	public static final String EXTRA_SCAN_RECORD = "SCAN_RECORD";
	public static final String EXTRA_UUID = "UUID";
	public static final String EXTRA_STATUS = "STATUS";
	public static final String EXTRA_VALUE = "VALUE";
	public static final String EXTRA_CONNECTED = "CONNECTED";
	public static final String EXTRA_REQUEST = "REQUEST";
	public static final String EXTRA_REASON = "REASON";
	/**
	 * Broadcast actions sent by the ble* methods and listed in getIntentFilter; the service's own
	 * receiver does real work only for the GATT-disconnect action and at most logs the rest.
	 */
	public static final String BLE_NOT_SUPPORTED = "com.xtremeprog.sdk.ble.not_supported";
	public static final String BLE_NO_BT_ADAPTER = "com.xtremeprog.sdk.ble.no_bt_adapter";
	public static final String BLE_STATUS_ABNORMAL = "com.xtremeprog.sdk.ble.status_abnormal";
	public static final String BLE_REQUEST_FAILED = "com.xtremeprog.sdk.ble.request_failed";
	public static final String BLE_DEVICE_FOUND = "com.xtremeprog.sdk.ble.device_found";
	public static final String BLE_GATT_CONNECTED = "com.xtremeprog.sdk.ble.gatt_connected";
	public static final String BLE_GATT_DISCONNECTED = "com.xtremeprog.sdk.ble.gatt_disconnected";
	public static final String BLE_SERVICE_DISCOVERED = "com.xtremeprog.sdk.ble.service_discovered";
	public static final String BLE_CHARACTERISTIC_READ = "com.xtremeprog.sdk.ble.characteristic_read";
	public static final String BLE_CHARACTERISTIC_NOTIFICATION = "com.xtremeprog.sdk.ble.characteristic_notification";
	public static final String BLE_CHARACTERISTIC_INDICATION = "com.xtremeprog.sdk.ble.characteristic_indication";
	public static final String BLE_CHARACTERISTIC_CHANGED = "com.xtremeprog.sdk.ble.characteristic_changed";
	public static final String BLE_CHARACTERISTIC_WRITE = "com.xtremeprog.sdk.ble.characteristic_write";

	/**
	 * Both bleGattOperationFail (with an address) and bleWiteDescriptorFail (without one) send
	 * BLE_CONNECT_OR_DISCONNECTFAIL.
	 */
	public static final String BLE_CONNECT_OR_DISCONNECTFAIL = "OPERATION_FATL";
	public static final String BLE_WRITEDESCRIPTORFAIL = "WRITEDESCRIPTORFAIL";
	public static final String BLE_LOGIN = "BLELOGIN";

	/**
	 * Values for EXTRA_SOURCE, supplied by whoever calls bleDeviceFound and passed through
	 * unchanged.
	 */
	public static final int DEVICE_SOURCE_SCAN = 0;
	public static final int DEVICE_SOURCE_BONDED = 1;
	public static final int DEVICE_SOURCE_CONNECTED = 2;

	/**
	 * getBleSDK only ever yields ANDROID or NOT_SUPPORTED.
	 */
	public enum BLESDK {
		NOT_SUPPORTED, ANDROID, SAMSUNG, BROADCOM
	}

	/**
	 * UUID of the standard Bluetooth Client Characteristic Configuration descriptor (0x2902).
	 */
	public static final UUID DESC_CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	// --- accessible instances
	public IBle getBle() {
		// Null when onCreate found no BLE support, because mBle is then never created.
		return mBle;
	}

	/**
	 * Delegates to mBle, so it relies on onCreate having detected BLE support.
	 */
	public void disconnect(String address) {
		mBle.disconnect(address);
	}

	// --- private instances
	private BLESDK mBleSDK;
	/**
	 * Created in onCreate only when the platform reports BLE; Operation casts it to
	 * IBleRequestHandler, so the implementation must provide both interfaces.
	 */
	private IBle mBle;
	/**
	 * Address of the last device whose notification or indication setup was reported; null until
	 * one of those callbacks runs.
	 */
	private String mNotificationAddress;

	// --- binder interface
	public class LocalBinder extends Binder {
		/**
		 * Handed out by onBind so clients in the same process reach this service instance directly
		 * through getService.
		 */
		final Vispect_SDK_BleService bleService;

		public LocalBinder(Vispect_SDK_BleService service) {
			bleService = service;
		}

		public Vispect_SDK_BleService getService() {
			return bleService;
		}
	}

	/**
	 * Started in initHandler and quit in onDestroy; being non-null also tells onDestroy that the
	 * receiver was registered, since onCreate does both only after BLE support is confirmed.
	 */
	private HandlerThread handlerThread;
	private final IBinder mBinder = new LocalBinder(this);

	/**
	 * Per-characteristic reassembly buffers: bytes persist across notifications until a 0x1e
	 * closes a frame, so a frame split over several notifications is joined here. addByte receives
	 * each flag by value, so its updates stay local.
	 */
	ArrayList<Byte> arrayListAdas = new ArrayList<Byte>();
	boolean flagAdas = false;

	ArrayList<Byte> arrayListCarinfo = new ArrayList<Byte>();
	boolean flagCarinfo = false;

	ArrayList<Byte> arrayListOthers = new ArrayList<Byte>();
	boolean flagOhters = false;

	/**
	 * Listens for this service's own broadcasts; only the GATT-disconnect action causes state
	 * changes.
	 */
	private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			String uuidString = null;
			// getExtras() is null for actions sent without extras, such as those from
			// bleNoBtAdapter or bleWiteLogin, so getString throws, the exception is caught and
			// uuidString stays null.
			try {
				uuidString = extras.getString(EXTRA_UUID);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Only broadcasts carrying a UUID outside BleBase.BLE_CHARACTERISTIC_SET are dropped;
			// those without EXTRA_UUID, such as connection events, pass. A malformed UUID string
			// makes UUID.fromString throw, and that is not caught here.
			if (uuidString != null && !(BleBase.BLE_CHARACTERISTIC_SET.contains(UUID.fromString(uuidString)))) {
				Vispect_SDK_XuLog.e("UNFOUND CHARACTERISTIC UUID：" + uuidString);
				return;
			}

			final String action = intent.getAction();
			// Device-found broadcasts are kept out of this log.
			if (!action.equals(BLE_DEVICE_FOUND)) {
				Vispect_SDK_XuLog.e(TAG, "getAction：" + action);

			}

			// Peer device disconnected
			if (BLE_GATT_DISCONNECTED.equals(action)) {
				// Tears down the session: asks the BLE layer to disconnect the stored address,
				// marks the app disconnected and idle, notifies observers and the connection
				// listener with state 0, turns off auto-reconnect and erases the saved address,
				// token and password. Without an IBle instance it returns before any of this.
				Vispect_SDK_XuLog.e(TAG, "收到了设备断开的状态");
				if (Vispect_SDK_AppContext.getInstance().getBle() != null) {
					Vispect_SDK_AppContext.getInstance().getBle().disconnect(getDeviceAddress());
				} else {
					return;
				}
				AppPaths.getPrefs(Vispect_SDK_AppContext.getInstance().getContext()).setConnectedFlag(false);
				Vispect_SDK_AppContext.getInstance().setBusy(false);
				Vispect_SDK_NotifyCenter.postNotification(BLE_GATT_DISCONNECTED, null);
				// Emptying the static address makes sendByBLE refuse later writes until initBLE or
				// a CONNECT_GATT request sets a new one.
				deviceAddress = "";// 蓝牙断开后清除设备地址
				if (Vispect_SDK_AppContext.getInstance().getConnectionListener() != null) {
					Vispect_SDK_AppContext.getInstance().getConnectionListener().onConnectionStateChange(0);
				}
				Vispect_SDK_AppContext.getInstance().setAutoReconnect(false);
				// 清除保存的连接信息
				AppPaths.getPrefs(Vispect_SDK_AppContext.getInstance().getContext());
				AppPaths.setAddress("");
				AppPaths.getPrefs(Vispect_SDK_AppContext.getInstance().getContext());
				AppPaths.setToken("");
				AppPaths.getPrefs(Vispect_SDK_AppContext.getInstance().getContext());
				AppPaths.setPassword("");
				return;
			}

			// Read, change, notification and indication broadcasts need no work here; incoming
			// data reaches bleCharacteristicChanged by direct call, not by broadcast.
			if (BLE_CHARACTERISTIC_READ.equals(action)) {
				return;
			}

			if (BLE_CHARACTERISTIC_CHANGED.equals(action)) {
				return;
			}
			if (BLE_CHARACTERISTIC_NOTIFICATION.equals(action)) {

				return;
			}
			if (BLE_CHARACTERISTIC_INDICATION.equals(action)) {

				return;
			}
			if (BLE_CHARACTERISTIC_WRITE.equals(action)) {
				Vispect_SDK_XuLog.e(TAG, "Write success!");
				return;
			}
			// This action covers both a failed GATT operation and a failed descriptor write; it is
			// only logged.
			if (BLE_CONNECT_OR_DISCONNECTFAIL.equals(action)) {
				Vispect_SDK_XuLog.e(TAG, "Write Descriptor Fail!");
			}
		}
	};

	// --- run a ble operation in the background
	class OperationTask extends AsyncTask<BleRequest, Void, String> {
		/**
		 * Runs one BleRequest through Operation off the main thread; execute() queues on
		 * AsyncTask's default serial executor, so requests run one at a time in submission order.
		 * Operation's boolean is discarded, so failures show only in the log.
		 */
		final Vispect_SDK_BleService bleService;

		OperationTask(Vispect_SDK_BleService service) {
			bleService = service;
		}

		@Override
		protected String doInBackground(BleRequest... requests) {
			// Only the first request passed to execute is processed.
			bleService.Operation(requests[0]);
			return "";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	/*
	 * 返回校验是否正确 当type == 0x40 || type == 0x41 || type == 0x65 不进行长度校验
	 */
	public static boolean checkBleData(byte[] bytes, String data) {

		// Validates a decoded frame: first byte 0x1b, last byte 0x1e, at least five bytes, and for
		// types other than 0x40, 0x41 and 0x65 a length field in bytes 2 and 3 equal to
		// data.length()/2. Example: a 10-byte frame has 20 hex characters, so its length field
		// must read 10. bytes must be non-empty, since bytes[0] is read before the length test.
		String new_data = data;

		/********** 头校验 ************/
		if (bytes[0] != 0x1b) {
			return false;
		} else {
			Vispect_SDK_XuLog.d(TAG, "头校验通过");
		}

		/********** 尾校验 ************/
		if (bytes[bytes.length - 1] != 0x1e) {
			return false;
		} else {
			Vispect_SDK_XuLog.d(TAG, "尾校验通过");
		}

		// 长度校验
		if (bytes.length < 5) { // 长度判断
			return false;
		}

		long length = bytes.length; // 计算出来的总长度

		// Byte order of the two-byte length field is decided by Vispect_SDK_CodeUtil.byteToshort.
		short bytes_length = (short) (Vispect_SDK_CodeUtil.byteToshort(new byte[] { bytes[2], (bytes[3]) }));

		/******* BLE长度校验 *******/
		if (bytes[1] == 0x40 || bytes[1] == 0x41 || bytes[1] == 0x65) {
			Vispect_SDK_XuLog.d(TAG, "BLE推送的报警数据，不进行长度校验");

		} else {
			// data is the hex form of the whole frame, so the length field counts every byte,
			// head, type, length and tail included.
			if (bytes_length != new_data.length() / 2) {
				Vispect_SDK_XuLog.d(
						TAG, "长度校验不对      " + "length:" + length + "        bytes_length:" + bytes_length
								+ "new String(new byte[]{bytes[1]})=" + new String(new byte[] { bytes[1] }));
				return false;
			}
		}
		return true;
	}

	/**
	 * Static, so the Handler created last serves every instance; addByte needs initHandler to have
	 * run first, or sendMessage is called on null.
	 */
	private static Handler mHandler;
	private static final int MESSAGE_COMMON = 0;
	/**
	 * msg.what values: ADAS frames get type-based routing in handleMessage, all other frames go to
	 * dispatchResponse.
	 */
	private static final int MESSAGE_ADAS = 40;

	/**
	 * Frames the raw byte stream: each 0x1b discards whatever the buffer held and starts a new
	 * frame, each 0x1e copies the buffer into a message for mHandler and empties it. Example:
	 * notifications 1b 40 00 and 08 .. 1e on one characteristic yield one message, while stray
	 * bytes before a 0x1b are lost. The 0x1c escape pairs undone in handleMessage contain neither
	 * marker.
	 */
	public void addByte(byte[] bytes, ArrayList<Byte> arrayList, boolean flag_adas) {
		for (byte abyte : bytes) {
			if (abyte == 0x1b) {
				if (!flag_adas || arrayList.size() == 0) {
					flag_adas = true;
				}
				arrayList.clear();
			}
			arrayList.add(abyte);

			if (abyte == 0x1e) {
				byte[] data = new byte[arrayList.size()];
				for (int i = 0; i < arrayList.size(); i++) {
					data[i] = arrayList.get(i);
				}
				/*
				 * 发送到主线程中
				 */
				Message message = new Message();
				// Identity comparison with the field picks the message type, so only the ADAS
				// buffer produces MESSAGE_ADAS.
				if (arrayList == arrayListAdas) {
					message.what = MESSAGE_ADAS;
				} else {
					message.what = MESSAGE_COMMON;
				}
				message.obj = data;
				// Message.obj holds a fresh array, so clearing the buffer next leaves the posted
				// frame intact.
				mHandler.sendMessage(message);
				arrayList.clear();
			}
		}
	}

	/**
	 * Picks the reassembly buffer by characteristic UUID, compared case-insensitively: A101 to the
	 * ADAS buffer, B101 to arrayListCarinfo, and C101 plus the seven BleBase N characteristics to
	 * the shared arrayListOthers. Data from any other UUID is dropped.
	 */
	public void bleCharacteristicChanged(final String address, final String uuidString, final byte[] raw_data) {
		ArrayList<Byte> arrayList = null;
		boolean flag = false;

		if (uuidString.equalsIgnoreCase("0000A101-0000-1000-8000-00805F9B34FB")) {
			arrayList = arrayListAdas;
			flag = flagAdas;
		} else if (uuidString.equalsIgnoreCase("0000B101-0000-1000-8000-00805F9B34FB")) {
			arrayList = arrayListCarinfo;
			flag = flagCarinfo;
		} else if (uuidString.equalsIgnoreCase("0000C101-0000-1000-8000-00805F9B34FB")
				|| uuidString.equalsIgnoreCase(BleBase.BLE_CHARACTERISTIC__N_1)
				|| uuidString.equalsIgnoreCase(BleBase.BLE_CHARACTERISTIC__N_2)
				|| uuidString.equalsIgnoreCase(BleBase.BLE_CHARACTERISTIC__N_3)
				|| uuidString.equalsIgnoreCase(BleBase.BLE_CHARACTERISTIC__N_4)
				|| uuidString.equalsIgnoreCase(BleBase.BLE_CHARACTERISTIC__N_5)
				|| uuidString.equalsIgnoreCase(BleBase.BLE_CHARACTERISTIC__N_6)
				|| uuidString.equalsIgnoreCase(BleBase.BLE_CHARACTERISTIC__N_7)) {
			arrayList = arrayListOthers;
			flag = flagOhters;
		} else {
			return;
		}
		addByte(raw_data, arrayList, flag);
	}

	/**
	 * Broadcasts the indication result, hands CHARACTERISTIC_INDICATION to requestProcessed and
	 * records the address as the notification address.
	 */
	public void bleCharacteristicIndication(final String address, final String uuidString, final int status) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_INDICATION);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_UUID, uuidString);
		intent.putExtra(EXTRA_STATUS, status);
		sendBroadcast(intent);
		requestProcessed(address, RequestType.CHARACTERISTIC_INDICATION, true);
		setNotificationAddress(address);
	}

	/**
	 * isEnabled picks the follow-up type: CHARACTERISTIC_NOTIFICATION when notifications were
	 * turned on, CHARACTERISTIC_STOP_NOTIFICATION when turned off.
	 */
	public void bleCharacteristicNotification(final String address, final String uuidString,
			final boolean isEnabled, final int status) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_NOTIFICATION);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_UUID, uuidString);
		intent.putExtra(EXTRA_VALUE, isEnabled);
		intent.putExtra(EXTRA_STATUS, status);
		sendBroadcast(intent);
		requestProcessed(address,
				isEnabled ? RequestType.CHARACTERISTIC_NOTIFICATION : RequestType.CHARACTERISTIC_STOP_NOTIFICATION,
				true);
		setNotificationAddress(address);
	}

	/**
	 * Reports a read with its bytes in EXTRA_VALUE and queues a READ_CHARACTERISTIC request.
	 */
	public void bleCharacteristicRead(String address, String uuidString, int status, byte[] raw_data) {

		final Intent intent = new Intent(BLE_CHARACTERISTIC_READ);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_UUID, uuidString);
		intent.putExtra(EXTRA_STATUS, status);
		intent.putExtra(EXTRA_VALUE, raw_data);
		sendBroadcast(intent);
		requestProcessed(address, RequestType.READ_CHARACTERISTIC, true);
	}

	/**
	 * Only broadcasts; unlike the other result callbacks it queues no follow-up request.
	 */
	public void bleCharacteristicWrite(String address, String uuidString, int status) {
		final Intent intent = new Intent(BLE_CHARACTERISTIC_WRITE);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_UUID, uuidString);
		intent.putExtra(EXTRA_STATUS, status);
		sendBroadcast(intent);
	}

	/**
	 * Passes a found device to receivers as extras; nothing is queued.
	 */
	public void bleDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
		final Intent intent = new Intent(BLE_DEVICE_FOUND);
		intent.putExtra(EXTRA_DEVICE, device);
		intent.putExtra(EXTRA_RSSI, rssi);
		intent.putExtra(EXTRA_SCAN_RECORD, scanRecord);
		intent.putExtra(EXTRA_SOURCE, source);
		sendBroadcast(intent);
	}

	/***
	 * ble 已连接
	 * 
	 * @param device
	 */
	public void bleGattConnected(BluetoothDevice device) {
		// A successful connection leads to a DISCOVER_SERVICE request, the next step of the
		// connect sequence.
		final Intent intent = new Intent(BLE_GATT_CONNECTED);
		intent.putExtra(EXTRA_DEVICE, device);
		intent.putExtra(EXTRA_ADDR, device.getAddress());
		sendBroadcast(intent);
		requestProcessed(device.getAddress(), RequestType.DISCOVER_SERVICE, true);
	}

	/***
	 * ble 断开
	 * 
	 * @param address
	 */
	public void bleGattDisConnected(String address) {
		// Only broadcasts; the service's receiver performs the teardown when the broadcast
		// arrives.
		final Intent intent = new Intent(BLE_GATT_DISCONNECTED);
		intent.putExtra(EXTRA_ADDR, address);
		sendBroadcast(intent);

	}

	/**
	 * Passing false makes requestProcessed broadcast BLE_REQUEST_FAILED for CONNECT_GATT with
	 * RESULT_FAILED instead of queueing anything.
	 */
	public void bleGattOperationFail(String address) {
		final Intent intent = new Intent(BLE_CONNECT_OR_DISCONNECTFAIL);
		intent.putExtra(EXTRA_ADDR, address);
		sendBroadcast(intent);
		requestProcessed(address, RequestType.CONNECT_GATT, false);
	}

	public void bleNoBtAdapter() {
		final Intent intent = new Intent(BLE_NO_BT_ADAPTER);
		sendBroadcast(intent);
	}

	public void bleNotSupported() {
		final Intent intent = new Intent(BLE_NOT_SUPPORTED);
		sendBroadcast(intent);
	}

	/**
	 * The reason travels as its ordinal int and the request type as a Serializable enum.
	 */
	public void bleRequestFailed(String address, RequestType request, FailReason reason) {
		final Intent intent = new Intent(BLE_REQUEST_FAILED);
		intent.putExtra(EXTRA_ADDR, address);
		intent.putExtra(EXTRA_REQUEST, request);
		intent.putExtra(EXTRA_REASON, reason.ordinal());
		sendBroadcast(intent);
	}

	/**
	 * Service discovery leads to a CHARACTERISTIC_NOTIFICATION request for the same address.
	 */
	public void bleServiceDiscovered(String address) {
		final Intent intent = new Intent(BLE_SERVICE_DISCOVERED);
		intent.putExtra(EXTRA_ADDR, address);
		sendBroadcast(intent);
		requestProcessed(address, RequestType.CHARACTERISTIC_NOTIFICATION, true);
	}

	public void bleStatusAbnormal(String string) {
		final Intent intent = new Intent(BLE_STATUS_ABNORMAL);
		intent.putExtra(EXTRA_VALUE, string);
		sendBroadcast(intent);
	}

	/**
	 * Sent without an address, so receivers cannot tell which device failed.
	 */
	public void bleWiteDescriptorFail() {

		final Intent intent = new Intent(BLE_CONNECT_OR_DISCONNECTFAIL);
		sendBroadcast(intent);
	}

	public void bleWiteLogin() {

		final Intent intent = new Intent(BLE_LOGIN);
		sendBroadcast(intent);
	}

	// --- request processing
	public void requestProcessed(String address, RequestType request, boolean isSucceeded) {
		// Success queues a new OperationTask for the same address and type, which is how each
		// callback triggers the next step; failure only broadcasts BLE_REQUEST_FAILED.
		if (!isSucceeded) {
			bleRequestFailed(address, request, FailReason.RESULT_FAILED);
			return;
		}
		(new OperationTask(this)).execute(new BleRequest(request, address));
	}

	// --- service lifecycle
	@Override
	public IBinder onBind(Intent intent) {
		// Every bind gets the same LocalBinder.
		return mBinder;
	}

	/**
	 * Without BLE support it returns before creating mBle, registering the receiver or creating
	 * the Handler, so those stay null; getBleSDK has already sent BLE_NOT_SUPPORTED by then,
	 * before this service's receiver exists.
	 */
	@Override
	public void onCreate() {
		Vispect_SDK_XuLog.e(TAG, "ble服务启动了");
		this.mBleSDK = getBleSDK();
		if (mBleSDK == BLESDK.NOT_SUPPORTED) {
			return;
		}
		mBle = new Vispect_SDK_AndroidBle(this);

		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mBleReceiver, Vispect_SDK_BleService.getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mBleReceiver, Vispect_SDK_BleService.getIntentFilter());
		}

		initHandler();

	}

	/**
	 * Handler() without a Looper binds to the Looper of the calling thread, the main thread when
	 * called from onCreate, so frames are processed there.
	 */
	void initHandler() {
		handlerThread = new HandlerThread("HandlerThread");
		handlerThread.start();
		mHandler = new Handler() {
			// Undoes the escaping in a framed message while building a lowercase hex string
			// alongside, validates both with checkBleData and routes the frame by msg.what and,
			// for ADAS frames, by the type byte.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				StringBuilder sb = new StringBuilder();
				byte[] data = (byte[]) msg.obj;
				byte[] new_data = new byte[data.length];
				int j = 0;
				for (int i = 0; i < data.length; i++) {
					if (i == 0) {
						sb = new StringBuilder();
					}

					// 0x1c 后跟一个字节，表示被转义的 0x1b / 0x1e / 0x1c
					if (data[i] == 0x1c) {
						// Any other byte after 0x1c is dropped together with it. Example: 1b 41 1c
						// 01 … becomes 1b 41 1b … in new_data.
						i++;
						if (data[i] == 0x01) {
							sb.append("1b");
							new_data[j++] = 0x1b;
						}
						if (data[i] == 0x02) {
							sb.append("1e");
							new_data[j++] = 0x1e;
						}
						if (data[i] == 0x03) {
							sb.append("1c");
							new_data[j++] = 0x1c;
						}
						continue;
					}
					sb.append(String.format("%02x", data[i]));
					new_data[j++] = data[i];
					// Copying stops at the first unescaped 0x1e, so j counts only bytes up to and
					// including the tail.
					if (data[i] == 0x1e) {
						break;
					}
				}

				// Trims the slots freed by escape pairs; each pair shrinks the frame by one byte.
				new_data = Arrays.copyOf(new_data, j);
				if (!checkBleData(new_data, sb.toString())) {
					Vispect_SDK_XuLog.e(TAG, "错误的数据：" + sb.toString());
					return;
				}

				// Common frames go to dispatchResponse whatever their type byte.
				if (msg.what == 0) {
					CommandCenter.dispatchResponse(sb.toString(), new_data, 0);
				}
				if (msg.what == MESSAGE_ADAS) {
					// Hex characters 2 and 3 are the second byte, the frame type; ADAS frames of
					// any other type match no case and are ignored.
					int type = Integer.valueOf(sb.toString().substring(2, 4), 16);
					switch (type) {
					case 0x40:
						CommandCenter.parseAdasData(sb.toString());
						break;
					case 0x41:
						CommandCenter.dispatchResponse(sb.toString(), new_data, 0);
						break;
					case 0x65:

						String data_new = sb.toString();

						// Posts under the key "101" (0x65 in decimal) the hex between the first
						// three and the last three bytes of the frame.
						Vispect_SDK_NotifyCenter.postNotification(String.valueOf(0x65), data_new.substring(6, data_new.length() - 6));
				        break;
					}
				}
				sb.setLength(0);
			}
		};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Vispect_SDK_XuLog.e(TAG, "服务结束了");
		// The null check skips unregistering when onCreate returned early, where
		// unregisterReceiver would throw IllegalArgumentException for a receiver never registered.
		if (handlerThread != null) {
			unregisterReceiver(mBleReceiver);
			handlerThread.quit();
		}
	}

	// --- ble instances creator
	private BLESDK getBleSDK() {
		// Only the platform feature flag is checked, not whether an adapter exists or is on.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			return BLESDK.ANDROID;
		}
		bleNotSupported();
		return BLESDK.NOT_SUPPORTED;
	}

	// --- broadcast actions handled by the service
	public static IntentFilter getIntentFilter() {
		// Used by this service's receiver and available to other components;
		// BLE_CHARACTERISTIC_INDICATION is not added, so indication broadcasts do not match this
		// filter.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BLE_NOT_SUPPORTED);
		intentFilter.addAction(BLE_NO_BT_ADAPTER);
		intentFilter.addAction(BLE_STATUS_ABNORMAL);
		intentFilter.addAction(BLE_REQUEST_FAILED);
		intentFilter.addAction(BLE_DEVICE_FOUND);
		intentFilter.addAction(BLE_GATT_CONNECTED);
		intentFilter.addAction(BLE_GATT_DISCONNECTED);
		intentFilter.addAction(BLE_SERVICE_DISCOVERED);
		intentFilter.addAction(BLE_CHARACTERISTIC_READ);
		intentFilter.addAction(BLE_CHARACTERISTIC_NOTIFICATION);
		intentFilter.addAction(BLE_CHARACTERISTIC_WRITE);
		intentFilter.addAction(BLE_CHARACTERISTIC_CHANGED);
		intentFilter.addAction(BLE_CONNECT_OR_DISCONNECTFAIL);
		intentFilter.addAction(BLE_LOGIN);
		return intentFilter;
	}

	/**
	 * Returns an empty string, not null, when no device is set.
	 */
	public static String getDeviceAddress() {
		return deviceAddress;
	}

	/**
	 * The lock covers only the hand-off; execution order comes from AsyncTask's serial executor.
	 */
	public synchronized void addBleRequest(BleRequest request) {
		(new OperationTask(this)).execute(request);
	}

	/**
	 * Write targets set by initBLE: bleGattCharacteristicOthers holds the V layout's B101
	 * characteristic, bleGattCharacteristicS the S layout's one. Each initBLE call assigns only
	 * the one matching the layout it finds.
	 */
	private static GattCharacteristicWrapper bleGattCharacteristicS,
			bleGattCharacteristicOthers;
	/**
	 * Static connection address shared by every sender; set by initBLE and CONNECT_GATT, emptied
	 * on disconnect.
	 */
	static String deviceAddress = "";

	/**
	 * Detects the device layout by probing GATT services, V first and S as fallback. Any exception
	 * in the V branch, including one from enabling notifications or logging in, moves on to the S
	 * branch. Returns false, after calling the listener's onNotService, only when both branches
	 * throw.
	 */
	public static boolean initBLE(String address) {
		deviceAddress = address;
		final IBle mBluetoothLe = Vispect_SDK_AppContext.getInstance().getBle();
		/*
		 * V款的
		 */
		try {
			// 依次取出V款的各特征值，服务不存在时抛出异常
			mBluetoothLe.getService(address, UUID.fromString("0000180E-0000-1000-8000-00805F9B34FB"))
					.getCharacteristic(UUID.fromString("0000A101-0000-1000-8000-00805F9B34FB"));
			// The A101 and C101 lookups are not kept; they only have to succeed for the V layout
			// to be accepted.
			bleGattCharacteristicOthers = mBluetoothLe
					.getService(address, UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"))
					.getCharacteristic(UUID.fromString("0000B101-0000-1000-8000-00805F9B34FB"));
			mBluetoothLe.getService(address, UUID.fromString("0000181C-0000-1000-8000-00805F9B34FB"))
					.getCharacteristic(UUID.fromString("0000C101-0000-1000-8000-00805F9B34FB"));

			// V devices use the B101 wrapper, so fast send is turned off to make sendOthersByBLE
			// and sendDATAByBLE pick bleGattCharacteristicOthers.
			Vispect_SDK_AppContext.getInstance().setFastSend(false);
			/*
			 * 设置获取该特征值的数据，也就是开启通知
			 */
			mBluetoothLe.requestCharacteristicNotification(address, bleGattCharacteristicOthers);
			loginToBle();
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.e(TAG, "V款的服务为空，尝试S款的");
			/*
			 * S款的
			 */
			try {
				bleGattCharacteristicS = mBluetoothLe
						.getService(address, UUID.fromString(BleBase.BLE_SERVICE_S))
						.getCharacteristic(UUID.fromString(BleBase.BLE_CHARACTERISTIC__S_1));
				Vispect_SDK_AppContext.getInstance().setG2Device(true); // the S device answers as a G2 one (keys BB, BE, BF, A4...)

				mBluetoothLe.requestCharacteristicNotification(address, bleGattCharacteristicS);
				loginToBle();
			} catch (Exception e2) {
				e2.printStackTrace();
				if (listener != null) {
					listener.onNotService();
				}
				Vispect_SDK_XuLog.e(TAG, "S款的服务为空");
				return false;
			}
			return true;
		}
		return true;
	}

	private static BleLoginListener listener;

	/**
	 * One static listener for all instances; a later call replaces the earlier one.
	 */
	public static void setListener(BleLoginListener listener) {
		Vispect_SDK_BleService.listener = listener;
	}

	/**
	 * 使用保存的密码登录设备
	 */
	public static void loginToBle() {
		// Hex-encodes the saved password's bytes in the platform default charset, wraps them in a
		// command built with {1, 0} and sends it. Example: password "ab" becomes "6162".
		AppPaths.getPrefs(Vispect_SDK_AppContext.getInstance().getContext());
		char[] hexChars = Hex.encodeHex(AppPaths.getPassword().getBytes());

		String finger_address = new String(hexChars);
		Vispect_SDK_XuLog.e(TAG, "password used when connect: ***");
		Command mCommand = CommandCenter.buildCommand(finger_address, new int[] { 1, 0 });

		Vispect_SDK_AppContext.getInstance().sendData(mCommand.toCode());
	}

	/**
	 * 通过S款的特征值向BLE发送数据
	 *
	 * @param data
	 *            十六进制字符串
	 */
	public static void sendOthersByBLE_S(String data) {
		// Always writes through the S wrapper, whatever isFastSend says.
		sendByBLE(data, bleGattCharacteristicS);
	}

	public static void sendByBLE(String data, GattCharacteristicWrapper mGattCharacteristic) {

		// Without a device address it marks the app disconnected and idle and writes nothing. Hex
		// pairs are decoded in order, so "1b41" becomes {0x1b, 0x41}, "ff" becomes -1 through
		// byteValue, and an odd trailing character is ignored. Bad hex or a null wrapper throws
		// inside the try and is only printed.
		try {
			if (TextUtils.isEmpty(deviceAddress)) {
				Vispect_SDK_XuLog.e("设备未连接");
				AppPaths.getPrefs(Vispect_SDK_AppContext.getInstance().getContext()).setConnectedFlag(false);
				Vispect_SDK_AppContext.getInstance().setBusy(false);
				return;
			}
			byte[] send = new byte[data.length() / 2];
			for (int i = 0; i < send.length; i++) {
				int i_3 = i << 1;
				String hex = data.substring(0 + i_3, 2 + i_3);

				send[i] = Integer.valueOf(hex, 16).byteValue();

			}
			mGattCharacteristic.setValue2(send);
			// 向特征值写入数据
			final boolean writeresult = Vispect_SDK_AppContext.getInstance().getBle()
					.requestWriteCharacteristic(deviceAddress, mGattCharacteristic, "");

			Vispect_SDK_XuLog.e(TAG, "writeresult:" + writeresult);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 向BLE发送数据，快速发送时使用S款的特征值
	 *
	 * @param data
	 *            十六进制字符串
	 */
	public static void sendOthersByBLE(String data) {

		GattCharacteristicWrapper mGattCharacteristic = null;

		// Fast send writes through the S characteristic, otherwise through the V layout's B101
		// one.
		if (Vispect_SDK_AppContext.getInstance().isFastSend() == true) {
			Vispect_SDK_XuLog.e(TAG, "通过S款的特征值发送数据出去的");
			mGattCharacteristic = bleGattCharacteristicS;
		} else {
			mGattCharacteristic = bleGattCharacteristicOthers;
		}

		sendByBLE(data, mGattCharacteristic);
	}

	/**
	 * 向BLE发送原始数据
	 *
	 * @param data
	 *            数据
	 */
	public static void sendDATAByBLE(byte[] data) {
		// Same wrapper choice as sendOthersByBLE but for raw bytes, with no address check and no
		// try/catch, so a null wrapper or a missing BLE instance throws to the caller.
		GattCharacteristicWrapper mGattCharacteristic = null;

		if (Vispect_SDK_AppContext.getInstance().isFastSend() == true) {
			mGattCharacteristic = bleGattCharacteristicS;
		} else {
			mGattCharacteristic = bleGattCharacteristicOthers;
		}

		mGattCharacteristic.setValue2(data);
		// 向特征值写入数据
		final boolean writeresult = Vispect_SDK_AppContext.getInstance().getBle()
				.requestWriteCharacteristic(deviceAddress, mGattCharacteristic, "");

		Vispect_SDK_XuLog.e(TAG, "writeresult:" + writeresult);
	}

	/**
	 * Executes one request on the AsyncTask thread and reports whether the BLE call was accepted.
	 * Only CONNECT_GATT, DISCOVER_SERVICE, CHARACTERISTIC_NOTIFICATION, READ_CHARACTERISTIC and
	 * WRITE_CHARACTERISTIC have branches; any other type leaves boResult false and is logged as a
	 * failure.
	 */
	final boolean Operation(BleRequest mBleRequest) {

		boolean boResult = false;
		if (null == mBleRequest) {
			Vispect_SDK_XuLog.d(TAG, "request == null");
			return false;
		}

		if (null == mBleRequest.address || null == mBleRequest.type) {
			Vispect_SDK_XuLog.d(TAG, "request.address == null or request.type == null");
			return false;
		}

		switch (mBleRequest.type) {

		case CONNECT_GATT: {

			boResult = (((IBleRequestHandler) mBle).connect(mBleRequest.address));
			// The address is stored even when connect returns false.
			deviceAddress = mBleRequest.address;
			break;
		}

		case DISCOVER_SERVICE:
			boResult = (mBle.discoverServices(mBleRequest.address));
			break;
		case CHARACTERISTIC_NOTIFICATION:
			boResult = (((IBleRequestHandler) mBle).characteristicNotification(mBleRequest.address,
					mBleRequest.characteristic));
			break;
		case READ_CHARACTERISTIC:
			boResult = (((IBleRequestHandler) mBle).readCharacteristic(mBleRequest.address, mBleRequest.characteristic));
			break;
		case WRITE_CHARACTERISTIC:
			boResult = (((IBleRequestHandler) mBle).writeCharacteristic(mBleRequest.address,
					mBleRequest.characteristic));
			break;
		}
		if (!boResult) {
			Vispect_SDK_XuLog.e(TAG, "操作失败!  request.type:" + mBleRequest.type + "    request.address:" + mBleRequest.address);
		}
		return boResult;
	}

	public String getNotificationAddress() {
		return mNotificationAddress;
	}

	public void setNotificationAddress(String mNotificationAddress) {
		this.mNotificationAddress = mNotificationAddress;
	}
}
