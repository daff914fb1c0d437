/*
 * Forwards each result from Android's legacy LE scan to the service's bleDeviceFound, with a fixed
 * trailing 0, and drops results whose device is null; the byte constructor argument is ignored.
 */
package controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class Vispect_SDK_AndroidBle$XuLeScanCallback implements BluetoothAdapter.LeScanCallback {

	private Vispect_SDK_AndroidBle androidBle;

	private Vispect_SDK_AndroidBle$XuLeScanCallback(
			Vispect_SDK_AndroidBle androidBle) {
		this.androidBle = androidBle;
	}

	Vispect_SDK_AndroidBle$XuLeScanCallback(
			Vispect_SDK_AndroidBle androidBle, byte marker) {
		this(androidBle);
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (device == null) {
			return;
		}
		androidBle.mService.bleDeviceFound(device, rssi, scanRecord,
				0);
	}

}
