/*
 * Wraps PreferenceUtils with one typed getter or setter per key from SharePreferenceConstant, so
 * callers never handle key strings. Every method goes through the application context captured in
 * the constructor, so an instance can be built from any Context. Getters pass a fallback for
 * missing values: "" for strings, 0 for most numbers, false for the first-entry flag and -1 for
 * the current trip id. The ACC-on counter is the only value written as a running total rather than
 * replaced.
 */
package com.synedex.ecarvideocall.call.utils;

import android.content.Context;

import static com.synedex.ecarvideocall.call.utils.SharePreferenceConstant.*;

/**
 * 存储工具类
 */

public class SharePreferenceTools {
    /**
     * Application-wide context, held instead of the caller's so that keeping this object does not
     * keep an Activity alive.
     */
    private Context context;

    /**
     * The argument must be non-null; getApplicationContext is called on it at once.
     */
    public SharePreferenceTools(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Running total kept by saveACCONTimes; 0 before anything has been added.
     */
    public int getACCONTimes() {
        return PreferenceUtils.getPrefInt(context, SP_KEY_ACC_ON, 0);
    }

    public int getSaveStoreDemo() {
        return PreferenceUtils.getPrefInt(context, SP_KEY_STORE_DEMO, 0);
    }

    /**
     * Fallback 0 when no hotspot record time has been saved.
     */
    public long getSaveWiFiApRecordTime() {
        return PreferenceUtils.getPrefLong(context, WIFIAP_RECORD_TIME, 0);

    }
    //设置开机动画版本
    public void setBootAnimalVC(String version){
        PreferenceUtils.setPrefString(context,SP_KEY_BOOTANIMAL_VC,version);
    }
    //获取开机动画版本
    public String getBootAnimalVC(){
        // Falls back to "" when no boot animation version has been set.
        return PreferenceUtils.getPrefString(context,SharePreferenceConstant.SP_KEY_BOOTANIMAL_VC,"");
    }
    //设置等待动画版本
    public void setWaitAnimalVC(String version){
        PreferenceUtils.setPrefString(context,SP_KEY_WAITANIMAL_VC,version);
    }
    //获取等待动画版本
    public String getWaitAnimalVC(){
        return PreferenceUtils.getPrefString(context,SP_KEY_WAITANIMAL_VC,"");
    }


    /**
     * Reads the push file path stored by setParam under PUSH_FILE_PATH, with "" as fallback.
     */
    public String getParam() {
        return PreferenceUtils.getPrefString(context, PUSH_FILE_PATH, "");
    }

    /**
     * Falls back to false until isFristlyStuptInToApp has written true.
     */
    public boolean getIsFristlyStuptInToApp() {
        return PreferenceUtils.getPrefBoolean(context, SP_IS_FRISTLY_INTO_APP, false);
    }

    /**
     * Writes the flag that getIsFristlyStuptInToApp reads; it returns nothing.
     */
    public void isFristlyStuptInToApp(boolean flag) {
        PreferenceUtils.setPrefBoolean(context, SP_IS_FRISTLY_INTO_APP, flag);
    }

    public String getSaveHistrTripData() {
        return PreferenceUtils.getPrefString(context, SP_KEY_HISTR_TRIP, "");
    }

    public void setSaveWiFiApRecordTime(long time) {
        PreferenceUtils.setSettingLong(context, WIFIAP_RECORD_TIME, time);

    }

    public void setSaveHistrTripData(String onlyLocaltimeDes) {
        PreferenceUtils.setPrefString(context, SP_KEY_HISTR_TRIP, onlyLocaltimeDes);

    }

    public int getTripCurrentTripId() {
        // Falls back to -1, not 0, so a stored trip id of 0 stays distinguishable from no id at
        // all.
        return PreferenceUtils.getPrefInt(context, SP_KEY_TRIP_CURRENTID, -1);
    }

    public void setTripCurrentTripId(int id) {
        PreferenceUtils.setPrefInt(context, SP_KEY_TRIP_CURRENTID, id);
    }

    public void saveACCONTimes(int accONTimes) {
        // Adds to the stored total instead of overwriting it: stored 3 and argument 1 give 4; a
        // negative argument lowers the count.
        int current = getACCONTimes() + accONTimes;
        PreferenceUtils.setPrefInt(context, SP_KEY_ACC_ON, current);
    }

    public void setSaveStoreDemo(int storeDemo) {
        PreferenceUtils.setPrefInt(context, SP_KEY_STORE_DEMO, storeDemo);
    }

    public void setParam(String text) {
        PreferenceUtils.setPrefString(context, PUSH_FILE_PATH, text);
    }

    /**
     * Reads the appkey entry; setSaveReturnAppKey writes a different key, return_appkey, so it
     * does not change this value.
     */
    public String getSaveAppkey() {
        return PreferenceUtils.getPrefString(context, SP_KEY_APPKEY, "");
    }

    public String getSaveMobile() {
        return PreferenceUtils.getPrefString(context, SP_KEY_MOBILE, "");
    }

    public String getSaveTerminalid() {
        return PreferenceUtils.getPrefString(context, SP_KEY_TERMINALID, "");
    }

    public void setSaveToken(String token) {
        PreferenceUtils.setPrefString(context, SP_KEY_TOKEN, token);
    }

    public String getSaveToken() {
        return PreferenceUtils.getPrefString(context, SP_KEY_TOKEN, "");
    }


    public void setSaveTerminalId(String terminalId) {
        PreferenceUtils.setPrefString(context, SP_KEY_TERMINALID, terminalId);
    }

    public void setSaveReturnAppKey(String curDataBean) {
        PreferenceUtils.setPrefString(context, SP_KEY_RETURN_APPKEY, curDataBean);
    }

    public String getSaveDeviceID() {
        return PreferenceUtils.getPrefString(context, SP_KEY_DEVICEID, "");

    }
    public void setSaveDeviceId(String deviceid) {
        PreferenceUtils.setPrefString(context, SP_KEY_DEVICEID, deviceid);
    }
    public void setSaveICCID(String iccid){
        PreferenceUtils.setPrefString(context, SP_KEY_ICCID, iccid);

    }
    public String getSaveICCID() {
        return PreferenceUtils.getPrefString(context, SP_KEY_ICCID, "");

    }

    public void setSaveDeviceMobile(String deviceMoile) {
        PreferenceUtils.setPrefString(context, SP_KEY_DEVICEMOBLIE, deviceMoile);
    }
    public String getSaveDeviceMoblie() {
        return PreferenceUtils.getPrefString(context, SP_KEY_DEVICEMOBLIE, "");
    }
    /**
     * Platform terminal id is stored under its own key, separate from the terminal id used by
     * getSaveTerminalid.
     */
    public String getSavePlatfromTerinalId() {
        return PreferenceUtils.getPrefString(context, SP_KEY_PALTFORMS_TERMINALID, "");
    }
    public void setSavePlatfromTerinalId(String platfromTerminalid) {
        PreferenceUtils.setPrefString(context, SP_KEY_PALTFORMS_TERMINALID, platfromTerminalid);
    }
    public String getSaveReturnAppKey() {
        return PreferenceUtils.getPrefString(context, SP_KEY_RETURN_APPKEY, "");
    }

    public void setSaveMenuData(String menudata) {
        PreferenceUtils.setPrefString(context, SP_KEY_MENU_DATA, menudata);

    }

    public String getSaveMenuData() {
       return PreferenceUtils.getPrefString(context, SP_KEY_MENU_DATA, "");

    }

    public void setSaveMobile(String mobile) {
        PreferenceUtils.setPrefString(context, SP_KEY_MOBILE, mobile);
    }

    public void setSaveCID(String cid) {
        PreferenceUtils.setPrefString(context,SP_KEY_CID, cid);
    }

    public String getSaveCID() {
        return PreferenceUtils.getPrefString(context,SP_KEY_CID,"");


    }
}
