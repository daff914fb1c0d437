/*
 * Runs a BLE scan through the app context's IBle and reports results to an OnScanDeviceLisetener.
 * Starting registers a broadcast receiver for the BLE service's intent filter and starts the scan.
 * Stopping unregisters it, stops the scan and clears the list. The static scaning flag is shared
 * by every instance, so a second instance cannot start while one scan is active. The receiver
 * forwards only devices whose scan record matches one of three fixed hex substrings, and reports
 * numeric fail codes for two other actions.
 */
package com.example.vispect_blesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.Vispect_SDK_AppContext;

import bean.BLEDevice;

import interf.IBle;
import interf.OnScanDeviceLisetener;

import java.util.ArrayList;

import service.Vispect_SDK_BleService;

public class ScanBleDeviceHelper {

	private final static String TAG = "ScanBleDeviceHelper";
	private static final int REQUEST_ENABLE_BT = 1;
	// 蓝牙驱动对象
	IBle mBle;

	OnScanDeviceLisetener scanlister;
	ArrayList<BLEDevice> devicelist = new ArrayList<BLEDevice>();

	/**
	 * Static, so it tracks a scan started by any instance.
	 */
	private static boolean scaning = false;

	// True while this instance's mBleReceiver is registered.
	private boolean registered = false;

	Context context;

	public ScanBleDeviceHelper(Context c,
							   OnScanDeviceLisetener onScanDeviceLisetener) {
		scanlister = onScanDeviceLisetener;
		context = c;
	}

	private void scanLeDevice(boolean enable) {

		// Fetched again on each call; a null IBle reports 1013 and no scan is started or stopped.
		mBle = Vispect_SDK_AppContext.getInstance().getBle();
		Log.d("BleScanActivity", "scanLeDevice：" + enable);
		if (mBle == null) {
			if (scanlister != null)
				scanlister.onFail(1013);
			return;
		}

		if (enable) {
			if (mBle != null) {
				mBle.startScan();
				Log.d("BleScanActivity", "startScan()");
			}

		} else {
			if (mBle != null) {
				mBle.stopScan();
			}
		}
	}

	void openBluetoothScanDevice() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// A disabled adapter reports 1010, yet the scan is still attempted.
		if (!mBluetoothAdapter.isEnabled()) {
			// 请求打开 Bluetooth
			if (scanlister != null)
				scanlister.onFail(1010);
			scanLeDevice(true);
		} else {
			// mBle is null here until scanLeDevice has run once, so the first start skips this
			// stop.
			if (mBle != null) {
				mBle.stopScan();
			}
			scanLeDevice(true);
		}

	}

	public void starScanDevice(OnScanDeviceLisetener outerScanLister) {
		Log.d("BleScanActivity", "starScanDevice");
		// The listener is replaced even when the call is ignored because a scan is already
		// running.
		scanlister = outerScanLister;
		if (!ScanBleDeviceHelper.scaning) {
			context.registerReceiver(mBleReceiver,
					Vispect_SDK_BleService.getIntentFilter());
			registered = true;
			openBluetoothScanDevice();
			// Set even when scanLeDevice reported a failure, so stopScanDevice is still needed
			// before a new start.
			ScanBleDeviceHelper.scaning = true;
		}
	}

	public void stopScanDevice() {
		if (ScanBleDeviceHelper.scaning && registered) {

			// Unregisters only while this instance holds the registration; an unmatched
			// unregisterReceiver would throw IllegalArgumentException.
			context.unregisterReceiver(mBleReceiver);
			registered = false;
			scanLeDevice(false);
			devicelist.clear();
			ScanBleDeviceHelper.scaning = false;
		}

	}

	/**
	 * 意图广播接收者
	 */
	private final BroadcastReceiver mBleReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(android.content.Context context, Intent intent) {
			String action = intent.getAction();
			if (devicelist == null)
				return;
			// 手机不支持蓝牙
			if ("com.xtremeprog.sdk.ble.not_supported".equals(action)) {
				if (scanlister != null)
					scanlister.onFail(1011);
				return;

			} else if ("com.xtremeprog.sdk.ble.device_found".equals(action)) {
				BluetoothDevice device;
				Bundle extras = intent.getExtras();
				device = extras
						.getParcelable("DEVICE");
				// 信号强度
				int rssi = extras.getInt("RSSI");

				StringBuffer buffer = new StringBuffer();
				byte[] bytes = extras
						.getByteArray("SCAN_RECORD");
				// Each byte becomes two lowercase hex digits, with negatives taken as unsigned (-1
				// gives "ff"). The test below runs on the whole string, so a match may start in
				// the middle of a byte.
				for (byte b : bytes)
					buffer.append(String.format("%02x", b));
				boolean f = false;
				// 获取UUID过滤设备
				if (buffer.toString().contains(
						"fb349b5f8000008000100000e9fe")
						|| buffer.toString().contains(
								"0123456789abcdef")
						|| buffer.toString().contains(
								"01ab")) {
					f = true;
				}

				BLEDevice bleDevice = new BLEDevice();
				bleDevice.setBluetoothDevice(device);
				bleDevice.setRssi(rssi);

				// Devices that do not match are dropped without any callback.
				if (f && scanlister != null)
					scanlister.onFindDevice(bleDevice);

				return;
			} else if ("com.xtremeprog.sdk.ble.no_bt_adapter".equals(action)) {
				if (scanlister != null)
					scanlister.onFail(1012);
				return;
			}

		}
	};
}
