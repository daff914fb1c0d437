/*
 * Checks the update server for a newer communication-board build by comparing the version string
 * reported by the board with the server's version code. The URL always queries type 13, while the
 * type field is only passed on to the comparison and to onHasUpdate. Results reach the
 * CheckUpdateCallback as onHasUpdate, onNotUpdate or onFailed, each guarded by a null check.
 */
package com.example.vispect_blesdk;

import app.AppPaths;

import interf.CheckUpdateCallback;

import org.json.JSONObject;

import utils.Vispect_SDK_HttpClient;
import utils.Vispect_SDK_XuLog;

class NetVersionCheckTask implements Runnable {

    final CommuBoardVersionCallback owner;
    private final String netSoftVer;
    private final CheckUpdateCallback callback;
    private final int type;

    NetVersionCheckTask(CommuBoardVersionCallback owner, String netSoftVer, CheckUpdateCallback callback, int type) {
        this.owner = owner;
        this.netSoftVer = netSoftVer;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            // A missing or empty version fails before any network request is made.
            if (netSoftVer == null || netSoftVer.isEmpty()) {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }

            String cwsUrl = "http://" + AppPaths.updateServerIp + ":8080/update_service_test/checkhasupdate?type=13";
            String httpResult = Vispect_SDK_HttpClient.doGet(cwsUrl);
            JSONObject jsonResult = new JSONObject(httpResult);
            // Only result 0 leads to the version comparison; any other value fails.
            if (jsonResult.getInt("result") == 0) {
                JSONObject jsonObject = jsonResult.getJSONObject("msg");
                Vispect_SDK_XuLog.e("DeviceHelper", "jsonObject： " + jsonObject.toString());

                int versionCode = jsonObject.getInt("versioncode");
                if (owner.task.helper.checkoutNeedUpdateCWS(type, netSoftVer, versionCode)) {
                    if (callback != null) {
                        // Path and filename are concatenated directly, as for the other device
                        // types.
                        String filePath = jsonObject.getString("path") + jsonObject.getString("filename");
                        callback.onHasUpdate(type, filePath);
                    }
                } else {
                    if (callback != null) {
                        callback.onNotUpdate(); // 当前版本无需升级
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        } catch (Exception exception) {
            // Network, JSON and helper errors end here with onFailed.
            Vispect_SDK_XuLog.e("DeviceHelper", "hasUpdateCWS has Exception:", exception);
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

}
