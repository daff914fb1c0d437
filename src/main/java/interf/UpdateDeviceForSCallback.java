/*
 * Outcome callback: onSuccess without data, or onFail with an integer code.
 */
package interf;

/**
 * S版本恢复出厂设置返回参数
 */
public interface UpdateDeviceForSCallback {
	public void onSuccess();
	public void onFail(int code);
}
