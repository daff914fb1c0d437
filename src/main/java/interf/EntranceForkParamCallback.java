/*
 * Callback delivering five integer fork and tyre parameters, or a failure code.
 */
package interf;

public interface EntranceForkParamCallback {
    public void onSuccess(final int TwoWheelCarTyre,final int FourWheelCarTyre,final int LocomotiveWheelCenter,final int ForkHeight,final int ForkWidth);
    public void onFail(int code);
}
