/*
 * Callback delivering four boolean system flags, or a failure code.
 */
package interf;

public interface GetSystemParameterCallback {
    public void onSuccess(boolean TTCWarValue,boolean isOpenTTCWarValue,boolean Backingup,boolean FrontImage);
    public void onFail(int code);
}
