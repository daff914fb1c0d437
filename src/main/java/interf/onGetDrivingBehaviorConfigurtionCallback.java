/*
 * Reports the speed and angle change thresholds, or a failure code.
 */
package interf;

//获取驾驶行为的阈值

public interface onGetDrivingBehaviorConfigurtionCallback {
    public void onSuccess(int speedChangeThreshold,int angleChangeThreshold);
    public void onFail(int code);
}
