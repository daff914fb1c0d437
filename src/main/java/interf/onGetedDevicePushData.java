/*
 * Receives what the device pushes without being asked: GPS sensor data, OBD vehicle data,
 * recognitions, alert and driver events, an IP string, and error codes.
 */
package interf;

import bean.ADASAlertEvent;
import bean.DasRecognitions;
import bean.DriverEvent;
import bean.GPSSenserDatas;
import bean.OBDVehicle;

/**
 * 设备实时给手机app的推送
 * */
public interface onGetedDevicePushData {
    public void onGetedGPSSenserDatas(GPSSenserDatas g);

    public void onGetedOBDVehicle(OBDVehicle v);

    public void onGetedDasRecognitions(DasRecognitions r);

    public void onADASAlert(ADASAlertEvent e);

    public void onGetedDriverEvent(DriverEvent e);

    public void onGetIP(String IP);

    public void onError(int errCode);
}
