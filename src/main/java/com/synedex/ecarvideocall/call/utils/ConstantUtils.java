/*
 * Holds shared intent action strings and integer result codes as static fields, with a lazily
 * created singleton instance that carries no state of its own.
 */
package com.synedex.ecarvideocall.call.utils;

public class ConstantUtils {

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private ConstantUtils() {}

    private static ConstantUtils mConstantUtils;

    /**
     * These action strings are not final, so any code can reassign them at run time.
     */
    public static String JPUSH_TYPE = "com.synedex.ass.jpush.type";
    public static String WX_PAY_JPUSH = "com.synedex.wxpay.jpush";

    public static String ACTION_WEB_SOCKET_CONNECT = "com.synedex.ass.websocket.connect";
    public static String ACTION_NOT_LOGIN = "com.synedex.ass.login.not";
    /**
     * Member states use 0, 1 and 2, separate from the 1000-range codes below.
     */
    public static final int IS_MEMBER_ON = 1;
    public static final int IS_MEMBER_OFF = 2;
    public static final int IS_NOT_MEMBER = 0;

    /**
    *  用户秘钥失效重新登录
    */
    public static final int HAVE_VERIFICAT =1000;
    /**
     * Codes are not declared in numeric order (1005 precedes 1004, and 1009 and 1010 come last),
     * but each value from 1000 through 1029 appears exactly once; check the whole list before
     * adding a code so it does not duplicate one.
     */
    public static final int NOT_HAVE_VERIFICAT =1001;

    /**
    *  关联设备成功与否
    */
    public static final int NOT_EQUIPMENT =1002;

    /**
    *  车辆数据返回成功与否
    */
    public static final int GET_EQUIPMENT_LIST_DATA =1003;
    public static final int GET_EQUIPMENT_DATA =1005;
    public static final int NOT_GET_EQUIPMENT_DATA =1004;
    public static final int NOT_EQUIPMENT_LIST_DATA =1008;
    /**
    *  车辆列表返回状态
    */
    public static final int USER_ALREADY_LOGIN =1007;
    /**
    *  通话中
    */
    public static final int IN_THE_CALL =1006;
    /**
    *  32位字符串获取 websocket 配置信息 成功与否
    */
    public static final int VERIFICTAION_CODE_FAILURE =1011;
    /**
     * This integer code is separate from the ACTION_WEB_SOCKET_CONNECT action string.
     */
    public static final int WEB_SOCKET_CONNECT =1012;
    /**
    *  请求太频繁
    */
    public static final int REQUEST_FREQUENT =1013;
    /**
    *身份不合规  只有客服账号全选有用
    */
    public static final int IDENTITY_ILLEGALITY = 1014;
    /**
    *2路音视频
    */
    public static final int TWO_VIDEO = 1015;
    /**
    *3路音视频
    */
    public static final int THREE_VIDEO = 1016;
    /**
    *开始视频
    */
    public static final int START_VIDEO = 1017;

    /**
    *返回界面
    */
    public static final int GO_BACK = 1018;

    /**
    *接口异常
    */
    public static final int INTERFACES_EXCEPTION = 1019;

    /**
    *录音超时或者已经到视频阶段
    */
    public static final int TIME_OUT = 1020;

    /**
    *当前录音下载完成可以再次录音了
    */
    public static final int IS_DIRECT_LIFE = 1021;

    /**
    *刷新adapter
    */
    public static final int REFRESH_ADAPTER = 1022;

    /**
    *获取用户列表成功
    */
    public static final int GET_USER_LIST = 1023;

    /**
    *获取用户列表为空
    */
    public static final int NOT_GET_USER_LIST = 1024;

    /**
    *解绑电话成功
    */
    public static final int UNBIND_PHONE_SUCCEED = 1025;

    /**
    *解绑电话失败
    */
    public static final int UNBIND_PHONE_FAIL = 1026;

    /**
    *解绑终端成功
    */
    public static final int UNBIND_TERMINAL_SUCCEED = 1027;

    /**
    *解绑终端失败
    */
    public static final int UNBIND_TERMINAL_FAIL = 1028;

    /**
    *刷新终端列表
    */
    public static final int UPDATE_TERMINAL_LIST = 1029;

    /**
     *  维持心跳数
     */
    public static final int GET_HEAR_BEAT =1009;

    /**
     *  获取 websocket 配置
     */
    public static final int GET_WEB_SOCKET_CONFIG =1010;

    /**
     * 获取 ConstantUtils 的实例
     * @return ConstantUtils 实例
     */
    public static ConstantUtils getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (mConstantUtils == null) {
            synchronized (ConstantUtils.class) {
                if (mConstantUtils == null) {
                    mConstantUtils = new ConstantUtils();

                }
            }
        }
        return mConstantUtils;
    }


}
