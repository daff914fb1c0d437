/*
 * Delivers a GPSData_V object on success, or an integer failure code.
 */
package interf;

import bean.GPSData_V;

public interface onGetGPS_VCallback {
    public void onSuccess(GPSData_V g);
    public void onFail(int code);
}
