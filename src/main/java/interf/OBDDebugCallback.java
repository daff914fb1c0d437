/*
 * Callback delivering a success flag and two raw CAN data byte arrays.
 */
package interf;

public interface OBDDebugCallback {
	public void onGetResult(boolean isSuccess);

	public void onGetCANData(byte[] canDataOne,byte[] canDataTwo);
}
