/*
 * Callback delivering a net version string and an MCU version string, or a failure code.
 */
package interf;

public interface GetNetVersionCallback {
    public void onSuccess(final String netveserion,final String mcuversion);
    public void onFail(int codel);
}
