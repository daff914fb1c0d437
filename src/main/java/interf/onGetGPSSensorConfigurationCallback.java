/*
 * Reports four GPS sensor threshold ints, or an integer failure code.
 */
package interf;

//得到GPS传感器配置的阙值
public interface onGetGPSSensorConfigurationCallback {

    public void  onSuccess(int mValue1, int mValue2, int mValue3, int mValue4);
    public void onFail(int code);
}
