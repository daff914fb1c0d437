/*
 * Callback delivering an SSID and password, a scan status string, or a failure code.
 */
package interf;

public interface OnWifiOpenListener {
	void onSuccess(String ssid, String password);

	void onGetSanResult(String status);

	void onFail(int code);
}
