/*
 * Login outcome callback: success, failure with a code, password error or onNotService.
 */
package interf;

public interface BleLoginListener {
	public void onSuccess();
	public void onFail(int code);
	public void onPassworderro();
	public void onNotService();
}
