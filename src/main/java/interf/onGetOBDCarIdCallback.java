/*
 * Reports the OBD vehicle id as an int, or a failure code.
 */
package interf;

//得到obd车辆的ID
public interface onGetOBDCarIdCallback {
    public void onSuccess(int i);
    public void onFail(int code);
}
