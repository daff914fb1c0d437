/*
 * Reports the DVR recording setup as five flags and one int, or a failure code.
 */
package interf;

//获取DVR拍摄配置
public interface onGetDVRConfigurationCallback {
    public void onSuccess(boolean left,int hudaxiao,boolean car1,boolean car2,boolean driver,boolean has_config);
    public void onFail(int code);
}
