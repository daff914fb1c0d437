/*
 * Reports the ambient temperature as a float, or a failure code.
 */
package interf;

//获取当前环境温度回调
public interface onGetTemperatureCallback {

    public void onSuccess(float i);
    public void onFail(int code);
}
