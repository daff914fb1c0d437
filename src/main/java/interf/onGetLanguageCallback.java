/*
 * Delivers a single int language value, or an integer failure code.
 */
package interf;

public interface onGetLanguageCallback {
    public void onSuccess(int i);
    public void onFail(int code);
}
