/*
 * Runs BLE operations over Android's GATT API on behalf of a service, keeping one BluetoothGatt
 * per device address in a synchronized map. connect fills the map, and disconnect and
 * requestConnect empty it. The request methods only check that a handle exists and then queue a
 * BleRequest on the service, while readCharacteristic, writeCharacteristic, discoverServices and
 * the subscription methods act on the handle directly. Results come back through the two callback
 * helpers, which route them to the service. Subscription takes one of two layouts, chosen by the
 * app context's fast-send flag, which the GATT callback sets when the S service is discovered.
 */
package controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import app.AppPaths;
import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.BleRequest;
import bean.BleRequest.RequestType;

import interf.IBle;
import interf.IBleRequestHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import service.Vispect_SDK_BleGattService;
import service.Vispect_SDK_BleService;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

public class Vispect_SDK_AndroidBle implements IBle, IBleRequestHandler {

	protected static final String TAG = "AndroidBle";
	/**
	 * These three hold the characteristics subscribed by subscribeForV and are overwritten on each
	 * call.
	 */
	BluetoothGattCharacteristic chara = null;
	BluetoothGattCharacteristic charb = null;
	BluetoothGattCharacteristic charc = null;

	Vispect_SDK_BleService mService;
	private BluetoothAdapter mBtAdapter;
	/**
	 * The keys are device addresses. The synchronized map makes each get, put and remove atomic,
	 * and disconnect's lock also covers its containsKey-then-remove pair.
	 */
	private Map<String, BluetoothGatt> mBluetoothGatts;
	/**
	 * Both callbacks are shared by every scan and connection, so the GATT callback's counter and
	 * connected flag are common to all devices.
	 */
	private Vispect_SDK_AndroidBle$XuLeScanCallback mLeScanCallback = new Vispect_SDK_AndroidBle$XuLeScanCallback(
			this, (byte) 0);
	private Vispect_SDK_AndroidBle$XuBluetoothGattCallback mGattCallback = new Vispect_SDK_AndroidBle$XuBluetoothGattCallback(
			this, (byte) 0);

	/**
	 * Without BLE support the constructor reports it and returns before the adapter and the map
	 * are set, so both stay null. With no adapter, only bleNoBtAdapter is reported and
	 * construction goes on.
	 */
	public Vispect_SDK_AndroidBle(Vispect_SDK_BleService service) {
		mService = service;
		if (!mService.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			mService.bleNotSupported();
			return;
		}
		mBtAdapter = ((BluetoothManager) mService
				.getSystemService("bluetooth")).getAdapter();
		if (mBtAdapter == null) {
			mService.bleNoBtAdapter();
		}
		mBluetoothGatts = Collections.synchronizedMap(new HashMap<String, BluetoothGatt>());

		// Each callback is invoked once with null arguments and returns immediately.
		mLeScanCallback.onLeScan(null, 0, null);
		mGattCallback.onCharacteristicChanged(null, null);
		mGattCallback.onCharacteristicRead(null, null, 0);
		mGattCallback.onCharacteristicWrite(null, null, 0);
		mGattCallback.onConnectionStateChange(null, 0, 0);
		mGattCallback.onDescriptorWrite(null, null, 0);
		mGattCallback.onServicesDiscovered(null, 0);
	}

	/**
	 * Waits 20 ms, enables local notification, and writes ENABLE_NOTIFICATION_VALUE to the CCC
	 * descriptor only if enabling succeeded and the descriptor exists; it returns the
	 * writeDescriptor result. A missing descriptor or a failed enable returns false, and a caught
	 * NullPointerException or IllegalArgumentException falls through to return true.
	 */
	private boolean setCharacteristicNotification(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, boolean enable) {
		if (gatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}

		try {
			Thread.sleep(20);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		boolean isEnableNotification = gatt.setCharacteristicNotification(
				characteristic, enable);
		Vispect_SDK_XuLog.e(TAG, "订阅结果:" + isEnableNotification
				+ "        characteristic:" + characteristic.getUuid());
		BluetoothGattDescriptor clientConfig;
		try {
			UUID uuid = Vispect_SDK_BleService.DESC_CCC;
			clientConfig = characteristic.getDescriptor(uuid);
			if ((clientConfig != null) && (isEnableNotification)) {
				clientConfig
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				return gatt.writeDescriptor(clientConfig);
			} else {
				Vispect_SDK_XuLog.e(TAG, "descriptor is null");
				return false;
			}
		} catch (NullPointerException e) {
			Vispect_SDK_XuLog.e(TAG, "NullPointerException is null");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			Vispect_SDK_XuLog.e(TAG, "NullPointerException is null");
			e.printStackTrace();
		}
		return true;

	}

	/**
	 * Walks every characteristic of the BLE_SERVICE_S service and subscribes the matching ones. A
	 * missing descriptor or a rejected setValue stops the walk with false. Otherwise the result is
	 * the last writeDescriptor result, or false if none matched. It sleeps 100 ms after every
	 * characteristic, matching or not, so five characteristics block the caller for about 500 ms.
	 */
	private boolean subscribeForS(BluetoothGatt gatt, boolean enable) {
		if (gatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}
		BluetoothGattService sservice = gatt.getService(UUID
				.fromString(BleBase.BLE_SERVICE_S));
		boolean receive = false;
		List<BluetoothGattCharacteristic> list = sservice.getCharacteristics();
		for (int i = 0; i < list.size(); i++) {
			BluetoothGattCharacteristic chara = list.get(i);
			// Exact equality with 0x10, Android's notify property flag, means a characteristic
			// that also has any other property flag is skipped.
			if (chara.getProperties() == 0x10) {
				Vispect_SDK_XuLog.e(
						TAG,
						"订阅结果:"
								+ gatt.setCharacteristicNotification(chara,
										enable) + "        characteristic:"
								+ chara.getUuid());
				BluetoothGattDescriptor charaDscp = chara
						.getDescriptor(Vispect_SDK_BleService.DESC_CCC);

				if (charaDscp != null) {
					receive = charaDscp
							.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					if (!receive) {
						return false;
					}
					receive = gatt.writeDescriptor(charaDscp);
				} else {
					return false;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return receive;
	}

	/**
	 * Subscribes three fixed service and characteristic pairs in order, sleeping 100, 100 and 150
	 * ms after each descriptor write. Only the first pair uses the enable argument; the other two
	 * always enable. A missing descriptor counts as success for the first two pairs, and the third
	 * pair's results are ignored. The return value needs both local enables and both descriptor
	 * results true, so a missing second descriptor with the other steps succeeding still returns
	 * true.
	 */
	private boolean subscribeForV(BluetoothGatt gatt, boolean enable) {

		byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
		boolean receivePowerStatus = false;
		// A missing service or characteristic throws here; characteristicNotification and
		// setNotification catch that and return false.
		chara = gatt.getService(
				UUID.fromString("0000181C-0000-1000-8000-00805F9B34FB"))
				.getCharacteristic(
						UUID.fromString("0000C101-0000-1000-8000-00805F9B34FB"));
		boolean receive = gatt.setCharacteristicNotification(chara, enable);
		BluetoothGattDescriptor descriptor = chara
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (descriptor != null) {
			descriptor.setValue(value);
			receivePowerStatus = gatt.writeDescriptor(descriptor);
			SystemClock.sleep(100);
		} else {
			Vispect_SDK_XuLog.e(TAG, "用户操作的描述者写失败了");
			receivePowerStatus = true;
		}
		/**
		 * adas相关的
		 */
		charb = gatt.getService(
				UUID.fromString("0000180E-0000-1000-8000-00805F9B34FB"))
				.getCharacteristic(
						UUID.fromString("0000A101-0000-1000-8000-00805F9B34FB"));
		boolean receiveADAS = gatt.setCharacteristicNotification(charb, true);
		BluetoothGattDescriptor descriptor1 = charb
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		boolean writeADAS;
		if (descriptor1 != null) {
			descriptor1.setValue(value);
			writeADAS = gatt.writeDescriptor(descriptor1);
			SystemClock.sleep(100);
		} else {
			writeADAS = true;
			Vispect_SDK_XuLog.e(TAG, "ADAS信息的描述者写失败了");
		}
		/**
		 * gps信息
		 */

		charc = gatt.getService(
				UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"))
				.getCharacteristic(
						UUID.fromString("0000B101-0000-1000-8000-00805F9B34FB"));
		gatt.setCharacteristicNotification(charc, true);
		BluetoothGattDescriptor descriptor2 = charc
				.getDescriptor(Vispect_SDK_BleService.DESC_CCC);
		if (descriptor2 != null) {
			descriptor2.setValue(value);
			gatt.writeDescriptor(descriptor2);
			SystemClock.sleep(150);
		} else {
			Vispect_SDK_XuLog.e(TAG, "GPS信息的描述者写失败了");
		}

		// bleWiteDescriptorFail reports only local-enable failures of the first two pairs, not
		// descriptor write results.
		if (!(receive && receiveADAS)) {
			mService.bleWiteDescriptorFail();
		}

		return receivePowerStatus && writeADAS && receive && receiveADAS;
	}

	@Override
	public boolean adapterEnabled() {
		if (mBtAdapter != null) {
			return mBtAdapter.isEnabled();
		}
		return false;
	}

	/**
	 * Chooses the subscription path from the fast-send flag; any exception gives false. The login
	 * and the CONNCTEN notification follow whatever the outcome, and in fast-send mode the GATT
	 * callback posts them again after the fourth descriptor write.
	 */
	@Override
	public boolean characteristicNotification(String address,
			GattCharacteristicWrapper characteristic) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		boolean enable = true;
		Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：" + enable);
		boolean iswrite = false;
		try {
			if (Vispect_SDK_AppContext.getInstance().isFastSend()) {
				iswrite = subscribeForS(gatt, true);
			} else {
				iswrite = subscribeForV(gatt, true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			iswrite = false;
		}
		mService.bleWiteLogin();
		Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);
		return iswrite;
	}

	/**
	 * autoConnect is false, and mBtAdapter must be non-null. A null handle also removes any entry
	 * already stored under the address.
	 */
	@Override
	public boolean connect(String address) {
		BluetoothGatt gatt = mBtAdapter.getRemoteDevice(address).connectGatt(
				mService, false, mGattCallback);
		if (gatt == null) {
			mBluetoothGatts.remove(address);
			return false;
		}
		mBluetoothGatts.put(address, gatt);

		return true;
	}

	/**
	 * Called by the GATT callback on STATE_DISCONNECTED as well, so after a local disconnect the
	 * later callback finds no entry here. Each real removal marks the app paths inactive and
	 * clears the busy flag.
	 */
	@Override
	public synchronized void disconnect(String address) {
		if (mBluetoothGatts.containsKey(address)) {
			BluetoothGatt gatt = mBluetoothGatts.remove(address);
			if (gatt != null) {
				gatt.disconnect();
				gatt.close();
				AppPaths.forContext(
						Vispect_SDK_AppContext.getInstance().getContext())
						.setActive(false);
				Vispect_SDK_AppContext.getInstance().setBusy(false);
				Vispect_SDK_XuLog.e(TAG, "执行到了设备断开的指令");
			}
		}
	}

	/**
	 * The result arrives in onServicesDiscovered. If the platform refuses to start discovery, the
	 * connection is torn down at once.
	 */
	@Override
	public boolean discoverServices(String address) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if (gatt == null) {
			return false;
		}
		boolean isDiscoverServices = gatt.discoverServices();
		if (!isDiscoverServices) disconnect(address);
		return isDiscoverServices;
	}

	@Override
	public String getBTAdapterMacAddr() {
		if (mBtAdapter != null) {
			return mBtAdapter.getAddress();
		}
		return null;
	}

	/**
	 * Returns null for an unknown address, a missing service or any exception; otherwise it wraps
	 * the platform service.
	 */
	@Override
	public Vispect_SDK_BleGattService getService(String address,
			UUID uuid) {
		try {
			BluetoothGatt gatt = (BluetoothGatt) this.mBluetoothGatts
					.get(address);
			if (gatt == null) {
				return null;
			}
			BluetoothGattService service = gatt.getService(uuid);
			if (service == null) {
				return null;
			}
			return new Vispect_SDK_BleGattService(service);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns null only for an unknown address. Before discovery completes, the list may be empty.
	 */
	@Override
	public ArrayList<Vispect_SDK_BleGattService> getServices(String address) {
		BluetoothGatt gatt = (BluetoothGatt) this.mBluetoothGatts.get(address);
		if (gatt == null) {
			return null;
		}
		List<BluetoothGattService> list = gatt.getServices();
		ArrayList<Vispect_SDK_BleGattService> services = new ArrayList();
		for (BluetoothGattService service : list) {
			services.add(new Vispect_SDK_BleGattService(service));
		}
		return services;
	}

	public List<BluetoothGattService> getSupportedGattServices(BluetoothGatt bluetoothGatt) {
		if (bluetoothGatt == null)
			return null;

		return bluetoothGatt.getServices();
	}

	/**
	 * Completion arrives asynchronously in onCharacteristicRead.
	 */
	@Override
	public boolean readCharacteristic(String address,
			GattCharacteristicWrapper characteristic) {
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		if (gatt == null) {
			return false;
		}
		return gatt.readCharacteristic(characteristic.getCharacteristic());
	}

	/**
	 * Only checks that a handle and a characteristic exist; nothing is queued.
	 * requestStopNotification behaves the same way.
	 */
	@Override
	public boolean requestCharacteristicNotification(String address,
			GattCharacteristicWrapper characteristic) {
		Vispect_SDK_XuLog.d(TAG, "先调用了requestCharacteristicNotification");
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		if ((gatt == null) || (characteristic == null)) {
			return false;
		}

		return true;
	}

	/**
	 * If a handle already exists, it is closed and dropped from the map and false is returned, with nothing
	 * queued. Only an address with no entry gets a CONNECT_GATT request.
	 */
	@Override
	public boolean requestConnect(String address) {
		BluetoothGatt gatt = mBluetoothGatts.get(address);
		if (gatt != null) {
			mBluetoothGatts.remove(address);
			gatt.disconnect();
			gatt.close();
			return false;
		}
		mService.addBleRequest(new BleRequest(
				RequestType.CONNECT_GATT, address));
		return true;
	}

	@Override
	public boolean requestIndication(String address,
			GattCharacteristicWrapper characteristic) {
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		if ((gatt == null) || (characteristic == null)) {
			return false;
		}
		// The request carries the address read back from the handle's device rather than the
		// argument.
		mService.addBleRequest(new BleRequest(
				RequestType.CHARACTERISTIC_INDICATION, gatt
						.getDevice().getAddress(), characteristic));

		return true;
	}

	@Override
	public boolean requestReadCharacteristic(String address,
			GattCharacteristicWrapper characteristic) {
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		if ((gatt == null) || (characteristic == null)) {
			return false;
		}
		mService.addBleRequest(new BleRequest(
				RequestType.READ_CHARACTERISTIC, gatt.getDevice()
						.getAddress(), characteristic));

		return true;
	}

	@Override
	public boolean requestStopNotification(String address,
			GattCharacteristicWrapper characteristic) {
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		if ((gatt == null) || (characteristic == null)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean requestWriteCharacteristic(String address,
			GattCharacteristicWrapper characteristic, String data) {
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		if ((gatt == null) || (characteristic == null)) {
			if (gatt == null)
				Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:gatt = null");
			if (characteristic == null)
				Vispect_SDK_XuLog.e(TAG, "发送BLE数据失败:characteristic = null");
			return false;
		}
		// The wrapper's getValue2 bytes are only logged; the data string travels in the queued
		// request.
		byte[] values = characteristic.getValue2();
		Vispect_SDK_XuLog.d(TAG, "data：" + Vispect_SDK_CodeUtil.bytesToString(values));
		mService.addBleRequest(new BleRequest(
				RequestType.WRITE_CHARACTERISTIC, gatt.getDevice()
						.getAddress(), characteristic, data));

		return true;
	}

	/**
	 * Same path choice and catch as characteristicNotification, but without the login and the
	 * notification.
	 */
	@Override
	public boolean setNotification(String address) {
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		boolean enable = true;
		Vispect_SDK_XuLog.e(TAG, "写描述者  enable ：" + enable);
		boolean iswrite = false;
		try {
			if (Vispect_SDK_AppContext.getInstance().isFastSend()) {
				iswrite = subscribeForS(gatt, true);
			} else {
				iswrite = subscribeForV(gatt, true);
			}

		} catch (Exception e) {
			e.printStackTrace();
			iswrite = false;
		}
		return iswrite;
	}

	/**
	 * If the first startLeScan call throws, it is tried once more; an exception from that second
	 * call reaches the caller.
	 */
	@Override
	public boolean startScan() {
		try {
			return mBtAdapter.startLeScan(mLeScanCallback);
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.d(TAG, "使用6.0的BLE扫描API开始扫描出错了 错误:"
					+ e.getMessage());
		}
		return mBtAdapter.startLeScan(mLeScanCallback);
	}

	/**
	 * Same single retry as startScan; a second exception propagates.
	 */
	@Override
	public void stopScan() {
		try {
			mBtAdapter.stopLeScan(mLeScanCallback);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			Vispect_SDK_XuLog.d(TAG, "使用6.0的BLE扫描API停止扫描出错了 错误:"
					+ e.getMessage());
		}
		mBtAdapter.stopLeScan(mLeScanCallback);
	}

	/**
	 * Returns the platform's acceptance of the write, or false on any exception. The outcome
	 * arrives later in onCharacteristicWrite.
	 */
	@Override
	public boolean writeCharacteristic(String address,
			GattCharacteristicWrapper characteristic) {
		BluetoothGatt gatt = (BluetoothGatt) mBluetoothGatts.get(address);
		if (gatt == null) {
			Vispect_SDK_XuLog.e(TAG, "writeCharacteristic:gatt == null");
			return false;
		}
		if (characteristic == null) {
			Vispect_SDK_XuLog.e(TAG, "characteristic== null");
			return false;
		}
		try {
			return gatt.writeCharacteristic(characteristic
					.getCharacteristic());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
