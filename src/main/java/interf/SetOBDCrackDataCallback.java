/*
 * Callback for setting OBD crack data: success, or failure with an integer code.
 */
package interf;

public interface SetOBDCrackDataCallback {
    public void onSuccess();
    public void onFail(int code);
}
