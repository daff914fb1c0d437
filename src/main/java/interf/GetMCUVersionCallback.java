/*
 * Callback delivering two MCU version strings, or a failure code.
 */
package interf;

public interface GetMCUVersionCallback {
        public void onSuccess(final String MCUVersionOne,final String MCUVersionTwo);
        public void onFail(int code);
}
