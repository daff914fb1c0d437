/*
 * Runs on a pool thread after the device reports its version info, asking the update server
 * whether a newer build exists for type 9 or 10 and reporting the result through the
 * CheckUpdateCallback. The type picks both the query URL and which reported version string is
 * compared. Any other type, an empty version, a nonzero result field or any exception ends in
 * onFailed. The comparison itself is done by the DeviceHelper reached through owner.task.helper.
 */
package com.example.vispect_blesdk;

import app.AppPaths;

import interf.CheckUpdateCallback;

import org.json.JSONObject;

import utils.Vispect_SDK_HttpClient;
import utils.Vispect_SDK_XuLog;

class BleInfoCheckTask implements Runnable {

    /**
     * Held so the DeviceHelper that decides whether an update is needed can be reached.
     */
    final BleInfoVersionCallback owner;
    private final int type;
    private final String obdSoftVer;
    private final String deviceHardVer;
    private final CheckUpdateCallback callback;

    BleInfoCheckTask(BleInfoVersionCallback owner, int type, String obdSoftVer, String deviceHardVer, CheckUpdateCallback callback) {
        this.owner = owner;
        this.type = type;
        this.obdSoftVer = obdSoftVer;
        this.deviceHardVer = deviceHardVer;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String cwsUrl = null;
            String version = null;

            switch (type) {
                case 9:
                    cwsUrl = "http://" + AppPaths.updateServerIp + ":8080/update_service_test/checkhasupdate?type=9";
                    version = obdSoftVer;
                    break;

                case 10:
                    cwsUrl = "http://" + AppPaths.updateServerIp + ":8080/update_service_test/checkhasupdate?type=10";
                    version = deviceHardVer;
                    break;
            }

            // Any type other than 9 or 10 leaves both values null, so type 13 arriving here fails
            // before any network call.
            if (cwsUrl == null || cwsUrl.isEmpty() || version == null || version.isEmpty()) {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }

            String httpResult = Vispect_SDK_HttpClient.doGet(cwsUrl);
            JSONObject jsonResult = new JSONObject(httpResult);
            // Only a result of 0 counts as success; any other value fails, and a missing field
            // throws into the catch below.
            if (jsonResult.getInt("result") == 0) {
                JSONObject jsonObject = jsonResult.getJSONObject("msg");
                Vispect_SDK_XuLog.e("DeviceHelper", "jsonObject： " + jsonObject.toString());

                int versionCode = jsonObject.getInt("versioncode");
                if (owner.task.helper.checkoutNeedUpdateCWS(type, version, versionCode)) {
                    if (callback != null) {
                        // Path and filename are joined with no separator, so any slash has to come
                        // from the server's path value.
                        String filePath = jsonObject.getString("path") + jsonObject.getString("filename");
                        callback.onHasUpdate(type, filePath);
                    }
                } else { // current version needn't update anyway
                    if (callback != null) {
                        callback.onNotUpdate();
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        } catch (Exception exception) {
            // Network, parse and helper errors all land here, so these failure paths still report
            // onFailed when a callback was given.
            Vispect_SDK_XuLog.e("DeviceHelper", "hasUpdateCWS has Exception:", exception);
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

}
