/*
 * Callback delivering a code, a connection status and a camera type, or a failure code.
 */
package interf;

public interface MarkMachineConnectStateListener {
    public void onGetConnectState(int code,int connectStatus,int cameraType);
    public void onFail(int code);
}
