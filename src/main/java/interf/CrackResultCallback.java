/*
 * Callback reporting a result string, step numbers and an error reason string.
 */
package interf;

/**
 * 
 *破解结果回调接口
 */
public interface CrackResultCallback {


	public void onGetResult(String result);

	public void onStep(int step);

	public void onError(String reason);
}
