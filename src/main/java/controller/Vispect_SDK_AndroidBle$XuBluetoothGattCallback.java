/*
 * Receives Android GATT callbacks for every connection the owning BLE class opens and hands each
 * event to that class's service. After a connect, onConnectionStateChange resets the descriptor
 * counter and arms the connected flag. onServicesDiscovered sets the app context's fast-send flag
 * when BLE_SERVICE_S is present and then queues a CHARACTERISTIC_NOTIFICATION request, and
 * onDescriptorWrite counts descriptor writes so it can log in once in fast-send mode. Read, write
 * and discovery failures go to the service as processed requests with false. One instance serves
 * all devices, so its counter and flag are shared.
 */
package controller;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.BleRequest;
import bean.BleRequest.RequestType;

import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.binary.Hex;

import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;
import utils.Vispect_SDK_XuString;

class Vispect_SDK_AndroidBle$XuBluetoothGattCallback extends BluetoothGattCallback {

	private Vispect_SDK_AndroidBle androidBle;
	/**
	 * Starts true, so descriptor writes count even before the first connect callback. It is
	 * cleared after the fast-send login, so later descriptor writes are ignored until the next
	 * STATE_CONNECTED.
	 */
	private boolean connected = true;
	/**
	 * Counts descriptor callbacks since the last login or connection. Disconnecting does not reset it.
	 */
	private int descriptorWriteCount = 0;

	private Vispect_SDK_AndroidBle$XuBluetoothGattCallback(
			Vispect_SDK_AndroidBle androidBle) {
		this.androidBle = androidBle;
	}

	/**
	 * The byte argument is ignored; this package-visible form lets the owning class build the
	 * callback while the one-argument constructor stays private.
	 */
	Vispect_SDK_AndroidBle$XuBluetoothGattCallback(
			Vispect_SDK_AndroidBle androidBle, byte marker) {
		this(androidBle);
	}

	/**
	 * Logs every byte under one shared timestamp, then passes the address, the UUID string and the
	 * raw value to the service. Integer.toHexString widens the byte with its sign, so 0x9A logs as
	 * ffffff9a.
	 */
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {

		if (gatt == null) {
			return;
		}

		String stringBuilder = gatt.getDevice()
				.getAddress();

		long time = System.currentTimeMillis();
		byte[] bytes = characteristic.getValue();
		StringBuilder bufInt = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {

			bufInt.append(String.format("%02x", bytes[i]));
			Vispect_SDK_XuLog.d(" time :" + time + "     bytes：" + i
					+ "     =" + Integer.toHexString(bytes[i]));
		}

		androidBle.mService.bleCharacteristicChanged(stringBuilder,
				characteristic.getUuid().toString(),
				characteristic.getValue());
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {

		if (gatt == null) {
			return;
		}
		String address = gatt.getDevice().getAddress();
		Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG, "onCharacteristicRead()       status:"
				+ status);
		// A failure ends as a processed READ_CHARACTERISTIC request with false. Only GATT_SUCCESS
		// reaches bleCharacteristicRead, so the status passed there always has that value.
		if (status != BluetoothGatt.GATT_SUCCESS) {
			androidBle.mService.requestProcessed(address,
					RequestType.READ_CHARACTERISTIC, false);
			return;
		}
		Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG, "onCharacteristicRead调用了：");
		androidBle.mService
				.bleCharacteristicRead(
						gatt.getDevice().getAddress(),
						characteristic.getUuid().toString(),
						status, characteristic.getValue());
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {

		if (gatt == null) {
			return;
		}

		String address = gatt.getDevice().getAddress();

		if (status != BluetoothGatt.GATT_SUCCESS) {
			Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG,
					"onCharacteristicWrite()检测到不可以写数据    status：" + status);
			androidBle.mService.requestProcessed(address,
					RequestType.WRITE_CHARACTERISTIC, false);
			return;
		}
		Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG, "onCharacteristicWrite()检测到可以去写数据了");
		Vispect_SDK_XuLog.d("写出的数据：",
				new String(Hex.encodeHex(characteristic.getValue())));
		// On success the written value is logged, and also appended through saveToFile,
		// hex-encoded and prefixed with the current time.
		Vispect_SDK_XuString.saveToFile(
				Vispect_SDK_AppContext.getInstance().getContext(),
				Vispect_SDK_XuString.getNowTime() + ":写出的数据      "
						+ new String(Hex.encodeHex(characteristic.getValue())));
		androidBle.mService.bleCharacteristicWrite(
				gatt.getDevice().getAddress(),
				characteristic.getUuid().toString(), status);
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {

		if (gatt == null) {
			return;
		}
		String address = gatt.getDevice().getAddress();

		Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG, "onConnectionStateChange()       status:" + status + "    newState:" + newState);
		// Fast-send is cleared on every state change, so S detection must happen again in
		// onServicesDiscovered after each connect. States other than connected and disconnected do
		// nothing beyond clearing this flag.
		Vispect_SDK_AppContext.getInstance().setFastSend(false);

		if (newState == BluetoothProfile.STATE_CONNECTED) {
			androidBle.mService.bleGattConnected(gatt.getDevice());
			descriptorWriteCount = 0;
			connected = true;
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			// The owning class closes and drops its handle before the service is told about the
			// disconnect.
			androidBle.disconnect(address);
			androidBle.mService.bleGattDisConnected(address);
		}

	}

	@Override
	public void onDescriptorWrite(final BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		if (gatt == null){
			return;
		}
		if(!connected)
			return;
		// S devices: after four descriptor writes, log in and post the connect notification once
		descriptorWriteCount++;
		// In non-fast-send mode the count keeps rising but never triggers anything. Example: when
		// four notify descriptors are written on an S device, the fourth callback logs in and
		// disarms the flag.
		if (Vispect_SDK_AppContext.getInstance().isFastSend()
				&& descriptorWriteCount >= 4) {

			androidBle.mService.bleWiteLogin();
			Vispect_SDK_NotifyCenter.postNotification("CONNCTEN", 3);
			connected = false;
			descriptorWriteCount = 0;
		}

	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {

		if (gatt == null) {
			return;
		}
		String address = gatt.getDevice().getAddress();

		if (status != BluetoothGatt.GATT_SUCCESS) {
			androidBle.mService.requestProcessed(address,
					RequestType.DISCOVER_SERVICE, false);
			return;
		}
		List<BluetoothGattService> bluetoothGattServices = androidBle
				.getSupportedGattServices(gatt);
		// Any service matching BLE_SERVICE_S sets fast-send. characteristicNotification and
		// setNotification in the owning class read this flag to choose subscribeForS or
		// subscribeForV.
		for (BluetoothGattService bga : bluetoothGattServices) {
			if (bga.getUuid().equals(UUID.fromString(BleBase.BLE_SERVICE_S))) {
				Vispect_SDK_XuLog.e(Vispect_SDK_AndroidBle.TAG, "发现了S款的服务");
				Vispect_SDK_AppContext.getInstance().setFastSend(true);
			}
		}

		// The request is queued whatever the flag, with no characteristic attached.
		androidBle.mService.addBleRequest(new BleRequest(
				RequestType.CHARACTERISTIC_NOTIFICATION, gatt
						.getDevice().getAddress(), null));
	}
}
