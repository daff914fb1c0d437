/*
 * Holds the string keys under which SharePreferenceTools reads and writes each stored value
 * through PreferenceUtils, one key per setting such as token, terminal id, trip id, animation
 * versions and the Wi-Fi hotspot record time.
 */
package com.synedex.ecarvideocall.call.utils;

/**
 * Each value is the stored entry's name, so changing one leaves data saved under the old string
 * unread by the matching getter.
 */
public class SharePreferenceConstant {
        public static String SP_KEY_ACC_ON = "ACC_ON_times";//ACC开启次数
        public static String PUSH_FILE_PATH = "push_file_path";//推送文件路径
        public static String SP_KEY_RETURN_APPKEY = "return_appkey";//返回的appKey
        public static String SP_KEY_MENU_DATA = "key_menu_data";//保存menu
    public static String SP_KEY_TOKEN = "token";
    public static String SP_KEY_MOBILE = "mobile";
    public static String SP_KEY_TERMINALID = "terminalId";
    public static String SP_KEY_APPKEY = "appkey";
    public static String SP_KEY_HISTR_TRIP = "histrTrip";
    public static String SP_IS_FRISTLY_INTO_APP = "is_Fristly_Stupt_InToApp";
    public static String SP_KEY_TRIP_CURRENTID = "key_currentTripID";
    public static String SP_KEY_DEVICEID = "deviceId";
    public static String SP_KEY_ICCID = "iccid";
    public static String SP_KEY_DEVICEMOBLIE = "deviceMobile";
    public static String SP_KEY_PALTFORMS_TERMINALID = "platformsTerminalId";
    public static String SP_KEY_WAITANIMAL_VC ="waitAnimal_vc";
    public static String SP_KEY_BOOTANIMAL_VC = "bootAnimal_vc";
    public static String SP_KEY_CID = "CID";
    public static String SP_KEY_STORE_DEMO = "storeDemo";
    public static String WIFIAP_RECORD_TIME = "key_WiFiAP_record_time";

}
