/*
 * Callback whose single method receives an operation message string.
 */
package interf;

/**
 * 
 *校验回调接口
 */
public interface OBDVerificationCallback {
	public void onHasOperation(String msg);

}
