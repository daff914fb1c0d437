/*
 * Callback delivering left, right, interval and front alarm integers, or a failure code.
 */
package interf;

public interface onGetADASAlarmConfigurationCallback {
    public void onSuccess(int Left,int Right,int Interval,int front);
    public void onFail(int code);
}
