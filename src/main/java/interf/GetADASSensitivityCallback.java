/*
 * Callback delivering FCW, LDW and LDW sensitivity speed integers, or a failure code.
 */
package interf;

public interface GetADASSensitivityCallback {
	public void OnSuccess(int FCW,int LDW,int LDWSensitivitySpeed);
	public void onFail(int code);
}
