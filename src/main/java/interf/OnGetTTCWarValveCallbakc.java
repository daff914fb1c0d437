/*
 * Callback delivering the TTC warning threshold as a float, or a failure code.
 */
package interf;

/**
 * TTc报警阀值
 */
public interface OnGetTTCWarValveCallbakc {
	public void onSuccess(float value);
	public void onFail(int code);
}
