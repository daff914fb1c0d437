package interf;

/**
 * Success gives an open flag and the low-speed alarm speed.
 */
public interface GetSideLowAlarmSpeedCB {
    /**获取已设置的低速报警
     * 成功回调
     */
    void onSuccess(int isopen,int speed);

    /**获取已设置的低速报警
     * 失败回调
     */
    void onFail(int code);
}
