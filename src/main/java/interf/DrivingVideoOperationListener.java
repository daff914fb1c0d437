/*
 * Callback for a lock or unlock result, a DVRInfo video list, and onLast.
 */
package interf;

import bean.DVRInfo;

import java.util.ArrayList;

public interface DrivingVideoOperationListener {
	public void onLockOrUnlockResult(boolean isSuccess);
	
	public void onGetVideoList(ArrayList<DVRInfo> videoList);
	
	public void onLast();
}
