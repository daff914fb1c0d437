/*
 * Callback for a lock or unlock result, a G2DVRInfo video list, onLast, or a failure code.
 */
package interf;

import bean.G2DVRInfo;

import java.util.ArrayList;

public interface G2DrivingVideoOperationListener {
	public void onLockOrUnlockResult(boolean isSuccess);
	
	public void onGetVideoList(ArrayList<G2DVRInfo> videoList);

	public void onLast();

	public void onFail(int code);
}
