/*
 * Callback delivering a Wi-Fi SSID and password, or a failure code.
 */
package interf;

public interface OnGetWifiInfo {
	void onSuccess(String ssid, String password);
	void onFail(int code);
}
