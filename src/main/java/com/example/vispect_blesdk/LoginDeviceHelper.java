/*
 * Drives a Bluetooth LE login to one device and reports the outcome once to the caller's
 * BleLoginListener. LoginDevice registers notification observers and a broadcast receiver, then
 * asks the BLE layer to connect. When the "BLELOGIN" broadcast arrives, displayGattServices
 * installs login-result listeners, starts the login and schedules retries on the shared handler
 * for as long as relogin stays true. Results come back through the receiver (connect, disconnect,
 * subscription failure) or through update() notifications named "BLE_LOGIN_SUCCESS", "-69" and
 * "-66". getLanguage and setLanguage each send a command and answer their callback when the
 * matching notification reaches update().
 */
package com.example.vispect_blesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.BLEDevice;
import bean.Command;

import controller.CommandCenter;
import controller.GattCharacteristicWrapper;

import interf.BleLoginListener;
import interf.IBle;
import interf.SetLanguageCallback;
import interf.onGetLanguageCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_Utils;
import utils.Vispect_SDK_XuLog;

/**
 * Acts as an Observer so notification-center posts arrive in update(). release() undoes the
 * receiver registration and the three observer registrations made by LoginDevice.
 */
public class LoginDeviceHelper implements Observer
{

	private static final String TAG = "LoginDeviceHelper";
	Context context;

	/**
	 * The device being logged into. Each LoginDevice call replaces it, and the retry runnable and
	 * update() read its address and name from it.
	 */
	BLEDevice currDevice;

	IBle mBle;
	/**
	 * The caller's listener for the current attempt. Each outcome path nulls it after reporting,
	 * so later results for the same attempt are dropped.
	 */
	BleLoginListener listener;
	private onGetLanguageCallback getLanguageCallback;
	private SetLanguageCallback setLanguageCallback;

	/**
	 * Static, so every helper instance shares it. The no-argument constructor binds it to the
	 * looper of the thread that first loads this class.
	 */
	static Handler myhandler = new Handler();
	private final String LIST_NAME = "NAME";
	private final String LIST_UUID = "UUID";
	/**
	 * Gates the retry runnable. It is set true only after initBLE in displayGattServices, and
	 * every success or failure path clears it, which stops the next re-post.
	 */
	boolean relogin = false;

	/**
	 * Holds one inner list per service, in the order getServices returned them. Each
	 * displayGattServices call rebuilds it from scratch.
	 */
	private ArrayList<ArrayList<GattCharacteristicWrapper>> mGattCharacteristics = new ArrayList<>();

	public LoginDeviceHelper(Context context)
	{
		this.context = context;
		mBle = Vispect_SDK_AppContext.getInstance().getBle();
	}

	/**
	 * Called from the receiver on "BLELOGIN". For each service and characteristic it looks up a
	 * display name by upper-cased UUID, using "noknow" when none is found. gattServiceData and
	 * gattCharacteristicData are local and dropped on return; only mGattCharacteristics is kept.
	 */
	final void displayGattServices(List<Vispect_SDK_BleGattService> gattServices)
	{
		Vispect_SDK_AppContext.getInstance().setOnline(false);
		Vispect_SDK_XuLog.e("写出的数据","我调用了一次");
		// On null services it returns after marking the context offline, before any listener is
		// installed or any retry is scheduled.
		if (gattServices == null)
		{
			return;
		}
		String uuid = null;
		ArrayList<HashMap<String, String>> gattServiceData = new ArrayList<>();

		ArrayList<ArrayList<HashMap<String, String>>> gattCharacteristicData = new ArrayList<>();

		mGattCharacteristics = new ArrayList<>();
		for (Vispect_SDK_BleGattService gattService : gattServices)
		{
			HashMap<String, String> currentServiceData = new HashMap<>();
			uuid = gattService.getUuid().toString().toUpperCase();
			currentServiceData.put(LIST_NAME, Vispect_SDK_Utils.BLE_SERVICES.containsKey(uuid) ? Vispect_SDK_Utils.BLE_SERVICES.get(uuid) : "noknow");
			currentServiceData.put(LIST_UUID, uuid);
			gattServiceData.add(currentServiceData);
			ArrayList<HashMap<String, String>> gattCharacteristicGroupData = new ArrayList<>();

			List<GattCharacteristicWrapper> gattCharacteristics = gattService.getCharacteristics();

			ArrayList<GattCharacteristicWrapper> charas = new ArrayList<>();
			for (GattCharacteristicWrapper gattCharacteristic : gattCharacteristics)
			{
				charas.add(gattCharacteristic);
				HashMap<String, String> currentCharaData = new HashMap<>();
				uuid = gattCharacteristic.getUuid2().toString().toUpperCase();
				currentCharaData.put(LIST_NAME, Vispect_SDK_Utils.BLE_CHARACTERISTICS.containsKey(uuid) ? Vispect_SDK_Utils.BLE_CHARACTERISTICS.get(uuid) : "noknow");
				currentCharaData.put(LIST_UUID, uuid);
				gattCharacteristicGroupData.add(currentCharaData);

			}
			mGattCharacteristics.add(charas);
			gattCharacteristicData.add(gattCharacteristicGroupData);
		}
		// A password error from the command center stops retries and reports once. Unlike the
		// service failure paths below, it leaves the receiver registered.
		CommandCenter.setBleLoginListener(new BleLoginListener()
		{
			@Override
			public void onSuccess()
			{
			}

			@Override
			public void onPassworderro()
			{
				relogin = false;
				if (listener != null)
				{
					listener.onPassworderro();
					listener = null;
				}

			}

			@Override
			public void onNotService()
			{
			}

			@Override
			public void onFail(int state)
			{
			}
		});
		// Covers a missing service (reported as 1024) and generic failures (reported with the
		// service's own state). Both unregister the receiver and clear the listener. Success is
		// not signalled here; it arrives as the "BLE_LOGIN_SUCCESS" notification in update().
		Vispect_SDK_BleService.setListener(new BleLoginListener()
		{
			@Override
			public void onSuccess()
			{
			}

			@Override
			public void onPassworderro()
			{
			}

			@Override
			public void onNotService()
			{
				relogin = false;
				if (listener != null)
				{
					listener.onFail(1024);
					context.unregisterReceiver(mBleReceiver);
					listener = null;
				}
				Vispect_SDK_XuLog.e(TAG, "device not find service");
			}

			@Override
			public void onFail(int state)
			{
				relogin = false;
				if (listener != null)
				{
					listener.onFail(state);
					context.unregisterReceiver(mBleReceiver);
					listener = null;
				}
				Vispect_SDK_XuLog.e(TAG, "login fail");
			}
		});
		Vispect_SDK_BleService.initBLE(currDevice.getBluetoothDevice().getAddress());
		relogin = true;
		// Removing before posting keeps only one pending retry if services are delivered twice.
		// The first retry fires 5000 ms later, and the runnable then re-posts itself.
		myhandler.removeCallbacks(reloginrunnable);
		myhandler.postDelayed(reloginrunnable, 5000);
	}

	// Repeats the login every 3 seconds for as long as relogin stays set
	private Runnable reloginrunnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (relogin)
			{
				Vispect_SDK_XuLog.e("写出的数据：","我重新登录了一次");
				// Each retry re-enables notifications on the device before it resends the login
				// request.
				mBle.setNotification(currDevice.getBluetoothDevice().getAddress());
				Vispect_SDK_BleService.loginToBle();
				myhandler.postDelayed(this, 3000);
			}
		}
	};

	/**
	 * Starting a login cancels any pending retry and replaces the listener. The registrations
	 * happen before the null check, so they stay in place until release() even when the device is
	 * null. A null device fails with 1020 and a refused connect request with 1021. An accepted
	 * request only starts the connection; the real result arrives later through the receiver.
	 */
	public void LoginDevice(BLEDevice device, BleLoginListener listener)
	{
		relogin = false;
		myhandler.removeCallbacks(reloginrunnable);
		this.listener = listener;
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-69), this);
		Vispect_SDK_NotifyCenter.addObserver(String.valueOf(-66), this);
		Vispect_SDK_NotifyCenter.addObserver("BLE_LOGIN_SUCCESS", this);
		context.registerReceiver(mBleReceiver, Vispect_SDK_BleService.getIntentFilter());
		// Uses the previous currDevice, before it is overwritten, to drop a connection still
		// marked as open.
		if (currDevice != null && currDevice.isConntect())
		{
			mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_XuLog.d(TAG, "发现之前的gatt已连接 现在开始断开");
		}
		currDevice = device;
		if (currDevice == null)
		{
			Vispect_SDK_XuLog.e(TAG, "device == null");
			relogin = false;
			if (listener != null)
			{
				listener.onFail(1020);
			}
			return;
		}
		if (mBle.requestConnect(currDevice.getBluetoothDevice().getAddress()))
		{
			Vispect_SDK_XuLog.e(TAG, "request connect success");
		}
		else
		{
			relogin = false;
			if (listener != null)
			{
				listener.onFail(1021);
			}
		}
	}

	/**
	 * Stops retries and disconnects a connected device. The listener and registrations stay in
	 * place until release().
	 */
	public void cancelLogin()
	{
		relogin = false;
		myhandler.removeCallbacks(reloginrunnable);
		if (currDevice != null && currDevice.isConntect())
		{
			mBle.disconnect(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_XuLog.d(TAG, "cancelLogin");
		}
	}

	public void getLanguage(onGetLanguageCallback getLanguageCallback)
	{
		this.getLanguageCallback = getLanguageCallback;
		Vispect_SDK_NotifyCenter.addObserver("GETLANGUAGE", this);
		// Built from the pair {57, 4}. The reply arrives as a "GETLANGUAGE" notification handled
		// in update().
		Command temp = CommandCenter.buildIntCommand(new int[] { 57, 4 });
		Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
	}

	public void setLanguage(int language, SetLanguageCallback setLanguageCallback)
	{
		this.setLanguageCallback = setLanguageCallback;
		Vispect_SDK_NotifyCenter.addObserver("SETLANGUAGE", this);

		// The language is cast to byte and formatted as two lowercase hex digits. For example, 5
		// becomes "05", and 300 becomes "2c" because the cast keeps only 300 & 0xFF = 44.
		Command temp = CommandCenter.buildCommand(new StringBuffer().append(String.format("%02x", (byte) language)).toString(), new int[] { 57, 5 });

		Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
	}

	/**
	 * The unregister is wrapped because several outcome paths may already have unregistered the
	 * receiver, and a second unregisterReceiver throws IllegalArgumentException.
	 */
	public void release()
	{
		try
		{
			context.unregisterReceiver(mBleReceiver);
		}
		catch (IllegalArgumentException e)
		{
		}
		listener = null;
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-69), LoginDeviceHelper.this);
		Vispect_SDK_NotifyCenter.removeObserver(String.valueOf(-66), LoginDeviceHelper.this);
		Vispect_SDK_NotifyCenter.removeObserver("BLE_LOGIN_SUCCESS", LoginDeviceHelper.this);
	}

	/*****
	 * 注册广播接收
	 */

	final BroadcastReceiver mBleReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(final Context context, final Intent intent)
		{
			// Connected and disconnected only update the device's connection flag, but a
			// disconnect also fails a waiting attempt with 1023. "BLELOGIN" starts the service
			// stage, and "OPERATION_FATL" fails a waiting attempt with 1028.
			final String action = intent.getAction();
			if ("com.xtremeprog.sdk.ble.gatt_connected".equals(action))
			{
				if (currDevice != null)
				{
					currDevice.setConntect(true);
				}
			}
			else if ("com.xtremeprog.sdk.ble.gatt_disconnected".equals(action))
			{

				Vispect_SDK_XuLog.e("写出的数据", "收到设备断开的广播");
				relogin = false;
				if (currDevice != null)
				{
					currDevice.setConntect(false);
				}
				if (listener != null)
				{
					relogin = false;
					listener.onFail(1023);
					listener = null;
				}
			}
			else if ("BLELOGIN".equals(action))
			{
				// Any exception from getServices or displayGattServices is caught and ignored, so
				// no result is reported from this branch.
				try
				{
					if (currDevice == null)
					{
						relogin = false;
						Vispect_SDK_XuLog.e(TAG, "currDevice == null");
						if (listener != null)
						{
							listener.onFail(1020);
							listener = null;
						}
					}
					else
					{
						List<Vispect_SDK_BleGattService> services = mBle.getServices(currDevice.getBluetoothDevice().getAddress());
						displayGattServices(services);
					}
				}
				catch (Exception e)
				{
				}
			}
			else if ("OPERATION_FATL".equals(action))
			{
				Vispect_SDK_XuLog.d(TAG, "订阅通知失败");
				if (listener != null)
				{
					relogin = false;
					listener.onFail(1028);
					listener = null;

				}
			}
		}
	};

	@Override
	public void update(Observable observable, Object data)
	{
		Vispect_SDK_NotifyCenter.NotificationData notice = (Vispect_SDK_NotifyCenter.NotificationData) data;
		// The payload is used only when it is a String; otherwise both language callbacks get
		// failure code 1. Replies are parsed as hex: "0a" gives getLanguage the value 10. For
		// setLanguage, "00" means success and any other value, such as "03", is passed to onFail
		// as 3.
		String result = notice.getObject() instanceof String ? (String) notice.getObject() : null;
		if ("GETLANGUAGE".equals(notice.getName()) && getLanguageCallback != null)
		{
			if (result == null) getLanguageCallback.onFail(1); else getLanguageCallback.onSuccess(Integer.parseInt(result, 16));
		}
		if ("SETLANGUAGE".equals(notice.getName()) && setLanguageCallback != null)
		{
			if (result == null) setLanguageCallback.onFail(1); else if (Integer.parseInt(result, 16) == 0) setLanguageCallback.onSuccess(); else setLanguageCallback.onFail(Integer.parseInt(result, 16));
		}

		// On success the device name is saved, the address is handed to the app context, and a
		// connected notification is reposted. With fast send off and a listener waiting, it stops
		// retries, reports once, unregisters the receiver, reports state 1 to the connection
		// listener, sends {35, 0}, then sends {50, 0} and {37, 2} 500 ms apart on the thread pool.
		// With fast send on, it only sends the flagged {-37, 0} command and leaves the listener
		// waiting.
		if ("BLE_LOGIN_SUCCESS".equalsIgnoreCase(notice.getName()))
		{

			Vispect_SDK_XuLog.e(TAG, "ble login success");
			AppPaths.init(context);
			AppPaths.setLastDeviceName(currDevice.getBluetoothDevice().getName());
			Vispect_SDK_AppContext.getInstance().send(currDevice.getBluetoothDevice().getAddress());
			Vispect_SDK_NotifyCenter.postNotification("com.xtremeprog.sdk.ble.gatt_connected", null);
			if (!Vispect_SDK_AppContext.getInstance().isFastSend())
			{
				if (this.listener != null)
				{
					relogin = false;
					myhandler.removeCallbacks(reloginrunnable);
					this.listener.onSuccess();
					this.listener = null;
					AppPaths.init(Vispect_SDK_AppContext.getInstance().getContext());
					AppPaths.setCurrentDeviceName(currDevice.getBluetoothDevice().getName());
					context.unregisterReceiver(mBleReceiver);
					if (!Vispect_SDK_AppContext.getInstance().isFastSend())
					{
						Command temp = CommandCenter.buildIntCommand(new int[] { 35, 0 });
						Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
					}
					if (Vispect_SDK_AppContext.getInstance().getConnectionListener() != null)
					{
						Vispect_SDK_AppContext.getInstance().getConnectionListener().onConnectionStateChange(1);
					}
					Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new Runnable()
					{
						@Override
						public void run()
						{
							Command temp = CommandCenter.buildIntCommand(new int[] { 50, 0 });
							Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
							try
							{
								Thread.sleep(500);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							temp = CommandCenter.buildIntCommand(new int[] { 37, 2 });
							Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
						}
					});
				}
			}
			else
			{
				Command temp = CommandCenter.buildFlaggedIntCommand(false, new int[] { -37, 0 });
				Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
			}
		}

		// Handles the "-69" reply. "02" sends four commands on the calling thread with 200 ms
		// pauses between the later ones, then reports success and state 1. Any other value fails
		// with 1026 if the context already reports a connection; otherwise it sends the flagged
		// {-34, 0} command and keeps waiting.
		if (String.valueOf(-69).equalsIgnoreCase(notice.getName()))
		{
			// This branch requires the payload to be a non-null String, because it is cast and
			// compared without a check.
			String passwordErro = (String) notice.getObject();
			Vispect_SDK_XuLog.d(TAG, "BB result:" + passwordErro);
			if (passwordErro.equals("02"))
			{
				Command temp = CommandCenter.buildFlaggedIntCommand(false, new int[] { 155, 2 });
				Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
				temp = CommandCenter.buildIntCommand(new int[] { 100, 0 });
				Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				temp = CommandCenter.buildIntCommand(new int[] { 100, 3 });
				Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());

				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				temp = CommandCenter.buildFlaggedIntCommand(false, new int[] { -92, 0 });
				Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());

				if (listener != null)
				{
					relogin = false;
					listener.onSuccess();
					listener = null;
					if (Vispect_SDK_AppContext.getInstance().getConnectionListener() != null)
					{
						Vispect_SDK_AppContext.getInstance().getConnectionListener().onConnectionStateChange(1);
					}

				}

			}
			else
			{
				Vispect_SDK_XuLog.d(TAG, "发现S款设备当前的生成正在处于IAP区");
				if (Vispect_SDK_AppContext.getInstance().isConnected())
				{
					if (listener != null)
					{
						relogin = false;
						listener.onFail(1026);
						Vispect_SDK_XuLog.d(TAG, "返回 BLE_DEVICE_UPDATEING 错误");
						listener = null;
					}
				}
				else
				{
					Command temp = CommandCenter.buildFlaggedIntCommand(false, new int[] { -34, 0 });
					Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
				}

			}

		}
		// Handles the "-66" reply. "01" sends the flagged {155, 2} command and reports success;
		// any other value fails with 1027. Either way the receiver is unregistered only when a
		// listener was still waiting.
		if (String.valueOf(-66).equalsIgnoreCase(notice.getName()))
		{
			String passwordErro = (String) notice.getObject();
			Vispect_SDK_XuLog.d(TAG, "BE result:" + passwordErro);
			if (passwordErro.equals("01"))
			{
				Command temp = CommandCenter.buildFlaggedIntCommand(false, new int[] { 155, 2 });
				Vispect_SDK_AppContext.getInstance().sendData(temp.toCode());
				if (listener != null)
				{
					relogin = false;
					listener.onSuccess();
					context.unregisterReceiver(mBleReceiver);
					if (Vispect_SDK_AppContext.getInstance().getConnectionListener() != null)
					{
						Vispect_SDK_AppContext.getInstance().getConnectionListener().onConnectionStateChange(1);
					}
					listener = null;
				}
			}
			else
			{
				if (listener != null)
				{
					relogin = false;
					listener.onFail(1027);
					context.unregisterReceiver(mBleReceiver);
					listener = null;
				}
			}
		}
	}

}
