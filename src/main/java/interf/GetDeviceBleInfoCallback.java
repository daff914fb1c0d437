/*
 * Callback whose single method receives a Bluetooth name and a password string.
 */
package interf;

/**
 * 
 *获取蓝牙的账号（name）和密码
 */
public interface GetDeviceBleInfoCallback {
	void onGetNameAndPassword(String name, String password);
}
