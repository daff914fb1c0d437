/*
 * Callback delivering one integer 485 status, or a failure code.
 */
package interf;

public interface onGet485StatusCallback {
	public void onSuccess(int status);
	public void onFail(int code);
}
