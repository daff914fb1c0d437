/*
 * Reports the HMW time threshold as one int, or a failure code.
 */
package interf;

//获取车头碰撞时间HMW阈值
public interface onGetHMWTimeCallback {
    public void onSuccess(int i);
    public void onFail(int code);
}
