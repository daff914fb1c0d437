/*
 * Callback reporting integer states separately for the connection and for the socket.
 */
package interf;

/**
 * 
 *设备连接状态回调
 */
public interface OnDeviceConnectionStateChange {
	void onConnectionStateChange(int state);

	void onSocketStateChange(int state);
}
