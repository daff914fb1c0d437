/*
 * Callback delivering four integer warning parameters, including wartime, or a failure code.
 */
package interf;

public interface GetWaringParameterCallback {
    public void OnSuccess(int  AbnormalDrivingThreshold ,int DirectionIndication,int CollectData ,int  wartime);
    public void onFail(int code);
}
