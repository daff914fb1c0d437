/*
 * Callback delivering nine calibration result strings (heights, focal length, baseline, error), a
 * save outcome flag, or an integer error.
 */
package interf;

public interface OnGetAdjustmentsOfS {
	void onGetAdjustmentsData(String result,String leftoffRightstatus,String heightOfLeft,String heightOfRight,String receivedFocallen,String focallen,String receivedBaseline,String baseline,String calibrationerror);

	void onSaveResult(boolean savesuccess);

	void onError(int errorResult);
}
