/*
 * Callback for a DSM setting: success, or failure with an integer code.
 */
package interf;

public interface SetDSMListener {
    public void onSuccess();

    public void onFail(int code);


}
