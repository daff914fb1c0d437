/*
 * Update check callback: a version code with a message, no update, or failure.
 */
package interf;

/**
 * 
 *检测升级包回调接口
 */
public interface CheckUpdateCallback {
	public void onHasUpdate(int versionCode, String msg);
	public void onNotUpdate();
	public void onFailed();
}
