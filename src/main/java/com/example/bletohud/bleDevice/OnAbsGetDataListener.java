/*
 * Implements every OnGetDataListener callback as a no-op. A caller of Geter or Sender.sendDiyData
 * can then override only the replies it cares about.
 */
package com.example.bletohud.bleDevice;

import com.example.bletohud.bleDevice.recevie.FirmwareInfo;
import com.example.bletohud.bleDevice.recevie.OTAInfo;
import com.example.bletohud.bleDevice.recevie.TPMS;

/**
 * The class is concrete rather than abstract, so it can be instantiated as-is when every reply
 * should be ignored.
 */
public class OnAbsGetDataListener implements OnGetDataListener {


    @Override
    public void onGetOBD(String Info) {

    }

    @Override
    public void onGetOBDFailed() {

    }

    @Override
    public void onGetSpeedRate(int rate) {

    }

    @Override
    public void onGetSpeedRateFailed() {

    }

    @Override
    public void onGetHudLight(int hudLig) {

    }

    @Override
    public void onGetHudLightFailed() {

    }

    @Override
    public void onGetTPMS(TPMS tpms) {

    }

    @Override
    public void onGetTPMSFailed() {

    }

    @Override
    public void onGetOTAInfo(OTAInfo tpms) {

    }

    @Override
    public void onGetOTAInfoFailed() {

    }

    @Override
    public void onGetFirmwareInfo(FirmwareInfo info) {

    }

    @Override
    public void onGetFirmwareInfoFailed() {

    }

    /**
     * The catch-all callbacks for unknown or erroneous data are ignored by default too, so such
     * input goes unnoticed unless overridden.
     */
    @Override
    public void unKnowData(String info) {

    }

    @Override
    public void dataError(String info) {

    }

    @Override
    public void onGetDiyData(String info) {

    }

    @Override
    public void onGetDiyDataFailed() {

    }
}
