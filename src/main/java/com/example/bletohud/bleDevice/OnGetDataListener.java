/*
 * Receives the HUD's answers to queries. Each kind of data has a success callback carrying its
 * parsed value and a matching failure callback. unKnowData and dataError are the catch-alls, each
 * receiving a String.
 */
package com.example.bletohud.bleDevice;

import com.example.bletohud.bleDevice.recevie.FirmwareInfo;
import com.example.bletohud.bleDevice.recevie.OTAInfo;
import com.example.bletohud.bleDevice.recevie.TPMS;

public interface OnGetDataListener {
    public void onGetFirmwareInfo(FirmwareInfo info);
    public void onGetFirmwareInfoFailed();
    public void onGetOTAInfo(OTAInfo info);
    public void onGetOTAInfoFailed();
    public void onGetOBD(String obdString);
    public void onGetOBDFailed();
    public void onGetSpeedRate(int speedRate);
    public void onGetSpeedRateFailed();
    public void onGetHudLight(int hudLig);
    public void onGetHudLightFailed();
    public void onGetTPMS(TPMS tpms);
    public void onGetTPMSFailed();
    public void unKnowData(String data);
    public void dataError(String error);

    /**
     * Pairs with Sender.sendDiyData, which installs the listener whose callbacks these are.
     */
    public  void  onGetDiyData(String data);
    public  void  onGetDiyDataFailed();

}
