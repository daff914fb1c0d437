/*
 * Callback delivering vehicle length, width and height integers, or a failure code.
 */
package interf;

/**
 * 
 *获取设备参数回调
 */
public interface OnGetDeviceCarInfoListener {

	void onSuccess(int carLength,int carWidth,int carHeight);
	void onFail(int code);
}
