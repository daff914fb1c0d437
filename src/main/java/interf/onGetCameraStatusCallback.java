/*
 * Callback delivering one integer status value, or an integer failure code.
 */
package interf;

/**
 * 
 *摄像头的状态
 */
public interface onGetCameraStatusCallback {
	public void onSuccess(int status);
	public void onFail(int code);
}
