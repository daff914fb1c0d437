package com.example.vispect_blesdk;

import android.content.Context;

import app.Vispect_SDK_AppContext;

import controller.BoardUpgradeSender;
import controller.UpgradeFileSender;

import interf.CheckUpdateCallback;
import interf.GetBleInfoVersionCallback;
import interf.GetNetVersionCallback;
import interf.ProgressCallback;
import interf.SetDeviceInfoCallback;

/**
 * One entry to the device functions the app uses: versions and the update check, the alarm start
 * speeds, and the OBD / communication-board upgrades. The work is done by DeviceInfoHelper and
 * DeviceUpdateHelper.
 */
public class DeviceHelper {
    private final DeviceInfoHelper infoHelper;
    private final DeviceUpdateHelper updateHelper;

    public DeviceHelper(Context context) {
        infoHelper = new DeviceInfoHelper(context);
        updateHelper = new DeviceUpdateHelper(context);
    }

    /**
     * 设置报警启动车速 (27/02): lane departure, forward collision, pedestrian collision.
     */
    public void setADASSpeedThreshold(int ldw, int fcw, int pcw, SetDeviceInfoCallback callback) {
        infoHelper.setStartSpeed(ldw, fcw, pcw, callback);
    }

    /**
     * The device's versions (32/00).
     */
    public void getDeviceVersion(GetBleInfoVersionCallback callback) {
        infoHelper.getBleInfoVersion(callback);
    }

    /**
     * The communication board's versions (32/01).
     */
    public void getCommuBoardVersion(GetNetVersionCallback callback) {
        infoHelper.getNetVersion(callback);
    }

    /**
     * Asks the update server whether a newer firmware of the type exists: 9 OBD, 10 device
     * software, 13 communication board.
     */
    public void hasUpdateCWS(int type, CheckUpdateCallback callback) {
        Vispect_SDK_AppContext.getInstance().getThreadPool().execute(new UpdateCheckTask(this, type, callback));
    }

    /**
     * True when the server's version code is above the current version, read as the digits of
     * the part that carries it in the form the device reports: the part before the first "_" for
     * the device software (e.g. "1.2.3_x" is 123), the part after the last "_" for the OBD (type 9,
     * "OBD_2.1.0" is 210) and the connection board (type 13, "NETAPP_3.0" is 30).
     */
    public boolean checkoutNeedUpdateCWS(int type, String currentVersion, int serverVersionCode) {
        String[] parts = currentVersion.split("_");
        String digits = parts[type == 9 || type == 13 ? parts.length - 1 : 0].replaceAll("[^0-9]", "");
        long current = digits.isEmpty() ? 0 : Long.parseLong(digits);
        return serverVersionCode > current;
    }

    public UpgradeFileSender uploadOBDUpdataFile(String filePath, ProgressCallback progressCallback) {
        return updateHelper.uploadOBDUpdataFile(filePath, progressCallback);
    }

    public void startGetOBDUpdataProgress(ProgressCallback progressCallback, long intervalTime) {
        updateHelper.startGetOBDUpdataProgress(progressCallback, intervalTime);
    }

    public BoardUpgradeSender uploadNETUpdataFile(String filePath, ProgressCallback progressCallback) {
        return updateHelper.uploadNETUpdataFile(filePath, progressCallback);
    }

    public void startGetNetUpdateProgress(ProgressCallback progressCallback, long intervalTime) {
        updateHelper.startGetNetUpdateProgress(progressCallback, intervalTime);
    }

    public void stopGetOBDUpdataProgress() {
        updateHelper.stopGetOBDUpdataProgress();
    }

    public void stopGetNETUpdateProgress() {
        updateHelper.stopGetNETUpdateProgress();
    }
}
