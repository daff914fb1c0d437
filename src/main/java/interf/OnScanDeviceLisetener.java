/*
 * Scan callback: a success signal, a found BLEDevice per call, or a failure code.
 */
package interf;

import bean.BLEDevice;

public interface OnScanDeviceLisetener {
	void onSuccess();
	void onFindDevice(BLEDevice device);
	void onFail(int code);
}
