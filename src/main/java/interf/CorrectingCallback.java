package interf;

import android.graphics.PointF;

/**
 * 
 *矫正过程回调接口
 */
public interface CorrectingCallback {
	/**
	 * 矫正过程中的返回结果
	 * 
	 * @param opResult 矫正操作结果
	 */
	public void onGetOperationResult(boolean opResult);

	/**
	 * 获取矫正程序返回的进度值百分比
	 */
	public void onGetProgress(int progress);

	/**
	 * 获取矫正程序返回的中心点至
	 */
	public void onGetCenterPoint(PointF centerpPoint);
}
