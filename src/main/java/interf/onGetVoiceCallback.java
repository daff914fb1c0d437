/*
 * Delivers a single voice int value, or an integer failure code.
 */
package interf;

public interface onGetVoiceCallback {
    public void onSuccess(int i);
    public void onFail(int code);
}
