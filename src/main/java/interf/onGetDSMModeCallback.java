/*
 * Reports the DSM work mode as one int, or a failure code.
 */
package interf;

//获得DSM工作模式
public interface onGetDSMModeCallback {

    public void onSuccess(int value);

    public void onFail(int code);
}
