/*
 * Outcome of setting device parameters: success, or failure with an integer code.
 */
package interf;

/**
 * 
 *设置设备参数回调
 */
public interface SetDeviceInfoCallback {
	void onSuccess();
	void onFail(int code);
}
