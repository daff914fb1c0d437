/*
 * Callback delivering calibration mode, calibration height and an ADAS info value, or a failure
 * code.
 */
package interf;

public interface GetADASInfoCallback {
	public void OnSuccess(int calibrationmode,int calibrationHeight,int ADASInfoValue);
	public void onFail(int code);
}
