/*
 * Initialization callback: success with no data, or failure with an integer code.
 */
package interf;

public interface Oninit {
	public void onSuccess();
	public void onFail(int code);
}
