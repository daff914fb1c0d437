/*
 * Callback delivering ADAS, DSM and G2 camera integers, or a failure code.
 */
package interf;

public interface OnGetDeviceCameraInfoListener {
    void onSuccess(int ADASCamera,int DSMCamera,int G2Camera);
    void onFail(int code);
}
