package bean;

import java.util.HashSet;
import java.util.UUID;

/**
 * BLE通讯相关基础信息.
 */
public class BleBase {
    /**
     * Non-final, but read only once, when the static blocks below fill BLE_CHARACTERISTIC_SET.
     * Reassigning them later leaves the set unchanged. The eight values differ only in the last
     * two hex digits: 00 for S_1, and 01 to 07 for N_1 to N_7.
     */
    public static String BLE_CHARACTERISTIC__S_1 = "d44bc439-abfd-45a2-b575-925416129600";
    public static String BLE_CHARACTERISTIC__N_1 = "d44bc439-abfd-45a2-b575-925416129601";
    public static String BLE_CHARACTERISTIC__N_2 = "d44bc439-abfd-45a2-b575-925416129602";
    public static String BLE_CHARACTERISTIC__N_3 = "d44bc439-abfd-45a2-b575-925416129603";
    public static String BLE_CHARACTERISTIC__N_4 = "d44bc439-abfd-45a2-b575-925416129604";
    public static String BLE_CHARACTERISTIC__N_5 = "d44bc439-abfd-45a2-b575-925416129605";
    public static String BLE_CHARACTERISTIC__N_6 = "d44bc439-abfd-45a2-b575-925416129606";
    public static String BLE_CHARACTERISTIC__N_7 = "d44bc439-abfd-45a2-b575-925416129607";
    /**
     * Also non-final, and copied into BLE_SERVICE_SET at class load in the same way.
     */
    public static String BLE_SERVICE_S = "0000fee9-0000-1000-8000-00805f9b34fb";
    /**
     * Upper-case hex is fine here: UUID.fromString parses either case, and UUID equality compares
     * the 128-bit value, so set lookups do not depend on case. These use the Bluetooth base UUID
     * form 0000xxxx-0000-1000-8000-00805F9B34FB.
     */
    public final static String BLE_SERVICE_ADAS = "0000180E-0000-1000-8000-00805F9B34FB";
    public final static String BLE_SERVICE_CARINFO = "0000180F-0000-1000-8000-00805F9B34FB";
    public final static String BLE_SERVICE_OPERATION = "0000181C-0000-1000-8000-00805F9B34FB";
    public final static String BLE_CHARACTERISTIC_ADAS_1 = "0000A101-0000-1000-8000-00805F9B34FB";
    public final static String BLE_CHARACTERISTIC_CARINFO_1 = "0000B101-0000-1000-8000-00805F9B34FB";
    public final static String BLE_CHARACTERISTIC_OPERATION_1 = "0000C101-0000-1000-8000-00805F9B34FB";

    /**
     * Declared above the static block that fills it, because static initializers run in textual
     * order. final fixes only the reference; the set contents can still be changed.
     */
    public static final HashSet<UUID> BLE_SERVICE_SET = new HashSet<>();

    static {
        // Add ADAS service UUID
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_ADAS));
        // Add Car info service UUID
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_CARINFO));
        // Add operation service UUID
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_OPERATION));
        // UUID.fromString throws IllegalArgumentException on a malformed string. In a static block
        // that surfaces as ExceptionInInitializerError, and BleBase cannot be loaded for the rest
        // of the run.
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_S));
    }

    /**
     * Holds eleven distinct UUIDs. A repeated string would collapse silently into one entry.
     */
    public static final HashSet<UUID> BLE_CHARACTERISTIC_SET = new HashSet<>();

    static {
        // Add ADAS characteristic UUID
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_ADAS_1));
        // Add Car info characteristic UUID
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_CARINFO_1));
        // Add operation characteristic UUID
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_OPERATION_1));
        // These sit in the same flat set as the three service characteristics, so a membership
        // test does not say which service a UUID belongs to.
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__S_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_2));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_3));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_4));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_5));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_6));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_7));
    }

    /**
     * Both delimiters are below 0x80, so they compare directly with a signed byte without masking.
     */
    public static final byte BLE_HEADER_START = 0x1B;// header start bit.
    public static final byte BLE_FOOTER = 0x1E;// footer bit.

    /**
     * 0x01 is also BLE_IP_PORT_SET, PARAM_ACTION and several sub-codes below, so a byte alone
     * cannot tell these apart; only its context can.
     */
    public static final byte BLE_INIT_ADMIN = 0x01;// Early stage initializing administrator operation.

    public static final byte BLE_IP_PORT_GET = 0x00;// Ip address and port information about obtaining settings.
    public static final byte BLE_IP_PORT_SET = 0x01;// Ip address and port information has been set.
    public static final byte BLE_SSID_PASSWORD_GET = 0x02;// Obtain the SSID and password information connected to the outer net.
    public static final byte BLE_SSID_PASSWORD_SET = 0x03;// Outer connected SSID and password information have been set.
    public static final byte BLE_CONNECT_STATE_GET = 0x04;// Role WIFI connection status result.
    public static final byte BLE_DEVICE_IP_GET = 0x05;// Get the IP settings for tablet in LAN.

    /**
     * 0x10 is shared with GPSSENSERCONFIGURATION and GET_RAPID_DECELERATION_PARAMETER, and 0x11
     * with SETDRIVING, GET_ADJUSTMENTS_S and GET_RAPID_TURN_PARAMETER. Putting such constants in
     * one switch is a compile error for duplicate case labels.
     */
    public static final byte BLE_CARCORDER_LIST_COUNT = 0x10;// Drive recorder list size.
    public static final byte BLE_ADAS_SENSOR = 0x34;// ADAS sensor information.
    public static final byte BLE_ADAS_PUSH = 0x40;
    /**
     * 0x27 is also ACT_GET_ALARM.
     */
    public static final byte BLE_ADAS_RAED = 0x27;
    public static final byte BLE_WIFI_CONTROL = 0x20;// WIFI controls open, close, UDP and TCP conversion setting.
    public static final byte BLE_CAMERA_INFO = 0x22;// Camera data information with video.
    public static final byte BLE_BUZZER_IFNO = 0x23;// Vibrator and buzzing information.
    public static final byte BLE_CARCORDER_LIST = 0x24;// Data of drive recorder list.
    public static final byte BLE_CARCORDER_LOCK = 0x25;// Data locks and unlocks the drive recorder.
    public static final byte BLE_CARCORDER_SAVE = 0x26;// Save drive recorder data.

    public static final byte BLE_DSM_PAPM = 0X42;// Drive detection and control parameters.

    public static final byte BLE_CAR_CONDITION_INFO = 0x28;// Driving condition information List.
    public static final byte BLE_CAR_INFO = 0x21;// OBD information of vehicles.
    public static final byte BLE_SYSTEM_SOFTWORE_UPDATE = 0x29;// System software upgrade.
    public static final byte HEARTBEAT = 0X41;// Bluetooth heartbeat scheme.
    public static final byte BLE_GPS = 0X35;// GPS information.
    public static final byte BLE_ENTRANCEFORK = 0X37;// Elevator
    public static final byte BLE_FORKLIFT_LINE = 0X38;// forklift line
    public static final byte BLE_STREAM = 0x33;// Data stream mode switch.
    public static final byte BLE_VERSION_READ = 0x32;// Version information of the device.
    public static final byte BLE_NAME_MODIFY = 0x31;// Device name modification.
    public static final byte BLE_VOICE = 0x39;// Voice related information Settings
    public static final byte BLE_PASSWORD_MODIFY = 0x30;// Password modification.

    public static final byte BLE_PASSWORD_MODIFY_WIFI = 0x01;// Wifi password modified.
    public static final byte BLE_PASSWORD_MODIFY_LOGIN = 0x00;// Login password modified.

    public static final byte BLE_NAME_MODIFY_BLE = 0x00;// BLE name modified.
    public static final byte BLE_NAME_MODIFY_WIFI = 0x01;// Wifi name modified.

    public static final byte PARAM_NAME_MODIFY_ADAS = 0x00;
    public static final byte PARAM_NAME_MODIFY_WIFI = 0x01;

    public static final byte BLE_IP_PORT = 0x67;// Device IP.

    public static final byte BLE_SPM_PARA = 0x45;// Device speed measurement parameters

    // σ刷写器、D固化过程中通讯带IAP(2位)与不带IAP(3位)
    public static final byte STARTUPDA_S = (byte) 0XDF;
    /**
     * Values above 0x7F need the cast and are stored negative: 0xDA is 218, held as 218 - 256 =
     * -38. An unsigned read (0..255) matches only after masking, as in (b & 0xFF) ==
     * (STARTUPDA_S_IAP & 0xFF).
     */
    public static final byte STARTUPDA_S_IAP = (byte) 0XDA;
    // 擦除期间，给服务器的命令码
    public static final byte CANTTOUPDA_S = (byte) 0XDF;
    /**
     * CANTTOUPDA_S and STARTUPDA_S are both 0xDF, so only the IAP variants (0xDA, 0xBA) differ
     * between the two.
     */
    public static final byte CANTTOUPDA_S_IAP = (byte) 0XBA;
    // 烧写期间，给服务器的命令码
    public static final byte WORK_S = (byte) 0XDB;
    public static final byte WORK_NOW_S = (byte) 0XBB;
    // 数据包服务器传输命令
    public static final byte DATA_UPDA_S = (byte) 0XDD;
    // 出现异常退出时，给服务器的命令
    public static final byte CANLEUPDA_S = (byte) 0XDE;
    // 结束固化命令
    public static final byte EXITUPDA_S = (byte) 0XBE;
    // 最后一包数据是否完成写入命令
    public static final byte LAST_DATA_UPDA_S = (byte) 0XDC;

    public static final byte GETUPDATA = (byte) 0XBD;// 低电压进行刷写

    public static final int CAMERAERRO = 1;// 请求摄像头延时；
    public static final int GPSERRO = 2;

    public static final byte SYSTEMSET_S = (byte) 0X60;// 系统设置参数入口

    public static final byte SETDRIVING = (byte) 0X11;// 驾驶

    public static final byte GPSSENSERCONFIGURATION = (byte) 0X10;// GPS传感器配置信息


    public static final String FOUNDATIONSET = "FOUNDATIONSET";
    public static final String RAPIDACCELERATIONSET = "RAPIDACCELERATIONSET";
    public static final String RAPIDDECELERATIONSET = "RAPIDDECELERATIONSET";
    public static final String RAPIDTURNSET = "RAPIDTURNSET";
    public static final String ROLLOVERSET = "ROLLOVERSET";
    public static final String COLLISIONSET = "COLLISIONSET";
    public static final String GPSANDSENSORVALUE = "GPSANDSENSORVALUE";
    public static final String OBDVEHICLE = "OBDVEHICLE";
    public static final String DEVICEERRO = "DEVICEERRO";
    public static final String GETIP = "GETIP";
    public static final String SETTARGETWIFINAME = "SETTARGETWIFINAME";
    public static final String SETTARGETWIFIPASSWORD = "SETTARGETWIFIPASSWORD";
    public static final String MODIFYHMWTIME = "MODIFYHMWTIME";
    public static final String SENDCONNECTED = "SENDCONNECTED";
    public static final String TODISCONNECT = "TODISCONNECT";
    public static final String DRIVEREVENT = "DRIVEREVENT";
    public static final String DASRECOGNITIONS = "DASRECOGNITIONS";
    public static final String ADASINFO = "ADASINFO";
    /**
     * Unlike the keys above, the string value differs from the constant name. Matching on text
     * must use GETSTARTSPEED, and likewise GETSENSITIVITYLEVEL below.
     */
    public static final String GET_SS_V = "GETSTARTSPEED";
    public static final String GET_SL_V = "GETSENSITIVITYLEVEL";

    /**
     * In this group the get code is the set code plus 0x08: 0x60 to 0x68, 0x61 to 0x69, 0x62 to
     * 0x6A.
     */
    public static final byte GET_SYSTEMSET_S = (byte) 0X68;// 获取系统设置参数

    public static final byte FCWSETTING_S = (byte) 0X61;// 前向碰撞预警设置
    public static final byte GET_FCWSETTING_S = (byte) 0X69;// 获取前向碰撞预警设置
    public static final byte LDWSETTING_S = (byte) 0X62;// 车道偏离预警设置
    public static final byte GET_LDWSETTING_S = (byte) 0X6A;// 获取车道偏离预警设置
    public static final byte OBD_CAN_SET = (byte) 0X63;// 协议验证
    public static final byte OBD_CAN_LISENL = (byte) 0X64;// OBD CAN 进行监听
    public static final byte OBD_CAN_VALUE = (byte) 0X65;// OBD CAN 数据传输

    public static final byte GET_FOUNDATION_PARAMETER = (byte) 0X0E;// 获取基础车辆参数
    public static final byte ADJUSTMENTS_S = (byte) 0X16;// 调整参数
    public static final byte BACKADJUSTMENTS_S = (byte) 0X17;// 后装调整参数
    public static final byte GET_VERSION_S = (byte) 0X51;// 获取版本号
    /**
     * Stored as -92, since 0xA4 is 164 and 164 - 256 = -92.
     */
    public static final byte HARDWARE_VERSION = (byte) 0XA4;

    /**
     * 0x00 is also PARAM_REQUEST, BLE_IP_PORT_GET and several option codes.
     */
    public static final byte RESULT_SUCCESS = 0x00;// Function routine comes back to normal scheme.

    public static final byte RESET_DEVICE = 0X66;// 重启设备
    public static final byte GET_ADJUSTMENTS_S = (byte) 0X11;// 获取相机调整参数
    public static final byte GET_BACKADJUSTMENTS_S = (byte) 0X12;// 获取后装相机调整参数
    public static final byte GET_RAPID_COLLISION_PARAMETER = (byte) 0X13;// 获取急碰撞检测参数
    public static final byte GET_RAPID_TURN_PARAMETER = (byte) 0X11;// 获取急转弯参数
    public static final byte GET_RAPID_ROLLOVER_PARAMETER = (byte) 0X12;// 获取急翻转参数
    public static final byte GET_RAPID_ACCELERATION_PARAMETER = (byte) 0X0F;// 获取急加速参数
    public static final byte GET_RAPID_DECELERATION_PARAMETER = (byte) 0X10;// 获取急减速参数
    public static final byte PARAM_REQUEST = (byte) 0x00;// request param type.

    public static final byte PARAM_ACTION = (byte) 0x01;// Actions brought back.

    public static final byte GPS_STATUS = (byte) 0XB9;// 提交GPS申请
    public static final String S_UUID = "fb349b5f8000008000100000e9fe";// 特征UUID
    public static final String V_UUID = "0123456789abcdef";
    public static final String V_UUID_1 = "01ab";

    /**
     * ASC and CUSTOM are separate bits and can be OR-ed: 0x100 | 0x800 = 0x900. DESC is zero, so
     * it adds no bit and reads as the absence of ASC.
     */
    public static final int PARAM_CARCORDER_LIST_ASC = 0x100;// Drive recorder list data in ascending order.
    public static final int PARAM_CARCORDER_LIST_DESC = 0x00;// Drive recorder list data in descending order.
    public static final int PARAM_CARCORDER_LIST_CUSTOM = 0x800;// The list of drive recorder needs paging.

    /**
     * String codes; compare them with equals, not ==.
     */
    public static final String PARAM_CARCORDER_FILE_NORMOL = "0";// Normal drive recorder.
    public static final String PARAM_CARCORDER_FILE_LOCK = "1";// Locked drive recorder file.
    public static final String PARAM_CARCORDER_FILE_ONLY_LOCAL = "-1";// At first, there is only local operations.

    // WIFI socket control bit
    public static final byte PARAM_BLE_WIFI_CONTROL_CLOSE = 0x00;// Turn off the WIFI switch.
    public static final byte PARAM_BLE_WIFI_CONTROL_OPEN = 0x01;// Open the WIFI switch.

    // Scoket type conversion bit
    public static final byte PARAM_BLE_WIFI_CONTROL_TCP = 0x01;// Socket type convert to TCP connection.
    public static final byte PARAM_BLE_SOCKET_TYPE_TCP = 0x01;// type conversion
    public static final byte PARAM_BLE_WIFI_CONTROL_TCP_UPDATA = 0x03;// socket type conversion where TCP UPDATA needs special treatment.
    public static final byte PARAM_BLE_WIFI_CONTROL_UDP = 0x02;// Socket type convert to UDP connection.
    public static final byte PARAM_BLE_SOCKET_CONTROL_OPEN = 0x01;// ON/OFF WIFI.
    public static final byte PARAM_BLE_SOCKET_TYPE_UDP = 0x02;// type conversion
    /**
     * Open is 0x01 in both switch groups, but close is 0x00 in the WIFI_CONTROL group and 0x02 in
     * the SOCKET_CONTROL group.
     */
    public static final byte PARAM_BLE_SOCKET_CONTROL_CLOSE = 0x02;// ON/OFF WIFI.
    /**
     * G2 record and alarm are 0x04 and 0x05 here, but 0x5 and 0x6 as the OPT_GET_G2_ list codes
     * below.
     */
    public static final byte PARAM_BLE_DOWNLOAD_G2_RECORD = 0X04;
    public static final byte PARAM_BLE_DOWNLOAD_G2_ALARM = 0X05;

    public static final byte PARAM_ADAS_SAFE = 0x00;
    /**
     * Here the full line comes before the dotted line (left 0x01, then 0x02). The KEY_ADAS_TARGET_
     * codes below put the dotted line first, so neither set maps onto the other by value.
     */
    public static final byte PARAM_ADAS_WARNING_LEFT_FULL_LINE = 0x01;
    public static final byte PARAM_ADAS_WARNING_LEFT_DOT_LINE = 0x02;
    public static final byte PARAM_ADAS_WARNING_RIGHT_FULL_LINE = 0x03;
    public static final byte PARAM_ADAS_WARNING_RIGHT_DOT_LINE = 0x04;
    public static final byte PARAM_ADAS_DANGEROUS_CAR = 0x05;
    public static final byte PARAM_ADAS_WARNING_CAR = 0x06;
    public static final byte PARAM_ADAS_DANGEROUS_PERSON = 0x07;
    public static final byte PARAM_ADAS_WARNING_PERSON = 0x08;
    public static final byte PARAM_ADAS_METHOD_ERROR = 0x09;
    /**
     * 0x0A to 0x0D and 0x15 belong to the EVENT_ codes below, so these states and those events
     * never share a value.
     */
    public static final byte PARAM_ADAS_WARNING_FORK = 0x0F;

    // ADAS events：Virtual bumper.
    public static final byte EVENT_VIRTUAL_BUMPER = 0x0A;
    // ADAS events：Vehicle movement event.
    public static final byte EVENT_VEHICLE_MOVING = 0x0B;
    // ADAS events：Cross the broken line.
    public static final byte EVENT_ACROSS_DASH_LANE = 0x0C;
    // ADAS events：Cross the solid line.
    public static final byte EVENT_ACROSS_SOLID_LANE = 0x0D;
    // OFF_LEFT_RIGHT_NOT_SURE
    public static final byte EVENT_OFF_LEFT_RIGHT_NOT_SURE = 0x15;

    // Byte key to get alarmed.
    public static final byte ACT_GET_ALARM = 0x27;
    public static final byte KEY_ACT_GET_ALARM = 0x55;

    // Intelligent adas camera height
    public static final int KEY_CAMERA_INFO_HEIGHT = 4;
    // Intelligent adas camera horizontal distance
    public static final int KEY_CAMERA_INFO_DISTANCE_CENTER = 5;
    // Intelligent adas camera distance from the front.
    public static final int KEY_CAMERA_INFO_DISTANCE_HEADER = 6;

    // Adas camera detects the targeting type based on the event type.
    // left dotted line.
    public static final byte KEY_ADAS_TARGET_LEFT_DOT_LINE = 0x01;
    // right side dotted line.
    public static final byte KEY_ADAS_TARGET_RIGHT_DOT_LINE = 0x02;
    // left solid line.
    public static final byte KEY_ADAS_TARGET_LEFT_FULL_LINE = 0x03;
    // right solid line
    public static final byte KEY_ADAS_TARGET_RIGHT_FULL_LINE = 0x04;
    // Smart Advanced Driving Assistance: Car detection and warning of impending collision with previous
    // vehicle.
    public static final byte KEY_ADAS_TARGET_CAR = 0x05;
    // Smart Advanced Driving Assistance: Detection and early warning of driving close to pedestrians.
    public static final byte KEY_ADAS_TARGET_PERSON = 0x06;

    // Intelligent vibrator version.
    public static final int KEY_BUZZER_VERSION = 0x01;

    // Obd version number.
    public static final int KEY_OBD_VERSION = 0x00;

    // System version number.
    public static final int KEY_VERSION_SYSTEM = 0x1100;
    // Hardware version number.
    public static final int KEY_VERSION_HARDWARE = 0x1000;
    // Software version.
    public static final int KEY_VERSION_SOFTWARE = 0x1200;
    // Manufacturer information version number.
    public static final int KEY_VERSION_METHOD = 0x1300;
    // Intelligent communication board hardware version number.
    public static final int KEY_VERSION_COMMUNBOARD_HARD = 0x1400;
    // Version number of intelligent communication board software.
    public static final int KEY_VERSION_COMMUNBOARD_SOFT = 0x1500;
    // Smart communication board communication protocol version number.
    public static final int KEY_VERSION_MCU_PROTOCOL = 0x1600;
    // Intelligent communication board software version number.
    public static final int KEY_VERSION_MCU_SOFT = 0x1700;
    // Smart vibrator Protocol version number.
    public static final int KEY_VERSION_BUZZER_PROTOCOL = 0x1800;
    // Intelligent vibrator software version number.
    public static final int KEY_VERSION_BUZZER_SOFT = 0x1900;

    // Lane deviation, speed, gyroscopes, switches, etc. of Left and right rear-view camera.
    public static final int LIGHT_L_R = 0x1F00;

    // tailstock length (CM)
    public static final int KEY_CAR_INFO_LENGTH = 3;
    // width (CM)
    public static final int KEY_CAR_INFO_WIDE = 1;
    // Head height (CM)
    public static final int KEY_CAR_INFO_HEIGTH = 2;

    // Real-time equipment and voltage.
    public static final int KEY_CAR_INFO_VOLTAGE = 0x0B00;
    // Real time of consumption of oil allowance.
    public static final int KEY_CAR_INFO_OIL_REMAINING = 0x0A00;
    // Car mileage
    public static final int KEY_CAR_INFO_ODO = 0x0E00;
    // Real-time car mileage
    public static final int KEY_CAR_INFO_CURRENT_ODO = 0x2F00;
    // Instant consumption of real time equipment
    public static final int KEY_CAR_INFO_INSTANT_CONSUMPTION = 0x0C00;
    // Average consumption of real time equipment
    public static final int KEY_CAR_INFO_AVG_CONSUMPTION = 0x0D00;
    // Consumption
    public static final int KEY_CAR_INFO_CONSUMPTION_INFO = 0x0F00;
    // Car speed returned by real-time equipment
    public static final int KEY_CAR_INFO_SPEED = 0x0900;
    // Engine speed returned by real time equipment
    public static final int KEY_CAR_INFO_RPM = 0x0800;
    // real-time vehicle temperature
    public static final int KEY_CAR_INFO_TEMPERATURE = 0x0700;

    // Total drive time
    public static final int KEY_CAR_INFO_TOTAL_DRIVE_TIME = 0x5F00;
    // Real-time accumulated drive time
    public static final int KEY_CAR_INFO_CURRENT_DRIVE_TIME = 0x3F00;

    // Total idle time
    public static final int KEY_CAR_INFO_TOTAL_IDLE_TIME = 0x6F00;
    // Real time cumulative idle time
    public static final int KEY_CAR_INFO_CURRENT_IDLE_TIME = 0x4F00;

    // Real time of GPS Longitude
    public static final int KEY_CAR_INFO_GPS_LONGITUDE = 0x1000;
    // Real time GPS Latitude
    public static final int KEY_CAR_INFO_GPS_LATITUDE = 0x1100;
    // Real speed of GPS
    public static final int KEY_CAR_INFO_GPS_SPEED = 0x1200;
    // Real time of GPS GPS time.
    public static final int KEY_CAR_INFO_GPS_TIME = 0x1300;

    // Temporary test byte key value.
    public static final int BLE_CAR_INFO_TEST = 0xA1;
    public static final int BLE_INTERFACE_TEST = 0xA2;
    public static final int BLE_ALM_TEST = 0xA3;
    /**
     * Needs two bytes, high 0x99 and low 0x01, so unlike the command codes it cannot be held in a
     * byte.
     */
    public static final int BLE_ADAS_RAED_DRAWSHAPE = 0x9901;

    /**
     * Option codes restart at 0x0 for each command, so OPT_RESET_DEVICE_DATA and
     * OPT_GET_VOICE_TYPE share 0x0.
     */
    public static final byte OPT_RESET_DEVICE_DATA = 0x0;
    public static final byte OPT_REBOOT_DEVICE = 0x1;

    public static final byte OPT_GET_VOICE_TYPE = 0x0;
    public static final byte OPT_SET_VOICE_TYPE = 0x1;

    public static final byte OPT_GET_POINT_AREA = 0x00;
    public static final byte OPT_SET_POINT_AREA = 0x1;

    public static final byte OPT_GET_HORIZONTAL_LINE = 0x2;
    public static final byte OPT_SET_HORIZONTAL_LINE = 0x3;


    public static final byte OPT_GET_ENTRANCEFORK_PARAM = 0x0;
    public static final byte OPT_SET_ENTRANCEFORK_PARAM = 0x1;

    public static final byte OPT_GET_FORKLIFT_LINE_PARAM = 0x0;
    public static final byte OPT_SET_FORKLIFT_LINE_PARAM = 0x1;

    public static final byte OPT_GET_VIDEOS_TYPE = 0x4;
    public static final byte OPT_SET_VIDEOS_TYPE = 0x5;
    /**
     * 0x4 and 0x5 repeat for videos type, distance and language, so the option byte has a meaning
     * only together with its command code.
     */
    public static final byte OPT_GET_DIATANCE_PARA = 0x4;
    public static final byte OPT_SET_DIATANCE_PARA = 0x5;
    public static final byte OPT_GET_G2_RECORD_LIST = 0x5;
    public static final byte OPT_GET_G2_ALARM_LIST = 0x6;
    public static final byte OPT_GET_LANGUAGE = 0x4;
    public static final byte OPT_SET_LANGUAGE = 0x5;
    /**
     * Reversed from its neighbours: GET is the odd value 0x7 and SET the even 0x6. The same two
     * values are also OPT_SET_VOICE and OPT_GET_VOICE.
     */
    public static final byte OPT_GET_UDP_CAMERA = 0x7;
    public static final byte OPT_SET_UDP_CAMERA = 0x6;
    public static final byte OPT_GET_VOICE = 0x6;
    public static final byte OPT_SET_VOICE = 0x7;
    public static final byte OPT_GET_SPM_SPEED = 0x06;
    public static final byte OPT_SET_SPM_SPEED = 0x07;
    /**
     * 0x16 is also OPT_GET_NET_UPDATE_PROGERSS.
     */
    public static final byte ARG_GET_SPM_SPEED = 0x16;
    public static final byte OPT_GET_SPM_LOWSPEED_ALARM_STATUS = 0x08;
    public static final byte OPT_SET_SPM_LOWSPEED_ALARM_STATUS = 0x09;
    public static final byte OPT_GET_SPM_LOWSPEED_ALARM_SPEED = 0x0A;
    public static final byte OPT_SET_SPM_LOWSPEED_ALARM_SPEED = 0x0B;
    /**
     * Kept as int; written into a byte it becomes 0xAA - 256 = -86.
     */
    public static final int APP_OBD_DEBUG_OPT = 0xAA;

    /**
     * DSM options pair up as get = 2k and set = 2k + 1 from 0x0 through 0x15, for example alarm
     * sensitivity at 0x12 and 0x13.
     */
    public static final byte OPT_GET_DSM_SHIELDING_TIME = 0x0;
    public static final byte OPT_SET_DSM_SHIELDING_TIME = 0x1;
    public static final byte OPT_GET_DSM_SENSITIVITY = 0x2;
    public static final byte OPT_SET_DSM_SENSITIVITY = 0x3;
    public static final byte OPT_GET_DSM_ALARM_PARM = 0x4;
    public static final byte OPT_SET_DSM_ALARM_PARM = 0x5;
    public static final byte OPT_GET_DSM_PHONE_PARM = 0x6;
    public static final byte OPT_SET_DSM_PHONE_PARM = 0x7;
    public static final byte OPT_GET_DSM_SMOOKING_PARM = 0x8;
    public static final byte OPT_SET_DSM_SMOOKING_PARM = 0x9;
    public static final byte OPT_GET_DSM_LOOKAROUND_PARM = 0xA;
    public static final byte OPT_SET_DSM_LOOKAROUND_PARM = 0xB;
    public static final byte OPT_GET_DSM_FATIGUE_DRIVING_PARM = 0xC;
    public static final byte OPT_SET_DSM_FATIGUE_DRIVING_PARM = 0xD;
    public static final byte OPT_GET_DSM_DRIVERINFO_PARM = 0xE;
    public static final byte OPT_SET_DSM_DRIVERINFO_PARM = 0xF;
    public static final byte OPT_GET_DSM_STARTSPEED_PARM = 0x10;
    public static final byte OPT_SET_DSM_STARTSPEED_PARM = 0x11;
    public static final byte OPT_GET_DSM_ALARM_SENSITIVITY = 0x12;
    public static final byte OPT_SET_DSM_ALARM_SENSITIVITY = 0x13;
    public static final byte OPT_GET_DSM_DEMO_MODE = 0x14;
    public static final byte OPT_SET_DSM_DEMO_MODE = 0x15;
    public static final byte OPT_GET_NET_UPDATE_PROGERSS = 0x16;
    /**
     * From here the values overlap the DSM pairs above. 0x0D is also
     * OPT_SET_DSM_FATIGUE_DRIVING_PARM, and 0x10 is also OPT_GET_DSM_STARTSPEED_PARM.
     */
    public static final byte OPT_G2_GET_SIDE_ALARM = 0X0D;
    public static final byte OPT_DSM_ALARM_INFO = 0X0E;
    public static final byte OPT_GET_G2_CAMMEAR_TYPE = 0x0F;
    public static final byte OPT_SET_G2_CAMMEAR_TYPE = 0x10;
    public static final byte OPT_GET_G2_CAMMEAR_LIST = 0x11;
}
