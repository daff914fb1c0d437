/*
 * Callback delivering one integer named size, or a failure code.
 */
package interf;

public interface GetSideLowspeedAlarmCallback {
    void onSuccess(int size);
    void onFail(int code);


}
