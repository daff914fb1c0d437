/*
 * Callback delivering six Bluetooth identity and version strings, or a failure code.
 */
package interf;

public interface GetBleInfoVersionCallback {
	public void onSuccess(String BleName, String BlePassword, String BleMACAddress, String BleHardwareVersion, String BleSoftwareVersion, String BleManufacturersName);

	public void onFail(int code);
}
